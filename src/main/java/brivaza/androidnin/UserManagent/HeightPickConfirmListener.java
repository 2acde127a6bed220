/*
 * Confirm handler for the height picker: it reads the three wheels, writes a formatted height into
 * the activity's height field, and then closes the dialog.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

class HeightPickConfirmListener implements android.content.DialogInterface.OnClickListener {
	final User_UserInfo outer;
	
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	HeightPickConfirmListener(User_UserInfo uui, WheelView wvHeightUnit, WheelView wvHeightShi, WheelView wvHeightGe) {
		this.outer = uui;
		this.wvHeightUnit = wvHeightUnit;
		this.wvHeightShi = wvHeightShi;
		this.wvHeightGe = wvHeightGe;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	// Unit wheel item 0 means feet and inches, e.g. feet wheel at 5 and inch wheel at 7 give
    	// the text 5'7'' feet.
    	switch(wvHeightUnit.getCurrentItem()){
    	case 0:
    	{
    		if(wvHeightShi.getCurrentItem() == 0){
    			outer.etxt_height.setText(wvHeightShi.getCurrentItem()+"'"+wvHeightGe.getCurrentItem()+"'' feet");
    		}else{
    			outer.etxt_height.setText(wvHeightShi.getCurrentItem()+"'"+wvHeightGe.getCurrentItem()+"'' feet");
    		}
    		break;
    	}
    	case 1:
    	{
    		// In centimetre mode only the last wheel counts, so item 170 becomes 170 cm.
    		outer.etxt_height.setText(wvHeightGe.getCurrentItem()+" cm");
    		break;
    	}
    	}
        dialog.dismiss();		
    }
}
