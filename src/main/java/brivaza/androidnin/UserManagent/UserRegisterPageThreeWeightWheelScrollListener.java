/*
 * Keeps the weight wheels consistent with the selected unit each time a wheel stops scrolling. For
 * the unit wheel's index (0 kg(s), 1 lb(s), 2 st), it resets the digit wheels' adapters. When the
 * unit wheel itself was the one scrolled, it can convert the value held in another unit through
 * Method, write the result back digit by digit and update the page's curWeightUnit. It then
 * narrows the following wheels' ranges whenever a leading wheel sits at its maximum, so after each
 * scroll the wheels stay within 160.0 kg, 352.7 lb or the stone wheels 2,5,0,2,7. The page's
 * curWeightUnit records which unit the wheels hold, and timeScrolled is raised on start and
 * cleared on finish.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class UserRegisterPageThreeWeightWheelScrollListener implements OnWheelScrollListener {
  /**
   * Argument order matters: weightQian is third here, while the OK listener takes it last.
   */
  UserRegisterPageThreeWeightWheelScrollListener(User_Register_PageThree pageThree, WheelView weightUnit, WheelView weightBai, WheelView weightQian, WheelView weightShi, WheelView weightGe, WheelView weightXiao) {
      this$0 = pageThree;
      wvWeightUnit = weightUnit;
      wvWeightBai = weightBai;
      wvWeightQian = weightQian;
      wvWeightShi = weightShi;
      wvWeightGe = weightGe;
      wvWeightXiao = weightXiao;
    }

    public void onScrollingFinished(WheelView wheel) {
      // Marks scrolling as ended on the page; onScrollingStarted sets it back to true.
      this$0.timeScrolled = false;
      switch (wvWeightUnit.getCurrentItem()) {
      case 0:
    	  wvWeightBai.setLabel("");
          wvWeightQian.setVisibility(View.INVISIBLE);
          // Adapters are reset to the kg ranges before any conversion reads the wheels; the
          // narrowing after the conversion then trims the lower wheels.
          wvWeightBai.setAdapter(new NumericWheelAdapter(0,1,"%01d"));
          wvWeightShi.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          // Conversion runs only when the unit wheel itself stopped and the stored unit is not
          // kg(s). A digit wheel scroll keeps the value and only narrows ranges.
          if (((wheel == wvWeightUnit) & (this$0.curWeightUnit.equals("kg(s)")==false ))) 
          {
          	if(this$0.curWeightUnit.equals("lb(s)"))
          	{
          		// The four wheels form tenths: (Bai*1000+Shi*100+Ge*10+Xiao)/10, so wheels 1,7,6,4
          		// are 176.4 lb(s) before conversion.
          		float val=Method.getWeight_formLbtoKg((float)(wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+
                        wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10);
              	
              		if(val > 160)
              		{
              			val = 160;
              		}
              		// The kg result is split back into tenths after an int cast that truncates.
              		// For example, 72.57 becomes 725, giving wheels 0,7,2,5, and 160 gives
              		// 1,6,0,0.
              		wvWeightBai.setCurrentItem((int)(val*10)/1000);
                      wvWeightShi.setCurrentItem((int)(val*10)%1000/100);
                      wvWeightGe.setCurrentItem((int)(val*10)%100/10);
                      wvWeightXiao.setCurrentItem((int)(val*10)%10);
                      this$0.curWeightUnit = "kg(s)";
          		
          		
          	}
          	else if(this$0.curWeightUnit.equals("st"))
          	{
          		// The stone text always includes wvWeightQian, even at 0, so wheels 0,9,1,2,3 give
          		// "09:12.3". The kg result is then capped and split like the pound case.
          		String newWheight = wvWeightQian.getCurrentItem()+""+wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+
	                     				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          		String weightfromSTtoKG = "";

          		String val1 = newWheight;
          		weightfromSTtoKG += val1;
          		float valFloat = Method.getWeight_fromSttoKg(val1);
          		weightfromSTtoKG += "&"+valFloat;
          		if(valFloat > 160)
          		{
          			valFloat = 160;
          		}
          		wvWeightBai.setCurrentItem((int)(valFloat*10)/1000);
          		String ge = (int)(valFloat*10)%1000/100+"";
          		wvWeightShi.setCurrentItem((int)(valFloat*10)%1000/100);
                  wvWeightGe.setCurrentItem((int)(valFloat*10)%100/10);
                  wvWeightXiao.setCurrentItem((int)(valFloat*10)%10);
                  this$0.curWeightUnit = "kg(s)";
          	}
          }
          // Limits the kg wheels to 160.0. wvWeightBai is at most 1; at 1, wvWeightShi is at most
          // 6; at 16, wvWeightGe and wvWeightXiao are fixed to 0.
          wvWeightBai.setCurrentItem(wvWeightBai.getCurrentItem() > 1 ? 1 : wvWeightBai.getCurrentItem());
          if(wvWeightBai.getCurrentItem() == 1)
          {
          	wvWeightShi.setAdapter(new NumericWheelAdapter(0,6,"%01d"));
          	int tempShi = wvWeightShi.getCurrentItem();
              if(tempShi>6)
              {
            	  tempShi = 6;
              }
              wvWeightShi.setCurrentItem(tempShi);
              if(wvWeightShi.getCurrentItem() == 6)
              {
            	  wvWeightGe.setAdapter(new NumericWheelAdapter(0,0,"%01d"));
              	wvWeightXiao.setAdapter(new NumericWheelAdapter(0,0,"%01d"));
              	int tempGe = wvWeightGe.getCurrentItem();
                  if(tempGe>0)
                  {
                	  tempGe = 0;
                  }
                  wvWeightGe.setCurrentItem(tempGe);
                  tempGe = wvWeightXiao.getCurrentItem();
                  if(tempGe>0)
                  {
                	  tempGe = 0;
                  }
                  wvWeightXiao.setCurrentItem(tempGe);
              }
          }
          else
          {
          	// Below 100 kg the three lower wheels get the full 0–9 range again, and the clamps
          	// keep their positions inside it.
          	wvWeightShi.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          	wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              int tempShi = wvWeightShi.getCurrentItem();
              if(tempShi>9)
              {
            	  tempShi = 9;
              }
              wvWeightShi.setCurrentItem(tempShi);
              int tempGe = wvWeightGe.getCurrentItem();
              if(tempGe>9)
              {
            	  tempGe = 9;
              }
              wvWeightGe.setCurrentItem(tempGe);
              int tempXiao = wvWeightXiao.getCurrentItem();
              if(tempXiao>9)
              {
            	  tempXiao = 9;
              }
              wvWeightXiao.setCurrentItem(tempXiao);
          }
          break;
      case 1:
      	wvWeightBai.setLabel("");
          wvWeightQian.setVisibility(View.INVISIBLE);
          // The pound range starts with wvWeightBai at 0–3; the narrowing below brings the ceiling
          // to 352.7.
          wvWeightBai.setAdapter(new NumericWheelAdapter(0,3,"%01d"));
          wvWeightShi.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          if (((wheel == wvWeightUnit) & (this$0.curHeightUnit.equals("lb(s)")==false ))) 
          {
          	if(this$0.curWeightUnit.equals("kg(s)"))
          	{
          		// The converted value is multiplied by 10 before splitting, so the digit
          		// arithmetic has no *10. A result of 166.0 gives 1660, which is wheels 1,6,6,0.
          		float val=10*Method.getWeight_formKgtoLb((float)(wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+
                        wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10);
              		wvWeightBai.setCurrentItem((int)val/1000);
                      wvWeightShi.setCurrentItem((int)val%1000/100);
                      wvWeightGe.setCurrentItem((int)val%100/10);
                      wvWeightXiao.setCurrentItem((int)val%10);
                      
                      this$0.curWeightUnit = "lb(s)";
          		
          		
          	}
          	else if(this$0.curWeightUnit.equals("st"))
          	{
          		String newWheight = wvWeightQian.getCurrentItem()+""+wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+
	                     				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          		String weightfromSTtoKG = "";

          		String val1 = newWheight;
          		weightfromSTtoKG += val1;
          		// Same stone string as the kg case, converted with getWeight_fromSttoLb and split
          		// into tenths digits the same way.
          		float valFloat = Method.getWeight_fromSttoLb(val1);
          		weightfromSTtoKG += "&"+valFloat;
          		wvWeightBai.setCurrentItem((int)(valFloat*10)/1000);
          		String ge = (int)(valFloat*10)%1000/100+"";
          		wvWeightShi.setCurrentItem((int)(valFloat*10)%1000/100);
                  wvWeightGe.setCurrentItem((int)(valFloat*10)%100/10);
                  wvWeightXiao.setCurrentItem((int)(valFloat*10)%10);
                  
                  this$0.curWeightUnit = "lb(s)";
          	}
          }
          // Narrows step by step to 352.7. wvWeightBai is at most 3; at 3, wvWeightShi is at most
          // 5; at 35, wvWeightGe is at most 2; at 352, wvWeightXiao is at most 7. Any lower
          // leading digit restores 0–9 on the following wheels.
          wvWeightBai.setCurrentItem(wvWeightBai.getCurrentItem() > 3 ? 3 : wvWeightBai.getCurrentItem());
          if(wvWeightBai.getCurrentItem() == 3)
          {
          	wvWeightShi.setAdapter(new NumericWheelAdapter(0,5,"%01d"));
              wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem() > 5 ? 5 : wvWeightShi.getCurrentItem());
              if(wvWeightShi.getCurrentItem() == 5)
              {
              	wvWeightGe.setAdapter(new NumericWheelAdapter(0,2,"%01d"));
                  wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem() > 2 ? 2 : wvWeightGe.getCurrentItem());
                  if(wvWeightGe.getCurrentItem() == 2)
                  {
                  	wvWeightXiao.setAdapter(new NumericWheelAdapter(0,7,"%01d"));
                      wvWeightXiao.setCurrentItem(wvWeightXiao.getCurrentItem() > 7 ? 7 : wvWeightXiao.getCurrentItem());
                  }
                  else
                  {
                  	wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
                  }
              }
              else
              {
              	wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
                  wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              }
          }
          else
          {
          	wvWeightShi.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          }
          break;
      case 2:
      	// Stone shows the extra wvWeightQian wheel and a ":" label on wvWeightBai. Qian and Bai
      	// then hold the part before the colon, and Shi, Ge and Xiao the part after it.
      	wvWeightQian.setVisibility(View.VISIBLE);
      	wvWeightBai.setLabel(":");
          wvWeightQian.setAdapter(new NumericWheelAdapter(0,2,"%01d"));
          wvWeightBai.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightShi.setAdapter(new NumericWheelAdapter(0,1,"%01d"));
          wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          if (((wheel == wvWeightUnit) & (this$0.curWeightUnit.equals("st")==false ))) 
          {
          	if(this$0.curWeightUnit.equals("kg(s)"))
        	{
        		// Reads the kg tenths from the four wheels; wvWeightQian is hidden in kg and is
        		// not read.
        		float val=(float)(wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+
                                wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10;
        		String weightfromKGtoST = Method.getWeight_fromKgtoSt(val);


        		// The result must contain ":" for split(":")[1] to exist. The part before it gives
        		// wvWeightQian (divided by 10) and wvWeightBai (remainder), and the part after it,
        		// times 10, gives Shi, Ge and Xiao. For example, "11:9.5" gives Qian 1, Bai 1,
        		// then 95 gives Shi 0, Ge 9, Xiao 5.
        		wvWeightQian.setCurrentItem(Integer.parseInt(weightfromKGtoST.split(":")[0])/10);
        		wvWeightBai.setCurrentItem(Integer.parseInt(weightfromKGtoST.split(":")[0])%10);

        		wvWeightShi.setCurrentItem((int)(Float.parseFloat(weightfromKGtoST.split(":")[1])*10)/100);
                		wvWeightGe.setCurrentItem((int)(Float.parseFloat(weightfromKGtoST.split(":")[1])*10)%100/10);
                		wvWeightXiao.setCurrentItem((int)(Float.parseFloat(weightfromKGtoST.split(":")[1])*10)%10);

                		this$0.curWeightUnit = "st";
        		
        	}
        	else if(this$0.curWeightUnit.equals("lb(s)"))
        	{
        		
        		// Same split as the kg branch, starting from the pound value in the four wheels.
        		float val=(float)(wvWeightBai.getCurrentItem()*1000+wvWeightShi.getCurrentItem()*100+
                                wvWeightGe.getCurrentItem()*10+wvWeightXiao.getCurrentItem())/10;
        		String weightfromLBtoST = Method.getWeight_fromLbtoSt(val);

        		wvWeightQian.setCurrentItem(Integer.parseInt(weightfromLBtoST.split(":")[0])/10);
        		wvWeightBai.setCurrentItem(Integer.parseInt(weightfromLBtoST.split(":")[0])%10);

        		wvWeightShi.setCurrentItem((int)(Float.parseFloat(weightfromLBtoST.split(":")[1])*10)/100);
        		wvWeightGe.setCurrentItem((int)(Float.parseFloat(weightfromLBtoST.split(":")[1])*10)%100/10);
        		wvWeightXiao.setCurrentItem((int)(Float.parseFloat(weightfromLBtoST.split(":")[1])*10)%10);

        		this$0.curWeightUnit = "st";
        		
        	}
          }
          // At wvWeightQian 2 and wvWeightBai 5, wvWeightShi is forced to 0 and wvWeightGe is at
          // most 2; at wvWeightGe 2, wvWeightXiao is at most 7. The top is therefore wheels
          // 2,5,0,2,7.
          wvWeightQian.setCurrentItem(wvWeightQian.getCurrentItem() > 2 ? 2 : wvWeightQian.getCurrentItem());
          if(wvWeightQian.getCurrentItem()== 2)
          {
          	wvWeightBai.setAdapter(new NumericWheelAdapter(0,5,"%01d"));
          	int firstInt = wvWeightBai.getCurrentItem();
              if(firstInt>5)
              {
            	  firstInt = 5;
              }
              wvWeightBai.setCurrentItem(firstInt);
              if(wvWeightBai.getCurrentItem() == 5)
              {
              	wvWeightShi.setAdapter(new NumericWheelAdapter(0,0,"%01d"));
              	wvWeightShi.setCurrentItem(0);
                  wvWeightGe.setAdapter(new NumericWheelAdapter(0,2,"%01d"));
                  wvWeightGe.setCurrentItem(wvWeightGe.getCurrentItem() > 2 ? 2 : wvWeightGe.getCurrentItem());
                  if(wvWeightGe.getCurrentItem() == 2)
                  {
                  	wvWeightXiao.setAdapter(new NumericWheelAdapter(0,7,"%01d"));
                      wvWeightXiao.setCurrentItem(wvWeightXiao.getCurrentItem() > 7 ? 7 : wvWeightXiao.getCurrentItem());
                  }
                  else
                  {
                  	wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
                  }
              }
              else
              {
              	// Below that limit, wvWeightShi may be 0 or 1, and the later wheels take 0–9.
              	wvWeightShi.setAdapter(new NumericWheelAdapter(0,1,"%01d"));
              	int tempShi = wvWeightShi.getCurrentItem();
                  if(tempShi > 1)
                  {
                	  tempShi = 1;
                  }
                  wvWeightShi.setCurrentItem(tempShi);
              	wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
                  wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              }
          }
          else
          {
          	wvWeightBai.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          	wvWeightShi.setAdapter(new NumericWheelAdapter(0,1,"%01d"));
              wvWeightShi.setCurrentItem(wvWeightShi.getCurrentItem() > 1 ? 1 : wvWeightShi.getCurrentItem());
              wvWeightGe.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
              wvWeightXiao.setAdapter(new NumericWheelAdapter(0,9,"%01d"));
          }
          // With wvWeightShi at 1, wvWeightGe is limited to 0–3, so the part after the colon stays
          // at or below 13.9. The position is moved only when it was above 3.
          if(wvWeightShi.getCurrentItem() == 1)
          {
          	wvWeightGe.setAdapter(new NumericWheelAdapter(0,3,"%01d"));
              int firstInt = wvWeightGe.getCurrentItem();
              if(firstInt>3)
              {
            	  wvWeightGe.setCurrentItem(3);
              }
          }
          break;
      }
      
      String val = wvWeightQian.getCurrentItem()+" "+wvWeightBai.getCurrentItem()+" "+wvWeightShi.getCurrentItem()+" "+wvWeightGe.getCurrentItem()
              								+" "+wvWeightXiao.getCurrentItem()+" "+wvWeightUnit.getCurrentItem();
    }

    /**
     * Raises the page's timeScrolled flag while a wheel scrolls; onScrollingFinished clears it.
     */
    public void onScrollingStarted(WheelView wheel) {
      this$0.timeScrolled = true;
    }
    final User_Register_PageThree this$0;
    private final WheelView wvWeightUnit;
    private final WheelView wvWeightBai;
    private final WheelView wvWeightQian;
    private final WheelView wvWeightShi;
    private final WheelView wvWeightGe;
    private final WheelView wvWeightXiao;
  }
