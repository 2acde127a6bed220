/*
 * Offers FAQ entries for two scale models and sends each tap to its page. onClick starts ActHS3,
 * ActHS5 or ActInformationActivity and then finishes this screen; the home image only finishes it.
 * Unlike its sibling screens, this class keeps no jumpStop flag and defines no onStop, so leaving
 * it does not call the app-wide exit().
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

public class ScaleFAQ extends Activity implements View.OnClickListener {
	private Button bt_hs3;
	private Button bt_hs5;
	private Button bt_information;
	private ImageView imgeview_home;
	/**
	 * Shared by every navigation path; it holds only the most recently built Intent.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scale_faq);
		bt_hs3 = (Button) findViewById(R.id.scalefaq_hs3);
		bt_hs5 = (Button) findViewById(R.id.scalefaq_hs5);
		bt_information = (Button) findViewById(R.id.scalefaq_information);
		imgeview_home = (ImageView) findViewById(R.id.scalefaq_home);
		
		bt_hs3.setOnClickListener(this);
		bt_hs5.setOnClickListener(this);
		bt_information.setOnClickListener(this);
		imgeview_home.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(ScaleFAQ.this, ActInformationActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.scalefaq_information:
			intent = new Intent(this,ActInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.scalefaq_hs3:
			intent = new Intent(this,ActHS3.class);
			startActivity(intent);
			break;
		case R.id.scalefaq_hs5:
			intent = new Intent(this,ActHS5.class);
			startActivity(intent);
			break;
		case R.id.scalefaq_home:
			
			break;
		// Unknown view ids return early, so the shared finish() below runs only for the four
		// handled controls.
		default:
			return;
		}
		this.finish();
	}
}
