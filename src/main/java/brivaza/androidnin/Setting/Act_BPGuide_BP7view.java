/*
 * Presents a three-page swipeable guide in a ViewPager, with one indicator ImageView per page. Two
 * static helpers receive the activity and work on its package-private fields. The adapter builds
 * page views by position and stores them in pageViews, and the listener updates indicator
 * backgrounds on selection. Whether onStop shuts the app down through ExitApplication depends on
 * jumpStop, which the home image and back key set before finishing.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import androidNin1.Start.R;

import java.util.ArrayList;

import brivaza.androidnin.start.ExitApplication;

public class Act_BPGuide_BP7view extends  Activity implements OnClickListener  {
	
	private ImageView home;			
	/**
	 * Drives getCount and the array sizes; the adapter switch handles positions 0 to 2 only.
	 */
	static int NUM_PAGES = 3;
	LayoutInflater inflater;
	View currentView,lastView;
	private ViewGroup main;
	private ViewPager viewPager;
	/**
	 * Seeded with the indicator views by onCreate, then edited at page indices by instantiateItem.
	 */
	ArrayList pageViews;
	boolean[] isPageAdded;
	ImageView[] imageViews;
	private ImageView imageView;
	
	private Intent intent;
	private String jumpTo;
	/**
	 * False after onResume; true only on an intended exit.
	 */
	private boolean jumpStop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.act_bpguide_bp7view);
		
		ExitApplication.getInstance().addActivity(this); // registered so the app-wide exit can finish it
		jumpTo = getIntent().getStringExtra("jumpTo");
		
		isPageAdded = new boolean[NUM_PAGES];		
		inflater = getLayoutInflater();
		// Pre-built third page, reused rather than inflated again on each request for position 2.
		lastView= inflater.inflate(R.layout.bpguid_bp7_third, null);		
        pageViews = new ArrayList();
        imageViews = new ImageView[NUM_PAGES];
        
		// This copy holds the pager and becomes the content at setContentView(main), replacing the
		// layout set earlier.
		main = (ViewGroup) inflater.inflate(R.layout.act_bpguide_bp7view, null);
		viewPager = (ViewPager)main.findViewById(R.id.act_bpguide_bp7_viewpager);
		
		for (int i = 0; i < NUM_PAGES; i++) {		
			imageView = new ImageView(this);		
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

			pageViews.add(i, imageView);
			isPageAdded[i] = false;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}

		setContentView(main);
		viewPager.setAdapter(new GuidePageAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));		
		// Must follow setContentView(main); an earlier lookup would find the view in the replaced
		// tree.
		home = (ImageView) this.findViewById(R.id.guide_bp7_view_home);		
		home.setOnClickListener(this);
	}
	
	private void clearAll() {
		pageViews.clear();
		viewPager.removeAllViews();
		currentView = null;
		lastView = null;
		imageView = null;
		imageViews = null;
		inflater = null;
		main = null;
	}
	 
	@Override
	public void onClick(View v) {
		// The home image just finishes, with jumpStop set so onStop does not exit the app.
		switch (v.getId()) {		
		case R.id.guide_bp7_view_home:
			jumpStop = true;
			finish();
			break;		
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(this, Act_BPGuide.class);
			jumpStop = true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);  
		}
		return super.onKeyDown(keyCode, event);
 	 }
	
	@Override
	protected void onResume() {
		jumpStop = false;
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	protected void onStop() {
		// Any stop not preceded by the home image or back key, such as switching to another app,
		// also calls ExitApplication's exit.
		if(!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	static class GuidePageAdapter extends PagerAdapter {

		final Act_BPGuide_BP7view activity;

		GuidePageAdapter(Act_BPGuide_BP7view activity) {
			this.activity = activity;
		}

		/**
		 * Leaves views attached; instantiateItem clears a rebuilt position itself by checking
		 * isPageAdded.
		 */
		@Override
		public void destroyItem(View v, int position, Object arg2) {}

		@Override
		public void finishUpdate(View arg0) {}

		@Override
		public int getCount() {
			return Act_BPGuide_BP7view.NUM_PAGES;
		}

		@Override
		public Object instantiateItem(View v, int position) {
			// Example: on a repeat request for position 0, isPageAdded[0] is true. The view at
			// index 0 leaves the pager and the list before the first layout is inflated again at
			// that index.
			if (activity.isPageAdded[position]) {
				((ViewPager) v).removeView((View) activity.pageViews.get(position));
				activity.pageViews.remove(position);
				activity.isPageAdded[position] = false;
			}

			switch (position) {
			case 0:
				activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp7_first,null);
				break;
			case 1:
				activity.currentView = activity.inflater.inflate(R.layout.bpguid_bp7_second,null);
				break;
			case 2:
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

		/**
		 * Returning null saves no pager state.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {}
	}

	static class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		final Act_BPGuide_BP7view activity;

		GuidePageChangeListener(Act_BPGuide_BP7view activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Position 1 of 3 leaves indicator 1 focused and indicators 0 and 2 plain; the focused
		 * call repeats on each pass.
		 */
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
}
