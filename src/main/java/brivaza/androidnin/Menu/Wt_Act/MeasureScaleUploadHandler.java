/*
 * Created during the activity's construction on the main thread, so the codes posted by uploadData
 * and processData are handled there. Codes 111, 112, 113, 503 and 504 close the progress dialog
 * and show the connection alert, 501 shows the guest alert and 502 the no-user alert, and 505 only
 * closes the dialog. Code 506 parses any records waiting in commandReturn and starts the next
 * TransmitMemData on a worker thread. Code 601 lists the collected records.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.os.Handler;
import android.os.Message;

class MeasureScaleUploadHandler extends Handler
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadHandler(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 111){
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5ConnectWrongAlert();
		}
		if (msg.what == 112){
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5ConnectWrongAlert();
		}
		if (msg.what == 113){
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5ConnectWrongAlert();
		}
		if (msg.what == 501)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5GuestAlert();
			
		}
		if (msg.what == 502)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showNoUserAlert();
		}
		if (msg.what == 503)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5ConnectWrongAlert();
		}
		
		if (msg.what == 504)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.showHS5ConnectWrongAlert();
		}
		if (msg.what == 505)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			
		}
		if (msg.what == 506)
		{
			Measure_Scale_upload.uploadDataDialog.dismiss();
			// processData sets commandReturn to null after parsing, so a 506 that arrives before a
			// new transfer has filled it skips parsing and only starts another TransmitMemData.
			if (activity.sac.commandReturn != null){
				String c = "|" + (int)activity.sac.numTransmitThisTime + "|" + (int)activity.sac.numNotTransmit + "|";
				c = "|" + activity.sac.commandReturn.length + "|";
				c = "|" + activity.Bytes2HexString(activity.sac.commandReturn, activity.sac.commandReturn.length) + "|";
				
				// Tells processData how many 18-byte records commandReturn holds this time.
				activity.number = activity.sac.numTransmitThisTime;
				activity.processData();
			}
			//开始传输数据
			new Thread(){
				public void run(){
					activity.sac.TransmitMemData();
				};
			}.start();
			
		}
		if (msg.what == 601){
			// Checked because a 506 has already dismissed the dialog by the time processData posts
			// 601.
			if (Measure_Scale_upload.uploadDataDialog.isShowing()) Measure_Scale_upload.uploadDataDialog.dismiss();
			activity.updateTV();
		}
	}
}
