package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_upload;

/**
 * The HS5 screen of the device settings: its button (UploadButtonListener) uploads the records the scale keeps for the
 * current user; the back key returns to DeviceSetting, which finished itself.
 */
public class DeleteUser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The whole screen is one button built in code, with no layout resource.
		Button upload = new Button(this);
		upload.setText("Upload");
		upload.setOnClickListener(new UploadButtonListener(this));
		setContentView(upload);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens DeviceSetting and finishes this screen. The key event is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, DeviceSetting.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	static class UploadButtonListener implements View.OnClickListener {
		final DeleteUser this$0;

		UploadButtonListener(final DeleteUser this$0) {
			this.this$0 = this$0;
		}

		@Override
		public void onClick(final View view) {
			final Intent intent = new Intent();
			// Opens the upload screen on top of this one, which stays open underneath.
			intent.setClass(this.this$0, Measure_Scale_upload.class);
			this.this$0.startActivity(intent);
		}
	}
}
