/*
 * Receives broadcast intents from the scale device code and acts on the measuring activity it
 * holds, choosing a branch by the action string. An HS3 result goes to the activity's handler, is
 * saved as a measurement row, and its data ID is then posted. HS5 user, failure and timeout
 * actions update dialogs or text, or close the screen. Live HS5 weight updates refresh the
 * display. A final HS5 result is saved and opens the result screen. Several branches send message
 * 4097 to the activity handler before touching the UI.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidNin1.Start.R;

import java.util.Date;

import brivaza.androidnin.Communication.Cloud.ScaleWiFiComm;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;

class Measure_Scale_HSTest$1 extends BroadcastReceiver
{

	/**
	 * Activity whose handler, views, flags and device managers the branches read and change; it is
	 * set once in the constructor.
	 */
	final Measure_Scale_HSTest activity;

	Measure_Scale_HSTest$1( Measure_Scale_HSTest measure_scale_hstest )
	{
		super();
		activity = measure_scale_hstest;
	}

	public void onReceive( Context context, Intent intent )
	{
		// A null or unknown action matches no branch, because each test calls equals on the
		// constant string, so the intent has no effect.
		String action = intent.getAction();
		(new StringBuilder( "action:" )).append( action ).toString();
		if ( "com.msg.hs3.error".equals( action ) )
		{
			intent.getStringExtra( "com.msg.hs3.error.extra" );
		}
		else if ( "com.msg.hs3.result".equals( action ) )
		{
			// The reading is treated as kilograms and defaults to 0.0 when the extra is absent.
			float resultKg = intent.getFloatExtra( "com.msg.hs3.result.extra", 0.0F );
			String mac = intent.getStringExtra( "com.msg.hs3.mac" );
			(new StringBuilder( "mac:" )).append( mac ).append( " - result:" ).append( resultKg ).toString();
			int unitInt = Method.getWeight_IntForWeight_String( Method.currentUser.getWeightUnit_String() );
			(new StringBuilder( "Unit_String = " )).append( Method.currentUser.getWeightUnit_String() ).append( " , Unit_Int = " ).append( unitInt ).append( "0:st 1:lb(s) 2: kg" ).toString();
			float weight = resultKg;
			// Unit code 2 keeps the kilogram value; any other code converts it to pounds,
			// following the logged key "0:st 1:lb(s) 2: kg".
			if ( unitInt != 2 )
				weight = Method.getWeight_formKgtoLb( resultKg );
			(new StringBuilder( "handler\u4F20\u9012KG\u503C =  = " )).append( Method.currentUser.getWeightUnit_String() ).append( " , Unit_Int = " ).append( unitInt ).toString();
			(new StringBuilder( "new weight value = " )).append( weight ).toString();
			(new StringBuilder( "\u5E7F\u64AD\u53D1\u4E0A\u6765HS\u6D4B\u91CF\u7ED3\u679C\u7684TS = " )).append( System.currentTimeMillis() / 1000L ).toString();
			// Message 110 carries the raw kilogram reading, boxed as a Float, to the activity's
			// handler.
			Message message = activity.handler.obtainMessage();
			message.arg1 = 110;
			message.obj = Float.valueOf( resultKg );
			(new StringBuilder( "handler\u4F20\u9012result = " )).append( resultKg ).toString();
			activity.handler.sendMessage( message );
			activity.isExitTimeout = false;
			// HS3 rows fill the body-composition fields with zeros; only weight, BMI, device MAC,
			// date, timestamp and data ID carry measured data.
			Data_TB_ScaleMeasuerResult result = new Data_TB_ScaleMeasuerResult();
			result.setIhealthCloud( Method.currentUser.getiHealthCloud() );
			result.setBmi( Method.getBMI( Method.currentUser.getHeight(), resultKg ) );
			result.setBoneMass( "0.0" );
			result.setDci( 0.0F );
			result.setDeviceID( mac );
			result.setDeviceType( "hs3" );
			result.setFatValue( 0.0F );
			result.setMuscleValue( "0.0" );
			result.setScaleResultSource( 0 );
			Date date = new Date();
			result.setScaleMeasureDate( date );
			// The reading is passed to the st/lb-to-kg helper as text with a unit suffix, e.g.
			// 72.5 becomes "72.5 kg(s)". The returned string is stored, and it is also parsed back
			// to a float for the ID.
			String weightKg = Method.getWeightfromSTorLBtoKG( (new StringBuilder( String.valueOf( resultKg ) )).append( " kg(s)" ).toString() );
			result.setWeightValue( weightKg );
			// The data ID combines the MAC, the current timestamp and the weight; the same ID is
			// later sent with message 119.
			String dataId = Method.GetID( mac, Method.getTS(), Float.parseFloat( weightKg ) );
			result.setScaleDataID( dataId );
			result.setWaterValue( 0.0F );
			result.setScaleMeasureNote( "" );
			result.SetchangeType( 1 );
			result.SetTS( Method.getTS() );
			result.setVisceralFatLevels( 0 );
			(new StringBuilder( "stVal = " )).append( weightKg ).toString();
			(new StringBuilder( "Method.getTS() = " )).append( Method.getTS() ).toString();
			(new StringBuilder( "ScaleDataID = " )).append( result.getScaleDataID() ).toString();
			// The row is handed to saveDataToDB before message 119 posts its data ID to the
			// handler.
			activity.saveDataToDB( result );
			message = activity.handler.obtainMessage();
			message.arg1 = 119;
			message.obj = (Object)result.getScaleDataID();
			activity.handler.sendMessage( message );
		}
		else if ( "msg.hs5.guest.user".equals( action ) )
		{
			activity.handler.sendEmptyMessage( 4097 );
			activity.showGuestSet();
		}
		else if ( "msg.hs5.create.success".equals( action ) )
		{
			// The user number defaults to 0 when the extra is missing and is shown after the
			// scale_user_post text, e.g. "<text> 3".
			int userNumber = intent.getIntExtra( "msg.hs5.create.success.extra", 0 );
			activity.handler.sendEmptyMessage( 4097 );
			activity.tv_user.setText( (new StringBuilder( String.valueOf( activity.getResources().getString( R.string.scale_user_post ) ) )).append( " " ).append( userNumber ).toString() );
		}
		else if ( "msg.hs5.create.fail".equals( action ) )
		{
			activity.handler.sendEmptyMessage( 4097 );
			activity.showHS5ConnectWrongAlert();
		}
		else if ( "msg.hs5.user.not.exists".equals( action ) )
		{
			activity.handler.sendEmptyMessage( 4097 );
			// Copies forUseList into an array, casting each entry to String.
			String users[] = new String[activity.hs5DeviceManager.forUseList.size()];
			for ( int i = 0; i < activity.hs5DeviceManager.forUseList.size(); i++ )
				users[i] = (String)activity.hs5DeviceManager.forUseList.get( i );
			// With an empty list, a one-button dialog shows the scale_nopost text; otherwise the
			// numbers are offered through setUserNumChooser.
			if ( activity.hs5DeviceManager.forUseList.size() == 0 )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder( activity );
				builder.setMessage( activity.getResources().getString( R.string.scale_nopost ) );
				builder.setNegativeButton( activity.getResources().getString( R.string.ok ), new Measure_Scale_HSTest$1$1( this ) );
				builder.create().show();
			}
			else
			{
				activity.setUserNumChooser( users );
			}
		}
		else if ( "msg.hs5.confirmation.fail".equals( action ) )
		{
			// The connecting dialog is dismissed only if it exists and is showing. The busy alert
			// is chosen when ScaleWiFiComm.scaleBusy is set, and the generic connect alert
			// otherwise.
			if ( activity.connectingHS5Dia != null && activity.connectingHS5Dia.isShowing() )
				activity.connectingHS5Dia.dismiss();
			if ( ScaleWiFiComm.scaleBusy )
				activity.showHS5isBusy();
			else
				activity.showHS5ConnectWrongAlert();
		}
		else if ( "com.hs5.search.fail".equals( action ) )
		{
			activity.handler.sendEmptyMessage( 4097 );
			activity.showHS5ConnectWrongAlert();
		}
		else if ( "com.hs5.time.out".equals( action ) )
		{
			activity.handler.sendEmptyMessage( 4097 );
			// Removes only pending messages whose what is 0; the 4097 message just sent has a
			// different what.
			activity.handler.removeMessages( 0 );
			// Teardown order: start closeConnection on a new thread, call ondestroy, dismiss a
			// showing HS5 guest dialog, show the timeout toast, set jumpStop, then finish.
			activity.closeCon = new Thread( activity.closeConnection );
			activity.closeCon.start();
			activity.ondestroy();
			if ( activity.deviceType.equals( "HS5" ) )
			{
				// The null check must come before isShowing is called.
				boolean flag = activity.guestSetDialog!= null ? true : false;
				if ( flag && activity.guestSetDialog.isShowing() )
					activity.guestSetDialog.dismiss();
			}
			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText( activity, activity.getResources().getString( R.string.scalemeasure_measure_receivedata_timeout ), 1 ).show();
			activity.jumpStop = true;
			activity.finish();
		}
		else if ( "com.hs5.updata.watch".equals( action ) )
		{
			String watchValue = intent.getStringExtra( "com.hs5.updata.watch.extra" );
			// For unit code 0, the wheel value is parsed from a conversion with code 1 while the
			// text uses code 0. Other units use the user's code for both.
			if ( Method.currentUser.getWeightUnit_int() == 0 )
			{
				// Float.parseFloat throws NumberFormatException if the converted text is not
				// numeric.
				float watchWeight = Float.parseFloat( Method.weightConvert3( watchValue, 1 ) );
				Measure_Scale_HSTest.watchControl.setValue( watchWeight );
				String watchText = Method.weightConvert3( watchValue, Method.currentUser.getWeightUnit_int() );
				watchText = (new StringBuilder( String.valueOf( watchText ) )).append( Method.currentUser.getWeightUnit_String() ).toString();
				activity.txt_val.setText( watchText );
			}
			else
			{
				float watchWeight = Float.parseFloat( Method.weightConvert3( watchValue, Method.currentUser.getWeightUnit_int() ) );
				Measure_Scale_HSTest.watchControl.setValue( watchWeight );
				String watchText = Method.weightConvert3( watchValue, Method.currentUser.getWeightUnit_int() );
				watchText = (new StringBuilder( String.valueOf( watchText ) )).append( Method.currentUser.getWeightUnit_String() ).toString();
				activity.txt_val.setText( watchText );
			}
		}
			else
				if ( "com.hs5.get.result".equals( action ) )
				{
					// mUserData must be non-null. Skeleton, fat, muscle and water arrive in tenths
					// and are divided by 10, e.g. fat 235 is stored as 23.5.
					ScaleWiFiComm.UserData userdata = activity.hs5DeviceManager.mUserData;
					float weightValue = intent.getFloatExtra( "com.hs5.get.result.extra.value", 0.0F );
					Data_TB_ScaleMeasuerResult result = new Data_TB_ScaleMeasuerResult();
					result.setIhealthCloud( Method.currentUser.getiHealthCloud() );
					result.setBmi( Method.getBMI( Method.currentUser.getHeight(), weightValue ) );
					result.setBoneMass( (new StringBuilder( String.valueOf( userdata.skeleton / 10D ) )).toString() );
					result.setDci( userdata.DCI );
					result.setDeviceID( activity.hs5DeviceManager.getDeviceMac() );
					result.setDeviceType( "hs5" );
					result.setFatValue( (float)(userdata.fat / 10D) );
					(new StringBuilder( String.valueOf( userdata.muscle ) )).toString();
					result.setMuscleValue( (new StringBuilder( String.valueOf( userdata.muscle / 10D ) )).toString() );
					String deviceMac = activity.hs5DeviceManager.getDeviceMac();
					(new StringBuilder( "hs5_mac =" )).append( deviceMac ).toString();
					// The ID is built from the manager's MAC, the current timestamp and the
					// weight, and it is also passed to the result screen.
					String dataId = Method.GetID( deviceMac, Method.getTS(), weightValue );
					result.setScaleDataID( dataId );
					result.setScaleResultSource( 0 );
					result.setScaleMeasureDate( new Date() );
					result.setWeightValue( (new StringBuilder( String.valueOf( weightValue ) )).toString() );
					result.setWaterValue( (float)(userdata.water / 10D) );
					(new StringBuilder( String.valueOf( userdata.water ) )).toString();
					result.setScaleMeasureNote( "" );
					result.SetchangeType( 1 );
					result.SetTS( Method.getTS() );
					result.setVisceralFatLevels( userdata.vFatLevel );
					// Order: save, call ondestroy, start ManualInput_Scale_Result with the ID,
					// send 501 to the delay handler, then finish.
					activity.saveDataToDB( result );
					activity.ondestroy();
					Intent intent1 = new Intent();
					intent1.setClass( activity, ManualInput_Scale_Result.class );
					String resultDataId = dataId;
					(new StringBuilder( "hs5_dataId_test==" )).append( resultDataId ).toString();
					intent1.putExtra( "dataId", resultDataId );
					// This path sends hs_fromActivity 19; the timer task sends 18.
					intent1.putExtra( "hs_fromActivity", 19 );
					activity.jumpStop = true;
					activity.deviceManager.cancelScanDevice();
					activity.startActivity( intent1 );
					activity.connectingDelayHandler.sendEmptyMessage( 501 );
					activity.finish();
				}
	}
}
