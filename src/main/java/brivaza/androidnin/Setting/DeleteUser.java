package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

/**
 * The HS5 screen of the device settings: its button (DeleteUser$4) uploads the records the scale keeps for the
 * current user; the back key returns to DeviceSetting, which finished itself.
 */
public class DeleteUser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Button upload = new Button(this);
		upload.setText("Upload");
		upload.setOnClickListener(new DeleteUser$4(this));
		setContentView(upload);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, DeviceSetting.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
