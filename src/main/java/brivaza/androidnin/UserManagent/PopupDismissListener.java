/*
 * Click handler that closes the activity's popup and does nothing if it is already closed.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

class PopupDismissListener implements android.view.View.OnClickListener {
    
	final User_UserInfo outer;
	PopupDismissListener(User_UserInfo uui) {
		this.outer = uui;
	}
	public void onClick(View v) {	    	
    	if(outer.pop.isShowing()){
 			outer.pop.dismiss(); 		
 		}
     }
     
}
