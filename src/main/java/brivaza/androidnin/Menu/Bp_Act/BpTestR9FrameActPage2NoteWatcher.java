/*
 * Saves the note as the user types. On each text change it writes edit2's text and a fresh TS to
 * the TB_BPMeasureResult row whose bpDataID equals the activity's dataId. It then copies the same
 * text into the matching datalist entry and closes the activity's shared operator.
 * AppsDeviceParameters.isUpdateCloud is set to false while this runs and back to true at the end.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.text.Editable;
import android.text.TextWatcher;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class BpTestR9FrameActPage2NoteWatcher
  implements TextWatcher
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActPage2NoteWatcher(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable s) {}
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    AppsDeviceParameters.isUpdateCloud = false;
    DataBaseOperator operator = BpTest_R9Frame_Act.oPerator;
    // single quotes are doubled so the note stays a valid SQL literal
    boolean isUpdate = operator.updateData("TB_BPMeasureResult", "bpDataID= '" + BpTest_R9Frame_Act.dataId + "'", "bpMeasureNote='" + this.activity.edit2.getText().toString().replace("'", "''") + "', " + "TS" + "='" + Method.getTS() + "'");
    // curIndex is clamped to the ends of the list: with 5 entries, 7 edits entry 4 and -1 edits
    // entry 0. Otherwise curIndex itself is used.
    if (this.activity.curIndex > this.activity.datalist.size() - 1)
    {
      Data_TB_BPMeasureResult d1 = (Data_TB_BPMeasureResult)this.activity.datalist.get(this.activity.datalist.size() - 1);
      d1.setBpMeasureNote(this.activity.edit2.getText().toString());
      this.activity.datalist.set(this.activity.datalist.size() - 1, d1);
    }
    else if (this.activity.curIndex < 0)
    {
      Data_TB_BPMeasureResult d1 = (Data_TB_BPMeasureResult)this.activity.datalist.get(0);
      d1.setBpMeasureNote(this.activity.edit2.getText().toString());
      this.activity.datalist.set(0, d1);
    }
    else
    {
      Data_TB_BPMeasureResult d1 = (Data_TB_BPMeasureResult)this.activity.datalist.get(this.activity.curIndex);
      d1.setBpMeasureNote(this.activity.edit2.getText().toString());
      this.activity.datalist.set(this.activity.curIndex, d1);
    }
    String msg = this.activity.curIndex + "==" + isUpdate + "==" + this.activity.edit2.getText().toString();
    // This operator is the static one held by the activity, so it is closed here after every text
    // change.
    operator.close();
    AppsDeviceParameters.isUpdateCloud = true;
  }
}
