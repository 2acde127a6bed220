/*
 * Lists every stored user profile followed by an add-user row, and routes taps to switching user,
 * logging in or opening a profile. loadListData turns TB_UserInfo rows into maps that MyAdapter
 * draws, and the tap handlers treat the last index as the add-user row. jumpStop is set before
 * this screen's own navigations; a stop without it exits the application. A static handler deletes
 * the current user on message 7.
 */
package brivaza.androidnin.UserManagent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class User_Main extends Activity {
	/** 从哪个Activity跳转过来 **/
	private int fromWhichActivity = 0;
	/** 传过来的USER **/
	int currentID = -1;
	/**
	 * Non-empty only when the launching intent carries a non-empty iHealthCloud extra; while it is
	 * set, onKeyDown swallows every key.
	 */
	private String iHealthCloud = "";
	
	/**
	 * Handles a row tap. A stored Guest account, or one with auto-login set, becomes the saved
	 * current user and control returns to the menu. Any other stored account opens User_Login with
	 * its name as the iHealthCloud extra, and the last row opens User_Login without one. Example:
	 * with two users, index 2 is the add-user row.
	 */
	public void cellEvent(int nowSelection) {
		if (listData.size() - 1 != nowSelection) {
			Data_TB_UserInfo user = Method.setCurrentUser(((HashMap<String, Object>) listData.get(nowSelection))
					.get("ItemTitle").toString(), this);
			if ((user.getiHealthCloud().equals("Guest"))
					|| ((!user.getiHealthCloud().equals("Guest")) 
							&& user.getIsAutoLogin())) {
				Method method = new Method(this);
				method.saveCurrentUser(user);
				Method.currentUser = user;
				// With the menu page flagged as displayed, finishing with isChangeUser set returns
				// to it instead of starting another ActMenu.
				if (AppsDeviceParameters.isMenuPageDisplayed) {
					AppsDeviceParameters.isChangeUser = true;
					jumpStop = true;
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(this, ActMenu.class);
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
					finish();
				}
			} else {
				Intent intent = new Intent(this,User_Login.class);
				Bundle extras = new Bundle();
				extras.putBoolean("backToGuide", false);
				extras.putInt("toLogin", 15);
				extras.putString("iHealthCloud", user.getiHealthCloud());
				intent.putExtras(extras);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				finish();
				// This return skips the trailing finish() below, which the add-user branch relies
				// on.
				return;
			}

		} else {
			Intent intent = new Intent();
			intent.setClass(this, User_Login.class);
			Bundle extras = new Bundle();
			extras.putBoolean("backToGuide", false);
			extras.putInt("toLogin", 15);
			intent.putExtras(extras);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		finish();
	}

	/**
	 * Handles a tap on a row's right icon. A stored user opens User_UserInfo with the row title as
	 * the userID string extra, and the last row opens User_Login; this screen then finishes.
	 */
	public void rightImgBtnevent(int nowSelection) {
		if (listData.size() - 1 != nowSelection) {
			Intent intent = new Intent();
			intent.setClass(this, User_UserInfo.class);

			Bundle extras = new Bundle();
			extras.putInt("toUserInfo", 15);
			extras.putString("userID", ((HashMap<String, Object>) listData
					.get(nowSelection)).get("ItemTitle").toString());
			intent.putExtras(extras);
			
			jumpStop = true;

			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, User_Login.class);

			Bundle extras = new Bundle();
			extras.putInt("toLogin", 15);
			extras.putBoolean("backToGuide", false);
			intent.putExtras(extras);
			
			jumpStop = true;
			
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		finish();
	}

	/** 获取前一界面传参数 **/
	public void gatVal() {
		Intent intent = getIntent();
		currentID = intent.getIntExtra("userID", -1);
		if(null!=intent.getStringExtra("iHealthCloud")&&!intent.getStringExtra("iHealthCloud").equals("")){
			iHealthCloud=intent.getStringExtra("iHealthCloud");
		}
	}
	
	/***init data**/
	ArrayList listData;

	/******* Guest *******/
	// Guest 转语言
	String guest = "Guest";

	/**
	 * Fills the list and makes the bottom image a back button to the menu, which is started anew
	 * unless already flagged as displayed.
	 */
	public void loadView() {

		ListView dataList = (ListView) findViewById(R.id.user_main_datalist);

		// The field must be set before MyAdapter exists, because the adapter reads listData from
		// this activity on every call.
		listData = loadListData();

		if (listData.size() > 0) {
			MyAdapter adapter = new MyAdapter(this);

			dataList.setAdapter(adapter);
		}

		ImageView backbtn = (ImageView) findViewById(R.id.usermain_bottom_image);

		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (AppsDeviceParameters.isMenuPageDisplayed) {
					jumpStop = true;
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(User_Main.this, ActMenu.class);
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
					finish();
				}
			}
		});
	}

	/**
	 * Builds one map per TB_UserInfo row, with the account name as ItemTitle, the portrait path as
	 * LeftItemImage (empty without an SD card) and an empty RightItemImage. It then appends the
	 * add-user row, marked "new" on both images.
	 */
	public ArrayList loadListData() {
		ArrayList listData = new ArrayList();
		HashMap<String, Object> map = new HashMap<String, Object>();

		// isUpdateCloud is false while the table is read and true again afterwards; the delete
		// handler brackets its writes the same way.
		AppsDeviceParameters.isUpdateCloud=false;
		
		DataBaseOperator dbOpe = new DataBaseOperator(this);

		String[] cloumn = new String[] { "birthDay", "cloudSerialNumber","cloudSerialNumber","height","iHealthCloud","isAutoLogin","isRememberPassword","isUseCloud","name","password","portraitImage","portraitImageTS","sex","userNote","weightCurrent"};
		
		Cursor cur = dbOpe.selectData("TB_UserInfo", cloumn, "");
		 // On an empty table, moveToFirst fails and isAfterLast is true, so the loop is skipped
		 // and only the add-user row is returned.
		 cur.moveToFirst();
		 while(!cur.isAfterLast()){
			 String portraitImage="";
			 if(Method.isHaveSdcard()){
				 portraitImage=cur.getString(cur.getColumnIndex("portraitImage"));
			 }
			 String iHealthCloud=cur.getString(cur.getColumnIndex("iHealthCloud"));
			 
			 map = new HashMap<String, Object>();
			 map.put("LeftItemImage", portraitImage);
			 map.put("ItemTitle", iHealthCloud);
			 map.put("RightItemImage", "");
			 listData.add(map);
			 cur.moveToNext();
		 }
		 dbOpe.close();
		 AppsDeviceParameters.isUpdateCloud=true;
		// 末尾添加位置
		map = new HashMap<String, Object>();
		// This row must stay last, because cellEvent and rightImgBtnevent recognise it only by
		// index listData.size() - 1.
		map.put("LeftItemImage", "new");
		map.put("ItemTitle", getResources().getString(R.string.user_main_new_user));
		map.put("RightItemImage", "new");
		listData.add(map);

		return listData;
	}

	/**
	 * True when this screen leaves on purpose; onResume clears it, and onStop exits the
	 * application if it is still false.
	 */
	boolean	jumpStop=false;

	/** 删除用户（消息7）：删除当前用户及其分享邮箱，改为游客，回到用户列表 **/
	public static Handler mlogoutOrDeleteUser;
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// A stop with no in-app navigation, for example pressing Home, finishes this screen and
		// calls exit on the shared ExitApplication.
		if(!jumpStop){
			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		jumpStop=false;
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_usermain);
		// Only the displayed label is localized; rows still hold and compare the literal Guest
		// from the database, which getView swaps for this label.
		guest = getResources().getString(R.string.Guest);
		mlogoutOrDeleteUser = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 7) {
					AppsDeviceParameters.isUpdateCloud = false;
					DataBaseOperator db = new DataBaseOperator(User_Main.this);
					// Method.replace runs on the account name before it is spliced into the SQL
					// text, and the same clause deletes from both tables.
					String where = "iHealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
					db.deleteData("TB_UserInfo", where);
					db.deleteData("TB_ShareToMail", where);
					db.close();
					AppsDeviceParameters.isUpdateCloud = true;
					// The Guest record then becomes the saved current user, and a new User_Main is
					// started to show the shortened list.
					Method.currentUser = Method.setCurrentUser("Guest", User_Main.this);
					new Method(User_Main.this).saveCurrentUser(Method.currentUser);
					User_UserInfo.jumpStop = true;
					startActivity(new Intent(User_Main.this, User_Main.class));
				}
			}
		};
		// The saved user is read only for its account name, then replaced by the full record from
		// Method.setCurrentUser. This must precede loadView, because getView highlights rows by
		// currentUser.
		Method.currentUser = new Method(this).readCurrentUser();
		Method.currentUser=Method.setCurrentUser(Method.currentUser.getiHealthCloud(),this);
		
		gatVal();

		loadView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without an iHealthCloud extra, back finishes this screen and default handling runs; with
		// one, every key, back included, returns false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(iHealthCloud.equals("")){
				jumpStop=true;
				finish();
			}
		}
		return iHealthCloud.equals("")?super.onKeyDown(keyCode, event):false;
	}

	/**
	 * Draws listData rows and routes clicks on a cell or its right icon by the position stored as
	 * the view tag.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		int selectID = 0;

		public void setSelectID(int id) {
			selectID = id;
		}

		public int getSelectID() {
			return selectID;
		}

		/** 选择的ID **/
		int currentIDG = 0;

		/** 设置选择的ID号 **/
		public void setCurrentIDG(int currentIDG) {
			this.currentIDG = currentIDG;
		}

		/** 得到选择的ID号 **/
		public int getCurrentIDG() {
			return currentIDG;
		}

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/***
		 * 图片成本位图
		 * 
		 * @param url
		 *            路径
		 */
		public Bitmap getLoacalBitmap(String url) {
			Bitmap bitmap = null;
			try {
				FileInputStream fis = new FileInputStream(url);
				bitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
			}
			return bitmap;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new cell is inflated on every call and convertView is never reused, so no state
			// carries over between rows.
			convertView = mInflater.inflate(
					R.layout.activity_usermain_listcell, null);
			holder.leftImgBtn = (ImageView) convertView
					.findViewById(R.id.usermain_listcell_ItemleftImage);
			holder.title = (TextView) convertView
					.findViewById(R.id.usermain_listcell_ItemTitle);
			holder.rightImgBtn = (ImageView) convertView
					.findViewById(R.id.usermain_listcell_ItemrightImage);

			holder.sel = position;
			convertView.setTag(holder.sel);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View cellView) {
					int nowSelection = (Integer) cellView.getTag();
					cellEvent(nowSelection);
				}
			});
			// The current user's row is white and the rest are grey; with no current account name,
			// the layout's own background stays.
			if (Method.currentUser != null
					&& Method.currentUser.getiHealthCloud() != null) {
				if (Method.currentUser.getiHealthCloud().equals(
						((HashMap<String, Object>) listData.get(position))
						.get("ItemTitle"))) {
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}else{
					convertView.setBackgroundColor(Color.parseColor("#cccccc"));
				}
			}

			String leftImgBtnResId = ((HashMap<String, Object>) listData.get(position))
					.get("LeftItemImage").toString();
			// LeftItemImage "new" marks the add-user row and empty means no portrait. Anything
			// else is a path for Method.readMyBitmap, with the default photo used when it returns
			// null.
			if (leftImgBtnResId.equals("new"))
				holder.leftImgBtn.setImageResource(R.drawable.camera);
			else if (leftImgBtnResId.equals(""))
				holder.leftImgBtn
						.setImageResource(R.drawable.user_defaultphoto);
			else {
				Bitmap portraitBitmap = null;
				try {
					portraitBitmap = Method.readMyBitmap(leftImgBtnResId);
					if (portraitBitmap != null) {
						holder.leftImgBtn.setImageBitmap(portraitBitmap);
					} else {
						holder.leftImgBtn
								.setImageResource(R.drawable.user_defaultphoto);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String resID = ((HashMap<String, Object>) listData.get(position))
					.get("RightItemImage").toString();
			if (resID.equals("new"))
				holder.rightImgBtn.setImageResource(R.drawable.camera_right);
			else {
				// The first row's icon is disabled and gets no arrow image; later stored rows get
				// the arrow.
				if (position != 0) {
					holder.rightImgBtn.setImageResource(R.drawable.usermain_into);
				} else {
					holder.rightImgBtn.setEnabled(false);
				}
			}
			holder.sel = position;
			holder.OnLis = new View.OnClickListener() {
				public void onClick(View btnView) {
					int nowSelection = (Integer) btnView.getTag();
					rightImgBtnevent(nowSelection);
				}
			};
			if (((HashMap<String, Object>) listData.get(position))
					.get("ItemTitle").equals("Guest")) {
				holder.title.setText(guest);
			} else {
				holder.title
						.setText((String) ((HashMap<String, Object>) listData
								.get(position)).get("ItemTitle"));
			}
			holder.rightImgBtn.setTag(position);
			holder.rightImgBtn.setOnClickListener(holder.OnLis);
			return convertView;
		}
	}

	/**
	 * Holds one cell's views, listener and position; getView builds one per call and does not keep
	 * it afterwards.
	 */
	public final class ViewHolder {
		public ImageView leftImgBtn;
		public TextView title;
		public ImageView rightImgBtn;
		public View.OnClickListener OnLis;
		public int sel;

		public ViewHolder() {
			sel = 0;
		}
	}
	
}
