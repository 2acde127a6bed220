/*
 * Click handler for the forgot-password action: it closes the password dialog, hides the soft
 * keyboard through the activity, then opens the account portal's password recovery page in a
 * browser with a VIEW intent.
 */
package brivaza.androidnin.UserManagent;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ForgotPasswordClickListener implements android.view.View.OnClickListener {
	final User_UserInfo outer;

	private final Dialog dlg;

	ForgotPasswordClickListener(User_UserInfo uui, Dialog passwordDlg) {
		this.outer = uui;
		this.dlg = passwordDlg;
	}

	@Override
	public void onClick(View v) {
		dlg.dismiss();
		outer.hideSoftkeyboard();
		Uri uri = Uri.parse("https://account-portal.example/System/password_find.aspx");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		outer.startActivity(it);
	}

}
