/*
 * Shows a scrolling list screen from layout scale_hs5 and routes every tap through one click
 * handler. onCreate looks up a home image, a button, six section header rows, forty-seven item
 * rows and six title text views, then registers the activity as the listener for the image, the
 * button and every row. Tapping an item row stores its zero-based position in the static
 * index_HS5, starts ActHS5_View and closes this screen. Tapping a section header scrolls the
 * ScrollView toward the matching title. The home image only closes the screen, while the button
 * and the back key both open ScaleFAQ before closing.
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

/**
 * One listener instance, the activity itself, serves all registered views, so onClick tells them
 * apart only by view id. A view added to the layout does nothing until it is both registered in
 * onCreate and given a case in the switch.
 */
public class ActHS5 extends Activity implements View.OnClickListener{
       private Button bt_1,bt_2,bt_3,bt_4,bt_5,bt_6,bt_7,bt_8,bt_9,bt_10,bt_11,bt_12,bt_13
			   ,bt_14,bt_15,bt_16,bt_17,bt_18,bt_19,bt_20,bt_21,bt_22,bt_23,bt_24,bt_25
			   ,bt_26,bt_27,bt_28,bt_29,bt_30,bt_31,bt_32,bt_33,bt_34,bt_35,bt_36,bt_37;
	   private Button  bt_38,bt_39,bt_40,bt_41,bt_42,bt_43,bt_44,bt_45,bt_46,bt_47;
	
	   /**
	    * Looked up from scalehs5_hs5 and registered in onCreate; its click opens ScaleFAQ.
	    */
	   private Button bt_hs5;
	   /**
	    * Tapping this image closes the activity without starting another one.
	    */
	   private ImageView home;
	   /**
	    * Reused for every navigation: each branch that leaves the screen overwrites it with a
	    * fresh Intent right before startActivity.
	    */
	   private Intent intent;
	   /**
	    * Target of the header-row jumps; it receives an absolute scrollTo offset computed from two
	    * on-screen positions.
	    */
	   private ScrollView scrollView;
	   
	   /**
	    * Holds every clickable row in a fixed arrangement: slots 0 to 5 are the six section
	    * headers, and slots 6 to 52 are item rows scalehs5_1 to scalehs5_47. A tap on slot k, for
	    * k of 6 or more, sets index_HS5 to k minus 6, so slot 6 gives 0 and slot 52 gives 46. Slot
	    * 1 also serves as the reference point for every header scroll.
	    */
	   private RelativeLayout[] raletiveLayout=new RelativeLayout[53];
	   /**
	    * Written by onClick before ActHS5_View is started and never reset here, so it keeps the
	    * last tapped item, 0 to 46, across instances of this activity; before any tap it holds the
	    * int default 0. Because it is public static, any class reading it gets whatever was stored
	    * most recently.
	    */
	   public static int index_HS5;
	   /**
	    * Section titles; tittle1 to tittle6 are the scroll targets for the header rows in slots 0
	    * to 5, in that order.
	    */
	   private TextView tittle1,tittle2,tittle3,tittle4,tittle5,tittle6;
	@Override
	public void onClick(View v) {
		// Dispatches on the view id: item taps navigate away, while header taps only scroll and
		// keep the activity open. An id with no case falls out of the switch with no effect.
		switch (v.getId()) {
		// Each item case follows the same order: set index_HS5, start ActHS5_View, then finish.
		// The index is written before startActivity, so the stored value is already the tapped one
		// when the next activity is created. finish removes this screen from the back stack, so
		// leaving ActHS5_View does not return here. The stored value is always the number in the
		// id minus one, e.g. scalehs5_1 gives 0 and scalehs5_13 gives 12.
		case R.id.scalehs5_1:
			index_HS5=0;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_2:
			index_HS5=1;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_3:
			index_HS5=2;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_4:
			index_HS5=3;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_5:
			index_HS5=4;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_6:
			index_HS5=5;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_7:
			index_HS5=6;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_8:
			index_HS5=7;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_9:
			index_HS5=8;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_10:
			index_HS5=9;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_11:
			index_HS5=10;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_12:
			index_HS5=11;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_13:
			index_HS5=12;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);

	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_14:
			index_HS5=13;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_15:
			index_HS5=14;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_16:
			index_HS5=15;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 

	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_17:
			index_HS5=16;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_18:
			index_HS5=17;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_19:
			index_HS5=18;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_20:
			index_HS5=19;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_21:
			index_HS5=20;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_22:
			index_HS5=21;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_23:
			index_HS5=22;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_24:
			index_HS5=23;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_25:
			index_HS5=24;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_26:
			index_HS5=25;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
			
			
		case R.id.scalehs5_27:
			index_HS5=26;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_28:
			index_HS5=27;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_29:
			index_HS5=28;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_30:
			index_HS5=29;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_31:
			index_HS5=30;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_32:
			index_HS5=31;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent);
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_33:
			index_HS5=32;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;
		case R.id.scalehs5_34:
			index_HS5=33;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
		case R.id.scalehs5_35:
			index_HS5=34;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
		
