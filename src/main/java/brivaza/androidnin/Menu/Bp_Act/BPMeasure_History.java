/*
 * Shows the current user's blood-pressure readings as an expandable list grouped by day, newest
 * first, and lets the user filter by a date range, open one reading, share the readings, or go to
 * other screens. getVal reads the unit and the filter range into static fields. getData then
 * queries the result table into several parallel lists with one entry per reading at a shared
 * index, plus a list of distinct day strings used as group titles; deletData, toResult and the
 * share code all index into those lists. A deleted reading is marked in the database, the same
 * index is dropped from every list, and the day list is rebuilt. jumpStop and the static
 * firstOnCreate flag tie the lifecycle together: onResume reloads only after the first resume, and
 * onStop ends the whole app unless this activity itself started the next screen.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Static fields keep the filter range, flags and unit across instances, because each navigation
 * away finishes this activity and coming back creates a new one.
 */
public class BPMeasure_History extends Activity {
    /**
     * Twelve month labels, index 0 for January to 11 for December; the empty strings are replaced
     * from string resources in every onCreate, and the array is shared by all instances.
     */
    static String[] monthStringArrayShort = {"", "", "", "", "", "", "", "", "", "", "", ""};
    public static float pres_low = 0;
    public static float pres_high = 0;
    public static String dan = "mmHg";
    public static int heart = 0;
    public static String date = "Dec 5,2012";
    public static String time = "9:20";
    /**
     * Set only by getVal from the "filter" extra; while true, getData limits the query to the
     * date1/time1 to date2/time2 range and rechecks each row. Because it is static and getVal
     * leaves it alone when there are no extras, it keeps its last value in that case.
     */
    private static boolean isFilter = false;
    /**
     * True from onCreate until the first onResume, so that resume skips the reload onCreate has
     * just done.
     */
    private static boolean firstOnCreate = false;
    public static boolean showDeletImg = false;
    /**
     * Inclusive bounds of the filter range; getData joins each date and time with one space, e.g.
     * "2011-01-11 00:00:00", and compares the result as text with bpMeasureDate.
     */
    public static String date1 = "2011-01-11";    //range date 1
    public static String date2 = "2013-5-24";    //range date 2
    public static String time1 = "00:00:00";   //range time 1
    public static String time2 = "23:59:59";   //range time 2
    public static int fromWhichActivity = 0;
    /**
     * Copied from the user's setting in getVal and read only by the share builder, to choose
     * between the mmHg and kPa text formats.
     */
    private static int unitBpHistory = 0;//0=mmHg,1=kPa
    ImageView Fliterimg;
    ImageView TestImg;

    ExpandableListAdapter adpter;
    TextView bpHis_noData_txt;
    public Cursor cursor;
    public Data_TB_BPMeasureResult data;
    ImageView deleimg;
    private DeviceManager deviceManager;
    public Dialog dialog;
    ImageView edit_img;
    ExpandableListView expandableList;
    /**
     * Time in ms of the last click accepted by isFastDoubleClick; it starts at 0, so the first
     * click is always accepted.
     */
    private long lastClickTime;
    ArrayList listn;
    ImageView mainimg;
    public DataBaseOperator oPerator;
    PopupWindow pop;
    Button share;

    RelativeLayout toTrend_Rel;

    /**
     * Set once in onCreate right after the adapter is attached; collapseOtherGroups loops over
     * positions below it.
     */
    private int groupCount = 0; //Expandlist的组数量

    /**
     * Set true just before this activity starts another of its own screens; onStop reads it, and
     * when it is false onStop finishes the activity and exits the whole app. onResume clears it.
     */
    private boolean jumpStop = false;
    TestDate td = new TestDate();

    /**
     * dateList has one entry per distinct day in display order and does not follow the reading
     * index. The lists from allDateList down to mark_List hold one entry per reading at the same
     * index, newest first, and must always be changed together.
     */
    public ArrayList<String> dateList = new ArrayList();// 放日期,用来当组名
    public ArrayList<String> allDateList = new ArrayList();//放所有数据的日期
    public ArrayList<Data_TB_BPMeasureResult> dataList = new ArrayList();// 放数据库信息Data_TB_BPMeasureResult的对象
    public ArrayList<Float> pre_low_list = new ArrayList();// 低压
    public ArrayList<Float> pre_high_list = new ArrayList();// 高压
    public ArrayList<String> heart_list = new ArrayList();// 心率
    public ArrayList dataID_list = new ArrayList();// 数据id
    public ArrayList<String> mark_List = new ArrayList();
    /*
     * 为一个日期放数据做准备
     */
    public int pGroupCount = 0;
    public int cGroupCount = 0;
    public ArrayList<Integer> childGroup = new ArrayList();// 为一个日期的数据做准备
    /**
     * Created empty by initdata; toResult reads it to turn a group and child position into an
     * index of the parallel lists.
     */
    public HashMap<Integer, ArrayList<Integer>> hsGroup = null;    //groupPositon：该组各条数据的下标
    /**
     * Condition on the user column, rebuilt by getData and used as the start of its where clause.
     */
    public String userStr = "";
    boolean isStart = true;

    /**
     * 方法：折叠除当前组以外的所有展开的组
     */
    final void collapseOtherGroups( int groupPosition) {
        // Gives accordion behaviour: the group click listener calls this before the default toggle
        // runs, and it collapses every expanded group except the clicked one. It checks only
        // positions below groupCount, the value read in onCreate.
        for (int i = 0; i < groupCount; ++i) {
            if (i == groupPosition)
                continue;
            if (expandableList.isGroupExpanded(i)) {
                expandableList.collapseGroup(i);
            }
        }
    }

