/*
 * Submit handler of the password dialog: it closes the dialog and keyboard, stores the typed
 * password in userInfo, shows a loading dialog and starts syncUserInfo.
 */
package brivaza.androidnin.UserManagent;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import androidNin1.Start.R;

class PasswordChangeClickListener implements android.view.View.OnClickListener {
    final User_UserInfo outer;
    
    private final EditText passwordTxt;
    private final android.app.Dialog dlg;
    
	PasswordChangeClickListener(User_UserInfo uui, Dialog pwdDlg,
			EditText pwdTxt) {
		this.outer = uui;
        this.dlg = pwdDlg;
        this.passwordTxt = pwdTxt;
    }
	
	public void onClick(View v) {
        dlg.dismiss();
        outer.hideSoftkeyboard();
        
        outer.userInfo.setPassword(passwordTxt.getText().toString());
        // The progress dialog is created once, reused on later clicks, and shown only when not
        // already visible.
        if (outer.proDia == null) {
            outer.proDia = new ProgressDialog(outer);
        }
        if (!outer.proDia.isShowing()) {
			outer.proDia.setMessage(outer.getResources().getString(
					R.string.user_change_password_loading));
			outer.proDia.show();
		}
        outer.syncUserInfo();
        // is_change_pwd is raised only after the sync has been started.
        outer.is_change_pwd = true;
    }

}
