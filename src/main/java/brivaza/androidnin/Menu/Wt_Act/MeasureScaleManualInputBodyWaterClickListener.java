/*
 * Forwards a click on the body-water control to the input screen's SetBodyWaterByWheel and passes
 * along the view that was clicked.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputBodyWaterClickListener
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputBodyWaterClickListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetBodyWaterByWheel(paramView);
  }
}