    /**
     * 显示share dialog
     */
    private void showToShareDialog(){
        // Inflates the share menu to fill the screen; the black background at alpha 80 of 255 dims
        // the content behind the buttons. Each button's listener is responsible for dismissing the
        // popup.
        View menuView = getLayoutInflater().inflate(R.layout.layout_menu_share, null);
        menuView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        menuView.setBackgroundColor(Color.BLACK);
        menuView.getBackground().setAlpha(80);
        pop = new PopupWindow(menuView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.pop_anim_style);
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
        Button share_cancle_bt = (Button)menuView.findViewById(R.id.share_cancel_bt);
        share_cancle_bt.setOnClickListener(share_cancleClickListener);
        Button share_bt=(Button)menuView.findViewById(R.id.share_bt);
        share_bt.setOnClickListener(share_mailClickListener);
        Button share_facebook_bt=(Button)menuView.findViewById(R.id.share_facebook_bt);
        share_facebook_bt.setOnClickListener(share_facebookClickListener);
        Button share_twitter_bt=(Button)menuView.findViewById(R.id.share_twitter_bt);
        share_twitter_bt.setOnClickListener(share_twitterClickListener);

        // Anchored to the layout's root view at the bottom with no offset; the popup is
        // full-window, so it covers the whole screen.
        pop.showAtLocation((View) findViewById(R.id.bphistory), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only closes the popup; nothing is shared.
     */
    private OnClickListener share_cancleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            pop.dismiss();
        }
    };

    /**
     * The three share listeners run the same steps. They pass the whole dataList (the empty list
     * created first is replaced at once), plus the user's e-mail as a one-item recipient array, or
     * an empty array when the e-mail is an empty string. They then close the popup.
     */
    private OnClickListener share_facebookClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList readyForShare = new ArrayList();
            readyForShare = dataList;

            String email = null;
            String emails[] = null;

            if(Method.currentUser.getEmail().equals("")){
                emails = new String[]{};
            }else{
                email = Method.currentUser.getEmail();
                emails = new String[]{email};
            }

