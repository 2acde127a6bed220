/*
 * Shows the stored sleep history records as a list and lets the user open one record, move to the
 * trends or sync screens, or share the history. initdata loads the records through
 * SleepHistoryDataUtil into the raw list, then turns each into a map that initView binds to the
 * row layout. Sharing builds two texts from the same records: a CSV of every record, written to a
 * file, and a message of at most three records sent as text to apps picked from a fixed package
 * list. The jumpStop flag links every navigation method to onStop: it is set before a deliberate
 * move away, so that only an unplanned stop closes the whole app.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepHistoryData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepHistoryDataUtil;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class SleepHistory extends Activity {
	String TAG="SleepHistory";
    /**
     * Raw SleepHistoryData records from the database, in the order getAllSleepHistorys returns
     * them; the share code reads this list, not the adapter rows.
     */
    ArrayList list;
    private ListView listview;
    private SimpleAdapter sa;
    private DataBaseOperator db; 
    /**
     * One HashMap per record, keyed by the same six strings that initView passes to the
     * SimpleAdapter, so a key renamed in one place must be renamed in both.
     */
    private List sleeplist;		
    private SleepHistoryDataUtil shdu;

    /**
     * True when the loaded list has no first element, and then the list view is swapped for the
     * empty-state text.
     */
    private boolean nodata;//没有数据
    private  TextView tv_sleephistory_nodata;//没有数据显示的页面
 	/**
 	 * Indexed by month number minus one when the share text is built, so a month part of 3 gives
 	 * "Mar".
 	 */
 	private String[] month={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	      //活动窗口 退出时 加入退出栈
		ExitApplication.getInstance().addActivity(this);
		
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_sleep_history);
        listview = (ListView) findViewById(R.id.sleeplistView);
        tv_sleephistory_nodata=(TextView)findViewById(R.id.sleephistory_nodata);
        // initdata must run before initView, because the adapter needs sleeplist and the
        // visibility check needs nodata.
        initdata();
        initView();
    }

	public void initView() {
        sa = new SimpleAdapter(this, sleeplist,R.layout.sleep_history_baselist,
                new String[]{ "week", "day", "date","hr", "mins","sleepefficiency"},
                new int[]{R.id.tvweek, R.id.tvday, R.id.tvdate, R.id.tv_hr_value, R.id.tv_mins_value,R.id.tv_sleepefficiency});
        listview.setAdapter(sa);
        
        // An empty list still gets an adapter, so only visibility changes and the click listener
        // is still attached.
        if (nodata) {
            listview.setVisibility(View.GONE);
            tv_sleephistory_nodata.setVisibility(View.VISIBLE);
		} 
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked row position goes to SleepSyncHistory under "key"; rows follow the
                // order of list, so that screen has to read records in the same order for the
                // index to match.
                bundle.putInt("key", position);

                Intent intent = new Intent(SleepHistory.this, SleepSyncHistory.class);
                intent.putExtras(bundle);
                // Marks this exit as navigation so onStop, which runs after finish, does not close
                // the whole app.
                jumpStop=true;
                startActivity(intent);
                finish();


            }
        });
    }

    /**
     * Opens a DataBaseOperator, lets SleepHistoryDataUtil load from it, and copies each record's
     * week, day, date, hours, minutes and efficiency into a row map.
     */
    public void initdata() {
        db = new DataBaseOperator(this);

        shdu = new SleepHistoryDataUtil();
        shdu.initData(db);
        list = shdu.getAllSleepHistorys();//获取数据库中的数据
        
        //判断是否为第一次进入程序,若是则无数据
        try {  
			// Reading element 0 throws on an empty list (or a null one), and the catch turns that
			// into nodata=true; a non-empty list leaves nodata false.
			list.get(0);
			nodata=false;
		} catch (Exception e) {
			nodata=true;
		}
        sleeplist = new ArrayList();
        for (Object aList : list) {
            SleepHistoryData ssreadbackdata = (SleepHistoryData) aList;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("week", ssreadbackdata.getSleepHistoryWeek());
            map.put("day", ssreadbackdata.getSleepHistoryDay());
            map.put("date", ssreadbackdata.getSleepHistoryDate());
            map.put("hr", ssreadbackdata.getSleepHistoryHr());
            map.put("mins", ssreadbackdata.getSleepHistoryMnis());
            map.put("sleepefficiency", ssreadbackdata.getSleepHistoryEfficiency());
            sleeplist.add(map);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Back also counts as navigation, so the app is not closed; finish is called here and
        // super.onKeyDown then handles the key as well.
        jumpStop=true;
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        return  super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sleep_history, menu);
        return true;
    }

    public void onClickedToActMenu(View view) {
        jumpStop=true;

        finish();

    }

    public void onClickedToTrends(View view) {
        Intent intent = new Intent(SleepHistory.this, SleepTrends.class);
        jumpStop=true;
        startActivity(intent);

        finish();
    }