		case R.id.scalehs5_36:
			index_HS5=35;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_37:
			index_HS5=36;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_38:
			index_HS5=37;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_39:
			index_HS5=38;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_40:
			index_HS5=39;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_41:
			index_HS5=40;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
		
		case R.id.scalehs5_42:
			ActHS5.this.finish();
			index_HS5=41;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_43:
			index_HS5=42;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_44:
			index_HS5=43;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_45:
			index_HS5=44;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		case R.id.scalehs5_46:
			index_HS5=45;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
		// The last item, scalehs5_47, yields 46, the top of the index range.
		case R.id.scalehs5_47:
			index_HS5=46;
		    intent = new Intent (ActHS5.this, ActHS5_View.class); 
	       	startActivity(intent); 
	       	ActHS5.this.finish();
			break;	
			
			
		// Closes only; no Intent is started, so the user returns to whichever activity lies below
		// this one in the task.
		case R.id.scalehs5_home:
			ActHS5.this.finish();
			break;
			
		// Same target as the back key in onKeyDown: opens ScaleFAQ and closes this screen.
		case R.id.scalehs5_hs5:
			intent = new Intent (ActHS5.this, ScaleFAQ.class); 
			startActivity(intent); 
			ActHS5.this.finish();
			
			break;
			
			
		// Measures where the reference row, slot 1, and tittle1 currently sit on screen, then
		// scrolls by the vertical gap between them. For example, with slot 1 at screen y 320 and
		// tittle1 at y 1450, the view is scrolled to 1130.
		case R.id.scalehs5_BodyWeightKnowledge:
			int[] location0=new int[2];
			int[] location11=new int[2];
			// getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels; only
			// the y values feed the scroll.
			this.raletiveLayout[1].getLocationOnScreen(location0);
			this.tittle1.getLocationOnScreen(location11);
			new StringBuilder (String.valueOf(location0[0])).append("--").append(location0[1]).toString();
			new StringBuilder (String.valueOf(location11[0])).append("--").append(location11[1]).toString();
			
			// scrollTo sets an absolute position rather than adding to the current one, and x
			// stays 0, so only the vertical position changes.
			this.scrollView.scrollTo(0,(location11[1]-location0[1]));
			break;
			
		// Same measurement with tittle2; because slot 1 is this very row, the gap is the distance
		// from the tapped header to its own title.
		case R.id.scalehs5_BeforeUse:
			int[] location1=new int[2];
			int[] location2=new int[2];
			this.raletiveLayout[1].getLocationOnScreen(location1);
			this.tittle2.getLocationOnScreen(location2);
			new StringBuilder (String.valueOf(location1[0])).append("--").append(location1[1]).toString();
			new StringBuilder (String.valueOf(location2[0])).append("--").append(location2[1]).toString();
			
