/*
 * Reacts to a ViewPager page being selected by taking that page's view from the static views list
 * on Measure_Scale_Result_HS3 and attaching a fresh touch listener to its data display.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.ViewPager;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay_HS3;

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		final Measure_Scale_Result_HS3 activity;

		GuidePageChangeListener(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
			activity = measure_Scale_Result_HS3;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {

			// An index past the end of the shared list leaves the page untouched, so no listener
			// is attached.
			if (index < Measure_Scale_Result_HS3.views.size()) {
				View currentView = Measure_Scale_Result_HS3.views.get(index);
				currentView.findViewById(R.id.watchFaceView);

				Scale_Measure_DataDisplay_HS3 dataView = (Scale_Measure_DataDisplay_HS3) currentView
				        .findViewById(R.id.dataDisplay);
				dataView.setOnTouchListener(
						new GuidePageTouchListener(this));
			}
		}
	};
