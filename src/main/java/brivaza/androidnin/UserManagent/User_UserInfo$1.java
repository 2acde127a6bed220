/*
 * Handler that turns result codes in msg.what into user feedback on the enclosing User_UserInfo
 * screen. Almost every branch first dismisses the progress dialog proDia if it is showing and
 * clears is_change_pwd, then reports the outcome through dialogShow, dialogShow1, dialogShow2 or a
 * Toast. Two codes also change screen state: 100 puts the screen into edit mode and 200 reloads
 * the view and leaves edit mode. For codes 203, 204, 211 and 500, the is_change_pwd flag decides
 * whether dialogShow or dialogShow1 is used.
 */
package brivaza.androidnin.UserManagent;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidNin1.Start.R;

class User_UserInfo$1
  extends Handler
{
  /**
   * Enclosing User_UserInfo instance, whose dialogs, flags and views every branch reads and
   * writes.
   */
  final User_UserInfo this$0;

  User_UserInfo$1(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void handleMessage(Message msg)
  {
    // Any code without its own case falls to default, which shows the same sync-failed text as
    // codes 0, 214, 215, 299 and 404.
    switch (msg.what)
    {
    default: 
      // The null check covers the case where proDia was never created, and isShowing keeps a
      // hidden dialog from being dismissed again.
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      // The flag is cleared so that the next result message is handled as an ordinary one and not
      // as a password change.
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 0: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 214: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 215: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 201: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_register_dialog_emailimg_2));
      
      break;
    case 202: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_register2_next_toast_2));
      
      break;
    case 203: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      // The flag is read by this if and then cleared before dialogShow1 runs, so dialogShow1 sees
      // is_change_pwd as false.
      if (this.this$0.is_change_pwd)
      {
        this.this$0.is_change_pwd = false;
        this.this$0.dialogShow1(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      else
      {
        this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      break;
    case 204: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      // This pairing is the reverse of 203 and 211: dialogShow is used when the flag was set and
      // dialogShow1 otherwise.
      if (this.this$0.is_change_pwd)
      {
        this.this$0.is_change_pwd = false;
        this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      else
      {
        this.this$0.dialogShow1(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      break;
    case 211: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd)
      {
        this.this$0.is_change_pwd = false;
        this.this$0.dialogShow1(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      else
      {
        this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_login_loginin_dia_msg));
      }
      break;
    case 902: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_login_signin_toast_5));
      
      break;
    case 901: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      // Unlike the other branches, this one shows a transient Toast instead of a dialog; a
      // duration of 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.this$0, R.string.user_login_signin_toast_6, 0).show();
      
      break;
    case 205: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      // Codes 205, 206, 207 and 209 each route their text through dialogShow2.
      this.this$0.dialogShow2(this.this$0.getResources().getString(R.string.user_login_signin_toast_205));
      
      break;
    case 206: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow2(this.this$0.getResources().getString(R.string.user_login_signin_toast_2));
      
      break;
    case 207: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow2(this.this$0.getResources().getString(R.string.user_login_signin_toast_3));
      
      break;
    case 209: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow2(this.this$0.getResources().getString(R.string.user_login_signin_toast_209));
      
      break;
    case 299: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 200: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      // On upload success the screen is rebuilt by loadView, and edit mode ends when isEditIng is
      // cleared.
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_upload_data_successfully));
      this.this$0.loadView();
      this.this$0.isEditIng = false;
      
      break;
    case 222: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_upload_data_failed));
      
      break;
    // This branch leaves is_change_pwd untouched. It switches to editing by changing the button
    // caption and title, building the edit view, and setting both isCancel and isEditIng.
    case 100: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_successfully));
      this.this$0.btn_Edit.setText(R.string.user_userinfo_titleRightBtnName_1);
      // Long button captions get a smaller font
      if (this.this$0.getResources().getString(R.string.user_userinfo_titleRightBtnName_1).length() > 7) {
        // For example, an 8-character caption gets 10sp here, while a caption of 7 or fewer
        // characters gets 13sp.
        this.this$0.btn_Edit.setTextSize(10.0F);
      } else {
        this.this$0.btn_Edit.setTextSize(13.0F);
      }
      this.this$0.txt_title.setText(R.string.user_userinfo_titletext1);
      this.this$0.setEditCurrentUserView();
      this.this$0.isCancel = true;
      this.this$0.isEditIng = true;
      break;
    case 404: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      
      break;
    case 500: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      // With the flag set, dialogShow is used; without it, dialogShow1 is used.
      if (this.this$0.is_change_pwd)
      {
        this.this$0.is_change_pwd = false;
        this.this$0.dialogShow(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      }
      else
      {
        this.this$0.dialogShow1(this.this$0.getResources().getString(R.string.user_userinfo_toast_sync_failed));
      }
      break;
    case 999: 
      if ((this.this$0.proDia != null) && (this.this$0.proDia.isShowing())) {
        this.this$0.proDia.dismiss();
      }
      if (this.this$0.is_change_pwd) {
        this.this$0.is_change_pwd = false;
      }
      // This code shows the connect_failed text instead of the sync-failed text.
      this.this$0.dialogShow(this.this$0.getResources().getString(R.string.connect_failed));
      
      break;
    }
    // Runs after every branch, including default.
    super.handleMessage(msg);
  }
}
