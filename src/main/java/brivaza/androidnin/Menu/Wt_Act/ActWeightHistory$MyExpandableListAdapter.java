package brivaza.androidnin.Menu.Wt_Act;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class ActWeightHistory$MyExpandableListAdapter extends BaseExpandableListAdapter {
   AlertDialog.Builder builder;
   private Context context;
   final ActWeightHistory history;

   public ActWeightHistory$MyExpandableListAdapter(ActWeightHistory history, Context context) {
      this.history = history;
      this.context = context;
   }

   final void deleteDealWith() {
      AppsDeviceParameters.isUpdateCloud = false;
      DataBaseOperator dao = new DataBaseOperator(this.history);
      boolean flag = false;
      if(AppsDeviceParameters.isTimerCloud) {
         flag = dao.updateData("TB_ScaleMeasuerResult", "scaleDataID = \'" + this.history.vTag + "\' ", "changeType = " + 2 + " ," + "TS" + " = \'" + Method.getTS() + "\'");
         AppsDeviceParameters.isTSChangeWhenSync = true;
      } else {
         flag = dao.updateData("TB_ScaleMeasuerResult", "scaleDataID = \'" + this.history.vTag + "\' ", "changeType = " + 2 + " ," + "TS" + " = \'" + Method.getTS() + "\'");
         AppsDeviceParameters.isTSChangeWhenSync = false;
      }

      if(flag) {
         this.history.processData();
         this.history.update_view();
         new StringBuilder(String.valueOf(this.history.datapro)).toString();
      }

      dao.close();
      AppsDeviceParameters.isUpdateCloud = true;
   }

   final void deleteDialog() {
      this.builder = new AlertDialog.Builder(this.context);
      this.builder.setMessage(this.history.getResources().getString(R.string.delete_dialog));
      this.builder.setPositiveButton(this.history.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text), new ActWeightHistory$MyExpandableListAdapter$3(this));
      this.builder.setNegativeButton(this.history.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text), new ActWeightHistory$MyExpandableListAdapter$4(this));
      AlertDialog dialog = this.builder.create();
      dialog.show();
   }

   public Object getChild(int groupPosition, int childPosition) {
      return ((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition);
   }

   public long getChildId(int groupPosition, int childPosition) {
      return (long)childPosition;
   }

   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow, null);
      View ibShow = null;
      if(childPosition == 0) {
         ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow1, null);
         if(isLastChild) {
            ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow, null);
         }
      } else if(isLastChild) {
         ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow3, null);
      } else {
         ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow2, null);
      }

      TextView time_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_time);
      TextView weight_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weight);
      TextView danwei_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weightdanwei);
      TextView percent_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_baifen);
      TextView weight_comparison_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weight_comparison_data);
      ImageView weighthistory_item_noteimgs = (ImageView)ibShow.findViewById(R.id.weighthistory_itemshow_noteimgs);
      RelativeLayout weight_comparison_rel = (RelativeLayout)ibShow.findViewById(R.id.weighthistory_itemshow_weight_comparison_rel);
      time_txt.setText((CharSequence)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(0));
      int unit_weight0 = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
      String weight_str = (String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(1);
      weight_txt.setText(Method.weightConvert2(weight_str, unit_weight0));
      danwei_txt.setText(Method.currentUser.getWeightUnit_String());
      if(((String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(3)).equals("0.0")) {
         percent_txt.setText("--");
      } else {
         percent_txt.setText(String.valueOf((String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(3)) + "%");
      }

      String thnotestr = (String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(5);
      if(!thnotestr.equals("000") && thnotestr != "000") {
         weighthistory_item_noteimgs.setVisibility(0);
      } else {
         weighthistory_item_noteimgs.setVisibility(8);
      }

      ibShow.setTag(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4));

      double start;
      // the comparison value is the weight of the entry that follows this one in weight_id_list_all
      for(int lashtime = 0; lashtime < this.history.weight_id_list_all.size(); ++lashtime) {
         if(((String)((ArrayList)this.history.weight_id_list_all.get(lashtime)).get(0)).equals(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4))) {
            if(lashtime + 1 == this.history.weight_id_list_all.size()) {
               AppsDeviceParameters.isUpdateCloud = false;
               this.history.weight_last = (String)((ArrayList)this.history.weight_id_list_all.get(lashtime)).get(1);
            } else {
               this.history.weight_last = (String)((ArrayList)this.history.weight_id_list_all.get(lashtime + 1)).get(1);
            }
         }
      }

      new StringBuilder(String.valueOf(weight_str)).toString();
      new StringBuilder(String.valueOf(this.history.weight_last)).toString();
      if(Double.parseDouble(weight_str) >= Double.parseDouble(this.history.weight_last)) {
         start = Double.parseDouble(weight_str) - Double.parseDouble(this.history.weight_last);
         weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison_1);
         weight_comparison_txt.setTextColor(-158616);
      } else {
         start = Double.parseDouble(this.history.weight_last) - Double.parseDouble(weight_str);
         weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison);
         weight_comparison_txt.setTextColor(-8867868);
      }

      weight_comparison_txt.setText(Method.weightConvert2(start + "", unit_weight0));
      if(weight_comparison_txt.getText().toString().equals("0.0") || weight_comparison_txt.getText().toString().equals("0:0.0")) {
         weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison_1);
         weight_comparison_txt.setTextColor(-158616);
      }

      this.history.delete_img = (ImageView)ibShow.findViewById(R.id.weight_delete_img);
      this.history.delete_img.setTag(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4));
      if(ActWeightHistory.showDeleteImg) {
         this.history.delete_img.setVisibility(0);
         this.history.delete_img.setOnClickListener(new ActWeightHistory$MyExpandableListAdapter$1(this));
      } else {
         this.history.delete_img.setVisibility(8);
      }

      ibShow.setOnClickListener(new ActWeightHistory$MyExpandableListAdapter$2(this, groupPosition, childPosition));
      return ibShow;
   }

   public int getChildrenCount(int groupPosition) {
      return ((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).size();
   }

   public Object getGroup(int groupPosition) {
      return this.history.datelist.get(groupPosition);
   }

   public int getGroupCount() {
      return this.history.datapro != null && this.history.datapro.size() > 0?this.history.datapro.size():0;
   }

   public long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      View ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_btview, null);
      TextView showtime = (TextView)ibShow.findViewById(R.id.weighthistory_btview_showtime);
      showtime.setText((CharSequence)this.history.datelist.get(groupPosition));
      return ibShow;
   }

   public boolean hasStableIds() {
      return true;
   }

   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }
}
