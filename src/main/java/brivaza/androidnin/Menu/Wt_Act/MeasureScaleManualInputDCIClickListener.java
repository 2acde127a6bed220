/*
 * Click handler that passes the clicked view straight to the activity's SetDCIByWheel; unlike the
 * date click handler, it does not check isClickAble first.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputDCIClickListener
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputDCIClickListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetDCIByWheel(paramView);
  }
}
