/*
 * Click listener that adds an empty row to the email list and then resizes the list view.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

class User_UserInfo$20
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$20(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
	  // The new empty string becomes a blank row once the adapter is notified and reattached.
	  this.this$0.text.add("");
	  this.this$0.adapter_edit.notifyDataSetChanged();
	  this.this$0.email_list_view.setAdapter(this.this$0.adapter_edit);
	  // The height is recomputed after the row is added so that the list view grows to show it.
	  this.this$0.setListViewHeight(this.this$0.email_list_view);
  }
}
