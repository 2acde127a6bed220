package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

// 取消方法
class MeasureScaleManualInputClosure34 implements DialogInterface.OnClickListener {
	final Measure_Scale_ManualInput owner;

	MeasureScaleManualInputClosure34(Measure_Scale_ManualInput owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
