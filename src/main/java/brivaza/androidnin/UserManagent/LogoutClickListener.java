/*
 * Logout handler for the user-info popup: while the popup is showing it deletes the user's local
 * rows, makes Guest the saved current user, opens User_Main and finishes this activity.
 */
package brivaza.androidnin.UserManagent;

import android.content.Intent;
import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class LogoutClickListener implements android.view.View.OnClickListener {
     final User_UserInfo outer;
     LogoutClickListener(User_UserInfo uui){
    	 this.outer = uui;
     }
     public void onClick(View v) {	    	
    	if(outer.pop.isShowing()){
 			// Cloud updates are switched off while local rows are deleted and turned back on
 			// afterwards.
 			AppsDeviceParameters.isUpdateCloud = false;
 			if(outer.isCurrentUser){
 				outer.db.deleteData("TB_UserInfo", "iHealthCloud = "+sqlLiteral(outer.userInfo.getiHealthCloud()));
 			}
 			outer.db.deleteData("TB_ShareToMail", "iHealthCloud= "+sqlLiteral(outer.userInfo.getiHealthCloud()));
 			outer.pop.dismiss();
 			AppsDeviceParameters.isUpdateCloud = true;
 			Method.currentUser = Method.setCurrentUser("Guest",outer);
			new Method(outer).saveCurrentUser(Method.currentUser);
 			Intent intent = new Intent();	
			intent.setClass(outer,User_Main.class);
			User_UserInfo.jumpStop = true;
			outer.startActivity(intent);
			outer.finish();
 		} 
     }

     private static String sqlLiteral(String value) {
    	 // Quotes a value as an SQL string literal by doubling single quotes; a null id becomes
    	 // the text null.
    	 return "'" + String.valueOf(value).replace("'", "''") + "'";
     }
}
