/*
 * Shows the seven weekdays as a multiple-choice list, checked according to the incoming week array
 * where 1 means checked. On back, it writes the choices into the same extras and opens
 * Sleep_Alarm_Detail. Leaving the screen any other way ends the whole app through ExitApplication.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidNin1.Start.R;

import brivaza.androidnin.start.ExitApplication;

/**
 * 闹钟重复：勾选周一至周日，返回键带着 time、week、Id 回到闹钟设置页
 */
public class Sleep_Alarm_SetRepeat extends Activity {

	private ListView weekList;
	private boolean jumpStop = false;// 判断是否点击事件跳转了页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitApplication.getInstance().addActivity(this);
		// requestWindowFeature has to be called before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		String[] days = { getString(R.string.Mon), getString(R.string.Tue), getString(R.string.Wed), getString(R.string.Thu),
				getString(R.string.Fri), getString(R.string.Sat), getString(R.string.Sun) };
		weekList = new ListView(this);
		weekList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, days));
		weekList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The caller must pass a week int array with at least 7 entries; without it this line
		// throws.
		int[] week = getIntent().getExtras().getIntArray("week");
		for (int i = 0; i < 7; i++) {
			weekList.setItemChecked(i, week[i] == 1);
		}
		setContentView(weekList);
	}

	// 返回键跳回闹钟设置页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int[] week = new int[7];
			for (int i = 0; i < 7; i++) {
				week[i] = weekList.isItemChecked(i) ? 1 : 0;
			}
			// Reusing the incoming extras carries time and Id through unchanged; only week is
			// replaced.
			Bundle bundle = getIntent().getExtras();
			bundle.putIntArray("week", week);
			// Set before finish, so onStop doesn't treat this departure as leaving the app.
			jumpStop = true;
			startActivity(new Intent(this, Sleep_Alarm_Detail.class).putExtras(bundle));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 不是通过点击事件跳转离开页面时（如按home键），退出程序
	@Override
	protected void onStop() {
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
