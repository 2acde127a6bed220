/*
 * Serves a help screen of six section headers and 21 question rows, all inside one ScrollView,
 * with every view routed to a single click handler. Tapping a section header scrolls the list so
 * that section's title lines up at a fixed spot. Tapping a question row stores its zero-based
 * position in the static index_BP7, opens ActBP7_View and closes this screen, so the static field
 * is the only value handed over; no extras go on the Intent. The home image just finishes; the bp7
 * button and the Back key both return to BpFAQ and finish.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidNin1.Start.R;

public class ActBP7 extends Activity implements View.OnClickListener {
	
    /**
     * Reused by every navigation branch; it only ever holds the Intent built by the most recent
     * click or Back press.
     */
    private Intent intent;
    private ImageView home;
    private ScrollView scrollView;
    private TextView tittle1,tittle2,tittle3,tittle4,tittle5,tittle6;  
    /**
     * Public and static, so it outlives this activity and is readable after finish(). It is
     * written just before ActBP7_View is started and ranges from 0 for row bpfaq7_1 to 20 for row
     * bpfaq7_21.
     */
    public static int index_BP7=0;
    
    private Button bt_bp7;
    
    /**
     * Slots 0 to 5 hold the six section headers and slots 6 to 26 hold the 21 question rows, so 6
     * + 21 = 27 entries.
     */
    private RelativeLayout raletiveLayout[] = new RelativeLayout[27];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.bp7_faq); 
		
	    home=(ImageView)findViewById(R.id.bpfaq7_home);
	    scrollView=(ScrollView)findViewById(R.id.bpfaq7_scrollView);
	    bt_bp7 =(Button)findViewById(R.id.bpfaq7_bp7);
	    
	    
	    
		// Header order here matches tittle1 to tittle6 below, and slot 1 (BeforeUse) also serves
		// as the vertical reference point for every scroll case in onClick.
		raletiveLayout[0]=(RelativeLayout)findViewById(R.id.bpfaq7_BloodPressureKnowledge);
		raletiveLayout[1]=(RelativeLayout)findViewById(R.id.bpfaq7_BeforeUse);
		raletiveLayout[2]=(RelativeLayout)findViewById(R.id.bpfaq7_Useandips);
		raletiveLayout[3]=(RelativeLayout)findViewById(R.id.bpfaq7_DataSyncing);
		raletiveLayout[4]=(RelativeLayout)findViewById(R.id.bpfaq7_Troubleshooting);
		raletiveLayout[5]=(RelativeLayout)findViewById(R.id.bpfaq7_Warranty);
		
		// Slot n+5 holds row bpfaq7_n; for example slot 6 is bpfaq7_1 and slot 26 is bpfaq7_21.
		// The click handler matches on view id, not on this slot number.
		raletiveLayout[6]=(RelativeLayout)findViewById(R.id.bpfaq7_1);
		raletiveLayout[7]=(RelativeLayout)findViewById(R.id.bpfaq7_2);
		raletiveLayout[8]=(RelativeLayout)findViewById(R.id.bpfaq7_3);
		raletiveLayout[9]=(RelativeLayout)findViewById(R.id.bpfaq7_4);
		raletiveLayout[10]=(RelativeLayout)findViewById(R.id.bpfaq7_5);
		raletiveLayout[11]=(RelativeLayout)findViewById(R.id.bpfaq7_6);
		raletiveLayout[12]=(RelativeLayout)findViewById(R.id.bpfaq7_7);
		raletiveLayout[13]=(RelativeLayout)findViewById(R.id.bpfaq7_8);
		raletiveLayout[14]=(RelativeLayout)findViewById(R.id.bpfaq7_9);
		raletiveLayout[15]=(RelativeLayout)findViewById(R.id.bpfaq7_10);
		raletiveLayout[16]=(RelativeLayout)findViewById(R.id.bpfaq7_11);
		raletiveLayout[17]=(RelativeLayout)findViewById(R.id.bpfaq7_12);
		raletiveLayout[18]=(RelativeLayout)findViewById(R.id.bpfaq7_13);
		raletiveLayout[19]=(RelativeLayout)findViewById(R.id.bpfaq7_14);
		raletiveLayout[20]=(RelativeLayout)findViewById(R.id.bpfaq7_15);
		raletiveLayout[21]=(RelativeLayout)findViewById(R.id.bpfaq7_16);
		raletiveLayout[22]=(RelativeLayout)findViewById(R.id.bpfaq7_17);
		raletiveLayout[23]=(RelativeLayout)findViewById(R.id.bpfaq7_18);
		raletiveLayout[24]=(RelativeLayout)findViewById(R.id.bpfaq7_19);
		raletiveLayout[25]=(RelativeLayout)findViewById(R.id.bpfaq7_20);
		raletiveLayout[26]=(RelativeLayout)findViewById(R.id.bpfaq7_21);		

	    // These titles are the scroll targets for the six header clicks; tittle1 pairs with the
	    // BloodPressureKnowledge header and tittle6 with Warranty.
	    tittle1=(TextView)findViewById(R.id.bpfaq7_title_BloodPressureKnowledge);	   
	    tittle2=(TextView)findViewById(R.id.bpfaq7_title_BeforeUse);
	    tittle3=(TextView)findViewById(R.id.bpfaq7_title_Useandips);
	    tittle4=(TextView)findViewById(R.id.bpfaq7_title_DataSyncing);
	    tittle5=(TextView)findViewById(R.id.bpfaq7_title_Troubleshooting);
	    tittle6=(TextView)findViewById(R.id.bpfaq7_title_Warranty);
	    
	    home.setOnClickListener(this);	
	    bt_bp7.setOnClickListener(this);
	    
		// Each lookup above must have found its view, since calling setOnClickListener on a null
		// result throws a NullPointerException while the screen is being created.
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
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. An id with no case does nothing, because the switch
		// has no default branch.
		switch (v.getId()){
		
		// Closes only this screen without starting another one, so the user lands on whatever
		// activity was below it in the back stack.
		case R.id.bpfaq7_home:
		     finish();
			break;
		// Starts BpFAQ and then finishes, so this screen is not left on the back stack behind it.
		case R.id.bpfaq7_bp7:
		     intent=new Intent(this,BpFAQ.class);
		   	 startActivity(intent);
			 finish();
			break;
		// Both positions come from getLocationOnScreen, so both shift equally with the current
		// scroll. Their difference therefore gives the same absolute target however far the list
		// is already scrolled. Example: title at y=1250 and BeforeUse header at y=350 gives
		// scrollTo(0, 900).
		case R.id.bpfaq7_BloodPressureKnowledge:
			int[] location_Background = new int[2];
			int[] location_title = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background);
			tittle1.getLocationOnScreen(location_title);
			String string_Background = new StringBuilder(String.valueOf(location_Background[0])).append("--").append(location_Background[1]).toString();
			String string_title = new StringBuilder(String.valueOf(location_title[0])).append("--").append(location_title[1]).toString();
			scrollView.scrollTo(0, location_title[1] - location_Background[1]);
		    break;
		// Uses the same reference header (slot 1) as the other five cases; only the title view
		// being measured changes.
		case R.id.bpfaq7_BeforeUse:
			int[] location_Background2 = new int[2];
			int[] location_title2 = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background2);
		    tittle2.getLocationOnScreen(location_title2);
			String string_Background2 = new StringBuilder(String.valueOf(location_Background2[0])).append("--").append(location_Background2[1]).toString();
			String string_title2 = new StringBuilder(String.valueOf(location_title2[0])).append("--").append(location_title2[1]).toString();
			scrollView.scrollTo(0, location_title2[1] - location_Background2[1]);
			break;
		case R.id.bpfaq7_Useandips:
			int[] location_Background3 = new int[2];
			int[] location_title3 = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background3);
		    tittle3.getLocationOnScreen(location_title3);
			String string_Background3 = new StringBuilder(String.valueOf(location_Background3[0])).append("--").append(location_Background3[1]).toString();
			String string_title3 = new StringBuilder(String.valueOf(location_title3[0])).append("--").append(location_title3[1]).toString();
			scrollView.scrollTo(0, location_title3[1] - location_Background3[1]);
			break;
		case R.id.bpfaq7_DataSyncing:
			int[] location_Background4 = new int[2];
			int[] location_title4 = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background4);
			tittle4.getLocationOnScreen(location_title4);
			String string_Background4 = new StringBuilder(String.valueOf(location_Background4[0])).append("--").append(location_Background4[1]).toString();
			String string_title4 = new StringBuilder(String.valueOf(location_title4[0])).append("--").append(location_title4[1]).toString();
			scrollView.scrollTo(0, location_title4[1] - location_Background4[1]);
			break;
		case R.id.bpfaq7_Troubleshooting:
			int[] location_Background5 = new int[2];
			int[] location_title5 = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background5);
			tittle5.getLocationOnScreen(location_title5);
			String string_Background5 = new StringBuilder(String.valueOf(location_Background5[0])).append("--").append(location_Background5[1]).toString();
			String string_title5 = new StringBuilder(String.valueOf(location_title5[0])).append("--").append(location_title5[1]).toString();
			scrollView.scrollTo(0, location_title5[1] - location_Background5[1]);
			break;
		// If the computed target is past the end of the content, ScrollView clamps it to its
		// largest scroll offset.
		case R.id.bpfaq7_Warranty:
			int[] location_Background6 = new int[2];
			int[] location_title6 = new int[2];
			raletiveLayout[1].getLocationOnScreen(location_Background6);
			tittle6.getLocationOnScreen(location_title6);
			String string_Background6 = new StringBuilder(String.valueOf(location_Background6[0])).append("--").append(location_Background6[1]).toString();
			String string_title6 = new StringBuilder(String.valueOf(location_title6[0])).append("--").append(location_title6[1]).toString();
			scrollView.scrollTo(0, location_title6[1] - location_Background6[1]);
		    break;


		// Each row case follows the same order: set index_BP7 first, then start ActBP7_View, then
		// finish. The field must already hold the new value when the new activity starts. Row
		// bpfaq7_n stores n-1.
		case R.id.bpfaq7_1:
			index_BP7=0;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_2:
			index_BP7=1;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;			  

		case R.id.bpfaq7_3:
			index_BP7=2;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;


		case R.id.bpfaq7_4:
			index_BP7=3;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

	    // Stores 4 for row bpfaq7_5, keeping the n-1 pattern even though the spacing here differs
	    // from the other cases.
	    case R.id.bpfaq7_5:
	    	index_BP7=4;

			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_6:
			index_BP7=5;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_7:
			index_BP7=6;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_8:
			index_BP7=7;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_9:
			index_BP7=8;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_10:
			index_BP7=9;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_11:
			index_BP7=10;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_12:
			index_BP7=11;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_13:
			index_BP7=12;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_14:
			index_BP7=13;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_15:
			index_BP7=14;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_16:
			index_BP7=15;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_17:
			index_BP7=16;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_18:
			index_BP7=17;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_19:
			index_BP7=18;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		case R.id.bpfaq7_20:
			index_BP7=19;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;

		// Highest value index_BP7 can take from this screen, one below the row count of 21.
		case R.id.bpfaq7_21:
			index_BP7=20;
			intent=new Intent(this,ActBP7_View.class);
		    startActivity(intent);
			finish();
			break;
		}

	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
       // Back is treated like the bp7 button, opening BpFAQ and finishing this screen instead of
       // simply returning to the previous activity.
       if (keyCode == KeyEvent.KEYCODE_BACK) 
       {
              intent=new Intent(this,BpFAQ.class);
		      startActivity(intent);
			  finish();
    
       } 
       // Still runs for every key, including Back after the BpFAQ switch above, and the result of
       // the superclass call is what this method returns.
       return super.onKeyDown(keyCode, event);
	}
}
