/*
 * Loads all scale measurements for the current user and turns them into a newest-first array
 * through the activity's getdataIN. It passes that array, the user id and the user's stored share
 * recipients to shareScaleResultTextByEmail, then closes the share popup. It is attached to a
 * button inside that popup, so the activity's pop is set when it runs.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.database.Cursor;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class ShareMailListener implements View.OnClickListener {
    final Scale_Measure_WeightHistory activity;

    ShareMailListener(Scale_Measure_WeightHistory params) {
        activity = params;
    }

    @Override
    public void onClick(View v_mailDismiss) {
        // The flag stays false until the database is closed, matching the same query pattern in
        // the activity's onCreate.
        AppsDeviceParameters.isUpdateCloud = false;
        DataBaseOperator	jix = new DataBaseOperator(activity);

        // Single quotes in the cloud id are doubled so the id stays one quoted SQL literal; rows
        // come in ascending scaleMeasureDate order, which getdataIN reverses.
        Cursor resultCursor = jix
                .selectData(
                        "TB_ScaleMeasuerResult",
                        new String[]{"scaleMeasuerResultID",
                                "bmi", "boneMass", "dci",
                                "deviceID", "deviceType", "fatValue",
                                "ihealthCloud", "muscleValue",
                                "scaleDataID", "scaleMeasureDate",
                                "scaleMeasureNote", "scaleResultSource",
                                "visceralFatLevels", "waterValue",
                                "weightValue"},
                        "ihealthCloud = '"
                                + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'" + " order by scaleMeasureDate",
                        true);

        Data_TB_ScaleMeasuerResult[] dataIN = activity.getdataIN(resultCursor);
        jix.close();
        AppsDeviceParameters.isUpdateCloud = true;
        activity.shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(),
                dataIN, Method.getUserShareMail(Method.currentUser.getiHealthCloud(), activity));
        if (activity.pop.isShowing()) {
            activity.pop.dismiss();
        }
    }
}
