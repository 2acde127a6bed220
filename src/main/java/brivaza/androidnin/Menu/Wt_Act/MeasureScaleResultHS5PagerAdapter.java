/*
 * Backs the HS5 result ViewPager with the activity's static views and titles lists. The page count
 * is views.size(), each page object is the view itself added to the pager, and destroyItem removes
 * it again.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MeasureScaleResultHS5PagerAdapter extends PagerAdapter
	  {
	final Measure_Scale_Result_HS5 activity;

	MeasureScaleResultHS5PagerAdapter(Measure_Scale_Result_HS5 activity) {
		this.activity=activity;
	}
		public CharSequence getPageTitle(int position)
	    {
	      return (CharSequence)Measure_Scale_Result_HS5.titles.get(position);
	    }

		  public Object instantiateItem(View container, int position)
	    {
	      ((ViewPager)container).addView((View)Measure_Scale_Result_HS5.views.get(position));
	      return Measure_Scale_Result_HS5.views.get(position);
	    }

	    public boolean isViewFromObject(View arg0, Object arg1)
	    {
	      return arg0 == arg1;
	    }

	    public void destroyItem(View container, int position, Object object)
	    {
	      // Handles views shrinking after the page was created: positions at or past the new size
	      // are left alone instead of indexing out of range.
	      if (position < Measure_Scale_Result_HS5.views.size())
	        ((ViewPager)container).removeView((View)Measure_Scale_Result_HS5.views.get(position));
	    }

	    public int getCount()
	    {
	      return Measure_Scale_Result_HS5.views.size();
	    }
		  }
