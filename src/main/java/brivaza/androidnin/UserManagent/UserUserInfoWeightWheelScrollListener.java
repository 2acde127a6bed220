/*
 * Adjusts the weight wheels each time a wheel stops scrolling, keyed on the unit wheel (0 kg, 1
 * lb, 2 stone). Each pass resets every digit wheel's range for that unit and converts the shown
 * value when the unit wheel itself was the one moved. It then clamps digits so the value stays
 * within 160.0 kg, 352.7 lb or 25 st 2.7 lb. State is shared through User_UserInfo: timeScrolled
 * is true from onScrollingStarted until onScrollingFinished, and curWeightUnit tracks which unit
 * the digits currently hold.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class UserUserInfoWeightWheelScrollListener implements OnWheelScrollListener
{
	/**
	 * Shared with the dialog: this listener writes timeScrolled, reads curHeightUnit and reads and
	 * updates curWeightUnit.
	 */
	final User_UserInfo userInfo;
	private final WheelView wvWeightBai;

	private final WheelView wvWeightGe;

	/**
	 * Tens digit of the stone count; made visible only in stone mode and left out whenever the
	 * digits are read as a kg or lb value.
	 */
	private final WheelView wvWeightQian;

	private final WheelView wvWeightShi;

	private final WheelView wvWeightUnit;

	private final WheelView wvWeightXiao;

	/**
	 * Argument order is unit, bai, qian, shi, ge, xiao, unlike the OK listener's constructor,
	 * which takes qian last.
	 */
	UserUserInfoWeightWheelScrollListener(final User_UserInfo info, final WheelView unitWheel, final WheelView baiWheel, final WheelView qianWheel, final WheelView shiWheel, final WheelView geWheel, final WheelView xiaoWheel)
	{
		userInfo = info;
		wvWeightUnit = unitWheel;
		wvWeightBai = baiWheel;
		wvWeightQian = qianWheel;
		wvWeightShi = shiWheel;
		wvWeightGe = geWheel;
		wvWeightXiao = xiaoWheel;
	}

	/**
	 * Runs after any wheel stops, not only the unit wheel, so the range clamps below are reapplied
	 * after every digit change too.
	 */
	@Override
	public void onScrollingFinished(final WheelView wheel)
	{
		int select = 0;
		userInfo.timeScrolled = false;
		switch (wvWeightUnit.getCurrentItem())
		{
		// Kg mode hides qian and resets the ranges to 0–1, 0–9, 0–9, 0–9 before any conversion or
		// clamping.
		case 0:
			wvWeightBai.setLabel("");
			wvWeightQian.setVisibility(View.INVISIBLE);
			wvWeightBai.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
			wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			// Conversion needs the unit wheel itself to have stopped and the digits not to be kg
			// already; moving a digit wheel only reclamps.
			final boolean kgUnitWheel = wheel == wvWeightUnit;
			if (kgUnitWheel & !(userInfo.curWeightUnit.equals("kg(s)")))
				if (userInfo.curWeightUnit.equals("lb(s)"))
				{
					// Digits read as one decimal value: bai 1, shi 5, ge 9, xiao 8 gives 1598 / 10
					// = 159.8.
					final float weigth = (wvWeightBai.getCurrentItem() * 1000 + wvWeightShi.getCurrentItem() * 100 + wvWeightGe.getCurrentItem() * 10 + wvWeightXiao.getCurrentItem()) / 10f;
					float valFloatKg = Method.getWeight_formLbtoKg(weigth);
					if (valFloatKg > 160d)
						valFloatKg = 160f;
					// The converted value is split back into digits by its tenths count, e.g. 72.5
					// kg gives 725, so bai 0, shi 7, ge 2, xiao 5.
					wvWeightBai.setCurrentItem(((int) (valFloatKg * 10)) / 1000);
					wvWeightShi.setCurrentItem(((int) (valFloatKg * 10)) % 1000 / 100);
					wvWeightGe.setCurrentItem(((int) (valFloatKg * 10)) % 1000 % 100 / 10);
					wvWeightXiao.setCurrentItem(((int) (valFloatKg * 10)) % 10);
					// Recording the new unit keeps a later stop of the unit wheel from converting
					// the same digits twice.
					userInfo.curWeightUnit = "kg(s)";
				}
				else if (userInfo.curWeightUnit.equals("st"))
				{
					// All five wheels form the stone text with leading zeros kept, e.g. 0,9,1,3,0
					// gives "09:13.0".
					String valStr = "" + wvWeightQian.getCurrentItem() + wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
					String valStrTest = valStr;
					float valFloatKg = Method.getWeight_fromSttoKg(valStr);
					valStrTest = "" + valFloatKg;
					if (valFloatKg > 160d)
						valFloatKg = 160f;
					wvWeightBai.setCurrentItem(((int) (valFloatKg * 10)) / 1000);
					valStrTest = "" + ((int) (valFloatKg * 10)) % 1000 / 100;
					wvWeightShi.setCurrentItem(((int) (valFloatKg * 10)) % 1000 / 100);
					wvWeightGe.setCurrentItem(((int) (valFloatKg * 10)) % 100 / 10);
					wvWeightXiao.setCurrentItem(((int) (valFloatKg * 10)) % 10);
					userInfo.curWeightUnit = "kg(s)";
				}
			// Keeps the kg value at most 160.0: bai above 1 drops to 1, then with bai 1 shi is
			// limited to 6, and at 16 the last two digits are forced to 0.
			select = wvWeightBai.getCurrentItem() > 1 ? 1 : wvWeightBai.getCurrentItem();
			wvWeightBai.setCurrentItem(select);
			if (wvWeightBai.getCurrentItem() == 1)
			{
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
				select = wvWeightShi.getCurrentItem() > 6 ? 6 : wvWeightShi.getCurrentItem();
				wvWeightShi.setCurrentItem(select);
				if (wvWeightShi.getCurrentItem() == 6)
				{
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					select = wvWeightGe.getCurrentItem() > 0 ? 0 : wvWeightGe.getCurrentItem();
					wvWeightGe.setCurrentItem(select);
					select = wvWeightXiao.getCurrentItem() > 0 ? 0 : wvWeightXiao.getCurrentItem();
					wvWeightXiao.setCurrentItem(select);
				}
			}
			else
			{
				// Below 100 kg every remaining digit may take the full 0–9 range again.
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				select = wvWeightShi.getCurrentItem() > 9 ? 9 : wvWeightShi.getCurrentItem();
				wvWeightShi.setCurrentItem(select);
				select = wvWeightGe.getCurrentItem() > 9 ? 9 : wvWeightGe.getCurrentItem();
				wvWeightGe.setCurrentItem(select);
				select = wvWeightXiao.getCurrentItem() > 9 ? 9 : wvWeightXiao.getCurrentItem();
				wvWeightXiao.setCurrentItem(select);
			}
			break;
		case 1:
			wvWeightBai.setLabel("");
			wvWeightQian.setVisibility(View.INVISIBLE);
			// Lb mode gives bai a 0–3 range so the value can reach the 352.7 lb limit.
			wvWeightBai.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
			wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			final boolean lbUnitWheel = wheel == wvWeightUnit;
			if (lbUnitWheel & !(userInfo.curHeightUnit.equals("lb(s)")))
				if (userInfo.curWeightUnit.equals("kg(s)"))
				{
					// Kg digits are read as in kg mode and the lb result is split back by its
					// tenths count, e.g. 154.5 gives bai 1, shi 5, ge 4, xiao 5.
					final float weigth = (wvWeightBai.getCurrentItem() * 1000 + wvWeightShi.getCurrentItem() * 100 + wvWeightGe.getCurrentItem() * 10 + wvWeightXiao.getCurrentItem()) / 10f;
					float valFloatKg = Method.getWeight_formKgtoLb(weigth);
					wvWeightBai.setCurrentItem(((int) (valFloatKg * 10)) / 1000);
					wvWeightShi.setCurrentItem(((int) (valFloatKg * 10)) % 1000 / 100);
					wvWeightGe.setCurrentItem(((int) (valFloatKg * 10)) % 1000 % 100 / 10);
					wvWeightXiao.setCurrentItem(((int) (valFloatKg * 10)) % 10);
					userInfo.curWeightUnit = "lb(s)";
				}
				else if (userInfo.curWeightUnit.equals("st"))
				{
					String valStr = "" + wvWeightQian.getCurrentItem() + wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
					String valStrTest = valStr;
					// Stone text goes straight to lb, using all five wheels with qian included.
					float valFloatLb = Method.getWeight_fromSttoLb(valStr);
					valStrTest = "" + valFloatLb;
					wvWeightBai.setCurrentItem(((int) (valFloatLb * 10)) / 1000);
					wvWeightShi.setCurrentItem(((int) (valFloatLb * 10)) % 1000 / 100);
					wvWeightGe.setCurrentItem(((int) (valFloatLb * 10)) % 100 / 10);
					wvWeightXiao.setCurrentItem(((int) (valFloatLb * 10)) % 10);
					userInfo.curWeightUnit = "lb(s)";
				}
			// Clamps chain digit by digit toward 352.7: bai at most 3; at 3, shi at most 5; at 35,
			// ge at most 2; at 352, xiao at most 7.
			select = wvWeightBai.getCurrentItem() > 3 ? 3 : wvWeightBai.getCurrentItem();
			wvWeightBai.setCurrentItem(select);
			if (wvWeightBai.getCurrentItem() == 3)
			{
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
				select = wvWeightShi.getCurrentItem() > 5 ? 5 : wvWeightShi.getCurrentItem();
				wvWeightShi.setCurrentItem(select);
				if (wvWeightShi.getCurrentItem() == 5)
				{
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
					select = wvWeightGe.getCurrentItem() > 2 ? 2 : wvWeightGe.getCurrentItem();
					wvWeightGe.setCurrentItem(select);
					if (wvWeightGe.getCurrentItem() == 2)
					{
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
						select = wvWeightXiao.getCurrentItem() > 7 ? 7 : wvWeightXiao.getCurrentItem();
						wvWeightXiao.setCurrentItem(select);
					}
					else
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				}
				else
				{
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				}
			}
			else
			{
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			}
			break;
		case 2:
			// Stone mode shows qian and labels bai with ":", so qian and bai give stones while
			// shi, ge and xiao give pounds with a tenth; shi spans 0–1 here.
			wvWeightQian.setVisibility(View.VISIBLE);
			wvWeightBai.setLabel(":");
			wvWeightQian.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
			wvWeightBai.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
			wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			final boolean stUnitWheel = wheel == wvWeightUnit;
			if (stUnitWheel & !(userInfo.curWeightUnit.equals("st")))
				if (userInfo.curWeightUnit.equals("kg(s)"))
				{
					// Only bai through xiao are read as the kg or lb value, since qian is not part
					// of those formats.
					final float weigth = (wvWeightBai.getCurrentItem() * 1000 + wvWeightShi.getCurrentItem() * 100 + wvWeightGe.getCurrentItem() * 10 + wvWeightXiao.getCurrentItem()) / 10f;
					final String valSt = Method.getWeight_fromKgtoSt(weigth);
					// The helper's text must be "stones:pounds" with an integer before the colon
					// and a number after it, or parsing throws; "11:12.5" gives qian 1, bai 1, shi
					// 1, ge 2, xiao 5.
					wvWeightQian.setCurrentItem(Integer.parseInt(valSt.split(":")[0]) / 10);
					wvWeightBai.setCurrentItem(Integer.parseInt(valSt.split(":")[0]) % 10);
					wvWeightShi.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) / 100);
					wvWeightGe.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) % 100 / 10);
					wvWeightXiao.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) % 10);
					userInfo.curWeightUnit = "st";
				}
				else if (userInfo.curWeightUnit.equals("lb(s)"))
				{
					final float weigth = (wvWeightBai.getCurrentItem() * 1000 + wvWeightShi.getCurrentItem() * 100 + wvWeightGe.getCurrentItem() * 10 + wvWeightXiao.getCurrentItem()) / 10f;
					final String valSt = Method.getWeight_fromLbtoSt(weigth);
					wvWeightQian.setCurrentItem(Integer.parseInt(valSt.split(":")[0]) / 10);
					wvWeightBai.setCurrentItem(Integer.parseInt(valSt.split(":")[0]) % 10);
					wvWeightShi.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) / 100);
					wvWeightGe.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) % 100 / 10);
					wvWeightXiao.setCurrentItem((int) (Float.parseFloat(valSt.split(":")[1]) * 10) % 10);
					userInfo.curWeightUnit = "st";
				}
			// Clamps chain toward 25 st 2.7 lb, the same weight as 352.7 lb: qian at most 2; at
			// qian 2, bai at most 5; at 25 st, shi is forced to 0, ge at most 2 and, at ge 2, xiao
			// at most 7.
			select = wvWeightQian.getCurrentItem() > 2 ? 2 : wvWeightQian.getCurrentItem();
			wvWeightQian.setCurrentItem(select);
			if (wvWeightQian.getCurrentItem() == 2)
			{
				wvWeightBai.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
				select = wvWeightBai.getCurrentItem() > 5 ? 5 : wvWeightBai.getCurrentItem();
				wvWeightBai.setCurrentItem(select);
				if (wvWeightBai.getCurrentItem() == 5)
				{
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					wvWeightShi.setCurrentItem(0);
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
					select = wvWeightGe.getCurrentItem() > 2 ? 2 : wvWeightGe.getCurrentItem();
					wvWeightGe.setCurrentItem(select);
					if (wvWeightGe.getCurrentItem() == 2)
					{
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
						select = wvWeightXiao.getCurrentItem() > 7 ? 7 : wvWeightXiao.getCurrentItem();
						wvWeightXiao.setCurrentItem(select);
					}
					else
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				}
				else
				{
					// Below 25 st the pounds take two digits, with the tens digit limited to 1.
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
					select = wvWeightShi.getCurrentItem() > 1 ? 1 : wvWeightShi.getCurrentItem();
					wvWeightShi.setCurrentItem(select);
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				}
			}
			else
			{
				wvWeightBai.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
				select = wvWeightShi.getCurrentItem() > 1 ? 1 : wvWeightShi.getCurrentItem();
				wvWeightShi.setCurrentItem(select);
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			}
			// With a pound tens digit of 1, ge is capped at 3 so the pound part stays at most
			// 13.9, below one full stone of 14 lb.
			if (wvWeightShi.getCurrentItem() == 1)
			{
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
				if (wvWeightGe.getCurrentItem() > 3)
					wvWeightGe.setCurrentItem(3);
			}
			break;
		}
		String showValue = "" + wvWeightQian.getCurrentItem() + " " + wvWeightBai.getCurrentItem() + " " + wvWeightShi.getCurrentItem() + " " + wvWeightGe.getCurrentItem() + " "
				+ wvWeightXiao.getCurrentItem() + " " + wvWeightUnit.getCurrentItem();
	}

	/**
	 * Marks that a wheel is moving; onScrollingFinished clears the flag again.
	 */
	@Override
	public void onScrollingStarted(final WheelView wheel)
	{
		userInfo.timeScrolled = true;
	}
}
