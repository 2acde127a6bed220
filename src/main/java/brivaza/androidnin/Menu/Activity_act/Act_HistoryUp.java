/*
 * Shows the details of one saved activity result, picked by the "dataId" intent extra. It looks
 * that row up in TB_AmalResult, limited to the current user's ihealthCloud account, and hands the
 * cursor to two custom views that draw it. Leaving the screen through onStop closes the whole
 * application unless jumpStop is set.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Activity_View.Act_newMove;
import brivaza.androidnin.Menu.Activity_View.Act_newMovepeople;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class Act_HistoryUp extends Activity
{
  public int step = 0;
  private ImageView con;
  private TextView congra;
  private Act_newMovepeople moveView;
  private TextView showstep;
  /**
   * Reset to false on every resume; while false, onStop finishes this activity and calls
   * ExitApplication.exit().
   */
  private boolean jumpStop = false;
  private Act_newMove move;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registers with the same shared ExitApplication instance whose exit() is called in onStop.
    ExitApplication.getInstance().addActivity(this);
    // Window features must be requested before setContentView, so this call has to stay above it.
    requestWindowFeature(1);
    setContentView(R.layout.new_history_up);
    // getExtras() is dereferenced directly, so the launching intent must carry a "dataId" string
    // extra.
    String dataId = getIntent().getExtras().getString("dataId");
    Cursor cursor;
	DataBaseOperator operator = new DataBaseOperator(this);
    String[] columns = { "TB_amalCalories", "TB_amalChangeType", "TB_amalCity", "TB_amalComment", "TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat", "TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories", "TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength", "TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS", "TB_amalWeather" };
    String userWhere = "ihealthCloud='" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
    cursor = operator.selectData("TB_AmalResult",null, userWhere +" and TB_amalDataId = '" + dataId + "'");
    String countText = new StringBuilder(String.valueOf(cursor.getCount())).toString();

    // The cursor is moved to the first row only when the query found rows; an empty cursor is
    // still passed on to both views.
    if ((cursor != null) && (cursor.getCount() != 0))
    {
	    cursor.moveToFirst();
    }
    this.moveView = ((Act_newMovepeople)findViewById(R.id.newmovepeople));
    // The people view is filled from the same cursor as the move view below, both starting at the
    // first row.
    this.moveView.initdata(cursor, this.moveView);
    this.showstep = ((TextView)findViewById(R.id.showstep));
    this.move = ((Act_newMove)findViewById(R.id.newmove));
    this.con = ((ImageView)findViewById(R.id.con));
    this.congra = ((TextView)findViewById(R.id.congraduate));
    // The move view is given a reference to itself before move() runs; move() then fills the step
    // text, image and message views from the cursor.
    this.move.setMove(this.move);
    this.move.move(cursor, this.showstep, this.con, this.congra);
  }

  protected void onResume()
  {
    this.jumpStop = false;
    super.onResume();
  }

  protected void onStop()
  {
    // Leaving without jumping to another screen closes the whole application
    if (!this.jumpStop)
    {
    	finish();
    	ExitApplication.getInstance().exit();
    }

    super.onStop();
  }
}
