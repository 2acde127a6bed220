/*
 * Scroll listener for the height dialog's three wheels: a unit wheel (item 0 feet, item 1 cm) and
 * two value wheels. When any scroll ends, it reshapes the value wheels for the selected unit. When
 * the unit wheel itself moved to a unit that differs from activity.curHeightUnit, it also converts
 * the shown height through Method. It shares timeScrolled, curHeightUnit, aaa and bbb with the
 * activity across calls.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

//注册-->点击输入身高  弹出选择   Height  的   dialog  框中的滚轮滚动监听
class User_Register_PageThree$13 implements OnWheelScrollListener {

	final User_Register_PageThree activity;
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	User_Register_PageThree$13(User_Register_PageThree activity, WheelView wvHeightUnit, WheelView wvHeightShi,
			WheelView wvHeightGe) {
		this.activity = activity;
		this.wvHeightUnit = wvHeightUnit;
		this.wvHeightShi = wvHeightShi;
		this.wvHeightGe = wvHeightGe;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

		// Held true only while a wheel is moving and reset when scrolling ends.
		activity.timeScrolled = true;

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		activity.timeScrolled = false;

		int curItem = wvHeightUnit.getCurrentItem();

		switch (curItem) {
		case 0:
			wvHeightShi.setVisibility(View.VISIBLE);
			wvHeightShi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));

			wvHeightShi.setLabel("'");
			wvHeightGe.setLabel("\"");

			// The wheel compare stops scrolls of a value wheel from reconverting, and the stored
			// unit stops a repeat conversion.
			boolean b = ((wheel == wvHeightUnit) & (!activity.curHeightUnit
					.equals("feet")));

			if (b) {
				activity.curHeightUnit = "feet";
				// Before this switch the second wheel held 0–255 cm from item 0, so its index is
				// the height in cm. The converted text is split at the apostrophe into feet and
				// inches, and each part is used directly as a wheel index.
				int curHeight = wvHeightGe.getCurrentItem();
				String f = Method.getHeightFromCmToFeet(""+ curHeight);
				int feets = Integer.parseInt(f.split("'")[0]);
				int cun = Integer.parseInt(f.split("'")[1]);

				String a = feets + "'" + cun;

				wvHeightShi.setCurrentItem(feets);

				wvHeightGe.setCurrentItem(cun);

				if (feets == 0) {
					wvHeightGe.setCurrentItem(cun);
				}

			}

			// At 8 feet the inch wheel shrinks to 0–4, capping height at 8'4". The index is
			// clamped, so item 9 becomes 4.
			if (wvHeightShi.getCurrentItem() == 8) {
				wvHeightGe.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
				wvHeightGe
						.setCurrentItem(wvHeightGe.getCurrentItem() > 4 ? 4
								: wvHeightGe.getCurrentItem());
			} else if (wvHeightShi.getCurrentItem() == 0) {
				// aaa records that the last pass had nonzero feet, and bbb records a pass through
				// 0 feet; each branch clears its own flag after reapplying the inch index.
				if (activity.aaa) {
					wvHeightGe.setCurrentItem(wvHeightGe.getCurrentItem());
					activity.aaa = false;
					activity.bbb = true;
				}

				wvHeightGe.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));

			} else {
				if (activity.bbb) {
					wvHeightGe.setCurrentItem(wvHeightGe.getCurrentItem());
					activity.bbb = false;
				}
				wvHeightGe.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
				activity.aaa = true;
			}

			break;

		// In cm mode the first wheel is hidden and its label blanked, and the second wheel alone
		// holds 0–255 cm.
		case 1:
			wvHeightShi.setLabel(" ");
			wvHeightGe.setLabel(" ");
			wvHeightShi.setVisibility(View.INVISIBLE);
			wvHeightGe.setAdapter(new NumericWheelAdapter(0, 255, "%01d"));

			boolean cm = ((wheel == wvHeightUnit) & (!activity.curHeightUnit
					.equals("cm")));

			if (cm) {
				activity.curHeightUnit = "cm";

				String f;

				if (wvHeightShi.getCurrentItem() == 0) {
					f = wvHeightShi.getCurrentItem() + "'"
							+ wvHeightGe.getCurrentItem();
				} else {
					f = wvHeightShi.getCurrentItem() + "'"
							+ wvHeightGe.getCurrentItem();
				}

				// Feet and inches are joined as feet'inches, for example 5'7. The float result is
				// truncated to an int index on the cm wheel.
				float cmID = Method.getHeightFromFeetToCm(f);

				String c = cmID + "";

				wvHeightGe.setCurrentItem((int) cmID);

			}

			break;
		}

		String a = wvHeightShi.getCurrentItem() + " "
				+ wvHeightGe.getCurrentItem() + " " + wvHeightUnit.getCurrentItem();

	}
}
