/*
 * Keeps the height picker wheels consistent whenever a wheel stops scrolling. The unit wheel's
 * item picks the layout: item 0 shows a feet wheel (0–8) plus an inch wheel, item 1 hides the feet
 * wheel and makes the last wheel a 0–255 centimetre wheel. A value is converted only when the unit
 * wheel itself stopped and curHeightUnit shows the unit really changed.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class HeightWheelScrollListener implements OnWheelScrollListener {
	final User_UserInfo outer;
	
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	HeightWheelScrollListener(User_UserInfo uui, WheelView wvHeightUnit,
			WheelView wvHeightShi, WheelView wvHeightGe) {
		this.outer = uui;
		this.wvHeightUnit = wvHeightUnit;
		this.wvHeightShi = wvHeightShi;
		this.wvHeightGe = wvHeightGe;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// timeScrolled on the activity stays true while a wheel moves and is cleared when
		// scrolling ends.
		outer.timeScrolled = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		boolean isWheelUnit = wheel == wvHeightUnit;
		outer.timeScrolled = false;
		switch(wvHeightUnit.getCurrentItem()){
		case 0:
		{
			wvHeightShi.setVisibility(View.VISIBLE);
			wvHeightShi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
			wvHeightShi.setLabel("'");
			wvHeightGe.setLabel("\"");
			
			// switching from cm: the single wheel held centimetres, convert to feet/inches
			if (isWheelUnit & !outer.curHeightUnit.equals("feet")) {
				outer.curHeightUnit = "feet";
				int _cm = wvHeightGe.getCurrentItem();
				final String strHeightFeet = Method.getHeightFromCmToFeet(String.valueOf(_cm));
				// Splits the converted text at the apostrophe into whole feet and inches, which
				// then position the two wheels.
				int shi = Integer.parseInt(strHeightFeet.split("'")[0]);
				int ge = Integer.parseInt(strHeightFeet.split("'")[1]);
				String shiGe = String.valueOf(shi) + "'" + String.valueOf(ge);
				
				wvHeightShi.setCurrentItem(shi);
				wvHeightGe.setCurrentItem(ge);
				if (shi == 0) 	wvHeightGe.setCurrentItem(ge);
			}
			// At 8 feet the inch wheel is cut to 0–4 and a larger inch value is clamped, e.g. 7
			// becomes 4.
			if (wvHeightShi.getCurrentItem() == 8) {
				wvHeightGe.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
				wvHeightGe.setCurrentItem(wvHeightGe.getCurrentItem() > 4 ? 4 : wvHeightGe.getCurrentItem());
			} else {
				// Below 8 feet the inch wheel offers 0–11; aaa is set after a non-zero feet value
				// and handed to bbb once feet return to 0.
				if (wvHeightShi.getCurrentItem() == 0) {
					if (outer.aaa) {
						wvHeightGe.setCurrentItem(wvHeightGe.getCurrentItem());
						outer.aaa = false;
						outer.bbb = true;
					}
					wvHeightGe.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
				} else {
					if (outer.bbb) {
						wvHeightGe.setCurrentItem(wvHeightGe.getCurrentItem());
						outer.bbb = false;
					}
					wvHeightGe.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
					outer.aaa = true;
				}
			}
			break;
		}
		case 1:
		{
			wvHeightShi.setLabel(" ");
			wvHeightGe.setLabel(" ");
			
			wvHeightShi.setVisibility(View.INVISIBLE);
			// The feet wheel is only hidden, so its item is still readable for the conversion
			// below.
			wvHeightGe.setAdapter(new NumericWheelAdapter(0, 255, "%01d"));
			// switching from feet: convert feet/inches into centimetres on the single wheel
			if (isWheelUnit & !outer.curHeightUnit.equals("cm")) {
				outer.curHeightUnit = "cm";
				String height = (wvHeightShi.getCurrentItem() == 0 ? wvHeightShi.getCurrentItem()+"'"+wvHeightGe.getCurrentItem()
						:wvHeightShi.getCurrentItem()+"'"+wvHeightGe.getCurrentItem());
				// The feet'inches text, e.g. 5'7, becomes centimetres, truncated to a whole wheel
				// item.
				float _cm = Method.getHeightFromFeetToCm(height);
				wvHeightGe.setCurrentItem((int)_cm);
			} 
			break;
		}
		}
	}
	
	
}
