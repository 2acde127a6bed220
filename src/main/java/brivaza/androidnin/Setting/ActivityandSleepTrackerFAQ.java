/*
 * Shows a scrolling FAQ screen with seven section headers and thirty-nine question rows, and sends
 * taps from all of them, plus a home icon, through one click handler. onCreate inflates the
 * layout, stores the headers and questions in one array and registers the activity itself as the
 * listener for each of them. A header tap sets the scroll offset from two on-screen positions, and
 * a question tap stores a zero-based index in a static field and opens
 * ActivityandSleepTrackerFAQ_View. The jumpStop flag is cleared in onResume and set before every
 * exit the screen makes itself; onStop reads it to decide whether to call ExitApplication.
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
 * Acts as its own View.OnClickListener, so the single onClick below must tell the 47 registered
 * views apart by their layout id.
 */
public class ActivityandSleepTrackerFAQ extends Activity implements View.OnClickListener {
	
	/**
	 * Container whose vertical offset the section-header taps set directly with scrollTo.
	 */
	private ScrollView scrollView;
	/**
	 * Holds 46 rows: slots 0 to 6 are the seven section headers and slots 7 to 45 are the
	 * questions astfaq_1 to astfaq_39, so question N sits at slot N + 6 (astfaq_12 is slot 18).
	 */
	private RelativeLayout[] raletiveLayout=new RelativeLayout[46];
	/**
	 * Section title texts, one per header, used only as scroll targets; tittle1 belongs to General
	 * Information and tittle7 to Trouble Shooting, in the same order as slots 0 to 6.
	 */
	private TextView tittle1,tittle2,tittle3,tittle4,tittle5,tittle6,tittle7;
	private ImageView imgeview_home;
	
	/**
	 * Static, so the value survives after this instance calls finish(); it keeps the zero-based
	 * index of the question tapped last and stays 0 until a question is tapped.
	 */
	public static int index_astfaq=0;
	
	/**
	 * Reused for every navigation; each branch builds a fresh Intent before starting it.
	 */
	private Intent intent;
	/**
	 * Must be true whenever this screen leaves on its own, either by finish() or by starting
	 * another screen, because onStop treats false as leaving the app from outside.
	 */
	private boolean jumpStop=false;
	

