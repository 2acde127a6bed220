/*
 * Reacts to page selection in a ViewPager. When the selected index lies inside the activity's
 * shared static views list, it finds that page's data display and attaches a touch listener that
 * consumes nothing. Scroll callbacks are ignored.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay;

class Measure_Scale_Result_HS5$GuidePageChangeListener
 implements ViewPager.OnPageChangeListener
{
	final Measure_Scale_Result_HS5 activity;

	Measure_Scale_Result_HS5$GuidePageChangeListener(Measure_Scale_Result_HS5 activity) {
		this.activity=activity;
	}
	public void onPageScrollStateChanged(int arg0)
	{
	}

	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	public void onPageSelected(int arg0)
	{
		
		// The bounds check keeps get() from throwing when the position is past the list, for
		// example position 3 with three views.
		if (arg0 <Measure_Scale_Result_HS5.views.size())
		{
			View view=(View)Measure_Scale_Result_HS5.views.get(arg0);
			view.findViewById(R.id.watchFaceView);
			// Each page layout needs a dataDisplay of this type; a missing one makes the next call
			// throw.
			final Scale_Measure_DataDisplay datacustomView= (Scale_Measure_DataDisplay)view.findViewById(R.id.dataDisplay);
			datacustomView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so other handlers still receive
					// it.
					return false;
				}
			});
			
		}
	}
}
