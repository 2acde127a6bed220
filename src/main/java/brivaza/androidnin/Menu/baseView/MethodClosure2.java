package brivaza.androidnin.Menu.baseView;

import android.content.DialogInterface;

class MethodClosure2 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
