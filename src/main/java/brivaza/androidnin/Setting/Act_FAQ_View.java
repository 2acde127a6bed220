package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

/**
 * An FAQ answer screen: shows the entry of a string array that its list chose by a static index before
 * starting it (read when the screen is made); the back key returns to that list, which finished itself.
 */
public abstract class Act_FAQ_View extends Activity {

	int answers;
	int index;
	Class<?> list;

	Act_FAQ_View(int answers, int index, Class<?> list) {
		this.answers = answers;
		this.index = index;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView answer = new TextView(this);
		answer.setText(getResources().getStringArray(answers)[index]);
		setContentView(answer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, list));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
