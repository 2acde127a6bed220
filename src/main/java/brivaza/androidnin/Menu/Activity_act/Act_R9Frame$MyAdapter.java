/*
 * ViewPager adapter for Act_R9Frame that reuses the views in frame.listn in a cycle, so page
 * position p shows listn entry p % listn.size(). The page count comes from frame.datalist.
 * destroyItem removes nothing, so views stay attached and are handed out again for later
 * positions.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class Act_R9Frame$MyAdapter extends PagerAdapter
{
  final Act_R9Frame frame;

  Act_R9Frame$MyAdapter(Act_R9Frame frame)
  {
    this.frame = frame;
  }

  public void destroyItem(View container, int position, Object object)
  {
  }

  public void finishUpdate(View container)
  {
  }

  public int getCount()
  {
	int i;
    // Example: with 5 datalist entries the count is 7 if addCollum is set and 5 otherwise; with
    // one entry it is 1 either way.
    if (this.frame.datalist.size() > 1)
    {
      if (this.frame.addCollum)
      {
        String str = "getCount1 = " + (this.frame.datalist.size() + 2);
        i = this.frame.datalist.size() + 2;
      }
      else
      {
        String str2 = "getCount2 = " + this.frame.datalist.size();
		  i = this.frame.datalist.size();
      }
    }
    else
    {
      String str1 = "getCount3 = " + this.frame.datalist.size();
      i = this.frame.datalist.size();
    }

    return i;
  }

  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }

  public Object instantiateItem(View container, int position)
  {
    String str1 = "Adapter_arg1==" + position;
    String str2 = "Adapter_currentIndex==" + position % this.frame.listn.size();
    // Adding a view that already has a parent throws; the exception is printed and the same view
    // is still returned.
    try
    {
      ((ViewPager)container).addView((View)this.frame.listn.get(position % this.frame.listn.size()), 0);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }

    // Example: with 3 views in listn, position 4 maps to index 1.
    int i = position % this.frame.listn.size();
    new StringBuilder(String.valueOf(i)).toString();
    
    return this.frame.listn.get(i);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself, so identity is enough to match a view to its
    // page.
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  public Parcelable saveState()
  {
    // Returning null means no pager state is saved or restored.
    return null;
  }

  public void startUpdate(View container)
  {
  }
}
