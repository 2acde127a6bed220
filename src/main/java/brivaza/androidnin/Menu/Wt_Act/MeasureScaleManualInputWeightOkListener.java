/*
 * Commits the weight wheels. It writes the value as text into ed_weight and sets the unit labels
 * of the weight, bone mass and muscle fields. When the chosen unit differs from the one shown in
 * ed_weightUnit, non-empty bone mass and muscle values are re-expressed in the new unit through
 * Method helpers. Finally the unit code is stored through Method.upDataWeightUnit for
 * Method.currentUser, and then the dialog closes.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

/**
 * 体重单位OK按钮的点击事件
 * 
 */
class MeasureScaleManualInputWeightOkListener implements DialogInterface.OnClickListener {

	/**
	 * These are the same wheels the weight scroll listener shapes. The value in tenths is
	 * Bai*1000+Shi*100+Ge*10+Xiao, and Qian is read only for st.
	 */
	private final WheelView wvWeightUnit, wvWeightBai, wvWeightShi, wvWeightGe, wvWeightXiao, wvWeightQian;
	final Measure_Scale_ManualInput activity;

	MeasureScaleManualInputWeightOkListener(Measure_Scale_ManualInput mainActivity, WheelView weightUnit, WheelView weightBai, WheelView weightShi, WheelView weightGe, WheelView weightXiao,
			WheelView weightQian) {
		activity=mainActivity;
		this.wvWeightUnit = weightUnit;
		this.wvWeightBai = weightBai;
		this.wvWeightShi = weightShi;
		this.wvWeightGe = weightGe;
		this.wvWeightXiao = weightXiao;
		this.wvWeightQian = weightQian;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// This is the unit code sent to upDataWeightUnit: 2 for kg(s), 1 for lb(s) and 0 for st.
		// Any unit index other than 0 or 1 maps to 0 and "st".
		int unit = 1;
		// This is the previously shown unit, read before the labels are overwritten at the end of
		// each case. It decides which helper converts the bone mass and muscle fields.
		String curUnit = activity.ed_weightUnit.getText().toString();
		String upUnit = "";
		if (wvWeightUnit.getCurrentItem() == 0) {
			upUnit = "kg(s)";
			unit = 2;
		} else if (wvWeightUnit.getCurrentItem() == 1) {
			unit = 1;
			upUnit = "lb(s)";
		} else {
			unit = 0;
			upUnit = "st";
		}

		switch (wvWeightUnit.getCurrentItem()) {
		case 0:// 公斤
			// This builds text like "072.5", and the trimming below turns it into "72.5". Bai 0,
			// Shi 0, Ge 5, Xiao 0 ends as "5.0".
			String userWeight_kg = wvWeightBai.getCurrentItem() + "" + wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			// 如果百位=0, 去除val值int类型的百位
			if (wvWeightBai.getCurrentItem() == 0) {
				userWeight_kg = wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			// 如果百位和十位同时=0, 去除val值int类型的百位和十位
			if (wvWeightBai.getCurrentItem() == 0 && wvWeightShi.getCurrentItem() == 0) {
				userWeight_kg = wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			// 判断：最大重量不超过159.9kg，不设最小体重
			if (Float.parseFloat(userWeight_kg) > 159.9) {
				userWeight_kg = "159.9";
			}
			// Only a real unit change converts the other fields, and empty fields are skipped. If
			// the previous unit is neither lb(s) nor st, the float stays 0 and the field shows
			// "0.0".
			if (!curUnit.equals(upUnit)) {
				// 如果骨量不为空，跟着转换
				if (!activity.ed_bonemass.getText().toString().trim().equals("")) {
					float bonemass_lb = 0;
					if (curUnit.equals("lb(s)")) {
						bonemass_lb = Method.getWeight_formLbtoKg(Float.parseFloat(activity.ed_bonemass.getText().toString().trim()));
					}
					if (curUnit.equals("st")) {
						// The st helper receives the field text as it is, for example "12:05.5",
						// while the lb(s) path first parses the text as a float, which throws on
						// non-numeric text.
						bonemass_lb = Method.getWeight_fromSttoKg(activity.ed_bonemass.getText().toString().trim());
					}
					// The float is written with Java's default float text, without rounding to one
					// decimal.
					activity.ed_bonemass.setText(bonemass_lb + "");
				}
				// 如果肌肉量不为空，跟着转换
				if (!activity.ed_muscle.getText().toString().trim().equals("")) {
					float muscle2_lb = 0;
					if (curUnit.equals("lb(s)")) {
						muscle2_lb = Method.getWeight_formLbtoKg(Float.parseFloat(activity.ed_muscle.getText().toString().trim()));
					}
					if (curUnit.equals("st")) {
						muscle2_lb = Method.getWeight_fromSttoKg(activity.ed_muscle.getText().toString().trim());
					}
					activity.ed_muscle.setText(muscle2_lb + "");
				}
			}
			// The labels change only after the conversions above have read curUnit.
			activity.ed_weight.setText(userWeight_kg);
			activity.ed_weightUnit.setText("kg(s)");
			activity.ed_bonemassUnit.setText("kg(s)");
			activity.ed_muscleUnit.setText("kg(s)");
			break;
		case 1:// 磅
			// This uses the same leading-zero trimming as kg(s), so Bai 1, Shi 7, Ge 6, Xiao 4
			// gives "176.4".
			String userWeight_lb = wvWeightBai.getCurrentItem() + "" + wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			// 如果百位=0, 去除val值int类型的百位
			if (wvWeightBai.getCurrentItem() == 0) {
				userWeight_lb = wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			// 如果百位和十位同时=0, 去除val值int类型的百位和十位
			if (wvWeightBai.getCurrentItem() == 0 && wvWeightShi.getCurrentItem() == 0) {
				userWeight_lb = wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			}
			// 判断：最大重量不超过352.7lb，不设最小体重
			if (Float.parseFloat(userWeight_lb) > 352.7) {
				userWeight_lb = "352.7";
			}
			// kg(s) and st sources go through getWeight_formKgtoLb or getWeight_fromSttoLb. Any
			// other previous unit leaves 0 and writes "0.0".
			if (!curUnit.equals(upUnit)) {
				// 如果骨量不为空，跟着转换
				if (!activity.ed_bonemass.getText().toString().trim().equals("")) {
					float bonemass_lb = 0;
					if (curUnit.equals("kg(s)")) {
						bonemass_lb = Method.getWeight_formKgtoLb(Float.parseFloat(activity.ed_bonemass.getText().toString().trim()));
					}
					if (curUnit.equals("st")) {
						bonemass_lb = Method.getWeight_fromSttoLb(activity.ed_bonemass.getText().toString().trim());
					}
					activity.ed_bonemass.setText(bonemass_lb + "");
				}
				// 如果肌肉量不为空，跟着转换
				if (!activity.ed_muscle.getText().toString().trim().equals("")) {
					float muscle2_lb = 0;
					if (curUnit.equals("kg(s)")) {
						muscle2_lb = Method.getWeight_formKgtoLb(Float.parseFloat(activity.ed_muscle.getText().toString().trim()));
					}
					if (curUnit.equals("st")) {
						muscle2_lb = Method.getWeight_fromSttoLb(activity.ed_muscle.getText().toString().trim());
					}
					activity.ed_muscle.setText(muscle2_lb + "");
				}
			}
			activity.ed_weight.setText(userWeight_lb);
			activity.ed_weightUnit.setText("lb(s)");
			activity.ed_bonemassUnit.setText("lb(s)");
			activity.ed_muscleUnit.setText("lb(s)");
			break;
		case 2:// 英石
			String userWeight_st;
			// There are four layouts, chosen by which of Qian and Shi are zero. Qian 0 with Shi 1
			// gives "9:12.5"; Qian 1 with Shi 0 gives "12:5.3"; both zero gives "9:5.3"; otherwise
			// "12:13.5". Bai is kept even at 0, giving for example "0:5.0".
			if (wvWeightQian.getCurrentItem() == 0 & wvWeightShi.getCurrentItem() != 0) {
				// 百位=0
			userWeight_st = wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
			} else if (wvWeightQian.getCurrentItem() != 0 & wvWeightShi.getCurrentItem() == 0) {
				// 十位=0
			userWeight_st = wvWeightQian.getCurrentItem() + "" + wvWeightBai.getCurrentItem() + ":" + wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
			} else if (wvWeightQian.getCurrentItem() == 0 & wvWeightShi.getCurrentItem() == 0) {
				// 百位和十位都=0
			userWeight_st = wvWeightBai.getCurrentItem() + ":" + wvWeightGe.getCurrentItem() + "." + wvWeightXiao.getCurrentItem();
			} else {
				userWeight_st = wvWeightQian.getCurrentItem() + "" + wvWeightBai.getCurrentItem() + ":" + wvWeightShi.getCurrentItem() + "" + wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
			}
			// 判断：最大重量不超过160kg，不设最小体重
			float weight_kg = Method.getWeight_fromSttoKg(userWeight_st);
			// The kg(s) value serves only this test. Above 160, the text becomes whatever
			// Method.getWeightfromSTorLBtoKG returns for "160.0 kg(s)".
			if (weight_kg > 160) {
				userWeight_st = Method.getWeightfromSTorLBtoKG("160.0 kg(s)");
			}
			// Previous kg(s) or lb(s) values become stone text through getWeight_fromKgtoSt2 or
			// getWeight_fromLbtoSt. For any other previous unit the text stays null, and that null
			// is passed to setText.
			if (!curUnit.equals(upUnit)) {
				// 如果骨量不为空，跟着转换
				if (!activity.ed_bonemass.getText().toString().trim().equals("")) {
					String bonemass_st = null;
					if (curUnit.equals("kg(s)")) {
						bonemass_st = Method.getWeight_fromKgtoSt2(Float.parseFloat(activity.ed_bonemass.getText().toString().trim()));
					}
					if (curUnit.equals("lb(s)")) {
						bonemass_st = Method.getWeight_fromLbtoSt(Float.parseFloat(activity.ed_bonemass.getText().toString().trim()));
					}
					activity.ed_bonemass.setText(bonemass_st);
				}
				// 如果肌肉量不为空，跟着转换
				if (!activity.ed_muscle.getText().toString().trim().equals("")) {
					String muscle2_st = null;
					if (curUnit.equals("kg(s)")) {
						muscle2_st = Method.getWeight_fromKgtoSt2(Float.parseFloat(activity.ed_muscle.getText().toString().trim()));
					}
					if (curUnit.equals("lb(s)")) {
						muscle2_st = Method.getWeight_fromLbtoSt(Float.parseFloat(activity.ed_muscle.getText().toString().trim()));
					}
					activity.ed_muscle.setText(muscle2_st);
				}
			}
			activity.ed_weight.setText(userWeight_st);
			activity.ed_weightUnit.setText("st");
			activity.ed_bonemassUnit.setText("st");
			activity.ed_muscleUnit.setText("st");
			break;
		default:
			break;
		}
		// This runs after every case, default included, so a unit code is stored even when no
		// field changed. The dialog is dismissed only after the call returns.
		new Method(activity).upDataWeightUnit(activity,unit, Method.currentUser);
		dialog.dismiss();
	}

}
