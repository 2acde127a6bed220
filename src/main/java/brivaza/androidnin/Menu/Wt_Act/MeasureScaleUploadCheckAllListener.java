/*
 * Mirrors the select-all box onto all five record checkboxes: checking it checks check1 to check5,
 * and unchecking it clears them all. Hidden boxes are set too, but saveData only reads boxes whose
 * index has a record.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.widget.CompoundButton;

class MeasureScaleUploadCheckAllListener
	implements CompoundButton.OnCheckedChangeListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadCheckAllListener(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked == true)
		{
			activity.check1.setChecked(true);
			activity.check2.setChecked(true);
			activity.check3.setChecked(true);
			activity.check4.setChecked(true);
			activity.check5.setChecked(true);
		}
		else
		{
			activity.check1.setChecked(false);
			activity.check2.setChecked(false);
			activity.check3.setChecked(false);
			activity.check4.setChecked(false);
			activity.check5.setChecked(false);
		}
	}
}
