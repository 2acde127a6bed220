/*
 * Shows one day's step trend for a stored activity result. onCreate finds the result row by the
 * "dataId" extra and the current user's cloud id, then takes the date part of that row's
 * timestamp. It queries that user's TB_AmaResult rows for the same day in time order and hands the
 * cursor and date to the trends view. The back key sets jumpStop before finishing; any other stop
 * finishes and calls ExitApplication's exit.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import androidNin1.Start.R;

import java.util.Date;
import java.util.HashMap;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Activity_View.AM_ChartBar;
import brivaza.androidnin.Menu.Activity_View.Act_newTrendsView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class Act_HistoryDown extends Activity {

	public Button cancel;
	private AM_ChartBar chartbar;
	private Act_newTrendsView trendsview;

	public HashMap alldata = new HashMap();

	public Date thisDate = null;
	/**
	 * True only between a back press and the following stop; onResume clears it again.
	 */
	private boolean jumpStop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_history_down);
		
		Bundle b = this.getIntent().getExtras();
		String IDString = b.getString("dataId");

		DataBaseOperator dataBaseOperator = new DataBaseOperator(this);

		DataBaseOperator dataBaseOperatorAma = new DataBaseOperator(this);// for
																			// histrends

		String[] fieldsal = new String[] { "TB_amalCalories",
				"TB_amalChangeType", "TB_amalCity", "TB_amalComment",
				"TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud",
				"TB_amalLat", "TB_amalLon", "TB_amalmDeviceID",
				"TB_amalPlanCalories", "TB_amalPlanSteps", "TB_amalResultID",
				"TB_amalStepLength", "TB_amalSteps", "TB_amalTimeStamp",
				"TB_amalTimeZone", "TB_amalTS", "TB_amalWeather" };
		String[] fieldama = new String[] { "TB_AmaCalories",
				"TB_amaChangeType", "TB_AmaDataId", "TB_amaDeviceSource",
				"ihealthCloud", "TB_amaLat", "TB_amaLon", "TB_amamDeviceID",
				"TB_amaResultID", "TB_amaStepLength", "TB_amaSteps",
				"TB_amaSunCalories", "TB_amaSunSteps", "TB_amaTimeStamp",
				"TB_amaTimeZone", "TB_amaTS" };// for histrends

		// The cloud id goes through Method.replace before being quoted into the condition, while
		// the dataId is quoted by sqlEscapeString.
		String additionalCondition = "ihealthCloud=" + "'"
				+ Method.replace(Method.currentUser.getiHealthCloud()) + "'";
		Cursor calCursor = dataBaseOperator.selectData("TB_AmalResult", null,
				additionalCondition + " and TB_amalDataId = "
						+ DatabaseUtils.sqlEscapeString(IDString));
		// The first row is read without checking whether one exists, so an empty result makes the
		// read below throw.
		calCursor.moveToFirst();
		// Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" timestamp yields
		// "yyyy-MM-dd".
		String day = calCursor.getString(calCursor
				.getColumnIndex("TB_amalTimeStamp")).split(" ")[0];

		// for histrends
		String additionalConditionAma = "ihealthCloud=" + "'"
				+ Method.replace(Method.currentUser.getiHealthCloud()) + "'";
		// Matches the whole day inclusively from 00:00:00 to 23:59:59 by comparing timestamp
		// strings, sorted ascending.
		Cursor calCursorAma = dataBaseOperatorAma.selectData("TB_AmaResult",
				null, additionalConditionAma + " and TB_amaTimeStamp>=" + "'"
						+ day + " " + "00:00:00" + "'"
						+ " and TB_amaTimeStamp<=" + "'" + day + " "
						+ "23:59:59" + "'" + " order by TB_amaTimeStamp ASC");
		if (calCursorAma != null) {
			calCursorAma.moveToFirst();
			while (calCursorAma.getCount() > 0 && !calCursorAma.isLast()) {
				String step = calCursorAma.getString(calCursorAma
						.getColumnIndex("TB_amaSteps"));
				calCursorAma.moveToNext();

			}
		}
		trendsview = (Act_newTrendsView) findViewById(R.id.newView_Trends);

		// The loop above leaves the cursor on its last row, and getdata receives it in that
		// position.
		trendsview.getdata(calCursorAma, calCursor.getString(
				calCursor.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);

		// Both cursors are closed as soon as getdata returns.
		calCursor.close();
		calCursorAma.close();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();

	}

	protected void onResume() {
		jumpStop = false;
		super.onResume();
	}

	protected void onStop() {
		// A stop not caused by the back key, such as leaving the app, finishes this screen and
		// calls exit.
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
