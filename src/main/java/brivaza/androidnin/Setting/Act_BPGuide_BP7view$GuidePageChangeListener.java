package brivaza.androidnin.Setting;

import android.support.v4.view.ViewPager;

import androidNin1.Start.R;

class Act_BPGuide_BP7view$GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final Act_BPGuide_BP7view activity;
	
	Act_BPGuide_BP7view$GuidePageChangeListener(Act_BPGuide_BP7view activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.imageViews.length; i++) {
			activity.imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);

			if (position != i) {
				activity.imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
