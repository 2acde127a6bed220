/*
 * Keeps a set of digit wheels consistent with the unit wheel after each scroll. Unit item 0
 * selects kg(s), 1 selects lb(s) and 2 selects st, and each has its own digit ranges. When the
 * scroll that finished was on the unit wheel and owner.curUnit names a different unit, the digits
 * are read as one value, passed through a Method conversion helper and written back digit by
 * digit, and then owner.curUnit is updated. Each case then clamps the leading wheels and narrows
 * the later ones, so the adapters allow at most 159.9 kg(s), 352.7 lb(s) or 25:02.7 st.
 * owner.timeScrolled is true from the start of a scroll until it finishes.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputMuscleMassScrollListener implements OnWheelScrollListener{
 /**
  * The argument order is unit, Bai, Qian, Shi, Ge, Xiao, matching the weight scroll listener. All
  * six are WheelView, so a swapped argument still compiles but mislabels digits.
  */
 MeasureScaleManualInputMuscleMassScrollListener(Measure_Scale_ManualInput Measure_Scale_ManualInput, brivaza.androidnin.WheelView.WheelView wheelview, brivaza.androidnin.WheelView.WheelView wheelview1, brivaza.androidnin.WheelView.WheelView wheelview2, brivaza.androidnin.WheelView.WheelView wheelview3, brivaza.androidnin.WheelView.WheelView wheelview4, brivaza.androidnin.WheelView.WheelView wheelview5) {
	this.owner = Measure_Scale_ManualInput;
	wvWeightUnit = wheelview;
	wvWeightBai = wheelview1;
	wvWeightQian = wheelview2;
	wvWeightShi = wheelview3;
	wvWeightGe = wheelview4;
	wvWeightXiao = wheelview5;
    }

    public void onScrollingStarted(WheelView wheel)
    {
        // This stays true until onScrollingFinished clears it; the owner reads this flag.
        owner.timeScrolled = true;
    }

    public void onScrollingFinished(WheelView wheel) {
        owner.timeScrolled = false;
        // The unit wheel's index picks the digit layout. Any index above 2 falls to default, and
        // no wheel is changed.
        switch (wvWeightUnit.getCurrentItem()) {
		// kg(s) layout: Qian is hidden, Bai is limited to 0-1 and the other three wheels to 0-9.
		// The value is read in tenths as Bai*1000+Shi*100+Ge*10+Xiao.
		case 0:
			wvWeightBai.setLabel("");
			wvWeightQian.setVisibility(View.INVISIBLE);
			wvWeightBai.setAdapter(
			new NumericWheelAdapter(0, 1, "%01d"));
			wvWeightShi.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightGe.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			// Conversion runs only when this scroll ended on the unit wheel and the recorded unit
			// differs, so scrolling a digit wheel never rescales the value. Setting curUnit
			// afterwards stops a repeated finish from converting twice. Because & evaluates both
			// sides, curUnit must never be null.
			if ((wheel == wvWeightUnit)&
			!(owner.curUnit.equals("kg(s)"))) {
				if (owner.curUnit.equals("lb(s)")) {
					float weight = wvWeightBai.getCurrentItem()*1000 + wvWeightShi.getCurrentItem()*100
							+ wvWeightGe.getCurrentItem()*10 + wvWeightXiao.getCurrentItem();
					// The digits are tenths, so Bai 1, Shi 7, Ge 6, Xiao 4 gives 1764 and then
					// 176.4.
					weight /= 10.0F;
					weight = Method.getWeight_formLbtoKg(weight);
					// The result is capped before it is split, since in kg(s) Bai can only show 0
					// or 1.
					if (weight > 159.9) {
						weight = 159.9f;
					}
					// The value is split back into digits through its tenths, for example 80.5
					// becomes 805: Bai 0, Shi 8, Ge 0, Xiao 5. The (int) cast truncates rather
					// than rounds.
					wvWeightBai.setCurrentItem((int)(weight*10)/1000);
					wvWeightShi.setCurrentItem((int)(weight*10)%1000/100);
					wvWeightGe.setCurrentItem((int)(weight*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(weight*10)%10);
					owner.curUnit = "kg(s)";
				} else if (owner.curUnit.equals("st")) {
					
					// The stone text is laid out as Qian Bai ':' Shi Ge '.' Xiao, for example
					// 1,2,0,5,5 gives "12:05.5".
					String stTemp = wvWeightQian.getCurrentItem()+""+
							wvWeightBai.getCurrentItem()+":" +
							wvWeightShi.getCurrentItem() + 
							wvWeightGe.getCurrentItem() + "." +
							wvWeightXiao.getCurrentItem();
					float weight = Method.getWeight_fromSttoKg(stTemp);
					if (weight > 159.9) {
						weight = 159.9f;
					}
					wvWeightBai.setCurrentItem((int)(weight*10)/1000);
					wvWeightShi.setCurrentItem((int)(weight*10)%1000/100);
					wvWeightGe.setCurrentItem((int)(weight*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(weight*10)%10);
					
					owner.curUnit = "kg(s)";
				}
			}
			// Bai is clamped whether or not a conversion ran, so a Bai of 3 left over from lb(s)
			// becomes 1.
			wvWeightBai.
			setCurrentItem(wvWeightBai.getCurrentItem()>1?1:wvWeightBai.getCurrentItem());
		
			// With Bai at 1, Shi narrows to 0-5, so the highest value is 159.9. Otherwise all
			// three lower wheels reopen to 0-9.
			if (wvWeightBai.getCurrentItem() == 1) {			
				wvWeightShi.setAdapter(
						new NumericWheelAdapter(0, 5, "%01d"));
				wvWeightShi.
				setCurrentItem(wvWeightShi.getCurrentItem()>5?5:wvWeightShi.getCurrentItem());
				if (wvWeightShi.getCurrentItem() == 5) {
					wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>9?9:wvWeightGe.getCurrentItem());		
				}	
			} else {
				wvWeightShi.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightShi.
				setCurrentItem(wvWeightShi.getCurrentItem()>9?9:wvWeightShi.getCurrentItem());
				wvWeightGe.
				setCurrentItem(wvWeightGe.getCurrentItem()>9?9:wvWeightGe.getCurrentItem());
				wvWeightXiao.
				setCurrentItem(wvWeightXiao.getCurrentItem()>9?9:wvWeightXiao.getCurrentItem());							
			}				

			break;
		// lb(s) layout: Qian is hidden, Bai is 0-3 and the lower wheels start at 0-9, before the
		// 352.7 cascade below.
		case 1:
			wvWeightBai.setLabel("");
			wvWeightQian.setVisibility(View.INVISIBLE);
			wvWeightBai.setAdapter(
			new NumericWheelAdapter(0, 3, "%01d"));
			wvWeightShi.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightGe.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			if ((wheel == wvWeightUnit)&
			!(owner.curUnit.equals("lb(s)"))) {
				if (owner.curUnit.equals("kg(s)")) {
					// This uses the same tenths reading as the kg(s) branch. The pound result is
					// not capped here, and only the Bai clamp that follows bounds it.
					float weight = wvWeightBai.getCurrentItem()*1000 + wvWeightShi.getCurrentItem()*100
							+ wvWeightGe.getCurrentItem()*10 + wvWeightXiao.getCurrentItem();
					weight /= 10.0F;
					weight = Method.getWeight_formKgtoLb(weight);
					wvWeightBai.setCurrentItem((int)(weight*10)/1000);
					wvWeightShi.setCurrentItem((int)(weight*10)%1000/100);
					wvWeightGe.setCurrentItem((int)(weight*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(weight*10)%10);
					owner.curUnit = "lb(s)";
				} else if (owner.curUnit.equals("st")) {
					
					String stTemp = wvWeightQian.getCurrentItem()+""+
							wvWeightBai.getCurrentItem()+":" +
							wvWeightShi.getCurrentItem() + 
							wvWeightGe.getCurrentItem() + "." +
							wvWeightXiao.getCurrentItem();
					// The stone text is built in the same layout as in the kg(s) branch before it
					// is passed to this helper.
					float weight = Method.getWeight_fromSttoLb(stTemp);
					wvWeightBai.setCurrentItem((int)(weight*10)/1000);
					wvWeightShi.setCurrentItem((int)(weight*10)%1000/100);
					wvWeightGe.setCurrentItem((int)(weight*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(weight*10)%10);										
					owner.curUnit = "lb(s)";
				}
			}
			wvWeightBai.
			setCurrentItem(wvWeightBai.getCurrentItem()>3?3:wvWeightBai.getCurrentItem());
		
			// The narrowing cascades: Bai 3 limits Shi to 0-5, Shi 5 limits Ge to 0-2, and Ge 2
			// limits Xiao to 0-7, giving a top value of 352.7. A digit below its cap reopens the
			// wheels after it to 0-9.
			if (wvWeightBai.getCurrentItem() == 3) {
				wvWeightShi.setAdapter(
						new NumericWheelAdapter(0, 5, "%01d"));
				wvWeightShi.
				setCurrentItem(wvWeightShi.getCurrentItem()>5?5:wvWeightShi.getCurrentItem());
				
				if (wvWeightShi.getCurrentItem() == 5) {
					wvWeightGe.setAdapter(
							new NumericWheelAdapter(0, 2, "%01d"));
					wvWeightGe.
					setCurrentItem(wvWeightGe.getCurrentItem()>2?2:wvWeightGe.getCurrentItem());
					if (wvWeightGe.getCurrentItem() == 2) {
						wvWeightXiao.setAdapter(
								new NumericWheelAdapter(0, 7, "%01d"));
						wvWeightXiao.
						setCurrentItem(wvWeightXiao.getCurrentItem()>7?7:wvWeightXiao.getCurrentItem());
					} else {
						wvWeightXiao.setAdapter(
								new NumericWheelAdapter(0, 9, "%01d"));
					}

				} else {
					wvWeightGe.setAdapter(
							new NumericWheelAdapter(0, 9, "%01d"));
					wvWeightXiao.setAdapter(
							new NumericWheelAdapter(0, 9, "%01d"));
				}
			} else {
				wvWeightShi.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));							
			}									
			break;
		case 2:
			// st layout: Qian becomes visible and Bai gets a ':' label, so the wheels read as
			// stones and then the part after the colon. Qian is 0-2, Bai 0-9, Shi 0-1, and Ge and
			// Xiao 0-9.
			wvWeightQian.setVisibility(View.VISIBLE);
			wvWeightBai.setLabel(":");
			wvWeightQian.setAdapter(
					new NumericWheelAdapter(0, 2, "%01d"));
			wvWeightBai.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightShi.setAdapter(
			new NumericWheelAdapter(0, 1, "%01d"));
			wvWeightGe.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			wvWeightXiao.setAdapter(
			new NumericWheelAdapter(0, 9, "%01d"));
			// This runs only on a unit change into st. Both the kg(s) and lb(s) sources are read
			// in tenths from Bai, Shi, Ge and Xiao.
			if ((wheel == wvWeightUnit)&
			!(owner.curUnit.equals("st"))) {
				if (owner.curUnit.equals("kg(s)")) {
					float weight = wvWeightBai.getCurrentItem()*1000 + wvWeightShi.getCurrentItem()*100
							+ wvWeightGe.getCurrentItem()*10 + wvWeightXiao.getCurrentItem();
					weight /= 10.0F;
					String[] stTemp = Method.getWeight_fromKgtoSt2(weight).split(":");
					// The helper's text is split at ':'. The whole part is divided into Qian
					// (value/10) and Bai (value%10), so "12" sets Qian 1 and Bai 2.
					wvWeightQian.setCurrentItem(Integer.parseInt(stTemp[0])/10);
					wvWeightBai.setCurrentItem(Integer.parseInt(stTemp[0])%10);
					// The part after ':' is multiplied by ten and split, so "05.5" becomes 55 and
					// sets Shi 0, Ge 5, Xiao 5. Text without ':' or with non-numeric parts throws
					// here.
					wvWeightShi.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)/100);
					wvWeightGe.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)%10);										
					owner.curUnit = "st";
				} else if (owner.curUnit.equals("lb(s)")) {
					float weight = wvWeightBai.getCurrentItem()*1000 + wvWeightShi.getCurrentItem()*100
							+ wvWeightGe.getCurrentItem()*10 + wvWeightXiao.getCurrentItem();
					weight /= 10.0F;
					String[] stTemp = Method.getWeight_fromLbtoSt(weight).split(":");
					wvWeightQian.setCurrentItem(Integer.parseInt(stTemp[0])/10);
					wvWeightBai.setCurrentItem(Integer.parseInt(stTemp[0])%10);
					wvWeightShi.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)/100);
					wvWeightGe.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)%100/10);
					wvWeightXiao.setCurrentItem((int)(Float.parseFloat(stTemp[1])*10)%10);										
					owner.curUnit = "st";
				}
			}
			
			wvWeightQian.
			setCurrentItem(wvWeightQian.getCurrentItem()>2?2:wvWeightQian.getCurrentItem());
		
			// Qian 2 narrows Bai to 0-5. Bai 5 then pins Shi to 0, Ge to 0-2 and, at Ge 2, Xiao to
			// 0-7, so the highest stone value is 25:02.7.
			if (wvWeightQian.getCurrentItem() == 2) {
				wvWeightBai.setAdapter(
						new NumericWheelAdapter(0, 5, "%01d"));
				wvWeightBai.
				setCurrentItem(wvWeightBai.getCurrentItem()>5?5:wvWeightBai.getCurrentItem());
				
				if (wvWeightBai.getCurrentItem() == 5) {
					wvWeightShi.setAdapter(
							new NumericWheelAdapter(0, 0, "%01d"));
					wvWeightShi.
					setCurrentItem(0);
					
					wvWeightGe.setAdapter(
							new NumericWheelAdapter(0, 2, "%01d"));
					wvWeightGe.
					setCurrentItem(wvWeightGe.getCurrentItem()>2?2:wvWeightGe.getCurrentItem());
					if (wvWeightGe.getCurrentItem() == 2) {
						wvWeightXiao.setAdapter(
								new NumericWheelAdapter(0, 7, "%01d"));
						wvWeightXiao.
						setCurrentItem(wvWeightXiao.getCurrentItem()>7?7:wvWeightXiao.getCurrentItem());
					} else {
						wvWeightXiao.setAdapter(
								new NumericWheelAdapter(0, 9, "%01d"));
					}
				} else {
					// With Qian at 2 and Bai below 5, Shi stays 0-1 and Ge and Xiao reopen to 0-9.
					wvWeightShi.setAdapter(
							new NumericWheelAdapter(0, 1, "%01d"));
					wvWeightShi.
					setCurrentItem(wvWeightShi.getCurrentItem()>1?1:wvWeightShi.getCurrentItem());
					wvWeightGe.setAdapter(
							new NumericWheelAdapter(0, 9, "%01d"));
					wvWeightXiao.setAdapter(
							new NumericWheelAdapter(0, 9, "%01d"));
				}
			} else {
				// With Qian at 0 or 1, the stones run 0-19 and Bai is free across 0-9.
				wvWeightBai.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightShi.setAdapter(
						new NumericWheelAdapter(0, 1, "%01d"));
				wvWeightShi.
				setCurrentItem(wvWeightShi.getCurrentItem()>1?1:wvWeightShi.getCurrentItem());
				wvWeightGe.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(
						new NumericWheelAdapter(0, 9, "%01d"));					
			}
			// This check comes after both Qian branches. A Shi of 1 narrows Ge to 0-3, so the part
			// after ':' stays at or below 13.9.
			if (wvWeightShi.getCurrentItem() == 1) {
				wvWeightGe.setAdapter(
						new NumericWheelAdapter(0, 3, "%01d"));
				wvWeightGe.
				setCurrentItem(wvWeightGe.getCurrentItem()>3?3:wvWeightGe.getCurrentItem());
			}					
			break;
			
		default:
			break;
		}
    }
 
/**
 * These are the digit wheels. Qian is read only in st, and the other four carry the value in
 * tenths.
 */
private final brivaza.androidnin.WheelView.WheelView wvWeightQian;
private final brivaza.androidnin.WheelView.WheelView wvWeightBai;
private final brivaza.androidnin.WheelView.WheelView wvWeightGe;
private final brivaza.androidnin.WheelView.WheelView wvWeightShi;
private final brivaza.androidnin.WheelView.WheelView wvWeightUnit;
private final brivaza.androidnin.WheelView.WheelView wvWeightXiao;
/**
 * The owner holds state shared with the other listeners: curUnit is the unit the digits are
 * currently expressed in, and timeScrolled is the scroll state.
 */
final Measure_Scale_ManualInput owner;
}
