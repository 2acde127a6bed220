/*
 * Popup button that starts taking a photo with the camera, then closes the popup if still showing.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

class PickCameraClickListener implements android.view.View.OnClickListener {
	final User_UserInfo outer;
	PickCameraClickListener(User_UserInfo uui) {
		this.outer = uui;
	}
	
	public void onClick(View v) {
		outer.pickPhotoFromCamera();
		if(outer.pop.isShowing()){
    		outer.pop.dismiss();    	
    	}
	}
}
