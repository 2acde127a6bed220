/*
 * Shows the landscape weight-trends layout; if the device is in portrait when created, it starts
 * ActWeightTrendsShu instead and clears isWtTredsRunBg, which onResume sets back to true.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidNin1.Start.R;

/**
 * 这是体重
 */
public class ActWeightTrendsHeng extends Activity {
	SensorEventListener lsn;

	private SensorManager sensorMgr;

	public boolean isWtTredsRunBg = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weighttrends_heng);
		
		// 获得设备的朝向
		int orientation = getResources().getConfiguration().orientation;
		// This activity is not finished here, so it stays on the back stack beneath the portrait
		// screen.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 跳到竖屏显示
			Intent intent = new Intent(this, ActWeightTrendsShu.class);
			isWtTredsRunBg = false;
			startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		isWtTredsRunBg = true;
		
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
