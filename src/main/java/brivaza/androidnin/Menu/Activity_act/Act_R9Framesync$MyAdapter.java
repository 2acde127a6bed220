/*
 * Supplies pages to the Act_R9Framesync ViewPager from the activity's listn views, reusing them by
 * wrapping the page position around that list. The page count comes from datalist, not listn, so
 * the pager may ask for more positions than there are views.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class Act_R9Framesync$MyAdapter extends PagerAdapter {
	final Act_R9Framesync framesync;
	
	Act_R9Framesync$MyAdapter(Act_R9Framesync framesync){
		this.framesync = framesync;
	}
	
	/**
	 * Two extra pages are added when addCollum is set and there is more than one entry, so 5
	 * entries give 7 pages; an empty or single-entry list still yields one page.
	 */
	@Override
	public int getCount() {
		int count;
		if(framesync.datalist.size()>1){
			if (framesync.addCollum) {
				count = framesync.datalist.size() +2;
			} else {
				count = framesync.datalist.size();
			}
		}else if(framesync.datalist!=null&&framesync.datalist.size()==0){
			count = 1;
		}else if(framesync.datalist!=null&&framesync.datalist.size()==1){
			count = 1;
		}else {
			count = framesync.datalist.size();
		}
		return count;
    }
	@Override
	public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
	@Override
	public Object instantiateItem(View container, int position) {        
		try {
			((ViewPager) container).addView(framesync.listn.get(position%framesync.listn.size()), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int index = position%framesync.listn.size();
		@SuppressWarnings("unused")
		String cur_indexString = (new StringBuilder(String.valueOf(index))).toString();
		return framesync.listn.get(index);  
	}
	/**
	 * Each page object is the view itself, so identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;   
	}
	
	 
	@Override
	public void startUpdate(View container) {
	}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void finishUpdate(View container) {
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
  }
