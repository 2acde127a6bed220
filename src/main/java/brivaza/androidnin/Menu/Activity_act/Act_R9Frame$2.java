/*
 * Click handler that emails the current user's activity history. It reads that user's
 * TB_AmalResult rows ordered by TB_amalTimeStamp and converts them with frame.getdataIN. It then
 * closes the database and passes the reports and the user's share address to the frame's email
 * method. Finally it dismisses the popup.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.database.Cursor;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class Act_R9Frame$2
  implements View.OnClickListener
{
  final Act_R9Frame frame;

  Act_R9Frame$2(Act_R9Frame frame)
  {
    this.frame = frame;
  }

  public void onClick(View view)
  {
    // The global isUpdateCloud flag is cleared while the database is read and set back to true
    // once the cursor is closed.
    AppsDeviceParameters.isUpdateCloud = false;
    DataBaseOperator operator = new DataBaseOperator(this.frame);
    String[] columns = { "TB_amalCalories", "TB_amalChangeType", "TB_amalCity", "TB_amalComment", "TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat", "TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories", "TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength", "TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS", "TB_amalWeather" };
    Cursor cursor = operator.selectData("TB_AmalResult",null, "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) +"' order by TB_amalTimeStamp",Boolean.valueOf(true));
    // getdataIN receives the cursor already on its first row.
    cursor.moveToFirst();
    Data_TB_ActivityDayReport[] reports = this.frame.getdataIN(cursor);
    // The reports are already built, so the database and cursor can be closed before the email is
    // prepared.
    operator.myDataBase.close();
	operator.close();
    cursor.close();
    AppsDeviceParameters.isUpdateCloud = true;
    this.frame.shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(), reports, Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.frame));
    if (this.frame.pop.isShowing())
      this.frame.pop.dismiss();
  }
}