            shareBPResulatTextByEmail(Method.currentUser.getUserName(), readyForShare, emails);
            pop.dismiss();

        }
    };

    /**
     * Same steps as the listener above.
     */
    private OnClickListener share_twitterClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList readyForShare = new ArrayList();
            readyForShare = dataList;

            String email = null;
            String emails[] = null;

            if(Method.currentUser.getEmail().equals("")){
                emails = new String[]{};
            }else{
                email = Method.currentUser.getEmail();
                emails = new String[]{email};
            }

            shareBPResulatTextByEmail(Method.currentUser.getUserName(), readyForShare, emails);
            pop.dismiss();
        }
    };

    /**
     * Same steps as the two listeners above.
     */
    private OnClickListener share_mailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList readyForShare = new ArrayList();
            readyForShare = dataList;
            String email = null;
            String emails[] = null;

            if(Method.currentUser.getEmail().equals("")){
                emails = new String[]{};
            }else{
                email = Method.currentUser.getEmail();
                emails = new String[]{email};
            }
            shareBPResulatTextByEmail(Method.currentUser.getUserName(), readyForShare, emails);
            pop.dismiss();

        }
    };

    /**
     * 释放内存
     */

    public void clearCache() {
        // Releases the per-reading lists, the cursor and view references before the activity
        // finishes. toDate, toResult, toTrend, toTest and toMain call it, and onDestroy calls it
        // again, so every field is null-checked. After it runs, deletData and toResult would fail
        // on the nulled lists, which is why every caller finishes right after.
        showDeletImg = false;
        if (data != null)
            data = null;// 数据库数据对象

        if (allDateList != null) {// 存放数据日期
            allDateList.clear();
            allDateList = null;
        }
        if (pre_high_list != null) {// 放高压
            pre_high_list.clear();
            pre_high_list = null;
        }
        if (pre_low_list != null) {// 放低压
            pre_low_list.clear();
            pre_low_list = null;
        }
        if (mark_List != null) {// 放mark
            mark_List.clear();
            mark_List = null;
        }
        if (listn != null) {
            listn.clear();
            listn = null;
        }
        if (dataList != null) {// 放所有日期的具体数据
            dataList.clear();
            dataList = null;
        }
        if (hsGroup != null) {// 对应二级组里面的每个日期的数据集合
            hsGroup.clear();
            hsGroup = null;
        }
        // Closing here releases the query result that getData left open.
        if (cursor != null) {// 数据库数据源
            cursor.close();
            cursor = null;
        }
        if (childGroup != null) {
            childGroup.clear();
            childGroup = null;
        }
        if (deleimg != null) {
            deleimg.destroyDrawingCache();
            deleimg = null;
        }
        if (heart_list != null) {// 放心率
            heart_list.clear();
            heart_list = null;
        }
        if (expandableList != null) {
            expandableList.destroyDrawingCache();
            expandableList = null;
        }
        if (Fliterimg != null) {
            Fliterimg.destroyDrawingCache();
            Fliterimg = null;
        }
        if (mainimg != null) {
            mainimg.destroyDrawingCache();
            mainimg = null;
        }
        // Only a request to the runtime; it does not force a collection.
        System.gc();
    }

    /**
     * 删除数据库中数据
     *
     * @param gp
     *            一级组位置
     * @param cp
     *            二级组位置
     */
    public void deletData(int gp, int cp ,int pGroupCount) {

        // Removes the reading at the list index given by the first argument; the caller must map
        // group and child positions to that index. The row is not deleted but marked with
        // changeType '2' and a new TS. Both branches run the same update and differ only in the
        // isTSChangeWhenSync flag they leave. isUpdateCloud stays false from here and is set back
        // to true only after a successful update.
        AppsDeviceParameters.isUpdateCloud = false;
        data = new Data_TB_BPMeasureResult();
        oPerator = new DataBaseOperator(BPMeasure_History.this);

        String iHealthCloud = "";
        // With no current user, the user column is matched against an empty string.
        if(Method.currentUser != null ){
            iHealthCloud = Method.currentUser.getiHealthCloud();
        }


        // The ID is read from dataID_list at the same index as the displayed reading, so the lists
        // must still match what the user tapped.
        String whereClause = "bpDataID='"+dataID_list.get(gp)+"' and iHealthCloud='" + iHealthCloud + "'" ;

        boolean isSuccess ;
        if (AppsDeviceParameters.isTimerCloud) {
            isSuccess = oPerator.updateData("TB_BPMeasureResult", whereClause, "changeType='2',TS='"+Method.getTS()+"'");
            AppsDeviceParameters.isTSChangeWhenSync = true;
        } else {
            isSuccess = oPerator.updateData("TB_BPMeasureResult", whereClause, "changeType='2',TS='"+Method.getTS()+"'");//先在本地更新数据type变为2
            AppsDeviceParameters.isTSChangeWhenSync = false;
        }
        String print = "是否删除成功 " + isSuccess + "; index = " + gp;

        oPerator.close();
        // If the update fails, the lists and the display are left as they were.
        if(isSuccess) {
            try {
                // The same index is removed from every per-reading list so that they stay aligned.
                dataID_list.remove(gp);
                dataList.remove(gp);
                mark_List.remove(gp);
                allDateList.remove(gp);// 表里面所有的时间数据
                pre_high_list.remove(gp);// 表里面所有的高
                pre_low_list.remove(gp);
                heart_list.remove(gp);
                // Day groups are rebuilt from the remaining timestamps. They are ordered newest
                // first, so a new group starts whenever a reading's day differs from the one
                // before it. For example, "2013-05-24 09:20:00", "2013-05-24 08:00:00" and
                // "2013-05-23 22:10:00" give the groups "2013-05-24" and "2013-05-23". Deleting
                // the only reading of a day drops that day.
                dateList.clear();//重置，之后append
                for (int i = 0; i < allDateList.size(); i++) {//重新拷贝所有日期部分
                    if (i == 0) {
                        // The day is everything before the first space; a timestamp with no space
                        // makes substring throw, and the catch below only logs that.
                        dateList.add((((String) allDateList.get(i)).substring(0,
                                ((String) allDateList.get(i)).indexOf(" "))));
                    } else {
                        if (!(((String) allDateList.get(i)).substring(0,
                                ((String) allDateList.get(i)).indexOf(" ")))
                                .equals(((String) allDateList.get(i - 1))
                                        .substring(0,
                                                ((String) allDateList.get(i - 1))
                                                        .indexOf(" ")))) {
                            dateList.add(((String) allDateList.get(i))
                                    .substring(0, ((String) allDateList.get(i))
                                            .indexOf(" ")));
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is printed, and the method still restores the flag and repaints,
                // possibly with lists that were only partly updated.
                e.printStackTrace();
            }

            AppsDeviceParameters.isUpdateCloud = true;
            repaint();
        }
    }

    /**
     *
     * 条件 startDate<=date<=endDate ,所有
     */
    public void getData() {
        // 因为每次添加和查询都要刷新数据，所以对应的集合都要重新创建
        dateList = new ArrayList();// 放日期,用来当组名
        // Every call assigns fresh lists, which also re-creates lists that clearCache set to null.
        // isUpdateCloud is held false while reading and set to true after the loop when the cursor
        // exists.
        allDateList = new ArrayList();
        dataList = new ArrayList();// 放数据库信息Data_TB_BPMeasureResult的对象
        pre_low_list = new ArrayList();// 低压
        pre_high_list = new ArrayList();// 高压
        heart_list = new ArrayList();// 心率
        mark_List = new ArrayList();
        dataID_list = new ArrayList();
        AppsDeviceParameters.isUpdateCloud = false;
        oPerator = new DataBaseOperator(this);
        String iHealthCloud = "";
        if(Method.currentUser != null ){
            iHealthCloud = Method.currentUser.getiHealthCloud();
        }

        // Every query is limited to the current user's rows; with no user, the column is compared
        // with an empty string.
        userStr = "iHealthCloud='" + iHealthCloud + "'";
        // With the filter on, the quote-escaped range ends are compared as text with
        // bpMeasureDate, e.g. bpMeasureDate>='2011-01-11 00:00:00' and <='2013-05-24 23:59:59'.
        // Rows come back oldest first in both cases.
        String whereClause = isFilter ? userStr + " and bpMeasureDate>='"
                + escapeSqlLiteral(date1) + " " + escapeSqlLiteral(time1) + "' and bpMeasureDate<='"
                + escapeSqlLiteral(date2) + " " + escapeSqlLiteral(time2) + "' order by bpMeasureDate ASC"
                : userStr + " order by bpMeasureDate ASC";
        cursor = oPerator.selectData("TB_BPMeasureResult", null,
                whereClause, true);
        String cursor_log = "history" + cursor;
        String cursor_size = "history";
        String date_log = "time" ;
        if (cursor != null) {
            cursor_size=cursor_size+ cursor.getCount();
        }else{
            cursor_size=cursor_size + "null";
        }
        // The no-data text is shown or hidden from the row count, so loadView must have run first
        // to set bpHis_noData_txt.
        if(cursor.getCount()==0){
            bpHis_noData_txt.setVisibility(View.VISIBLE);
        }else{
            bpHis_noData_txt.setVisibility(View.GONE);
        }
        if (cursor != null) {
            cursor_log = cursor_log + cursor.getCount();
            // Reading starts at the last row and steps backward, so the lists come out newest
            // first even though the query sorts ascending.
            cursor.moveToLast();
            String lastDay = "";

            // Only the first 999 rows read, which are the 999 newest, are stored; later iterations
            // do nothing and do not move the cursor.
            for (int i = 0; i < cursor.getCount(); i++) { //最多取999条
                if(i<999){
                    data =new Data_TB_BPMeasureResult();
                    String bpMeasureDate=cursor.getString(cursor.getColumnIndex("bpMeasureDate"));
                    date_log =date_log+ i + " = " + bpMeasureDate;
                    String bpMeasuredate2=bpMeasureDate.substring(0,bpMeasureDate.indexOf(" "));
                    // Rows outside the range are rechecked in code and skipped. The cursor still
                    // steps back, but lastDay keeps its value, so the next kept row is compared
                    // with the last kept day.
                    if(isFilter&&! TestDate.compareFilterTimeIsDisplay(bpMeasureDate,date1+ " " + time1,date2+ " " + time2)){
                        cursor.moveToPrevious();
                    }else{
                        // Rows arrive in descending time order, so a day title is added only when
                        // the day differs from the previous kept row's day. Three readings on
                        // 2013-05-24 followed by one on 2013-05-23 add two titles.
                        if(!bpMeasuredate2.equals(lastDay)){
                            date_log=date_log+bpMeasuredate2+"=="+bpMeasuredate2;
                            dateList.add(bpMeasuredate2);
                        }else{
                            bpMeasuredate2=lastDay;
                        }

                        // Values are stored in the unit the user chose: unchanged for mmHg,
                        // otherwise converted with Method.Mmgh2Kpa. Every later reader of these
                        // lists therefore sees values in that unit.
                        if(Method.currentUser.getBpUnit_int() ==0)//mmHg
                        {

                            float dia=(Float.parseFloat(cursor.getString(cursor
                                    .getColumnIndex("dia"))));
                            float sys=( Float.parseFloat(cursor.getString(cursor
                                    .getColumnIndex("sys"))));
                            date_log = date_log +dia+"="+ sys;
                            data.setDia(dia);// 放到一个集合中
                            pre_low_list.add( dia);// 方便页面显示

                            data.setSys(sys);// 放到一个集合中
                            pre_high_list.add( sys);// 放到一个便于操作的集合中
                        }else{//kPa
                            float dia=Method.Mmgh2Kpa( Float.parseFloat(cursor.getString(cursor
                                    .getColumnIndex("dia"))));
                            float sys=Method.Mmgh2Kpa( Float.parseFloat(cursor.getString(cursor
                                    .getColumnIndex("sys"))));
                            data.setDia(dia);// 放到一个集合中
                            pre_low_list.add((dia));// 方便页面显示

                            data.setSys(sys);// 放到一个集合中
                            pre_high_list.add((sys));// 放到一个便于操作的集合中
                        }

                        // The lists below are appended in the same pass as dataList, which keeps
                        // the shared index. Pulse is kept as text in heart_list and parsed to int
                        // for data.
                        data.setBpDataID(cursor.getString(cursor
                                .getColumnIndex("bpDataID")));
                        data.setPulse(Integer.parseInt(cursor.getString(cursor
                                .getColumnIndex("pulse"))));
                        data.setBpMeasureDate(TestDate
                                .stringToDate( bpMeasureDate));
                        data.setBpMeasureNote(cursor.getString(cursor
                                .getColumnIndex("bpMeasureNote")));
                        data.setIsIHB(cursor.getInt(cursor.getColumnIndex("isIHB")));

                        dataID_list.add(cursor.getString(cursor.getColumnIndex("bpDataID")));
                        heart_list.add(cursor.getString(cursor.getColumnIndex("pulse")));
                        allDateList.add( bpMeasureDate);
                        mark_List.add(cursor.getString(cursor
                                .getColumnIndex("bpMeasureNote")));
                        dataList.add(data);
                        // The cursor steps back only after the row is fully read; lastDay records
                        // this row's day for the next comparison.
                        cursor.moveToPrevious();
                        lastDay=bpMeasuredate2;
                    }
                }
            }
            // The database operator is closed only when the cursor is not null; the cursor itself
            // stays open until clearCache.
            oPerator.close();
            AppsDeviceParameters.isUpdateCloud = true;
        }
    }

    /**
     * Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. a'b becomes
     * a''b. A null value becomes the text "null" through String.valueOf.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Must run before getData, because it sets the unit and the static filter range that getData
     * reads.
     */
    public void getVal() {// 得到查询返回时传递过来的参数
        Bundle bundle = this.getIntent().getExtras();
        unitBpHistory =Method.currentUser.getBpUnit_int();
        // Without extras, the filter flag and the range start keep their last static values, and
        // only the end moves to now: the current date string is split at its first space into
        // date2 and time2.
        if (bundle == null) {
            Date date = new Date();
            String string = td.getDatestrSimple(date);
            date2 =string.substring(0,string.indexOf(" "));
            time2 = string.substring(
                    string.indexOf(" ") + 1, string.length());
        } else {
            // 999 is used when the caller sent no toBpHistory value.
            fromWhichActivity = bundle.getInt("toBpHistory", 999);
            isFilter = bundle.getBoolean("filter", false);
            if (isFilter) {
                date1 = bundle.getString("startdate");
                date2 = bundle.getString("enddate");

                // Only the first eight characters of each time are kept, matching the width of
                // "00:00:00"; a shorter string makes substring throw.
                time1 = bundle.getString("starttime").substring(0, 8);
                time2 = bundle.getString("endtime").substring(0, 8);
                String date_log = date1 +" - "+ date2;

            }else{
                // Without the filter, the end of the range is reset to now, as in the no-extras
                // case.
                Date date = new Date();
                String string = td.getDatestrSimple(date);
                date2 =string.substring(0,string.indexOf(" "));
                time2 = string.substring(
                        string.indexOf(" ") + 1, string.length());
            }
            String str = "history = date1 = " + date1 + "; date2 = " + date2;
        }
    }

    /**
     * Creates hsGroup only when it is absent, so an existing map and its entries are kept.
     */
    public void initdata() {//初始化
        if (hsGroup == null) {
            hsGroup = new HashMap();
        }
    }

    /**
     * Rejects clicks that come within 2.5 s of the last accepted one. The time is recorded only
     * when a click is accepted, so repeated clicks stay blocked until a long enough gap. If a
     * click is accepted at 10000 ms, one at 11000 gives 1000 and is rejected; one at 13000 gives
     * 3000, is accepted and becomes the new mark.
     */
    public boolean isFastDoubleClick() {//双击?
        long time = System.currentTimeMillis();//获取系统时间
        long timeD = time - lastClickTime;
        // A difference of 0 or less, such as two clicks in the same millisecond or a clock set
        // back, is accepted.
        if (0 < timeD && timeD < 2500) {//判断前后两次时间差是否超过2.5s
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /*
     * 返回按钮
     */
    public void keyDownBack() {
        // Goes to the trends screen with toBpTrends=2. jumpStop is set before startActivity so the
        // onStop that follows does not exit the app. Unlike toTrend, it leaves clearCache to
        // onDestroy.
        Intent intent = new Intent(this, BPMeasure_Trends.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toBpTrends", 2);
        intent.putExtras(bundle);
        jumpStop = true;
        this.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
        this.finish();
    }

    /**
     * 设置加载界面
     */
    public void loadView() {
        //NoData txt
        bpHis_noData_txt=(TextView)findViewById(R.id.bphistory_nodata);
        // The share button opens the popup only when readings are loaded; otherwise it shows a
        // toast.
        share = (Button)findViewById(R.id.sharebutton);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.size() != 0) {
                    showToShareDialog();
                }else{
                    Toast.makeText(BPMeasure_History.this, BPMeasure_History.this.getResources().getString(R.string.bp_test_notice5), Toast.LENGTH_SHORT).show();
                }
            }
        });

        toTrend_Rel = (RelativeLayout)findViewById(R.id.toTrend_Rel);
        toTrend_Rel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyDownBack();
            }
        });
        // back图标
        mainimg = (ImageView) findViewById(R.id.mainmenu);
        // The back icon is guarded against fast repeats and then calls toMain.
        mainimg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if(isFastDoubleClick())
                    return;
                toMain();

            }
        });

        TestImg = (ImageView) findViewById(R.id.testimg_expendlist);// TestImg图标
        TestImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        Fliterimg = (ImageView) findViewById(R.id.fliterEdit_expendlist);// 过滤
        // The filter icon opens the date-range screen. Its guard shares lastClickTime with the
        // back icon, so a tap on one blocks the other for 2.5 s.
        Fliterimg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFastDoubleClick())
                    return;
                toDate();
            }
        });

        edit_img = (ImageView) findViewById(R.id.editimg_expendlist);// 删除
        edit_img.setOnClickListener(new ToggleDeleteListener(this));

    }

    /**
     * create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The call order below matters: loadView binds the views getData uses, initdata creates
        // hsGroup, getVal sets the unit and range, and getData fills the lists before the adapter
        // is built over this activity. The month labels are reloaded from resources into the
        // shared static array each time.
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        monthStringArrayShort[0]=getResources().getString(R.string.January);
        monthStringArrayShort[1]=getResources().getString(R.string.February);
        monthStringArrayShort[2]=getResources().getString(R.string.March );
        monthStringArrayShort[3]=getResources().getString(R. string.April);
        monthStringArrayShort[4]=getResources().getString(R.string.May      );
        monthStringArrayShort[5]=getResources().getString(R. string.June);
        monthStringArrayShort[6]=getResources().getString(R.string.July    );
        monthStringArrayShort[7]=getResources().getString(R. string.August);
        monthStringArrayShort[8]=getResources().getString(R.string.September   );
        monthStringArrayShort[9]=getResources().getString(R. string.October);
        monthStringArrayShort[10]=getResources().getString(R.string.November  );
        monthStringArrayShort[11]=getResources().getString(R.string.December);
        String click =  "lastClickTime = " + lastClickTime;

        deviceManager = DeviceManager.getInstance();
        showDeletImg = false;
        // Marks the next resume as the first, so onResume does not reload what this method loads
        // below.
        firstOnCreate = true;
        // requestWindowFeature has to come before setContentView; the platform throws if it is
        // called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_measure_expandablelist);
        expandableList = (ExpandableListView) findViewById(R.id.ExpandableListView_BpMeasure);
        loadView();
        initdata();
        getVal();
        getData();
        adpter = new TreeViewAdapter(this,this);
        expandableList.setAdapter(adpter);
        expandableList.setCacheColorHint(0);
        // Read right after setAdapter and before any group is expanded, so the count covers only
        // group rows.
        groupCount = expandableList.getCount();

        expandableList.setOnChildClickListener(new ChildClickListener(this));

        // Up to three of the newest days start expanded; with fewer groups, all of them are
        // expanded. With 2 groups, groups 0 and 1 open.
        int visibleCount = groupCount >= 3 ? 3 : groupCount;//默认展开的数量 也就是一开始展示的数量

        for (int i = 0; i < visibleCount; ++i) {
            expandableList.expandGroup(i);
        }

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                collapseOtherGroups(groupPosition);
                // Returning false lets the list do its normal expand or collapse after the other
                // groups are closed.
                return false;
            }
        });

    }
    @Override
    protected void onDestroy() {
        // clearCache usually ran already before finish; its null checks make this second call do
        // nothing harmful.
        clearCache();
        super.onDestroy();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the trends screen. Returning true for every key consumes all key events,
        // not only back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键事件被搞定
                keyDownBack();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * onResume
     */
    @Override
    protected void onResume() {
        // The first resume after onCreate skips the reload. Later resumes, e.g. after the share
        // chooser returns, re-read the database and refresh the list.
        if (!firstOnCreate) {
            getData();
            repaint();
        }
        // Cleared on every resume, so a later stop that this screen's own navigation did not cause
        // ends the app.
        jumpStop = false;
        firstOnCreate = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // If this screen did not start the next one, e.g. the user pressed home, the activity
        // finishes and calls exit on the ExitApplication instance it joined in onCreate.
        if (!jumpStop) {
            finish();
            ExitApplication.getInstance().exit();
        }
        super.onStop();
    }

    /**
     * Tells the adapter its data changed and redraws the list; adpter must be the
     * BaseExpandableListAdapter set in onCreate, or the cast fails.
     */
    public void repaint() {
        ((BaseExpandableListAdapter) adpter).notifyDataSetChanged();
        expandableList.invalidate();
    }

    /**
     * Builds two texts from the readings: msg_1 holds the user name and the first three readings
     * in detail, and msgCSV holds a header row and one row per reading. The loops run to
     * dataID_list.size() while reading pdfString, so the list passed must have at least that many
     * items; the listeners pass dataList, which is kept the same size. An empty list does nothing.
     */
    public void shareBPResulatTextByEmail(String user, List pdfString,
                                          String theEmails[]) {
        if (pdfString.size() != 0) {
            String msg_1 = new String();
            String msgCSV = new String();
            msg_1 = user + "\n";
            msgCSV = (getString(R.string.share_date_time)) + ", " + getString(R.string.share_sys) + ", " + getString(R.string.share_dia) + ", " + getString(R.string.share_pulse) + ", " + getString(R.string.share_note) + ","+"\n";
            TestDate td = new TestDate();

            // Chooses the format from unitBpHistory; the values were already converted by getData
            // from the same user setting.
            if (unitBpHistory ==0) {//mmHg
                for (int i = 0; i < dataID_list.size(); i++) {

                    if (i < 3) {

                    // mmHg values are cast to int, which drops any fraction: 120.7 becomes 120.
                    msg_1 = msg_1+(getString(R.string.share_date_time))+" "+(Method.getDefaultTimerStr(BPMeasure_History.this,
                            td.getDatestrSimple(((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureDate()),
                            3) + "\n"
                            + getString(R.string.share_sys) + " " + (int) ((Data_TB_BPMeasureResult) pdfString.get(i)).getSys() + " mmHg" + "\n"
                            + getString(R.string.share_dia) + " " + (int) ((Data_TB_BPMeasureResult) pdfString.get(i)).getDia() + " mmHg" + "\n"
                            + getString(R.string.share_pulse) + " " + ((Data_TB_BPMeasureResult) pdfString.get(i)).getPulse() + " "
                            + getString(R.string.Beats_Min) + "\n"
                            + getString(R.string.share_note) + " " + ((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureNote() + "\n"
                            + "\n");
                    }
                    msgCSV = msgCSV + (Method.getDefaultTimerStr(BPMeasure_History.this,
                            td.getDatestrSimple(((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureDate()),
                            3)
                            + ", "
                            + (int) ((Data_TB_BPMeasureResult) pdfString.get(i)).getSys() + " mmHg"
                            + ", "
                            + (int) ((Data_TB_BPMeasureResult) pdfString.get(i)).getDia() + " mmHg"
                            + ", "
                            + ((Data_TB_BPMeasureResult) pdfString.get(i)).getPulse() + " "
                            + getString(R.string.Beats_Min)
                            + ", "
                            + ((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureNote()+", \n");
                }
            }else{// kPa
                for (int i = 0; i < dataID_list.size(); i++) {
                    float sys = ((Data_TB_BPMeasureResult) pdfString.get(i)).getSys();
                    float dia = ((Data_TB_BPMeasureResult) pdfString.get(i)).getDia();
                    // Keeps at most one digit after the point by cutting the text, not rounding.
                    // 13.36 gives "13.3". 16.0 stays "16.0", because its length 4 is not greater
                    // than the point index 2 plus 2.
                    String sysStr = new StringBuilder(String.valueOf(sys)).length() > ((new StringBuilder(String.valueOf(sys)).toString().indexOf(".")+2)) == true ?
                            (new StringBuilder(String.valueOf(sys)).toString().substring(0, (new StringBuilder(String.valueOf(sys)).toString().indexOf(".")+2))) : (new StringBuilder(String.valueOf(sys)).toString());
                    String diaStr = new StringBuilder(String.valueOf(dia)).length() > (new StringBuilder(String.valueOf(dia)).toString().indexOf(".")+2) ?
                            (new StringBuilder(String.valueOf(dia)).toString().substring(0, new StringBuilder(String.valueOf(dia)).toString().indexOf(".")+2)) : (new StringBuilder(String.valueOf(dia)).toString());
                    if (i < 3) {
                        msg_1 = msg_1+(getString(R.string.share_date_time))+" "+(Method.getDefaultTimerStr(BPMeasure_History.this,
                                td.getDatestrSimple(((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureDate()),
                                3) + "\n"
                                + getString(R.string.share_sys) + " " + sysStr+ " kPa" + "\n"
                                + getString(R.string.share_dia) + " " + diaStr + " kPa" + "\n"
                                + getString(R.string.share_pulse) + " " + ((Data_TB_BPMeasureResult) pdfString.get(i)).getPulse() + " "
                                + getString(R.string.Beats_Min) + "\n"
                                + getString(R.string.share_note) + " " + ((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureNote() + "\n"
                                + "\n");
                    }
                    msgCSV = msgCSV +(Method.getDefaultTimerStr(BPMeasure_History.this,
                            td.getDatestrSimple(((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureDate()),
                            3)
                            + ", "
                            + sysStr + " kPa"
                            + ", "
                            + diaStr + " kPa"
                            + ", "
                            + ((Data_TB_BPMeasureResult) pdfString.get(i)).getPulse() + " "
                            + getString(R.string.Beats_Min)
                            + ", "
                            +  ((Data_TB_BPMeasureResult) pdfString.get(i)).getBpMeasureNote()+", \n");
                }
            }

            // The CSV goes to ihealth/<user>.csv, on external storage when present and otherwise
            // in the app's files directory, and overwrites any earlier export.
            String path = "";
            boolean isSd = Method.isSdcardExit();//外存储卡是否存在
            File file = null;
            if (isSd) {
                path = Method.getSDPath() + "/ihealth/" + user;
                file = new File(path+".csv");
            } else {
                path = getFilesDir() + "/ihealth/" + user;
                file = new File(path+".csv");
            }
            String isSDLOg ="isSd = " + (isSd ? "true" :"false");
            String pathLog ="path = " + path;
            // A write failure is only printed; sharing continues and may attach a missing or older
            // file.
            try {
                OutputStreamWriter outw = new OutputStreamWriter(
                        new FileOutputStream(file, false),
                        "UTF-8");
                outw.write(msgCSV);
                outw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent emailIntent;
            emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);

            // Only apps that accept a plain-text ACTION_SEND are considered.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            PackageManager pm = getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
            // If no app matches, the method ends without any message.
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo info : resInfo) {
                    Intent previewIntent = new Intent(Intent.ACTION_SEND);
                    previewIntent.setType("text/plain");
                    ActivityInfo activityInfo = info.activityInfo;
                    // Every target gets msg_1 as text; the CSV is attached as a stream only when
                    // the package name contains neither "mm" nor "WBlog".
                    if (activityInfo.packageName.contains("mm")) {
                        previewIntent.putExtra(Intent.EXTRA_TEXT, msg_1);
                    } else if (activityInfo.packageName.contains("WBlog")) {
                        previewIntent.putExtra(Intent.EXTRA_TEXT, msg_1);
                    } else if (activityInfo.packageName.contains("mm")) {
                        previewIntent.putExtra(Intent.EXTRA_TEXT, msg_1);
                    } else {
                        previewIntent.putExtra(Intent.EXTRA_TEXT, msg_1);
                        previewIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    String packageName = activityInfo.packageName;
                    // Only packages in this fixed list of seven are offered, and each one gets the
                    // caller's recipient array.
                    if (activityInfo.packageName
                            .equals("com.tencent.WBlog")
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
                            .equals("com.tencent.mm"))

                    {
                        previewIntent.setPackage(packageName);
                        targetedShareIntents.add(previewIntent);
                        previewIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                theEmails);
                    }
                }
                Intent chooserIntent;
                // The first kept intent becomes the chooser's base and the rest are added as
                // initial intents, so the chooser lists exactly the kept apps.
                if (targetedShareIntents.size() == 0) {
                    Toast.makeText(this,
                            "Can't find share component to share",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    chooserIntent = Intent.createChooser(
                            targetedShareIntents.remove(0), getResources()
                                    .getString(R.string.select_appptoshare));
                }
                if (chooserIntent == null) {
                    return;
                }
                chooserIntent
                        .putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                targetedShareIntents.toArray(new Parcelable[] {}));
                // jumpStop is set before leaving so onStop does not exit the app, and it is reset
                // if no activity handles the chooser.
                try {
                    jumpStop = true;
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    jumpStop = false;
                    Toast.makeText(this,
                            "Can't find share component to share",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens the date-filter screen with toBpDateFilter=2, then releases the lists and finishes.
     */
    public void toDate() {
        Intent intent = new Intent(this, Measure_DateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toBpDateFilter", 2);
        intent.putExtras(bundle);
        jumpStop = true;
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
        clearCache();
        finish();
    }

    /**
     * Closes this screen without starting another; jumpStop is true, so onStop does not exit the
     * app.
     */
    public void toMain() {
        clearCache();
        jumpStop = true;
        finish();
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    /**
     * Opens one reading in detail. The group and child positions are mapped through hsGroup to an
     * index of the parallel lists; if the group has no entry, index 0, the newest reading, is
     * used.
     */
    public void toResult(int gp , int cp) {
        int indexGp = 0;
        if (hsGroup.get(gp) != null && ((ArrayList) hsGroup.get(gp)).get(cp) != null) {
            indexGp = (Integer) ((ArrayList) hsGroup.get(gp)).get(cp);

        }
        // Every list is read here, before clearCache nulls them further down.
        String fulldate = (String) allDateList.get(indexGp);
        String pre_high = "" + pre_high_list.get(indexGp);
        String pre_low = "" + pre_low_list.get(indexGp);
        int pre_heart = Integer.parseInt((String) heart_list.get(indexGp));
        String dataId = (String) dataID_list.get(indexGp);

        TestDate.dateTag(fulldate);
        String dateStr = TestDate.stringToDate(fulldate)+"=="+fulldate;
        String timeStr = fulldate.substring(fulldate.indexOf(" ") + 1,fulldate.length());
        Intent intent = new Intent(this, BpTest_R9Frame_Act.class);
        /**
         * 放数据用于传递
         */

        Bundle bundle = new Bundle();
        // The stored timestamp is split at its first space into date and time. High and low are
        // sent as text in the unit getData stored them in, while unit is always sent as 0.
        bundle.putString("date", fulldate.substring(0, fulldate.indexOf(" ")));
        bundle.putString("time", timeStr);
        bundle.putInt("unit",0);
        bundle.putString("high",""+pre_high);
        bundle.putString("low", ""+pre_low);
        bundle.putInt("heart", pre_heart);
        bundle.putString("mark", (String)mark_List.get(indexGp));
        bundle.putString("dataId", dataId);
        bundle.putInt("toBp9Frame", 2);
        intent.putExtras(bundle);
        jumpStop = true;
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
        clearCache();
        finish();

    }

    /**
     * 分享按钮
     */
    public void toShare( View view) {
        // Opens the share popup directly, without the empty-list check that the share button
        // makes.
        showToShareDialog();
    }

    /**
     * Picks the measuring screen by the number of BP devices in deviceManager.mapBpConnected. With
     * none, it opens manual input with isConn false. With one, it opens input with isConn true and
     * deviceType "BP5" or "BP7" when the device name contains that text, and otherwise acts as
     * with none. With more than one, it opens the Bluetooth device list. Each branch sets
     * jumpStop, clears the cache and finishes.
     */
    public void toTest() {

        if (deviceManager.mapBpConnected.size() == 0) {
            Measure_InputActivity.isConn = false;
            Intent intent = new Intent(this, Measure_InputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("toBpInpute", 2);
            intent.putExtras(bundle);
            jumpStop = true;
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
            clearCache();
            finish();
        }else if(deviceManager.mapBpConnected.size() == 1){
            // "BP5" is tested first, so a name that contains both texts counts as BP5.
            if(deviceManager.getBpControl().getDevice().getName().contains("BP5")){
                Measure_InputActivity.isConn = true;
                Intent intent = new Intent(this, Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 2);
                bundle.putString("deviceType","BP5");
                intent.putExtras(bundle);
                jumpStop = true;
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                finish();
            }else if(deviceManager.getBpControl().getDevice().getName().contains("BP7")){
                Measure_InputActivity.isConn = true;
                Intent intent = new Intent(this, Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 2);
                bundle.putString("deviceType","BP7");
                intent.putExtras(bundle);
                jumpStop = true;
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                finish();
            }else{
                Measure_InputActivity.isConn = false;
                Intent intent = new Intent(this, Measure_InputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("toBpInpute", 2);
                intent.putExtras(bundle);
                jumpStop = true;
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_left_out);
                clearCache();
                finish();
            }
        }else if(deviceManager.mapBpConnected.size() > 1){
            Intent intent = new Intent(this, Bluetooth_DeviceList.class);
            Bundle bundle = new Bundle();
            bundle.putInt("toBpInpute", 2);
            intent.putExtras(bundle);
            jumpStop = true;
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
            clearCache();
            finish();
        }

    }

    /**
     * 趋势按钮
     */
    public void toTrend() {

        // Same target and extra as keyDownBack, but it releases the lists before finishing.
        Intent intent = new Intent(this, BPMeasure_Trends.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toBpTrends", 2);
        intent.putExtras(bundle);
        jumpStop = true;
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
        clearCache();
        finish();

    }
}
