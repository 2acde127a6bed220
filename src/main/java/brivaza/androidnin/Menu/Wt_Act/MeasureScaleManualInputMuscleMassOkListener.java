/*
 * Confirm handler for the muscle-mass wheel picker. It reads a unit choice and the digit wheels,
 * builds the muscle value as text in that unit, caps it, writes it to ed_muscle and sets the
 * muscle, bone-mass and weight unit labels to the chosen unit. When that unit differs from the one
 * shown beside weight, non-blank weight and bone-mass values are first converted with Method
 * helpers. Finally the unit choice is saved through upDataWeightUnit for Method.currentUser, and
 * the dialog is closed.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputMuscleMassOkListener
  implements DialogInterface.OnClickListener
{
  final Measure_Scale_ManualInput outer;
  /**
   * Unit wheel indices 0, 1 and 2 select kg(s), lb(s) and st; the other wheels supply the digits
   * joined below, and wvWeightQian is used only in the st case.
   */
  private final WheelView wvWeightUnit;
  private final WheelView wvWeightBai;
  private final WheelView wvWeightShi;
  private final WheelView wvWeightGe;
  private final WheelView wvWeightXiao;
  private final WheelView wvWeightQian;

  MeasureScaleManualInputMuscleMassOkListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput, WheelView paramWheelView1, WheelView paramWheelView2, WheelView paramWheelView3, WheelView paramWheelView4, WheelView paramWheelView5, WheelView paramWheelView6)
  {
    this.outer = paramMeasure_Scale_ManualInput;
    this.wvWeightUnit = paramWheelView1;
    this.wvWeightBai = paramWheelView2;
    this.wvWeightShi = paramWheelView3;
    this.wvWeightGe = paramWheelView4;
    this.wvWeightXiao = paramWheelView5;
    this.wvWeightQian = paramWheelView6;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int ParamInt)
  {
    float f1= 0.0F;
    String stWeight = null;
          String val = null;
    // quan is the unit code passed to upDataWeightUnit: 2 for kg(s), 1 for lb(s), 0 for st.
    int quan=1;
    float valFloat;
    // ww is the unit label currently shown for weight; comparing it with the new label decides
    // whether existing values must be converted.
    String ww = this.outer.ed_weightUnit.getText().toString();
    String action="";
    if (this.wvWeightUnit.getCurrentItem() == 0) {
      action = "kg(s)";
      quan = 2;
    }
    else if (this.wvWeightUnit.getCurrentItem() == 1) {
      action = "lb(s)";
      quan = 1;
    }
    else {
      // Any index above 1 maps to st here, but only indices 0 to 2 have a case below, so a higher
      // index changes no text and still saves code 0.
      action = "st";
      quan = 0;
    }
        switch (this.wvWeightUnit.getCurrentItem())
        {
    case 0: 
            // digits are concatenated as text, not added
            val = String.valueOf(this.wvWeightBai.getCurrentItem()) + this.wvWeightShi.getCurrentItem() + this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            // Leading zero digits are dropped: wheels 0, 7, 5, 3 give "075.3", which becomes
            // "75.3".
            if (this.wvWeightBai.getCurrentItem() == 0) {
              val = String.valueOf(this.wvWeightShi.getCurrentItem()) + this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            }
            // With two leading zeros only the units digit stays, so 0, 0, 5, 3 give "5.3".
            if ((this.wvWeightBai.getCurrentItem() == 0) && (this.wvWeightShi.getCurrentItem() == 0)) {
              val = this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            }
            // Values above 159.9 are replaced by 159.9 in kg.
            if (Float.parseFloat(val) > 159.9) {
              val = "159.9";
            }
            // Conversion runs only when the unit changes, for example from lb(s) to kg(s), so
            // values already in kg are not converted again.
            if (!ww.equals(action))
            {
              if (!this.outer.ed_weight.getText().toString().trim().equals("")) {
                float weightKg = 0.0F;
                if (ww.equals("lb(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_weight.getText().toString().trim());
                  weightKg = Method.getWeight_formLbtoKg(valFloat);
                }
                if (ww.equals("st"))
                {
                  weightKg = Method.getWeight_fromSttoKg(this.outer.ed_weight.getText().toString().trim());
                }
                // If ww is neither lb(s) nor st, weightKg stays 0 and "0.0" is written.
                this.outer.ed_weight.setText(weightKg + "");
              }
              if (!this.outer.ed_bonemass.getText().toString().trim().equals(""))
              {
                if (ww.equals("lb(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim());
                  f1 = Method.getWeight_formLbtoKg(valFloat);
                }
                if (ww.equals("st"))
                {
                  f1 = Method.getWeight_fromSttoKg(this.outer.ed_bonemass.getText().toString().trim());
                }
                this.outer.ed_bonemass.setText(f1 + "");
              }
            }
            // All three unit labels are set to the same unit, so each field's label matches its
            // converted value.
            this.outer.ed_muscle.setText(val);
            this.outer.ed_muscleUnit.setText("kg(s)");
            this.outer.ed_bonemassUnit.setText("kg(s)");
            this.outer.ed_weightUnit.setText("kg(s)");
            break;
    case 1: 
            // Same digit joining and leading-zero rules as the kg case.
            val = String.valueOf(this.wvWeightBai.getCurrentItem()) + this.wvWeightShi.getCurrentItem() + this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            if (this.wvWeightBai.getCurrentItem() == 0) {
              val = String.valueOf(this.wvWeightShi.getCurrentItem()) + this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            }
            if ((this.wvWeightBai.getCurrentItem() == 0) && (this.wvWeightShi.getCurrentItem() == 0)) {
              val = this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            }
            // Values above 352.7 are capped at 352.7 in lb.
            if (Float.parseFloat(val) > 352.7) {
              val = "352.7";
            }
            if (!ww.equals(action))
            {
              if (!this.outer.ed_bonemass.getText().toString().trim().equals(""))
              {
                float bonemassLb = 0.0F;
                if (ww.equals("kg(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim());
                  bonemassLb = Method.getWeight_formKgtoLb(valFloat);
                }
                if (ww.equals("st"))
                {
                  bonemassLb = Method.getWeight_fromSttoLb(this.outer.ed_bonemass.getText().toString().trim());
                }
                this.outer.ed_bonemass.setText(bonemassLb + "");
              }
              if (!this.outer.ed_weight.getText().toString().trim().equals(""))
              {
                if (ww.equals("kg(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_weight.getText().toString().trim());
                  f1 = Method.getWeight_formKgtoLb(valFloat);
                }
                if (ww.equals("st"))
                {
                  f1 = Method.getWeight_fromSttoLb(this.outer.ed_weight.getText().toString().trim());
                }
                this.outer.ed_weight.setText(f1 + "");
              }
            }
            this.outer.ed_muscle.setText(val);
            this.outer.ed_muscleUnit.setText("lb(s)");
            this.outer.ed_bonemassUnit.setText("lb(s)");
            this.outer.ed_weightUnit.setText("lb(s)");
            break;
    case 2: 
            // wvWeightQian and wvWeightBai form the part before ':' and the other three the part
            // after it, so 1, 2, 0, 5, 3 give "12:05.3"; no leading zeros are dropped here.
            val = String.valueOf(this.wvWeightQian.getCurrentItem()) + this.wvWeightBai.getCurrentItem() + ":" + this.wvWeightShi.getCurrentItem() + this.wvWeightGe.getCurrentItem() + "." + this.wvWeightXiao.getCurrentItem();
            // The text goes through Method.weightConvert with argument 2, and the result is parsed
            // as a float and checked against 160.0; a result that is not a number throws here.
            valFloat = Float.parseFloat(Method.weightConvert(val, 2));
            String tag = "val:" + val + " valFloat:" + valFloat;
            if (valFloat > 160.0)
            {
              // Above the limit, val becomes whatever Method.getWeightfromSTorLBtoKG returns for
              // "160.0 kg(s)".
              val = Method.getWeightfromSTorLBtoKG("160.0 kg(s)");
              tag = "val:" + val + " valFloat:" + valFloat;
            }
            // Stone values come back as text from getWeight_fromKgtoSt2 or getWeight_fromLbtoSt
            // and are written as returned.
            if (!ww.equals(action))
            {
              if (!this.outer.ed_bonemass.getText().toString().trim().equals(""))
              {
                String bonemassSt = null;
                if (ww.equals("kg(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim());
                  bonemassSt = Method.getWeight_fromKgtoSt2(Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim()));
                }
                if (ww.equals("lb(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim());
                  bonemassSt = Method.getWeight_fromLbtoSt(Float.parseFloat(this.outer.ed_bonemass.getText().toString().trim()));
                }
                this.outer.ed_bonemass.setText(bonemassSt);
              }
              if (!this.outer.ed_weight.getText().toString().trim().equals(""))
              {
                if (ww.equals("kg(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_weight.getText().toString().trim());
                  stWeight = Method.getWeight_fromKgtoSt2(Float.parseFloat(this.outer.ed_weight.getText().toString().trim()));
                }
                if (ww.equals("lb(s)"))
                {
                  valFloat = Float.parseFloat(this.outer.ed_weight.getText().toString().trim());
                  stWeight = Method.getWeight_fromLbtoSt(Float.parseFloat(this.outer.ed_weight.getText().toString().trim()));
                }
                this.outer.ed_weight.setText(stWeight);
              }
            }
            this.outer.ed_muscle.setText(val);
            this.outer.ed_muscleUnit.setText("st");
            this.outer.ed_bonemassUnit.setText("st");
            this.outer.ed_weightUnit.setText("st");
    }
    // Runs for every unit choice, after the fields are updated, and saves quan for
    // Method.currentUser before the dialog closes.
    new Method(this.outer).upDataWeightUnit(this.outer, quan, Method.currentUser);
    paramDialogInterface.dismiss();
  }
}
