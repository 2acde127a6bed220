/*
 * Turns ViewPager page changes for Act_R9Framesync into moves through the activity's datalist.
 * Each selection picks a view slot from the page position, compares the position with the previous
 * one in horizontalCache to find the direction, steps curIndex by one and passes both to
 * setChangeView. addCollum chooses between flagging overruns past either end and clamping
 * curIndex.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.support.v4.view.ViewPager;

import brivaza.androidnin.start.AppsDeviceParameters;

class Act_R9Framesync$MyListener implements ViewPager.OnPageChangeListener {
	
	final Act_R9Framesync framesync;
	
	Act_R9Framesync$MyListener(Act_R9Framesync framesync){
		this.framesync = framesync;
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Set before the empty check, so even a selection with no data marks the pager as
		// initialised.
		framesync.isViewPaperInit = true;
		if (framesync.datalist == null||framesync.datalist.size() == 0) {
			return;
		}
		
			// Positions 0 to 2 are used as the slot directly; later ones wrap, so with three views
			// position 5 gives slot 2.
			if (position > 2) {
				framesync.horizontalIndex = position % framesync.listn.size();
			} else {
				framesync.horizontalIndex = position;
			}
			
			if (framesync.addCollum) {
				
				if (framesync.firstOnPageSelected) {
					framesync.firstOnPageSelected = false;
					// 第一个界面
					framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
				}else {
					// 向右滑动
					if (position > framesync.horizontalCache){
						framesync.curIndex++;
						// Running past the end leaves curIndex out of range but shows the last
						// entry: with 4 entries curIndex becomes 4 while setChangeView gets 3, and
						// out, islast and isOverData are raised.
						if (framesync.curIndex>framesync.datalist.size()-1) {
							framesync.out = true;
							framesync.islast = true;
							AppsDeviceParameters.isOverData = true;
							framesync.setChangeView(framesync.horizontalIndex, framesync.datalist.size() - 1);
						}else {
							framesync.out = false;
							framesync.islast = false;
							framesync.isfirst = false;
							AppsDeviceParameters.isOverData = false;
							framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
						}
					} else if (position < framesync.horizontalCache) {
						framesync.curIndex--;
						// At the start curIndex drops to -1 while entry 0 is shown and isfirst is
						// raised.
						if (framesync.curIndex < 0) {
							framesync.out = true;
							framesync.isfirst = true;
							AppsDeviceParameters.isOverData = true;
							framesync.setChangeView(framesync.horizontalIndex, 0);
						}else{
							framesync.out = false;
							framesync.islast = false;
							framesync.isfirst = false;
							AppsDeviceParameters.isOverData = false;
							framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
						}
					}
				}
				
			}else {
				if (framesync.firstOnPageSelected) {
					framesync.firstOnPageSelected = false;
					framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
				} else {
					framesync.firstOnPageSelected = false;
					
					// 向右滑动
					if (position > framesync.horizontalCache){
						framesync.curIndex++;
						// Without addCollum the index is clamped, so swiping past either end keeps
						// showing the edge entry and sets no flags.
						if (framesync.curIndex>framesync.datalist.size()-1) {
							framesync.curIndex = framesync.datalist.size() - 1;
						}
						framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
					} else if (position< framesync.horizontalCache) {
						framesync.curIndex--;
						if (framesync.curIndex < 0) {
							framesync.curIndex = 0;
						}
						framesync.setChangeView(framesync.horizontalIndex, framesync.curIndex);
					}
				}
				
			}
			// Stored for the next comparison; a selection at the same position as before moves
			// nothing.
			framesync.horizontalCache = position;
	}
}
