package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class ActWeightHistory$MyExpandableListAdapter$1 implements android.view.View.OnClickListener {
   final ActWeightHistory$MyExpandableListAdapter adapter;

   ActWeightHistory$MyExpandableListAdapter$1(ActWeightHistory$MyExpandableListAdapter adapter) {
      this.adapter = adapter;
   }

   public void onClick(View view) {
      if(view.getTag() != null) {
         this.adapter.history.vTag = view.getTag() + "";
         this.adapter.deleteDialog();
      }

   }
}
