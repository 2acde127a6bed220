/*
 * Runnable that, when run, calls processData on the User_Register_PageThree it was built with.
 */
package brivaza.androidnin.UserManagent;

class UserRegisterPageThreeProcessDataRunnable implements Runnable {
  UserRegisterPageThreeProcessDataRunnable(User_Register_PageThree pageThree) {
      this$0 = pageThree;
    }

    public void run() {
      this$0.processData();
    }
 final User_Register_PageThree this$0;
}
