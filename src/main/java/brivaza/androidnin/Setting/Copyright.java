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

public class Copyright extends Activity implements OnClickListener{
	private Button bt_information;
	private ImageView home;
	private Intent intent;
	/**
	 * Stays true from an in-app navigation until the next onResume; onStop reads it to decide
	 * whether to exit the application.
	 */
	private boolean jumpStop = false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.copyright_information:
			intent=new Intent(Copyright.this,ActInformationActivity.class);
			// The flag is set before starting the new activity, because starting it stops this
			// one, and onStop would otherwise exit the application.
			jumpStop = true;
			startActivity(intent);
			finish();
			break;
		case R.id.copyright_home:
			// Home only finishes this screen, and the flag keeps that from closing the whole
			// application.
			jumpStop = true;
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.copyright);
		bt_information=(Button)findViewById(R.id.copyright_information);
		home=(ImageView)findViewById(R.id.copyright_home);
		
		bt_information.setOnClickListener(this);
		home.setOnClickListener(this);
		
	}
	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	public boolean onKeyDown(int KeyCode, KeyEvent event){
		switch(KeyCode){
			case KeyEvent.KEYCODE_BACK:
				intent=new Intent(Copyright.this,ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				
				finish();
				// Called right after finish() so that this transition uses the slide-in and
				// slide-out animations.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
		}
		return super.onKeyDown(KeyCode, event);
		}
	
	@Override
	  protected void onResume() {
		// Cleared on every return to the foreground, so a later stop that no in-app control caused
		// will exit the application.
		jumpStop = false;
	    super.onResume();
	    
	}
	
	// Leaving the screen other than by an in-app jump exits the whole application
	protected void onStop() {		
		if(jumpStop != true){
		ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

}
