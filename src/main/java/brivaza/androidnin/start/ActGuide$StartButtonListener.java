package brivaza.androidnin.start;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.UserManagent.User_Login;

class ActGuide$StartButtonListener implements View.OnClickListener
{
	final ActGuide actGuide;

	ActGuide$StartButtonListener(ActGuide actGuide) {
		this.actGuide = actGuide;
	}

	@Override
	public void onClick(View v)
	{
		String debug = "actguide :startbutton click! " +
				AppsDeviceParameters.isWelcomePageDisplay + "   jumpto:" + actGuide.jumpTo;
		Intent intent = new Intent();

		String ispage = "T";
		if (actGuide.checkBox_homeGuid.isChecked())
			ispage = "F";

		if (Method.currentUser.getiHealthCloud() != null)
		{
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator db = new DataBaseOperator(actGuide);
			db.updateData(
					"TB_UserInfo",
					"iHealthCloud ="
							+ DatabaseUtils.sqlEscapeString(Method.currentUser.getiHealthCloud()),
					"isDisplayWelcome = '" + ispage + "'");
			db.close();
			AppsDeviceParameters.isUpdateCloud = true;

			Method.currentUser.setIsDisplayWelcome(AppsDeviceParameters.isWelcomePageDisplay);
			Method method = new Method(actGuide);
			method.saveCurrentUser(Method.currentUser);
		}

		if (actGuide.jumpTo.equals("menu"))// 进入主菜单
		{
			if (!actGuide.isFirstUser.equals("false"))
				AppsDeviceParameters.isFirstUser = true;
			intent.setClass(actGuide, ActMenu.class);
			intent.putExtra("backToGuide", false);
		} else
		{
			intent.setClass(actGuide, User_Login.class);
			intent.putExtra("backToGuide", true);
		}
		v.destroyDrawingCache();
		actGuide.clearAll();
		actGuide.jumpStop = true;
		actGuide.startActivity(intent);
		actGuide.finish();
	}
}
