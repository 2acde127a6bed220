/*
 * Confirm-button listener for the height dialog. It reads the unit wheel, writes the height text
 * and the unit name into the activity's fields, then dismisses.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

//滚轮  身高    确定按钮监听
class User_Register_PageThree$14 implements DialogInterface.OnClickListener {

	final User_Register_PageThree activity;
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	User_Register_PageThree$14(User_Register_PageThree activity, WheelView wvHeightUnit, WheelView wvHeightShi,
			WheelView wvHeightGe) {
		this.activity = activity;
		this.wvHeightUnit = wvHeightUnit;
		this.wvHeightShi = wvHeightShi;
		this.wvHeightGe = wvHeightGe;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		int curItem = wvHeightUnit.getCurrentItem();

		switch (curItem) {
		case 0:
			// Feet mode takes the first wheel as feet and the second as inches, so items 5 and 7
			// give 5'7''.
			if (wvHeightShi.getCurrentItem() == 0) {
				activity.etxt_height.setText(wvHeightShi.getCurrentItem() + "'"
						+ wvHeightGe.getCurrentItem() + "''");
			} else {
				activity.etxt_height.setText(wvHeightShi.getCurrentItem() + "'"
						+ wvHeightGe.getCurrentItem() + "''");
			}
			activity.etxt_heightUnit.setText("feet");
			break;

		case 1:

			// In cm mode the second wheel's index is the value, so item 170 gives "170".
			activity.etxt_height.setText(wvHeightGe.getCurrentItem() + "");
			activity.etxt_heightUnit.setText("cm");

			break;
		}
		dialog.dismiss();

	}

}
