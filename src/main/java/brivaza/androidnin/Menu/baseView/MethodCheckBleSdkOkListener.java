/*
 * A dialog click listener whose onClick body is empty, so clicks trigger no work.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.DialogInterface;

class MethodCheckBleSdkOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
