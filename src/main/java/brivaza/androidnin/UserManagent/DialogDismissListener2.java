/*
 * Second button handler for a user-info dialog; whichever button is pressed, it only closes that
 * dialog.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener {
     final User_UserInfo outer;
     
     DialogDismissListener2(User_UserInfo uui) {
    	 this.outer = uui;
     }
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
}
