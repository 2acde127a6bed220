/*
 * Final registration screen that collects height, weight and birthday through wheel-picker
 * dialogs, then registers the account or completes its profile on a background thread. Values from
 * the previous page arrive as Intent extras in getVal. loadView fills three TextViews with
 * defaults that depend on the unit, and each TextView opens a dialog (SetHeightByWheel,
 * SetWeightByWheel, SetDateByWheel) whose OK button writes a formatted value back into it. The
 * Next button starts a thread running processData, which reads those TextViews, talks to
 * CommCloud, stores the user through DataBaseOperator and Method, and reports each outcome as a
 * Message whose arg1 the handler turns into a toast or a jump to AndroidninMainActivity.
 * proDia_open blocks the back key while that work runs, and jumpStop keeps onStop from closing the
 * whole application when the user goes back to the previous page.
 */
package brivaza.androidnin.UserManagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.AndroidninMainActivity;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The TextViews double as the data model: processData reads the user's choices straight from their
 * text, so the dialogs must write text in the same formats the parsing code here expects.
 */
public class User_Register_PageThree extends Activity {
    /**
     * Read from the "toRegister3" extra in getVal; 0 when the extra is absent.
     */
    private int fromWhichActivity = 0;  // 从哪个地方进入Toregister2， 0表示从Toregister1跳过来的 1为从后退
    /**
     * Chooses the path in processData: 1 skips account registration and only syncs the profile,
     * any other value registers first. It is also handed back to page two on the back key.
     */
    int Complementary = 0;    //标志位；0表示注册完成；1标志要绑定手机
    /**
     * Stays "" unless the incoming "ChangeUser" extra is non-null and non-empty, so the bundle
     * built in onKeyDown never carries null here.
     */
    String ChangeUser = ""; // 标志位， 当不为空时则表示用户要转为离线模式，

    Button btn_next;
    /**
     * Set by setWeightCurUnit to one entry of weightUnit. It keeps its old value when the label
     * matches none of them.
     */
    String curWeightUnit;
    TextView etxt_weightUnit;
    TextView etxt_weight;
    TextView etxt_heightUnit;
    TextView etxt_height;

    /**
     * Shown by the Next button and cancelled by the handler after every message the worker posts.
     */
    ProgressDialog proDia;

    /**
     * Mirrors whether proDia is up: set true in the Next click, reset to false at the end of
     * handleMessage. onKeyDown ignores the back key while it is true.
     */
    boolean proDia_open = false;

    TextView etxt_birthday;
    /**
     * Worker started by the Next button. Each tap replaces the reference, so onDestroy can only
     * interrupt the most recent one.
     */
    Thread thread;
    /**
     * Filled from Intent extras in getVal. getStringExtra gives null for a missing key, so these
     * may be null.
     */
    String emailStr, passwordStr, confirmpasswordStr, nameStr;
    /**
     * The "gender" extra, 0 when absent. It is passed to setSex and sent back to page two
     * unchanged.
     */
    private int isMale;

    Date now;
    /**
     * Parallel to weightUnit2 by index (0 kg, 1 lb, 2 st). This array holds the labels shown in
     * etxt_weightUnit, and weightUnit2 holds the items on the unit wheel. The OK handler maps a
     * wheel value to its label through the shared index.
     */
    String[] weightUnit = new String[]{"kg(s)", "lb(s)", "st"};
    String[] weightUnit2 = new String[]{"kg", "lbs", "st"};
    /**
     * Wheel order is 0 feet, 1 cm. The stored heightUnit integer in processData uses the opposite
     * mapping, 1 for feet and 0 for cm.
     */
    String[] heightUnit = new String[]{"feet", "cm"};
    /**
     * Set true when a height or date wheel starts scrolling and false when it stops.
     */
    protected boolean timeScrolled = false;
    boolean aaa = false;
    boolean bbb = false;
    /**
     * dateStr is kept as "year-month-day" without zero padding. SetDateByWheel splits it on "-"
     * and parses three integers, so anything written here must keep that shape.
     */
    String DateTimeStr = "";   // 出生日期时间
    String dateStr = "";       // 出生日期
    String timeStr = "";       // 出生时间

    private CommCloud commCloud;

