package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class ActWeightHistory$MyExpandableListAdapter$3 implements android.content.DialogInterface.OnClickListener
{
   final ActWeightHistory$MyExpandableListAdapter adapter;

   ActWeightHistory$MyExpandableListAdapter$3(ActWeightHistory$MyExpandableListAdapter adapter)
   {
      this.adapter = adapter;
   }

   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
      this.adapter.deleteDealWith();
   }
}
