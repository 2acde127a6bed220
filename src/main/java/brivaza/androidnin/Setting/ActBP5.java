/*
 * Presents a scrolling FAQ page. Its first six clickable rows jump the ScrollView to matching
 * section titles. Its twenty question rows record a 0-based index in the static index_BP5, hand
 * off to ActBP5_View and close this page. The back button and back key both return to BpFAQ, while
 * the home icon just finishes. onCreate must bind every view and register this activity as
 * listener before any click arrives, because onClick reads the cached fields raletiveLayout and
 * tittle1 to tittle6 directly.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidNin1.Start.R;

public class ActBP5 extends Activity implements OnClickListener {

	private Button bt_bp5;//返回键
	private Intent intent;// Intent内容
	private ScrollView scrollView;
	private ImageView home;
	/**
	 * Indices 0 to 5 hold the six section header rows and 6 to 25 hold the twenty question rows;
	 * onCreate fills all 26 slots, so the size must grow if rows are added.
	 */
	private RelativeLayout[] raletiveLayout = new RelativeLayout[26];
	/**
	 * Static so the value outlives this activity after finish() and can be read by the next
	 * screen; each row bpfaq5_N stores N minus 1, giving 0 to 19.
	 */
	public static int index_BP5;//index_BP5标记各项内容的跳转
	/**
	 * Section title views used only as scroll targets for the six header rows.
	 */
	private TextView tittle1, tittle2, tittle3, tittle4, tittle5, tittle6;

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so every view registered in onCreate needs a matching case here
		// or its click is ignored.
		switch (v.getId()) {
		case R.id.bpfaq5_bp5://返回到上一级Activity
			intent = new Intent(ActBP5.this, BpFAQ.class);
			startActivity(intent);
			finish();
			break;
		// Home closes this page without starting another, so the user lands on whatever activity
		// sits below it in the task.
		case R.id.bpfaq5_home:
			finish();
			break;
		case R.id.bpfaq5_BloodPressureKnowledge:
			// The target offset is the title's on-screen Y minus the on-screen Y of
			// raletiveLayout[1], the BeforeUse row. For example, with that row at y=300 and the
			// title at y=900, the view scrolls to 600.
			int[]location1 = new int[2];
			int[]ints1 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location1);
			tittle1.getLocationOnScreen(ints1);
			new StringBuilder(String.valueOf(location1[0])).append("--").append(location1[1]).toString();
			new StringBuilder(String.valueOf(ints1[0])).append("--").append(ints1[1]).toString();
			
			// scrollTo sets an absolute position; the horizontal coordinate stays 0 and only the
			// vertical offset changes.
			scrollView.scrollTo(0, ints1[1] - location1[1]);
			
			break;
		case R.id.bpfaq5_BeforeUse:
			// Same calculation as the first header, against tittle2, still measured from
			// raletiveLayout[1].
			int[]location2 = new int[2];
			int[]ints2 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location2);
			tittle2.getLocationOnScreen(ints2);
			new StringBuilder(String.valueOf(location2[0])).append("--").append(location2[1]).toString();
			new StringBuilder(String.valueOf(ints2[0])).append("--").append(ints2[1]).toString();
			
			scrollView.scrollTo(0, ints2[1] - location2[1]);
			
			break;
		case R.id.bpfaq5_Useandips:
			// Same calculation against tittle3, with raletiveLayout[1] as the reference row.
			int[]location3 = new int[2];
			int[]ints3 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location3);
			tittle3.getLocationOnScreen(ints3);
			new StringBuilder(String.valueOf(location3[0])).append("--").append(location3[1]).toString();
			new StringBuilder(String.valueOf(ints3[0])).append("--").append(ints3[1]).toString();
			
			scrollView.scrollTo(0, ints3[1] - location3[1]);
			
			break;
		case R.id.bpfaq5_DataSyncing:
			// Same calculation against tittle4, with raletiveLayout[1] as the reference row.
			int[]location4 = new int[2];
			int[]ints4 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location4);
			tittle4.getLocationOnScreen(ints4);
			new StringBuilder(String.valueOf(location4[0])).append("--").append(location4[1]).toString();
			new StringBuilder(String.valueOf(ints4[0])).append("--").append(ints4[1]).toString();
			
			scrollView.scrollTo(0, ints4[1] - location4[1]);
			
			break;
		case R.id.bpfaq5_Troubleshooting:
			// Same calculation against tittle5, with raletiveLayout[1] as the reference row.
			int[]location5 = new int[2];
			int[]ints5 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location5);
			tittle5.getLocationOnScreen(ints5);
			new StringBuilder(String.valueOf(location5[0])).append("--").append(location5[1]).toString();
			new StringBuilder(String.valueOf(ints5[0])).append("--").append(ints5[1]).toString();
			
			scrollView.scrollTo(0, ints5[1] - location5[1]);
			
			break;
		case R.id.bpfaq5_Warranty:
			// Same calculation against tittle6, with raletiveLayout[1] as the reference row.
			int[]location6 = new int[2];
			int[]ints6 = new int[2];			
			raletiveLayout[1].getLocationOnScreen(location6);
			tittle6.getLocationOnScreen(ints6);
			new StringBuilder(String.valueOf(location6[0])).append("--").append(location6[1]).toString();
			new StringBuilder(String.valueOf(ints6[0])).append("--").append(ints6[1]).toString();
			
			scrollView.scrollTo(0, ints6[1] - location6[1]);
			
			break;
		case R.id.bpfaq5_1:
			// Question rows map to index_BP5 in order, so bpfaq5_1 gives 0 and bpfaq5_20 gives 19.
			// The index is written before startActivity so it is already set when ActBP5_View
			// starts, and finish then removes this page from the stack.
			index_BP5 = 0;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_2:
			index_BP5 = 1;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_3:
			index_BP5 = 2;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_4:
			index_BP5 = 3;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_5:
			index_BP5 = 4;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_6:
			index_BP5 = 5;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_7:
			index_BP5 = 6;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_8:
			index_BP5 = 7;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_9:
			index_BP5 = 8;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_10:
			index_BP5 = 9;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_11:
			index_BP5 = 10;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_12:
			index_BP5 = 11;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_13:
			index_BP5 = 12;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_14:
			index_BP5 = 13;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_15:
			index_BP5 = 14;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_16:
			index_BP5 = 15;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_17:
			index_BP5 = 16;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_18:
			index_BP5 = 17;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_19:
			index_BP5 = 18;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bpfaq5_20:
			index_BP5 = 19;
			intent = new Intent(ActBP5.this, ActBP5_View.class);
			startActivity(intent);
			finish();
			break;
		// Clicks from any other view fall through with no effect.
		default:
			break;
		}
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.bp5_faq);
		home = (ImageView) findViewById(R.id.bpfaq5_home);
		scrollView = (ScrollView) findViewById(R.id.bpfaq5_scrollView);
		bt_bp5 = (Button) findViewById(R.id.bpfaq5_bp5);
		raletiveLayout[0] = (RelativeLayout) findViewById(R.id.bpfaq5_BloodPressureKnowledge);//描述部分
		raletiveLayout[1] = (RelativeLayout) findViewById(R.id.bpfaq5_BeforeUse);//使用前准备信息
		raletiveLayout[2] = (RelativeLayout) findViewById(R.id.bpfaq5_Useandips);//使用提示
		raletiveLayout[3] = (RelativeLayout) findViewById(R.id.bpfaq5_DataSyncing);//数据同步
		raletiveLayout[4] = (RelativeLayout) findViewById(R.id.bpfaq5_Troubleshooting);
		raletiveLayout[5] = (RelativeLayout) findViewById(R.id.bpfaq5_Warranty);
		
		// Question rows are stored from index 6, so each one's array slot is its number plus 5;
		// onClick never uses the slot, only the view id.
		raletiveLayout[6] = (RelativeLayout) findViewById(R.id.bpfaq5_1);
		raletiveLayout[7] = (RelativeLayout) findViewById(R.id.bpfaq5_2);
		raletiveLayout[8] = (RelativeLayout) findViewById(R.id.bpfaq5_3);
		raletiveLayout[9] = (RelativeLayout) findViewById(R.id.bpfaq5_4);
		raletiveLayout[10] = (RelativeLayout) findViewById(R.id.bpfaq5_5);
		raletiveLayout[11] = (RelativeLayout) findViewById(R.id.bpfaq5_6);
		raletiveLayout[12] = (RelativeLayout) findViewById(R.id.bpfaq5_7);
		raletiveLayout[13] = (RelativeLayout) findViewById(R.id.bpfaq5_8);
		raletiveLayout[14] = (RelativeLayout) findViewById(R.id.bpfaq5_9);
		raletiveLayout[15] = (RelativeLayout) findViewById(R.id.bpfaq5_10);
		raletiveLayout[16] = (RelativeLayout) findViewById(R.id.bpfaq5_11);
		raletiveLayout[17] = (RelativeLayout) findViewById(R.id.bpfaq5_12);
		raletiveLayout[18] = (RelativeLayout) findViewById(R.id.bpfaq5_13);
		raletiveLayout[19] = (RelativeLayout) findViewById(R.id.bpfaq5_14);
		raletiveLayout[20] = (RelativeLayout) findViewById(R.id.bpfaq5_15);
		raletiveLayout[21] = (RelativeLayout) findViewById(R.id.bpfaq5_16);
		raletiveLayout[22] = (RelativeLayout) findViewById(R.id.bpfaq5_17);
		raletiveLayout[23] = (RelativeLayout) findViewById(R.id.bpfaq5_18);
		raletiveLayout[24] = (RelativeLayout) findViewById(R.id.bpfaq5_19);
		raletiveLayout[25] = (RelativeLayout) findViewById(R.id.bpfaq5_20);
		
		// Titles are looked up apart from the header rows because scrolling targets the title
		// text, not the clickable row.
		tittle1 = (TextView) findViewById(R.id.bpfaq5_title_BloodPressureKnowledge);
		tittle2 = (TextView) findViewById(R.id.bpfaq5_title_BeforeUse);
		tittle3 = (TextView) findViewById(R.id.bpfaq5_title_Useandips);
		tittle4 = (TextView) findViewById(R.id.bpfaq5_title_DataSyncing);
		tittle5 = (TextView) findViewById(R.id.bpfaq5_title_Troubleshooting);
		tittle6 = (TextView) findViewById(R.id.bpfaq5_title_Warranty);
		
		// 监听器
		home.setOnClickListener(this);
		bt_bp5.setOnClickListener(this);
		// Each of the 26 rows gets this activity as listener; onClick then picks the branch by
		// view id.
		raletiveLayout[0].setOnClickListener(this);
		raletiveLayout[1].setOnClickListener(this);
		raletiveLayout[2].setOnClickListener(this);
		raletiveLayout[3].setOnClickListener(this);
		raletiveLayout[4].setOnClickListener(this);
		raletiveLayout[5].setOnClickListener(this);
		raletiveLayout[6].setOnClickListener(this);
		raletiveLayout[7].setOnClickListener(this);
		raletiveLayout[8].setOnClickListener(this);
		raletiveLayout[9].setOnClickListener(this);
		raletiveLayout[10].setOnClickListener(this);
		raletiveLayout[11].setOnClickListener(this);
		raletiveLayout[12].setOnClickListener(this);
		raletiveLayout[13].setOnClickListener(this);
		raletiveLayout[14].setOnClickListener(this);
		raletiveLayout[15].setOnClickListener(this);
		raletiveLayout[16].setOnClickListener(this);
		raletiveLayout[17].setOnClickListener(this);
		raletiveLayout[18].setOnClickListener(this);
		raletiveLayout[19].setOnClickListener(this);
		raletiveLayout[20].setOnClickListener(this);
		raletiveLayout[21].setOnClickListener(this);
		raletiveLayout[22].setOnClickListener(this);
		raletiveLayout[23].setOnClickListener(this);
		raletiveLayout[24].setOnClickListener(this);
		raletiveLayout[25].setOnClickListener(this);
	}

	// 监听手机上的键盘
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the on-screen back button and explicitly reopens BpFAQ
		// instead of relying on the task stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(ActBP5.this, BpFAQ.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
