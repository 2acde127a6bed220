/*
 * Emails the HS5 record on the current pager page. It reads the row by scaleDataID, converts the
 * cursor with getdataIN and passes the result to shareScaleResultTextByEmail with the current
 * user's iHealthCloud account and share mail address. It then closes pop if it is showing.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.database.Cursor;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class MeasureScaleResultHS5ShareMailListener implements View.OnClickListener
	{
		final Measure_Scale_Result_HS5 activity;

		MeasureScaleResultHS5ShareMailListener(Measure_Scale_Result_HS5 activity) {
			this.activity=activity;
		}
		public void onClick(View v) {

			AppsDeviceParameters.isUpdateCloud=false;

			DataBaseOperator db = new DataBaseOperator(activity);
			String[] columns={"scaleMeasuerResultID","bmi","boneMass","dci","deviceID","deviceType","fatValue","ihealthCloud","muscleValue","scaleDataID","scaleMeasureDate","scaleMeasureNote","scaleResultSource","visceralFatLevels","waterValue","weightValue"};
			// The current page view's tag is the record's scaleDataID, which is the lookup key in
			// the where clause below.
			String dataId = (String)((View)Measure_Scale_Result_HS5.views.get(activity.mViewPager.getCurrentItem())).getTag();
			Cursor cur=db.selectData("TB_ScaleMeasuerResult", columns, "scaleDataID = '"+dataId+"' ");
			cur.moveToFirst();
			activity.dataID_id = cur.getString(cur.getColumnIndex("scaleDataID"));
			db.selectData("TB_ScaleMeasuerResult", columns, "scaleDataID = '"+dataId+"' ");
			Data_TB_ScaleMeasuerResult[] datas = activity.getdataIN(cur);
			// Closed only after getdataIN has read the cursor, which belongs to this connection;
			// isUpdateCloud is restored right after.
			db.close();
			AppsDeviceParameters.isUpdateCloud=true;
			activity.shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(), datas, Method.getUserShareMail(Method.currentUser.getiHealthCloud(), activity));
			if (activity.pop.isShowing()) {
				activity.pop.dismiss();
			}
		}
	}
