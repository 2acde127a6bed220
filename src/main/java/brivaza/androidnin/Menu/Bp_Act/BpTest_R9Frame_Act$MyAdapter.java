/*
 * Pager adapter that shows the activity's listn views as pages and wraps page positions onto that
 * list. getCount adds two extra pages when addCollum is set and datalist has more than one entry.
 * Pages are never removed from the container.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BpTest_R9Frame_Act$MyAdapter
  extends PagerAdapter
{
  final BpTest_R9Frame_Act activity;
  
  BpTest_R9Frame_Act$MyAdapter(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  /**
   * With more than one datalist entry and addCollum set, the count is size plus two. For example,
   * 3 entries give 5 pages; otherwise the count equals datalist size.
   */
  public int getCount()
  {
    int count =0;
    if (this.activity.datalist.size() > 1) {
      if (this.activity.addCollum) {
        count = this.activity.datalist.size() + 2;
      } else {
        count = this.activity.datalist.size();
      }
    } else {
      count = this.activity.datalist.size();
    }
    return count;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the view itself as the page key, so an identity check is enough.
    return view == object;
  }
  
  public Object instantiateItem(View container, int position)
  {
    String logAdapterCurrentIndex = "Adapter_arg1==" + position;
    logAdapterCurrentIndex = "Adapter_currentIndex==" + position % this.activity.listn.size();
    try
    {
      ((ViewPager)container).addView((View)this.activity.listn.get(position % this.activity.listn.size()), 0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this.activity.listn.get(position % this.activity.listn.size());
  }
  
  /**
   * Left empty, so views stay attached to the container after paging away.
   */
  public void destroyItem(View container, int position, Object object) {}
  
  public Parcelable saveState()
  {
    return null;
  }
  
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }
  
  public void startUpdate(View container) {}
  
  public void finishUpdate(View container) {}
}
