/*
 * Builds copies of the activity's blood pressure results, converts their systolic and diastolic
 * values to the current user's pressure unit, and passes the list with the user's share addresses
 * to the activity's email-sharing method. It then closes the share popup. The activity's datalist
 * is only read. Each copy carries sys, dia, pulse, date and note, so converting the copies leaves
 * the originals unchanged.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;

class BpTestR9FrameActShareMailListener
  implements View.OnClickListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActShareMailListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    // The share addresses are looked up once per click from the current user's cloud account,
    // before the loop runs.
    String[] mails = Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.activity);
    List<Data_TB_BPMeasureResult> sharedlist = new ArrayList();
    for (int i = 0; i < this.activity.datalist.size(); i++)
    {
      String msg = i + " = " + ((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getSys() + "-" + "mmHg_BB";
      msg = i + " = " + ((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getDia() + "-" + "mmHg_BB";
      // The fresh record is filled instead of the list entry being edited, so the unit conversion
      // below never changes the values the activity keeps.
      Data_TB_BPMeasureResult s = new Data_TB_BPMeasureResult();
      s.setSys(((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getSys());
      s.setDia(((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getDia());
      s.setPulse(((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getPulse());
      s.setBpMeasureDate(((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getBpMeasureDate());
      s.setBpMeasureNote(((Data_TB_BPMeasureResult)this.activity.datalist.get(i)).getBpMeasureNote());
      
      msg = i + " = " + s.getSys() + "-" + "mmHg_B";
      msg = i + " = " + s.getDia() + "-" + "mmHg_B";
      msg = i + " unit = " + Method.currentUser.getBpUnit_int();
      // Unit code 0 keeps mmHg and passes the values through Method.mmghFloat2int; any other code
      // converts them with Method.Mmgh2Kpa.
      if (Method.currentUser.getBpUnit_int() == 0)
      {
        s.setSys(Method.mmghFloat2int(s.getSys()));
        s.setDia(Method.mmghFloat2int(s.getDia()));
        msg = i + " = " + s.getSys() + "-" + "mmHg_A";
        msg = i + " = " + s.getDia() + "-" + "mmHg_A";
      }
      else
      {
        s.setSys(Method.Mmgh2Kpa(s.getSys()));
        s.setDia(Method.Mmgh2Kpa(s.getDia()));
      }
      sharedlist.add(s);
    }
    // An empty datalist still reaches this call, with an empty list. The popup is dismissed only
    // after this call returns.
    this.activity.shareBPResulatTextByEmail(Method.currentUser.getiHealthCloud(), sharedlist, mails);
    if (this.activity.pop.isShowing()) {
      this.activity.pop.dismiss();
    }
  }
}
