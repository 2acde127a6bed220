/*
 * Forwards a click on the bone-mass control to the input screen's SetBonemassByWheel, along with
 * the trimmed text of the bone-mass unit label.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputBoneMassClickListener
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputBoneMassClickListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetBonemassByWheel(paramView, this.outer.ed_bonemassUnit.getText().toString().trim());
  }
}