			this.scrollView.scrollTo(0,(location2[1]-location1[1]));
			break;
			
		// The case id scalehs5_Useandips and the id used to find tittle3, scalehs5_UseandTips, are
		// separate resources, so each must be kept in step with the layout on its own.
		case R.id.scalehs5_Useandips:
			int[] location3=new int[2];
			int[] location4=new int[2];
			this.raletiveLayout[1].getLocationOnScreen(location3);
			this.tittle3.getLocationOnScreen(location4);
			new StringBuilder (String.valueOf(location3[0])).append("--").append(location3[1]).toString();
			new StringBuilder (String.valueOf(location4[0])).append("--").append(location4[1]).toString();
			
			this.scrollView.scrollTo(0,(location4[1]-location3[1]));
			break;
			
		// Fourth header: the offset is tittle4's screen y minus slot 1's screen y.
		case R.id.scalehs5_DataSyncing:
			int[] location5=new int[2];
			int[] location6=new int[2];
			this.raletiveLayout[1].getLocationOnScreen(location5);
			this.tittle4.getLocationOnScreen(location6);
			new StringBuilder (String.valueOf(location5[0])).append("--").append(location5[1]).toString();
			new StringBuilder (String.valueOf(location6[0])).append("--").append(location6[1]).toString();
			
			this.scrollView.scrollTo(0,(location6[1]-location5[1]));
			break;
			
		// Fifth header, paired with tittle5 in the same way.
		case R.id.scalehs5_Troubleshooting:
			int[] location7=new int[2];
			int[] location8=new int[2];
			this.raletiveLayout[1].getLocationOnScreen(location7);
			this.tittle5.getLocationOnScreen(location8);
			new StringBuilder (String.valueOf(location7[0])).append("--").append(location7[1]).toString();
			new StringBuilder (String.valueOf(location8[0])).append("--").append(location8[1]).toString();
			
			this.scrollView.scrollTo(0,(location8[1]-location7[1]));
			break;
			
		// Last header, paired with tittle6; each header's title is fixed in code by its case, not
		// derived from its slot.
		case R.id.scalehs5_Warranty:
			int[] location9=new int[2];
			int[] location10=new int[2];
			this.raletiveLayout[1].getLocationOnScreen(location9);
			this.tittle6.getLocationOnScreen(location10);
			new StringBuilder (String.valueOf(location9[0])).append("--").append(location9[1]).toString();
			new StringBuilder (String.valueOf(location10[0])).append("--").append(location10[1]).toString();
			
			this.scrollView.scrollTo(0,(location10[1]-location9[1]));
			break;

		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // requestWindowFeature has to come before setContentView; called afterwards, the platform
         // throws instead of hiding the title bar.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         // Inflates the layout that all following findViewById calls rely on; before this call
         // those lookups would return null.
         setContentView(R.layout.scale_hs5);
         home = (ImageView) this.findViewById(R.id.scalehs5_home);
         scrollView = (ScrollView)this.findViewById(R.id.scalehs5_scrollView);
         bt_hs5 = (Button) this.findViewById(R.id.scalehs5_hs5);
         
         // Section header rows fill slots 0 to 5. Each has a matching scroll case in onClick that
         // pairs it with one of tittle1 to tittle6 and measures against slot 1.
         raletiveLayout[0] = (RelativeLayout)this.findViewById(R.id.scalehs5_BodyWeightKnowledge);
         raletiveLayout[1] = (RelativeLayout)this.findViewById(R.id.scalehs5_BeforeUse);
         raletiveLayout[2] = (RelativeLayout)this.findViewById(R.id.scalehs5_Useandips);
         raletiveLayout[3] = (RelativeLayout)this.findViewById(R.id.scalehs5_DataSyncing);
         raletiveLayout[4] = (RelativeLayout)this.findViewById(R.id.scalehs5_Troubleshooting);
         raletiveLayout[5] = (RelativeLayout)this.findViewById(R.id.scalehs5_Warranty);
	    
