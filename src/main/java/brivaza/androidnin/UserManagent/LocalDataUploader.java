/*
 * Task that, when run, uploads the activity's current userInfo through localDataToCloud.
 */
package brivaza.androidnin.UserManagent;

class LocalDataUploader implements Runnable {
	final User_UserInfo outer;
	
	LocalDataUploader(User_UserInfo uui) {
		this.outer = uui;
	}

	@Override
	public void run() {
		outer.localDataToCloud(outer.userInfo);
	}

}
