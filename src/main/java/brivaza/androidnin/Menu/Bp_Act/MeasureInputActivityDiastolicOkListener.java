/*
 * Applies the diastolic value chosen on the digit wheels when the dialog's OK is pressed. The
 * hundreds wheel, the activity's bpShi_final tens digit and the units wheel form one number. That
 * number is clamped to 40–199 for mmHg or to 53–265 tenths for kPa. The chosen unit is saved for
 * the current user and written into both unit labels. If the unit differs from the one saved
 * before, the systolic text is converted to the new unit. Last, the diastolic text is set, and a
 * systolic value lower than the diastolic one is raised to match it.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityDiastolicOkListener implements DialogInterface.OnClickListener {
	    final Measure_InputActivity activity;
	private final WheelView unit;
		private final WheelView bai;
		private final WheelView ge;

		 MeasureInputActivityDiastolicOkListener(Measure_InputActivity activity, WheelView unit, WheelView bai, WheelView ge)
		  {
			 this.activity = activity;
		    this.unit= unit;
		    this.bai = bai;
		    this.ge = ge;
		  }
		  
		  public void onClick(DialogInterface dialog, int which)
		  {
		    dialog.dismiss();
		    
		    // Unit wheel index 0 means mmHg and any other index means kPa; the same index is
		    // stored in myUnit.
		    String unitText = unit.getCurrentItem() == 0 ? "mmHg" : "kPa";
		    
		   
		    // This must be computed before upDataBpUnit below, because it compares the unit
		    // already saved for the user with the new choice on the wheel.
		    boolean unitChanged = Method.currentUser.getBpUnit_int() != unit
		      .getCurrentItem();
		    
		    activity.myUnit = (unit.getCurrentItem());
		    
		    String wheelText = "bai=" + bai.getCurrentItem() + " shi=" + activity.bpShi_final + " ge=" + 
		      ge.getCurrentItem();
		    int value=0;
		    float kpaValue =0;
		    String diaValue=null;
		    if (unitText.equals("mmHg"))
		    {
		      // Tens come from bpShi_final and not from a wheel, because the tens wheel index can
		      // be offset. Hundreds 1, tens 2 and units 5 give 125.
		      int total = bai.getCurrentItem() * 100 + activity.bpShi_final * 10 + 
		        ge.getCurrentItem();
		      total = total > 199 ? 199 : total;
		      value = total < 40 ? 40 : total;
		      diaValue = value + "";
		    }else {
		      int total = bai.getCurrentItem() * 100 + activity.bpShi_final * 10 + 
		        ge.getCurrentItem();
		      total = total > 265 ? 265 : total;
		      value = total < 53 ? 53 : total;
		        
		       // In kPa the digits are tenths, so 125 becomes 12.5 and 53 becomes 5.3.
		       kpaValue = value / 10.0F;
		       diaValue = kpaValue + "";
		      
		    }
		    
		    Method	method = new Method(activity);
		    // Passes the chosen unit code and the current user to Method.upDataBpUnit before the
		    // labels are updated.
		    method.upDataBpUnit(activity, activity.myUnit,Method. currentUser);
		    try
		    {
		      activity.sysunit.setText(unitText);
		      activity.diaunit.setText(unitText);
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		    //交换转换后的值
		    if (activity.myUnit == 0)
		    {
		      try
		      {
		        if ((unitChanged) && (activity.sysText!= null) && 
		          (!activity.sysText.equals("")))
		        {
		          // The unit has just switched to mmHg, so the systolic text still holds kPa and
		          // is converted with Method.Kpa2Mmgh. A parse failure is printed and leaves the
		          // text as it is.
		          int sysMmHg = Method.Kpa2Mmgh(Float.parseFloat(activity.sysText.getText()
		            .toString()));
		         new StringBuilder(String.valueOf(activity.sysText.getText().toString())).append(" = ").append(sysMmHg).append(" ?").toString();
		         activity.sysText.setText(String.valueOf(sysMmHg));
		        }
		      }
		      catch (NumberFormatException e)
		      {
		        e.printStackTrace();
		      }
		      
		      
		      // In the mmHg branch diaValue is always an integer string, so parseInt succeeds.
		      activity.pre_low = (Integer.parseInt(diaValue));
		      //若舒张压大于收缩压，将收缩压置为与舒张压相同
		      float sys;
		      // The systolic text can hold a decimal when it was not converted, so it is parsed as
		      // a float whenever it contains a dot.
		      if (activity.sysText.getText().toString().indexOf('.') != -1)
		      {
		         sys = Float.parseFloat(activity.sysText.getText()
		          .toString());
		      }else
		    	  {sys=Integer.parseInt(activity.sysText.getText()
				          .toString());
		    	  }
		      
		      String logText = "dsadsadsadsa pre_low = " + activity.pre_low + " ;  sys = " + sys;
		      if (activity.pre_low > sys)
		      {
		        // Example: diastolic 90 against systolic 85 sets the systolic text to 90.
		        float low = (int) activity.pre_low;
		        activity.sysText.setText(String.valueOf((int) low));
		        
		        new StringBuilder(String.valueOf(diaValue)).append("    ").append(low).toString();
		      }
		      activity.diaText.setText(diaValue);
		    }
		    else if (activity.myUnit == 1)
		    {
		      if (unitChanged)
		      {
		        try
		        {
		          String sysText = " asdssssss" + Integer.parseInt((String)activity.sysText.getText());
		          
		          // When the unit switches to kPa, the systolic text is read as an integer mmHg
		          // string and converted. A decimal or other non-integer text makes parseInt
		          // throw, which is printed and leaves the text unchanged.
		          float sysKpa = Method.Mmgh2Kpa(Integer.parseInt((String)activity.sysText.getText()));
		          
		         new StringBuilder(String.valueOf(activity.sysText.getText().toString())).append(" = ").append(sysKpa).append(" ?").toString();
		         activity.sysText.setText(String.valueOf(sysKpa));
		        }
		        catch (NumberFormatException e)
		        {
		          e.printStackTrace();
		        }
		      }
		      
		      // pre_dia holds the diastolic value in kPa. For example, digits 0, 8 and 5 give 8.5.
		      activity.pre_dia = (Float.parseFloat(diaValue));
		      
		      float sys= 0;
		      if (activity.sysText.getText().toString().indexOf('.') != -1)
		      {
		         sys = Float.parseFloat(activity.sysText.getText()
		          .toString());
		      }else
		      {sys=Integer.parseInt(activity.sysText.getText()
				          .toString());
		    	  
		      }
		      String logText = "dsadsadsadsa pre_dia = " + activity.pre_dia + " ;  sys = " + sys;
		      // Example: a diastolic 9.5 against a systolic 9.0 sets the systolic text to 9.5.
		      if (activity.pre_dia > sys)
		      {
		        float dia = activity.pre_dia;
		        activity.sysText.setText(String.valueOf(dia));
		      }
		      activity.diaText.setText(""+activity.pre_dia);
		    }
		  }
		}
