/*
 * Handles OK in the systolic wheel dialog. It reads the unit wheel and the hundreds and ones
 * wheels, takes the tens digit from bpShi_final, clamps the reading to the selected unit's range
 * and writes it to the systolic text view. It also saves the unit for the current user and
 * relabels both unit views. When the unit differs from the user's stored one, it converts the
 * diastolic text to the new unit. Finally, a diastolic value above the systolic one is lowered to
 * match it.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivitySystolicOkListener implements DialogInterface.OnClickListener {
    final Measure_InputActivity activity;
    private final WheelView unitWheel;
    private final WheelView bai;
    private final WheelView ge;

    MeasureInputActivitySystolicOkListener(Measure_InputActivity activity, WheelView unitWheel, WheelView bai, WheelView ge) {
        this.activity = activity;
        this.unitWheel = unitWheel;
        this.bai = bai;
        this.ge = ge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String unit;
        // Unit wheel item 0 means mmHg; every other item means kPa.
        if (this.unitWheel.getCurrentItem() == 0) {
            unit = "mmHg";
        } else {
            unit = "kPa";
        }
        boolean unitChanged = false;
        // Checked before the unit is saved for the user further down; unitChanged decides whether
        // the diastolic text still holds the old unit and must be converted.
        if (Method.currentUser.getBpUnit_int() != this.unitWheel.getCurrentItem()) {
            unitChanged = true;
        }
        this.activity.myUnit = this.unitWheel.getCurrentItem();
        int num5;
        String info = "bai=" + this.bai.getCurrentItem() + " shi=" + this.activity.bpShi_final + " ge=" + this.ge.getCurrentItem();
        String result;
        if (unit.equals("mmHg")) {
            // Example: bai 1, bpShi_final 2 and ge 5 give 125 mmHg. Results outside 60..260 are
            // clamped to the nearer bound.
            num5 = this.bai.getCurrentItem() * 100 + this.activity.bpShi_final * 10 + this.ge.getCurrentItem();
            if (num5 > 260) {
                num5 = 260;
            }
            if (num5 < 60) {
                num5 = 60;
            }
            result = String.valueOf(num5);
        } else {
            // In kPa the wheels hold tenths. For example, bai 1, bpShi_final 6 and ge 0 give 160,
            // which is clamped to 80..347 and then shown as "16.0".
            num5 = this.bai.getCurrentItem() * 100 + this.activity.bpShi_final * 10 + this.ge.getCurrentItem();
            if (num5 > 347) {
                num5 = 347;
            }
            if (num5 < 80) {
                num5 = 80;
            }
            result = String.valueOf(num5 / 10.0f);
        }
        // Stores the selected unit index for the current user through Method.
        new Method(this.activity).upDataBpUnit(this.activity, this.activity.myUnit, Method.currentUser);
        try {
            this.activity.sysunit.setText(unit);
            this.activity.diaunit.setText(unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // myUnit 0 is mmHg, so result here is an integer string.
        if (this.activity.myUnit == 0) {
            try {
                // After a switch to mmHg the diastolic text still holds kPa, so it is parsed as a
                // float, converted with Kpa2Mmgh and written back as an integer.
                if (unitChanged && this.activity.diaText != null && !this.activity.diaText.equals("")) {
                    int pres = Method.Kpa2Mmgh(Float.parseFloat((String) this.activity.diaText.getText()));
                    new StringBuilder(String.valueOf(this.activity.diaText.getText().toString())).append(" = ").append(pres).append(" ?").toString();
                    this.activity.diaText.setText(new StringBuilder(String.valueOf(pres)).toString());
                }
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
            this.activity.pre_high = Integer.parseInt(result);
            float hp;
            // Character 46 is '.', so diastolic text with a decimal point is parsed as a float and
            // any other text as an int.
            if (this.activity.diaText.getText().toString().indexOf(46) != -1) {
                hp = Float.parseFloat(this.activity.diaText.getText().toString());
            } else {
                hp = Integer.parseInt(this.activity.diaText.getText().toString());
            }
            new StringBuilder("asdasdasd pre_high = ").append(this.activity.pre_high).append(" ;  dia = ").append(hp).toString();
            // Diastolic may not exceed systolic
            if (this.activity.pre_high < hp) {
                // Caps the diastolic value at the systolic integer. For example, systolic 120 with
                // diastolic 130 leaves both showing 120.
                float high = (int) this.activity.pre_high;
                result = new StringBuilder(String.valueOf(this.activity.pre_high)).toString();
                this.activity.diaText.setText(new StringBuilder(String.valueOf((int) high)).toString());
                new StringBuilder(String.valueOf(this.activity.pre_high)).append("    ").append(high).toString();
            }
            this.activity.sysText.setText(result);
        } else if (this.activity.myUnit == 1) {
            float pres;
            if (unitChanged) {
                try {
                    // After a switch to kPa the diastolic text holds an mmHg integer. It is
                    // converted with Mmgh2Kpa; a NumberFormatException from parsing is printed and
                    // the text is left as it was.
                    pres = Method.Mmgh2Kpa(Integer.parseInt((String) this.activity.diaText.getText()));
                    new StringBuilder(String.valueOf(this.activity.diaText.getText().toString())).append(" = ").append(pres).append(" ?").toString();
                    this.activity.diaText.setText(new StringBuilder(String.valueOf(pres)).toString());
                } catch (NumberFormatException e22) {
                    e22.printStackTrace();
                }
            }
            // Parses the kPa systolic reading as a float, for example 16.0 from "16.0".
            this.activity.pre_sys = Float.parseFloat(result);
            if (this.activity.diaText.getText().toString().indexOf(46) != -1) {
                pres = Float.parseFloat(this.activity.diaText.getText().toString());
            } else {
                pres = Integer.parseInt(this.activity.diaText.getText().toString());
            }
            new StringBuilder("asdasdasd pre_sys = ").append(this.activity.pre_sys).append(" ;  dia = ").append(pres).toString();
            // Diastolic may not exceed systolic
            if (this.activity.pre_sys < pres) {
                // Caps the diastolic value at the kPa systolic value, written in decimal form.
                float sys = this.activity.pre_sys;
                result = new StringBuilder(String.valueOf(this.activity.pre_sys)).toString();
                this.activity.diaText.setText(new StringBuilder(String.valueOf(sys)).toString());
            }
            this.activity.sysText.setText(new StringBuilder(String.valueOf(result)).toString());
        }
    }
}
