package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputClosure8
  implements View.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputClosure8(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(View paramView)
  {
    this.outer.SetDCIByWheel(paramView);
  }
}
