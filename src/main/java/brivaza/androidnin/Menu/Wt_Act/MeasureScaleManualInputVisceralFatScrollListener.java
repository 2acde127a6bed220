/*
 * Reworks the ge wheel after each scroll so the combined visceral fat rating is never 0. It
 * records the digit that ge shows in outer.visceralFatRate_ge for the OK handler.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

	class MeasureScaleManualInputVisceralFatScrollListener implements OnWheelScrollListener{
		
		final Measure_Scale_ManualInput outer;
		
		private final WheelView shi;
		private final WheelView ge;
		
		MeasureScaleManualInputVisceralFatScrollListener(Measure_Scale_ManualInput outer,WheelView shi,WheelView ge){
			this.outer = outer;
			this.shi = shi;
			this.ge = ge;
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			outer.timeScrolled = false;
			// The shi wheel is always 0-5, so with ge the rating runs from 1 to 59.
			shi.setAdapter(new NumericWheelAdapter(0,5,"%01d"));
			// a tens digit of 0 excludes 0 from the units wheel, so the value is never 0
			if(shi.getCurrentItem() == 0){
				int units = ge.getCurrentItem();
				ge.setAdapter(new NumericWheelAdapter(1,9,"%01d"));
				if(!outer.visceralFatRate_flag){
					// A false flag means ge was on its 0-9 adapter. Shifting the index down keeps
					// the same digit, so digit 4 at index 4 moves to index 3, and digit 0 becomes
					// index 0, which shows 1.
					ge.setCurrentItem(Math.max(units-1, 0), false);
				}
				// On the 1-9 adapter the digit is the index plus one.
				outer.visceralFatRate_ge = ge.getCurrentItem()+1;
				outer.visceralFatRate_flag = true;
			}else{
				ge.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
				if(outer.visceralFatRate_flag){
					// Leaving the 1-9 adapter shifts the index up, so index 3 showing 4 moves to
					// index 4, which still shows 4.
					ge.setCurrentItem(ge.getCurrentItem()+1, false);
				}
				outer.visceralFatRate_ge = ge.getCurrentItem();
				outer.visceralFatRate_flag = false;
			}
		}
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			outer.timeScrolled = true;
		}
		
	}
