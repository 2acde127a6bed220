/*
 * Shows the current user's scale measurement history screen, turning on a no-data label when the
 * user has no stored rows, and sends clicks on to the trends, list, measuring or sharing screens.
 * Sharing opens a bottom popup whose buttons use PopupDismissListener or ShareMailListener.
 * ShareMailListener reloads the rows, turns them into a newest-first array through getdataIN and
 * hands them to shareScaleResultTextByEmail, which writes a CSV file and offers a filtered chooser
 * of sending apps. The jumpStop flag ties the navigation methods to onStop: each navigation method
 * sets it before leaving, and onResume clears it. So only a stop with no planned navigation
 * finishes this screen and calls ExitApplication's exit.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Scale_Measure_WeightHistory extends Activity {
    /**
     * Trends button; onCreate shrinks its text when the localized label is longer than six
     * characters.
     */
    Button trends;
    /**
     * Made visible only when the history query returns no rows; shareClick reads its visibility to
     * refuse sharing.
     */
    TextView bg_nodata;
    /**
     * Guards trendsClick so the trends screen is started only once; set true in onCreate and
     * cleared after the first launch.
     */
    private boolean isClickAble = false;
    private DeviceManager deviceManager;
    /**
     * Package-visible so both popup listeners can test isShowing and dismiss it; each
     * showDeleteuserDialag call replaces it with a new window.
     */
    PopupWindow pop;//share
    /**
     * These listeners keep a reference to this activity and act on pop; they are attached only to
     * the popup's buttons, so pop is already set when they run.
     */
    private View.OnClickListener share_cancleClickListener = new PopupDismissListener(this);
    private View.OnClickListener share_mailClickListener = new ShareMailListener(this);
    /**
     * True while this screen is leaving on purpose for another screen or the share chooser; onStop
     * then skips finishing and exiting, and onResume resets it.
     */
    private boolean jumpStop = false;

    /**
     * Builds a full-screen popup from the share layout, dims its black background to alpha 80 out
     * of 255, and shows it at the bottom of the main view.
     */
    private void showDeleteuserDialag() // 分享
    {
        LayoutInflater inflater = this.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.layout_menu_share,
                null);
        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // 半透明黑色背景
        layout.setBackgroundColor(Color.BLACK);
        layout.getBackground().setAlpha(80);

        pop = new PopupWindow(layout, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        pop.setAnimationStyle(R.style.pop_anim_style);
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_menu_bg));

        // Despite the variable names, the share_cancel_bt view gets the dismissing listener and
        // the share_bt view gets the listener that loads and sends the rows.
        Button btnShare = (Button) layout
                .findViewById(R.id.share_cancel_bt);// 取消

        btnShare.setOnClickListener(share_cancleClickListener);
        Button cancelBt = (Button) layout.findViewById(R.id.share_bt);

        cancelBt.setOnClickListener(share_mailClickListener);
        pop.showAtLocation((View) findViewById(R.id.Scale_Measure_Weight_1),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Copies every cursor row into an array, walking from the last row back to the first, so index
     * 0 holds the last row; with rows ordered by ascending scaleMeasureDate the array runs newest
     * first. Example: five rows r0..r4 give {r4, r3, r2, r1, r0}. A null or empty cursor returns
     * null.
     */
    public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor resultCursor) {
        Data_TB_ScaleMeasuerResult[] dataIN = null;
        if (resultCursor == null || resultCursor.getCount() <= 0) {
            return dataIN;
        }

        int count = resultCursor.getCount();
        if (count > 0) {
            dataIN = new Data_TB_ScaleMeasuerResult[count];
        }
        String a = " 02 count = " + count;
        int i = 0;
        // Starting at the last row and stepping with moveToPrevious until isBeforeFirst reverses
        // the query order.
        resultCursor.moveToLast();

        while (!resultCursor.isBeforeFirst()) {
            Data_TB_ScaleMeasuerResult data_TB_ScaleMeasuerResult = new Data_TB_ScaleMeasuerResult();
            data_TB_ScaleMeasuerResult.setIhealthCloud(resultCursor.getString(resultCursor
                    .getColumnIndex("ihealthCloud")));
            data_TB_ScaleMeasuerResult.setBoneMass(resultCursor.getString(resultCursor
                    .getColumnIndex("boneMass")));
            data_TB_ScaleMeasuerResult.setDci(resultCursor.getFloat(resultCursor
                    .getColumnIndex("dci")));
            data_TB_ScaleMeasuerResult.setDeviceID(resultCursor.getString(resultCursor
                    .getColumnIndex("deviceID")));
            data_TB_ScaleMeasuerResult.setDeviceType(resultCursor.getString(resultCursor
                    .getColumnIndex("deviceType")));
            data_TB_ScaleMeasuerResult.setFatValue(resultCursor.getFloat(resultCursor
                    .getColumnIndex("fatValue")));
            data_TB_ScaleMeasuerResult.setMuscleValue(resultCursor.getString(resultCursor
                    .getColumnIndex("muscleValue")));
            data_TB_ScaleMeasuerResult.setScaleDataID(resultCursor.getString(resultCursor
                    .getColumnIndex("scaleDataID")));
            data_TB_ScaleMeasuerResult.setScaleResultSource(resultCursor.getInt(resultCursor
                    .getColumnIndex("scaleResultSource")));
            // Measurement dates are stored as text in this pattern and parsed back into a Date.
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            Date date = new Date();

            // If the text is missing or does not match the pattern, the exception is swallowed and
            // the record keeps the current time from new Date().
            try {
                date = sDateFormat.parse(new StringBuilder(String.valueOf(resultCursor
                        .getString(resultCursor
                                .getColumnIndex("scaleMeasureDate")))).toString());
            } catch (Exception e) {

            }
            data_TB_ScaleMeasuerResult.setScaleMeasureDate(date);
            data_TB_ScaleMeasuerResult.setWeightValue(resultCursor.getString(resultCursor
                    .getColumnIndex("weightValue")));
            data_TB_ScaleMeasuerResult.setBmi(resultCursor.getFloat(resultCursor
                    .getColumnIndex("bmi")));
            data_TB_ScaleMeasuerResult.setWaterValue(resultCursor.getFloat(resultCursor
                    .getColumnIndex("waterValue")));
            data_TB_ScaleMeasuerResult
                    .setScaleMeasureNote(resultCursor.getString(resultCursor
                            .getColumnIndex("scaleMeasureNote")));
            data_TB_ScaleMeasuerResult
                    .setVisceralFatLevels(resultCursor.getInt(resultCursor
                            .getColumnIndex("visceralFatLevels")));
            // i counts up from 0 while the cursor counts down, so it ends equal to count and never
            // passes the array size.
            dataIN[i] = data_TB_ScaleMeasuerResult;
            i++;
            resultCursor.moveToPrevious();

        }

        return dataIN;
    }

    /**
     * Opens the history list screen and finishes this one; jumpStop is set first so the onStop
     * that follows does not exit the app.
     */
    public void listClick(View paramView) {

        Intent intent = new Intent();
        intent.setClass(Scale_Measure_WeightHistory.this,
                ActWeightHistory.class);
        jumpStop = true;
        startActivity(intent);
        Scale_Measure_WeightHistory.this.finish();
        // overridePendingTransition applies the slide animation only when called right after
        // startActivity or finish, so it stays last.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registers this activity with ExitApplication, whose exit is called from onStop.
        ExitApplication.getInstance().addActivity(this);
        // Has to come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isClickAble = true;
        setContentView(R.layout.scale_measure_weighthistory);
        bg_nodata = (TextView) findViewById(R.id.scalemeasure_nodata);
        trends = (Button) findViewById(R.id.imageView1);
        // Shrinks the button text to size 11 when the localized label exceeds six characters, so
        // it fits.
        if (getResources().getString(R.string.scalemeasure_btnRightTrendsBtnText).length() > 6) {
            trends.setTextSize(11);
        }
        deviceManager = DeviceManager.getInstance();
        // 查询当前用户的测量数据, 按测量时间排序
        AppsDeviceParameters.isUpdateCloud = false;
        // The isUpdateCloud flag set just above stays false until the database is closed below.
        DataBaseOperator jix = new DataBaseOperator(Scale_Measure_WeightHistory.this);
        // The selection matches the current user's cloud id and ends with an order-by clause on
        // scaleMeasureDate; here the rows only decide whether the no-data label appears.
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
                                + Method.replace(Method.currentUser.getiHealthCloud()) + "'" + " order by scaleMeasureDate",
                        true);

        // A null cursor is treated the same as zero rows.
        if (resultCursor == null || resultCursor.getCount() == 0) {
            bg_nodata.setVisibility(View.VISIBLE);
        }

        jix.close();
        AppsDeviceParameters.isUpdateCloud = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the history list screen instead of returning to the previous activity, and
        // sets jumpStop so onStop does not exit the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回按钮
            Intent intent = new Intent();
            intent.setClass(Scale_Measure_WeightHistory.this,
                    ActWeightHistory.class);
            jumpStop = true;
            startActivity(intent);
            Scale_Measure_WeightHistory.this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Cleared each time the screen returns to the foreground, so a later stop with no planned
        // navigation finishes the screen and exits.
        jumpStop = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Reached when the screen stops without a navigation method having set jumpStop, for
        // example when another app comes to the front; the screen finishes and ExitApplication's
        // exit is called.
        if (!jumpStop) {
            Scale_Measure_WeightHistory.this.finish();
            ExitApplication.getInstance().exit();
        }
        super.onStop();
    }

    /**
     * Finishes this screen to go back to the activity beneath it; jumpStop keeps onStop from
     * exiting the app.
     */
    public void returnHomeClick(View paramView) {
        jumpStop = true;
        Scale_Measure_WeightHistory.this.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * While the no-data label is showing, sharing is refused with a toast; otherwise the share
     * popup opens.
     */
    public void shareClick(View paramView) {
        if (bg_nodata.isShown()) {
            Toast.makeText(this,
                    R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
        } else {
            showDeleteuserDialag();
        }
    }

    /**
     * Builds two texts from dataIN, which arrives newest first: a message body headed by
     * paramString that holds at most the first three records, and a CSV with a header row and one
     * line per record. The CSV is written to a file named after paramString. Each installed app
     * that accepts plain-text sends is then filtered against a fixed package list and offered in a
     * chooser with the body, the recipients in userSharemail and, for most packages, the file.
     */
    public void shareScaleResultTextByEmail(String paramString, Data_TB_ScaleMeasuerResult[] dataIN, String[] userSharemail) {
        // An empty array produces no file and no chooser.
        if (dataIN.length != 0) {
            String dateStr = "";
            String dateStrCsv = "";
            dateStr = paramString + "\n";
            // CSV header: the localized column names, each followed by a comma, including a
            // trailing one before the newline.
            dateStrCsv = getString(R.string.Date) + "&" + getString(R.string.Time) + ","
                    + getString(R.string.user_userinfo_userWeight) + "," + getString(R.string.BodyFat) + ","
                    + getString(R.string.DCI) + "," + getString(R.string.Bone_Mass) + ","
                    + getString(R.string.VFR) + "," + getString(R.string.Muscle_Mass) + ","
                    + getString(R.string.Body_Water) + "," + getString(R.string.share_note) + "," + "\n";

            for (int i = 0; i < dataIN.length; i++) {
                String a = "dataIN:" + dataIN.length + " i:" + i + " datatime:" + dataIN[i].getScaleMeasureDate();
                TestDate tDate = new TestDate();
                String scaleMeasureDate = tDate.getDatestrSimple(dataIN[i].getScaleMeasureDate());
                // Weight, bone mass and muscle mass are passed through Method.weightConvert2 with
                // the user's unit code, and the same code picks the unit label below.
                String weightValue = Method.weightConvert2(dataIN[i].getWeightValue(), Method.currentUser.getWeightUnit_int());
                float fatValue = dataIN[i].getFatValue();
                float dci = dataIN[i].getDci();
                String boneMass = Method.weightConvert2(dataIN[i].getBoneMass(), Method.currentUser.getWeightUnit_int());
                int visceralFatNum = dataIN[i].getVisceralFatLevels();
                String muscleMass = Method.weightConvert2(dataIN[i].getMuscleValue(), Method.currentUser.getWeightUnit_int());
                float bodyWater = dataIN[i].getWaterValue();
                String scaleMeasureNote = dataIN[i].getScaleMeasureNote();

                String weightUnit = "kg(s)";
                // Unit code 0 gives st, 1 gives lb(s), and 2 or any other value leaves kg(s); for
                // example a user with code 1 gets mass columns ending in lb(s).
                switch (Method.currentUser.getWeightUnit_int()) {
                    case 0:
                        weightUnit = "st";
                        break;
                    case 1:
                        weightUnit = "lb(s)";
                        break;
                    case 2:
                        weightUnit = "kg(s)";
                        break;
                }

                // 邮件正文只包含最近三条记录
                if (i < 3) {
                    dateStr = dateStr +
                            getString(R.string.share_date_time) + scaleMeasureDate + "\n" +
                            getString(R.string.user_userinfo_userWeight) + ": " + weightValue + " " + weightUnit + "\n" +
                            getString(R.string.BodyFat) + ": " + fatValue + " " + "%" + "\n" +
                            getString(R.string.DCI) + ": " + dci + "\n" +
                            getString(
                                    R.string.Bone_Mass) + ": " + boneMass + " " + weightUnit + "\n" +
                            getString(R.string.VFR) + ": " + visceralFatNum + "\n" +
                            getString(R.string.Muscle_Mass) + ": " + muscleMass + " " + weightUnit + "\n" +
                            getString(R.string.Body_Water) + ": " + bodyWater + " " + "%" + "\n" +
                            getString(R.string.share_note) + " " + scaleMeasureNote + "\n" +
                            "\n";
                }
                // Every record, not only the first three, adds one CSV line whose columns follow
                // the header order; fat and water carry a percent sign and the mass columns carry
                // the unit label.
                dateStrCsv = dateStrCsv +
                        tDate.getDatestrSimple(dataIN[i].getScaleMeasureDate()) + " ," +
                        weightValue + " " + weightUnit + " ," +
                        dataIN[i].getFatValue() + " " + "%" + " ," +
                        dataIN[i].getDci() + " ," +
                        boneMass + " " + weightUnit + "," +
                        dataIN[i].getVisceralFatLevels() + " ," +
                        muscleMass + " " + weightUnit + " ," +
                        dataIN[i].getWaterValue() +
                        " " + "%" + " ," + scaleMeasureNote + " ," + "\n";
            }
            // There is one file per user id, named from paramString; a later share replaces the
            // earlier content because the stream is opened without append.
            File resultFile = new File("/mnt/sdcard/ihealth/" + paramString + ".csv");
            try {
                // Write failures are caught and ignored, and the steps below still run.
                OutputStreamWriter jj = new OutputStreamWriter(new FileOutputStream(resultFile, false), "UTF-8");
                jj.write(dateStrCsv);
                jj.close();
            } catch (FileNotFoundException e2) {
            } catch (IOException e1) {
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Only this intent is used to find candidate apps: every activity that handles a
            // plain-text ACTION_SEND.
            Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);

            emailIntent.setType("text/plain");
            PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(
                    emailIntent, 0);
            if (!activityList.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo app : activityList) {
                    Intent targetedShareIntent = new Intent(
                            Intent.ACTION_SEND);

                    targetedShareIntent.setType("text/plain");
                    ActivityInfo activity = app.activityInfo;
                    // Packages whose names contain either substring get only the body text; all
                    // others also get the CSV file as EXTRA_STREAM.
                    if (activity.packageName.contains("WBlog")
                            || activity.packageName.contains("mm")) {
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, dateStr);
                    } else {
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, dateStr);
                        targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(resultFile));
                    }

                    String a = activity.packageName;
                    // Only the seven package names listed here are kept, and each kept intent is
                    // pinned to its package so choosing it opens that app directly.
                    if (activity.packageName.equals("com.tencent.WBlog")
                            || activity.packageName
                            .equals("com.facebook.katana")
                            || activity.packageName.equals("com.android.email")
                            || activity.packageName
                            .equals("com.htc.android.mail")
                            || activity.packageName
                            .equals("com.google.android.gm")
                            || activity.packageName
                            .equals("com.twitter.android")
                            || activity.packageName
                            .equals("com.tencent.mm")) {
                        targetedShareIntent
                                .setPackage(activity.packageName);
                        targetedShareIntents.add(targetedShareIntent);

                        // Adding EXTRA_EMAIL after the intent is put in the list still reaches the
                        // chooser, because the list holds the same Intent object.
                        targetedShareIntent.putExtra(Intent.EXTRA_EMAIL, userSharemail);
                    }

                }

                Intent chooserIntent = null;

                // With no kept intents a toast is shown, and the null check below returns without
                // starting anything.
                if (targetedShareIntents.size() == 0) {
                    Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();

                } else {
                    // The first kept intent becomes the chooser's main target and is removed from
                    // the list, so the others are each added once as extra initial intents.
                    chooserIntent = Intent.createChooser(
                            targetedShareIntents.remove(0),
                            getResources().getString(R.string.select_appptoshare));
                }
                if (chooserIntent == null) {
                    return;
                }
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents
                                .toArray(new Parcelable[]{}));

                try {
                    // Set before the chooser starts so the stop it causes does not finish this
                    // screen and exit the app.
                    jumpStop = true;
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    /**
     * Picks the measuring path from the connection maps in DeviceManager. A non-empty HS5 wifi map
     * goes straight to the test screen as HS5. Otherwise the HS3 and HS5 socket counts are summed:
     * 0 opens manual input, and 1 opens the test screen as HS3 if that one is HS3, or the device
     * list if it is HS5. Two or more open the device list; for example one HS3 and one HS5 socket
     * give 2.
     */
    public void testClick(View paramView) {
        if (deviceManager.mapHs5WifiConnected.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(Scale_Measure_WeightHistory.this,
                    Measure_Scale_HSTest.class);
            intent.putExtra("deviceType", "HS5");
            jumpStop = true;
            startActivity(intent);
            Scale_Measure_WeightHistory.this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
        else {// 0 or 1 or more
            int hs3Size = deviceManager.mapHs3Connected.size();
            int hs5Size = deviceManager.mapHs5Socket.size();
            int deviceCount = hs3Size + hs5Size;
            if (deviceCount == 0) {
                Intent intent = new Intent(Scale_Measure_WeightHistory.this,
                        Measure_Scale_ManualInput.class);
                jumpStop = true;
                startActivity(intent);
                Scale_Measure_WeightHistory.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else if (deviceCount == 1) { //1
                if (hs3Size > 0) { //HS3
                    Intent intent = new Intent();
                    intent.setClass(Scale_Measure_WeightHistory.this,
                            Measure_Scale_HSTest.class);
                    intent.putExtra("deviceType", "HS3");
                    jumpStop = true;
                    startActivity(intent);
                    Scale_Measure_WeightHistory.this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (hs5Size > 0) { //HS5
                    Intent intent = new Intent();
                    intent.setClass(Scale_Measure_WeightHistory.this,
                            Bluetooth_DeviceList.class);
                    jumpStop = true;
                    startActivity(intent);
                    Scale_Measure_WeightHistory.this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            } else if (deviceCount > 1) {
                Intent intent = new Intent();
                intent.setClass(Scale_Measure_WeightHistory.this, Bluetooth_DeviceList.class);
                jumpStop = true;
                Scale_Measure_WeightHistory.this.startActivity(intent);
                Scale_Measure_WeightHistory.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * isClickAble is cleared after the first launch so later taps on this instance do nothing.
     */
    public void trendsClick(View paramView) {
        if (isClickAble) {
            Intent intent = new Intent();
            intent.setClass(Scale_Measure_WeightHistory.this,
                    ActWeightTrendsShu.class);
            jumpStop = true;
            startActivity(intent);
            Scale_Measure_WeightHistory.this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            isClickAble = false;
        }
    }
}
