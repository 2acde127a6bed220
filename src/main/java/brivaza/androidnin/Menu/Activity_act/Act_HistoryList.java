/*
 * Shows the current user's daily step records as a list with the newest day first, lets the user
 * delete a day by tapping it, and shares the history as text plus a CSV file through a chooser
 * limited to certain apps. onResume queries the result table for the user's cloud id, initdata
 * turns each row into a display map and records its data id by list position in dataId, and
 * initView binds those maps to the ListView. Deleting a row calls onResume again, which rebuilds
 * the whole list. Every deliberate navigation sets jumpStop first, because otherwise onStop
 * finishes this screen and exits the whole application.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Act_HistoryList  extends Activity{

	
	private ListView listview;
    private SimpleAdapter sa;
    /**
     * One HashMap per row, keyed by the same names that initView passes to the SimpleAdapter;
     * initdata replaces it on each reload.
     */
    private List list;
	private  ImageView home1;
	private TextView trends;
	private ImageView amsync;
	private TextView  amnodata;
	/**
	 * Maps a list position (boxed Integer) to that row's TB_amalDataId. Both this map and list are
	 * filled in the same loop, so position n in the adapter and key n here always refer to the
	 * same row. The map is never cleared; each reload overwrites keys from 0 upward.
	 */
	public HashMap  dataId= new HashMap();

  	
  	/**
  	 * Reads every row from the first one onward. TB_amalSteps and TB_amalStepLength must hold
  	 * integer strings, or Integer.parseInt throws and the exception propagates out of onResume.
  	 */
  	private void initdata(Cursor cursor){
  		list= new ArrayList();
  		 if (null != cursor) {
  	    	  cursor.moveToFirst();
  	    	  int i=0;
  	    	  while (!cursor.isAfterLast()) {
  	    		String ss="从云上下载的日报表遍历changetype="+cursor.getInt(cursor.getColumnIndex("TB_amalChangeType"));
                String ts="从云上下载的日报表遍历TS="+cursor.getString(cursor.getColumnIndex("TB_amalTS"));
                HashMap map = new HashMap();
			    map.put("updata", Method.getDefaultTimerStr(this, cursor.getString(cursor.getColumnIndex("TB_amalTimeStamp")),1));
   				map.put("stepSdown",cursor.getString(cursor.getColumnIndex("TB_amalSteps")));
   				int stepcount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("TB_amalSteps")));
                // A count of 0 selects the amstep label and any positive count selects amsteps.
                if(stepcount>0){
                	map.put("stepSdowndan", getResources().getString(R. string.amsteps));
                }else{
                	map.put("stepSdowndan", getResources().getString(R. string.amstep));
                }
   			    int stepsize = Integer.parseInt(cursor.getString(cursor.getColumnIndex("TB_amalStepLength")));
	   			String strlime="";
	   			
	   			// With length unit 1, distance is steps × step length / 100000.0. For example,
	   			// 10000 steps with a step length of 70 gives 7.0; setScale(4, ROUND_DOWN) yields
	   			// "7.0000", and the substring below cuts it to "7.00".
	   			if(Method.currentUser.getLengthUnit() == 1){
	   				String sl="步长为===="+stepsize;
	   				BigDecimal  b = new BigDecimal(stepcount * stepsize/100000.0);
	   				try{
	   				 strlime = b.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
	   				 // Keeps exactly two digits after the point. Because the scale step used
	   				 // ROUND_DOWN, the value is truncated rather than rounded. If this fails, the
	   				 // catch uses the double form instead, keeps one decimal and appends "0" so
	   				 // two places still show.
	   				 strlime = strlime.substring(0,strlime.indexOf(".")+3);
	   				}catch(Exception e){
	   					strlime = b.setScale(4, BigDecimal.ROUND_DOWN).doubleValue()+"";
	   					strlime = strlime.substring(0,strlime.indexOf(".")+2)+"0";
	   				}
	   			}else if(Method.currentUser.getLengthUnit() == 0){
	   				String sl="步长为===="+stepsize;
	   				// With length unit 0, distance is step length × 62 × steps / 10000000.0. For
	   				// example, 70 × 62 × 10000 = 43400000, which gives 4.34, then "4.3400", then
	   				// "4.34".
	   				BigDecimal  b = new BigDecimal(stepsize*62 * stepcount / 10000000.0);
	   				try{
	   				 strlime = b.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
	   				 strlime = strlime.substring(0,strlime.indexOf(".")+3);
	   				}catch(Exception e){
	   					strlime = b.setScale(4, BigDecimal.ROUND_DOWN).doubleValue()+"";
	   					strlime = strlime.substring(0,strlime.indexOf(".")+2)+"0";
	   				}
	   			}
   				// If the length unit is neither 0 nor 1, strlime stays empty and the distance cell
   				// is blank.
   				map.put("mileSdown",strlime+"");
   				if(Method.currentUser.getLengthUnit() == 0){
   				// Uses integer division, so the singular "mile" is chosen only while steps × step
   				// length is below 162137. For example, 2000 × 70 = 140000 gives "mile". For unit
   				// 1, both branches set "km".
   				if(stepcount * stepsize/162137 <= 0){
	                  map.put("mileSdowndan", "mile");
	               }else{
	            	   map.put("mileSdowndan","miles");
	               }
   				}else if(Method.currentUser.getLengthUnit() == 1){
   					if(stepcount * stepsize/(1000*100) <= 0){
 	                  map.put("mileSdowndan", "km");
 	               }else{
 	            	   map.put("mileSdowndan","km");
 	               }
   				}
   				String cal=cursor.getString(cursor.getColumnIndex("TB_amalCalories"));
   				try{
					// Drops the fractional part, so "123.6" becomes "123". Without a point,
					// indexOf returns -1 and substring throws; the catch then leaves the full
					// string in place.
					cal = cal.substring(0, cal.indexOf(".")+0);
				}catch(Exception e){}
   				String dataIdSS="DataId===="+cursor.getString(cursor.getColumnIndex("TB_amalDataId"));
   				map.put("calSdown",cal);
	   			list.add(map);
	   			String  temp=cursor.getString(cursor.getColumnIndex("TB_amalDataId"));
	   			// The int i is boxed to Integer here, and the click handler's int position is
	   			// boxed the same way when it looks the id up, so the keys match.
	   			dataId.put(i,temp);
	   			String timess="list列表遍历结果（time）="+(String)dataId.get(i);
	   			cursor.moveToNext();
	   			i++;
  	    	  }
  	     }
  		 cursor.close();
		}
	
		
		
	    /**
	     * The share popup is built anew on each showDeleteuserDialag call. Both popup button
	     * listeners read this field, so they only work after the popup has been created.
	     */
	    PopupWindow  pop;
	    //弹出分享菜单
		private void showDeleteuserDialag() {
			// Inflates the share layout to fill the screen, with a black background at alpha 80
			// out of 255 to dim the screen behind the menu.
			LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.layout_menu_share,null);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layout.setBackgroundColor(Color.BLACK);
            layout.getBackground().setAlpha(80);
            pop=new PopupWindow(layout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            pop.setAnimationStyle(R.style.pop_anim_style);
            pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));

            Button cancel = (Button) layout.findViewById(R.id.share_cancel_bt);
            //对弹出框的事件处理
            cancel.setOnClickListener(share_cancleClickListener);
            
            Button share = (Button) layout.findViewById(R.id.share_bt);
            //对弹出框的事件处理
            share.setOnClickListener(share_mailClickListener);
                   
             // Anchors the popup to the Am_list1 view at the bottom with no offset. That view must
             // already be attached to the window.
             pop.showAtLocation((View) findViewById(R.id.Am_list1), Gravity.BOTTOM, 0, 0);
		}
		
		
		private View.OnClickListener share_cancleClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
			}
		};
		
		
		//调用邮件
		private View.OnClickListener share_mailClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// isUpdateCloud is cleared only while the table is read and closed, and is set
				// back to true before sharing starts.
				AppsDeviceParameters.isUpdateCloud=false;
				DataBaseOperator db=new DataBaseOperator(Act_HistoryList.this);
				String[] columns={"TB_amalCalories","TB_amalChangeType","TB_amalCity"
			            ,"TB_amalComment","TB_amalDataId",
			            "TB_amalDeviceSource","ihealthCloud","TB_amalLat",
			            "TB_amalLon","TB_amalmDeviceID","TB_amalPlanCalories",
			            "TB_amalPlanSteps","TB_amalResultID","TB_amalStepLength",
			            "TB_amalSteps","TB_amalTimeStamp","TB_amalTimeZone",
			            "TB_amalTS","TB_amalWeather"};
			// The query sorts in ascending time order. getdataIN then walks the cursor from its
			// last row, so the array it returns is newest first. The cloud id goes through
			// Method.replace before being quoted into the SQL text.
			Cursor  cursor2 =db.selectData("TB_AmalResult", null, "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud())+ "' order by TB_amalTimeStamp", true);
			cursor2.moveToFirst(); 
			String ss=""+cursor2;
			Data_TB_ActivityDayReport[] dr2=getdataIN(cursor2);
			cursor2.close();
			db.myDataBase.close();
			db.close();
				AppsDeviceParameters.isUpdateCloud=true;
				// Recipients come from Method.getUserShareMail for the same cloud id and are
				// attached to every targeted share intent.
				shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(),dr2,Method.getUserShareMail(Method.currentUser.getiHealthCloud(),Act_HistoryList.this));
				if(pop.isShowing()){
					pop.dismiss();
				}
			}
		};
  	
    	// 历史邮件
    	public  Data_TB_ActivityDayReport[]  getdataIN(Cursor c){
	 		// Sizes the array to the row count and fills it while moving backwards from the last
	 		// row, so element 0 is the cursor's final row. Returns null for a null or empty
	 		// cursor, and leaves the cursor positioned before the first row.
	 		Data_TB_ActivityDayReport[] dr =null;
	 		if(c!=null&&c.getCount()>0){
		    	 		int temp=c.getCount();
		    	 		if(temp>0){
		    		 		dr = new Data_TB_ActivityDayReport[temp];
   				 	int i=0;
   				 	c.moveToLast();
			    	 	while (!c.isBeforeFirst()) {
			    	 		Data_TB_ActivityDayReport dl = new Data_TB_ActivityDayReport();
			    	        dl.setiHealthCloud(c.getString(c.getColumnIndex("ihealthCloud")));
						    dl.setAmalCalories(c.getInt(c.getColumnIndex("TB_amalCalories")));
						    dl.setAmalPlanCalories(c.getFloat(c.getColumnIndex("TB_amalPlanCalories")));
						    dl.setAmalPlanSteps(c.getInt(c.getColumnIndex("TB_amalPlanSteps")));
						    dl.setAmalStepLength(c.getInt(c.getColumnIndex("TB_amalStepLength")));
						    dl.setAmalSteps(c.getInt(c.getColumnIndex("TB_amalSteps")));
						    dl.setAmalTimeStamp(Method.stringToDate(c.getString(c.getColumnIndex("TB_amalTimeStamp"))));
						    dl.setAmalChangeType(c.getInt(c.getColumnIndex("TB_amalChangeType")));
						    dl.setAmalCity(c.getString(c.getColumnIndex("TB_amalCity")));
						    dl.setAmalComment(c.getString(c.getColumnIndex("TB_amalComment")));
						    dl.setAmalDataID(c.getString(c.getColumnIndex("TB_amalDataId")));
						    dr[i] = dl;
						    i++;
						    c.moveToPrevious();
			        		}
		    	 		}else{
		    	 			dr=null;
		    	 			return dr;
		    	 		}
				
			
	    	 	}
		    return dr;
	}
	 	
	 	


	

    /**
     * Must run after initdata, because it binds the current list. The from-keys map positionally
     * to the view ids; for example, "stepSdowndan" goes to R.id.stepDdown and "mileSdowndan" to
     * R.id.mileDdown.
     */
    public void initView(){
        sa=new SimpleAdapter(this, list, R.layout.act_history_listbase, new String[]{"updata","stepSdown","stepSdowndan",
            					"mileSdown","mileSdowndan","calSdown"}, new int[]{R.id.updata,
                R.id.stepSdown,R.id.stepDdown,R.id.mileSdown,R.id.mileDdown,R.id.calSdown});

         listview.setAdapter(sa);
        /** ListView的条目的点击监听**/
        listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				  // Captures the tapped position so the dialog's button callbacks can look up the
				  // row after this method returns.
				  final int tagpos=arg2;
				     final	AlertDialog ad = new AlertDialog.Builder(Act_HistoryList.this).create();
				     ad.setTitle(R.string.dialog_delete);
				     ad.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
				    		 new android.content.DialogInterface.OnClickListener() {
						    	   @Override public void onClick(DialogInterface dialog, int which){
						    		   // Deletes by the stored data id and then calls onResume
						    		   // directly. That requeries the table, rebuilds both list
						    		   // and dataId, and resets jumpStop to false.
						    		   String selectedId =(String) dataId.get(tagpos);
						    		   Method.deleteStepByDataId(Act_HistoryList.this,selectedId);
						                ad.dismiss();
						    		   onResume();
						    	   	}
							   });
    				// The negative button and a dialog cancel both just dismiss, leaving the data
    				// untouched.
    				ad.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
					   @Override public void onClick(DialogInterface dialog, int which){
						      ad.dismiss();
					   }});
					   ad.setOnCancelListener(new OnCancelListener() {
						  @Override public void onCancel(DialogInterface dialog)  {
							   ad.dismiss();
						  }});
					   ad.show();	
			}



        });
    }
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApplication so that its exit() call from onStop can close this
		// activity along with the others.
		ExitApplication.getInstance().addActivity(this);
		// Must come before setContentView; Android rejects window feature requests made after the
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_history_list);//签上关联布局
		listview=(ListView)findViewById(R.id.steplistView);
		home1=(ImageView)findViewById(R.id.activitymainmenu);//回到主界面
		trends=(TextView)findViewById(R.id.activityimgtag);//数据趋势图
		amsync=(ImageView)findViewById(R.id.activitysync);//同步
		amnodata=(TextView)findViewById(R.id.amhistory_nodata);//无数据提示

		// The trend and sync buttons each set jumpStop before starting the next screen and
		// finishing this one, so the following onStop does not exit the app.
		trends.setOnClickListener(new OnClickListener() {
	 			@Override
				public void onClick(View v) {
					Intent intent = new Intent(Act_HistoryList.this, Act_Trend.class);  
					intent.putExtras(intent);
					jumpStop = true;
		            startActivity(intent);
		            finish();
				}
			});
            amsync.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    Intent intent = new Intent(Act_HistoryList.this, Act_R9Framesync.class);  
				    jumpStop = true;
					intent.putExtras(intent);
					startActivity(intent);
					finish();
				}
			});
        home1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes only this screen; jumpStop keeps onStop from shutting down the app.
				jumpStop = true;
				finish();
			}
		});
	}

	// 列表在 onResume 读取：删除后调用 onResume() 即刷新
	@Override
	protected void onResume() {
		// Cleared on every resume. Leaving by any path that does not set it, such as the device
		// home key or another app coming to the front, makes onStop exit the application.
		jumpStop = false;
		super.onResume();
		DataBaseOperator db=new DataBaseOperator(Act_HistoryList.this);
		String[] columns={"TB_amalCalories","TB_amalChangeType","TB_amalCity"
	            ,"TB_amalComment","TB_amalDataId",
	            "TB_amalDeviceSource","ihealthCloud","TB_amalLat",
	            "TB_amalLon","TB_amalmDeviceID","TB_amalPlanCalories",
	            "TB_amalPlanSteps","TB_amalResultID","TB_amalStepLength",
	            "TB_amalSteps","TB_amalTimeStamp","TB_amalTimeZone",
	            "TB_amalTS","TB_amalWeather"};
		// Sorted newest first, so adapter position 0 is the most recent day.
		Cursor cursor1=db.selectData("TB_AmalResult", columns, "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "' order by TB_amalTimeStamp DESC", true);
		// When no rows match, the no-data hint is shown and the adapter is removed, so deleting
		// the last day clears the list.
		if(cursor1!=null && cursor1.getCount()>0){
    	cursor1.moveToFirst(); 
    	initdata(cursor1);
    	initView();
    	}else{
    		amnodata.setVisibility(View.VISIBLE);
    		listview.setAdapter(null);// 最后一天删除后不再显示
    	}
		cursor1.close();
		db.myDataBase.close();
		db.close();
	}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.sleep_history, menu);
		return true;
		}

		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the trend screen instead of just returning to the previous activity; jumpStop
		// keeps onStop from exiting the app.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			Intent intent = new Intent(this, Act_Trend.class);
			intent.putExtras(intent);
			startActivity(intent);
			finish();
		}
		
	return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Set to true before every intentional navigation away from this screen, and reset to false in
	 * onResume.
	 */
	boolean jumpStop= false;
	
	@Override
	  protected void onStop() {
	  // When the screen stops without a deliberate jump, it finishes itself and asks
	  // ExitApplication to close the app.
	  System.gc();
	  if (!jumpStop) {
	  finish();
	  ExitApplication.getInstance().exit();
	  }
	super.onStop();
	}
	

    /**
     * Uses the visibility of the no-data hint to decide whether there is anything to share.
     */
    public void shareClick (View v) {
        if (amnodata.isShown()) {
           Toast.makeText(this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
        } else {
        	showDeleteuserDialag();
        }
	
    }


	/**
	 * Builds two texts from drn: filename starts with fname and holds at most the first three
	 * records as the short share text, while mailcontent holds every record and is written to a
	 * CSV file that is attached for most targets. An empty array returns without sharing anything.
	 */
	public void shareScaleResultTextByEmail(String fname,Data_TB_ActivityDayReport[] drn,String[] maildefalut){
		if(drn.length==0){
			return;
		}
		String mailcontent = new String();
    	String filename = fname+"\n";
    	
    	for(int i=0;i<drn.length;i++){
    		String date=new TestDate().getDatestrSimple(drn[i].getAmalTimeStamp()).toString();
    		// Keeps only the part before the first space, the date part.
    		date = date.split(" ")[0];  
    		String step=drn[i].getAmalSteps()+""; 
    		String mdDeviceID = drn[i].getiHealthCloud()+"";
    		int stepsize = drn[i].getAmalStepLength();
   			int stepcount = drn[i].getAmalSteps();
   			String strlime="";
   			// Distance uses the same formula and truncation as initdata, so the shared values
   			// match the list.
   			if(Method.currentUser.getLengthUnit() == 1){
   				BigDecimal  b = new BigDecimal(stepcount * stepsize/100000.0);
   				
   				try{
   				 strlime = b.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
   				 strlime = strlime.substring(0,strlime.indexOf(".")+3);
   				}catch(Exception e){
   					strlime = b.setScale(4, BigDecimal.ROUND_DOWN).doubleValue()+"";
   					strlime = strlime.substring(0,strlime.indexOf(".")+2)+"0";
   				}

   			}else if(Method.currentUser.getLengthUnit() == 0){
   				BigDecimal  b = new BigDecimal(stepsize*62 * stepcount / 10000000.0);
   				try{
   				 strlime = b.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
   				strlime = strlime.substring(0,strlime.indexOf(".")+3);
   				}catch(Exception e){
					strlime = b.setScale(4, BigDecimal.ROUND_DOWN).doubleValue()+"";
					strlime = strlime.substring(0,strlime.indexOf(".")+2)+"0";
				}
   			}
    		
    		String distance = strlime+"";
    		String calories = (int)drn[i].getAmalCalories()+"";
    		// Only indices 0 to 2 go into the short text. Because the array is newest first, these
    		// are the three most recent days.
    		if(i<3){
    			if(Method.currentUser.getLengthUnit() == 1){
    				filename += getString(R.string.amdate)+":"+ date +"\n"+getString(R.string.amstep)+":"+ step+"\n"
    				+getString(R.string.amkm)+":"+distance+"\n"
    				+getString(R.string.amkcal) + ":"+calories + "\n\n";
    	    	 }else if(Method.currentUser.getLengthUnit() == 0){
    	    		 filename += getString(R.string.amdate)+":"+ date +"\n"+getString(R.string.amstep)+":"+ step+"\n"
		  		      				     +getString(R.string.ammile)+":"+distance+"\n"
		  		      					+getString(R.string.amkcal) + ":"+calories + "\n\n"; 
    	    	 }
    		 }
        
    	     if(Method.currentUser.getLengthUnit() == 1){
    	    	 mailcontent += getString(R.string.amdate)+":"+ date +"\n"+getString(R.string.amstep)+":"+ step+"\n"
    				     +getString(R.string.amkm)+":"+distance+"\n"
    				    +getString(R.string.amkcal) + ":"+calories + "\n\n"; 
    	     }else if(Method.currentUser.getLengthUnit() == 0){
    	    	 mailcontent  += getString(R.string.amdate)+":"+ date +"\n"+getString(R.string.amstep)+":"+ step+"\n"
		      				     +getString(R.string.ammile)+":"+distance+"\n"
		      					+getString(R.string.amkcal) + ":"+calories + "\n\n"; 
    	     }

    	}
        
        File file;
        
        String path;
        String isSd;
        // The file is named after fname with a .csv suffix, under an ihealth folder on external
        // storage when present, otherwise under the app's files directory.
        if (Method.isSdcardExit()) {
     	   path = Method.getSDPath() + "/"+"ihealth" +"/"+fname;
     	   file = new File(path+".csv");
        } else {
     	   path = getFilesDir() + "/"+"ihealth" + "/"+fname;
     	   file = new File(path+".csv");
        }
        isSd = Method.isSdcardExit() ? "true" : "false";
        try{
              // Opened with append false, so each share overwrites the previous file. If opening
              // or writing fails, the exception is only printed and sharing still goes ahead with
              // the same file Uri.
              OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(file,false),"UTF-8");
              ow.write(mailcontent);
              ow.close();
        }catch (java.io.FileNotFoundException e){
            e.printStackTrace();
        }catch (java.io.IOException e) {
            e.printStackTrace();
        }
        String ccmail="";
        
        ccmail="............."+maildefalut.length;
        Intent is = new Intent();
        is.setAction(Intent.ACTION_SEND);
        
        // This plain-text ACTION_SEND is used only to ask the package manager which activities can
        // receive a share.
        Intent intent=new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    
	    
	    PackageManager pm = getPackageManager();
	    List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
	    if (!resInfo.isEmpty()){
	        List<Intent> targetedShareIntents = new ArrayList<Intent>();
	        for (ResolveInfo info : resInfo) {
	            Intent targeted = new Intent(Intent.ACTION_SEND);
	            targeted.setType("text/plain");
	            ActivityInfo activityInfo = info.activityInfo;
	            // contains() matches any package name that has these letters anywhere in it.
	            // Matching targets get only the short text; all others also get the file as
	            // EXTRA_STREAM.
	            if(activityInfo.packageName.contains("WBlog") || activityInfo.packageName.contains("mm")){
	            	targeted.putExtra(android.content.Intent.EXTRA_TEXT,filename) ; // 内容
		      	   }else{
		            targeted.putExtra(android.content.Intent.EXTRA_TEXT,filename) ; // 内容
		      		targeted.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
		      	}
	            String mPackageName = "";
		      		mPackageName = activityInfo.packageName;
		      		// Only activities whose package equals one of the seven listed names are kept.
		      		// Each is pinned to its package with setPackage and given the recipients;
		      		// every other resolved activity is dropped.
		      		if(
		      	   activityInfo.packageName.equals("com.tencent.WBlog")//腾讯微博, 
		      	   || activityInfo.packageName.equals("com.facebook.katana")  //facebook
		      	   || activityInfo.packageName.equals("com.android.email")   // email
		      	   || activityInfo.packageName.equals("com.htc.android.mail") //htc mail
		      	   || activityInfo.packageName.equals("com.google.android.gm")//gmail       
		      	   || activityInfo.packageName.equals("com.twitter.android")//twitter
		      	   || activityInfo.packageName.equals("com.tencent.mm")//WeChat  
		      	 			 ){
		      		   targeted.setPackage(activityInfo.packageName);
		 	           targetedShareIntents.add(targeted);
		 	           targeted.putExtra(android.content.Intent.EXTRA_EMAIL,maildefalut);
		      	}
	        }
	        Intent chooserIntent;
	        int chooseListNum = targetedShareIntents.size();
	        // If nothing matched, a toast is shown and the method returns before any activity
	        // starts.
	        if (chooseListNum == 0){
	            Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
	            chooserIntent = null;
	        }else{
	            // The first targeted intent becomes the chooser's main target and the rest go in
	            // EXTRA_INITIAL_INTENTS. remove(0) stops the first one from appearing twice.
	            chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),getResources().getString(R.string.select_appptoshare));
	        }
		    
		   
	        if(chooserIntent == null){
	        	return ;
	        }
	    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
	    try {
	    	// Set before starting the chooser so that this screen stopping behind it does not exit
	    	// the app.
	    	jumpStop = true;
	    	startActivity(chooserIntent);
	    } catch (android.content.ActivityNotFoundException ex) {
	        Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
	    }
    }
	   
}

	/**
	 * Item-click listener that opens Act_R9Frame for the tapped day, passing that row's id from
	 * the outer activity's dataId map as the "dataId" extra, and then finishes the history screen.
	 * jumpStop is set first so the outer onStop does not exit the app.
	 */
	static class ActHistoryListOpenDayListener
	  implements AdapterView.OnItemClickListener
	{
	  final Act_HistoryList historyList;

	  ActHistoryListOpenDayListener(Act_HistoryList historyList)
	  {
		this.historyList = historyList;
	  }

	  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
		Bundle bundle = new Bundle();
		bundle.putString("dataId",(String)this.historyList.dataId.get(position));

		System.out.println(bundle);
		Intent intent = new Intent(this.historyList, Act_R9Frame.class);
		intent.putExtras(bundle);
		this.historyList.jumpStop = true;
		this.historyList.startActivity(intent);
		this.historyList.finish();
	  }
	}
}
