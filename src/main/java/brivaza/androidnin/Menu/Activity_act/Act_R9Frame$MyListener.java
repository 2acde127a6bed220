/*
 * Page-change listener that turns ViewPager moves into one-step moves through frame.datalist. It
 * compares the new position with horizontalCache, the previously selected position, to move
 * curIndex forward or back. It then calls frame.setChangeView with the page slot and the data
 * index. The state it reads and writes lives on the frame and is shared with it, and it also sets
 * the global AppsDeviceParameters.isOverData. With addCollum set, going past either end raises
 * overshoot flags; without it, curIndex is clamped.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.support.v4.view.ViewPager;

import brivaza.androidnin.start.AppsDeviceParameters;

class Act_R9Frame$MyListener
  implements ViewPager.OnPageChangeListener
{
  final Act_R9Frame frame;

  Act_R9Frame$MyListener(Act_R9Frame frame)
  {
    this.frame = frame;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
	    // Set on every selection, even when datalist is empty.
	    this.frame.isViewPaperInit = true;
	    // With null or empty data nothing else changes, not even horizontalCache.
	    if ((this.frame.datalist != null) && (this.frame.datalist.size() != 0))
	    {
	      String  str1 = "onPageSelected_curIndex = " + this.frame.curIndex;
	      String str2 = "onPageSelected_arg0 = " + position;
	      String str3 = "onPageSelected_horizontalCache = " + this.frame.horizontalCache;
	      String str4 = "firstOnPageSelected = " + (this.frame.firstOnPageSelected ? "true" : "false");
	      
	      // Positions above 2 are reduced modulo listn.size(); for example, with 3 views position
	      // 5 becomes slot 2.
	      if (position > 2)
	        this.frame.horizontalIndex = (position % this.frame.listn.size());
	      else
	        this.frame.horizontalIndex = position;
	      if (this.frame.addCollum){
	    	  // The first selection only shows the current curIndex and does not step.
	    	  if (this.frame.firstOnPageSelected)
		      {
		        this.frame.firstOnPageSelected = false;
		        this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
		        String str5 = "firstOnPageSelected 1= " + this.frame.curIndex;
		      }
	    	  else{
	    		  String str6 = "firstOnPageSelected 2= " + this.frame.curIndex;
			      // Example: datalist size 5, curIndex 4, horizontalCache 3, position 4. curIndex
			      // becomes 5, which exceeds 4, so out, islast and isOverData are set and index 4
			      // is shown. curIndex stays at 5, so the next step back returns it to 4.
			      if (position > this.frame.horizontalCache)
			      {
			        String str7 = "firstOnPageSelected 7= " + this.frame.curIndex;
			        Act_R9Frame nextFrame = this.frame;
			        nextFrame.curIndex = (1 + nextFrame.curIndex);
			        String str8 = "firstOnPageSelected 8= " + this.frame.curIndex;
			        if (this.frame.curIndex > -1 + this.frame.datalist.size())
			        {
			          this.frame.out = true;
			          this.frame.islast = true;
			          AppsDeviceParameters.isOverData = true;
			          this.frame.setChangeView(this.frame.horizontalIndex, -1 + this.frame.datalist.size());
			        }
			        else
			        {
			          // Back in range, all overshoot flags are cleared.
			          this.frame.out = false;
			          this.frame.islast = false;
			          this.frame.isfirst = false;
			          AppsDeviceParameters.isOverData = false;
			          this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
			        }
			        String str9 = "firstOnPageSelected 3= " + this.frame.curIndex;
			      }else if (position < this.frame.horizontalCache){
			        Act_R9Frame previousFrame = this.frame;
			        previousFrame.curIndex = (-1 + previousFrame.curIndex);
			        // Stepping back from 0 leaves curIndex at -1 and shows index 0; a forward step
			        // then brings it back to 0. A position equal to horizontalCache changes
			        // nothing.
			        if (this.frame.curIndex < 0)
			        {
			          this.frame.out = true;
			          this.frame.isfirst = true;
			          AppsDeviceParameters.isOverData = true;
			          this.frame.setChangeView(this.frame.horizontalIndex,  0);
			        }else{
				          this.frame.out = false;
				          this.frame.islast = false;
				          this.frame.isfirst = false;
				          AppsDeviceParameters.isOverData = false;
				          this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
	
					   }
			      }
	    	  }
	    	  
	      }else{
			  if (this.frame.firstOnPageSelected)
		      {
		        this.frame.firstOnPageSelected = false;
		        this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
		      }
		      else
		      {
		        this.frame.firstOnPageSelected = false;
		        if (position > this.frame.horizontalCache)
		        {
		        Act_R9Frame nextFrame = this.frame;
		          nextFrame.curIndex = (1 + nextFrame.curIndex);
		          // Example: size 5, curIndex 4 becomes 5 and is clamped to 4, so the last entry
		          // is shown again.
		          if (this.frame.curIndex > -1 + this.frame.datalist.size())
		            this.frame.curIndex = (-1 + this.frame.datalist.size());
		          this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
		        }else {
		        	if (position < this.frame.horizontalCache){
			          Act_R9Frame previousFrame = this.frame;
			          previousFrame.curIndex = (-1 + previousFrame.curIndex);
			          // Going below the first entry is clamped to 0 in the same way.
			          if (this.frame.curIndex < 0)
			            this.frame.curIndex = 0;
			          this.frame.setChangeView(this.frame.horizontalIndex, this.frame.curIndex);
	
		        	}
		        }
		      }
	     }
		  // Stored after the comparison so that the next selection is compared with this position.
		  this.frame.horizontalCache = position;
	      String str10 = "2 onPageSelected_curIndex = " + this.frame.curIndex;
	      String str11 = "2 onPageSelected_arg0 = " + position;
	      String str12 = "2 onPageSelected_horizontalCache = " + this.frame.horizontalCache;
	      String str13 = "2 firstOnPageSelected = " + (this.frame.firstOnPageSelected ? "true" : "false");
	    }
  }
}
