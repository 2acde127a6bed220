/*
 * Shows one stored activity record for the signed-in user. onCreate takes a data id from the
 * launching intent's extras and queries TB_AmalResult for the row that matches both that id and
 * the current user's cloud account. The same cursor, moved to its first row, goes to the
 * Act_newMovepeople view and then to the Act_newMove view. The cursor is closed at the end of
 * onCreate. When the activity stops while jumpStop is false, it finishes itself and calls the
 * app-wide exit.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Activity_View.Act_newMove;
import brivaza.androidnin.Menu.Activity_View.Act_newMovepeople;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class syncAct_HistoryUp extends Activity {
	public int step = 2220;
	private TextView showstep;
	private Act_newMove move;
	private ImageView con;
	private TextView congra;
	public ImageView moveImg;
	private Act_newMovepeople moveView;
	/**
	 * Cleared in onResume and checked in onStop to decide whether stopping ends the app.
	 */
	private boolean jumpStop = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_sync_history_up);
		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry extras with a "dataId" string; with no extras, bundle is null and
		// this line throws.
		String dataId = bundle.getString("dataId");
		DataBaseOperator dbOperator = new DataBaseOperator(this);
		String[] columns = new String[] { "TB_amalCalories", "TB_amalChangeType",
				"TB_amalCity", "TB_amalComment", "TB_amalDataId",
				"TB_amalDeviceSource", "ihealthCloud", "TB_amalLat",
				"TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories",
				"TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength",
				"TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone",
				"TB_amalTS", "TB_amalWeather" };
		// Both filter values go through sqlEscapeString, which turns them into quoted SQL
		// literals, so a quote inside the account or id cannot break the where clause.
		String whereClause = "ihealthCloud" + "="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(Method.currentUser.getiHealthCloud()));
		Cursor cursor = dbOperator.selectData("TB_AmalResult", null,
				whereClause + " and " + "TB_amalDataId" + " = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(dataId)));
		String allcount = cursor.getCount() + "";
			// Moving to the first row lets the views read that record; an empty result leaves the
			// cursor before its first row.
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
			}

		moveView = (Act_newMovepeople) findViewById(R.id.newmovepeople);
		// Both views read the cursor here and in move() below, so both calls must come before
		// close().
		moveView.initdata(cursor, moveView);
		showstep = (TextView) findViewById(R.id.showstep);
		move = (Act_newMove) findViewById(R.id.newmove);
		con = (ImageView) findViewById(R.id.con);
		congra = (TextView) findViewById(R.id.congraduate);
		move.setMove(move);
		move.move(cursor, showstep, con, congra);
		cursor.close();
	}
	@Override
	protected void onResume() {
		jumpStop=false;
	    super.onResume();
	}
	@Override
	protected void onStop() {
	    // onResume sets jumpStop to false, so a stop that follows a normal resume finishes this
	    // activity and the whole app through ExitApplication.
	    if(!jumpStop){
	        this.finish();
	        ExitApplication.getInstance().exit();
	    }
	    super.onStop();
	}
}
