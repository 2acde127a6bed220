/*
 * A dialog click listener that ignores the click, taking no action on the dialog or the button.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.DialogInterface;

class MethodCheckBleSamsungSdkOkListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
