/*
 * Button handler for a dialog on the user-info activity: any click simply dismisses the dialog
 * that raised it.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
     final User_UserInfo outer;
     
     DialogDismissListener(User_UserInfo uui) {
    	 this.outer = uui;
     }
     
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
}
