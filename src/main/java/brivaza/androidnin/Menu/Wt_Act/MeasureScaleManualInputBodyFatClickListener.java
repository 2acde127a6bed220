/*
 * Forwards a click on the body-fat control to the input screen's SetBodyFatByWheel and passes
 * along the view that was clicked.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputBodyFatClickListener
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputBodyFatClickListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetBodyFatByWheel(paramView);
  }
}
