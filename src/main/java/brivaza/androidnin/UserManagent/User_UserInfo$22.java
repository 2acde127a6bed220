/*
 * Click handler for the daily-activity dialog. It maps the checked option to a level of 1, 2 or 3,
 * updates the label, saves the level to TB_UserInfo for the current user's iHealthCloud, mirrors
 * it into Method.currentUser, and closes the database before dismissing the dialog.
 */
package brivaza.androidnin.UserManagent;

import android.database.DatabaseUtils;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;

class User_UserInfo$22
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$22(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
    // The options are checked in order: Sedentary is 1, Active is 2 and veryActive is 3. If none
    // is checked, changeTypeAct keeps its previous value and the label is left unchanged, but that
    // value is still saved.
    if (this.this$0.Sedentary.isChecked()) {
      this.this$0.changeTypeAct = 1;
      this.this$0.daliyActivity.setText(R.string.userinfo_sedentary_tittle);
    } else if (this.this$0.Active.isChecked()) {
      this.this$0.changeTypeAct = 2;
      this.this$0.daliyActivity.setText(R.string.userinfo_active_tittle);
    } else if (this.this$0.veryActive.isChecked()) {
      this.this$0.changeTypeAct = 3;
      this.this$0.daliyActivity.setText(R.string.userinfo_very_active_tittle);
    }
    DataBaseOperator dbUtil = new DataBaseOperator(this.this$0);
		// sqlEscapeString wraps the id in single quotes and escapes any quotes inside it, so the
		// id is compared as a string literal.
		String where = "iHealthCloud= " + DatabaseUtils.sqlEscapeString(String.valueOf(Method.currentUser.getiHealthCloud()));
		String tempStr = "dailyActivity=" + this.this$0.changeTypeAct;//运动强度
		dbUtil.updateData("TB_UserInfo", where, tempStr);
		// The in-memory current user is updated as well, so it matches the saved row without
		// reading it back from the database.
		Method.currentUser.setDailyActivity(this.this$0.changeTypeAct);
		// The raw database handle is closed and set to null before the helper's own close is
		// called.
		if (dbUtil.myDataBase!=null&&dbUtil.myDataBase.isOpen()) {
			dbUtil.myDataBase.close();
			dbUtil.myDataBase=null;
		}
		
		dbUtil.close();
		
		// The dialog is dismissed only after the save and the cleanup have finished.
		this.this$0.userInfoDialog.dismiss();
  }
}