	     // Slot 5 plus n holds scalehs5_n, so the 47 items fill slots 6 to 52 and use the full
	     // array length of 53.
	     raletiveLayout[6]  = (RelativeLayout) this.findViewById(R.id.scalehs5_1);
	     raletiveLayout[7]  = (RelativeLayout) this.findViewById(R.id.scalehs5_2);
	     raletiveLayout[8]  = (RelativeLayout) this.findViewById(R.id.scalehs5_3);
	     raletiveLayout[9]  = (RelativeLayout) this.findViewById(R.id.scalehs5_4);
	     raletiveLayout[10] = (RelativeLayout) this.findViewById(R.id.scalehs5_5);
	     raletiveLayout[11] = (RelativeLayout) this.findViewById(R.id.scalehs5_6);
	     raletiveLayout[12] = (RelativeLayout) this.findViewById(R.id.scalehs5_7);
	     raletiveLayout[13] = (RelativeLayout) this.findViewById(R.id.scalehs5_8);
	     raletiveLayout[14] = (RelativeLayout) this.findViewById(R.id.scalehs5_9);
	     raletiveLayout[15] = (RelativeLayout) this.findViewById(R.id.scalehs5_10);
	     raletiveLayout[16] = (RelativeLayout) this.findViewById(R.id.scalehs5_11);
	     raletiveLayout[17] = (RelativeLayout) this.findViewById(R.id.scalehs5_12);
	     raletiveLayout[18] = (RelativeLayout) this.findViewById(R.id.scalehs5_13);
	     raletiveLayout[19] = (RelativeLayout) this.findViewById(R.id.scalehs5_14);
	     raletiveLayout[20] = (RelativeLayout) this.findViewById(R.id.scalehs5_15);
	     raletiveLayout[21] = (RelativeLayout) this.findViewById(R.id.scalehs5_16);
	     raletiveLayout[22] = (RelativeLayout) this.findViewById(R.id.scalehs5_17);
	     raletiveLayout[23] = (RelativeLayout) this.findViewById(R.id.scalehs5_18);
	     raletiveLayout[24] = (RelativeLayout) this.findViewById(R.id.scalehs5_19);
	     raletiveLayout[25] = (RelativeLayout) this.findViewById(R.id.scalehs5_20);
	     raletiveLayout[26] = (RelativeLayout) this.findViewById(R.id.scalehs5_21);
	     raletiveLayout[27] = (RelativeLayout) this.findViewById(R.id.scalehs5_22);
	     raletiveLayout[28] = (RelativeLayout) this.findViewById(R.id.scalehs5_23);
	     raletiveLayout[29] = (RelativeLayout) this.findViewById(R.id.scalehs5_24);
	     raletiveLayout[30] = (RelativeLayout) this.findViewById(R.id.scalehs5_25);
	     raletiveLayout[31] = (RelativeLayout) this.findViewById(R.id.scalehs5_26);
	     raletiveLayout[32] = (RelativeLayout) this.findViewById(R.id.scalehs5_27);
	     raletiveLayout[33] = (RelativeLayout) this.findViewById(R.id.scalehs5_28);
	     raletiveLayout[34] = (RelativeLayout) this.findViewById(R.id.scalehs5_29);
	     raletiveLayout[35] = (RelativeLayout) this.findViewById(R.id.scalehs5_30);
	     raletiveLayout[36] = (RelativeLayout) this.findViewById(R.id.scalehs5_31);
	     raletiveLayout[37] = (RelativeLayout) this.findViewById(R.id.scalehs5_32);
	     
	     
	     raletiveLayout[38] = (RelativeLayout) this.findViewById(R.id.scalehs5_33);
	     raletiveLayout[39] = (RelativeLayout) this.findViewById(R.id.scalehs5_34);
	     raletiveLayout[40] = (RelativeLayout) this.findViewById(R.id.scalehs5_35);
	     raletiveLayout[41] = (RelativeLayout) this.findViewById(R.id.scalehs5_36);
	     raletiveLayout[42] = (RelativeLayout) this.findViewById(R.id.scalehs5_37);
	     raletiveLayout[43] = (RelativeLayout) this.findViewById(R.id.scalehs5_38);
	     raletiveLayout[44] = (RelativeLayout) this.findViewById(R.id.scalehs5_39);
	     raletiveLayout[45] = (RelativeLayout) this.findViewById(R.id.scalehs5_40);
	     raletiveLayout[46] = (RelativeLayout) this.findViewById(R.id.scalehs5_41);
	     raletiveLayout[47] = (RelativeLayout) this.findViewById(R.id.scalehs5_42);
	     raletiveLayout[48] = (RelativeLayout) this.findViewById(R.id.scalehs5_43);
	     raletiveLayout[49] = (RelativeLayout) this.findViewById(R.id.scalehs5_44);
	     raletiveLayout[50] = (RelativeLayout) this.findViewById(R.id.scalehs5_45);
	     raletiveLayout[51] = (RelativeLayout) this.findViewById(R.id.scalehs5_46);
	     raletiveLayout[52] = (RelativeLayout) this.findViewById(R.id.scalehs5_47);
	     
