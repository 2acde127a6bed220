/*
 * Turns the wheel positions into weight text for userInfo.etxt_weight when the dialog button is
 * clicked, then dismisses the dialog. The unit wheel picks the format. For kg and lb, four digit
 * wheels form a one-decimal number with leading zero digits dropped, capped at 160.0 or 352.7. For
 * stone, five wheels form "stone:pounds.tenth" text that is checked against 160 kg through
 * Method.getWeight_fromSttoKg.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class UserUserInfoWeightOkListener implements DialogInterface.OnClickListener
{
	final User_UserInfo userInfo;
	private final WheelView wvWeightBai;
	private final WheelView wvWeightGe;
	private final WheelView wvWeightQian;
	private final WheelView wvWeightShi;
	private final WheelView wvWeightUnit;
	private final WheelView wvWeightXiao;

	/**
	 * Wheels come in the order unit, bai, shi, ge, xiao, qian, which differs from the scroll
	 * listener's constructor, so callers must match each position.
	 */
	UserUserInfoWeightOkListener(final User_UserInfo info, final WheelView unitWheel, final WheelView baiWheel, final WheelView shiWheel, final WheelView geWheel, final WheelView xiaoWheel, final WheelView qianWheel)
	{
		userInfo = info;
		wvWeightUnit = unitWheel;
		wvWeightBai = baiWheel;
		wvWeightShi = shiWheel;
		wvWeightGe = geWheel;
		wvWeightXiao = xiaoWheel;
		wvWeightQian = qianWheel;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// Unit index 0 is kg, 1 is lb and 2 is stone, as the suffixes written below show; any
		// other index writes nothing but the dialog is still dismissed.
		switch (wvWeightUnit.getCurrentItem())
		{
		case 0:
			// Wheel indexes are concatenated as digits, e.g. 1,0,5,3 gives "105.3"; the next two
			// checks drop leading zeros, so 0,7,2,5 gives "72.5" and 0,0,5,0 gives "5.0".
			String strWeightRangeWheels = "" + wvWeightBai.getCurrentItem() + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			if (wvWeightBai.getCurrentItem() == 0)
				strWeightRangeWheels = "" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			if (wvWeightBai.getCurrentItem() == 0 && wvWeightShi.getCurrentItem() == 0)
				strWeightRangeWheels = "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			// A value above the limit is replaced by the limit text itself rather than recomputed.
			if (Float.parseFloat(strWeightRangeWheels) > 160)
				strWeightRangeWheels = "160.0";
			userInfo.etxt_weight.setText("" + strWeightRangeWheels + " kg(s)");
			break;
		case 1:
			strWeightRangeWheels = "" + wvWeightBai.getCurrentItem() + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			if (wvWeightBai.getCurrentItem() == 0)
				strWeightRangeWheels = "" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			if (wvWeightBai.getCurrentItem() == 0 && wvWeightShi.getCurrentItem() == 0)
				strWeightRangeWheels = "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			if (Float.parseFloat(strWeightRangeWheels) > 352.7)
				strWeightRangeWheels = "352.7";
			userInfo.etxt_weight.setText("" + strWeightRangeWheels + " lb(s)");
			break;
		case 2:
			// Zero qian or shi digits are left out: qian 1, bai 2, shi 0, ge 5, xiao 3 gives
			// "12:5.3", and qian 0, bai 9, shi 1, ge 3, xiao 0 gives "9:13.0".
			if (wvWeightQian.getCurrentItem() == 0 & wvWeightShi.getCurrentItem() != 0)
			{
				strWeightRangeWheels = "" + wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			else if (wvWeightQian.getCurrentItem() != 0 & wvWeightShi.getCurrentItem() == 0)
			{
				strWeightRangeWheels = "" + wvWeightQian.getCurrentItem() + wvWeightBai.getCurrentItem() + ":" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			else if (wvWeightQian.getCurrentItem() == 0 & wvWeightShi.getCurrentItem() == 0)
			{
				strWeightRangeWheels = "" + wvWeightBai.getCurrentItem() + ":" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			else
			{
				strWeightRangeWheels = "" + wvWeightQian.getCurrentItem() + wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
			}
			float valFloatKg = Method.getWeight_fromSttoKg(strWeightRangeWheels);
			String valStr_LB_KG = "val:" + strWeightRangeWheels + " valFloat:" + valFloatKg;
			// Over 160 kg, the text becomes whatever Method.getWeightfromSTorLBtoKG returns for
			// "160.0 kg(s)", and " st" is still appended.
			if (valFloatKg > 160d)
			{
				strWeightRangeWheels = Method.getWeightfromSTorLBtoKG("160.0 kg(s)");
				valStr_LB_KG = "val:" + strWeightRangeWheels + " valFloat:" + valFloatKg;
			}
			userInfo.etxt_weight.setText("" + strWeightRangeWheels + " st");
			break;
		}
		dialog.dismiss();
	}
}
