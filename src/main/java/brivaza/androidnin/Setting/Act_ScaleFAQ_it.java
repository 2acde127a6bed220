/*
 * Shows a scrollable FAQ screen of forty-eight clickable rows, all handled by this activity's
 * single onClick. Five of the rows scroll the ScrollView to one of five title TextViews. The other
 * forty-three store a zero-based number in the static index_scale, open Act_ScaleFAQ_View and
 * finish this screen. The back key instead opens ActInformationActivity. The jumpStop flag links
 * navigation to the lifecycle: every exit this class starts sets it before the activity stops.
 * onStop calls ExitApplication's exit() only while the flag is still false, and onResume clears it
 * each time the screen returns.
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
 * A single listener serves the home icon and all forty-eight rows, so onClick tells them apart
 * only by view id. Any clickable view added to the layout needs both a listener registration in
 * onCreate and a case in the switch.
 */
public class Act_ScaleFAQ_it extends Activity implements View.OnClickListener{
	/**
	 * Written just before Act_ScaleFAQ_View is started, and kept static so the value outlives this
	 * activity, which finishes right after. It is zero-based, so the row with id scalefaq_N stores
	 * N-1, giving the range 0 to 42.
	 */
	public static int index_scale=0;
	private ImageView home;
	/**
	 * Slots 0 to 4 hold the five section rows and slots 5 to 47 hold scalefaq_1 to scalefaq_43. A
	 * row's slot is therefore its question number plus 4. Slot 1 also serves as the reference
	 * point for every section scroll in onClick.
	 */
	private RelativeLayout raletiveLayout[]=new RelativeLayout[48];
	/**
	 * Each title is the scroll target for one section row: tittle1 for body weight knowledge,
	 * tittle2 for before use, tittle3 for use and tips, tittle4 for data syncing and tittle5 for
	 * warranty.
	 */
	private TextView tittle1,tittle2,tittle3,tittle4,tittle5;
	private ScrollView scrollView;  	
	private Intent intent;
	/**
	 * Is true only between a navigation this class starts and the resulting onStop. It tells
	 * onStop that the activity is being left on purpose, so the application-wide exit is skipped.
	 */
	private boolean jumpStop=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_scalefaq_it);
        // Registers this activity with the shared ExitApplication instance, the same object whose
        // exit() onStop may call.
        ExitApplication.getInstance().addActivity(this);
        
        home=(ImageView)findViewById(R.id.scalefaq_home);
        
        scrollView=(ScrollView)findViewById(R.id.scalefaq_scrollView);
        
        // findViewById returns null for an id missing from act_scalefaq_it. The setOnClickListener
        // calls below would then throw NullPointerException, so every id listed here must exist in
        // that layout.
        raletiveLayout[0]=(RelativeLayout)findViewById(R.id.scalefaq_body_weight_knowledge);
        raletiveLayout[1]=(RelativeLayout)findViewById(R.id.scalefaq_before_use);
        raletiveLayout[2]=(RelativeLayout)findViewById(R.id.scalefaq_use_and_tips);
        raletiveLayout[3]=(RelativeLayout)findViewById(R.id.scalefaq_data_syncing);
        raletiveLayout[4]=(RelativeLayout)findViewById(R.id.scalefaq_warranty);
        // From here on, question id scalefaq_N goes to slot N+4. For example, scalefaq_1 is slot 5
        // and scalefaq_43 is slot 47, which fills the array exactly.
        raletiveLayout[5]=(RelativeLayout)findViewById(R.id.scalefaq_1);
        raletiveLayout[6]=(RelativeLayout)findViewById(R.id.scalefaq_2);
        raletiveLayout[7]=(RelativeLayout)findViewById(R.id.scalefaq_3);
        raletiveLayout[8]=(RelativeLayout)findViewById(R.id.scalefaq_4);
        raletiveLayout[9]=(RelativeLayout)findViewById(R.id.scalefaq_5);
        raletiveLayout[10]=(RelativeLayout)findViewById(R.id.scalefaq_6);
        raletiveLayout[11]=(RelativeLayout)findViewById(R.id.scalefaq_7);
        raletiveLayout[12]=(RelativeLayout)findViewById(R.id.scalefaq_8);
        raletiveLayout[13]=(RelativeLayout)findViewById(R.id.scalefaq_9);
        raletiveLayout[14]=(RelativeLayout)findViewById(R.id.scalefaq_10);
        raletiveLayout[15]=(RelativeLayout)findViewById(R.id.scalefaq_11);
        raletiveLayout[16]=(RelativeLayout)findViewById(R.id.scalefaq_12);
        raletiveLayout[17]=(RelativeLayout)findViewById(R.id.scalefaq_13);
        raletiveLayout[18]=(RelativeLayout)findViewById(R.id.scalefaq_14);
        raletiveLayout[19]=(RelativeLayout)findViewById(R.id.scalefaq_15);
        raletiveLayout[20]=(RelativeLayout)findViewById(R.id.scalefaq_16);
        raletiveLayout[21]=(RelativeLayout)findViewById(R.id.scalefaq_17);
        raletiveLayout[22]=(RelativeLayout)findViewById(R.id.scalefaq_18);
        raletiveLayout[23]=(RelativeLayout)findViewById(R.id.scalefaq_19);
        raletiveLayout[24]=(RelativeLayout)findViewById(R.id.scalefaq_20);
        
        raletiveLayout[25]=(RelativeLayout)findViewById(R.id.scalefaq_21);
        raletiveLayout[26]=(RelativeLayout)findViewById(R.id.scalefaq_22);
        raletiveLayout[27]=(RelativeLayout)findViewById(R.id.scalefaq_23);
        raletiveLayout[28]=(RelativeLayout)findViewById(R.id.scalefaq_24);
        raletiveLayout[29]=(RelativeLayout)findViewById(R.id.scalefaq_25);
        raletiveLayout[30]=(RelativeLayout)findViewById(R.id.scalefaq_26);
        raletiveLayout[31]=(RelativeLayout)findViewById(R.id.scalefaq_27);
        raletiveLayout[32]=(RelativeLayout)findViewById(R.id.scalefaq_28);
        raletiveLayout[33]=(RelativeLayout)findViewById(R.id.scalefaq_29);
        raletiveLayout[34]=(RelativeLayout)findViewById(R.id.scalefaq_30);
        raletiveLayout[35]=(RelativeLayout)findViewById(R.id.scalefaq_31);
        raletiveLayout[36]=(RelativeLayout)findViewById(R.id.scalefaq_32);
        raletiveLayout[37]=(RelativeLayout)findViewById(R.id.scalefaq_33);
        raletiveLayout[38]=(RelativeLayout)findViewById(R.id.scalefaq_34);
        raletiveLayout[39]=(RelativeLayout)findViewById(R.id.scalefaq_35);
        raletiveLayout[40]=(RelativeLayout)findViewById(R.id.scalefaq_36);
        raletiveLayout[41]=(RelativeLayout)findViewById(R.id.scalefaq_37);
        raletiveLayout[42]=(RelativeLayout)findViewById(R.id.scalefaq_38);
        raletiveLayout[43]=(RelativeLayout)findViewById(R.id.scalefaq_39);
        raletiveLayout[44]=(RelativeLayout)findViewById(R.id.scalefaq_40);
        raletiveLayout[45]=(RelativeLayout)findViewById(R.id.scalefaq_41);
        raletiveLayout[46]=(RelativeLayout)findViewById(R.id.scalefaq_42);
        raletiveLayout[47]=(RelativeLayout)findViewById(R.id.scalefaq_43);
        // These are looked up only so onClick can read their positions on screen. They receive no
        // listeners of their own.
        tittle1=(TextView) findViewById(R.id.scalefaq_title_BodyWeightKnowledge);
        tittle2=(TextView) findViewById(R.id.scalefaq_title_BeforeUse);
        tittle3=(TextView) findViewById(R.id.scalefaq_title_Useandips);
        tittle4=(TextView) findViewById(R.id.scalefaq_title_DataSyncing);
        tittle5=(TextView) findViewById(R.id.scalefaq_title_Warranty);
        // Every row gets the same listener, and onClick routes each click by view id, not by array
        // slot.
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
        raletiveLayout[31].setOnClickListener(this);
        raletiveLayout[32].setOnClickListener(this);
        raletiveLayout[33].setOnClickListener(this);
        raletiveLayout[34].setOnClickListener(this);
        raletiveLayout[35].setOnClickListener(this);
        raletiveLayout[36].setOnClickListener(this);
        raletiveLayout[37].setOnClickListener(this);
        raletiveLayout[38].setOnClickListener(this);
        raletiveLayout[39].setOnClickListener(this);
        raletiveLayout[40].setOnClickListener(this);
        raletiveLayout[41].setOnClickListener(this);
        raletiveLayout[42].setOnClickListener(this);
        raletiveLayout[43].setOnClickListener(this);
        raletiveLayout[44].setOnClickListener(this);
        raletiveLayout[45].setOnClickListener(this);
        raletiveLayout[46].setOnClickListener(this);
        raletiveLayout[47].setOnClickListener(this);
       
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Handles three kinds of click. Home only finishes the screen. A section row scrolls within
	 * the page and leaves the activity running. A question row records its index, switches to the
	 * answer screen and finishes this one.
	 */
	@Override
	public void onClick(View v) {
		// getLocationOnScreen writes x into element 0 and y into element 1, so each array needs at
		// least two slots. They are reused by whichever section case runs.
		int[] a=new int[2];
		int[] b=new int[2];
		switch(v.getId()){
		// jumpStop is set before finish() so the onStop that follows does not call
		// ExitApplication's exit().
		case R.id.scalefaq_home:
			jumpStop=true;
			finish();
			break;
		// Every section case measures against raletiveLayout[1], the before use row, not against
		// the row that was tapped. Only the title view changes from case to case.
		case R.id.scalefaq_data_syncing:
			raletiveLayout[1].getLocationOnScreen(a);
			tittle4.getLocationOnScreen(b);
			String x1=a[0]+"--"+a[1];
			String y1=b[0]+"--"+b[1];
			// scrollTo takes an absolute offset, and the difference in screen y is used as that
			// offset. For example, if the before use row is at y=300 and tittle4 is at y=1100, the
			// view scrolls to 800. Scrolling only changes the vertical position.
			scrollView.scrollTo(0, (b[1]-a[1]));
   		 break;
		// Same measurement as the data syncing case, but the target is tittle2.
		case R.id.scalefaq_before_use:
			raletiveLayout[1].getLocationOnScreen(a);
			tittle2.getLocationOnScreen(b);
			 x1=a[0]+"--"+a[1];
			 y1=b[0]+"--"+b[1];
			scrollView.scrollTo(0, (b[1]-a[1]));
   		 break;
		// The target here is tittle1. If tittle1 sits above the reference row, the difference is
		// negative.
		case R.id.scalefaq_body_weight_knowledge:
			raletiveLayout[1].getLocationOnScreen(a);
			tittle1.getLocationOnScreen(b);
			 x1=a[0]+"--"+a[1];
			 y1=b[0]+"--"+b[1];
			scrollView.scrollTo(0, (b[1]-a[1]));
		 break;
	// The target is tittle3. The reference is still raletiveLayout[1] and the x offset is still 0.
	case R.id.scalefaq_use_and_tips:
		raletiveLayout[1].getLocationOnScreen(a);
		tittle3.getLocationOnScreen(b);
		 x1=a[0]+"--"+a[1];
		 y1=b[0]+"--"+b[1];
		scrollView.scrollTo(0, (b[1]-a[1]));
		 break;
	// The target is tittle5. Like the other section cases, this one leaves jumpStop alone because
	// the activity stays in the foreground.
	case R.id.scalefaq_warranty:
		raletiveLayout[1].getLocationOnScreen(a);
		tittle5.getLocationOnScreen(b);
		 x1=a[0]+"--"+a[1];
		 y1=b[0]+"--"+b[1];
		scrollView.scrollTo(0, (b[1]-a[1]));
		 break;		 
			
		// Each question case has the same shape. It stores the index, builds an Intent for
		// Act_ScaleFAQ_View, sets jumpStop, starts the activity, finishes this one and applies the
		// forward slide. Only the stored index changes from case to case.
		case R.id.scalefaq_1:
			index_scale=0;
			// The Intent carries no extras. The chosen question travels only through the static
			// index_scale.
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			// startActivity comes before finish(), so the answer screen is already launching when
			// this one is removed.
			startActivity(intent);
			finish();
			// Called after startActivity and finish(), which is where Android expects the pending
			// transition. The forward pair here is push_right_in with push_left_out.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_2:
			index_scale=1;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_3:
			index_scale=2;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_4:
			index_scale=3;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_5:
			index_scale=4;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_6:
			index_scale=5;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_7:
			index_scale=6;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_8:
			index_scale=7;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_9:
			index_scale=8;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			break;
			
		// Question ten stores 9, keeping the rule that id scalefaq_N stores N-1.
		case R.id.scalefaq_10:
			index_scale=9;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_11:
			index_scale=10;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_12:
			index_scale=11;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
			
		case R.id.scalefaq_13:
			index_scale=12;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_14:
			index_scale=13;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_15:
			index_scale=14;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_16:
			index_scale=15;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_17:
			index_scale=16;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_18:
			index_scale=17;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_19:
			index_scale=18;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_20:
			index_scale=19;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_21:
			index_scale=20;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			break;
		case R.id.scalefaq_22:
			index_scale=21;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_23:
			index_scale=22;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_24:
			index_scale=23;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
			
		case R.id.scalefaq_25:
			index_scale=24;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_26:
			index_scale=25;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_27:
			index_scale=26;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_28:
			index_scale=27;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_29:
			index_scale=28;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_30:
			index_scale=29;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;		
		case R.id.scalefaq_31:
			index_scale=30;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_32:
			index_scale=31;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_33:
			index_scale=32;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_34:
			index_scale=33;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_35:
			index_scale=34;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_36:
			index_scale=35;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_37:
			index_scale=36;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_38:
			index_scale=37;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_39:
			index_scale=38;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_40:
			index_scale=39;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_41:
			index_scale=40;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.scalefaq_42:
			index_scale=41;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		// The last question stores 42, the top of the index range. It matches slot 47, the last
		// element of the array.
		case R.id.scalefaq_43:
			index_scale=42;
			intent=new Intent(this,Act_ScaleFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
			
		}//switch
	}
	/**
	 * The back key always goes to ActInformationActivity, not to whatever screen opened this one.
	 * That screen is started explicitly and this one is finished.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// jumpStop is set before finish() so the stop triggered by leaving does not call
			// ExitApplication's exit().
			intent=new Intent(this,ActInformationActivity.class);
			jumpStop=true;
			startActivity(intent);
			finish();
			// The reverse pair, push_left_in with push_right_out, makes the back move slide the
			// opposite way to the forward transition used for questions.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		
		// The result of the superclass handler is returned for every key, including back after the
		// manual navigation above.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Clears the flag each time the screen returns, so a true left over from an earlier exit
	 * cannot hide a later stop that this class did not start.
	 */
	protected void onResume() {
		jumpStop=false;	
		super.onResume();
	}

	/**
	 * When the activity stops while jumpStop is false, for example because another app covers it,
	 * the shared ExitApplication instance's exit() is called before the superclass onStop.
	 */
	@Override
	protected void onStop() {
		if(jumpStop==false){
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