public void onClickedToShare(View view) {
	// A null list does nothing, an empty one shows a toast, and only a non-empty one opens the
	// share popup.
	if (list!=null) {
		if (list.size()==0) {
			Toast.makeText(this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();

		} else {
			showToShareDialog();//跳转到分享界面
		} 
	}
	
    }
/**
 * Replaced by a new PopupWindow on each showToShareDialog call; the two button listeners act on
 * whichever popup was created last.
 */
PopupWindow pop;
/**
 * 跳转到分享界面
 */
private void showToShareDialog() {
	View mView =  getLayoutInflater().inflate(R.layout.layout_menu_share, null); //获取到的是一个布局，现在就是要把这个布局给显示出来  
	mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	//这里处理的比较草率，灰色填充被点击的区域，只是为了体现取消该弹出框
	 mView.setBackgroundColor(Color.BLACK);
	 // Alpha 80 out of 255 leaves the full-screen black backing mostly transparent, dimming the
	 // screen behind the share buttons.
	 mView.getBackground().setAlpha(80);
	 pop = new PopupWindow(
			 mView,
			 ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
	 pop.setAnimationStyle(R.style.pop_anim_style);
	 pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
	
	 Button share_cancle = (Button) mView.findViewById(R.id.share_cancel_bt);
	 share_cancle.setOnClickListener(share_cancleClickListener);
	Button share_mail = (Button) mView.findViewById(R.id.share_bt);
	 share_mail.setOnClickListener(share_mailClickListener);
	 // Anchored to the root view with id sleephistory, so the popup slides in from the bottom of
	 // this screen.
	 pop.showAtLocation((View) findViewById(R.id.sleephistory), Gravity.BOTTOM, 0, 0);
}
private View.OnClickListener share_cancleClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		//取消
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
};
private View.OnClickListener share_mailClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		// The current user's getiHealthCloud value serves as the key for the share addresses, the
		// first line of both texts, and the CSV file name.
		String[]  mShareMail= Method.getUserShareMail(Method.currentUser.getiHealthCloud(), SleepHistory.this);
		shareSleepHistoryTextByEmail(Method.currentUser.getiHealthCloud(), list, mShareMail); 
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
	
};
	public void onClickedToSync(View view) {
		Intent intent = new Intent(SleepHistory.this, SleepSync.class);
		jumpStop=true;
        startActivity(intent);
        finish();
    }
	boolean jumpStop=false;
    /**
     * Builds msgCSV from every record and msgShared from at most the first three, writes msgCSV to
     * a .csv file, then offers msgShared (plus the file for most targets) to the allowed apps
     * through a chooser. Does nothing when list is empty.
     */
    public void shareSleepHistoryTextByEmail(String fileName,ArrayList list,String [] address) {    
		 if (list.size()!=0) {
			 String msgShared = fileName+"\n";
	 String msgCSV=msgShared;
        for (int i = 0; i < list.size(); i++) {
        	// The minutes field is parsed as an int only to pick the unit label: 0 or 1 takes
        	// R.string.mins, any other value R.string.min; a non-numeric value throws
        	// NumberFormatException.
        	int a=Integer.parseInt(((SleepHistoryData) list.get(i)).getSleepHistoryMnis());
			
          if (a==1||a==0) {
        	  // The date is split on ".": part [1] is the month number, part [0] is printed last,
        	  // and the day sits between them, so date "A.3" with day "15" gives "Mar.15.A". A
        	  // month outside 1..12 throws ArrayIndexOutOfBoundsException.
        	  msgCSV=msgCSV+getResources().getString(R.string.Date)+":"+month[Integer.parseInt((((SleepHistoryData) list.get(i)).getSleepHistoryDate()).split("\\.")[1])-1]+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDay()+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDate().split("\\.")[0]+"\n"
						+getResources().getString(R.string.hoursslept)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryHr()+getResources().getString(R.string.hr)+((SleepHistoryData) list.get(i)).getSleepHistoryMnis()+getResources().getString(R.string.mins)+"\n"
						+getResources().getString(R.string.sleepefficiency)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryEfficiency()+"\n\n";
		
		} else{
		msgCSV=msgCSV+
		getResources().getString(R.string.Date)+":"+month[Integer.parseInt((((SleepHistoryData) list.get(i)).getSleepHistoryDate()).split("\\.")[1])-1]+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDay()+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDate().split("\\.")[0]+"\n"
		+getResources().getString(R.string.hoursslept)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryHr()+getResources().getString(R.string.hr)+((SleepHistoryData) list.get(i)).getSleepHistoryMnis()+getResources().getString(R.string.min)+"\n"
		+getResources().getString(R.string.sleepefficiency)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryEfficiency()+"\n\n" ;   
		}
        }
     
       	 //分享的文本最多只包含前三条记录
       	 int len=list.size();
       	 // Caps the shared text at three records; with five records only indices 0 to 2 go into
       	 // msgShared, while the CSV keeps all five.
       	 if (len>=3) {
          	 len=3;
         }
        for (int i = 0; i < len; i++) {
        	int a=Integer.parseInt(((SleepHistoryData) list.get(i)).getSleepHistoryMnis());
         if (a==1||a==0) {
        	 msgShared=msgShared+
					getResources().getString(R.string.Date)+":"+month[Integer.parseInt((((SleepHistoryData) list.get(i)).getSleepHistoryDate()).split("\\.")[1])-1]+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDay()+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDate().split("\\.")[0]+"\n"
					+getResources().getString(R.string.hoursslept)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryHr()+getResources().getString(R.string.hr)+((SleepHistoryData) list.get(i)).getSleepHistoryMnis()+getResources().getString(R.string.mins)+"\n"
					+getResources().getString(R.string.sleepefficiency)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryEfficiency()+"\n\n";
		} else {
			msgShared=msgShared+
					getResources().getString(R.string.Date)+":"+month[Integer.parseInt((((SleepHistoryData) list.get(i)).getSleepHistoryDate()).split("\\.")[1])-1]+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDay()+"."+((SleepHistoryData) list.get(i)).getSleepHistoryDate().split("\\.")[0]+"\n"
					+getResources().getString(R.string.hoursslept)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryHr()+getResources().getString(R.string.hr)+((SleepHistoryData) list.get(i)).getSleepHistoryMnis()+getResources().getString(R.string.min)+"\n"
					+getResources().getString(R.string.sleepefficiency)+":"+((SleepHistoryData) list.get(i)).getSleepHistoryEfficiency()+"\n\n";
			}
        }
      	
      	//把ShareMessage 写入一个文件中。
    	String path ;
    	File file ; 
    	// The file goes to <SD path>/ihealth/<fileName>.csv when Method reports an SD card,
    	// otherwise under the app's files directory; the ihealth folder is not created here.
    	if (Method.isSdcardExit()) {
    		path = Method.getSDPath()+"/ihealth/"+fileName;
    		file = new File(path+".csv"); 
		} else {
			path = getFilesDir()+"/ihealth/"+fileName;
			file = new File(path+".csv"); 
		}
		
		OutputStreamWriter out=null;
		try {
			// false means overwrite, so each share replaces the previous file with the same name;
			// write errors are only printed and the share continues.
			out = new OutputStreamWriter(new FileOutputStream(file,false),"UTF-8");
			out.write(msgCSV);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		Intent intentShare = new Intent();   
		intentShare.setAction(Intent.ACTION_SEND);   
		intentShare.setType("text/plain");
		PackageManager pm = getPackageManager();
	    // Lists every activity that accepts a plain-text ACTION_SEND, then builds one targeted
	    // intent per match.
	    List<ResolveInfo>  activities = pm.queryIntentActivities(intentShare, 0);
	    
	    if (!activities.isEmpty()) {
	        List localList = new ArrayList();
	        Iterator localIterator = activities.iterator();
		    while (localIterator.hasNext()) {
		        ResolveInfo localResolveInfo = (ResolveInfo)localIterator.next();
		        Intent localIntent = new Intent(Intent.ACTION_SEND);
		        localIntent.setType("text/plain");
		        
		        ActivityInfo localActivityInfo = localResolveInfo.activityInfo;
		        // Packages whose name contains "WBlog" or "mm" get the text only; all others also
		        // get the CSV as EXTRA_STREAM.
		        if ((localActivityInfo.packageName.contains("WBlog"))
		          || (localActivityInfo.packageName.contains("mm"))) {
		          localIntent.putExtra(Intent.EXTRA_TEXT, msgShared);
		        } else {
		          localIntent.putExtra(Intent.EXTRA_TEXT, msgShared);
		          localIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		        }
		        
		        String str1 = localActivityInfo.packageName;
		        
		        // Only the seven package names listed here are kept; each kept intent is bound to
		        // its package and carries the share addresses as EXTRA_EMAIL.
		        if ((localActivityInfo.packageName.equals("com.tencent.WBlog")) || 
		          (localActivityInfo.packageName.equals("com.facebook.katana"))||
		          (localActivityInfo.packageName.equals("com.android.email")) ||
		          (localActivityInfo.packageName.equals("com.htc.android.mail"))||
		          (localActivityInfo.packageName.equals("com.google.android.gm"))||
		          (localActivityInfo.packageName.equals("com.twitter.android")) ||
		          (localActivityInfo.packageName.equals("com.tencent.mm"))) {
		          localIntent.setPackage(localActivityInfo.packageName);
		          localList.add(localIntent);
		          localIntent.putExtra(Intent.EXTRA_EMAIL, address);
		        }
		      }
	        Intent localObject = null;
	        if (localList.size() == 0) {
	          Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
	        }
	        else {
	          // The first kept intent becomes the chooser's main target and is removed from
	          // localList, so the rest added as EXTRA_INITIAL_INTENTS appear only once.
	          localObject = Intent.createChooser((Intent)localList.remove(0), getResources().getString(R.string.select_appptoshare));
	        }
	        if (localObject == null) {
				return;
			}
	          ((Intent)localObject).putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[])localList.toArray(new Parcelable[0]));
	          try {
	        	  // Set before starting the chooser so that leaving for the share app does not
	        	  // close this app; onResume clears it on return.
	        	  jumpStop=true;
	        	  startActivity((Intent)localObject);
	    	} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			}
	    }		
		}
	}
	@Override
	protected void onStop() {
		// Any stop not preceded by a jumpStop=true navigation, such as Home, finishes this screen
		// and calls ExitApplication.exit().
		if(!jumpStop)
		{
			//不是跳转到其他界面时，退出整个应用
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	@Override
	protected void onResume() {
		// Resets the flag each time the screen comes back, so a later unplanned stop closes the
		// app again.
		jumpStop = false;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
