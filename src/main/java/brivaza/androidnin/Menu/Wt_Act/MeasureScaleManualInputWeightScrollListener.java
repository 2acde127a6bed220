/*
 * Reshapes the weight digit wheels after every scroll to the unit chosen on the unit wheel: 0 is
 * kg(s), 1 is lb(s) and 2 is st. When the unit wheel itself moved away from manualInput.curUnit,
 * the value is passed through a Method helper and written back digit by digit, and curUnit is
 * updated so each unit change converts once. The digits are saved as shownValue and shownSt before
 * any adapter is replaced, and every conversion except kg(s) to lb(s) reads that saved copy. Each
 * case then clamps the leading wheels so the adapters allow at most 159.9 kg(s), 352.7 lb(s) or
 * 25:02.7 st.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputWeightScrollListener implements OnWheelScrollListener {
    final Measure_Scale_ManualInput manualInput;
    private final WheelView unitWheel;
    private final WheelView baiWheel;
    private final WheelView qianWheel;
    private final WheelView shiWheel;
    private final WheelView geWheel;
    private final WheelView xiaoWheel;

    /**
     * The argument order is unit, bai, qian, shi, ge, xiao, the same as the MuscleMass listener.
     * All six are WheelView, so a swapped argument compiles and mislabels digits.
     */
    MeasureScaleManualInputWeightScrollListener(Measure_Scale_ManualInput input, WheelView unit, WheelView bai, WheelView qian, WheelView shi, WheelView ge, WheelView xiao) {
        manualInput = input;
        unitWheel = unit;
        baiWheel = bai;
        qianWheel = qian;
        shiWheel = shi;
        geWheel = ge;
        xiaoWheel = xiao;
    }

    // Rebuilds the digit wheels for the selected unit and converts the shown value when the unit wheel changes it
    public void onScrollingFinished(WheelView wheel) {
        manualInput.timeScrolled = false;
        // the value shown before a digit wheel gets a narrower adapter, which clamps its current item
        int shownValue = 1000 * baiWheel.getCurrentItem() + 100 * shiWheel.getCurrentItem() + 10 * geWheel.getCurrentItem() + xiaoWheel.getCurrentItem();
        // This is the stone text in the layout qian bai ':' shi ge '.' xiao, for example 1,2,0,5,5
        // gives "12:05.5". It is built on every scroll but read only when converting from st.
        String shownSt = String.valueOf(qianWheel.getCurrentItem()) + baiWheel.getCurrentItem() + ":" + shiWheel.getCurrentItem() + geWheel.getCurrentItem() + "." + xiaoWheel.getCurrentItem();
        // The unit index picks the layout. Any index other than 0, 1 or 2 hits default, and only
        // timeScrolled changes.
        switch (unitWheel.getCurrentItem()) {
            default :
                break;
            case 0 :
                baiWheel.setLabel("");
                // kg(s): INVISIBLE hides the extra leading wheel while keeping its layout space,
                // and Bai is limited to 0-1.
                qianWheel.setVisibility(View.INVISIBLE);
                baiWheel.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                shiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                // Conversion runs only when the finished scroll is the unit wheel's and curUnit
                // names another unit. Because & evaluates the equals call even for digit-wheel
                // scrolls, curUnit must never be null.
                if ((wheel == this.unitWheel) & (!this.manualInput.curUnit.equals("kg(s)"))) {
                    if (this.manualInput.curUnit.equals("lb(s)")) {
                        // shownValue is in tenths, so 1764 hands 176.4 to the helper. The result
                        // is capped at 159.9 because Bai can only show 0 or 1.
                        float kgValue = Method.getWeight_formLbtoKg(shownValue / 10.0F);
                        if (kgValue > 159.9D) {
                            kgValue = 159.9F;
                        }
                        // The value is split through its tenths, so 80.5 becomes 805: Bai 0, Shi
                        // 8, Ge 0, Xiao 5. The (int) cast truncates, so a float just under a tenth
                        // lands on the lower tenth.
                        baiWheel.setCurrentItem((int) (kgValue * 10.0F) / 1000);
                        shiWheel.setCurrentItem((int) (kgValue * 10.0F) % 1000 / 100);
                        geWheel.setCurrentItem((int) (kgValue * 10.0F) % 100 / 10);
                        this.xiaoWheel.setCurrentItem((int) (kgValue * 10.0F) % 10);
                        this.manualInput.curUnit = "kg(s)";
                    } else {
                        if (manualInput.curUnit.equals("st")) {
                            String stText = shownSt;
                            // From st, the saved stone text goes to getWeight_fromSttoKg and is
                            // capped and split the same way.
                            float kgValue = Method.getWeight_fromSttoKg(stText);
                            if (kgValue > 159.9D) {
                                kgValue = 159.9F;
                            }
                            baiWheel.setCurrentItem((int)(10.0F * kgValue) / 1000);
                            shiWheel.setCurrentItem((int)(10.0F * kgValue) % 1000 / 100);
                            geWheel.setCurrentItem((int)(10.0F * kgValue) % 100 / 10);
                            xiaoWheel.setCurrentItem((int)(10.0F * kgValue) % 10);
                            manualInput.curUnit = "kg(s)";
                        }
                    }
                }
                // This clamp runs after any conversion, so a Bai of 3 carried over from lb(s) is
                // pulled down to 1.
                baiWheel.setCurrentItem(baiWheel.getCurrentItem() > 1 ? 1 : baiWheel.getCurrentItem());
                // Bai 1 narrows Shi to 0-5, giving a top of 159.9. Ge and Xiao keep the 0-9
                // adapters set at the start of this case.
                if (baiWheel.getCurrentItem() == 1) {
                    shiWheel.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                    shiWheel.setCurrentItem((shiWheel.getCurrentItem() > 5) ? 5 : shiWheel.getCurrentItem());
                    if (shiWheel.getCurrentItem() == 5) {
                        geWheel.setCurrentItem((geWheel.getCurrentItem() > 9) ? 9 : geWheel.getCurrentItem());
                    }
                } else {
                    // Below 100, every lower wheel reopens to 0-9 and keeps its item within 9.
                    shiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    shiWheel.setCurrentItem((shiWheel.getCurrentItem() > 9) ? 9 : shiWheel.getCurrentItem());
                    geWheel.setCurrentItem((geWheel.getCurrentItem() > 9) ? 9 : geWheel.getCurrentItem());
                    xiaoWheel.setCurrentItem((xiaoWheel.getCurrentItem() <= 9) ? xiaoWheel.getCurrentItem() : 9);
                }
                break;
            case 1 :
                baiWheel.setLabel("");
                qianWheel.setVisibility(View.INVISIBLE);
                // lb(s): Bai is 0-3, and the lower wheels start at 0-9 before the cascade below
                // narrows them.
                baiWheel.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
                shiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                if ((wheel == unitWheel) & (!manualInput.curUnit.equals("lb(s)"))) {
                    if (manualInput.curUnit.equals("kg(s)")) {
                        // Unlike the other conversions, this one recomputes the tenths from the
                        // wheels' current items after the adapters above were set, instead of
                        // reading shownValue.
                        float lbValue = Method.getWeight_formKgtoLb((1000 * baiWheel.getCurrentItem() + 100 * shiWheel.getCurrentItem() + 10 * geWheel.getCurrentItem() + xiaoWheel.getCurrentItem()) / 10.0F);
                        // The pound result is split into tenths digits without a cap; only the
                        // clamp that follows keeps Bai at or below 3.
                        baiWheel.setCurrentItem((int) (lbValue * 10.0F) / 1000);
                        shiWheel.setCurrentItem((int) (lbValue * 10.0F) % 1000 / 100);
                        geWheel.setCurrentItem((int) (lbValue * 10.0F) % 100 / 10);
                        xiaoWheel.setCurrentItem((int) (lbValue * 10.0F) % 10);
                        manualInput.curUnit = "lb(s)";
                    } else {
                        if (manualInput.curUnit.equals("st")) {
                            String stText = shownSt;
                            // From st, the saved stone text goes to getWeight_fromSttoLb and is
                            // split into digits in the same way.
                            float lbValue = Method.getWeight_fromSttoLb(stText);
                            baiWheel.setCurrentItem((int) (lbValue * 10.0F) / 1000);
                            shiWheel.setCurrentItem((int) (lbValue * 10.0F) % 1000 / 100);
                            geWheel.setCurrentItem((int) (lbValue * 10.0F) % 100 / 10);
                            xiaoWheel.setCurrentItem((int) (lbValue * 10.0F) % 10);
                            manualInput.curUnit = "lb(s)";
                        }
                    }
                }
                baiWheel.setCurrentItem(baiWheel.getCurrentItem() > 3 ? 3 : baiWheel.getCurrentItem());
                // The narrowing cascades up to 352.7: Bai 3 limits Shi to 0-5, Shi 5 limits Ge to
                // 0-2, and Ge 2 limits Xiao to 0-7. A digit below its cap reopens the later wheels
                // to 0-9.
                if (baiWheel.getCurrentItem() == 3) {
                    shiWheel.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                    shiWheel.setCurrentItem((shiWheel.getCurrentItem() > 5) ? 5 : shiWheel.getCurrentItem());
                    if (shiWheel.getCurrentItem() == 5) {
                        geWheel.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                        geWheel.setCurrentItem((geWheel.getCurrentItem() > 2) ? 2 : geWheel.getCurrentItem());
                        if (geWheel.getCurrentItem() == 2) {
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                            xiaoWheel.setCurrentItem((xiaoWheel.getCurrentItem() > 7) ? 7 : xiaoWheel.getCurrentItem());
                        } else {
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    } else {
                        geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }

                } else {
                    shiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                }
                break;
            case 2 :
                // st: qian becomes visible and Bai gets a ':' label, so the wheels read as stones
                // and then the part after the colon.
                qianWheel.setVisibility(View.VISIBLE);
                baiWheel.setLabel(":");
                qianWheel.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                baiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                shiWheel.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));

                // With Shi at 1 the part after ':' stays at or below 13.9, so Ge is clamped to 3
                // before its adapter shrinks to 0-3.
                if(shiWheel.getCurrentItem()==1){
                    String beforeResetLog="重设前wvWeightGe.getCurrentItem = "+geWheel.getCurrentItem();
                    geWheel.setCurrentItem(geWheel.getCurrentItem()>3 ? 3:geWheel.getCurrentItem());
                    String afterResetLog="重设后wvWeightGe.getCurrentItem = "+geWheel.getCurrentItem();
                    geWheel.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
                }else{
                    geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                }



                xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));


                String curUnitLog = "curUnit = " + manualInput.curUnit;
                // This runs on a unit change into st. Both the kg(s) and lb(s) sources start from
                // shownValue in tenths.
                if ((wheel == unitWheel) &( !manualInput.curUnit.equals("st"))) {
                    geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d")); // the converted pounds' ones digit may be 4-9
                    if (manualInput.curUnit.equals("kg(s)")) {
                        int weightValue = shownValue;
                        String beforeLog="换算前的值 = "+weightValue;
                        // For example, shownValue 805 hands 80.5 to getWeight_fromKgtoSt2, and the
                        // returned text is split at ':' below.
                        String stWeight =  Method.getWeight_fromKgtoSt2(weightValue/10.0F);

                        String afterLog="换算后的值 = "+stWeight;

                        // The whole stones are divided into qian (value/10) and bai (value%10), so
                        // "12" gives 1 and 2.
                        qianWheel.setCurrentItem(Integer.parseInt(stWeight.split(":")[0])/10);
                        baiWheel.setCurrentItem(Integer.parseInt(stWeight.split(":")[0])%10);
                        // The part after ':' is multiplied by ten and split, so "05.5" becomes 55
                        // and sets Shi 0, Ge 5, Xiao 5. Text without ':' or with non-numeric parts
                        // throws here.
                        shiWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) / 100);
                        geWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) % 100 / 10);

                            String geIntLog="个位值int = " + (int) Float.parseFloat(stWeight.split(":")[1]);
                            String geIntTimesTenLog="个位值int*10 = " + (int) (Float.parseFloat(stWeight.split(":")[1])*10);
                            String geDigitLog="个位值 = " + (int) (Float.parseFloat(stWeight.split(":")[1])*10)% 100 / 10;
                            String geItemLog="个位滚轮Item = " +geWheel.getCurrentItem();



                        xiaoWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) % 10);
                        manualInput.curUnit = "st";
                    } else {
                        if (manualInput.curUnit.equals("lb(s)")) {
                            int weightValue = shownValue;
                            String beforeLog="换算前的值 = "+weightValue;
                            // The lb(s) result of getWeight_fromLbtoSt is split into qian, bai,
                            // shi, ge and xiao in the same way as the kg(s) result.
                            String stWeight =  Method.getWeight_fromLbtoSt(weightValue/10.0F);

                            String afterLog="换算后的值 = "+stWeight;

                            qianWheel.setCurrentItem(Integer.parseInt(stWeight.split(":")[0])/10);
                            baiWheel.setCurrentItem(Integer.parseInt(stWeight.split(":")[0])%10);
                            shiWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) / 100);
                            geWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) % 100 / 10);
                            xiaoWheel.setCurrentItem((int) (Float.parseFloat(stWeight.split(":")[1])*10) % 10);

                            manualInput.curUnit = "st";
                        }
                    }
                }
                qianWheel.setCurrentItem(qianWheel.getCurrentItem() > 2 ? 2 : qianWheel.getCurrentItem());
                // Qian 2 narrows Bai to 0-5. Bai 5 then pins Shi to 0, Ge to 0-2 and, at Ge 2,
                // Xiao to 0-7, so the highest value is 25:02.7.
                if (qianWheel.getCurrentItem() == 2) {
                    baiWheel.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

                    baiWheel.setCurrentItem(baiWheel.getCurrentItem() > 5 ? 5 : baiWheel.getCurrentItem());
                    if (baiWheel.getCurrentItem() == 5) {
                        shiWheel.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                        shiWheel.setCurrentItem(0);
                        geWheel.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));

                        String beforeLog="1267换算前的值 = "+geWheel.getCurrentItem();
                        geWheel.setCurrentItem(geWheel.getCurrentItem()>2 ? 2:geWheel.getCurrentItem());

                        String afterLog="1269换算后的值 = "+geWheel.getCurrentItem();

                        if (geWheel.getCurrentItem() == 2) {
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                            xiaoWheel.setCurrentItem(xiaoWheel.getCurrentItem() > 7 ? 7 : xiaoWheel.getCurrentItem());
                        } else {
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    } else {
                        // With Qian 2 and Bai below 5, Shi is 0-1, and Shi 1 caps Ge at 3, so the
                        // part after ':' stays at or below 13.9.
                        shiWheel.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                        shiWheel.setCurrentItem(shiWheel.getCurrentItem() > 1 ? 1 : shiWheel.getCurrentItem());
                        if (shiWheel.getCurrentItem() == 1) {
                            geWheel.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));

                            String beforeLog="1281换算前的值 = "+geWheel.getCurrentItem();

                            geWheel.setCurrentItem(geWheel.getCurrentItem() > 3 ? 3 : geWheel.getCurrentItem());

                            String afterLog="1283换算后的值 = "+geWheel.getCurrentItem();
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        } else {
                            geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                            xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    }
                } else {
                    // With Qian at 0 or 1 the stones run 0-19: Bai is 0-9, Shi is 0-1, and Shi 1
                    // narrows Ge's adapter to 0-3.
                    baiWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    shiWheel.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                    shiWheel.setCurrentItem(shiWheel.getCurrentItem() > 1 ? 1 : shiWheel.getCurrentItem());
                    if (shiWheel.getCurrentItem() == 1) {
                        geWheel.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));

                        String beforeLog="1303换算前的值 = "+geWheel.getCurrentItem();

                        String afterLog="1305换算后的值 = "+geWheel.getCurrentItem();
                        xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    } else {
                        geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }
                }
                break;
        }
    }

    /**
     * This pairs with onScrollingFinished: timeScrolled stays true from the start of a scroll
     * until it finishes.
     */
    public void onScrollingStarted(WheelView wheel) {
        manualInput.timeScrolled = true;
    }
}
