/*
 * Keeps the shared AppsDeviceParameters.isWelcomePageDisplay flag opposite to the guide's check
 * box, setting it false when the box is ticked and true when it is cleared.
 */
package brivaza.androidnin.start;

import android.widget.CompoundButton;

class ActGuideCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ActGuide actGuide;

	ActGuideCheckedListener(ActGuide actGuide) {
		this.actGuide = actGuide;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String string = " isChecked = " + isChecked;
		if (isChecked)
			AppsDeviceParameters.isWelcomePageDisplay = false;
		else
			AppsDeviceParameters.isWelcomePageDisplay = true;
	}
}
