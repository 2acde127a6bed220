/*
 * Opens a fixed password-recovery web page through a view intent, so whichever installed app
 * handles that URL shows it from the login activity.
 */
package brivaza.androidnin.UserManagent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {
	private final User_Login activity;

	FindPasswordClickListener(User_Login activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse("https://cloud.vendor.example/System/password_find.aspx");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
}
