package brivaza.androidnin.Menu.baseView;

import android.content.DialogInterface;

class MethodClosure implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
