/*
 * A dialog click listener whose onClick does nothing with the dialog or the pressed button.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.DialogInterface;

class MethodCheckBlePhoneOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
