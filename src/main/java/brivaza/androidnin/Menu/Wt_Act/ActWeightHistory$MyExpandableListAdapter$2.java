package brivaza.androidnin.Menu.Wt_Act;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ActWeightHistory$MyExpandableListAdapter$2 implements android.view.View.OnClickListener
{
   final ActWeightHistory$MyExpandableListAdapter adapter;
   private final int groupPosition;
   private final int childPosition;

   ActWeightHistory$MyExpandableListAdapter$2(ActWeightHistory$MyExpandableListAdapter adapter, int groupPosition, int childPosition)
   {
      this.adapter = adapter;
      this.childPosition = childPosition;
      this.groupPosition = groupPosition;
   }

   public void onClick(View view)
   {
      if(!ActWeightHistory.showDeleteImg) {
         Intent intent = new Intent();
         intent.setClass(this.adapter.history, ManualInput_Scale_Result.class);
         intent.putExtra("hs_fromActivity", 17);
         intent.putExtra("dataId", (String)view.getTag());
         ((ArrayList)this.adapter.history.datapro.get(this.adapter.history.datelist.get(this.groupPosition))).get(this.childPosition);
         this.adapter.history.jumpStop = true;
         this.adapter.history.startActivity(intent);
         this.adapter.history.finish();
      }

   }
}
