/*
 * Emails the record on the current pager page. It reads that row from TB_ScaleMeasuerResult by
 * scaleDataID and turns the cursor into Data_TB_ScaleMeasuerResult objects with the activity's
 * getdataIN. It then passes them to shareScaleResultTextByEmail with the current user's
 * iHealthCloud account and share mail address. Afterwards the activity's pop is dismissed if it is
 * still showing.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.database.Cursor;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

	 class MeasureScaleResultHS3ShareMailListener implements android.view.View.OnClickListener {

			final Measure_Scale_Result_HS3 activity;

			MeasureScaleResultHS3ShareMailListener(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
				activity = measure_Scale_Result_HS3;
			}

			@Override
			public void onClick(View v) {
				AppsDeviceParameters.isUpdateCloud = false;
				DataBaseOperator dbController = new DataBaseOperator(activity);
				// The cursor carries only these sixteen columns, so any field getdataIN reads from
				// it must be listed here.
				String[] strArray = new String[] { "scaleMeasuerResultID",
						"bmi", "boneMass", "dci", "deviceID", "deviceType",
						"fatValue", "ihealthCloud", "muscleValue",
						"scaleDataID", "scaleMeasureDate",
						"scaleMeasureNote", "scaleResultSource",
						"visceralFatLevels", "waterValue", "weightValue" };

				// Each page view's tag holds its record's scaleDataID, the same key the note
				// watcher updates by.
				String dataId = (String) Measure_Scale_Result_HS3.views.get(
				        activity.mViewPager.getCurrentItem()).getTag();
				Cursor cur_single = dbController.selectData(
				        "TB_ScaleMeasuerResult", strArray, "scaleDataID = '"
				                + dataId + "' ");
				String logSize = "cur_single.size" + cur_single.getCount();
				// Moves to the matching row so scaleDataID can be read from it and kept on the
				// activity as dataID_id.
				cur_single.moveToFirst();
				activity.dataID_id = cur_single.getString(cur_single
				        .getColumnIndex("scaleDataID"));
				dbController.selectData("TB_ScaleMeasuerResult", strArray,
				        "scaleDataID = '" + dataId + "' ");
				Data_TB_ScaleMeasuerResult[] result = activity
				        .getdataIN(cur_single);
				// Closed only after getdataIN has consumed the cursor, because the cursor comes
				// from this connection.
				dbController.close();
				AppsDeviceParameters.isUpdateCloud = true;
				activity.shareScaleResultTextByEmail(
				        Method.currentUser.getiHealthCloud(), result,
				        Method.getUserShareMail(
				                Method.currentUser.getiHealthCloud(), activity));
				if (activity.pop.isShowing()) {
					activity.pop.dismiss();
				}
			}
     }