	/**
	 * Receives taps from the home icon, the seven headers and the thirty-nine questions; ids that
	 * match no case fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Home only finishes this screen and opens nothing; setting jumpStop first keeps the
		// onStop that follows from calling ExitApplication.
		case R.id.astfaq_home:{
			jumpStop=true;
			ActivityandSleepTrackerFAQ.this.finish();
		}
			break;
		case R.id.astfaq_general_information:{
			// Each two-element array receives the x and y screen coordinates written by
			// getLocationOnScreen.
			int[] location={0,0},title={0,0};
			// The reference point is always slot 1, the Information and Setup header, whichever
			// header was tapped.
			raletiveLayout[1].getLocationOnScreen(location);
			tittle1.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			// scrollTo sets an absolute offset rather than adding to the current one. If slot 1 is
			// at y = 300 and the title at y = 1500, the offset becomes 1200; when both views
			// scroll together, that difference is the same at any current offset, so repeated taps
			// land in the same place.
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		// Same measurement as the General Information case, aimed at tittle2; the five header
		// cases after it differ only in which title they measure.
		case R.id.astfaq_information_and_setup:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle2.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		case R.id.astfaq_syncing_your_iHealth_tracker:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle3.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		case R.id.astfaq_information_about_activity_tracking:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle4.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		case R.id.astfaq_information_about_sleep_tracking:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle5.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		case R.id.astfaq_charging_and_battery:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle6.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		case R.id.astfaq_trouble_shooting:{
			int[] location={0,0},title={0,0};
			raletiveLayout[1].getLocationOnScreen(location);
			tittle7.getLocationOnScreen(title);
			
			String string1=""+location[0]+"--"+location[1];
			String string2=""+title[0]+"--"+title[1];
			scrollView.scrollTo(0, title[1]-location[1]);
		}
			break;
		// Every question case follows one pattern: store N - 1 in index_astfaq, set jumpStop,
		// start ActivityandSleepTrackerFAQ_View, finish this screen and set the slide animation.
		case R.id.astfaq_1:{
			// astfaq_1 maps to index 0; astfaq_39 at the end of the switch maps to 38.
			index_astfaq=0;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			// Set before startActivity and finish(), so the flag is already true when onStop runs
			// for this screen.
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			// The transition override comes straight after startActivity and finish(), the point
			// where the platform applies it to this switch: the new screen slides in from the
			// right and this one slides out to the left.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_2:{
			index_astfaq=1;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_3:{
			index_astfaq=2;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_4:{
			index_astfaq=3;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_5:{
			index_astfaq=4;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_6:{
			index_astfaq=5;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_7:{
			index_astfaq=6;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_8:{
			index_astfaq=7;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_9:{
			index_astfaq=8;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_10:{
			index_astfaq=9;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_11:{
			// astfaq_11 maps to index 10.
			index_astfaq=10;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			// No overridePendingTransition follows in this case, so this switch uses the default
			// system animation.
			ActivityandSleepTrackerFAQ.this.finish();
		}
			break;
		case R.id.astfaq_12:{
			index_astfaq=11;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_13:{
			index_astfaq=12;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_14:{
			index_astfaq=13;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_15:{
			index_astfaq=14;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_16:{
			index_astfaq=15;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_17:{
			index_astfaq=16;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_18:{
			index_astfaq=17;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_19:{
			index_astfaq=18;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_20:{
			index_astfaq=19;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_21:{
			index_astfaq=20;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_22:{
			index_astfaq=21;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_23:{
			index_astfaq=22;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_24:{
			index_astfaq=23;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_25:{
			index_astfaq=24;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_26:{
			index_astfaq=25;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_27:{
			index_astfaq=26;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_28:{
			index_astfaq=27;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_29:{
			index_astfaq=28;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_30:{
			index_astfaq=29;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_31:{
			// astfaq_31 maps to index 30.
			index_astfaq=30;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			// As with astfaq_11, no transition override is set here, so the default animation
			// plays.
			ActivityandSleepTrackerFAQ.this.finish();
		}
			break;
		case R.id.astfaq_32:{
			index_astfaq=31;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_33:{
			index_astfaq=32;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_34:{
			index_astfaq=33;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_35:{
			index_astfaq=34;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_36:{
			index_astfaq=35;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_37:{
			index_astfaq=36;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_38:{
			index_astfaq=37;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.astfaq_39:{
			// astfaq_39 is the last question and maps to index 38, the largest value this screen
			// writes to index_astfaq.
			index_astfaq=38;
			intent = new Intent(ActivityandSleepTrackerFAQ.this,ActivityandSleepTrackerFAQ_View.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;

		// Ids without a case, including any view not registered in onCreate, are ignored.
		default:
			break;
		}
	}

	/**
	 * Sets up the views and listeners; it must finish before any click can reach onClick, because
	 * the handlers use the array slots and title fields without null checks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView; the platform rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activityandsleeptracker_faq);

        // Home icon that closes this screen without opening another.
        imgeview_home=(ImageView)findViewById(R.id.astfaq_home);
        scrollView=(ScrollView)findViewById(R.id.astfaq_scrollView);
        
        // Slot 0 is a header like slots 1 to 6, but the scroll code never uses it as the reference
        // point.
        raletiveLayout[0]=(RelativeLayout)findViewById(R.id.astfaq_general_information);//General Information
        
        // Slot 1 is also the reference view that every header-tap scroll measures against.
        raletiveLayout[1]=(RelativeLayout)findViewById(R.id.astfaq_information_and_setup);//Information and Setup
        raletiveLayout[2]=(RelativeLayout)findViewById(R.id.astfaq_syncing_your_iHealth_tracker);//Syncing your iHealth tracker
        raletiveLayout[3]=(RelativeLayout)findViewById(R.id.astfaq_information_about_activity_tracking);//Information about activity tracking
        raletiveLayout[4]=(RelativeLayout)findViewById(R.id.astfaq_information_about_sleep_tracking);//Information about sleep tracking
        raletiveLayout[5]=(RelativeLayout)findViewById(R.id.astfaq_charging_and_battery);//Charging and Battery
        raletiveLayout[6]=(RelativeLayout)findViewById(R.id.astfaq_trouble_shooting);//Trouble Shooting
        
        // Slots 7 to 45 are filled in order, so slot k holds the view for astfaq_(k - 6).
        raletiveLayout[7]=(RelativeLayout)findViewById(R.id.astfaq_1);
        raletiveLayout[8]=(RelativeLayout)findViewById(R.id.astfaq_2);
        raletiveLayout[9]=(RelativeLayout)findViewById(R.id.astfaq_3);
        raletiveLayout[10]=(RelativeLayout)findViewById(R.id.astfaq_4);
        raletiveLayout[11]=(RelativeLayout)findViewById(R.id.astfaq_5);
        raletiveLayout[12]=(RelativeLayout)findViewById(R.id.astfaq_6);
        raletiveLayout[13]=(RelativeLayout)findViewById(R.id.astfaq_7);
        raletiveLayout[14]=(RelativeLayout)findViewById(R.id.astfaq_8);
        raletiveLayout[15]=(RelativeLayout)findViewById(R.id.astfaq_9);
        raletiveLayout[16]=(RelativeLayout)findViewById(R.id.astfaq_10);
        raletiveLayout[17]=(RelativeLayout)findViewById(R.id.astfaq_11);
        raletiveLayout[18]=(RelativeLayout)findViewById(R.id.astfaq_12);
        raletiveLayout[19]=(RelativeLayout)findViewById(R.id.astfaq_13);
        raletiveLayout[20]=(RelativeLayout)findViewById(R.id.astfaq_14);
        raletiveLayout[21]=(RelativeLayout)findViewById(R.id.astfaq_15);
        raletiveLayout[22]=(RelativeLayout)findViewById(R.id.astfaq_16);
        raletiveLayout[23]=(RelativeLayout)findViewById(R.id.astfaq_17);
        raletiveLayout[24]=(RelativeLayout)findViewById(R.id.astfaq_18);
        raletiveLayout[25]=(RelativeLayout)findViewById(R.id.astfaq_19);
        raletiveLayout[26]=(RelativeLayout)findViewById(R.id.astfaq_20);
        raletiveLayout[27]=(RelativeLayout)findViewById(R.id.astfaq_21);
        raletiveLayout[28]=(RelativeLayout)findViewById(R.id.astfaq_22);
        raletiveLayout[29]=(RelativeLayout)findViewById(R.id.astfaq_23);
        raletiveLayout[30]=(RelativeLayout)findViewById(R.id.astfaq_24);
        raletiveLayout[31]=(RelativeLayout)findViewById(R.id.astfaq_25);
        raletiveLayout[32]=(RelativeLayout)findViewById(R.id.astfaq_26);
        raletiveLayout[33]=(RelativeLayout)findViewById(R.id.astfaq_27);
        raletiveLayout[34]=(RelativeLayout)findViewById(R.id.astfaq_28);
        raletiveLayout[35]=(RelativeLayout)findViewById(R.id.astfaq_29);
        raletiveLayout[36]=(RelativeLayout)findViewById(R.id.astfaq_30);
        raletiveLayout[37]=(RelativeLayout)findViewById(R.id.astfaq_31);
        raletiveLayout[38]=(RelativeLayout)findViewById(R.id.astfaq_32);
        raletiveLayout[39]=(RelativeLayout)findViewById(R.id.astfaq_33);
        raletiveLayout[40]=(RelativeLayout)findViewById(R.id.astfaq_34);
        raletiveLayout[41]=(RelativeLayout)findViewById(R.id.astfaq_35);
        raletiveLayout[42]=(RelativeLayout)findViewById(R.id.astfaq_36);
        raletiveLayout[43]=(RelativeLayout)findViewById(R.id.astfaq_37);
        raletiveLayout[44]=(RelativeLayout)findViewById(R.id.astfaq_38);
        raletiveLayout[45]=(RelativeLayout)findViewById(R.id.astfaq_39);
        
        // Titles are looked up by their own ids, separate from the header rows, because the scroll
        // targets the title text and not the tapped row.
        tittle1=(TextView)findViewById(R.id.astfaq_title_general_information);
        tittle2=(TextView)findViewById(R.id.astfaq_title_information_and_setup);
        tittle3=(TextView)findViewById(R.id.astfaq_title_syncing_your_iHealth_tracker);
        tittle4=(TextView)findViewById(R.id.astfaq_title_information_about_activity_tracking);
        tittle5=(TextView)findViewById(R.id.astfaq_title_information_about_sleep_tracking);
        tittle6=(TextView)findViewById(R.id.astfaq_title_charging_and_battery);
        tittle7=(TextView)findViewById(R.id.astfaq_title_trouble_shooting);
        
        // The same listener instance serves every view, so adding a row means adding both a
        // registration here and a case in onClick.
        imgeview_home.setOnClickListener(this);//home
        
        // Header rows 0 to 6 lead to the scroll cases in onClick.
        raletiveLayout[0].setOnClickListener(this);//General Information
        
		raletiveLayout[1].setOnClickListener(this);//Information and Setup
		raletiveLayout[2].setOnClickListener(this);//Syncing your iHealth tracker
		raletiveLayout[3].setOnClickListener(this);//Information about activity tracking
		raletiveLayout[4].setOnClickListener(this);//Information about sleep tracking
		raletiveLayout[5].setOnClickListener(this);//Charging and Battery
		raletiveLayout[6].setOnClickListener(this);//Trouble shooting
		
		// Question rows 7 to 45 lead to the cases that set index_astfaq and change screen.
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
	}

	/**
	 * Only passes through to the platform and holds no cleanup of its own.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles the hardware back key by going to ActInformationActivity instead of back through the
	 * task's history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key goes straight to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// jumpStop is set, as on every in-app exit, before the screen change so onStop does
			// not call ExitApplication.
			intent=new Intent(ActivityandSleepTrackerFAQ.this,ActInformationActivity.class);
			jumpStop=true;
			startActivity(intent);
			ActivityandSleepTrackerFAQ.this.finish();
			// The animations are the reverse of those used when opening a question: the new screen
			// enters from the left and this one leaves to the right.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			
		}
		// Runs for back as well as other keys, so the superclass still sees the back event after
		// this screen has finished.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the flag whenever the screen comes to the front again, so a stop that no branch has
	 * marked counts as leaving the app.
	 */
	@Override
	protected void onResume() {
		// Reset before super.onResume; any later stop without one of the in-app branches finds
		// false here.
		jumpStop=false;
		super.onResume();
	}

	/**
	 * Runs each time this screen stops being visible; together with onResume, jumpStop separates
	 * the app's own screen changes from the user leaving it.
	 */
	@Override
	protected void onStop() {
		// leaving without an in-app jump closes the whole application
		if(jumpStop==false)
			ExitApplication.getInstance().exit();
		// super.onStop is called after the exit check, whichever branch was taken.
		super.onStop();
	}
	
	
}
