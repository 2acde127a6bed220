/*
 * Shows the latest sleep trend record from the local database and lets the user move to sync,
 * history or a share flow. onCreate loads the record (initData), binds the text views (initView),
 * then fills them (getData), which falls back to placeholders when there is no record. The share
 * flow reads all sleep history rows, writes them to a UTF-8 CSV file, builds a short text of at
 * most three rows, and offers both through an app chooser. The shared jumpStop flag tells onStop
 * whether the activity is stopping because of in-app navigation or because the app left the
 * foreground.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.ArrayList;
import java.util.List;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepHistoryData;
import brivaza.androidnin.Menu.Sleep_DB.SleepTrendsData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepHistoryDataUtil;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepTrendsDataUtil;
import brivaza.androidnin.Menu.Sleep_View.Sleep_TrendsView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class SleepTrends extends Activity {
    /**
     * Share popup; created in showToShareDialog and dismissed by both share buttons, so those
     * listeners assume it is already set.
     */
    PopupWindow pop;

    String TAG = "SleepTrends";

    /**
     * Database handle created in initData and reused by the share listener to read history rows.
     */
    DataBaseOperator db;

    private TextView tv_sleeptrends_date;
    private TextView tv_sleeptrends_active;
    private TextView tv_sleeptrends_asleep;
    private TextView tv_sleeptrends_efficiency;
    private TextView tv_nodata;

    private SleepTrendsDataUtil stu;
    /**
     * Latest trend record, or null when there is none; getData and the share button both depend on
     * that null case.
     */
    private SleepTrendsData std;

    private Sleep_TrendsView stv;

    /**
     * Month abbreviations indexed by month number minus one when the share text is built.
     */
    private String[] month = new String[]{"Jan", "Feb", "Mar", "Apr", "May",
            "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * True while leaving for another screen of this app; onStop then skips closing the whole app.
     * onResume resets it.
     */
    private boolean jumpStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity so ExitApplication.exit() in onStop can close it together with
        // the others.
        ExitApplication.getInstance().addActivity(this);

        // The no-title feature has to be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sleep_trends);

        // Order matters: getData needs both the record from initData and the views bound by
        // initView.
        initData();
        initView();
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sleep_trends, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Counts as in-app navigation, so the following onStop does not exit the whole app.
        jumpStop = true;
        finish();
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
        }
        // The key event is still passed on after finishing, so the default back handling also
        // runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        jumpStop = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Without a preceding navigation, stopping means the user left the app, so every
        // registered activity is closed.
        if (!jumpStop) {
            finish();
            ExitApplication.getInstance().exit();
        }
        super.onStop();
    }

    public void initData() {
        db = new DataBaseOperator(this);

        stu = new SleepTrendsDataUtil();
        stu.initData(db);
        // May leave std null; getData and onClickedSleepTrendsShare handle that case.
        std = stu.getLastSleepTrends();
    }

    public void initView() {
        tv_sleeptrends_date = (TextView) findViewById(R.id.tv_sleeptrends_date);
        tv_sleeptrends_active = (TextView) findViewById(R.id.tv_sleeptrends_active);
        tv_sleeptrends_asleep = (TextView) findViewById(R.id.tv_sleeptrends_asleep);
        tv_sleeptrends_efficiency = (TextView) findViewById(R.id.tv_sleeptrends_efficiency);
        tv_nodata = (TextView) findViewById(R.id.sleeptrends_nodata);
    }

    public void getData() {
        // A null std throws here on the first getter call, which sends control to the catch
        // block's no-data layout.
        try {
            tv_sleeptrends_date
                    .setText(converSleepDate(std.getSleepTrendsDate()));
            tv_sleeptrends_active.setText(std.getSleepTrendsActive());
            tv_sleeptrends_asleep.setText(std.getSleepTrendsAsleep());
            tv_sleeptrends_efficiency.setText(std.getSleepTrendsEfficiency());
            stv = (Sleep_TrendsView) findViewById(R.id.sleeptrendsview);
            stv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // The date view is left with its layout text; only the three values, the chart and the
            // no-data label change.
            tv_sleeptrends_active.setText("--");
            tv_sleeptrends_asleep.setText("--");
            tv_sleeptrends_efficiency.setText("--");
            stv = (Sleep_TrendsView) findViewById(R.id.sleeptrendsview);
            stv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);// 无数据
        }
    }

    private String converSleepDate(String date) {
        // Keeps the first three "-" parts and pins the time to the end of that day, e.g. "a-b-c"
        // becomes "a-b-c 23:59:59"; fewer than three parts throws, which getData catches.
        String sdate = date.split("-")[0] + "-" + date.split("-")[1] + "-"
                + date.split("-")[2] + " " + "23:59:59";
        // The mode argument 1 is passed on to Method.getDefaultTimerStr as is.
        sdate = Method.getDefaultTimerStr(this, sdate, 1);
        return sdate;
    }

    public void onClickedToActMenu(View v) {
        // Marks this as in-app navigation so onStop does not exit the app.
        jumpStop = true;
        finish();
    }

    public void onClickedToSync(View v) {
        Intent intent = new Intent(SleepTrends.this, SleepSync.class);
        // Set before startActivity so the onStop it triggers leaves the app running.
        jumpStop = true;
        startActivity(intent);
        finish();
    }

    public void onClickedSleepTrendsList(View v) {
        Intent intent = new Intent(SleepTrends.this, SleepHistory.class);
        jumpStop = true;
        startActivity(intent);
        finish();
    }

    public void onClickedSleepTrendsShare(View v) {
        // Only the trend record is checked here; an empty history list is handled later by
        // returning silently.
        if (std == null) {
            Toast.makeText(this, R.string.share_nodata_to_share,
                    Toast.LENGTH_SHORT).show();
        } else {
            showToShareDialog();
        }
    }

    private void showToShareDialog() {
        View view = this.getLayoutInflater().inflate(
                R.layout.layout_menu_share, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        view.setBackgroundColor(Color.BLACK);
        // Alpha 80 out of 255 makes the black backdrop behind the share menu translucent.
        view.getBackground().setAlpha(80);

        pop = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        pop.setAnimationStyle(R.style.pop_anim_style);
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_menu_bg));

        Button btn_cancel = (Button) view.findViewById(R.id.share_cancel_bt);
        btn_cancel.setOnClickListener(share_cancleClickListener);
        Button btn_share = (Button) view.findViewById(R.id.share_bt);
        btn_share.setOnClickListener(share_mailClickListener);
        // Anchored to the root view found by id, so the popup covers the screen from the bottom.
        pop.showAtLocation((View) findViewById(R.id.sleeptrends), Gravity.BOTTOM, 0, 0);
    }

    private OnClickListener share_cancleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
    };

    private OnClickListener share_mailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // History is read again on each share, so the CSV includes rows added since the screen
            // opened.
            SleepHistoryDataUtil sleepHistoryDataUtil = new SleepHistoryDataUtil();
            sleepHistoryDataUtil.initData(db);
            ArrayList<SleepHistoryData> list = sleepHistoryDataUtil
                    .getAllSleepHistorys();
            String[] userMail = Method.getUserShareMail(
                    Method.currentUser.getiHealthCloud(), SleepTrends.this);
            shareSleepHistoryTextByEmail(Method.currentUser.getiHealthCloud(),
                    list, userMail);
            // The popup is dismissed only after the chooser has been launched.
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
    };

    /**
     * 分享睡眠数据：生成CSV文件，并通过选择的应用分享（邮件附带收件人地址）
     */
    public void shareSleepHistoryTextByEmail(String name,
                                             ArrayList<SleepHistoryData> adata, String addressee[]) {
        // No rows means no file and no chooser, and no message is shown.
        if (adata.size() == 0) {
            return;
        }
        String Date = getResources().getString(R.string.Date) + ":";
        String time = getResources().getString(R.string.hoursslept) + ":";
        String address = getResources().getString(R.string.sleepefficiency)
                + ":";

        String msgCSV = name + "\n";
        for (int i = 0; i < adata.size(); i++) {
            // The minutes value picks the unit label: 0 or 1 uses R.string.mins, anything else
            // R.string.min.
            int mins = Integer.parseInt(adata.get(i).getSleepHistoryMnis());
            if (mins == 1 || mins == 0) {
                // Date strings are split on "."; the second part chooses the month and the first
                // part closes the line, e.g. parts "y.5" give "May.<day>.y". A non-numeric or
                // out-of-range month part throws.
                msgCSV += Date
                        + month[Integer.parseInt(adata.get(i)
                        .getSleepHistoryDate().split("\\.")[1]) - 1]
                        + "." + adata.get(i).getSleepHistoryDay() + "."
                        + adata.get(i).getSleepHistoryDate().split("\\.")[0]
                        + "\n" + time + adata.get(i).getSleepHistoryHr()
                        + getResources().getString(R.string.hr)
                        + adata.get(i).getSleepHistoryMnis()
                        + getResources().getString(R.string.mins) + "\n"
                        + address
                        + adata.get(i).getSleepHistoryEfficiency() + "\n\n";
            } else {
                msgCSV += Date
                        + month[Integer.parseInt(adata.get(i)
                        .getSleepHistoryDate().split("\\.")[1]) - 1]
                        + "." + adata.get(i).getSleepHistoryDay() + "."
                        + adata.get(i).getSleepHistoryDate().split("\\.")[0]
                        + "\n" + time + adata.get(i).getSleepHistoryHr()
                        + getResources().getString(R.string.hr)
                        + adata.get(i).getSleepHistoryMnis()
                        + getResources().getString(R.string.min) + "\n"
                        + address
                        + adata.get(i).getSleepHistoryEfficiency() + "\n\n";
            }
        }

        int count;
        // The shared text holds at most three rows, e.g. five rows give count 3 and two rows give
        // 2; the CSV keeps every row.
        if (adata.size() >= 3) {
            count = 3;
        } else {
            count = adata.size();
        }
        String msgShared = name + "\n";
        for (int i = 0; i < count; i++) {
            int mins = Integer.parseInt(adata.get(i).getSleepHistoryMnis());
            if (mins == 1 || mins == 0) {
                msgShared += Date
                        + month[Integer.parseInt(adata.get(i)
                        .getSleepHistoryDate().split("\\.")[1]) - 1]
                        + "." + adata.get(i).getSleepHistoryDay() + "."
                        + adata.get(i).getSleepHistoryDate().split("\\.")[0]
                        + "\n" + time + adata.get(i).getSleepHistoryHr()
                        + getResources().getString(R.string.hr)
                        + adata.get(i).getSleepHistoryMnis()
                        + getResources().getString(R.string.mins) + "\n"
                        + address
                        + adata.get(i).getSleepHistoryEfficiency() + "\n\n";
            } else {
                msgShared += Date
                        + month[Integer.parseInt(adata.get(i)
                        .getSleepHistoryDate().split("\\.")[1]) - 1]
                        + "." + adata.get(i).getSleepHistoryDay() + "."
                        + adata.get(i).getSleepHistoryDate().split("\\.")[0]
                        + "\n" + time + adata.get(i).getSleepHistoryHr()
                        + getResources().getString(R.string.hr)
                        + adata.get(i).getSleepHistoryMnis()
                        + getResources().getString(R.string.min) + "\n"
                        + address
                        + adata.get(i).getSleepHistoryEfficiency() + "\n\n";
            }
        }
        // 生成文件用于分享
        String path;
        File file;
        // The file goes under external storage when it is available, otherwise under the app's
        // private files folder; both use "/ihealth/<name>.csv".
        boolean isSd = Method.isSdcardExit();
        if (isSd) {
            path = Method.getSDPath() + "/ihealth/" + name;
            file = new File(path + ".csv");
        } else {
            path = getFilesDir() + "/ihealth/" + name;
            file = new File(path + ".csv");
        }
        OutputStreamWriter ows;
        try {
            // false overwrites any earlier export of the same name instead of appending to it.
            ows = new OutputStreamWriter(new FileOutputStream(file, false),
                    "UTF-8");
            ows.write(msgCSV);
            ows.close();
        } catch (FileNotFoundException e) {
            // Write errors are only logged; the share still goes ahead and may point to a missing
            // or partial file.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Finds every activity that accepts plain-text ACTION_SEND, so that each one can get its
        // own intent.
        List<ResolveInfo> resInfo = this.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(
                        android.content.Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;
                // Package names containing either substring get only the text; all others also get
                // the CSV as a file URI stream.
                if (activityInfo.packageName.contains("WBlog")
                        || activityInfo.packageName.contains("mm")) {
                    targeted.putExtra(Intent.EXTRA_TEXT, msgShared);
                } else {
                    targeted.putExtra(Intent.EXTRA_TEXT, msgShared);
                    targeted.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(file));
                }
                String packageName = activityInfo.packageName;
                // Only packages on this fixed list are kept; each one is pinned with setPackage so
                // the chooser offers exactly these targets.
                if (activityInfo.packageName.equals("com.tencent.WBlog")
                        || activityInfo.packageName
                        .equals("com.facebook.katana")
                        || activityInfo.packageName
                        .equals("com.android.email")
                        || activityInfo.packageName
                        .equals("com.htc.android.mail")
                        || activityInfo.packageName
                        .equals("com.google.android.gm")
                        || activityInfo.packageName
                        .equals("com.twitter.android")
                        || activityInfo.packageName
                        .equals("com.tencent.mm")) {
                    targeted.setPackage(packageName);
                    targetedShareIntents.add(targeted);
                    // Added after the list insert, but it is the same object, so the recipient
                    // addresses still travel with the intent.
                    targeted.putExtra(Intent.EXTRA_EMAIL, addressee);
                }
            }

            Intent chooserIntent = null;
            if (targetedShareIntents.size() == 0) {
                Toast.makeText(this, "Can't find share component to share",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The first kept intent becomes the chooser's main target and is removed, so it is
                // not also listed among the initial intents below.
                chooserIntent = Intent.createChooser(
                        targetedShareIntents.remove(0), getResources()
                                .getString(R.string.select_appptoshare));
            }
            // Leaves after the no-target message, since there is no chooser to extend or start.
            if (chooserIntent == null) {
                return;
            }
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[]{}));
            try {
                // Set before launching so the onStop caused by the chooser does not close the app.
                jumpStop = true;
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Can't find share component to share",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
