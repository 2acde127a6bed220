/*
 * Applies the bone-mass dialog. It builds the bone-mass text from the digit wheels in the unit
 * chosen on the unit wheel (0 kg, 1 lb, 2 st), caps it, and writes it to the bone-mass field. When
 * that unit differs from the one the weight field currently shows, the weight and muscle fields
 * are also converted to it. All three unit labels are then set to the chosen unit, and the choice
 * is saved for the current user through Method.upDataWeightUnit before the dialog closes.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

// 确定方法
class MeasureScaleManualInputBoneMassOkListener implements DialogInterface.OnClickListener {
	final Measure_Scale_ManualInput owner;
	/**
	 * In kg and lb modes Bai, Shi, Ge and Xiao are the hundreds, tens, units and tenths digits. In
	 * st mode the text is Qian and Bai, then a colon, then Shi, Ge and a tenths digit from Xiao.
	 */
	private final  WheelView wvWeightUnit ;
	private final  WheelView wvWeightBai ;
	private final  WheelView wvWeightShi ;
	private final  WheelView wvWeightGe ;
	private final  WheelView wvWeightXiao ;
	private final  WheelView wvWeightQian ;

	MeasureScaleManualInputBoneMassOkListener(Measure_Scale_ManualInput owner, WheelView wvWeightUnit,
						   WheelView wvWeightBai, WheelView wvWeightShi, WheelView wvWeightGe,
						   WheelView wvWeightXiao, WheelView wvWeightQian) {
		this.owner = owner;
		this.wvWeightUnit = wvWeightUnit;
		this.wvWeightBai = wvWeightBai;
		this.wvWeightShi = wvWeightShi;
		this.wvWeightGe = wvWeightGe;
		this.wvWeightXiao = wvWeightXiao;
		this.wvWeightQian = wvWeightQian;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newString = null;
		// weightunit is the code passed to upDataWeightUnit (2 for kg, 1 for lb, 0 for st), and
		// nwside is the matching label compared with the weight field's current unit.
		int weightunit = 1;
		float newkg = 0;
		// The weight unit label before this dialog applies decides whether the weight and muscle
		// fields need converting.
		String strweightunit = owner.ed_weightUnit.getText().toString();
		String nwside = null;
		if (wvWeightUnit.getCurrentItem() == 0) {
			nwside = "kg(s)";
			weightunit = 2;
		} else if(wvWeightUnit.getCurrentItem() == 1) {


			nwside = "lb(s)";
			weightunit = 1;
		}else{

			nwside = "st";
			weightunit = 0;
		}


		switch (wvWeightUnit.getCurrentItem()) {
			case 1:
				// 磅,lb[pound]

				newString = wvWeightBai.getCurrentItem() + ""
						+ wvWeightShi.getCurrentItem()
						+ wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
				// Leading zero digits are dropped, so wheels 0, 0, 7, 2 give 7.2 rather than
				// 007.2.
				if (wvWeightBai.getCurrentItem() == 0) {
					newString = wvWeightShi.getCurrentItem() + ""
							+ wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
				}
				if (wvWeightBai.getCurrentItem() == 0
						&& wvWeightShi.getCurrentItem() == 0) {
					newString = wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
				}

				if (Float.parseFloat(newString) > 352.7) {
					newString = "352.7";
				}


				// Only on a unit change: muscle, then weight, are converted to lb from kg or st. A
				// field that is empty stays empty and is not rewritten.
				if (!strweightunit.equals(nwside)) {
					if (!owner.ed_muscle.getText().toString().trim().equals("")) {
						if (strweightunit.equals("kg(s)")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							float after = Method.getWeight_formKgtoLb(newkg);
							strkg = "转换之后：" + after;
							newkg = after;
						}
						if (strweightunit.equals("st")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							String strkg = "转换之前：" + string;
							float after =Method.getWeight_fromSttoLb(owner.ed_muscle.getText().toString().trim());
							strkg = "转换之后：" + after;
							newkg = after;
						}
						owner.ed_muscle.setText(newkg + "");
					}
					if (!owner.ed_weight.getText().toString().trim().equals("")) {
						if (strweightunit.equals("kg(s)")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							float after = Method.getWeight_formKgtoLb(newkg);
							strkg = "转换之后：" + after;
							newkg = after;
						}
						if (strweightunit.equals("st")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							String strkg = "转换之前：" + string;
							float after =Method.getWeight_fromSttoLb(owner.ed_weight.getText().toString().trim());
							strkg = "转换之后：" + after;
							newkg = after;
						}
						owner.ed_weight.setText(newkg + "");
					}
				}
				owner.ed_bonemass.setText(newString);
				owner.ed_bonemassUnit.setText("lb(s)");
				owner.ed_weightUnit.setText("lb(s)");
				owner.ed_muscleUnit.setText("lb(s)");
				break;
			// The digits are assembled the same way as for lb, and any value above 159.9 kg is
			// capped.
			case 0:
				// 千克, kg[kilogram]

				newString = wvWeightBai.getCurrentItem() + ""
						+ wvWeightShi.getCurrentItem()
						+ wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem();
				if (wvWeightBai.getCurrentItem() == 0) {
					newString = wvWeightShi.getCurrentItem() + ""
							+ wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
				}
				if (wvWeightBai.getCurrentItem() == 0
						&& wvWeightShi.getCurrentItem() == 0) {
					newString = wvWeightGe.getCurrentItem() + "."
							+ wvWeightXiao.getCurrentItem();
				}

				if (Float.parseFloat(newString) > 159.9) {
					newString = "159.9";
				}

				// Here weight is converted before muscle, each from lb or st to kg, and again only
				// when the field is not empty.
				if (!strweightunit.equals(nwside)) {
					if (!owner.ed_weight.getText().toString().trim().equals("")) {
						if (strweightunit.equals("lb(s)")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							float after = Method.getWeight_formLbtoKg(newkg);
							strkg = "转换之后：" + after;
							newkg = after;
						}
						if (strweightunit.equals("st")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							String strkg = "转换之前：" + string;
							float after = Method.getWeight_fromSttoKg(owner.ed_weight.getText().toString().trim());
							strkg = "转换之后：" + after;
							newkg = after;
						}
						owner.ed_weight.setText(newkg + "");
					}
					if (!owner.ed_muscle.getText().toString().trim().equals("")) {
						if (strweightunit.equals("lb(s)")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							float after = Method.getWeight_formLbtoKg(newkg);
							strkg = "转换之后：" + after;
							newkg = after;
						}
						if (strweightunit.equals("st")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							String strkg = "转换之前：" + string;
							float after = Method.getWeight_fromSttoKg(owner.ed_muscle.getText().toString().trim());
							strkg = "转换之后：" + after;
							newkg = after;
						}
						owner.ed_muscle.setText(newkg + "");
					}
				}
				owner.ed_bonemass.setText(newString);
				owner.ed_bonemassUnit.setText("kg(s)");
				owner.ed_weightUnit.setText("kg(s)");
				owner.ed_muscleUnit.setText("kg(s)");
				break;
			// The stone text keeps its colon form with no zero trimming, so wheels 1, 2, 0, 5, 3
			// give 12:05.3.
			case 2:
				// 英石,st[stone]

				newString = wvWeightQian.getCurrentItem() + "" + wvWeightBai.getCurrentItem()+":"
						+ wvWeightShi.getCurrentItem()
						+ wvWeightGe.getCurrentItem() + "."
						+ wvWeightXiao.getCurrentItem() ;

				// The cap compares Method.weightConvert(newString, 2), parsed as a float, with
				// 160. Above that, the text becomes what getWeightfromSTorLBtoKG returns for 160.0
				// kg(s).
				float aFloat = Float.parseFloat(Method.weightConvert(newString, 2));
				String before ="val:" + newString + " valFloat:" + aFloat;

				if (aFloat > 160) {
					newString = Method.getWeightfromSTorLBtoKG("160.0 kg(s)");
					String after ="val:" + newString + " valFloat:" + aFloat;
				}

				// Conversions into st give strings: kg goes through getWeight_fromKgtoSt2 and lb
				// through getWeight_fromLbtoSt. str is reused for both fields and recomputed for
				// each field that is not empty.
				if (!strweightunit.equals(nwside)) {
					String str = null;
					if (!owner.ed_muscle.getText().toString().trim().equals("")) {
						if (strweightunit.equals("kg(s)")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							str = Method.getWeight_fromKgtoSt2(newkg);
							strkg = "转换之后：" + str;
						}
						if (strweightunit.equals("lb(s)")) {
							String string = owner.ed_muscle.getText().toString()
									.trim();
							float before0 = Float.parseFloat(string);
							String strkg = "转换之前：" + before0;
							str = Method.getWeight_fromLbtoSt(Float.parseFloat(owner.ed_muscle.getText().toString().trim()));
							strkg = "转换之后：" + str;
						}
						owner.ed_muscle.setText(str);
					}
					if (!owner.ed_weight.getText().toString().trim().equals("")) {
						if (strweightunit.equals("kg(s)")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							newkg = Float.parseFloat(string);
							String strkg = "转换之前：" + newkg;
							str = Method.getWeight_fromKgtoSt2(newkg);
							strkg = "转换之后：" + str;

						}
						if (strweightunit.equals("lb(s)")) {
							String string = owner.ed_weight.getText().toString()
									.trim();
							float before0 = Float.parseFloat(string);
							String strkg = "转换之前：" + before0;
							str = Method.getWeight_fromLbtoSt(Float.parseFloat(owner.ed_weight.getText().toString().trim()));
							strkg = "转换之后：" + str;

						}
						owner.ed_weight.setText(str);
					}
				}
				owner.ed_bonemass.setText(newString);
				owner.ed_bonemassUnit.setText("st");
				owner.ed_weightUnit.setText("st");
				owner.ed_muscleUnit.setText("st");
				break;

		}
		// The unit is saved only after every field and label has been rewritten, using the code
		// chosen at the top of this method.
		Method method = new Method(owner);

		method.upDataWeightUnit(owner, weightunit, Method.currentUser);

		dialog.dismiss();
	}
}
