/*
 * Routes blood-pressure broadcasts by action string. Angle and error events become messages on the
 * activity's handler. Pressure and wave packets are drawn on the static mView. The result packet
 * is range-checked, uploaded when valid, and handed to the result screen. Wave samples collected
 * in xiaoBo across measure packets are read back when the result arrives, so iterXiaoBo and
 * isStoreXiaobo carry state between broadcasts.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import androidNin1.Start.R;

import java.util.Date;

class MeasureReceiver extends BroadcastReceiver {
	final Measure_TestActivity activity;

	MeasureReceiver(Measure_TestActivity activity) {
		this.activity = activity;
	}

   @Override
	public void onReceive(Context context, Intent intent) {
	   String action = intent.getAction();         // 定义recceiver中各个msg的处理
   		if("com.msg.bp.angle".equals(action)){
   			// The angle extra becomes the handler code unchanged. A missing extra defaults to 6,
   			// the state that disables the button.
   			int sign = intent.getIntExtra("angle",6);
    		activity.handle.sendEmptyMessage(sign);
    	}else if("com.msg.bp.error".equals(action)){
   			byte [] data = intent.getByteArrayExtra("command");
   			if (data == null || data.length < 1) {
   				return;
   			}
   			// Only the first byte is used. As a signed Java byte, 0x80 to 0xFF become negative
   			// status values.
   			byte sign = data[0];
   			Message msg = new Message();
			msg.what = 1;
			 int status = sign;
    		msg.obj = status;
    		activity.handle.sendMessage(msg);
    	}else if("com.msg.bp.measure".equals(action)){
   			boolean heartBeat = intent.getBooleanExtra("heartBeat",false);
   			byte [] data = intent.getByteArrayExtra("command");
   			if (data == null || data.length < 2) {
   				return;
   			}
			// Two big-endian bytes are scaled by 300/4096 with half-step rounding. For example,
			// 0x08, 0x00 gives (2048*300+150)/4096 = 150.
			int pressure = (( (data[0] & 0xFF ) * 256 + (data[1] & 0xFF )) * 300 + 150) /4096;
			int []state2 = new int[8];
			// Up to eight wave samples follow the pressure bytes. Extra bytes are ignored, and any
			// slots of state2 that are not filled stay 0.
			for (int n = 2; n < data.length && n - 2 < state2.length; n++) {
				state2[n-2] = (data[n] & 0xFF);
				// 小波数据从第一个大于20的值开始记录
				if(activity.iterXiaoBo < 0 || activity.iterXiaoBo >= activity.xiaoBo.length) {
					continue;
				}
				if(activity.isStoreXiaobo) {
					activity.xiaoBo[activity.iterXiaoBo] = (byte)state2[n-2];
					activity.iterXiaoBo++;
				}else {
					if(state2[n-2] > 20) {
						activity.isStoreXiaobo = true;
						activity.xiaoBo[activity.iterXiaoBo] = (byte)state2[n-2];
						activity.iterXiaoBo++;
					}
				}
			}
			
			 
			 if(activity.showViewMeasure){
    	    	Measure_TestActivity.mView.drawSelf(pressure,state2,heartBeat,true);
			 }else{
				 Measure_TestActivity.mView.drawSelf(pressure,state2,heartBeat,true);
			 }
    		
    	} else if("com.msg.bp.pressure".equals(action)){
    		byte [] data = intent.getByteArrayExtra("command");
    		if (data == null || data.length < 2) {
    			return;
    		}
    		int pressure = (( (data[0] & 0xFF ) * 256 + (data[1] & 0xFF )) * 300 + 150) /4096;
    	    
    	    // Pressure-only packets draw with the shared InitZero wave. The last flag follows
    	    // showViewMeasure.
    	    if(activity.showViewMeasure){
    	    	Measure_TestActivity.mView.drawSelf(pressure, activity.InitZero, false,true);
			}else{
				Measure_TestActivity.mView.drawSelf(pressure, activity.InitZero, false,false);
			}

    	}  else if("com.msg.bp.result".equals(action)){  //可能是最终结果数据包
    		byte [] data = intent.getByteArrayExtra("command");
    		if (data == null || data.length < 4) {
    			return;
    		}
    		activity.measureResult = new int[4];
    		activity.measureResult[0] = data[0] & 0xFF ;
    		activity.measureResult[1] = data[1] & 0xFF ;
    		activity.measureResult[2] = data[2] & 0xFF ;  //心率
    		activity.measureResult[3] = data[3] & 0xFF ;  //心律不齐
    		// temp is measureResult[1] plus measureResult[0], and tem2 is measureResult[1] alone.
    		float temp = activity.measureResult[1] + activity.measureResult[0];
    		float tem2 = activity.measureResult[1];
    		int hearBeat = activity.measureResult[2];
    		int IBT = activity.measureResult[3] == 0 ? 0 : 1;  //心律不齐，1，有 0，无
    		boolean isTrue = false;
			// The range checks run in order and the first match wins. temp above 260, or tem2
			// above 199 with temp in 60..260, gives bp_error_1. tem2 up to 199 with temp below 60
			// gives bp_error_2. tem2 below 40 with temp in 60..260 gives bp_error_4. Example:
			// bytes 70, 120 give temp 190 and tem2 120, so there is no toast and the reading is
			// uploaded.
			if(temp > 260){
				
				Toast.makeText(context,R.string.bp_error_1, Toast.LENGTH_LONG).show();
				isTrue = true;
    		}else if(tem2 > 199 && temp <=260 && temp >=60){
    			Toast.makeText(context, R.string.bp_error_1, Toast.LENGTH_LONG).show();
    			isTrue = true;
    		}else if(tem2 <=199 && temp <60 ){
    			Toast.makeText(context,R.string.bp_error_2, Toast.LENGTH_LONG).show();
    			isTrue = true;
    		}else if(tem2 < 40 && temp <= 260 && temp >=60){
    			Toast.makeText(context,R.string.bp_error_4, Toast.LENGTH_LONG).show();
    			isTrue = true;
    		}
    		
    		String WLD = "";
    		// wld has iterXiaoBo slots, and the loop fills all but the last. The last slot is
    		// filled below only when the next buffer cell holds a positive signed byte and the
    		// buffer is not full; otherwise it stays null. An empty buffer gives an empty array.
    		String[] wld = new String[activity.iterXiaoBo];
    		for(int i = 0;i < activity.iterXiaoBo-1;i++){
    			WLD += activity.xiaoBo[i] & 0xFF;
    			WLD += "A";
    			wld[i] = (activity.xiaoBo[i] & 0xFF)+"";  // 提取有效波数据
    		}
    		if(activity.iterXiaoBo > 0 && activity.iterXiaoBo < activity.xiaoBo.length
    				&& activity.xiaoBo[activity.iterXiaoBo]> 0){
    			WLD += activity.xiaoBo[activity.iterXiaoBo-1] & 0xFF;
    			wld[activity.iterXiaoBo-1] = (activity.xiaoBo[activity.iterXiaoBo-1] & 0xFF)+"";
    		}

    		String mTemp = temp+"";
    		mTemp = mTemp.substring(mTemp.length()-2,mTemp.length()-1);
			Intent intent2 = new Intent(activity,BpTest_R9Frame_Act.class); 
			Bundle bundle = new Bundle();
   			Date date = new Date();
   			String timestamp = activity.td.getDatestrSimple(date);
	   		// Only readings that pass the range checks are uploaded and send dataId to
	   		// BpTest_R9Frame_Act. Readings out of range still open that screen, with an empty
	   		// bundle.
	   		if(!isTrue){
	   			activity.upToCloud(temp, tem2, hearBeat, IBT,wld, timestamp);
				bundle.putString("dataId", activity.dataIdIntent);
	   		}
			intent2.putExtras(bundle);
   			activity.jumpStop = true ;
   			activity.startActivity(intent2);
  			activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
  			activity.overridePendingTransition(R.drawable.zoomin,R.drawable.zoomout);
 	    	activity.clearCache();
   			activity.finish();
   			
    	}else if("com.msg.bp.zoreing".equals(action)){
    		// A zeroing broadcast draws a pressure of 0 with the zero wave.
    		if(activity.showViewMeasure){
    	    	Measure_TestActivity.mView.drawSelf(0, activity.InitZero, false,true);
			}else{
				Measure_TestActivity.mView.drawSelf(0, activity.InitZero, false,false);
			}

    	}else if("com.msg.bp.zoreover".equals(action)){
    	}else if(("msg.stop".equals(action))){
    		// A stop broadcast interrupts the measurement when a controller exists and closes the
    		// screen.
    		if(null!=activity.bpControl){
    			activity.bpControl.interruptMeasure();
    		}
    		activity.jumpStop = true ;
    		activity.finish();
    	}else if ("com.ihealth.msg.bt.disconnect".equals(action)) {
            String type = intent.getStringExtra("com.ihealth.msg.type");
                // The message is queued, so scanDevice starts before the handler shows the toast
                // and finishes the activity.
                if ("BP5".equals(type)
                        || "BP7".equals(type)) {
                	activity.handle.sendEmptyMessage(7);
                	activity.deviceManager.scanDevice();
               }
            }
   		
   }
 
}
