/*
 * Forwards a click on the view to activity.SetTimeByWheel, but only while activity.isClickAble is
 * true; otherwise the click does nothing.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

/**
 * 手动输入 测量日期的滚回天数按钮点击事件
 * 
 */
class MeasureScaleManualInputTimeClickListener implements View.OnClickListener {
	final Measure_Scale_ManualInput activity;

	MeasureScaleManualInputTimeClickListener(Measure_Scale_ManualInput mainActivity) {
		activity=mainActivity;
	}

	public void onClick(View v) {
		if (activity.isClickAble)
			activity.SetTimeByWheel(v);
	}
}
