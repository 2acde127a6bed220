/*
 * Click handler that passes the clicked view and the trimmed text of ed_muscleUnit to the
 * activity's SetMuscleMassByWheel, so the call receives the unit label currently shown.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputMuscleMassClickListener
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputMuscleMassClickListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetMuscleMassByWheel(paramView, this.outer.ed_muscleUnit.getText().toString().trim());
  }
}
