/*
 * Lets the user pick one of two tutorial screens, Act_BPGuide_BP5view or Act_BPGuide_BP7view,
 * using two buttons, with a home icon and the Back key as other ways out. It uses the same
 * jumpStop scheme as the FAQ page: each exit this screen makes itself sets the flag before finish,
 * onResume clears it, and onStop calls ExitApplication.exit() only while the flag is still false.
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

public class Act_BPGuide extends Activity implements
		View.OnClickListener{

	private Button btn_bp5, btn_bp7;
	private ImageView imgeview_home;
	private Intent intent;
	private boolean jumpStop=false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bpguide_bp5:
			// The flag is set before finish so that starting the BP5 tutorial does not close the
			// app.
			intent = new Intent(Act_BPGuide.this, Act_BPGuide_BP5view.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpguide_bp7:
			intent = new Intent(Act_BPGuide.this, Act_BPGuide_BP7view.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpguide_home:
			// Home only finishes and starts nothing, whereas Back reopens Act_BPFAQ.
			jumpStop=true;
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);								//不显示标题栏
		setContentView(R.layout.act_bpguide);
		ExitApplication.getInstance().addActivity(this);							//提供完全退出软件的功能
		
		btn_bp5 = (Button) findViewById(R.id.bpguide_bp5);
		btn_bp7 = (Button) findViewById(R.id.bpguide_bp7);
		imgeview_home = (ImageView) findViewById(R.id.bpguide_home);
		
		btn_bp5.setOnClickListener(this);
		btn_bp7.setOnClickListener(this);
		imgeview_home.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK) {	
			// Back returns to the FAQ list with the mirrored slide, and the key is still passed on
			// to super.
			intent= new Intent(Act_BPGuide.this, Act_BPFAQ.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		jumpStop=false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// A false flag means the screen stopped for an outside reason, so every registered
		// activity is closed.
		if (!jumpStop) {
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
}
