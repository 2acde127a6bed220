/*
 * Shows a blood-pressure FAQ page whose rows either scroll the page to one of six section titles
 * or open another screen. onCreate inflates the layout, registers the activity with
 * ExitApplication, looks up the 31 clickable rows and six title views, and sends every click to
 * onClick. Question rows store a zero-based number in the static index_BP before opening
 * ActBP_View, the tutorial row opens Act_BPGuide, and the Back key opens ActInformationActivity.
 * The jumpStop flag is set before each exit this screen makes itself and cleared in onResume, so
 * onStop can tell those exits apart from the app being sent away, in which case it closes every
 * registered activity.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidNin1.Start.R;

import brivaza.androidnin.start.ExitApplication;

/**
 * Acts as its own click listener, so one switch on the view id handles the home icon and all 31
 * rows.
 */
public class Act_BPFAQ extends Activity implements
		View.OnClickListener {

	private ImageView home;
	/**
	 * The six section headings; only their on-screen positions are used, as the scroll targets for
	 * the six section rows.
	 */
	private TextView tittle1, tittle2, tittle3, tittle4, tittle5, tittle6;
	/**
	 * Slots 0 to 5 hold the section rows, slot 6 the tutorial row and slots 7 to 30 the question
	 * rows bpfaq_1 to bpfaq_24. onCreate fills all 31 slots, so adding a row to the layout needs a
	 * larger array as well. Slot 1 also serves as the reference point for every scroll offset.
	 */
	private RelativeLayout[] raletiveLayout = new RelativeLayout[31];
	private ScrollView scrollView;
	/**
	 * Reused for each navigation and holds only the most recently built intent.
	 */
	private Intent intent;
	/**
	 * True when this activity is leaving on its own terms; onStop reads it to decide whether to
	 * close the whole app. It starts false and every onResume sets it back to false.
	 */
	private boolean jumpStop=false;
	
	public static int index_BP;							//list点击跳转

	@Override
	public void onClick(View v) {
		// Ids not listed below reach the default branch and do nothing.
		switch (v.getId()) {
		case R.id.bpfaq_home:
			// Set before finish so the onStop that follows does not call ExitApplication.exit().
			jumpStop=true;
			finish();
			break;
		case R.id.bpfaq_BloodPressureKnowledge:
			// The offset is the title's screen Y minus the screen Y of the row in slot 1. For
			// example, a title at 1400 and a row at 300 give scrollTo(0, 1100), which is an
			// absolute offset, not a relative one.
			int[] location1=new int[2];
			int[] locationTitle1=new int[2];
			raletiveLayout[1].getLocationOnScreen(location1);
			tittle1.getLocationOnScreen(locationTitle1);
			scrollView.scrollTo(0,locationTitle1[1]-location1[1]);
			break;
		case R.id.bpfaq_BeforeUse:
			// Same calculation as the case above; the six section cases differ only in which title
			// view they measure.
			int[] location2=new int[2];
			int[] locationTitle2=new int[2];
			raletiveLayout[1].getLocationOnScreen(location2);
			tittle2.getLocationOnScreen(locationTitle2);
			scrollView.scrollTo(0,locationTitle2[1]-location2[1]);
			break;
		case R.id.bpfaq_Useandips:
			int[] location3=new int[2];
			int[] locationTitle3=new int[2];
			raletiveLayout[1].getLocationOnScreen(location3);
			tittle3.getLocationOnScreen(locationTitle3);
			scrollView.scrollTo(0,locationTitle3[1]-location3[1]);
			break;
		case R.id.bpfaq_DataSyncing:
			int[] location4=new int[2];
			int[] locationTitle4=new int[2];
			raletiveLayout[1].getLocationOnScreen(location4);
			tittle4.getLocationOnScreen(locationTitle4);
			scrollView.scrollTo(0,locationTitle4[1]-location4[1]);
			break;
		case R.id.bpfaq_Troubleshooting:
			int[] location5=new int[2];
			int[] locationTitle5=new int[2];
			raletiveLayout[1].getLocationOnScreen(location5);
			tittle5.getLocationOnScreen(locationTitle5);
			scrollView.scrollTo(0,locationTitle5[1]-location5[1]);
			break;
		case R.id.bpfaq_Warranty:
			int[] location6=new int[2];
			int[] locationTitle6=new int[2];
			raletiveLayout[1].getLocationOnScreen(location6);
			tittle6.getLocationOnScreen(locationTitle6);
			scrollView.scrollTo(0,locationTitle6[1]-location6[1]);
			break;
		case R.id.bpfaq_BPTutorial:
			// Opens the tutorial chooser. jumpStop must be true before finish so that the coming
			// onStop leaves the rest of the app running.
			intent = new Intent(Act_BPFAQ.this, Act_BPGuide.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			// Forward slide animation; the Back key uses the mirrored pair.
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_1:
			// Question rows store a zero-based number, so bpfaq_1 gives 0 and bpfaq_24 gives 23.
			// Because the field is static, the value stays readable after this activity finishes.
			index_BP=0;
			// The intent carries no extras, so the chosen question reaches ActBP_View only through
			// index_BP.
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_2:
			// Each of the remaining question cases follows the same pattern, with an index one
			// less than the number in its id, for example bpfaq_2 gives 1.
			index_BP=1;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_3:
			index_BP=2;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_4:
			index_BP=3;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_5:
			index_BP=4;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_6:
			index_BP=5;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_7:
			index_BP=6;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_8:
			index_BP=7;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_9:
			index_BP=8;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_10:
			index_BP=9;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_11:
			index_BP=10;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_12:
			index_BP=11;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_13:
			index_BP=12;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_14:
			index_BP=13;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_15:
			index_BP=14;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_16:
			index_BP=15;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_17:
			index_BP=16;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_18:
			index_BP=17;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_19:
			index_BP=18;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_20:
			index_BP=19;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_21:
			index_BP=20;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);		
			break;
		case R.id.bpfaq_22:
			index_BP=21;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_23:
			index_BP=22;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.bpfaq_24:
			index_BP=23;
			intent = new Intent(Act_BPFAQ.this, ActBP_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);								//不显示标题栏
		setContentView(R.layout.act_bpfaq);
		ExitApplication.getInstance().addActivity(this);							//提供完全退出软件的功能
		// findViewById returns null when an id is missing from act_bpfaq, and the
		// setOnClickListener calls below would then throw a NullPointerException.
		home = (ImageView) findViewById(R.id.bpfaq_home);
		scrollView = (ScrollView) findViewById(R.id.bpfaq_scrollView);
		// This order fixes the meaning of each slot, which onClick relies on, because it reads
		// raletiveLayout[1] as the scroll reference.
		raletiveLayout[0] = (RelativeLayout) findViewById(R.id.bpfaq_BloodPressureKnowledge);
		raletiveLayout[1] = (RelativeLayout) findViewById(R.id.bpfaq_BeforeUse);
		raletiveLayout[2] = (RelativeLayout) findViewById(R.id.bpfaq_Useandips);
		raletiveLayout[3] = (RelativeLayout) findViewById(R.id.bpfaq_DataSyncing);
		raletiveLayout[4] = (RelativeLayout) findViewById(R.id.bpfaq_Troubleshooting);
		raletiveLayout[5] = (RelativeLayout) findViewById(R.id.bpfaq_Warranty);
		raletiveLayout[6] = (RelativeLayout) findViewById(R.id.bpfaq_BPTutorial);
		raletiveLayout[7] = (RelativeLayout) findViewById(R.id.bpfaq_1);
		raletiveLayout[8] = (RelativeLayout) findViewById(R.id.bpfaq_2);
		raletiveLayout[9] = (RelativeLayout) findViewById(R.id.bpfaq_3);
		raletiveLayout[10] = (RelativeLayout) findViewById(R.id.bpfaq_4);
		raletiveLayout[11] = (RelativeLayout) findViewById(R.id.bpfaq_5);
		raletiveLayout[12] = (RelativeLayout) findViewById(R.id.bpfaq_6);
		raletiveLayout[13] = (RelativeLayout) findViewById(R.id.bpfaq_7);
		raletiveLayout[14] = (RelativeLayout) findViewById(R.id.bpfaq_8);
		raletiveLayout[15] = (RelativeLayout) findViewById(R.id.bpfaq_9);
		raletiveLayout[16] = (RelativeLayout) findViewById(R.id.bpfaq_10);
		raletiveLayout[17] = (RelativeLayout) findViewById(R.id.bpfaq_11);
		raletiveLayout[18] = (RelativeLayout) findViewById(R.id.bpfaq_12);
		raletiveLayout[19] = (RelativeLayout) findViewById(R.id.bpfaq_13);
		raletiveLayout[20] = (RelativeLayout) findViewById(R.id.bpfaq_14);
		raletiveLayout[21] = (RelativeLayout) findViewById(R.id.bpfaq_15);
		raletiveLayout[22] = (RelativeLayout) findViewById(R.id.bpfaq_16);
		raletiveLayout[23] = (RelativeLayout) findViewById(R.id.bpfaq_17);
		raletiveLayout[24] = (RelativeLayout) findViewById(R.id.bpfaq_18);
		raletiveLayout[25] = (RelativeLayout) findViewById(R.id.bpfaq_19);
		raletiveLayout[26] = (RelativeLayout) findViewById(R.id.bpfaq_20);
		raletiveLayout[27] = (RelativeLayout) findViewById(R.id.bpfaq_21);
		raletiveLayout[28] = (RelativeLayout) findViewById(R.id.bpfaq_22);
		raletiveLayout[29] = (RelativeLayout) findViewById(R.id.bpfaq_23);
		raletiveLayout[30] = (RelativeLayout) findViewById(R.id.bpfaq_24);
		
		// These titles are measured in onClick but never given a listener.
		tittle1 = (TextView) findViewById(R.id.bpfaq_title_BloodPressureKnowledge);
		tittle2 = (TextView) findViewById(R.id.bpfaq_title_BeforeUse);
		tittle3 = (TextView) findViewById(R.id.bpfaq_title_Useandips);
		tittle4 = (TextView) findViewById(R.id.bpfaq_title_DataSyncing);
		tittle5 = (TextView) findViewById(R.id.bpfaq_title_Troubleshooting);
		tittle6 = (TextView) findViewById(R.id.bpfaq_title_Warranty);
		
		// Every filled slot gets this activity as its listener; a row left out here would silently
		// ignore taps.
		home.setOnClickListener(this);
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
		raletiveLayout[26].setOnClickListener(this);
		raletiveLayout[27].setOnClickListener(this);
		raletiveLayout[28].setOnClickListener(this);
		raletiveLayout[29].setOnClickListener(this);
		raletiveLayout[30].setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		// Adds nothing to the default teardown.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is replaced by an explicit jump to ActInformationActivity, with the mirrored slide
		// animation.
		if (keyCode== KeyEvent.KEYCODE_BACK) {	
			intent= new Intent(Act_BPFAQ.this, ActInformationActivity.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		// The result of super is returned for every key, Back included, so the default key
		// handling still runs after the jump.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Clearing the flag on every return to the foreground re-arms the check in onStop.
		jumpStop=false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// A false flag means the stop did not come from this screen's own navigation, for example
		// when the user leaves the app, so every activity registered with ExitApplication is
		// closed before super.onStop runs.
		if (!jumpStop) {
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	
}
