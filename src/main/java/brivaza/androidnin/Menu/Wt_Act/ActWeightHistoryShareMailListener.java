/*
 * On click, loads every scale result for the current user's cloud account from
 * TB_ScaleMeasuerResult, ordered by scaleMeasureDate, and turns the cursor into records through
 * the history screen. It passes those records and the user's share addresses to the screen's
 * e-mail sharing method, then closes the popup if it is showing.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.database.Cursor;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class ActWeightHistoryShareMailListener implements View.OnClickListener {
   final ActWeightHistory history;

   ActWeightHistoryShareMailListener(ActWeightHistory history) {
      this.history = history;
   }

   public void onClick(View v) {
      AppsDeviceParameters.isUpdateCloud = false;
      DataBaseOperator dao = new DataBaseOperator(this.history);
      // quotes in the account name are doubled so they stay inside the SQL literal
      Cursor cursor = dao.selectData("TB_ScaleMeasuerResult", new String[]{"bmi", "boneMass", "dci", "deviceID", "deviceType", "fatValue", "ihealthCloud", "muscleValue", "scaleDataID", "scaleMeasuerResultID", "scaleMeasureDate", "scaleMeasureNote", "scaleResultSource", "visceralFatLevels", "waterValue", "weightValue"}, "ihealthCloud = \'" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "\'" + " order by " + "scaleMeasureDate", Boolean.valueOf(true));
      Data_TB_ScaleMeasuerResult[] datat = this.history.getdataIN(cursor);
      dao.close();
      // isUpdateCloud stays false only while the query runs and its cursor is read into records.
      AppsDeviceParameters.isUpdateCloud = true;
      String value = "0000000000=====>" + datat.length + " mail:" + Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.history).length;
      this.history.shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(), datat, Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.history));
      // The popup is closed only after the share call returns.
      if(this.history.pop.isShowing()) {
         this.history.pop.dismiss();
      }

   }
}
