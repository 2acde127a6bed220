/*
 * Supplies a ViewPager with pages taken from a caller-owned list of Views: each page's key object
 * is the View itself, so instantiateItem adds and returns it, destroyItem removes it by position,
 * and isViewFromObject compares by identity.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{
	private String TAG="MyPagerAdapter";
	/**
	 * Every element must be a View, or the casts in instantiateItem and destroyItem fail.
	 */
	private List viewList;
	
	public MyPagerAdapter(List viewList){
		this.viewList = viewList;
	}
	
	@Override
	public void destroyItem(ViewGroup container,int position,Object object){
		
		container.removeView((View)viewList.get(position));
	}
	
	@Override
	public int getCount(){
		return viewList.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,int position){
		container.addView((View)viewList.get(position));
		return viewList.get(position); 
	}
	
	@Override
	public boolean isViewFromObject(View view,Object object){
		return view ==object;
	}
	
}
