/*
 * Keeps the systolic entry wheels consistent after each scroll, with mmHg spanning 60 to 260 and
 * kPa spanning 8.0 to 34.7. Only the unit wheel's own finish converts the digits between units
 * through Method, and the activity's curUnit guards the conversion so that each change converts
 * once. After that, every finish re-ranges the shi and ge wheels for the current bai digit. The
 * tens digit as shown, not the shi item index, goes to the activity's bpShi_final, and
 * timeScrolled is raised at scroll start and cleared at finish.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;

// The value is entered on three wheels: bai (hundreds), shi (tens) and ge (units);
// in kPa the shi wheel carries the decimal point, so the wheels hold tenths of a kPa.
class MeasureInputActivitySystolicScrollListener implements OnWheelScrollListener {
    /**
     * The activity whose timeScrolled, curUnit, bpUnit and bpShi_final this listener reads and
     * writes.
     */
    final Measure_InputActivity activity;
    private final WheelView unit;
    private final WheelView shi;
    private final WheelView bai;
    private final WheelView ge;

    MeasureInputActivitySystolicScrollListener(Measure_InputActivity activity, WheelView unit, WheelView shi, WheelView bai, WheelView ge) {
        this.activity = activity;
        this.unit = unit;
        this.shi = shi;
        this.bai = bai;
        this.ge = ge;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        this.activity.timeScrolled = false;
        // The unit wheel's adapter is rebuilt from the activity's bpUnit list on every finish.
        this.unit.setAdapter(new StringWheelAdapter(this.activity.bpUnit));
        int baiScr;
        // Item 0 is mmHg; any other item is handled as kPa.
        if (this.unit.getCurrentItem() == 0) {
            this.shi.setLabel("");
            // The unit wheel was switched to mmHg: convert the current kPa value, read before the wheels narrow to mmHg
            if (((wheel == this.unit) & !this.activity.curUnit.equals("mmHg"))) {
                // Recording the new unit first means a second finish of the unit wheel on mmHg
                // skips the conversion.
                this.activity.curUnit = "mmHg";
                // In kPa the bai-0 tens wheel lists 8 and 9, so 8 is added back to its index only
                // there. For example, bai 1, shi 6, ge 5 gives 100+60+5 = 165, that is 16.5 kPa
                // once divided by 10.
                int value = this.bai.getCurrentItem() * 100 + (this.shi.getCurrentItem() + (this.bai.getCurrentItem() == 0 ? 8 : 0)) * 10 + this.ge.getCurrentItem();
                String str = "转换以前：" + value;
                int mmhg = Method.Kpa2Mmgh(value / 10.0f);
                String str2 = "转换以后：" + mmhg;
                // bai still has its kPa adapter at this point; it is narrowed to 0..2 only after
                // the conversion.
                this.bai.setCurrentItem(mmhg / 100);
                baiScr = this.bai.getCurrentItem();
                if (baiScr == 0) {
                    // The mmHg bai-0 tens wheel lists 6 to 9, so the item is the tens digit minus
                    // 6, capped at item 3 (digit 9); 85 mmHg gives shi item 2 and ge 5.
                    this.shi.setAdapter(new NumericWheelAdapter(6, 9, "%01d"));
                    this.shi.setCurrentItem(mmhg % 100 / 10 - 6);
                    this.shi.setCurrentItem(this.shi.getCurrentItem() < 3 ? this.shi.getCurrentItem() : 3);
                    this.activity.bpShi_final = this.shi.getCurrentItem() + 6;
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.ge.setCurrentItem(mmhg % 10);
                } else if (baiScr == 1) {
                    this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.shi.setCurrentItem(mmhg % 100 / 10);
                    this.activity.bpShi_final = this.shi.getCurrentItem();
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.ge.setCurrentItem(mmhg % 10);
                } else if (baiScr == 2) {
                    // Above 200 the tens stop at 6, and at 6 the units stop at 0, so a converted
                    // 275 lands on 260.
                    this.shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
                    this.shi.setCurrentItem(mmhg % 100 / 10);
                    this.shi.setCurrentItem(this.shi.getCurrentItem() < 6 ? this.shi.getCurrentItem() : 6);
                    this.activity.bpShi_final = this.shi.getCurrentItem();
                    if (this.activity.bpShi_final == 6) {
                        this.ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                        this.ge.setCurrentItem(mmhg % 10);
                        this.ge.getCurrentItem();
                        this.ge.setCurrentItem(0);
                    } else {
                        this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        this.ge.setCurrentItem(mmhg % 10);
                    }
                }
            }
            // Keep the wheels within 60..260 mmHg
            this.bai.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
            // Runs after every finish, converted or not. Moving bai from 1 to 0 keeps the shi
            // index but shows a digit 6 higher (item 2 shows 8), so 12x becomes 8x.
            this.bai.setCurrentItem(this.bai.getCurrentItem() < 2 ? this.bai.getCurrentItem() : 2);
            baiScr = this.bai.getCurrentItem();
            if (baiScr == 0) {
                this.shi.setAdapter(new NumericWheelAdapter(6, 9, "%01d"));
                // Indexes past 3, left from the 0..9 wheel, are pulled back to 3, the digit 9.
                this.shi.setCurrentItem(this.shi.getCurrentItem() < 3 ? this.shi.getCurrentItem() : 3);
                this.activity.bpShi_final = this.shi.getCurrentItem() + 6;
                this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
            } else if (baiScr == 1) {
                this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                this.activity.bpShi_final = this.shi.getCurrentItem();
                this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
            } else if (baiScr == 2) {
                this.shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
                this.shi.setCurrentItem(this.shi.getCurrentItem() < 6 ? this.shi.getCurrentItem() : 6);
                this.activity.bpShi_final = this.shi.getCurrentItem();
                // At a tens digit of 6 the units wheel holds only 0.
                if (this.activity.bpShi_final == 6) {
                    this.ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                    this.ge.getCurrentItem();
                    this.ge.setCurrentItem(0);
                } else {
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                }
            }
        } else {
            // The kPa hundreds wheel lists 0 to 3; it is widened before the conversion reads bai,
            // which in mmHg never passes 2.
            this.bai.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
            this.bai.setCurrentItem(this.bai.getCurrentItem() < 3 ? this.bai.getCurrentItem() : 3);
            // The decimal point on the tens wheel makes the three digits read as tenths of a kPa.
            this.shi.setLabel(".");
            // The unit wheel was switched to kPa: convert the current mmHg value
            if (((wheel == this.unit) & !this.activity.curUnit.equals("kPa"))) {
                this.activity.curUnit = "kPa";
                // The mmHg value from the digits, with 6 added back to the bai-0 tens index: bai
                // 0, shi item 2, ge 5 gives (2+6)*10+5 = 85.
                int value = this.bai.getCurrentItem() * 100 + (this.shi.getCurrentItem() + (this.bai.getCurrentItem() == 0 ? 6 : 0)) * 10 + this.ge.getCurrentItem();
                String str = "转换以前：" + value;
                float f = Method.Mmgh2Kpa(value);
                String str2 = "转换以后：" + f;
                // Scaled to tenths and truncated, so hundredths are lost: 16.53 kPa gives 165,
                // which splits into bai 1, shi 6 and ge 5.
                this.bai.setCurrentItem(((int) (10.0f * f)) / 100);
                baiScr = this.bai.getCurrentItem();
                if (baiScr == 0) {
                    this.shi.setAdapter(new NumericWheelAdapter(8, 9, "%01d"));
                    // The index is the integer digit minus 8; a positive index becomes 1 (digit 9)
                    // and zero or a negative index becomes 0 (digit 8), so results under 8 kPa
                    // land on 8.x.
                    this.shi.setCurrentItem(((int) (10.0f * f)) % 100 / 10 - 8);
                    this.shi.setCurrentItem(this.shi.getCurrentItem() <= 0 ? 0 : 1);
                    this.activity.bpShi_final = this.shi.getCurrentItem() + 8;
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.ge.setCurrentItem(((int) (10.0f * f)) % 10);
                } else if (baiScr == 1) {
                    this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.shi.setCurrentItem(((int) (10.0f * f)) % 100 / 10);
                    this.activity.bpShi_final = this.shi.getCurrentItem();
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.ge.setCurrentItem(((int) (10.0f * f)) % 10);
                } else if (baiScr == 2) {
                    this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.shi.setCurrentItem(((int) (10.0f * f)) % 100 / 10);
                    this.activity.bpShi_final = this.shi.getCurrentItem();
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    this.ge.setCurrentItem(((int) (10.0f * f)) % 10);
                } else if (baiScr == 3) {
                    // Above 30 kPa the tens stop at 4, and only the tens are capped. A converted
                    // 35.2 gives 352, so shi is capped to 4 while ge keeps 2, giving 34.2.
                    this.shi.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
                    this.shi.setCurrentItem(((int) (10.0f * f)) % 100 / 10);
                    this.shi.setCurrentItem(this.shi.getCurrentItem() < 4 ? this.shi.getCurrentItem() : 4);
                    this.activity.bpShi_final = this.shi.getCurrentItem();
                    if (this.activity.bpShi_final == 4) {
                        this.ge.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                        this.ge.setCurrentItem(((int) (10.0f * f)) % 10);
                        this.ge.setCurrentItem(this.ge.getCurrentItem() < 7 ? this.ge.getCurrentItem() : 7);
                    } else {
                        this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        this.ge.setCurrentItem(((int) (10.0f * f)) % 10);
                    }
                }
            }
            // Keep the wheels within 8.0..34.7 kPa
            baiScr = this.bai.getCurrentItem();
            // No conversion happens on this path, so shi keeps its index across the adapter swaps;
            // bai 1 and 2 both use full 0..9 digits.
            if (baiScr == 0) {
                this.shi.setAdapter(new NumericWheelAdapter(8, 9, "%01d"));
                // An index left above 0 by a wider tens wheel shows 9.
                this.shi.setCurrentItem(this.shi.getCurrentItem() <= 0 ? 0 : 1);
                this.activity.bpShi_final = this.shi.getCurrentItem() + 8;
                this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
            } else if (baiScr == 1) {
                this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                this.activity.bpShi_final = this.shi.getCurrentItem();
                this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
            } else if (baiScr == 2) {
                this.shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                this.activity.bpShi_final = this.shi.getCurrentItem();
                this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
            } else if (baiScr == 3) {
                this.shi.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
                this.shi.setCurrentItem(this.shi.getCurrentItem() < 4 ? this.shi.getCurrentItem() : 4);
                this.activity.bpShi_final = this.shi.getCurrentItem();
                // At 34 the tenths are capped at 7 on every finish, not only after a conversion,
                // so 34.7 is the largest value the wheels allow.
                if (this.activity.bpShi_final == 4) {
                    this.ge.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                    this.ge.setCurrentItem(this.ge.getCurrentItem() < 7 ? this.ge.getCurrentItem() : 7);
                } else {
                    this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                }
            }
        }
        new StringBuilder(String.valueOf(this.bai.getCurrentItem())).append(" ").append(this.activity.bpShi_final).append(" ").append(this.ge.getCurrentItem()).append(" ").append(this.unit.getCurrentItem()).toString();
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Raised at every scroll start; onScrollingFinished lowers it.
        this.activity.timeScrolled = true;
    }
}
