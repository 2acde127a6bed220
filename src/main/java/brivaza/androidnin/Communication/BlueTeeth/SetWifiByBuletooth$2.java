package brivaza.androidnin.Communication.BlueTeeth;

import android.view.View;
import android.widget.AdapterView;

class SetWifiByBuletooth$2 implements AdapterView.OnItemSelectedListener {

	final SetWifiByBuletooth activity;

	SetWifiByBuletooth$2(SetWifiByBuletooth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.wifiType = (byte) position;
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {

	}
};
