/*
 * Popup button that starts choosing a photo from the gallery and then closes the popup when it is
 * showing.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

class PickGalleryClickListener implements android.view.View.OnClickListener {
   final User_UserInfo outer;
   PickGalleryClickListener(User_UserInfo uui) {
	   this.outer = uui;
   }
   public void onClick(View v) {
	   outer.pickPhotoFromGallery();
	   if(outer.pop.isShowing()){
			outer.pop.dismiss(); 		
		}
   }        
}
