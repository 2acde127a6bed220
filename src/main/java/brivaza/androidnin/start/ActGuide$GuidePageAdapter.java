package brivaza.androidnin.start;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidNin1.Start.R;

class ActGuide$GuidePageAdapter extends PagerAdapter
{
	final ActGuide actGuide;
	
	ActGuide$GuidePageAdapter(ActGuide actGuide) {
		this.actGuide = actGuide;
	}
	
	//不销毁页面
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2)
	{
	}
	
	@Override
	public void finishUpdate(View arg0)
	{
	}
	
	//获取当前窗体页面数
	@Override
	public int getCount()
	{
		return ActGuide.NUM_PAGES;
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}
	
	//初始化位置，根据当前窗体，生成新页面，并将前页面删掉
	@Override
	public Object instantiateItem(View arg0, int arg1)
	{
		if (actGuide.isPageAdded[arg1])
		{
			((ViewPager) arg0).removeView((View) actGuide.pageViews.get(arg1));
			actGuide.pageViews.remove(arg1);
			actGuide.isPageAdded[arg1] = false;
		}
		
		switch (arg1)
		{
		case 0:
			actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_first, null);
			break;
		case 1:
			actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_second, null);
			break;
		case 2:
			actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_third, null);
			break;
		case 3:
			actGuide.currentView = actGuide.lastView;
			break;
		}
		actGuide.pageViews.add(arg1, actGuide.currentView);
		((ViewPager) arg0).addView((View) actGuide.pageViews.get(arg1));
		actGuide.isPageAdded[arg1] = true;
		return actGuide.pageViews.get(arg1);
	}
	
	//判断view是否就是该页面对象
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
	}
	
	@Override
	public Parcelable saveState()
	{
		return null;
	}
	
	@Override
	public void startUpdate(View arg0)
	{
	}
}
