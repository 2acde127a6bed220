/*
 * Shows a help screen with six section headers and twenty-four question rows inside a scroll view,
 * and routes taps either to a scroll within the page or to another screen. onCreate binds every
 * view and registers this activity as the single click listener, so onClick must tell taps apart
 * by view id alone. Section headers scroll the page so their matching title comes into view.
 * Question rows store a position in the static index_HS3 and then open ActHS3_View. Both the
 * header button and the back key return to ScaleFAQ and close this screen.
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

public class ActHS3 extends Activity implements OnClickListener {

	private ImageView home;
	private ScrollView scrollView;
	private Button bt_hs3;
	/**
	 * Holds thirty rows: slots 0 to 5 are the section headers and slots 6 to 29 are the question
	 * rows scalehs3_1 to scalehs3_24. Slot 1 also serves as the fixed reference point for section
	 * scrolling.
	 */
	private RelativeLayout[] raletiveLayout = new RelativeLayout[30];
	/**
	 * Section title texts, one for each of the six headers, in the same order as slots 0 to 5.
	 * Each is the scroll target for its header.
	 */
	private TextView tittle1, tittle2, tittle3, tittle4, tittle5, tittle6;
	private Intent intent;
	/**
	 * Public and static, so it outlives this activity and any reader sees the last value set here.
	 * It ranges from 0 to 23 and is written only just before ActHS3_View is started.
	 */
	public static int index_HS3;

	@Override
	public void onClick(View v) {
		// Two-element buffers that getLocationOnScreen fills with x at index 0 and y at index 1,
		// in screen pixels.
		int[] i = new int[2];
		int[] j = new int[2];
		switch (v.getId()) {
		case R.id.scalehs3_home:
			// Closes this screen without starting another, unlike the header button and the back
			// key.
			finish();
			break;
		case R.id.scalehs3_hs3:
			// Starts the FAQ screen first and then finishes, so this page is not left on the back
			// stack behind it.
			intent = new Intent(ActHS3.this, ScaleFAQ.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_BodyWeightKnowledge:
			// Every section case measures against raletiveLayout[1], not against the header that
			// was tapped. Only the title view changes from case to case.
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle1.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// scrollTo sets an absolute offset, not a step. For example, if the reference row is
			// at y=300 and tittle1 is at y=900, the page scrolls to 600, however far it had
			// already scrolled.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_BeforeUse:
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle2.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// Same measurement as the first section, with tittle2 as the target.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_Useandips:
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle3.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// Same measurement, with tittle3 as the target.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_DataSyncing:
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle4.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// Same measurement, with tittle4 as the target.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_Troubleshooting:
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle5.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// Same measurement, with tittle5 as the target.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_Warranty:
			raletiveLayout[1].getLocationOnScreen(i); // 获取控件相对屏幕的位置
			tittle6.getLocationOnScreen(j);

			new StringBuilder(String.valueOf(i[0])).append("--")
					.append(i[1]).toString();
			new StringBuilder(String.valueOf(j[0])).append("--")
					.append(j[1]).toString();

			// Same measurement, with tittle6 as the target.
			scrollView.scrollTo(0, j[1] - i[1]); // 控件纵坐标减去参照控件的纵坐标
			break;
		case R.id.scalehs3_1:
			// Row scalehs3_N stores N-1, so index_HS3 runs from 0 for the first question to 23 for
			// the last. The value must be set before startActivity, because nothing is passed in
			// the intent.
			index_HS3 = 0;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_2:
			index_HS3 = 1;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_3:
			index_HS3 = 2;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_4:
			index_HS3 = 3;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_5:
			index_HS3 = 4;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_6:
			index_HS3 = 5;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_7:
			// The pattern continues: scalehs3_7 stores 6, and the activity finishes after
			// launching so that only the detail screen stays open.
			index_HS3 = 6;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_8:
			index_HS3 = 7;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_9:
			index_HS3 = 8;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_10:
			index_HS3 = 9;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_11:
			index_HS3 = 10;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;

		case R.id.scalehs3_12:
			index_HS3 = 11;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_13:
			index_HS3 = 12;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_14:
			index_HS3 = 13;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_15:
			index_HS3 = 14;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_16:
			index_HS3 = 15;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_17:
			index_HS3 = 16;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_18:
			index_HS3 = 17;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_19:
			index_HS3 = 18;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_20:
			index_HS3 = 19;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_21:
			index_HS3 = 20;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_22:
			index_HS3 = 21;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_23:
			index_HS3 = 22;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		case R.id.scalehs3_24:
			// The last question row stores 23. Any id that matches no case falls out of the switch
			// and does nothing.
			index_HS3 = 23;
			intent = new Intent(ActHS3.this, ActHS3_View.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature is only allowed before setContentView; calling it
		// afterwards makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scale_hs3);
		home = (ImageView) this.findViewById(R.id.scalehs3_home);
		scrollView = (ScrollView) this.findViewById(R.id.scalehs3_scrollView);
		bt_hs3 = (Button) this.findViewById(R.id.scalehs3_hs3);
		// Slots 0 to 5 receive the headers in the same order as tittle1 to tittle6. If that order
		// changes, headers will scroll to the wrong titles.
		raletiveLayout[0] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_BodyWeightKnowledge);
		raletiveLayout[1] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_BeforeUse);
		raletiveLayout[2] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_Useandips);
		raletiveLayout[3] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_DataSyncing);
		raletiveLayout[4] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_Troubleshooting);
		raletiveLayout[5] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_Warranty);

		// Slots 6 to 29 receive question rows 1 to 24, so slot k holds scalehs3_(k-5).
		raletiveLayout[6] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_1);
		raletiveLayout[7] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_2);
		raletiveLayout[8] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_3);
		raletiveLayout[9] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_4);
		raletiveLayout[10] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_5);
		raletiveLayout[11] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_6);

		raletiveLayout[12] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_7);
		raletiveLayout[13] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_8);
		raletiveLayout[14] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_9);
		raletiveLayout[15] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_10);
		raletiveLayout[16] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_11);
		raletiveLayout[17] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_12);

		raletiveLayout[18] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_13);
		raletiveLayout[19] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_14);
		raletiveLayout[20] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_15);
		raletiveLayout[21] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_16);
		raletiveLayout[22] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_17);
		raletiveLayout[23] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_18);

		raletiveLayout[24] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_19);
		raletiveLayout[25] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_20);
		raletiveLayout[26] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_21);
		raletiveLayout[27] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_22);
		raletiveLayout[28] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_23);
		raletiveLayout[29] = (RelativeLayout) this
				.findViewById(R.id.scalehs3_24);

		// The title ids differ from the header ids. If a title is missing from the layout,
		// findViewById gives null, and that header's tap fails when it reads the title's position.
		tittle1 = (TextView) this
				.findViewById(R.id.scalehs3_title_BodyWeightKnowledge);
		tittle2 = (TextView) this.findViewById(R.id.scalehs3_title_BeforeUse);
		tittle3 = (TextView) this.findViewById(R.id.scalehs3_title_UseandTips);
		tittle4 = (TextView) this
				.findViewById(R.id.scalehs3_title_DataSyncing);
		tittle5 = (TextView) this
				.findViewById(R.id.scalehs3_title_Troubleshooting);
		tittle6 = (TextView) this.findViewById(R.id.scalehs3_title_Warranty);

		// If any id above is missing from scale_hs3, its field is null and this registration
		// throws, so onCreate fails before the page appears.
		home.setOnClickListener(this);
		bt_hs3.setOnClickListener(this);
		// All thirty rows share this activity as their listener, and onClick tells them apart by
		// id.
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to ScaleFAQ in the same way as the header button, starting it first and then
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(ActHS3.this, ScaleFAQ.class);
			startActivity(intent);
			finish();
		}
		// The superclass result is returned for every key, back included, so the usual back
		// handling still runs after finish has been called.
		return super.onKeyDown(keyCode, event);
	}
}
