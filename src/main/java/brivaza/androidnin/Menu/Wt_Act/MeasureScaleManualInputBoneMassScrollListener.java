/*
 * Reconfigures the bone-mass digit wheels each time a scroll ends, in the unit picked on the unit
 * wheel (0 kg, 1 lb, 2 st). For each unit it first resets the adapters to that unit's digit
 * ranges. If the unit wheel itself was scrolled and the screen's curUnit differs, it converts the
 * digits shown and records the new unit in curUnit. It then narrows the lower wheels once a higher
 * digit reaches its top, so the value cannot pass the unit's maximum. The Qian wheel is visible,
 * and Bai labelled with a colon, only in st mode, and timeScrolled is true only between scroll
 * start and finish.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

	class MeasureScaleManualInputBoneMassScrollListener implements OnWheelScrollListener{
		
		final Measure_Scale_ManualInput outer;
		/**
		 * These are the same digit wheels the OK listener reads: hundreds to tenths in kg and lb,
		 * and Qian and Bai before the colon in st.
		 */
		private final WheelView wvWeightUnit;
		private final WheelView wvWeightBai;
		private final WheelView wvWeightQian;
		private final WheelView wvWeightShi;
		private final WheelView wvWeightGe;
		private final WheelView wvWeightXiao;
		
		MeasureScaleManualInputBoneMassScrollListener(Measure_Scale_ManualInput outer, WheelView wvWeightUnit,WheelView wvWeightBai,WheelView wvWeightQian,WheelView wvWeightShi, WheelView wvWeightGe, WheelView wvWeightXiao){
			this.outer = outer;
			this.wvWeightUnit = wvWeightUnit;
			this.wvWeightBai = wvWeightBai;
			this.wvWeightQian = wvWeightQian;
			this.wvWeightShi = wvWeightShi;
			this.wvWeightGe = wvWeightGe;
			this.wvWeightXiao = wvWeightXiao;
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			outer.timeScrolled = false;
			switch (wvWeightUnit.getCurrentItem()) {
			// kg: the hundreds digit runs 0 to 1 and the others 0 to 9, narrowed further below so
			// the top is 159.9.
			case 0:
				wvWeightBai.setLabel("");
				wvWeightQian.setVisibility(View.INVISIBLE);
				wvWeightBai.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				// convert the shown value when the unit wheel itself was changed
				if (((wheel == wvWeightUnit) & !(outer.curUnit.equals("kg(s)")))) {
					if (outer.curUnit.equals("lb(s)")) {
						// The digits are read as tenths, so Bai 1, Shi 7, Ge 6 and Xiao 4 give
						// 1764 / 10 = 176.4 lb, which is converted to kg and capped at 159.9.
						float weight = (wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10.0f;
						weight = Method.getWeight_formLbtoKg(weight);
						if (weight>159.9) {
							weight = 159.9f;
						}
						// The value is split back into digits by working in tenths: 72.5 becomes
						// 725, which gives Bai 0, Shi 7, Ge 2 and Xiao 5.
						wvWeightBai.setCurrentItem((int)(weight*10.0f)/1000);
						wvWeightShi.setCurrentItem(((int)(weight*10.0f))%1000/100);
						wvWeightGe.setCurrentItem(((int)(weight*10.0f))%100/10);
						wvWeightXiao.setCurrentItem(((int)(weight*10.0f))%10);
						outer.curUnit = "kg(s)";
					}else if (outer.curUnit.equals("st")) {
						// The stone text is rebuilt in the same colon form the OK listener builds,
						// then converted.
						String weight = ""+wvWeightQian.getCurrentItem()+wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
						float weightTemp = Method.getWeight_fromSttoKg(weight);
						if (weightTemp>159.9) {
							weightTemp = 159.9f;
						}
						wvWeightBai.setCurrentItem(((int)(weightTemp*10.0f))/1000);
						wvWeightShi.setCurrentItem(((int)(weightTemp*10.0f))%1000/100);
						wvWeightGe.setCurrentItem(((int)(weightTemp*10.0f))%100/10);
						wvWeightXiao.setCurrentItem(((int)(weightTemp*10.0f))%10);
						outer.curUnit = "kg(s)";
					}
				}
				// Clamping runs after any conversion: hundreds at most 1, and at 1 the tens wheel
				// stops at 5, so the kg value stays at most 159.9.
				wvWeightBai.setCurrentItem(wvWeightBai.getCurrentItem()>1?1:wvWeightBai.getCurrentItem());
				if(wvWeightBai.getCurrentItem() == 1){
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 5,
							"%01d"));
					wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem()>5?5:wvWeightShi.getCurrentItem());
					if(wvWeightShi.getCurrentItem() == 5){
						wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>9?9:wvWeightGe.getCurrentItem());
					}
				}else{
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0,
							9, "%01d"));
					wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem()>9?9:wvWeightShi.getCurrentItem());
					wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>9?9:wvWeightGe.getCurrentItem());
					wvWeightXiao.setCurrentItem(wvWeightXiao.getCurrentItem()>9?9:wvWeightXiao.getCurrentItem());
				}
				break;
			// lb: the hundreds digit runs 0 to 3, and the nested narrowing below caps the value at
			// 352.7 (Bai 3, Shi 5, Ge 2, Xiao 7).
			case 1:
				wvWeightBai.setLabel("");
				wvWeightQian.setVisibility(View.INVISIBLE);
				wvWeightBai.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				if (((wheel == wvWeightUnit) & !(outer.curUnit.equals("lb(s)")))) {
					if (outer.curUnit.equals("kg(s)")) {
						// Unlike the kg branch, the converted lb value is not capped before it is
						// split into digits; the clamps below then pull each wheel back into
						// range.
						float weightTemp = (wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10.0f;
						weightTemp = Method.getWeight_formKgtoLb(weightTemp);
						
						wvWeightBai.setCurrentItem((int)(weightTemp*10.0f)/1000);
						wvWeightShi.setCurrentItem(((int)(weightTemp*10.0f))%1000/100);
						wvWeightGe.setCurrentItem(((int)(weightTemp*10.0f))%100/10);
						wvWeightXiao.setCurrentItem(((int)(weightTemp*10.0f))%10);
						outer.curUnit = "lb(s)";
					}else if (outer.curUnit.equals("st")) {
						String weight1 = ""+wvWeightQian.getCurrentItem()+wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
						float weightTemp1 = Method.getWeight_fromSttoLb(weight1);
						wvWeightBai.setCurrentItem(((int)(weightTemp1*10.0f))/1000);
						wvWeightShi.setCurrentItem(((int)(weightTemp1*10.0f))%1000/100);
						wvWeightGe.setCurrentItem(((int)(weightTemp1*10.0f))%100/10);
						wvWeightXiao.setCurrentItem(((int)(weightTemp1*10.0f))%10);
						outer.curUnit = "lb(s)";
					}
				
				}
				wvWeightBai.setCurrentItem(wvWeightBai.getCurrentItem()>3?3:wvWeightBai.getCurrentItem());
				// At Bai 3 the tens wheel stops at 5, at 35 the units stop at 2, and at 352 the
				// tenths stop at 7.
				if(wvWeightBai.getCurrentItem() == 3){
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 5,
							"%01d"));
					wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem()>5?5:wvWeightShi.getCurrentItem());
					if(wvWeightShi.getCurrentItem() == 5){
						wvWeightGe.setAdapter(new NumericWheelAdapter(0, 2,
							"%01d"));
						wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>2?2:wvWeightGe.getCurrentItem());
						if(wvWeightGe.getCurrentItem() == 2){
							wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 7,
								"%01d"));
							wvWeightXiao.setCurrentItem(wvWeightXiao.getCurrentItem()>7?7:wvWeightXiao.getCurrentItem());
						}else{
							wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
								"%01d"));
						}
					}else{
						wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					}
					
				}else{
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0,
							9, "%01d"));
				}
				
				break;
			// st: Qian runs 0 to 2 and Bai 0 to 9 before the colon; after it, Shi runs 0 to 1 and
			// Ge and Xiao 0 to 9.
			case 2:
				wvWeightQian.setVisibility(View.VISIBLE);
				wvWeightBai.setLabel(":");
				wvWeightQian.setAdapter(new NumericWheelAdapter(0, 2,
						"%01d"));
				wvWeightBai.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
				wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
				wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
						"%01d"));
				if (((wheel == wvWeightUnit) & !(outer.curUnit.equals("st")))) {
					String weight = "";
					if (outer.curUnit.equals("kg(s)")) {
						// kg and lb values are read from Bai, Shi, Ge and Xiao as tenths, because
						// Qian is not part of the value in those modes.
						float weightTemp = (wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10.0f;
						weight = Method.getWeight_fromKgtoSt2(weightTemp);
						
						// The converted text must contain a colon. The part before it fills Qian
						// and Bai as tens and units, and the part after it is taken in tenths, so
						// 11:06.5 gives Qian 1, Bai 1, Shi 0, Ge 6 and Xiao 5.
						wvWeightQian.setCurrentItem(Integer.parseInt(weight.split(":")[0])/10);
						wvWeightBai.setCurrentItem(Integer.parseInt(weight.split(":")[0])%10);
						
						wvWeightShi.setCurrentItem((int)(Float.parseFloat(weight.split(":")[1])*10)/100);
						wvWeightGe.setCurrentItem(((int)(Float.parseFloat(weight.split(":")[1])*10))%100/10);
						wvWeightXiao.setCurrentItem((int)(Float.parseFloat(weight.split(":")[1])*10)%10);
						outer.curUnit = "st";
					}else if (outer.curUnit.equals("lb(s)")) {
						float weightTemp1 = (wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10.0f;;
						weight = Method.getWeight_fromLbtoSt(weightTemp1);
						
						wvWeightQian.setCurrentItem(Integer.parseInt(weight.split(":")[0])/10);
						wvWeightBai.setCurrentItem(Integer.parseInt(weight.split(":")[0])%10);
						
						wvWeightShi.setCurrentItem((int)(Float.parseFloat(weight.split(":")[1])*10)/100);
						wvWeightGe.setCurrentItem(((int)(Float.parseFloat(weight.split(":")[1])*10))%100/10);
						wvWeightXiao.setCurrentItem((int)(Float.parseFloat(weight.split(":")[1])*10)%10);
						outer.curUnit = "st";
					}
				
				}
				// At Qian 2 the Bai wheel stops at 5. At 25, Shi is fixed at 0 and Ge stops at 2,
				// and at 25:02 the tenths stop at 7, so the st top is 25:02.7.
				wvWeightQian.setCurrentItem(wvWeightQian.getCurrentItem()>2?2:wvWeightQian.getCurrentItem());
				if(wvWeightQian.getCurrentItem() == 2){
					wvWeightBai.setAdapter(new NumericWheelAdapter(0, 5,
						"%01d"));
					wvWeightBai.setCurrentItem(wvWeightBai.getCurrentItem()>5?5:wvWeightBai.getCurrentItem());
					if(wvWeightBai.getCurrentItem() == 5){
						wvWeightShi.setAdapter(new NumericWheelAdapter(0, 0,
								"%01d"));
						wvWeightShi.setCurrentItem(0);
						wvWeightGe.setAdapter(new NumericWheelAdapter(0, 2,
								"%01d"));
						wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>2?2:wvWeightGe.getCurrentItem());
						if(wvWeightGe.getCurrentItem() == 2){
							wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 7,
									"%01d"));
							wvWeightXiao.setCurrentItem(wvWeightXiao.getCurrentItem()>7?7:wvWeightXiao.getCurrentItem());
						}else{
							wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
									"%01d"));
						}
					}else{
						wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1,
								"%01d"));
						wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem()>1?1:wvWeightShi.getCurrentItem());
						wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9,
								"%01d"));
						wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
								"%01d"));
					}
					
				}else{
					wvWeightBai.setAdapter(new NumericWheelAdapter(0, 9,
						"%01d"));
					wvWeightShi.setAdapter(new NumericWheelAdapter(0, 1,
							"%01d"));
					wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem()>1?1:wvWeightShi.getCurrentItem());
					
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
					wvWeightXiao.setAdapter(new NumericWheelAdapter(0, 9,
							"%01d"));
				}
				// Outside that top case, a Shi of 1 limits Ge to 0 to 3, so the part after the
				// colon stays at most 13.9.
				if(wvWeightShi.getCurrentItem() == 1){
					wvWeightGe.setAdapter(new NumericWheelAdapter(0, 3,
							"%01d"));
					wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem()>3?3:wvWeightGe.getCurrentItem());
				}
				break;
			}
			new StringBuilder(wvWeightQian.getCurrentItem()+" ").append(wvWeightBai.getCurrentItem()+" ").append(wvWeightShi.getCurrentItem()+" ").append(wvWeightGe.getCurrentItem()+" ").append(wvWeightXiao.getCurrentItem()+" ").append(wvWeightUnit.getCurrentItem()).toString();
		}
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			outer.timeScrolled = true;
		}
		
	}
