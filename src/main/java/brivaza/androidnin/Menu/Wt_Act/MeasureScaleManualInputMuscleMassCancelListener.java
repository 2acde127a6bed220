/*
 * Dialog button handler that only dismisses its dialog, so ed_muscle and the three unit labels on
 * Measure_Scale_ManualInput keep their previous values.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class MeasureScaleManualInputMuscleMassCancelListener
  implements DialogInterface.OnClickListener
{
  final Measure_Scale_ManualInput outer;

  MeasureScaleManualInputMuscleMassCancelListener(Measure_Scale_ManualInput paramMeasure_Scale_ManualInput)
  {
    this.outer = paramMeasure_Scale_ManualInput;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
