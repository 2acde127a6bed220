/*
 * Handles confirmation of the weight picker dialog. It reads the digit wheels according to the
 * unit wheel's index (0 kg(s), 1 lb(s), 2 st), builds a weight string, caps it at that unit's
 * ceiling, and writes the value and unit into the page's etxt_weight and etxt_weightUnit before
 * dismissing the dialog. The wheels and the page come from the constructor and are only read here;
 * the scroll listener is what keeps each wheel inside its range. The constructor takes
 * wvWeightQian last, while the scroll listener takes it third.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class UserRegisterPageThreeWeightOkListener implements DialogInterface.OnClickListener {
  UserRegisterPageThreeWeightOkListener(User_Register_PageThree pageThree, WheelView weightUnit, WheelView weightBai, WheelView weightShi, WheelView weightGe, WheelView weightXiao, WheelView weightQian) {
      this$0 = pageThree;
      wvWeightUnit = weightUnit;
      wvWeightBai = weightBai;
      wvWeightShi = weightShi;
      wvWeightGe = weightGe;
      wvWeightXiao = weightXiao;
      wvWeightQian = weightQian;
    }

    public void onClick(DialogInterface dialog, int which) {
      String frontHeight = "";
      switch (wvWeightUnit.getCurrentItem()) {
      case 0:
      	// Leading zeros are dropped by the two overrides below. Wheels Bai 0, Shi 7, Ge 5, Xiao 3
      	// first give "075.3" and then "75.3". With Shi also 0 the result is "5.3".
      	frontHeight = wvWeightBai.getCurrentItem()+""+wvWeightShi.getCurrentItem()+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          if(wvWeightBai.getCurrentItem() == 0)
          {
          	frontHeight = wvWeightShi.getCurrentItem()+""+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          }
          if((wvWeightBai.getCurrentItem() == 0) && (wvWeightShi.getCurrentItem() == 0))
          {
          	frontHeight = wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          }
          // Caps the value at 160.0 kg. Wheels 1,6,5,0 read as 165.0 and are replaced by the
          // literal "160.0"; the string, not the float, is what gets shown.
          float tempFloat =  Float.parseFloat(frontHeight);
          if(tempFloat > 160.0)
          {
          	frontHeight = "160.0";
          }
          this$0.etxt_weight.setText(frontHeight);
          this$0.etxt_weightUnit.setText("kg(s)");
          break;
      case 1:
      	frontHeight = wvWeightBai.getCurrentItem()+""+wvWeightShi.getCurrentItem()+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          if(wvWeightBai.getCurrentItem() == 0)
          {
          	frontHeight = wvWeightShi.getCurrentItem()+""+wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          }
          if((wvWeightBai.getCurrentItem() == 0) && (wvWeightShi.getCurrentItem() == 0))
          {
          	frontHeight = wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
          }
          tempFloat =  Float.parseFloat(frontHeight);
          // 352.7 lb(s) is the pound ceiling, the same largest value the scroll listener lets the
          // wheels reach.
          if(tempFloat > 352.7)
          {
          	frontHeight = "352.7";
          }
          
          this$0.etxt_weight.setText(frontHeight);
          this$0.etxt_weightUnit.setText("lb(s)");
          break;
      case 2:
    	  // The text before the colon comes from wvWeightQian and wvWeightBai, and the text after
    	  // it from wvWeightShi, wvWeightGe and wvWeightXiao, leaving out a zero wvWeightQian or
    	  // wvWeightShi. For example, Qian 0, Bai 9, Shi 1, Ge 2, Xiao 3 gives "9:12.3", and Qian
    	  // 1, Bai 2, Shi 0, Ge 2, Xiao 3 gives "12:2.3".
    	  if ((wvWeightQian.getCurrentItem() == 0) & (wvWeightShi.getCurrentItem() != 0))
    	  {
      		frontHeight = wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+
      				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
      	}
      	else if ((wvWeightQian.getCurrentItem() != 0) & (wvWeightShi.getCurrentItem() == 0))
    	  {
      		frontHeight = wvWeightQian.getCurrentItem()+""+wvWeightBai.getCurrentItem()+":"+
      				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();;
      	}
      	else if ((wvWeightQian.getCurrentItem() == 0) & (wvWeightShi.getCurrentItem() == 0))
    	  {
      		frontHeight = wvWeightBai.getCurrentItem()+":"+
      				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();;
      	}
      	else
    	  {
      		frontHeight = wvWeightQian.getCurrentItem()+""+wvWeightBai.getCurrentItem()+":"+wvWeightShi.getCurrentItem()+
      				wvWeightGe.getCurrentItem()+"."+wvWeightXiao.getCurrentItem();
      	}
      	// The stone string is checked through its kg value from Method.getWeight_fromSttoKg. Above
      	// 160, the shown text becomes the result of Method.getWeightfromSTorLBtoKG for "160.0
      	// kg(s)".
      	float val = Method.getWeight_fromSttoKg(frontHeight);
      	String frontH = "val:"+frontHeight+" valFloat:"+val;
      	if(val > 160)
      	{
      		frontHeight = Method.getWeightfromSTorLBtoKG("160.0 kg(s)");
      		frontH += " val:"+frontHeight+" valFloat:"+val;
      	}
      	
      	this$0.etxt_weight.setText(frontHeight);
      	this$0.etxt_weightUnit.setText("st");
          break;
      default:
          break;
      }
      // Dismisses in every case; an unknown unit index leaves the page's fields unchanged.
      dialog.dismiss();
    }
 final User_Register_PageThree this$0;
  private final WheelView wvWeightUnit;
  private final WheelView wvWeightBai;
  private final WheelView wvWeightShi;
  private final WheelView wvWeightGe;
  private final WheelView wvWeightXiao;
  private final WheelView wvWeightQian;
}
