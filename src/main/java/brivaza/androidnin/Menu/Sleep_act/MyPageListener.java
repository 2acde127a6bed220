/*
 * Page listener that keeps the activity's pozition in step with the pager, using the mirrored
 * index list.size()-1-page.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class MyPageListener implements OnPageChangeListener{

	final SleepSyncHistory activity ;
	
	MyPageListener(SleepSyncHistory activity){
		this.activity = activity ;
	}
	
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// With 5 records, page 0 gives pozition 4 and page 4 gives pozition 0; the share code
		// mirrors it back to the page index.
		activity.pozition = activity.list.size() - 1 - arg0;
		
	}
	
}