    /**
     * Lowers its own thread to background priority, then does all the network and database work.
     * Because it runs off the main thread, every piece of UI feedback has to go through handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            processData();
        }
    };


    /**
     * Built during field initialisation, which happens on the main thread, so the callback runs on
     * the main looper and may touch views. processData and localDataToCloud post their results
     * here by arg1.
     */
    Handler handler = new Handler(new Handler.Callback() {  // 在创建Handler时就绑定Callback接口，用来执行
        public boolean handleMessage(Message msg) {
            // 100 is posted only after the user was saved locally. It moves on to the main
            // activity with the registered email as the "email" extra.
            if (msg.arg1 == 100) {

                Method.jumpTo(User_Register_PageThree.this,
                        AndroidninMainActivity.class, 100, "email", emailStr);

            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly999) {   // 连接超时抛出异常
                // Timeouts and a missing network during registration or sync arrive here.
                Toast.makeText(User_Register_PageThree.this, R.string.ToastOfNetWord, Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly108) { // 帐号不存在,找回密码异常
                String textTemp = getString(R.string.RegisterAnomaly108);
                Method.Ttoast(textTemp, User_Register_PageThree.this);
                // Shows the message, then still jumps to the main activity using the cloud id of
                // Method.currentUser.
                Method.jumpTo(User_Register_PageThree.this, AndroidninMainActivity.class, 100, "email", Method.currentUser.getiHealthCloud());
            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly110) { // 更改我的数据异常
                String textTemp = getString(R.string.RegisterAnomaly110);
                Method.Ttoast(textTemp, User_Register_PageThree.this);
                Method
                        .jumpTo(User_Register_PageThree.this, AndroidninMainActivity.class, 0,
                                "email", etxt_height.getText().toString());
            } else if (msg.arg1 == 111) {   // 同步云端个人信息异常

                // 111 is posted by localDataToCloud when the sync returns false or fails. This
                // branch checks resultMessage on the activity's own commCloud field, created in
                // onCreate. A value of 108 shows a toast and stays here; any other value jumps to
                // the main activity.
                if (commCloud.resultMessage == 108) {
                    Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly108, Toast.LENGTH_LONG).show();
                } else
                    Method.jumpTo(User_Register_PageThree.this, AndroidninMainActivity.class, 100, "email", Method.currentUser.getiHealthCloud());

            } else if (msg.arg1 == 201) {

                // 201, 202 and 203 come from processData when UserRegist returns false with the
                // matching resultMessage.
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly201,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 202) {

                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly202,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly203) {
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly203,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 204) {
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly204,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 205) {
                // 205 is posted when UserRegist throws anything other than the two timeout types.
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly205,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 200) {
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly200,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 130) {
                // Copies updateData_Weather into isUpdateData_Weather before showing its toast.
                AppsDeviceParameters.isUpdateData_Weather = AppsDeviceParameters.updateData_Weather;
                Toast.makeText(User_Register_PageThree.this, R.string.MainActivity_130,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly209) {
                Toast.makeText(User_Register_PageThree.this, R.string.RegisterAnomaly209,
                        Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == AppsDeviceParameters.RegisterAnomaly999) {
                Toast.makeText(User_Register_PageThree.this, R.string.Register999,
                        Toast.LENGTH_LONG).show();
            }
            // Runs after every branch, including arg1 values no branch matches, so any posted
            // message closes the progress dialog and re-enables the back key.
            proDia.cancel();
            proDia_open = false;
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen so ExitApplication.exit(), called from onStop, can close it
        // together with the other registered activities.
        ExitApplication.getInstance().addActivity(this);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register_3);
        // proDia and commCloud are created before getVal. The listeners that getVal installs
        // through loadView, and the handler, use both.
        proDia = new ProgressDialog(this);
        commCloud = new CommCloud(this);// 创建清华云
        getVal();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting only sets the thread's interrupt flag. Code already running in processData
        // keeps going unless a call it makes reacts to that flag.
        if (thread != null && thread.isAlive()) {
            this.thread.interrupt();
        }
    }

    /**
     * 把从上一页取到的信息显示到此页
     *
     */
    public void getVal() {
        Intent intent = this.getIntent();
        // The views are set up first; loadView does not depend on any of the extras read below.
        loadView();
        emailStr = intent.getStringExtra("email");
        passwordStr = intent.getStringExtra("password");
        confirmpasswordStr = intent.getStringExtra("confirmpassword");
        // A missing extra gives 0.
        isMale = intent.getIntExtra("gender", 0);
        nameStr = intent.getStringExtra("name");
        fromWhichActivity = intent.getIntExtra("toRegister3", 0);
        Complementary = intent.getIntExtra("Complementary", 0);
        // A missing or empty extra leaves ChangeUser at "".
        if (intent.getStringExtra("ChangeUser") != null) {
            if (!intent.getStringExtra("ChangeUser").equals("")) {
                ChangeUser = intent.getStringExtra("ChangeUser");
            }
        }
    }

    /**
     * 初始化显示控件的指针（包括给按钮加监听）
     *
     */
    public void loadView() {

        // TYPE_NULL keeps the soft keyboard from editing these fields, so their text only ever
        // comes from the wheel dialogs in the formats those dialogs write.
        etxt_height = (TextView) this.findViewById(R.id.userregister_2_etxt_height);
        etxt_height.setInputType(InputType.TYPE_NULL);
        // Method.currentUser must already be set, or this call throws a NullPointerException. A
        // unit of 1 means feet; any other value means cm.
        int heightUnit_int = Method.currentUser.getHeightUnit();
        etxt_heightUnit = (TextView) this.findViewById(R.id.txt_heightUnit);
        if (heightUnit_int == 1) {
            etxt_heightUnit.setText("feet");
            // The default strings must match the parsing in SetHeightByWheel: feet text is split
            // on the apostrophe, and cm text goes through Integer.parseInt.
            etxt_height.setText("5'7''");
        } else {
            etxt_heightUnit.setText("cm");
            etxt_height.setText("170");
        }
        // Passes the label currently shown, so the dialog opens in the unit last confirmed.
        etxt_height.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {//和SetWeightByWheel()方法同样
                SetHeightByWheel(v, etxt_heightUnit.getText().toString());
            }
        });

        etxt_weight = (TextView) this.findViewById(R.id.userregister_2_etxt_weight);
        etxt_weight.setInputType(InputType.TYPE_NULL);
        // A unit of 1 means lb with a default of 143.3; anything else means kg with 65. An st
        // default is never set here, so the first dialog always takes the plain-decimal parsing
        // path.
        int weightUnit_int = Method.currentUser.getWeightUnit_int();
        etxt_weightUnit = (TextView) this.findViewById(R.id.txt_weightUnit);
        if (weightUnit_int == 1) {
            etxt_weightUnit.setText("lb(s)");
            etxt_weight.setText("143.3");
        } else {
            etxt_weightUnit.setText("kg(s)");
            etxt_weight.setText("65");
        }
        etxt_weight.setOnClickListener(new OnClickListener() {//监听是否作用，拉体重轮
            public void onClick(final View v) {
                SetWeightByWheel(v, etxt_weightUnit.getText().toString());
            }
        });

        etxt_birthday = (TextView) this.findViewById(R.id.userregister_2_etxt_birthday);
        // The default birthday pairs the fixed date 1987-1-1 with the current time of day. The
        // text shown comes from Method.getDefaultTimerStr in mode 1.
        now = new Date();
        dateStr = "1987-1-1";
        timeStr = TestDate.getDateStr_HHmmss(now);
        String defaultTimerStr = Method.getDefaultTimerStr(this, dateStr + " " + timeStr, 1);
        etxt_birthday.setText(defaultTimerStr);
        etxt_birthday.setInputType(InputType.TYPE_NULL);
        etxt_birthday.setOnClickListener(new OnClickListener() {   //拉日期轮
            public void onClick(View v) {
                SetDateByWheel(v);
            }
        });
        // The dialog is shown and proDia_open is set before the worker starts, so the back key is
        // blocked for the whole run.
        btn_next = (Button) this.findViewById(R.id.userregister_2_next);
        btn_next.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                proDia.setMessage(getString(R.string.User_Register_Message));
                proDia.show();
                proDia_open = true;
                thread = new Thread(runnable);
                thread.start();
            }
        });
    }

    /**
     * 判断当前的单位(例如feet;cm)
     */
    private void setCurUnit() {
        // Any label containing "feet" counts as feet; every other label counts as cm.
        if (etxt_heightUnit.getText().toString().contains("feet")) {
            curHeightUnit = "feet";
        } else {
            curHeightUnit = "cm";
        }
    }

    /**
     * Default "feet", overwritten by setCurUnit. SetHeightByWheel branches on its unit argument
     * rather than on this field.
     */
    String curHeightUnit = "feet";

    /**
     * 创建体重滚轮弹出框
     *
     * <p>
     *     <li>滚轮单位有kg.lb.st选择
     *     <li>确定后体重保留一位小数显示
     * </p>
     */
    public void SetWeightByWheel(final View v, String unit) {
        // Records the unit before the dialog is built. curWeightUnit is not used further in this
        // method.
        setWeightCurUnit();// 记录的当前单位
        final View dialogView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.wheelview_weightchooser, null);
        // Six wheels: a unit wheel and five digit wheels from left to right (qian, bai, shi, ge,
        // xiao). Each digit wheel starts at 0–9 (qian at 0–2) and the unit branches below narrow
        // them.
        final WheelView unit_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_unit);//单位选择
        unit_wv.setAdapter(new StringWheelAdapter(weightUnit2));
        final WheelView qian_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_qian);   //千克位置；千克位数字
        qian_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
        final WheelView bai_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_bai);     //百克位置；百克位数字
        bai_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
        // In st the bai wheel gets ":" as its label; in the other units it gets a space.
        if (unit.equals("st")) {
            bai_wv.setLabel(":");
        } else {
            bai_wv.setLabel(" ");
        }
        final WheelView shi_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_shi);     //十克位置 ；十克位数字
        shi_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
        final WheelView ge_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_ge);       //个克位置；个克位数字
        ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
        ge_wv.setLabel(".");
        final WheelView xiao_wv = (WheelView) dialogView.findViewById(R.id.wvWeight_xiao);   //0.1克位置；0.1克位数字
        xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));

        // curVal must match the unit's format: "a:b.c" for st, a plain decimal otherwise. A
        // mismatch makes the parse calls below throw, and nothing here catches that.
        String curVal = etxt_weight.getText().toString();

        if (unit.equals("st")) {
            unit_wv.setCurrentItem(2);
            qian_wv.setVisibility(View.VISIBLE);
            // For st the part before ":" fills qian and bai, and the part after fills shi, ge and
            // xiao. Example "10:3.5": weight2 = 1, weight3 = 0, weight4 = 0, weight5 = 3, weight6
            // = 5.
            String[] weight = curVal.split(":");
            // 千千克位
            int weight2 = Integer.parseInt(weight[0]) / 10;
            // 百千克位
            int weight3 = Integer.parseInt(weight[0]) - weight2 * 10;
            // 克位
            int weight4 = (int) (Float.parseFloat(weight[1])) / 10;
            // 百克
            int weight5 = ((int) (Float.parseFloat(weight[1]))) - weight4 * 10;
            // 十克
            int weight6 = ((int) (Float.parseFloat(weight[1]) * 10)) % 10;
            // 千克及千千克的num
            if (weight2 == 2) {
                // At the opening position, qian 2 limits bai to 0–5, and bai 5 then limits shi to
                // 0 and ge to 0–2. Other cases allow shi only 0–1.
                bai_wv.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                if (weight3 == 5) {
                    shi_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                    ge_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                    if (weight5 == 2) {
                        xiao_wv.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                    }
                } else {
                    shi_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                }
            } else {
                shi_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
            }
            // shi at 1 limits ge to 0–3.
            if (weight4 == 1) {
                ge_wv.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
            }
            qian_wv.setCurrentItem(weight2);
            bai_wv.setCurrentItem(weight3);
            shi_wv.setCurrentItem(weight4);
            ge_wv.setCurrentItem(weight5);
            xiao_wv.setCurrentItem(weight6);
        } else if (unit.equals("lb(s)")) {
            // The qian wheel is hidden in lb and kg, so only four digits show.
            unit_wv.setCurrentItem(1);
            qian_wv.setVisibility(View.INVISIBLE);
            // Example "143.3": weight3 = 1, weight4 = 4, weight5 = 3, weight6 = 3.
            float fWeight = Float.parseFloat(curVal);
            // 百位
            int weight3 = (int) fWeight / 100;
            // 十位
            int weight4 = ((int) fWeight - weight3 * 100) / 10;
            // 个位
            int weight5 = (int) fWeight - (weight3 * 100) - (weight4 * 10);
            // 十分位
            int weight6 = ((int) (fWeight * 10)) % 10;
            // Opening limits for lb: bai 0–3, then shi 0–5 when bai is 3, ge 0–2 when shi is 5,
            // and xiao 0–7 when ge is 2. The highest position at open is therefore 352.7.
            bai_wv.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
            if (weight3 == 3) {
                shi_wv.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                if (weight4 == 5) {
                    ge_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                    if (weight5 == 2) {
                        xiao_wv.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                    }
                }
            }
            bai_wv.setCurrentItem(weight3);
            shi_wv.setCurrentItem(weight4);
            ge_wv.setCurrentItem(weight5);
            xiao_wv.setCurrentItem(weight6);
        } else {
            unit_wv.setCurrentItem(0);
            qian_wv.setVisibility(View.INVISIBLE);
            // Example "65": weight3 = 0, weight4 = 6, weight5 = 5, weight6 = 0.
            float fWeight = Float.parseFloat(curVal);
            // 百位
            int weight3 = (int) fWeight / 100;
            // 十位
            int weight4 = ((int) fWeight - weight3 * 100) / 10;
            // 个位
            int weight5 = (int) fWeight - (weight3 * 100) - (weight4 * 10);
            // 小数位
            int weight6 = ((int) (fWeight * 10)) % 10;
            String aa = "|" + weight6 + "|";
            // Opening limits for kg: bai 0–1, shi 0–6 at bai 1, ge 0 at shi 6, and xiao 0 at ge 0.
            // The highest position at open is therefore 160.0.
            bai_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
            if (weight3 == 1) {
                shi_wv.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
                if (weight4 == 6) {
                    ge_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                    if (weight5 == 0) {
                        xiao_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                    }
                }
            }

            // Every digit adapter starts at 0, so a digit's value is also its item index.
            bai_wv.setCurrentItem(weight3);
            shi_wv.setCurrentItem(weight4);
            ge_wv.setCurrentItem(weight5);
            xiao_wv.setCurrentItem(weight6);
        }

        // One listener is shared by all six wheels. It reads every position once at the start of
        // the callback and then rebuilds the adapters from those values.
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {//滚轮作用
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            /**
             * 滚动停止后判断体重单位并作调整
             */
            public void onScrollingFinished(WheelView wheel) {
                int qian_wvNum = qian_wv.getCurrentItem();
                int bai_wvNum = bai_wv.getCurrentItem();
                int shi_wvNum = shi_wv.getCurrentItem();
                int ge_wvNum = ge_wv.getCurrentItem();

                String cur = unit_wv.getCurrentItemValue();

                // The wheel value comes from weightUnit2 but is compared with weightUnit[2]. Both
                // arrays hold the same "st" entry, so this branch separates st from the other two
                // units.
                if (!cur.equals(weightUnit[2])) {
                    // For kg and lb alike this block applies the same limits: bai 1 allows shi
                    // 0–6, shi 6 allows ge 0, and ge 0 allows xiao 0. The highest reachable value
                    // is therefore 160.0.
                    qian_wv.setVisibility(View.INVISIBLE);
                    // 百位
                    if (bai_wvNum == 1) {
                        shi_wv.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
                        if (shi_wvNum == 6) {
                            ge_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                            if (ge_wvNum == 0) {
                                xiao_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                            } else {
                                xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                            }
                        } else {
                            ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                            xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    } else {
                        shi_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }
                } else {
                    // In st several later blocks set ge_wv, xiao_wv and qian_wv again. The last
                    // assignment reached decides the final range, so reordering these blocks
                    // changes the limits.
                    qian_wv.setVisibility(View.VISIBLE);
                    //十千克
                    if (qian_wvNum == 2) {
                        bai_wv.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                        if (bai_wvNum == 5) {
                            shi_wv.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
                            if (shi_wvNum == 0) {
                                ge_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                                if (ge_wvNum == 2) {
                                    xiao_wv.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                                }
                            } else {
                                ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                            }
                        } else {
                            shi_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                            ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    } else {
                        bai_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }

                    if (shi_wvNum == 1) {
                        qian_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                        if (qian_wvNum == 2) {
                            xiao_wv.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
                            if (xiao_wv.getCurrentItem() == 7) {
                                ge_wv.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
                            }
                        } else if (qian_wvNum == 1) {
                            shi_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                            xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        } else {
                            xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    } else if (shi_wvNum == 0) {
                        xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }

                    // This block always resets ge_wv, replacing whatever the qian block above set:
                    // 0–3 when qian 2, bai 5 and shi 1 are all selected and ge is 1 or 2; 0–2 for
                    // ge 1 or 2 otherwise; 0–9 in every other case.
                    if (ge_wvNum == 1 || ge_wvNum == 2) {
                        ge_wv.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
                        if (qian_wvNum == 2 && bai_wvNum == 5 && shi_wvNum == 1) {
                            ge_wv.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
                        } else {
                            ge_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                        }
                    } else {
                        ge_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                    }

                    // When bai is 0 this block runs last. It reopens shi to 0–9, sets qian to 0–1
                    // or 0–2 depending on shi, and limits xiao to 0–5 only when shi and qian are
                    // both 0.
                    if (bai_wvNum == 0) {
                        shi_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        if (shi_wvNum == 0) {
                            qian_wv.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
                            if (qian_wvNum == 0) {
                                xiao_wv.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
                            } else {
                                xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                            }
                        } else {
                            qian_wv.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
                            xiao_wv.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
                        }
                    }
                }


            }
        };

        // The unit wheel shares the listener too, so switching units immediately re-applies the
        // digit limits for the new unit.
        qian_wv.addScrollingListener(scrolledListener);
        bai_wv.addScrollingListener(scrolledListener);
        shi_wv.addScrollingListener(scrolledListener);
        ge_wv.addScrollingListener(scrolledListener);
        xiao_wv.addScrollingListener(scrolledListener);
        unit_wv.addScrollingListener(scrolledListener);
        new AlertDialog.Builder(this).setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A bai value of "0" becomes an empty prefix, which drops a leading zero
                        // from the whole number.
                        String textTemp = "";
                        if (bai_wv.getCurrentItemValue().equals("0")) {
                            textTemp = "";
                        } else {
                            textTemp = bai_wv.getCurrentItemValue();
                        }


                        // st output is qian, bai (omitted when 0), shi, ":", ge, ".", xiao.
                        // Example: qian 1, bai 0, shi 0, ge 3, xiao 5 gives "10:3.5", which the st
                        // parsing above reads back to the same positions.
                        if (unit_wv.getCurrentItemValue().equals(weightUnit2[2])) {
                            etxt_weightUnit.setText(weightUnit[2]);
                            if (!(textTemp + shi_wv.getCurrentItemValue()).equals(""))
                                etxt_weight.setText(qian_wv.getCurrentItemValue() + ((textTemp + shi_wv.getCurrentItemValue() == "") ? "0" : textTemp + shi_wv.getCurrentItemValue()) + ":" + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                            else if (!ge_wv.getCurrentItemValue().equals(""))
                                etxt_weight.setText(qian_wv.getCurrentItemValue() + "0" + ":" + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                            else
                                etxt_weight.setText(qian_wv.getCurrentItemValue() + "0" + ":0." + xiao_wv.getCurrentItemValue());

                        } else if (unit_wv.getCurrentItemValue().equals(weightUnit2[1])) {
                            // lb output: bai 1, shi 4, ge 3, xiao 3 gives "143.3"; with bai at 0
                            // it drops to a shorter number such as "65.0".
                            etxt_weightUnit.setText(weightUnit[1]);
                            if (!(textTemp + shi_wv.getCurrentItemValue()).equals(""))
                                etxt_weight.setText((textTemp + shi_wv.getCurrentItemValue()) + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                            else
                                etxt_weight.setText("0" + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                        } else {
                            // kg output: bai 0, shi 6, ge 5, xiao 0 gives "65.0", always with one
                            // decimal place.
                            etxt_weightUnit.setText(weightUnit[0]);
                            if (!(textTemp + shi_wv.getCurrentItemValue()).equals(""))
                                etxt_weight.setText((textTemp + shi_wv.getCurrentItemValue()) + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                            else
                                etxt_weight.setText("0" + ge_wv.getCurrentItemValue() + "." + xiao_wv.getCurrentItemValue());
                        }

                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            // Cancel leaves both weight TextViews as they were.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    /**
     * 判断当前体重单位
     */
    private void setWeightCurUnit() {
        // Matched with contains in the order kg, lb, st; the first match wins.
        if (etxt_weightUnit.getText().toString().contains(weightUnit[0])) {//是kg(s)
            curWeightUnit = weightUnit[0];
        } else if (etxt_weightUnit.getText().toString().contains(weightUnit[1])) {//是lb(s)
            curWeightUnit = weightUnit[1];
        } else if (etxt_weightUnit.getText().toString().contains(weightUnit[2])) {//是st
            curWeightUnit = weightUnit[2];
        }
    }

    /**
     * 创建身高滚轮弹出框
     *
     * <p>
     *     <li>选择单位有feet和cm两种
     *     <li>cm最大范围为255cm
     * </p>
     */
    public void SetHeightByWheel(final View v, String unit) {
        // Records curHeightUnit from the label. The branch below uses the unit argument instead.
        setCurUnit();
        final View dialogView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.wheelview_heightchooser, null);
        final WheelView heightUnit_wv = (WheelView) dialogView
                .findViewById(R.id.wvHeight_unit);
        heightUnit_wv.setAdapter(new StringWheelAdapter(heightUnit));
        final WheelView shi_wv = (WheelView) dialogView
                .findViewById(R.id.wvHeight_shi);
        final WheelView ge_wv = (WheelView) dialogView
                .findViewById(R.id.wvHeight_ge);
        // curVal must be in the format of the given unit, or the parsing below throws.
        String curVal = etxt_height.getText().toString();
        // Feet mode: shi holds feet 0–8 with a "'" label, and ge holds inches 0–11 with a '"'
        // label.
        if (unit.equals("feet")) {
            heightUnit_wv.setCurrentItem(0);
            shi_wv.setVisibility(View.VISIBLE);
            shi_wv.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
            shi_wv.setLabel("'");
            ge_wv.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
            ge_wv.setLabel("\"");
            // "5'7''" split on "'" gives "5" and "7" (trailing empty parts are dropped), so shi =
            // 5 and ge = 7.
            int shi = Integer.parseInt(curVal.split("'")[0]);
            int ge = Integer.parseInt(curVal.split("'")[1].split("\"")[0]);
            // At 8 feet the inches are capped at 0–4, so the highest height is 8'4''.
            if (shi == 8) {
                ge_wv.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
            }
            shi_wv.setCurrentItem(shi);
            ge_wv.setCurrentItem(ge);
        } else {//设置cm
            // Cm mode hides shi and uses ge alone for 0–255. "170" becomes item 170, because the
            // adapter starts at 0.
            heightUnit_wv.setCurrentItem(1);
            shi_wv.setVisibility(View.INVISIBLE);
            shi_wv.setLabel(" ");
            ge_wv.setAdapter(new NumericWheelAdapter(0, 255, "%01d"));
            ge_wv.setLabel(" ");
            ge_wv.setCurrentItem(Integer.parseInt(curVal));
        }
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            // Positions captured at the start of each finished scroll, so they can be restored
            // after the adapters are replaced.
            int curShiVal = 0;// 身高十位（feet）
            int curGeVal = 0;// 当前个位（feet）
            public void onScrollingStarted(WheelView wv) {
                // Marks that a height wheel is moving; onScrollingFinished clears the flag.
                timeScrolled = true;
                int shi = shi_wv.getCurrentItem();
                int ge = ge_wv.getCurrentItem();

            }

            /**
             * 滑动结束后判断status,即当前选择的单位，并作相应的适配
             */
            public void onScrollingFinished(WheelView wv) {


                // The unit is read from the unit wheel, which may already differ from the unit the
                // dialog opened with.
                char[] buffer = heightUnit_wv.getCurrentItemValue().toCharArray();
                String status = new String(buffer);
                timeScrolled = false;
                curShiVal = shi_wv.getCurrentItem();
                curGeVal = ge_wv.getCurrentItem();
                // In feet the inch range depends on the feet value (0–4 at 8 feet, 0–11
                // otherwise). The saved positions are put back afterwards so the selection
                // survives the adapter swap.
                if (status.equals(heightUnit[0])) {//当是feet（英尺）时

                    shi_wv.setVisibility(View.VISIBLE);
                    shi_wv.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
                    if (curShiVal == 8) {
                        ge_wv.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
                        shi_wv.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
                    } else {
                        shi_wv.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
                        ge_wv.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
                    }
                    shi_wv.setLabel("'");
                    ge_wv.setLabel("\"");
                    ge_wv.setCurrentItem(curGeVal);
                    shi_wv.setCurrentItem(curShiVal);

                } else if (wv.getId() == R.id.wvHeight_unit) {//当是cm（厘米）时 hide shi_wv
                    shi_wv.setVisibility(View.INVISIBLE);
                    shi_wv.setLabel(" ");
                    ge_wv.setLabel(" ");
                    ge_wv.setAdapter(new NumericWheelAdapter(0, 255, "%01d"));
                    ge_wv.setCurrentItem(255);
                }
            }
        };
        heightUnit_wv.addScrollingListener(scrolledListener);
        shi_wv.addScrollingListener(scrolledListener);
        ge_wv.addScrollingListener(scrolledListener);
        new AlertDialog.Builder(this).setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Feet output is shi + "'" + ge + "''". For example 5 and 7 give "5'7''",
                        // which the parsing above reads back. Cm writes only ge's value, such as
                        // "170".
                        if (heightUnit_wv.getCurrentItemValue().equals(heightUnit[0])) {
                            etxt_heightUnit.setText(heightUnit[0]);
                            etxt_height.setText(shi_wv.getCurrentItemValue() + "'" + ge_wv.getCurrentItemValue() + "''");
                        } else {
                            etxt_heightUnit.setText(heightUnit[1]);
                            etxt_height.setText(ge_wv.getCurrentItemValue());
                        }

                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    /**
     * 创建日期滚轮弹出框
     *
     * <p>
     *     <li>年、月、日三个滚轮
     *     <li>确定后把所选日期显示为生日
     * </p>
     */
    @SuppressWarnings({"unused", "deprecation"})
    public void SetDateByWheel(final View v) {
        ///当前页面的布局(加载brithday界面)
        View dialogView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wheelview_datechooser, null);
        // The year wheel runs from 1900 to the current year and shows four digits.
        final WheelView month_wv = (WheelView) dialogView.findViewById(R.id.wv_month);
        final WheelView day_wv = (WheelView) dialogView.findViewById(R.id.wv_day);
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        final WheelView year_wv = (WheelView) dialogView.findViewById(R.id.wv_year);
        year_wv.setAdapter(new NumericWheelAdapter(1900, y, "%04d"));
        year_wv.setLabel("");
        // The dialog opens on dateStr, the last confirmed or default date, rather than on the
        // label text.
        String nowDateTime = dateStr;
        String[] dateTemp = nowDateTime.split("-");
        String year = new StringBuilder(String.valueOf(Integer.parseInt(dateTemp[0]))).toString();
        String month = new StringBuilder(String.valueOf(Integer.parseInt(dateTemp[1]))).toString();
        String day = new StringBuilder(String.valueOf(Integer.parseInt(dateTemp[2]))).toString();
        String curYear = new StringBuilder(String.valueOf(c.get(Calendar.YEAR))).toString();
        String curMonth = new StringBuilder(String.valueOf(c.get(Calendar.MONTH) + 1)).toString();
        String curDay = new StringBuilder(String.valueOf(c.get(Calendar.DAY_OF_MONTH))).toString();
        /**
         * 所选年份为当前年份时，月、日滚轮不超过当前日期
         */
        if (Integer.parseInt(dateTemp[0]) == c.get(Calendar.YEAR)) {
            month_wv.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.MONTH) + 1, "%01d"));
            month_wv.setLabel("");
            month_wv.setCyclic(false);

            if (Integer.parseInt(dateTemp[1]) == c.get(Calendar.MONTH) + 1) {
                day_wv.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.DAY_OF_MONTH), "%01d"));
                day_wv.setLabel("");
                day_wv.setCyclic(false);

            } else {
                day_wv.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                day_wv.setLabel("");
                day_wv.setCyclic(false);
            }
        } else {
            // Any other year opens with 12 months and 31 days. Shorter months are trimmed only
            // after the first scroll, through initDay.
            month_wv.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
            month_wv.setLabel("");
            month_wv.setCyclic(false);

            day_wv.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
            day_wv.setLabel("");
            day_wv.setCyclic(false);
        }

        /**是那天，月，年哪轮就选在那里
         */
        day_wv.setCurrentItem(Integer.parseInt(dateTemp[2]) - 1);
        // Item index is value minus the wheel's first value. For "1987-1-1" that gives day 0,
        // month 0 and year 87.
        month_wv.setCurrentItem(Integer.parseInt(dateTemp[1]) - 1);
        year_wv.setCurrentItem(Integer.parseInt(dateTemp[0]) - 1900);

        // Shared by all three wheels, so any scroll recomputes the valid day range for the chosen
        // year and month.
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            int daysOfMonth = 0;// 某月的天数

            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Today's date is read again on each scroll, so the limits stay current even if
                // the dialog stays open across midnight.
                Calendar c = Calendar.getInstance();
                int curYear = c.get(Calendar.YEAR);
                int curMonth = c.get(Calendar.MONTH) + 1; // 计算的数据的编号从0开始
                int curDay = c.get(Calendar.DAY_OF_MONTH);
                timeScrolled = false;
                boolean equal29 = false;

                // Wheel index back to a value: year index + 1900, month index + 1.
                int n_year = year_wv.getCurrentItem() + 1900; // 년
                int n_month = month_wv.getCurrentItem() + 1; // 월

                initDay(n_year, n_month, curYear, curMonth, curDay, equal29);

            }

            // arg1 is the year and arg2 the month. The current year and month give days 1–today.
            // April, June, September and November give 30 days. The other 31-day months give 31.
            // February gives 29 in a leap year and 28 otherwise.
            private void initDay(int arg1, int arg2, int curyear, int curmonth, int curdate, boolean equal29) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, "%01d");
                if (arg1 == curyear && arg2 == curmonth) {
                    numericWheelAdapter = new NumericWheelAdapter(1, curdate, "%01d");
                    day_wv.setAdapter(numericWheelAdapter);
                    day_wv.setLabel("");

                } else if ((arg2 == 4) || (arg2 == 6) || (arg2 == 9) || (arg2 == 11)) {
                    numericWheelAdapter = new NumericWheelAdapter(1, 30, "%01d");
                    day_wv.setAdapter(numericWheelAdapter);
                    day_wv.setLabel("");

                } else if ((arg2 == 1) || (arg2 == 3) || (arg2 == 5) || (arg2 == 7) || (arg2 == 8) || (arg2 == 10)
                        || (arg2 == 12)) {
                    day_wv.setAdapter(numericWheelAdapter);
                    day_wv.setLabel("");
                } else if ((arg2 == 2) && !equal29) {
                    if ((arg1 % 4 == 0) && (arg1 % 100 != 0) || (arg1 % 400 == 0)) {
                        numericWheelAdapter = new NumericWheelAdapter(1, 29, "%01d");
                        day_wv.setAdapter(numericWheelAdapter);
                        day_wv.setLabel("");

                    } else {
                        numericWheelAdapter = new NumericWheelAdapter(1, 28, "%01d");
                        day_wv.setAdapter(numericWheelAdapter);
                        day_wv.setLabel("");
                    }
                }
            }
        };
        day_wv.addScrollingListener(scrolledListener);
        month_wv.addScrollingListener(scrolledListener);
        year_wv.addScrollingListener(scrolledListener);
        new AlertDialog.Builder(this).setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Rebuilds dateStr without padding (items 87, 0, 0 give "1987-1-1").
                        // processData stores exactly this string through setBirthDay.
                        dateStr = (new StringBuilder().append((year_wv.getCurrentItem() + 1900)).append("-")
                                .append((month_wv.getCurrentItem() + 1)).append("-")
                                .append(day_wv.getCurrentItem() + 1)).append("").toString();
                        // The time is reset to midnight, so the label no longer uses the current
                        // time of day from the default.
                        timeStr = "00:00:00";
                        String defaultTimerStr = Method.getDefaultTimerStr(User_Register_PageThree.this,
                                dateStr + " " + timeStr, 1);
                        etxt_birthday.setText(defaultTimerStr);
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    /**
     * 后台处理数据
     *
     */
    public void processData() {
        // Exceptions that escape the inner handlers are only printed; nothing is posted to the
        // handler for them.
        try {

            // Completion path: no UserRegist call, the cloud serial number is 0, and the profile
            // is written only if localDataToCloud succeeds.
            if (Complementary == 1) {
                Data_TB_UserInfo newUser = new Data_TB_UserInfo();
                newUser.setiHealthCloud(emailStr);// 设置iHealth Cloud ID
                newUser.setPassword(passwordStr);// 设置密码
                newUser.setName(nameStr);// 设置姓名
                newUser.setSex(isMale);// 设置性别
                newUser.setBirthDay(dateStr);// 设置生日
                newUser.setPortraitImageTS("");
                newUser.setPortraitImage("");// 设置头像图片路径
                newUser.setUserNote("");// 设置用户备注
                newUser.setIsUseCloud(true);// 设置是否使用iHealth Cloud
                newUser.setIsRememberPassword(true);// 设置是否记住密码
                newUser.setIsAutoLogin(true);// 设置是否自动登录
                newUser.setCloudSerialNumber(0);// 设置用户在iHealth Cloud的序列号
                // Height and weight are read back from the TextViews, with value and label joined
                // by a space (for example "170 cm" or "143.3 lb(s)"), and converted by the Method
                // helpers.
                newUser.setHeight(Method.getStringToHeight(etxt_height.getText().toString()
                        + " " + etxt_heightUnit.getText().toString()));// 设置身高
                newUser.setWeightCurrent(Method.getWeightfromSTorLBtoKG(etxt_weight.getText().toString()
                        + " " + etxt_weightUnit.getText().toString()));// 设置当前体重
                newUser.setBpUnit(0);// 设置血压单位
                newUser.setWeightUnit(Method.getWeight_IntForWeight_String(etxt_weightUnit.getText().toString())); // 设置体重计量单位
                newUser.setIsSynchronous(true);// 设置是否自动与iHealth Cloud同步
                newUser.setIsDisplayWelcome(false);// 设置以后不再显示欢迎信息
                // "cm" maps to 0 and every other label to 1, the same meaning loadView uses when
                // it reads Method.currentUser.
                String heightUnit_str = etxt_heightUnit.getText().toString();
                int heightUnit_int = 1;
                if (heightUnit_str.equals("cm")) {
                    heightUnit_int = 0;
                } else {
                    heightUnit_int = 1;
                }
                newUser.setHeightUnit(heightUnit_int);
                // A fresh CommCloud is used for the sync, separate from the activity's field.
                CommCloud commCloud = new CommCloud(this);// 创建清华云
                boolean userInfoSyncd = localDataToCloud(newUser, commCloud);
                // The local save happens only on a successful sync. On failure localDataToCloud
                // has already posted the error code.
                if (userInfoSyncd) {//更新成功
                    // isUpdateCloud is held false while the local row is written and set back to
                    // true once the database is closed.
                    AppsDeviceParameters.isUpdateCloud = false;
                    DataBaseOperator dbOperator = new DataBaseOperator(this);// 创建数据库操作指针
                    // The row is inserted first, then the unit columns are updated for the row
                    // whose iHealthCloud equals the email. sqlEscapeString wraps the id in quotes
                    // as an SQL literal.
                    dbOperator.addData("TB_UserInfo", newUser);//把个人信息添加到TB_UserInfo数据库中
                    String sql = "heightUnit = " + newUser.getHeightUnit() + ", weightUnit = "
                            + newUser.getWeightUnit_int();
                    String tableName = "TB_UserInfo";
                    String whereCondition = "iHealthCloud = "
                            + DatabaseUtils.sqlEscapeString(newUser.getiHealthCloud());
                    dbOperator.updateData(tableName, whereCondition, sql);
                    dbOperator.close();// 关闭数据库
                    AppsDeviceParameters.isUpdateCloud = true;
                    // The new user becomes the current user before its height and weight units are
                    // applied through Method.
                    Method method = new Method(this);
                    method.saveCurrentUser(newUser);
                    method.upDataHeightUnit(this, newUser.getHeightUnit(), newUser);
                    method.upDataWeightUnit(this, newUser.getWeightUnit_int(), newUser);


                    // 100 makes the handler open the main activity.
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    handler.sendMessage(message);
                }
            } else {
                CommCloud commCloud = new CommCloud(this);// 创建清华云
                boolean userRegist = false;
                // Registration is attempted only when NetStatus reports a network (-1 means none).
                // Otherwise 999 is posted and userRegist stays false.
                if (NetStatus.getAPNType(this) != -1) {
                    try {
                                            /*---------------------注册清华云--------------------------*/
                        userRegist = commCloud.UserRegist(emailStr, passwordStr,
                                "AVT2.1.7", Method.getTS());

                                            /*---------------------注册清华云--------------------------*/
                    } catch (ConnectTimeoutException e) {
                        Message message = handler.obtainMessage();
                        message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    } catch (java.net.SocketTimeoutException e) {
                        Message message = handler.obtainMessage();
                        message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    } catch (Exception e) {
                        Message message = handler.obtainMessage();
                        message.arg1 = 205;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }
                } else {
                    Message message = handler.obtainMessage();
                    message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
                    handler.sendMessage(message);
                }
                String userInfoMessage = "UserRegist:" + userRegist + "   commCloud"
                        + commCloud.resultMessage;

                /**
                 *修改云上个人信息后重新保存到本地
                 */
                if (userRegist) {     //注册云成功
                    // After a successful UserRegist, the profile is saved only when resultMessage
                    // is 205 or 100.
                    if ((commCloud.resultMessage == 205.0) || (commCloud.resultMessage == 100.0)) {
                        String Message_205 = "UserRegist:" + userRegist + "   commCloud"
                                + commCloud.resultMessage;
                        Data_TB_UserInfo newUser = new Data_TB_UserInfo();
                        newUser.setiHealthCloud(emailStr);// 设置iHealth Cloud ID
                        newUser.setPassword(passwordStr);// 设置密码
                        newUser.setName(nameStr);// 设置姓名
                        newUser.setSex(isMale);// 设置性别
                        newUser.setBirthDay(dateStr);// 设置生日
                        newUser.setPortraitImageTS("");
                        newUser.setPortraitImage("");// 设置头像图片路径
                        newUser.setUserNote("");// 设置用户备注
                        newUser.setIsUseCloud(true);// 设置是否使用iHealth Cloud
                        newUser.setIsRememberPassword(true);// 设置是否记住密码
                        newUser.setIsAutoLogin(true);// 设置是否自动登录
                        String Message_User = "userId = " + commCloud.ID;
                        // This path stores the id returned by the registration call as the cloud
                        // serial number, where the completion path stores 0.
                        newUser.setCloudSerialNumber(commCloud.ID);// 设置用户在iHealth
                        // Cloud的序列号
                        newUser.setHeight(Method.getStringToHeight(etxt_height.getText().toString()
                                + " " + etxt_heightUnit.getText().toString()));// 设置身高
                        newUser.setWeightCurrent(Method.getWeightfromSTorLBtoKG(etxt_weight.getText()
                                .toString()
                                + " "
                                + etxt_weightUnit.getText().toString()));// 设置当前体重
                        newUser.setBpUnit(0);// 设置血压单位
                        newUser.setWeightUnit(Method.getWeight_IntForWeight_String(etxt_weightUnit
                                .getText().toString())); // 设置体重计量单位
                        newUser.setIsSynchronous(true);// 设置是否自动与iHealth Cloud同步
                        newUser.setIsDisplayWelcome(false);// 设置以后不再显示欢迎信息
                        String heightUnit_str = etxt_heightUnit.getText().toString();
                        int heightUnit_int = 1;
                        if (heightUnit_str.equals("cm")) {
                            heightUnit_int = 0;
                        } else {
                            heightUnit_int = 1;
                        }
                        newUser.setHeightUnit(heightUnit_int);
                        // Only the registration path sets bmr, from Method.getUserBmr(1), and a
                        // daily activity of 1.
                        int bmr = Method.getUserBmr(1);
                        newUser.setBmr(bmr);
                        newUser.setDailyActivity(1);
                        // The sync again uses its own CommCloud. The registration instance is kept
                        // only for its resultMessage and ID.
                        CommCloud commCloud_2 = new CommCloud(this);// 创建清华云
                        boolean userInfoSyncd = localDataToCloud(newUser, commCloud_2);
                        if (userInfoSyncd) {//更新成功
                            AppsDeviceParameters.isUpdateCloud = false;
                            DataBaseOperator dbOperator = new DataBaseOperator(this);// 创建数据库操作指针
                            dbOperator.addData("TB_UserInfo",
                                    newUser);//把个人信息添加到TB_UserInfo数据库中
                            String sql = "heightUnit = " + newUser.getHeightUnit()
                                    + ", weightUnit = " + newUser.getWeightUnit_int();
                            String tableName = "TB_UserInfo";
                            String whereCondition = "iHealthCloud = "
                                    + DatabaseUtils.sqlEscapeString(newUser.getiHealthCloud());
                            dbOperator.updateData(tableName, whereCondition, sql);
                            dbOperator.close();// 关闭数据库
                            AppsDeviceParameters.isUpdateCloud = true;
                            Method method = new Method(this);
                            method.saveCurrentUser(newUser);
                            method.upDataHeightUnit(this, newUser.getHeightUnit(),
                                    newUser);
                            method.upDataWeightUnit(this, newUser.getWeightUnit_int(),
                                    newUser);
                            Message message = handler.obtainMessage();
                            message.arg1 = 100;
                            handler.sendMessage(message);
                            String Message_202 = "UserRegist:" + userRegist + "   commCloud"
                                    + commCloud.resultMessage;
                        }
                    }
                } else {
                    // A false result with resultMessage 201, 202 or 203 posts the same code for
                    // its toast. Other result values post nothing from this branch.
                    if (commCloud.resultMessage == 201.0f) {  //清华云重复注册
                        Message message = handler.obtainMessage();
                        message.arg1 = 201;
                        handler.sendMessage(message);
                    }
                    if (commCloud.resultMessage == 202.0f) { // 该邮箱已被注册
                        Message message = handler.obtainMessage();
                        message.arg1 = 202;
                        handler.sendMessage(message);
                    }
                    if (commCloud.resultMessage == 203.0f) { // 该邮箱格式错误
                        Message message = handler.obtainMessage();
                        message.arg1 = AppsDeviceParameters.RegisterAnomaly203;
                        handler.sendMessage(message);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把本地用户信息同步到云端
     */
    public boolean localDataToCloud(Data_TB_UserInfo newUser, CommCloud commCloud) {
        // UserInfo is an inner class of CommCloud, so it is built through the instance passed in.
        CommCloud.UserInfo currentUserInfo = commCloud.new UserInfo();
        // The id field is fixed at "0"; the account itself is identified by the email and password
        // given to UserInfoSyncd.
        currentUserInfo.ID = "0";
        currentUserInfo.birthday = newUser.getBirthDay();// 设置生日
        // A 100-slot email array, filled with empty strings by the loop below.
        currentUserInfo.email = new String[100];// 标记用户关联邮箱
        currentUserInfo.gender = newUser.getSex();// 设置性别
        currentUserInfo.name = newUser.getName();// 设置姓名
        currentUserInfo.height = newUser.getHeight();
        // The current weight goes through Method.weightConvert2 with 2 as its second argument and
        // is then parsed, so that helper must return a parseable number.
        String w = Method.weightConvert2(newUser.getWeightCurrent(), 2);
        currentUserInfo.weight = Float.parseFloat(w);
        currentUserInfo.language = "";// 设置显示语言
        currentUserInfo.TS = Method.getTS();
        String Base64StringValue = "";
        // An empty portrait path sends empty logo data; otherwise the image at that path is sent
        // Base64-encoded. Both callers in this file set the path to "".
        if (newUser.getPortraitImage().equals("")) {
            currentUserInfo.logo.data = "";
        } else {
            Base64StringValue = Method.PicPathToBase64(newUser
                    .getPortraitImage());//将图片转换成base64编码数据
            currentUserInfo.logo.data = Base64StringValue;
        }
        // An empty timestamp sends 0; any other value must parse as a long or this throws.
        if (newUser.getPortraitImageTS().equals("")) {
            currentUserInfo.logo.TS = 0;
        } else {
            currentUserInfo.logo.TS = Long.parseLong(newUser
                    .getPortraitImageTS());
        }
        for (int i = 0; i < 100; i++) {
            currentUserInfo.email[i] = "";
        }
        // Blocks the calling thread for one second. That is acceptable only because the callers
        // here run on the worker thread, never on the main thread.
        SystemClock.sleep(1000);
        boolean userInfoSyncd = false;
        // With no network, 999 is posted and false is returned without contacting the cloud.
        if (NetStatus.getAPNType(this) != -1) {
            try {

                // 更新云数据
                userInfoSyncd = commCloud.UserInfoSyncd(newUser.getiHealthCloud(),
                        newUser.getPassword(), "AVT2.1.7",
                        Method.getTS(), currentUserInfo);
                // A plain false result posts 111, the same code as a non-timeout exception.
                if (!userInfoSyncd) {
                    Message message = handler.obtainMessage();
                    message.arg1 = 111;
                    handler.sendMessage(message);
                }
            } catch (ConnectTimeoutException e) {
                Message message = handler.obtainMessage();
                message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
                handler.sendMessage(message);
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                Message message = handler.obtainMessage();
                message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
                handler.sendMessage(message);
                e.printStackTrace();
            } catch (Exception e) {
                Message message = handler.obtainMessage();
                message.arg1 = 111;
                handler.sendMessage(message);
                e.printStackTrace();
            }
        } else {
            Message message = handler.obtainMessage();
            message.arg1 = AppsDeviceParameters.RegisterAnomaly999;
            handler.sendMessage(message);
        }
        if (userInfoSyncd) {//更新成功
        }
        // True only when UserInfoSyncd returned true. Callers skip the local save otherwise.
        return userInfoSyncd;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is honoured only while no upload is running. It returns to page two with every
        // value this page received, so that page can restore its fields.
        if (keyCode == KeyEvent.KEYCODE_BACK && !proDia_open) {
            Intent intent = new Intent(User_Register_PageThree.this,
                    User_Register_PageTwo.class);
            Bundle bundle = new Bundle();
            // "toRegister2" 13 and "way" 1 are fixed values sent to the previous page.
            bundle.putInt("toRegister2", 13);
            bundle.putString("email", emailStr);
            bundle.putString("password", passwordStr);
            bundle.putString("confirmpassword", confirmpasswordStr);
            bundle.putString("name", nameStr);
            bundle.putInt("gender", isMale);
            bundle.putInt("way", 1);
            bundle.putInt("Complementary", Complementary);
            bundle.putString("ChangeUser", ChangeUser);
            intent.putExtras(bundle);
            // Set before leaving, so the onStop that follows does not shut down the application.
            jumpStop = true;
            startActivity(intent);
            this.finish();

            // Applied after finish so the slide animation replaces the default transition.
            this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        // While busy it returns false without calling super, so the back key has no effect.
        return proDia_open ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    boolean jumpStop = false;

    @Override
    protected void onResume() {
        // Cleared on each resume, so any later stop not caused by the back navigation closes the
        // app.
        jumpStop = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Leaving the screen any other way (for example by switching away) finishes it and calls
        // ExitApplication.exit() for all registered activities.
        if (!jumpStop) {
            this.finish();
            ExitApplication.getInstance().exit();
        }
        super.onStop();
    }


}
