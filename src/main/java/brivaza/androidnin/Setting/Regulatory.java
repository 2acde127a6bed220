/*
 * Shows a static regulatory page with two controls. The information button and the back key reopen
 * ActInformationActivity, while the home image only finishes this screen. Both paths set jumpStop
 * before leaving so that onStop skips the app-wide exit(). onResume clears the flag, so a stop for
 * any other reason calls ExitApplication's exit().
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidNin1.Start.R;

import brivaza.androidnin.start.ExitApplication;

public class Regulatory extends Activity implements View.OnClickListener{
		private Button bt_information;
		private ImageView home;  
		/**
		 * True only between an in-app navigation and the onStop that follows it.
		 */
		private boolean jumpStop = false;
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.regulatory_information:
				intent = new Intent(this,ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				this.finish();
				break;
			// Finishing without starting an activity returns to whatever activity lies below this
			// one in the task.
			case R.id.regulatory_home:
				jumpStop = true;
                finish();
				break;
			default:
				break;
			}			
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.regulatory);		
			bt_information = (Button)findViewById(R.id.regulatory_information);
			home = (ImageView)findViewById(R.id.regulatory_home);
			bt_information.setOnClickListener(this);
			home.setOnClickListener(this);
		}
		
		protected void onDestroy() {
			super.onDestroy();
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this,ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				this.finish();
				this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
			}
			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onResume() {
			jumpStop = false;
			super.onResume();
		}

		@Override
		protected void onStop() {
			if(!jumpStop){
				ExitApplication.getInstance().exit();
			}
			super.onStop();
		}
		
}
