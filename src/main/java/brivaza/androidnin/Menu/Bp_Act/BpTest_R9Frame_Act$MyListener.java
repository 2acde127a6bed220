/*
 * Reacts to page selection by stepping the activity's curIndex one entry through datalist and
 * redrawing through setChangeView. The direction comes from comparing the new position with
 * horizontalCache, the previously selected position, which is updated last. The deleteData and
 * firstOnPageSelected flags each make the next selection redraw curIndex without moving, and clear
 * the flag. With addCollum set, curIndex may run past either end; the shown item is clamped and
 * AppsDeviceParameters.isOverData is set instead.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.support.v4.view.ViewPager;

import brivaza.androidnin.start.AppsDeviceParameters;

class BpTest_R9Frame_Act$MyListener
  implements ViewPager.OnPageChangeListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTest_R9Frame_Act$MyListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  public void onPageSelected(int position)
  {
    // A null or empty datalist returns before horizontalCache is updated, so the next selection
    // still compares against the old position.
    if (this.activity.datalist == null) {
      return;
    }
    if (this.activity.datalist.size() == 0) {
      return;
    }
    String msg = "onPageSelected_curIndex = " + this.activity.curIndex;
    msg = "onPageSelected_arg0 = " + position;
    msg = "onPageSelected_horizontalCache = " + this.activity.horizontalCache;
    msg = "firstOnPageSelected = " + (this.activity.firstOnPageSelected ? "true" : "false");
    msg = "AppsDeviceParameters.isOverData = " + (AppsDeviceParameters.isOverData ? "true" : "false");
    // Positions 0 to 2 are used directly; higher ones wrap by listn size. With 3 views, position 4
    // gives 1 and position 3 gives 0.
    if (position > 2) {
      this.activity.horizontalIndex = (position % this.activity.listn.size());
    } else {
      this.activity.horizontalIndex = position;
    }
    if (this.activity.addCollum)
    {
      if (this.activity.deleteData)
      {
        this.activity.deleteData = false;
        this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
      }
      else if (this.activity.firstOnPageSelected)
      {
        this.activity.firstOnPageSelected = false;
        this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
        msg = "firstOnPageSelected 1= " + this.activity.curIndex;
      }
      else
      {
        msg = "firstOnPageSelected 2= " + this.activity.curIndex;
        if (position > this.activity.horizontalCache)
        {
          msg = "firstOnPageSelected 7= " + this.activity.curIndex;
          // curIndex is not clamped here. With 3 entries, stepping from 2 gives 3, item 2 is shown
          // and isOverData becomes true. The next backward swipe returns curIndex to 2.
          this.activity.curIndex = this.activity.curIndex + 1;
          msg = "firstOnPageSelected 8= " + this.activity.curIndex;
          if (this.activity.curIndex > this.activity.datalist.size() - 1)
          {
            AppsDeviceParameters.isOverData = true;
            this.activity.setChangeView(this.activity.horizontalIndex, this.activity.datalist.size() - 1);
          }
          else
          {
            AppsDeviceParameters.isOverData = false;
            this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
          }
          msg = "firstOnPageSelected 3= " + this.activity.curIndex;
        }
        else if (position < this.activity.horizontalCache)
        {
          // This mirrors the forward case. curIndex can drop to -1 while item 0 is shown.
          this.activity.curIndex = this.activity.curIndex - 1;
          if (this.activity.curIndex < 0)
          {
            AppsDeviceParameters.isOverData = true;
            this.activity.setChangeView(this.activity.horizontalIndex, 0);
          }
          else
          {
            AppsDeviceParameters.isOverData = false;
            this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
          }
        }
      }
    }
    else if (this.activity.deleteData)
    {
      this.activity.deleteData = false;
      this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
    }
    else if (this.activity.firstOnPageSelected)
    {
      this.activity.firstOnPageSelected = false;
      this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
    }
    else
    {
      // Without addCollum, curIndex is clamped to the valid range, so it never leaves 0 to size-1.
      // isOverData is not touched on this path.
      this.activity.firstOnPageSelected = false;
      if (position > this.activity.horizontalCache)
      {
        this.activity.curIndex = this.activity.curIndex + 1;
        if (this.activity.curIndex > this.activity.datalist.size() - 1) {
          this.activity.curIndex = this.activity.datalist.size() - 1;
        }
        this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
      }
      else if (position < this.activity.horizontalCache)
      {
        this.activity.curIndex = this.activity.curIndex - 1;
        if (this.activity.curIndex < 0) {
          this.activity.curIndex = 0;
        }
        this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
      }
    }
    // This must follow the comparisons above, because they read the previous position.
    this.activity.horizontalCache = position;
    msg = "2 onPageSelected_curIndex = " + this.activity.curIndex;
    msg = "2 onPageSelected_arg0 = " + position;
    msg = "2 onPageSelected_horizontalCache = " + this.activity.horizontalCache;
    msg = "2 firstOnPageSelected = " + (this.activity.firstOnPageSelected ? "true" : "false");
  }
}
