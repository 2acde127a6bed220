/*
 * Adapts the history screen's parallel lists into a two-level list. Each group is one day string
 * from dateList. Each child is one measurement whose index into allDateList, heart_list,
 * pre_high_list, pre_low_list, mark_List and dataList is found by matching days. getChildrenCount
 * computes these indexes and stores them in the screen's hsGroup map, and getChildView reads them
 * back, so a group's count must be computed before its rows are drawn. A child row shows the time,
 * pressure in the user's unit, pulse, a heartbeat icon and a note icon. In delete mode it also
 * shows a delete button that asks for confirmation.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;

public class TreeViewAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the latest delete confirmation builder; each tap on a delete button replaces it.
     */
    AlertDialog.Builder builder;
	final BPMeasure_History history;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;

	public TreeViewAdapter(BPMeasure_History his, Context context) {
		history = his;
		groupInflater = LayoutInflater.from(context);
		childInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the child position itself rather than a data object, because rows are built from the
	 * screen's lists in getChildView.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView. A lone child keeps item0. With
		// several children, the first gets item1, the last gets item3 and the others get item2, so
		// with three children positions 0, 1 and 2 use item1, item2 and item3.
		View v = childInflater.inflate(R.layout.measure_datalist_item0, null);
		if(getChildrenCount(groupPosition) == 1){
            //当前组中只有一个点，默认下方也有边框
        }
        else{
            if(childPosition == 0){
                //第一个点，没有上分界线
                v = childInflater.inflate(R.layout.measure_datalist_item1, null);
            }
            else if(isLastChild){
                //最后一个点
                v = childInflater.inflate(R.layout.measure_datalist_item3, null);
            }
            else{
                //其余点
                v = childInflater.inflate(R.layout.measure_datalist_item2,null);
            }
        }
		TextView bpHis_time_txt = (TextView) v
				.findViewById(R.id.bpHis_time_txt);
		TextView bpHis_value_txt = (TextView) v
				.findViewById(R.id.bpHis_value_txt);
		TextView bpHis_unit_txt = (TextView) v
				.findViewById(R.id.bpHis_unit_txt);
		TextView bpHis_heart_txt = (TextView) v
				.findViewById(R.id.bpHis_heart_txt);
		ImageView bpHis_heart_ima = (ImageView) v
				.findViewById(R.id.bpHis_heart_ima);
		ImageView bpHis_note_img = (ImageView) v.findViewById(R.id.bpHis_note_img);
		String s = "groupPosition = " + groupPosition + "; childPosition = "
				+ childPosition;
		ArrayList<Integer> childList = new ArrayList<Integer>();
		int id = 0;
		// hsGroup maps a group to the data indexes found by getChildrenCount; without an entry for
		// the group, id stays 0 and the first record is shown.
		childList = history.hsGroup.get(groupPosition);
		if(childList != null)
			id = childList.get(childPosition);
		String time = history.allDateList.get(id);
		String pulse = history.heart_list.get(id);
		bpHis_time_txt.setText(Method.getDefaultTimerStr(history, time, 2));
		// Unit 1 shows the stored values unchanged and labels them kPa; any other unit rounds both
		// values through mmghFloat2int and labels them mmHg.
		if (Method.currentUser.getBpUnit_int() == 1) {
			//kPa单位
			bpHis_value_txt.setText(history.pre_high_list.get(id) + "/"
					+ history.pre_low_list.get(id));
			bpHis_unit_txt.setText("kPa");
		} else {
			//mmHg单位
			bpHis_value_txt.setText(Method.mmghFloat2int(history.pre_high_list.get(id)) + "/"
					+ Method.mmghFloat2int(history.pre_low_list.get(id)));
			bpHis_unit_txt.setText("mmHg");
		}
		bpHis_heart_txt.setText(pulse);
		//设置心跳状态图标
		if (history.dataList.get(id).getIsIHB() == 0) {
			// 心律正常
			bpHis_heart_ima.setImageResource(R.drawable.measuring_heart1);
		} else {
			// 心律不齐
			bpHis_heart_ima.setImageResource(R.drawable.measuring_heart1_1);
		}
		// 设置备注图标
		String mark = "_" + history.mark_List.get(id) + "-";
		String currentMarkStr = "";
		// After spaces are removed, the note icon appears only if characters remain: a note of two
		// spaces becomes an empty string and hides the icon, while "ok" shows it.
		if (history.mark_List.get(id).length() == 0) {
			currentMarkStr = "";
		} else {
			for (int i = 0; i < history.mark_List.get(id).length(); i++) {
				currentMarkStr = history.mark_List.get(id).replace(" ", "");
			}
		}
		if (currentMarkStr.equals("")) {
			bpHis_note_img.setVisibility(View.GONE);
		} else {
			bpHis_note_img.setVisibility(View.VISIBLE);
		}
		// Kept final so the dialog callbacks delete the record that belongs to this row.
		final int dataIndex = id;

		// 删除按钮
		history.deleimg = (ImageView) v.findViewById(R.id.deletimg);
		if (history.showDeletImg) {
			history.deleimg.setVisibility(View.VISIBLE);
			history.deleimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					 builder = new AlertDialog.Builder(history);
                     builder.setMessage(history.getString(R.string.delete_dialog));
                     builder.setPositiveButton(history.getString(R.string.scalemeasure_timeoutPrompt_Button1Text),
                     new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     //此处做删除操作
                     history.deletData(dataIndex,groupPosition,childPosition);
                     history.repaint();
                     }
                     });
                   
                     builder.setNegativeButton(history.getString(R.string.scalemeasure_timeoutPrompt_Button2Text),
                     new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     }
                     });
                   
                     builder.create().show();
				}
			});
		} else {
			history.deleimg.setVisibility(View.GONE);
		}
		return v;
	}

	public int getChildrenCount(int groupPosition) {
		// Rebuilds the group from scratch on each call. It resets the screen's counter and index
		// list, then scans every measurement. The part of each time string before its first space
		// is taken as the day, so a string without a space makes substring throw. A measurement
		// joins the group when all three parts from TestDate.dateTag match those of the group's
		// day.
		history.cGroupCount = 0;
		history.childGroup = new ArrayList<Integer>();
		int size = history.pre_low_list.size();
		for (int i = 0; i < size; i++) {
			String date = history.allDateList.get(i).substring(0, history.allDateList.get(i).indexOf(" "));
			int[] dateParts = TestDate.dateTag(date);
			int[] groupParts = TestDate.dateTag(history.dateList.get(groupPosition));
			if (TestDate.dateTag(date)[0] == TestDate
					.dateTag(history.dateList
							.get(groupPosition))[0]
					&& TestDate.dateTag(date)[1] == TestDate
							.dateTag(history.dateList
									.get(groupPosition))[1]
					&& TestDate.dateTag(date)[2] == TestDate
							.dateTag(history.dateList
									.get(groupPosition))[2]) {
				history.cGroupCount++;
				history.childGroup.add(i);
			}
		}// end for 算出当前组的子点个数
		for(int i = 0; i<history.childGroup.size();i++){
			String s = "groupPosition = " + groupPosition
					+ "; childGroup = " + history.childGroup.get(i);
		}
		// Stores the fresh index list so getChildView can map child positions to data indexes; any
		// earlier entry for this group is replaced.
		if(history.hsGroup.get(groupPosition) != null){
			history.hsGroup.remove(groupPosition);
			history.hsGroup.put(groupPosition, history.childGroup);
		}else{
			history.hsGroup.put(groupPosition, history.childGroup);
		}
		// Equal to childGroup's size, since both grow together in the loop above.
		return history.cGroupCount;
	}

	public Object getGroup(int groupPosition) {
		return "date";
	}

	public int getGroupCount() {
		return history.dateList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View rowView = groupInflater.inflate(R.layout.measure_datalist_item,
				null);// 初始化日期分组行
		ImageView icon = (ImageView) rowView.findViewById(R.id.ImageView01);
		TextView date = (TextView) rowView.findViewById(R.id.TextView001);
		// Records the last group drawn in the screen's pGroupCount.
		history.pGroupCount = groupPosition;
		String pDate = history.dateList.get(groupPosition);
		// Group days are stored as yyyy-MM-dd and shown in the device locale's medium date style;
		// if parsing fails, dateD keeps its initial value, the current date.
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
		sdfSource.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat sdfTarget = (SimpleDateFormat) SimpleDateFormat
				.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault());
		Date dateD = new Date();
		try {
			dateD = sdfSource.parse(pDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pDate = sdfTarget.format(dateD);
		date.setText(pDate);
		return rowView;
	}

	public boolean hasStableIds() {
		return false;
	}

	private Object getResources() {
		return null;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
