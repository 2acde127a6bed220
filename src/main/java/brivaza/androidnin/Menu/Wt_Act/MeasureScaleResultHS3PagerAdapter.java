/*
 * Feeds the HS3 result ViewPager from the activity's static views and titles lists, with one page
 * per view and each title taken from titles at the same index. Each page object is the view
 * itself, which is why isViewFromObject compares by identity.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

	class MeasureScaleResultHS3PagerAdapter extends PagerAdapter {

		final Measure_Scale_Result_HS3 activity;

		MeasureScaleResultHS3PagerAdapter(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
	        activity = measure_Scale_Result_HS3;
        }

		@Override
        public void destroyItem(View container, int position, Object object) {
	        // Skips removal when views has shrunk since the page was made, so position 3 in a list
	        // of size 3 is ignored instead of reading past the end.
	        if (position < Measure_Scale_Result_HS3.views.size()) {
				((ViewPager) container).removeView(Measure_Scale_Result_HS3.views.get(position));
			}
        }

		@Override
        public int getCount() {
	        return Measure_Scale_Result_HS3.views.size();
        }

		@Override
        public CharSequence getPageTitle(int position) {
			return Measure_Scale_Result_HS3.titles.get(position);
        }
		@Override
        public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(Measure_Scale_Result_HS3.views.get(position));
			return Measure_Scale_Result_HS3.views.get(position);
        }

		@Override
        public boolean isViewFromObject(View arg0, Object arg1) {
	        return arg0 == arg1;
        }
	};
