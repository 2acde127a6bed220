/*
 * Shows a version screen with an information button and a home icon. The button and the back key
 * open ActInformationActivity and finish this screen, while the home icon only finishes it. Each
 * of these navigations sets the jumpStop flag so that onStop can tell a deliberate move from the
 * app leaving the foreground.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidNin1.Start.R;

import brivaza.androidnin.start.ExitApplication;

public class APP_Version extends Activity implements OnClickListener{

	private Button bt_information;//返回键
	private ImageView home;
	private Intent intent;
	/**
	 * Cleared in onResume and set just before any navigation; while it is false, onStop runs the
	 * app-wide exit.
	 */
	private boolean jumpStop = false;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_version_information:
				intent = new Intent(APP_Version.this, ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				break;
			case R.id.app_version_home:
				jumpStop = true;
				finish();
				break;
			default:
				break;
			}
		}
		/**
		 * @see android.app.Activity#onCreate(Bundle)
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.app_version);
			bt_information = (Button) findViewById(R.id.app_version_information);
			home = (ImageView) findViewById(R.id.app_version_home);
			bt_information.setOnClickListener(this);
			home.setOnClickListener(this);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back goes to ActInformationActivity with a slide animation instead of just closing
			// this screen.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				intent = new Intent(APP_Version.this,ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onResume() {
			// Reset on every return to the foreground, so a stop that follows without navigation
			// triggers the exit.
			jumpStop = false;
			super.onResume();
		}
		@Override
		protected void onStop() {
			if ( !jumpStop )
				// Close all Activity
				ExitApplication.getInstance().exit();
			super.onStop();
		}
	}
