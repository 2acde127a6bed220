package brivaza.androidnin.Setting;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidNin1.Start.R;

class Act_BPGuide_BP5view$GuidePageAdapter extends PagerAdapter {
	
	final Act_BPGuide_BP5view activity;
	
	Act_BPGuide_BP5view$GuidePageAdapter(Act_BPGuide_BP5view activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View v, int position, Object arg2) {}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {
		return Act_BPGuide_BP5view.NUM_PAGES;
	}

	@Override
	public Object instantiateItem(View v, int position) {
		if (activity.isPageAdded[position]) {
			((ViewPager) v).removeView((View) activity.pageViews.get(position));
			activity.pageViews.remove(position);
			activity.isPageAdded[position] = false;
		}

		switch (position) {
		case 0:
			activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp5_first,null);
			break;
		case 1:
			activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp5_second,null);
			break;
		case 2:
			activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp5_third,null);
			break;
		case 3:
			activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp5_fourth,null);
			break;
		case 4:
			activity.currentView = activity.lastView;
			break;
		}

		activity.pageViews.add(position, activity.currentView);
		((ViewPager) v).addView((View) activity.pageViews.get(position));
		activity.isPageAdded[position] = true;
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}
	
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {}
}
