/*
 * Shows the current user's stored scale measurements one record per page in a ViewPager, opening
 * at the record whose scaleDataID arrives in the intent. onCreate reads the extras and builds
 * three page views that are reused for every position, slot position % 3. initViewPager loads all
 * rows into mAllHSResult and fills the slot for the chosen index. Page changes, note edits and
 * deletes all use viewPagerCurrentItemIndex as the index into mAllHSResult. Sharing writes a CSV
 * and hands text and file to a chooser. The jumpStop flag tells onStop whether leaving is
 * navigation inside the app or should close the whole app.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_WatchFace;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class ManualInput_Scale_Result extends Activity {
	/**
	 * Created in initViewPager(); its page count follows the size of mAllHSResult.
	 */
	private ManualInput_Scale_Result.MyPagerAdapter myAdapter = null;

	private static final String TAG = "ManualInput_Scale_Result";

	/**
	 * Set true in onCreate and false in onResume.
	 */
	private static boolean firstOnCreate = false;

	/**
	 * The three inflated page layouts, in the order they sit in views; page p is always shown by
	 * views.get(p % 3).
	 */
	private View view1, view2, view3;

	/**
	 * Share menu popup, created in showScaleDataShareDialag and dismissed by its cancel button.
	 */
	PopupWindow pop;

	// ViewPager的页面列表
	static ArrayList views;

	/**
	 * Code read from the "hs_fromActivity" extra: 17 hides the outer layout and makes back return
	 * to the history screen, 18 marks the display as an HS3 result, and 18 to 20 make back return
	 * to manual input.
	 */
	private int hs_fromWhichActiviy = 0;

	/**
	 * scaleDataID from the intent; initViewPager() uses it once to choose the first page.
	 */
	private String dataId;

	/**
	 * Read by testClick to count the connected scales.
	 */
	private DeviceManager deviceManager;

	private EditText ext_note;

	// HS3 measure dataDisplay1
	Scale_Measure_DataDisplay dataDisplay1;
	/**
	 * Widgets of page slot 0, which shows positions 0, 3, 6 and so on.
	 */
	Scale_Measure_WatchFace vatch1;
	EditText ext_note1;

	// HS3 measure dataDisplay2
	Scale_Measure_DataDisplay dataDisplay2;
	/**
	 * Widgets of page slot 1, which shows positions 1, 4, 7 and so on.
	 */
	Scale_Measure_WatchFace vatch2;
	EditText ext_note2;

	// HS3 measure dataDisplay3
	Scale_Measure_DataDisplay dataDisplay3;
	/**
	 * Widgets of page slot 2, which shows positions 2, 5, 8 and so on.
	 */
	Scale_Measure_WatchFace vatch3;
	EditText ext_note3;
	/**
	 * Index into mAllHSResult of the page on screen; set by the page listener, the dataId search
	 * and delete handling, and read by changeDbNote and deleteDealWith.
	 */
	int viewPagerCurrentItemIndex = 0;

	private Button bt_share;
	/**
	 * Hidden when the screen is opened with code 17.
	 */
	private RelativeLayout scalemeasure_LinearLayout1;
	/**
	 * Text for the no-data case; initViewPager hides it whenever it fills a record.
	 */
	private TextView etxt_noData;

	/**
	 * Records ordered by scaleMeasureDate ascending; Get_DB only replaces the list when the query
	 * returns rows.
	 */
	List mAllHSResult;
	/**
	 * When delete or share is true, initViewPager() keeps the current index instead of searching
	 * for dataId, then clears both flags.
	 */
	boolean delete = false;
	boolean share = false;
	/**
	 * True when the record just deleted was the last in the list; while it is true, each
	 * getItemPosition call drops the last entry of views.
	 */
	private boolean mFinalIndex = false;
	/**
	 * Index the last delete was made at, compared against the index after the delete.
	 */
	private int mLastIndex = 0;
	private ViewPager mViewPager;

	/**
	 * Refills the slot that shows the newly selected page; for example, selecting page 4 fills
	 * slot 1 (dataDisplay2, vatch2, ext_note2).
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// 监听，当前页被滑动到了哪里
			viewPagerCurrentItemIndex = mViewPager.getCurrentItem();
			// Position modulo 3 picks the slot, matching how instantiateItem places the views.
			switch (viewPagerCurrentItemIndex % 3) {
			case 0:
				initViewPager(dataDisplay1, vatch1, ext_note1);
				break;
			case 1:
				initViewPager(dataDisplay2, vatch2, ext_note2);
				break;
			case 2:
				initViewPager(dataDisplay3, vatch3, ext_note3);
				break;
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// 当前选中的position，以及当前的页面偏移量的百分比，和偏移的像素数
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 当前ViewPager的状态改变
		}
	};

	/**
	 * Builder for the delete confirmation dialog.
	 */
	AlertDialog.Builder builder;

	/**
	 * share cancle
	 */
	private View.OnClickListener share_cancleClickListener = new View.OnClickListener() {
		// Only attached to the popup's own cancel button, so pop already exists when this runs.
		public void onClick(View v) {
			pop.dismiss();
		}
	};

	/**
	 * Facebook to share
	 */
	private View.OnClickListener share_facebookClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}

	};

	/**
	 * Compared with each record's id while sharing; only the matching record gets the detailed
	 * text section.
	 */
	String dataID_id = "";

	/**
	 * Email to share
	 */
	private View.OnClickListener share_mailClickListener = new View.OnClickListener() {

		public void onClick(View v) {
		}
	};

	/**
	 * Twitter to share
	 */
	private View.OnClickListener share_twitterClickListener = new View.OnClickListener() {

		public void onClick(View v) {
		}
	};

	/**
	 * delete the current record
	 */
	public void deleteClick(View v) {
		// Asks for confirmation first: the positive button runs deleteDealWith, the negative one
		// only closes the dialog.
		builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delete_dialog));
		builder.setPositiveButton(
				getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteDealWith();
					}
				});
		builder.setNegativeButton(
				getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Marks the shown record as deleted in the database, drops it from the in-memory list and
	 * moves the pager to a neighbouring record, or closes the screen when none is left.
	 */
	final void deleteDealWith() {
		if (views != null && views.size() > 0) {
			// 执行删除动作

			String s1 = "执行删除 viewPagerCurrentItemIndex = " + viewPagerCurrentItemIndex;
			// Captures whether the shown page is the last one before removal shifts the indices;
			// with 5 records and index 4 this is true.
			if (viewPagerCurrentItemIndex == (Integer) (mAllHSResult.size() - 1)) {

				String s2 = "删除前所在Item判断为最后一条数据mFinalIndex = true "
						+ "viewPagerCurrentItemIndex = "
						+ viewPagerCurrentItemIndex;
				mFinalIndex = true;
			} else {
				mFinalIndex = false;
			}

			// The pre-delete index, compared against the current index in the last-record branch
			// below.
			mLastIndex = viewPagerCurrentItemIndex;
			String s3 = "记录mLastIndex = viewPagerCurrentItemIndex = "
					+ mLastIndex;

			Data_TB_ScaleMeasuerResult result = (Data_TB_ScaleMeasuerResult) mAllHSResult
					.get(viewPagerCurrentItemIndex);
			String dataID = result.getScaleDataID();
			// The flag is cleared for the database write and set back afterwards; Get_DB and
			// changeDbNote do the same around their database access.
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator dBOpt = new DataBaseOperator(this);
			// The row is kept: changeType becomes 2 and TS is refreshed, and the id is quoted
			// through sqlLiteral.
			dBOpt.updateData(
					"TB_ScaleMeasuerResult",
					"scaleDataID = " + sqlLiteral(dataID) + " ",
					"changeType = 2 ,TS = '" + Method.getTS() + "'");
			dBOpt.close();
			AppsDeviceParameters.isUpdateCloud = true;

			String s5 = "mAllHSResult删除前 = " + mAllHSResult.size()
					+ " , 删除index = viewPagerCurrentItemIndex";
			// Records after the removed one move down one index, so the same index now points at
			// the next record.
			mAllHSResult.remove(viewPagerCurrentItemIndex);
			String s6 = "mAllHSResult删除后 = " + mAllHSResult.size();
			if (mAllHSResult.size() > 0) {
				delete = true;
				// At index 0 the pager stays put and index 0 now holds the former second record,
				// so slot 0 is refilled directly.
				if (viewPagerCurrentItemIndex == 0) {
					switch (viewPagerCurrentItemIndex % 3) {
					case 0:
						dataDisplay1.destroyDrawingCache();
						initViewPager(dataDisplay1, vatch1, ext_note1);
						break;
					case 1:
						dataDisplay2.destroyDrawingCache();
						initViewPager(dataDisplay2, vatch2, ext_note2);
						break;
					case 2:
						dataDisplay2.destroyDrawingCache();
						initViewPager(dataDisplay3, vatch3, ext_note3);
						break;
					}
				} else {
					// Steps back one page: deleting index 2 of 5 shows index 1; deleting the last,
					// index 4 of 5, also ends on index 3 because mLastIndex still equals the
					// current index.
					if (!mFinalIndex) {
						viewPagerCurrentItemIndex -- ;

					} else {
						String s8 = "viewPagerCurrentItemIndex = "
								+ viewPagerCurrentItemIndex;
						if (viewPagerCurrentItemIndex == mLastIndex) {
							viewPagerCurrentItemIndex--;
						}
						String s10 = "特殊处理后的 Item-position = "
								+ viewPagerCurrentItemIndex
								+ " , 设置ViewPager显示该页";
					}
					// The index has changed, so the page listener refills the slot for the new
					// position.
					mViewPager.setCurrentItem(viewPagerCurrentItemIndex);
				}
			} else {
				// No records left: jumpStop is set first so onStop finishes only this screen and
				// does not exit the app.
				this.jumpStop = true;
				finish();
			}
		}

	}
	private boolean jumpStop = false;

	/**
	 * String.valueOf turns a null id into the text null before quoting; sqlEscapeString wraps the
	 * value in single quotes and doubles any inside, so O'Hara becomes 'O''Hara'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Back-key path: opens the screen matching the entry code, or just finishes for any other
	 * code; jumpStop is set so onStop does not exit the app.
	 */
	private void exit() {
		Intent intent = new Intent();
		jumpStop = true;
		if (hs_fromWhichActiviy == 17) {
			intent.setClass(ManualInput_Scale_Result.this,
					ActWeightHistory.class);
			startActivity(intent);

		} else if (hs_fromWhichActiviy == 18) {
			intent.setClass(ManualInput_Scale_Result.this,
					Measure_Scale_ManualInput.class);
			startActivity(intent);

		} else if (hs_fromWhichActiviy == 19) {
			intent.setClass(ManualInput_Scale_Result.this,
					Measure_Scale_ManualInput.class);
			startActivity(intent);

		} else if (hs_fromWhichActiviy == 20) {
			intent.setClass(ManualInput_Scale_Result.this,
					Measure_Scale_ManualInput.class);
			startActivity(intent);

		}
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * getExtras() must not be null here; a missing "hs_fromActivity" reads as 0, which none of the
	 * code checks match.
	 */
	private void getIntentParameter() {
		dataId = getIntent().getStringExtra("dataId");
		String s3 = "getIntentParameter-dataId = " + dataId;
		hs_fromWhichActiviy = getIntent().getExtras().getInt(
				"hs_fromActivity");

	}

	// 初始化外层布局
	private void initOutLayout() {
		// Runs after getIntentParameter because it reads hs_fromWhichActiviy.
		scalemeasure_LinearLayout1 = (RelativeLayout) findViewById(R.id.scalemeasure_LinearLayout1);
		if (hs_fromWhichActiviy == 17) {
			scalemeasure_LinearLayout1.setVisibility(View.GONE);
		}

		bt_share = (Button) findViewById(R.id.scale_measure_share);// 标题上的分享按钮
		bt_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only users whose getIsDoctor() is 1 get the share menu; everyone else gets a
				// toast.
				if (Method.currentUser.getIsDoctor() == 1)
					showScaleDataShareDialag();
				else {
					Toast.makeText(

							ManualInput_Scale_Result.this,

							getResources().getString(
									R.string.only_doctor_can_share), 2000)
							.show();
				}
			}
		});

		// HS3无数据时候要显示的文字一行
		etxt_noData = (TextView) findViewById(R.id.nodata);

	}

	/**
	 * 弹出分享菜单
	 */

	final void showScaleDataShareDialag() {
		// Inflates the share menu full screen over a translucent black background and shows it at
		// the bottom of the window holding the share button.
		View view = getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(Color.BLACK);
		// Alpha 80 of 255 lets the screen show through.
		view.getBackground().setAlpha(80);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));

		Button btn = (Button) view.findViewById(R.id.share_cancel_bt);
		btn.setOnClickListener(share_cancleClickListener);

		Button btn2 = (Button) view.findViewById(R.id.share_bt);
		// The share button in the menu gets share_mailClickListener.
		btn2.setOnClickListener(share_mailClickListener);

		pop.showAtLocation((View) findViewById(R.id.scale_measure_share),
				Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Queries the rows whose ihealthCloud matches the current user, oldest first, and maps each
	 * row onto a Data_TB_ScaleMeasuerResult. On a null or empty cursor the previous mAllHSResult,
	 * possibly null, is returned.
	 */
	public List Get_DB() {

		// Cleared for the query and set back to true before returning.
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dBOpt = new DataBaseOperator(this);
		Cursor cor = dBOpt.selectData(
				"TB_ScaleMeasuerResult",
				null,
				"ihealthCloud = "
						+ sqlLiteral(Method.currentUser.getiHealthCloud())
						+ " order by scaleMeasureDate", true);

		if (cor != null) {
			// The cursor is only closed inside this branch, once its rows are read.
			if (cor.getCount() > 0) {
				mAllHSResult = new ArrayList();
				cor.moveToFirst();
				Data_TB_ScaleMeasuerResult data_TB_ScaleMeasuerResult;
				while (!cor.isAfterLast()) {
					data_TB_ScaleMeasuerResult = new Data_TB_ScaleMeasuerResult();

					data_TB_ScaleMeasuerResult.setIhealthCloud(cor.getString(cor
							.getColumnIndex("ihealthCloud")));
					data_TB_ScaleMeasuerResult.setBoneMass(cor.getString(cor
							.getColumnIndex("boneMass")));
					data_TB_ScaleMeasuerResult.setDci(cor.getFloat(cor
							.getColumnIndex("dci")));
					data_TB_ScaleMeasuerResult.setDeviceID(cor.getString(cor
							.getColumnIndex("deviceID")));
					data_TB_ScaleMeasuerResult.setDeviceType(cor.getString(cor
							.getColumnIndex("deviceType")));
					data_TB_ScaleMeasuerResult.setFatValue(cor.getFloat(cor
							.getColumnIndex("fatValue")));
					data_TB_ScaleMeasuerResult.setMuscleValue(cor.getString(cor
							.getColumnIndex("muscleValue")));
					data_TB_ScaleMeasuerResult.setScaleDataID(cor.getString(cor
							.getColumnIndex("scaleDataID")));
					data_TB_ScaleMeasuerResult.setScaleResultSource(cor
							.getInt(cor.getColumnIndex("scaleResultSource")));
					// If the stored text does not parse as yyyy-MM-dd HH:mm:ss, d keeps the
					// current time it was created with.
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						d = sdf.parse(""
								+ cor.getString(cor
										.getColumnIndex("scaleMeasureDate")));

					} catch (Exception e) {
						e.printStackTrace();
					}

					data_TB_ScaleMeasuerResult.setScaleMeasureDate(d);

					data_TB_ScaleMeasuerResult.setWeightValue(cor.getString(cor
							.getColumnIndex("weightValue")));
					data_TB_ScaleMeasuerResult.setBmi(cor.getFloat(cor
							.getColumnIndex("bmi")));
					data_TB_ScaleMeasuerResult.setWaterValue(cor.getFloat(cor
							.getColumnIndex("waterValue")));
					data_TB_ScaleMeasuerResult.setScaleMeasureNote(cor
							.getString(cor.getColumnIndex("scaleMeasureNote")));
					data_TB_ScaleMeasuerResult.setVisceralFatLevels(cor
							.getInt(cor.getColumnIndex("visceralFatLevels")));

					mAllHSResult.add(data_TB_ScaleMeasuerResult);

					cor.moveToNext();
				}

				if (cor != null)
					cor.close();
			}
		}
		AppsDeviceParameters.isUpdateCloud = true;
		// Returns the field itself, so callers and this activity share one list.
		return mAllHSResult;
	}

	/**
	 * Stores the note of the record at viewPagerCurrentItemIndex. Single quotes are doubled by
	 * hand, so it's is written as 'it''s'; the in-memory record changes only when updateData
	 * reports success. Every note watcher calls this, including when initViewPager sets the note
	 * text.
	 */
	final void changeDbNote(String note) {
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dBOpt = new DataBaseOperator(this);
		Data_TB_ScaleMeasuerResult result = (Data_TB_ScaleMeasuerResult) mAllHSResult
				.get(viewPagerCurrentItemIndex);
		// 备注中的单引号需转义，否则SQL语句出错
		Boolean deleteNodeSuccess = dBOpt.updateData("TB_ScaleMeasuerResult",
				"scaleDataID= " + sqlLiteral(result.getScaleDataID()),
				"scaleMeasureNote='" + note.toString().replace("'", "''") + "',TS = '"
						+ Method.getTS() + "'");
		dBOpt.close();
		if (deleteNodeSuccess) {
			result.setScaleMeasureNote(note);
		}
		AppsDeviceParameters.isUpdateCloud = true;

	}

	/**
	 * Copies every cursor row into an array slot equal to its cursor position; returns null for a
	 * null or empty cursor and leaves the cursor open for the caller to close.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor cor) {
		Data_TB_ScaleMeasuerResult m_ScaleMeasureResults[] = null;
		if (cor != null) {
			if (cor.getCount() > 0) {

				int size = cor.getCount();
				if (size > 0) {
					m_ScaleMeasureResults = new Data_TB_ScaleMeasuerResult[size];
				}

				cor.moveToFirst();
				while (!cor.isAfterLast()) {
					Data_TB_ScaleMeasuerResult data_TB_ScaleMeasuerResult = new Data_TB_ScaleMeasuerResult();

					data_TB_ScaleMeasuerResult.setIhealthCloud(cor.getString(cor
							.getColumnIndex("ihealthCloud")));
					data_TB_ScaleMeasuerResult.setBoneMass(cor.getString(cor
							.getColumnIndex("boneMass")));
					data_TB_ScaleMeasuerResult.setDci(cor.getFloat(cor
							.getColumnIndex("dci")));
					data_TB_ScaleMeasuerResult.setDeviceID(cor.getString(cor
							.getColumnIndex("deviceID")));
					data_TB_ScaleMeasuerResult.setDeviceType(cor.getString(cor
							.getColumnIndex("deviceType")));
					data_TB_ScaleMeasuerResult.setFatValue(cor.getFloat(cor
							.getColumnIndex("fatValue")));
					data_TB_ScaleMeasuerResult.setMuscleValue(cor.getString(cor
							.getColumnIndex("muscleValue")));
					data_TB_ScaleMeasuerResult.setScaleDataID(cor.getString(cor
							.getColumnIndex("scaleDataID")));
					data_TB_ScaleMeasuerResult.setScaleResultSource(cor
							.getInt(cor.getColumnIndex("scaleResultSource")));
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						d = sdf.parse(""
								+ cor.getString(
										cor.getColumnIndex("scaleMeasureDate")));

					} catch (Exception e) {
						e.printStackTrace();
					}

					data_TB_ScaleMeasuerResult.setScaleMeasureDate(d);

					data_TB_ScaleMeasuerResult.setWeightValue(cor.getString(cor
							.getColumnIndex("weightValue")));
					data_TB_ScaleMeasuerResult.setBmi(cor.getFloat(cor
							.getColumnIndex("bmi")));
					data_TB_ScaleMeasuerResult.setWaterValue(cor.getFloat(cor
							.getColumnIndex("waterValue")));
					data_TB_ScaleMeasuerResult.setScaleMeasureNote(cor
							.getString(cor.getColumnIndex("scaleMeasureNote")));
					data_TB_ScaleMeasuerResult.setVisceralFatLevels(cor
							.getInt(cor.getColumnIndex("visceralFatLevels")));

					// Row position equals array index because the loop starts at moveToFirst and
					// steps by one.
					m_ScaleMeasureResults[cor.getPosition()] = data_TB_ScaleMeasuerResult;
					cor.moveToNext();
				}

			}
		}
		return m_ScaleMeasureResults;

	}

	/**
	 * 生成CSV文件并通过邮件等应用分享体重数据
	 */
	public void shareScaleResultTextByEmail(String reportName,
			Data_TB_ScaleMeasuerResult[] dataIn, String[] toaddr) {
		// Writes every record as a CSV row, builds a readable text for the record matching
		// dataID_id, and offers both to a fixed set of apps. An empty array returns at once.
		if (dataIn.length == 0) {
			return;
		}
		String etail_date_time = "", time = "";
		String shareStr = reportName + "\n";
		// Header row: Date&Time, then one column per value with a trailing comma.
		String testResult = getString(R.string.Date) + "&"
				+ getString(R.string.Time) + ","
				+ getString(R.string.user_userinfo_userWeight) // "Weight"
				+ "," + getString(R.string.BodyFat) + "," + getString(R.string.DCI) + "," + getString(R.string.Bone_Mass) + ","
				+ getString(R.string.VFR) + "," + getString(R.string.Muscle_Mass) + "," + getString(R.string.Body_Water) + "," + getString(R.string.share_note) + ","

				+ "\n";

		for (int i = 0; i < dataIn.length; i++) {
			// 判断并储存时间
			if (null == dataIn[i]) {
				String s2 = "dataIN:" + dataIn.length + " i:" + i + " datatime:"
						+ dataIn[i].getScaleMeasureDate();
			}
			TestDate mDate = new TestDate();
			// Same formatted time as the CSV row below, also used for the detail text.
			time = Method.getDefaultTimerStr(this, mDate.getDatestrSimple(dataIn[i].getScaleMeasureDate()), 3);
			// Weight, bone mass and muscle mass are converted to the user's unit; fat, water, DCI
			// and VFR are used as stored.
			String weight = Method.weightConvert2(dataIn[i]
					.getWeightValue(), Method.currentUser.getWeightUnit_int());
			float bodyFat = dataIn[i].getFatValue();// 脂肪
			float dci = dataIn[i].getDci();
			String boneMass = Method.weightConvert2(dataIn[i]
					.getBoneMass(), Method.currentUser.getWeightUnit_int());
			int vfr = dataIn[i].getVisceralFatLevels(); // bodyGrade--VFR
			String Muscle_Mass = Method.weightConvert2(dataIn[i]
					.getMuscleValue(), Method.currentUser.getWeightUnit_int()); // musclePerecent--Muscle_Mass
			float waterval = dataIn[i].getWaterValue(); // bodywaterPercent--Body_Water
			String tnote = dataIn[i].getScaleMeasureNote();
			
			// Unit 0 is labelled st, 1 lb(s), 2 kg(s); any other value keeps kg(s).
			String unit = "kg(s)";
			switch (Method.currentUser.getWeightUnit_int()) {
			case 0:
				unit = "st";
				break;
			case 1:
				unit = "lb(s)";
				break;
			case 2:
				unit = "kg(s)";
				break;
			}
			// Only the record whose id equals dataID_id adds a detailed block to shareStr.
			if (dataID_id
					.equals(dataIn[i].getScaleDataID())) {
				etail_date_time = getString(R.string.share_date_time)
						+ time + "\n";
				shareStr += etail_date_time
						+ getString(R.string.user_userinfo_userWeight)	+ ": "
						+ weight + " " + unit + "\n" 
						+ getString(R.string.BodyFat)
						+ ": "
						+ bodyFat
						+ " %\n"
						+ getString(R.string.DCI)
						+ ": "
						+ dci
						+ "\n"
						+ getString(R.string.Bone_Mass)
						+ ": "
						+ boneMass
						+ " "
						+ unit
						+ "\n"
						+ getString(R.string.VFR)
						+ ": "
						+ vfr
						+ "\n"
						+ getString(R.string.Muscle_Mass)
						+ ": "
						+ Muscle_Mass
						+ " "
						+ unit
						+ "\n"
						+ getString(R.string.Body_Water)
						+ ": "
						+ waterval
						+ " %\n"
						+ getString(R.string.share_note)
						+ " "
						+ tnote + "\n\n";
			}
			// Every record adds one CSV row with unit labels inside the cells, for example "70.0
			// kg(s)".
			testResult += Method.getDefaultTimerStr(this, mDate.getDatestrSimple(dataIn[i].getScaleMeasureDate()), 3)
					+ ","
					+ weight
					+ " "
					+ unit
					+ ","
					+ dataIn[i].getFatValue()
					+ " %,"
					+ dataIn[i].getDci()
					+ " ,"
					+ boneMass
					+ " "
					+ unit
					+ ","
					+ dataIn[i].getVisceralFatLevels()
					+ " ,"
					+ Muscle_Mass
					+ " " + unit + ","
					+ dataIn[i].getWaterValue() + " %,"
					+ tnote + "," + "\n";
		}

		// Uses external storage when Method reports it present, otherwise the app's files
		// directory; the name is reportName plus .csv.
		File styleDirs;
		if (Method.isSdcardExit()) {
			String path = Method.getSDPath() + "/ihealth/" + reportName;
			styleDirs = new File(path + ".csv");

		} else {
			String path = getFilesDir() + "/ihealth/" 	+ reportName;
			styleDirs = new File(path + ".csv");
		}

		File csvfile = styleDirs;
		OutputStreamWriter ow;
		try {
			// Overwrites any earlier file as UTF-8; write errors are only printed and sharing
			// still goes on.
			ow = new OutputStreamWriter(
					new FileOutputStream(csvfile, false), "UTF-8");
			ow.write(testResult);
			ow.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND); // 设置分享行为

		// Lists every activity that can receive a text/plain send.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 设置分享内容的类型
		List<ResolveInfo> resInfo = this.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain"); // 将 text/plain
												// 作为分享内容的类型

				ActivityInfo activityInfo = info.activityInfo;
				String packageName = activityInfo.packageName;
				// Packages whose name contains WBlog or mm get only the text; all others also get
				// the CSV file as EXTRA_STREAM.
				if (packageName.contains("WBlog")
						|| packageName.contains("mm")
						) {
					targeted.putExtra(Intent.EXTRA_TEXT, shareStr); // 分享的内容
				} else {
					targeted.putExtra(Intent.EXTRA_TEXT, shareStr); // 分享的内容
					targeted.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(csvfile));
				}
				// Only a fixed list of seven package names is kept; all other apps are left out of
				// the chooser.
				if (packageName.equals("com.tencent.WBlog")

						|| packageName.equals("com.facebook.katana")
						|| packageName.equals("com.android.email")
						|| packageName.equals("com.htc.android.mail")
						|| packageName.equals("com.google.android.gm")
						|| packageName.equals("com.twitter.android")
						|| packageName.equals("com.tencent.mm")
						) {
					targeted.setPackage(packageName);
					targetedShareIntents.add(targeted); // 将目标应用的intent添加到列表中
					// targeted is already in the list, so the recipients added here still reach
					// it.
					targeted.putExtra( // 填写收件人邮箱地址
							Intent.EXTRA_EMAIL, toaddr);

				}
			}

			// No app from the list is installed: a toast is shown and nothing is sent.
			if (targetedShareIntents.size() == 0) {
				Toast.makeText(this, "Can't find share component to share",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The first kept intent becomes the chooser's main target and the rest are passed
				// as initial intents.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), getResources()
								.getString(R.string.select_appptoshare));
				if (chooserIntent == null) {
					return;
				}
				// 将其他应用的intent添加到chooserIntent中
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));
				// Opens the chooser; a missing activity shows the same toast as above.
				try {
					this.startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(this,
							"Can't find share component to share",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	// 初始化ViewPager，并定位到dataId对应的数据
	public void initViewPager() {

		// 初始化ViewPager
		mAllHSResult = Get_DB();

		// Loads the records, attaches the adapter and page listener, then picks the start index.
		// After a delete or share the current index is kept; otherwise the record whose id equals
		// dataId is chosen, and without a match the index keeps its value, 0 on first open.
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		myAdapter = new MyPagerAdapter();

		mViewPager.setAdapter(myAdapter); // 绑定适配器
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		if (delete || share) {
			delete = false;
			share = false;
		} else {
			// 比对需要显示的内容和dataID相等的时候
			if (mAllHSResult != null && mAllHSResult.size() > 0) {
				String s2 = "mAllHSResult.size = " + mAllHSResult.size();
				for (int n = 0; n < mAllHSResult.size(); n++) {
					// 得到对应的Item
					Data_TB_ScaleMeasuerResult hsMeasureResult = (Data_TB_ScaleMeasuerResult) mAllHSResult
							.get(n);
					String s5 = "----对比的 = " + "hsMeasureResult.getScaleDataID() = "
							+ hsMeasureResult.getScaleDataID();
					// dataId must not be null here.
					if (dataId.equals(hsMeasureResult.getScaleDataID())) {
						String s6 = "找到相同DataID体称数据 n = " + n;
						viewPagerCurrentItemIndex = n;
						break;
					}
				}

			}
		}
		String s2 = "分析得到ViewPager index = " + viewPagerCurrentItemIndex;

		// The slot for the chosen index is filled directly here as well as by the listener.
		mViewPager.setCurrentItem(viewPagerCurrentItemIndex);
		switch (viewPagerCurrentItemIndex % 3) {
		case 0:
			initViewPager(dataDisplay1, vatch1, ext_note1);
			break;
		case 1:
			initViewPager(dataDisplay2, vatch2, ext_note2);
			break;
		case 2:
			initViewPager(dataDisplay3, vatch3, ext_note3);
			break;
		}

	}

	/**
	 * Fills the given slot's widgets from the record at viewPagerCurrentItemIndex; the parameters
	 * shadow the slot fields of the same names. mAllHSResult must hold that index.
	 */
	public void initViewPager(Scale_Measure_DataDisplay dataDisplay1,
			Scale_Measure_WatchFace vatch1, EditText ext_note1) {

		Data_TB_ScaleMeasuerResult result = new Data_TB_ScaleMeasuerResult();
		String s2 = "DBIndex = " + viewPagerCurrentItemIndex;
		result = (Data_TB_ScaleMeasuerResult) mAllHSResult
				.get(viewPagerCurrentItemIndex);

		etxt_noData.setVisibility(View.GONE);

		// data time
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Entry code 18 marks the display as an HS3 result.
		if (hs_fromWhichActiviy == 18) {
			dataDisplay1.setIsHS3Result(true);
		} else {
			dataDisplay1.setIsHS3Result(false);
		}
		dataDisplay1.setTime(Method.getDefaultTimerStr(this, sdf.format(result
				.getScaleMeasureDate()), 3
				));
		// weight
		dataDisplay1.setWeightUnit(Method.currentUser.getWeightUnit_String());
		// Units 0, 1 and 2 each pass their own code to weightConvert3; any other value leaves the
		// weight unset.
		int weightUnit = Method.getWeight_IntForWeight_String(Method.currentUser
				.getWeightUnit_String());
		String weightStr = result.getWeightValue();
		if (weightUnit == 0) { // st单位
			dataDisplay1.setWeightVal(Method.weightConvert3(weightStr, 0) + "");

		} else if (weightUnit == 1) {
			dataDisplay1.setWeightVal(Method.weightConvert3(weightStr, 1) + "");

		} else if (weightUnit == 2) {
			dataDisplay1.setWeightVal(Method.weightConvert3(weightStr, 2) + "");

		}

		dataDisplay1.setBmiVal(Method.floatFormat(result.getBmi(), 1));
		dataDisplay1.setBodyfatVal(Method.floatFormat(result.getFatValue(), 1)
				+ "");

		// lean caculate
		float fat_rate = Method.floatFormat(result.getFatValue(), 1) / 100;
		float weight = Float.parseFloat(weightStr);
		float temp_LM = (weight * (1.0f - fat_rate));
		// Rounds to one decimal, so 60.04 becomes 60.0.
		float temp_LM_1 = Math.round(temp_LM * 10.0f) / 10.0f;
		// A fat value of 0 shows an empty lean mass instead of the full weight.
		if (fat_rate == 0) {
			dataDisplay1.setLeanMassVal("", Method.currentUser
					.getWeightUnit_String());
		} else {
			String s = temp_LM_1 + "";
			dataDisplay1.setLeanMassVal(Method.weightConvert2(s, weightUnit),
					Method.currentUser.getWeightUnit_String());
		}
		// boneMass
		String boneMassStr = result.getBoneMass();
		dataDisplay1.setBoneMassval(Method.weightConvert2(boneMassStr,
				weightUnit), Method.currentUser.getWeightUnit_String());
		dataDisplay1.setVfrVal(result.getVisceralFatLevels() + "");
		// 肌肉
		String musStr = result.getMuscleValue();
		dataDisplay1.setMuscleMassVal(Method.weightConvert2(musStr, weightUnit),
				Method.currentUser.getWeightUnit_String());
		dataDisplay1.setBodyWaterVal(Method.floatFormat(result.getWaterValue(),
				1) + "");
		String weightStrTemp = result.getWeightValue();
		// In unit 0 (st) the watch face gets the lb value; other units get their own converted
		// value.
		if (Method.currentUser.getWeightUnit_int() == 0) {
			vatch1.setValue(Float.parseFloat(Method.weightConvert2(
					weightStrTemp, 1)));
		} else {
			vatch1.setValue(Float.parseFloat(Method.weightConvert2(
					weightStrTemp, Method.currentUser.getWeightUnit_int())));
		}
		// setText fires this slot's note watcher, which writes the note back through changeDbNote.
		ext_note1.setText(result.getScaleMeasureNote());
		dataDisplay1.postInvalidate();
		ext_note1.postInvalidate();

	}

	/**
	 * Opens manual entry and closes this screen; jumpStop keeps onStop from exiting the app.
	 */
	public void manualInput(View v) {
		Intent intent = new Intent();
		intent.setClass(ManualInput_Scale_Result.this,
				Measure_Scale_ManualInput.class);
		jumpStop = true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

	}

	/**
	 * Order matters: the extras are read before the outer layout uses the entry code, and the
	 * three slot widgets exist before initViewPager fills one of them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.scale_manualinput_result);
		deviceManager = DeviceManager.getInstance();

		firstOnCreate = true;
		getIntentParameter();// 读取传入的参数

		initOutLayout(); // 初始化布局

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// views is static, so it is reset here before AddItemToList adds the three new slot views.
		views = new ArrayList();
		views = AddItemToList(BuildPager1(mInflater), BuildPager2(mInflater),
				BuildPager3(mInflater));
		initViewPager();
	}

	/**
	 * Builds slot 0; its note watcher saves every edit for the record at
	 * viewPagerCurrentItemIndex, not for a record tied to this slot.
	 */
	private View BuildPager1(LayoutInflater mInflater) {
		view1 = mInflater.inflate(R.layout.scale_measure_display, null);
		dataDisplay1 = (Scale_Measure_DataDisplay) view1
				.findViewById(R.id.dataDisplay);
		vatch1 = (Scale_Measure_WatchFace) view1.findViewById(R.id.watchFaceView);
		ext_note1 = (EditText) view1.findViewById(R.id.scale_Measure_display_note);
		ext_note1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String note = s.toString();
				changeDbNote(note);
			}
		});
		return view1;
	}

	/**
	 * Builds slot 1 with the same layout and note watcher as slot 0.
	 */
	private View BuildPager2(LayoutInflater mInflater) {
		view2 = mInflater.inflate(R.layout.scale_measure_display, null);
		vatch2 = (Scale_Measure_WatchFace) view2.findViewById(R.id.watchFaceView);
		dataDisplay2 = (Scale_Measure_DataDisplay) view2
				.findViewById(R.id.dataDisplay);
		ext_note2 = (EditText) view2.findViewById(R.id.scale_Measure_display_note);
		ext_note2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String note = s.toString();
				changeDbNote(note);
			}
		});

		return view2;
	}

	/**
	 * Builds slot 2 with the same layout and note watcher as slot 0.
	 */
	private View BuildPager3(LayoutInflater mInflater) {
		view3 = mInflater.inflate(R.layout.scale_measure_display, null);
		dataDisplay3 = (Scale_Measure_DataDisplay) view3
				.findViewById(R.id.dataDisplay);
		vatch3 = (Scale_Measure_WatchFace) view3.findViewById(R.id.watchFaceView);
		ext_note3 = (EditText) view3.findViewById(R.id.scale_Measure_display_note);
		ext_note3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String note = s.toString();
				changeDbNote(note);
			}
		});
		return view3;
	}

	// Viewpager api
	private class MyPagerAdapter extends PagerAdapter {

		// 从view集合中移除对应位置的view
		@Override
		public void destroyItem(View container, int position, Object object) {
			// instantiateItem retags a reused view with its new position, so a view that another
			// page has taken over keeps its place; destroying position 0 after the view was
			// retagged 3 leaves it in the pager.
			if (Integer.valueOf(position).equals(((View) object).getTag())) // 未被新页面接走
				((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// One page per record; mAllHSResult must not be null when the adapter is asked.
			return mAllHSResult.size();
		}

		/**
		 * Returns POSITION_NONE for every page, so all pages are rebuilt on a data set change;
		 * while mFinalIndex is true each call also drops the last entry of views.
		 */
		public int getItemPosition(Object object) {
			String hsResultsSize = "getItemPosition0 the Pager";
			if (mFinalIndex) {
				hsResultsSize = "getItemPosition9 the Pager";
				hsResultsSize = "删除了第一条数据mAllHSResult = " + mAllHSResult.size()
						+ " < viewPagerSize  = " + views.size();
				views.remove(views.size() - 1);
			} else {
				hsResultsSize = "getItemPosition0 the Pager";
			}
			String s11 = "完成getItemPosition0 view1.the Pager";
			return POSITION_NONE;
		}

		/**
		 * 判断view是否与instantiateItem返回的对象对应
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so the key is compared by identity.
			return arg0 == arg1;
		}

		// to add current page view to set views
		@Override
		public Object instantiateItem(final View container, final int position) {
			// 离开的页面仍持有此view时（相隔3页），移到新页面
			((ViewPager) container).removeView((View) views.get(position % 3));
			((View) views.get(position % 3)).setTag(position);
			// The slot view is first detached from the pager and tagged with the position, then
			// added back; position 5 uses views.get(2).
			switch (position % 3) {
			case 0:
				((ViewPager) container).addView((View) views.get(0));
				break;

			case 1:
				((ViewPager) container).addView((View) views.get(1));
				break;

			default:
				((ViewPager) container).addView((View) views.get(2));
				break;
			}

			// The returned key is the slot view itself, matching isViewFromObject.
			final int index = position % 3;
			String s11 = "FFF-Size = " + mAllHSResult.size();

			String s2 = "创建 instantiateItem的 index = " + index;
			return views.get(index);
		}
	}

	/**
	 * 把view添加到集合中去
	 * 
	 * @param view1
	 * @param view2
	 * @param view3
	 * @return views
	 */
	private ArrayList AddItemToList(View view1, View view2, View view3) {
		// Appends to the static list, which onCreate has just reset, so it holds the three views
		// in slot order.
		views.add(view1);
		views.add(view2);
		views.add(view3);
		return views;
	}

	/**
	 * A stop that no navigation method announced through jumpStop finishes this screen and exits
	 * the whole app through ExitApplication.
	 */
	@Override
	protected void onStop() {
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		// After a share, looks up the watch faces again and refills the current slot, then clears
		// share.
		if (share) {
			vatch1 = (Scale_Measure_WatchFace) view1.findViewById(R.id.watchFaceView);
			vatch2 = (Scale_Measure_WatchFace) view2.findViewById(R.id.watchFaceView);
			vatch3 = (Scale_Measure_WatchFace) view3.findViewById(R.id.watchFaceView);
			switch (viewPagerCurrentItemIndex % 3) {
			case 0:
				initViewPager(dataDisplay1, vatch1, ext_note1);
				break;
			case 1:
				initViewPager(dataDisplay2, vatch2, ext_note2);
				break;
			case 2:
				initViewPager(dataDisplay3, vatch3, ext_note3);
				break;
			}

			share = false;
		}
		// jumpStop is cleared on each resume, so a later stop that no navigation set up exits the
		// app.
		firstOnCreate = false;
		jumpStop = false;
		super.onResume();

	}

	/**
	 * Finishes without exiting the app because jumpStop is set first.
	 */
	public void returnHomeClick(View v) {
		jumpStop = true;
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * Opens the trends screen and closes this one.
	 */
	public void trendsClick(View v) {
		Intent intent = new Intent();
		intent.setClass(ManualInput_Scale_Result.this, ActWeightTrendsShu.class);
		jumpStop = true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 手机返回按键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code, so back runs exit() and no key reaches the default
		// Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return true;
	}

	/**
	 * Chooses the next screen from the number of connected scales: none opens manual entry, one
	 * opens the matching test or device list, more than one opens the device list.
	 */
	public void testClick(View v) {
		int hs3Size = deviceManager.mapHs3Connected.size();
		int hs5Size = deviceManager.mapHs5Socket.size();
		int hs5WifiSize = deviceManager.mapHs5WifiConnected.size();
		int allConnectedSize = hs3Size + hs5Size + hs5WifiSize;
		if (0 == allConnectedSize) { // even hs3Size =0, hs5Size =0,

			Intent intent = new Intent(ManualInput_Scale_Result.this,
					Measure_Scale_ManualInput.class);

			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);

		} else if (1 == allConnectedSize) { // only hs3 or 5 connect.

			// With exactly one connection, the Wi-Fi HS5 map is checked first, then HS3, then the
			// HS5 socket map.
			if (deviceManager.mapHs5WifiConnected.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ManualInput_Scale_Result.this,
						Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapHs3Connected.size() > 0) {

				Intent intent = new Intent();
				intent.setClass(ManualInput_Scale_Result.this,
						Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);

			} else if (deviceManager.mapHs5Socket.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ManualInput_Scale_Result.this,
						Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else { // even hs3Size =0, hs5Size =0,
				Intent intent = new Intent(ManualInput_Scale_Result.this,
						Measure_Scale_ManualInput.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (allConnectedSize > 1) { // HS3 + HS5 connect together.

			Intent intent = new Intent();
			intent.setClass(ManualInput_Scale_Result.this,
					Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		// Every branch ends here, so this screen closes after starting the next one.
		finish();
	}

}