	     // Title views are read only by the header cases, as scroll targets; no listener is set on
	     // them.
	     tittle1 = (TextView)this.findViewById(R.id.scalehs5_title_BodyWeightKnowledge);
	    
	     tittle2 = (TextView)this.findViewById(R.id.scalehs5_title_BeforeUse);
    
	     tittle3 = (TextView)this.findViewById(R.id.scalehs5_UseandTips);
	     tittle4 = (TextView)this.findViewById(R.id.scalehs5_title_DataSyncing);
	     tittle5 = (TextView)this.findViewById(R.id.scalehs5_title_Troubleshooting);
	     tittle6 = (TextView)this.findViewById(R.id.scalehs5_title_Warranty);
	  
	
	     // Registering this activity on a view is what routes its taps into onClick; a view left
	     // unregistered never reaches its case.
	     home.setOnClickListener(this);
	     bt_hs5.setOnClickListener(this);
         // All six headers get the listener, each handled by a scroll case.
         raletiveLayout[0].setOnClickListener(this);
         raletiveLayout[1].setOnClickListener(this);
         raletiveLayout[2].setOnClickListener(this);
         raletiveLayout[3].setOnClickListener(this);
         raletiveLayout[4].setOnClickListener(this);  
         raletiveLayout[5].setOnClickListener(this);
          
	     // Item slots are registered one by one, so adding an item means growing the array, adding
	     // a lookup above and adding a case in onClick.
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
	     
	     
	     // Remaining item slots, ending at 52, the last valid index of the 53-element array; using
	     // index 53 would throw ArrayIndexOutOfBoundsException.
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
	     raletiveLayout[48].setOnClickListener(this);
	     raletiveLayout[49].setOnClickListener(this);
	     raletiveLayout[50].setOnClickListener(this);
	     raletiveLayout[51].setOnClickListener(this);
	     raletiveLayout[52].setOnClickListener(this);
	    }
	
	/**
	 * Replaces the plain back behaviour with a jump to ScaleFAQ, so back does not simply return to
	 * the previous activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // Only the back key is intercepted; every other key goes straight to the superclass.
	 if(keyCode==KeyEvent.KEYCODE_BACK){
			intent = new Intent (ActHS5.this, ScaleFAQ.class); 
			startActivity(intent); 
			ActHS5.this.finish();
		
		}
	 
		// Back events still reach super after finish has been requested, and the return value
		// comes from super in every case.
		return super.onKeyDown(keyCode, event);
	}

}
