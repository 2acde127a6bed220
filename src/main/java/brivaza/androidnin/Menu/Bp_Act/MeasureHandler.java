/*
 * Turns measurement events into UI changes on the activity, running on the looper of the thread
 * that created the handler. Code 1 carries a device status in msg.obj, shows a matching toast and
 * closes the screen. Code 2 opens the manual input screen. Codes 3 to 6 update the button and the
 * angle image. Code 7 reports a lost device and closes. MeasureReceiver sends all of these, and it
 * passes an angle broadcast's value through unchanged as the message code. Any other code is
 * ignored.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidNin1.Start.R;

class MeasureHandler extends Handler {
	final Measure_TestActivity activity;

	MeasureHandler(Measure_TestActivity activity) {
		this.activity = activity;
	}

	 @Override  
     public void handleMessage(Message msg) {  
         switch (msg.what) {  
         case 1:  
        	 // msg.obj must be a boxed Integer: any other type makes the cast throw, and a null
        	 // makes the unboxing throw. The value comes from a signed status byte, so a raw byte
        	 // above 127 arrives negative and matches no branch.
        	 int int_p = (Integer)msg.obj;
            	 // Codes 11, 14 and 16, values above 17 and negative values show no toast, but the
            	 // screen still finishes below.
            	 if(int_p == 0){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_00),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 1){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_01),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 2){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_02),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 3){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_03),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 4){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_04),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 5){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_05),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 6){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_06),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 7){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_07),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 8){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_09),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 9){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_09),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 10){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_0A),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 12){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_0C),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 13){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_0D),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 15){
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_0F),Toast.LENGTH_LONG).show();
            	 }else if(int_p == 17){    
            		 Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.bp_test_error_11),Toast.LENGTH_LONG).show();
            	 }
            	// Every closing path in these classes sets jumpStop before finish().
            	activity.jumpStop = true;
            	 activity.finish();
            	 break;  
         case 2:
 			// mView is static on the activity, so it is hidden through the class. Then the cache
 			// is cleared and Measure_InputActivity replaces this screen.
 			Measure_TestActivity.mView.setVisibility(View.GONE);
 			activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
     		activity.clearCache();
     		activity.jumpStop = true ;
     		Intent intent2 = new Intent(activity,Measure_InputActivity.class);
    		activity.startActivity(intent2);
    		activity.finish();
     		break;
         case 3:
           	   // The exitToMain check drops late angle messages once ExitClickListener has started
           	   // leaving the screen. Cases 3, 4 and 6 disable clicks and show the plain ball.
           	   // Images are chosen as 3→bt_angle[0], 4→[1], and 5 and 6→[2], so a non-null
           	   // bt_angle needs at least three entries.
           	   if(!activity.exitToMain){
        		   activity.canClick = false;
           	   activity.button.setBackgroundResource(R.drawable.ball);
           	   activity.button.setText(R.string.Next);
           	   if(activity.bt_angle!=null){
           		   activity.positionImg.setImageBitmap(activity.bt_angle[0]);
           		   activity.repaint();
           	   }
           	   }
           	  
           	   break;  
         case 4:
        	   if(!activity.exitToMain){
        		   activity.canClick = false;
        	   activity.button.setBackgroundResource(R.drawable.ball);
        	   activity.button.setText(R.string.Next);
        	   if(activity.bt_angle!=null){
        		   activity.positionImg.setImageBitmap(activity.bt_angle[1]);
        		   activity.repaint();
        	   }
        	   }
        	   break;  
         // This is the only case that sets canClick to true and shows the blue ball. After a code
         // 5, AngleClickListener acts on clicks until a later 3, 4 or 6 arrives.
         case 5:
        	   if(!activity.exitToMain){
        		   activity.canClick = true;
        	   activity.button.setBackgroundResource(R.drawable.blue_ball);
        	   activity.button.setText(R.string.Next);
        	   if(activity.bt_angle!=null){
        		   activity.positionImg.setImageBitmap(activity.bt_angle[2]);
        		   activity.repaint();
        	   }
        	   }
        	   break;  
         case 6:
        	   if(!activity.exitToMain){
        		   activity.canClick = false;
        	   activity.button.setBackgroundResource(R.drawable.ball);
        	   activity.button.setText(R.string.Next);
        	   if(activity.bt_angle!=null){
        		   activity.positionImg.setImageBitmap(activity.bt_angle[2]);
        		   activity.repaint();
        	   }
         }
        	   break;  
         case 7:
        	   // MeasureReceiver sends this code when a BP5 or BP7 disconnect broadcast arrives.
        	   Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.No_Device),Toast.LENGTH_SHORT).show();
           	   activity.jumpStop = true;
        	   activity.finish();
           	   break;
         }   
     }  
	 
}
