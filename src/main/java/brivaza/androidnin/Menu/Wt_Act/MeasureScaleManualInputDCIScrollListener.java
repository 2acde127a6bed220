/*
 * Tracks wheel scrolling for Measure_Scale_ManualInput: the shared timeScrolled flag is set true
 * when an attached wheel starts scrolling and false when it stops, with no other effect.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

/**
 * 手动输入，测量日期数据的实时监听器
 * 
 */
class MeasureScaleManualInputDCIScrollListener implements OnWheelScrollListener {

	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputDCIScrollListener(Measure_Scale_ManualInput mainActivity) {
		activity=mainActivity;
	}

	public void onScrollingFinished(WheelView wv) {
		activity. timeScrolled = false;
	}

	public void onScrollingStarted(WheelView wv) {
		activity.timeScrolled = true;
	}

}
