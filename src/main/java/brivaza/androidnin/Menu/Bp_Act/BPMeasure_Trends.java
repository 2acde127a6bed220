/*
 * Shows a user's blood pressure history as a trend chart, together with the newest reading and two
 * averages, and lets the user export and share readings or go on to measure. onCreate loads the
 * layout in portrait and calls loadView. loadView runs getVal to pick the display unit and caller
 * code, then getData to query the database and fill the chart and the average and newest-value
 * string fields, and then binds those strings to the text views and wires the buttons. onResume
 * repeats getData on later resumes. Every in-app navigation sets jumpStop before leaving, because
 * onStop treats a stop without it as the app being left and calls the shared exit.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.Bp_View.MeasureTrendsView;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class BPMeasure_Trends extends Activity
{
    /**
     * Set to true by each navigation path just before this screen is left, and reset in onResume;
     * onStop reads it to tell an in-app jump from the app being sent away.
     */
    boolean jumpStop = false;

    MeasureTrendsView mtv;
    Button history;
    /**
     * Holds Data_TB_BPMeasureResult rows in ascending measurement date, so the last element is the
     * newest. It is replaced on every getData call and is also the export source for sharing.
     */
    ArrayList dataList = new ArrayList();

    /**
     * Taken from the "toBpTrends" extra in getVal: 999 when extras exist but the key is absent,
     * and left at 0 when there are no extras at all.
     */
    public int fromWhichActivty = 0;
    public boolean isConn = false;

    ImageView mainMenu;
    Button list;
    Button share;
    TextView date;
    TextView sys;
    TextView dia;
    TextView heartText;
    TextView p_val3;
    TextView p_val10;
    TextView noData_txt;
    /**
     * The display strings start as "--" so the views show a placeholder until getData computes
     * them. The plain names cover the last ten readings, the _3 names the last three, and the pre_
     * names the newest reading.
     */
    public String sys_average = "--";
    public String sys_average_3 = "--";

    public String pre_sys = "--";
    public String dia_average = "--";
    public String dia_average_3 = "--";

    public String pre_dia = "--";
    public String heart_num_average = "--";
    public String heart_num_average_3 = "--";
    public String pre_heart_num = "--";

    Data_TB_BPMeasureResult data;
    /**
     * 0 means mmHg and any other value kPa, as the labels in loadView show. It is static, so the
     * value set by getVal is shared by every instance and is also read by the share export.
     */
    static public int unit = 0;

    /**
     * Most recent share popup; showDeleteuserDialag replaces it on each call, and every share
     * button listener dismisses this instance.
     */
    PopupWindow pop;
    private DeviceManager deviceManager;
    /**
     * True only between onCreate and the first onResume, so that first resume skips the query
     * loadView has just run.
     */
    private boolean firstOnCreate = false;

    TextView unitText;
    TextView unitText1;
    TextView unitText2;
    TextView tenUnit;
    TextView thrUnit;
    Dialog dialog;

    /**
     * Closes the share popup and does nothing else.
     */
    private View.OnClickListener share_cancleClickListener = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            pop.dismiss();
        }
    };

    /**
     * Only dismisses the popup; this button sends nothing.
     */
    private View.OnClickListener share_facebookClickListener = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            pop.dismiss();
        }
    };

    /**
     * Only dismisses the popup, like the cancel button.
     */
    private View.OnClickListener share_twitterClickListener = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            pop.dismiss();
        }
    };

    /**
     * Exports every loaded reading and opens the share chooser; the empty array means no recipient
     * address is filled in.
     */
    private View.OnClickListener share_mailClickListener = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            shareBPResulatTextByEmail(
                    getString(R.string.Share_BloodPressure_Reasult),
                    dataList, new String[] {});
            pop.dismiss();
        }
    };

    /**
     * Builds a fresh full-screen PopupWindow from the share layout on every call and stores it in
     * pop. The popup gets the slide animation style and a background drawable, its four buttons
     * are wired to the listeners above, and it is shown at the bottom of the root bptrends view
     * with zero offsets.
     */
    private void showDeleteuserDialag()
    {

        View vPopWindow = this.getLayoutInflater().inflate(
                R.layout.layout_menu_share, null);

        vPopWindow.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置背景颜色透明度
        vPopWindow.setBackgroundColor(Color.BLACK);
        vPopWindow.getBackground().setAlpha(80);

        pop = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.pop_anim_style);
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_menu_bg));

        Button bt_cancel = (Button) vPopWindow
                .findViewById(R.id.share_cancel_bt);
        Button bt_mail = (Button) vPopWindow.findViewById(R.id.share_bt);
        Button bt_facebook = (Button) vPopWindow
                .findViewById(R.id.share_facebook_bt);
        Button bt_twitter = (Button) vPopWindow
                .findViewById(R.id.share_twitter_bt);
        bt_cancel.setOnClickListener(share_cancleClickListener);
        bt_mail.setOnClickListener(share_mailClickListener);
        bt_facebook.setOnClickListener(share_facebookClickListener);
        bt_twitter.setOnClickListener(share_twitterClickListener);
        pop.showAtLocation((View) this.findViewById(R.id.bptrends), Gravity.BOTTOM, 0,
                0);

    }

    /**
     * Releases the chart and view references before the activity finishes. The chart gets its own
     * destroy call, each view drops its drawing cache, and each listed field is set to null. Later
     * code must therefore null-check them; getData does so for the chart, so a getData run after
     * this updates no chart.
     */
    public void clearCache()
    {

        if (mtv != null)
        {
            mtv.destroy();
            mtv.destroyDrawingCache();
            mtv = null;
        }
        if (list != null)
        {
            list.destroyDrawingCache();
            list = null;
        }
        if (date != null)
        {
            date.destroyDrawingCache();
            date = null;
        }
        if (sys != null)
        {
            sys.destroyDrawingCache();
            sys = null;
        }

        if (dia != null)
        {
            dia.destroyDrawingCache();
            dia = null;
        }
        if (unitText != null)
        {
            unitText.destroyDrawingCache();
            unitText = null;
        }
        if (unitText1 != null)
        {
            unitText1.destroyDrawingCache();
            unitText1 = null;
        }
        if (unitText2 != null)
        {
            unitText2.destroyDrawingCache();
            unitText2 = null;
        }
        if (heartText != null)
        {
            heartText.destroyDrawingCache();
            heartText = null;
        }
        if (history != null)
        {
            history.destroyDrawingCache();
            history = null;
        }
        if (mainMenu != null)
        {
            mainMenu.destroyDrawingCache();
            mainMenu = null;
        }

        // Only asks the VM to collect garbage; the call gives no guarantee that anything is freed.
        System.gc();

    }

    /**
     * Back-key path: clears the cached views, sets jumpStop so onStop does not close the app,
     * finishes, and plays the slide-back animation. The branches on fromWhichActivty take no
     * action, so every caller code leaves the same way.
     */
    public void exit()
    {
        clearCache();
        if ((fromWhichActivty == 1) || (fromWhichActivty == 2)
                || (fromWhichActivty == 4))
        {

        }
        else
        {
            switch (fromWhichActivty)
            {
            default:
                break;
            }
            ;
        }

        jumpStop = true;
        this.finish();
        // Must follow finish directly for the exit animation to replace the default transition.
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    /**
     * Reads every blood pressure row for the current user, ordered by date, into dataList and
     * hands the list to the chart. It then derives the averages and the newest reading from the
     * last ten rows. The sums are built in mmHg or kPa depending on unit, so getVal must have set
     * unit first. Only the string fields, the chart and the no-data label change here; the other
     * text views are set from these strings in loadView.
     */
    public void getData()
    {
        // The cloud-update flag is cleared for the read and set back to true only after the
        // database has been closed.
        AppsDeviceParameters.isUpdateCloud = false;
        DataBaseOperator db = new DataBaseOperator(this);
        data = new Data_TB_BPMeasureResult();

        // Single quotes in the id are doubled so the value stays one SQL string literal. With no
        // current user or no id, the filter compares the column with an empty literal.
        String whereStr = "iHealthCloud='"
                + ((Method.currentUser != null && Method.currentUser
                        .getiHealthCloud() != null) ? Method.currentUser
                        .getiHealthCloud().replace("'", "''") : "") + "'";

        // No sort direction is given, so rows come back oldest first and the newest row ends up
        // last in dataList.
        whereStr += " order by bpMeasureDate";
        Cursor cu = db.selectData("TB_BPMeasureResult", null, whereStr, true);
        dataList = new ArrayList();
        // noData_txt must already be bound; loadView looks it up before calling getVal and
        // getData.
        if (cu.getCount() == 0)
            noData_txt.setVisibility(View.VISIBLE);
        else
            noData_txt.setVisibility(View.GONE);

        if (cu != null)
        {

            // CurFunctions.getData turns the cursor rows into list items, and the loop below casts
            // each one to Data_TB_BPMeasureResult.
            dataList = CurFunctions.getData(cu);

            if (mtv != null)
            {
                String count = dataList.size() + "";
                if (cu != null)
                    mtv.setValues(dataList, unit, true);
                else
                    mtv.setValues(dataList, unit, false);
            }

            // Window of the newest ten rows. With 14 rows, start is 4 and the loop covers indexes
            // 4 to 13; with fewer than ten rows the whole list is used.
            int start = 0;
            if (dataList.size() >= 10)
            {
                start = dataList.size() - 10;
            }

            // Separate running totals per unit; only the set matching unit is filled, and the _3
            // totals take only the newest three rows of the window.
            float sysAll = 0, diaAll = 0;
            float sysAll_kpa = 0, diaAll_kpa = 0;
            int pulseAll = 0;
            float sysAll_3 = 0, diaAll_3 = 0;
            float sysAll_kpa_3 = 0, diaAll_kpa_3 = 0;
            for (int i = start; i < dataList.size(); i++)
            {
                String data = "";
                data = ((Data_TB_BPMeasureResult) dataList.get(i)).getSys()
                        + "_" + ((Data_TB_BPMeasureResult) dataList.get(i))
                                .getDia();

                if (unit == 0)
                {
                    sysAll += Method
                            .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getSys());
                    diaAll += Method
                            .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getDia());
                    pulseAll += ((Data_TB_BPMeasureResult) dataList.get(i))
                            .getPulse();

                    // size - 1 - i is the distance from the newest row. With 14 rows, only i = 11,
                    // 12 and 13 give 2, 1 and 0, so only those rows are added to the three-reading
                    // totals.
                    if (dataList.size() - 1 - i < 3)
                    {
                        sysAll_3 += Method
                                .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                        .get(i)).getSys());
                        diaAll_3 += Method
                                .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                        .get(i)).getDia());
                    }

                }
                else
                {
                    sysAll_kpa += Method
                            .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getSys());
                    diaAll_kpa += Method
                            .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getDia());
                    pulseAll += Method
                            .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getPulse());

                    if (dataList.size() - 1 - i < 3)
                    {
                        sysAll_kpa_3 += Method
                                .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                        .get(i)).getSys());
                        diaAll_kpa_3 += Method
                                .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                        .get(i)).getDia());
                    }

                }
                // Overwritten on every pass, so after the loop pre_sys, pre_dia and pre_heart_num
                // hold the last and newest row of the window, in the display unit for the
                // pressures.
                if (unit == 0)
                {
                    pre_sys = Method
                            .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getSys())
                            + "";
                    pre_dia = Method
                            .mmghFloat2int(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getDia())
                            + "";
                }
                else
                {
                    pre_sys = Method
                            .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getSys())
                            + "";
                    pre_dia = Method
                            .Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList
                                    .get(i)).getDia())
                            + "";
                }
                pre_heart_num = ((Data_TB_BPMeasureResult) dataList.get(i))
                        .getPulse() + "";

            }
            // The cursor and database are closed before the averages are formatted, since
            // everything still needed is in dataList and the totals.
            cu.close();
            if (db.myDataBase != null && db.myDataBase.isOpen())
            {
                db.myDataBase.close();
                db.myDataBase = null;
            }
            db.close();
            AppsDeviceParameters.isUpdateCloud = true;
            String str = sysAll + "=" + diaAll + "=" + pulseAll;
            // kk is the number of rows averaged: ten once there are at least ten rows, otherwise
            // the row count, so 4 rows give kk = 4.
            int kk = dataList.size() - start;
            // With no rows, every displayed value returns to the "--" placeholder, which also
            // keeps the code below from dividing by kk = 0.
            if (dataList.size() == 0)
            {
                dia_average = "--";
                sys_average = "--";
                heart_num_average = "--";

                dia_average_3 = "--";
                sys_average_3 = "--";
                heart_num_average_3 = "--";

                pre_dia = "--";
                pre_sys = "--";
                pre_heart_num = "--";
            }
            else
            {

                // kPa values are rounded half up to one decimal through BigDecimal; for example, a
                // total of 160.4 over kk = 10 gives about 16.04, shown as "16.0".
                if (unit == 1)
                {
                    BigDecimal b = new BigDecimal(diaAll_kpa / kk);
                    dia_average = b.setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue()
                            + "";
                    BigDecimal b1 = new BigDecimal(sysAll_kpa / kk);
                    sys_average = b1.setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue()
                            + "";

                    // The three-reading totals are first divided by kk. That is right while kk is
                    // 3 or less, because the window then holds only kk rows, all of them among the
                    // newest three. For kk above 3 they are recomputed over exactly 3 below: 2
                    // rows totalling 32.0 give 16.0, while with 10 rows the three-row total is
                    // divided by 3.
                    BigDecimal b3 = new BigDecimal(diaAll_kpa_3 / kk);
                    dia_average_3 = b3.setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue()
                            + "";
                    BigDecimal b13 = new BigDecimal(sysAll_kpa_3 / kk);
                    sys_average_3 = b13.setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue()
                            + "";
                    if (kk > 3)
                    {
                        BigDecimal b3k = new BigDecimal(diaAll_kpa_3 / 3f);
                        dia_average_3 = b3k.setScale(1,
                                BigDecimal.ROUND_HALF_UP).floatValue()
                                + "";
                        BigDecimal b13k = new BigDecimal(sysAll_kpa_3 / 3f);
                        sys_average_3 = b13k.setScale(1,
                                BigDecimal.ROUND_HALF_UP).floatValue()
                                + "";
                    }

                }
                else
                {
                    // mmHg path: the pressure averages go through mmghFloat2int on the float
                    // quotient, and the pulse average uses integer division, so a pulse total of
                    // 723 over kk = 10 gives "72".
                    dia_average = Method.mmghFloat2int((float) diaAll / kk)
                            + "";
                    sys_average = Method.mmghFloat2int((float) sysAll / kk)
                            + "";
                    heart_num_average = pulseAll / kk + "";

                    dia_average_3 = Method.mmghFloat2int((float) diaAll_3 / kk)
                            + "";
                    sys_average_3 = Method.mmghFloat2int((float) sysAll_3 / kk)
                            + "";

                    // Same rule as in the kPa branch: with more than three rows averaged, the
                    // newest-three totals are divided by 3 instead of kk.
                    if (kk > 3)
                    {
                        dia_average_3 = Method.mmghFloat2int(diaAll_3 / 3f)
                                + "";
                        sys_average_3 = Method.mmghFloat2int(sysAll_3 / 3f)
                                + "";
                    }

                }

            }
            String log = sys_average + " = sys_average" + pre_sys + "="
                    + start;
            String log2 = dia_average + "=dia" + pre_dia;
            String log3 = sys_average_3 + " = sys_average_3";

        }
    }

    /**
     * Reads the display unit from the current user, falling back to 0 (mmHg) when no user is set,
     * and reads the caller code from the launch extras. It must run before getData, because the
     * sums depend on unit.
     */
    public void getVal()
    {
        if (Method.currentUser == null)
        {
            unit = 0x00;
        }
        else
        {
            unit = Method.currentUser.getBpUnit_int();
        }
        Bundle z = this.getIntent().getExtras();

        if (z != null)
        {
            fromWhichActivty = z.getInt("toBpTrends", 999);
        }
    }

    private long lastClickTime;

    /**
     * Debounce shared by every button here: a click within 1500 ms of the last accepted click
     * returns true and is ignored. lastClickTime starts at 0 and moves only on accepted clicks, so
     * clicks at 10000, 11000 and 11600 ms are accepted, ignored (gap 1000) and accepted (gap
     * 1600). A gap of 0 or less counts as accepted.
     */
    public boolean isFastDoubleClick()
    {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Binds the views and fills them once. The no-data label is looked up first because getData
     * writes to it; getVal and getData then run, and only after that are the text views set from
     * the computed strings. It is called only from onCreate in portrait, after mtv has been found,
     * so the chart receives the first data set.
     */
    public void loadView()
    {

        noData_txt = (TextView) findViewById(R.id.bptrends_nodata);
        getVal();
        getData();

        list = (Button) findViewById(R.id.imageView1);

        list.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // Each listener starts with the same debounce check, so a quick second tap on any
                // button is dropped.
                if (isFastDoubleClick())
                    return;
                Intent intent = new Intent(BPMeasure_Trends.this,
                        BPMeasure_History.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBPList", 2);
                intent.putExtras(bundle);
                // jumpStop is set before startActivity so the onStop that follows does not shut
                // the app down; clearCache and finish then remove this screen.
                jumpStop = true;
                startActivity(intent);
                clearCache();
                BPMeasure_Trends.this.finish();
                BPMeasure_Trends.this.overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_left_out);

            }
        });

        mainMenu = (ImageView) findViewById(R.id.ImageView02);
        mainMenu.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (isFastDoubleClick())
                    return;
                toMain(v);
            }
        });

        share = (Button) findViewById(R.id.bpmeasure_trends_share);
        share.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (isFastDoubleClick())
                    return;
                showDeleteuserDialag();
            }
        });
        date = (TextView) findViewById(R.id.bpmeasure_trends_txt_Time);
        TestDate t;
        t = new TestDate();
        String str = "----";
        // The header date comes from the last and newest row in dataList; "----" stays when there
        // are no rows.
        if (dataList != null && dataList.size() > 0)
            str = Method.getDefaultTimerStr(
                    this,
                    t.getDatestrSimple(((Data_TB_BPMeasureResult) dataList
                            .get(dataList.size() - 1)).getBpMeasureDate()), 3);

        date.setText(str);
        sys = (TextView) findViewById(R.id.Measure_txt_TopBPVal);
        sys.setText(pre_sys + "");
        dia = (TextView) findViewById(R.id.TextView03);
        dia.setText(pre_dia + "");
        unitText = (TextView) findViewById(R.id.Measure_txt_TopBPUnit);
        // Each unit label follows the static unit: 0 gives mmHg and any other value kPa.
        unitText.setText(unit == 0 ? "mmHg" : "kPa");
        unitText1 = (TextView) findViewById(R.id.textView3);
        unitText1.setText(unit == 0 ? "mmHg" : "kPa");
        unitText2 = (TextView) findViewById(R.id.textView4);
        unitText2.setText("Beats/Min");
        heartText = (TextView) findViewById(R.id.TextView04);
        heartText.setText(pre_heart_num);

        p_val3 = (TextView) findViewById(R.id.bpmeasure_trends_listCell1_value);

        // The first cell shows the three-reading averages and the second the ten-reading averages,
        // each written as systolic/diastolic.
        p_val3.setText(sys_average_3 + "/" + dia_average_3);
        p_val10 = (TextView) findViewById(R.id.bpmeasure_trends_listCell2_val);
        p_val10.setText(sys_average + "/" + dia_average);
        tenUnit = (TextView) findViewById(R.id.bpmeasure_trends_listCell1_unit);
        tenUnit.setText(unit == 0 ? "mmHg" : "kPa");
        thrUnit = (TextView) findViewById(R.id.bpmeasure_trends_listCell2_unit);
        thrUnit.setText(unit == 0 ? "mmHg" : "kPa");

    }

    /**
     * Registers this screen with ExitApplication so the shared exit can reach it, hides the title
     * bar (which must happen before setContentView), and marks the first create. The layout, chart
     * and views are set up only in portrait orientation; in any other orientation no content view
     * is set and loadView does not run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        String log = "Trends -lastClickTime = " + lastClickTime;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        firstOnCreate = true;

        deviceManager = DeviceManager.getInstance();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            setContentView(R.layout.activity_bpmeasure_trends);

            mtv = (MeasureTrendsView) findViewById(R.id.measuretrendview);
            loadView();
        }
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }

    /**
     * Consumes every key by returning true; only Back triggers an action, which runs exit().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exit();
        }
        return true;
    }

    @Override
    protected void onPause()
    {

        super.onPause();
    }

    /**
     * Reloads data on every resume except the first, which follows loadView directly. It also
     * resets jumpStop, so a later stop without navigation is again treated as the app being left.
     */
    @Override
    protected void onResume()
    {

        if (firstOnCreate == false)
            getData();
        jumpStop = false;
        firstOnCreate = false;
        super.onResume();
    }

    /**
     * A stop without jumpStop set, such as the user leaving the app, finishes this screen and
     * calls the shared exit; every in-app jump sets jumpStop first and skips this.
     */
    @Override
    protected void onStop()
    {
        if (!jumpStop)
        {
            finish();
            ExitApplication.getInstance().exit();
        }
        super.onStop();
    }

    /**
     * Exports shareBPArrayList in two forms and opens a chooser of share targets. values collects
     * a CSV body with a header row and one line per reading, newest first. backup_filename
     * collects a readable text block of the newest three readings, headed by shareTitle. Pressures
     * are written as whole mmHg or as kPa cut to one decimal, following the static unit. An empty
     * list returns at once with no file and no chooser.
     */
    public void shareBPResulatTextByEmail(String shareTitle,
            ArrayList shareBPArrayList, String[] emails)
    {
        if (shareBPArrayList.size() == 0)
            return;

        String CSV_FILE_PATH;
        String values = new String();
        String backup_filename = new String();

        backup_filename = shareTitle + "\n";

        String values1 = getString(R.string.share_date_time) + ", "
                + getString(R.string.share_sys) + ", "
                + getString(R.string.share_dia) + ", "
                + getString(R.string.share_pulse) + ", "
                + getString(R.string.share_note) + "," + "\n";
        values = values1;
        TestDate testDate = new TestDate();
        if (unit == 0)
        {
            for (int t = shareBPArrayList.size() - 1; t >= 0; t--)
            {
                // The loop runs from newest to oldest, and t > size - 4 holds only for the three
                // highest indexes. With 5 rows, t = 4, 3 and 2 go into the text summary, while all
                // 5 go into the CSV.
                if (t > shareBPArrayList.size() - 4)
                {
                    // Each summary entry lists date, systolic, diastolic, pulse and note on
                    // separate lines and ends with a blank line; the (int) casts drop any fraction
                    // of the stored pressure.
                    backup_filename += getString(R.string.share_date_time)
                            + " "
                            + Method.getDefaultTimerStr(
                                    this,
                                    testDate.getDatestrSimple(
                                            ((Data_TB_BPMeasureResult) shareBPArrayList
                                                    .get(t))
                                                    .getBpMeasureDate()),
                                    3)
                            + "\n"
                            + getString(R.string.share_sys)
                            + " "
                            + (int) ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getSys() + " mmHg" + "\n"
                            + getString(R.string.share_dia) + " "
                            + (int) ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getDia() + " mmHg" + "\n"
                            + getString(R.string.share_pulse)
                            + " "
                            + ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getPulse() + " "
                            + getString(R.string.Beats_Min) + "\n"
                            + getString(R.string.share_note)
                            + " "
                            + ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getBpMeasureNote() + "\n\n";
                }
                // CSV row with the same five fields separated by ", " and ended by ", \n", in the
                // same column order as the header built above.
                values += Method.getDefaultTimerStr(
                        this,
                        testDate.getDatestrSimple(((Data_TB_BPMeasureResult) shareBPArrayList
                                .get(t)).getBpMeasureDate()), 3)
                        + ", "
                        + (int) ((Data_TB_BPMeasureResult) shareBPArrayList
                                .get(t)).getSys()
                        + " mmHg, "
                        + (int) ((Data_TB_BPMeasureResult) shareBPArrayList
                                .get(t)).getDia()
                        + " mmHg, "
                        + ((Data_TB_BPMeasureResult) shareBPArrayList.get(t))
                                .getPulse()
                        + " "
                        + getString(R.string.Beats_Min)
                        + ", "
                        + ((Data_TB_BPMeasureResult) shareBPArrayList.get(t))
                                .getBpMeasureNote() + ", \n";
            }
        }
        else
        {
            for (int t = shareBPArrayList.size() - 1; t >= 0; t--)
            {
                // The kPa branch converts each pressure once per row and reuses the resulting
                // strings for both the summary and the CSV.
                float sysKpa = (float) Method.Mmgh2Kpa(((Data_TB_BPMeasureResult) shareBPArrayList
                        .get(t)).getSys());
                float diaKpa = (float) Method.Mmgh2Kpa(((Data_TB_BPMeasureResult) shareBPArrayList
                        .get(t)).getDia());
                String sysKpastr = "";
                String diaKpastr = "";
                // Cuts the float's text to one digit after the point without rounding. 16.58
                // prints as "16.58", the point is at index 2, and length 5 exceeds 4, so "16.5" is
                // kept; "16.0" has length 4 and stays as it is.
                if (((sysKpa + "").length()) > ((sysKpa + "").indexOf(".") + 2))
                {
                    sysKpastr = (sysKpa + "").substring(0,
                            (sysKpa + "").indexOf(".") + 2);
                }
                else
                {
                    sysKpastr = sysKpa + "";
                }
                if (((diaKpa + "").length()) > ((diaKpa + "").indexOf(".") + 2))
                {
                    diaKpastr = (diaKpa + "").substring(0,
                            (diaKpa + "").indexOf(".") + 2);
                }
                else
                {
                    diaKpastr = diaKpa + "";
                }
                if (t > shareBPArrayList.size() - 4)
                {
                    backup_filename += getString(R.string.share_date_time)
                            + " "
                            + Method.getDefaultTimerStr(
                                    this,
                                    testDate.getDatestrSimple(
                                            ((Data_TB_BPMeasureResult) shareBPArrayList
                                                    .get(t))
                                                    .getBpMeasureDate()),
                                    3)
                            + "\n"
                            + getString(R.string.share_sys)
                            + " "
                            + sysKpastr
                            + " kPa"
                            + "\n"
                            + getString(R.string.share_dia)
                            + " "
                            + diaKpastr
                            + " kPa"
                            + "\n"
                            + getString(R.string.share_pulse)
                            + " "
                            + ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getPulse() + " "
                            + getString(R.string.Beats_Min) + "\n"
                            + getString(R.string.share_note)
                            + " "
                            + ((Data_TB_BPMeasureResult) shareBPArrayList
                                    .get(t)).getBpMeasureNote() + "\n\n";
                }

                values += Method.getDefaultTimerStr(
                        this,
                        testDate.getDatestrSimple(((Data_TB_BPMeasureResult) shareBPArrayList
                                .get(t)).getBpMeasureDate()), 3)
                        + ", "
                        + sysKpastr
                        + " kPa, "
                        + diaKpastr
                        + " kPa, "
                        + ((Data_TB_BPMeasureResult) shareBPArrayList.get(t))
                                .getPulse()
                        + " "
                        + getString(R.string.Beats_Min)
                        + ", "
                        + ((Data_TB_BPMeasureResult) shareBPArrayList.get(t))
                                .getBpMeasureNote() + ", \n";
            }
        }

        // The target file is shareTitle plus ".csv" in a fixed subdirectory, on external storage
        // when Method.isSdcardExit reports it present and otherwise under the app's internal files
        // directory. An existing file is overwritten, since append is false.
        File fp = null;
        if (Method.isSdcardExit())
        {
            String dirPath = Method.getSDPath() + "/ihealth/";
            CSV_FILE_PATH = dirPath + shareTitle;
            fp = new File(CSV_FILE_PATH + ".csv");

        }
        else
        {
            String dirPath = this.getFilesDir() + "/ihealth/";
            CSV_FILE_PATH = dirPath + shareTitle;
            fp = new File(CSV_FILE_PATH + ".csv");
        }
        String log1 = "";
        log1 = "isSd = " + (Method.isSdcardExit() ? "true" : "false");
        String log = "path = " + CSV_FILE_PATH;
        // The CSV is written as UTF-8. A failed open or write is only printed, and sharing still
        // goes ahead with a Uri for the same file.
        try
        {
            OutputStreamWriter osw = new OutputStreamWriter(
                    new FileOutputStream(fp, false), "UTF-8");
            osw.write(values);
            osw.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        // create the send intent
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        // set the type
        shareIntent.setType("text/plain");

        // now we need to get a list of all of the share options available
        PackageManager pm = this.getPackageManager();

        // Lists every activity on the device that accepts a text/plain ACTION_SEND intent; when
        // none does, the method ends without a chooser or a message.
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent,
                0);

        if (!activityList.isEmpty())
        {

            // we need to customize the share list by parsing the information
            // for each item (loop through it)

            // an intent list is needed to fill the chooser
            List<Intent> shareIntentList = new ArrayList<Intent>();

            // Builds one targeted intent per resolved activity, but only those whose package name
            // is in the fixed list below are kept.
            for (ResolveInfo app : activityList)
            {

                // create the intent - this will be added to the list if it
                // passes the filter
                Intent targetedIntent = new Intent(
                        android.content.Intent.ACTION_SEND);

                // set the type
                targetedIntent.setType("text/plain");

                // get the activity info
                ActivityInfo activity = app.activityInfo;

                // Packages whose names contain "WBlog" or "mm" receive only the text summary; all
                // others also get the CSV as a file Uri through EXTRA_STREAM.
                if (activity.packageName.contains("WBlog")
                        || activity.packageName.contains("mm"))
                {
                    targetedIntent.putExtra(Intent.EXTRA_TEXT,
                            backup_filename);
                }
                else
                {
                    targetedIntent.putExtra(Intent.EXTRA_TEXT,
                            backup_filename);
                    targetedIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(fp));

                }
                String packageName = activity.packageName;
                // Allowlist of exact package names: a matching intent is pinned to its package and
                // added. EXTRA_EMAIL is put after the add and still reaches the chooser, because
                // the list holds the same Intent object.
                if (activity.packageName.equals("com.tencent.WBlog")
                        || activity.packageName
                                .equals("com.facebook.katana")
                        || activity.packageName.equals("com.android.email")
                        || activity.packageName.equals("com.htc.android.mail")
                        || activity.packageName
                                .equals("com.google.android.gm")
                        || activity.packageName
                                .equals("com.twitter.android")
                        || activity.packageName.equals("com.tencent.mm"))
                {

                    // set the package
                    targetedIntent.setPackage(activity.packageName);

                    // add the intent to the list
                    shareIntentList.add(targetedIntent);
                    targetedIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            emails);
                }
            }
            // With no allowed target, a toast is shown, chooserIntent stays null and the method
            // returns before starting anything.
            Intent chooserIntent = null;
            // if there was something in the list then we can create the
            // chooser and fire it off
            if (shareIntentList.size() == 0)
            {
                Toast.makeText(this, "Can't find share component to share",
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The first allowed intent becomes the chooser's main target and is removed from
                // the list so it is not offered twice; the rest are attached below as
                // EXTRA_INITIAL_INTENTS.
                chooserIntent = Intent
                        .createChooser(
                                shareIntentList.remove(0),
                                getResources()
                                        .getString(R.string.select_appptoshare));

            }
            if (chooserIntent == null)
                return;
            // attach the remaining targeted intents to the chooser

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    shareIntentList
                            .toArray(new Parcelable[]
                            {}));
            try
            {
                // jumpStop is set before the chooser starts so the onStop caused by the share
                // target does not close this app.
                jumpStop = true;
                startActivity(chooserIntent);

            }
            catch (android.content.ActivityNotFoundException ex)
            {
                Toast.makeText(this, "Can't find share component to share",
                        Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
        }
        String jump = "jumpStop = ";
        jump += jumpStop ? "true" : "false";
    }

    /**
     * Main-menu button: the same exit sequence as the Back key, without looking at the caller
     * code.
     */
    public void toMain(View v)
    {

        clearCache();

        jumpStop = true;
        this.finish();
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    // 呼叫分享的功能
    public void toShare(View v)
    {
        // Public entry taking a View, so it can serve as a click handler; it opens the same share
        // popup without the debounce check.
        showDeleteuserDialag();

    }

    /**
     * Starts a measurement according to how many blood pressure devices the DeviceManager
     * singleton reports as connected. With none, it opens Measure_InputActivity in unconnected
     * mode. With one, it opens that screen in connected mode with a deviceType extra when the
     * device name contains one of the two model strings checked, and otherwise unconnected. With
     * more than one, it opens the Bluetooth device list. Every path passes the extra "toBpInpute"
     * = 3, sets jumpStop, then clears the cache and finishes this screen.
     */
    public void toTest(View v)
    {
        if (deviceManager.mapBpConnected.size() == 0)
        {
            // 没有设备链接(没有任何设备链接)
            Measure_InputActivity.isConn = false;
            Intent i = new Intent(BPMeasure_Trends.this,
                    Measure_InputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("toBpInpute", 3);
            i.putExtras(bundle);
            jumpStop = true;
            startActivity(i);

            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
            clearCache();
            BPMeasure_Trends.this.finish();
        }
        else if (deviceManager.mapBpConnected.size() == 1)
        {
            // Only the single connected device's name is checked; the static isConn on
            // Measure_InputActivity is set before startActivity so the new screen finds it already
            // set.
            if (deviceManager.getBpControl().getDevice().getName()
                    .contains("BP5"))
            {
                Measure_InputActivity.isConn = true;
                Intent i = new Intent(BPMeasure_Trends.this,
                        Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 3);
                bundle.putString("deviceType", "BP5");
                i.putExtras(bundle);
                jumpStop = true;
                startActivity(i);

                this.overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                BPMeasure_Trends.this.finish();
            }
            else if (deviceManager.getBpControl().getDevice().getName()
                    .contains("BP7"))
            {
                Measure_InputActivity.isConn = true;
                Intent i = new Intent(BPMeasure_Trends.this,
                        Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 3);
                bundle.putString("deviceType", "BP7");
                i.putExtras(bundle);
                jumpStop = true;
                startActivity(i);

                this.overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                BPMeasure_Trends.this.finish();
            }
            else
            {
                Measure_InputActivity.isConn = false;
                Intent i = new Intent(BPMeasure_Trends.this,
                        Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 3);
                i.putExtras(bundle);
                jumpStop = true;
                startActivity(i);

                this.overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                BPMeasure_Trends.this.finish();
            }

        }
        else if (deviceManager.mapBpConnected.size() > 1)
        {
            // With several devices connected, no isConn or deviceType is set here; the choice is
            // left to the device list screen.
            Intent i = new Intent(BPMeasure_Trends.this,
                    Bluetooth_DeviceList.class);
            Bundle bundle = new Bundle();
            bundle.putInt("toBpInpute", 3);

            i.putExtras(bundle);
            jumpStop = true;
            startActivity(i);

            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
            clearCache();
            BPMeasure_Trends.this.finish();

            // 多个设备链接
        }
    }
}
