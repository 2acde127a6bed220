/*
 * Shows a menu with three buttons and a home image, all sharing one click handler. Each button
 * opens its own screen and then closes this one. The home image only closes this screen. The Back
 * key opens the information screen, closes this one, and still passes the key on to the default
 * handling.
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

public class BpFAQ extends Activity implements OnClickListener{
	private Button bt_bp5,bt_bp7,bt_information;
	private ImageView imgeview_home;
	private Intent intent;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bpfaq_bp5:
			intent=new Intent(BpFAQ.this,Act_BPFAQ.class);
			startActivity(intent);
			break;
		case R.id.bpfaq_bp7:
			intent=new Intent(BpFAQ.this,ActBP7.class);
			startActivity(intent);
			break;
		case R.id.bpfaq_information:
			intent=new Intent(BpFAQ.this,ActInformationActivity.class);
			startActivity(intent);
			break;
		// No screen is started here; leaving the switch falls through to finish(), so this screen
		// simply closes.
		case R.id.bpfaq_home:
			
			break;
		// A click from any other view returns early, so finish() is skipped and the screen stays
		// open.
		default:
			return;
		}
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bp_faq);
		
		bt_bp5=(Button)findViewById(R.id.bpfaq_bp5);
		bt_bp7=(Button)findViewById(R.id.bpfaq_bp7);
		bt_information=(Button)findViewById(R.id.bpfaq_information);
		imgeview_home=(ImageView)findViewById(R.id.bpfaq_home);
		
		bt_bp5.setOnClickListener(this);
		bt_bp7.setOnClickListener(this);
		bt_information.setOnClickListener(this);
		imgeview_home.setOnClickListener(this);
	}
	/**
	 * The Back key is handled first by opening the information screen and finishing, then the
	 * event still reaches the superclass.
	 */
	public boolean onKeyDown(int KeyCode, KeyEvent event){
		switch(KeyCode){
			case KeyEvent.KEYCODE_BACK:
				intent=new Intent(BpFAQ.this,ActInformationActivity.class);
				startActivity(intent);
				finish();
				break;
		}
		return super.onKeyDown(KeyCode, event);
		}
}
