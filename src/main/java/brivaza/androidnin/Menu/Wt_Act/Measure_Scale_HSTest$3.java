/*
 * Main-thread handler that creates and dismisses the HS3 and HS5 connecting progress dialogs
 * according to msg.what codes posted from timers and worker threads. 399 and 401 each build a new
 * non-cancelable dialog and store it in the activity field. The dismiss codes act only when that
 * field is non-null and the dialog is showing, so a dismiss arriving before its show is ignored;
 * unknown codes do nothing.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import androidNin1.Start.R;

class Measure_Scale_HSTest$3 extends Handler {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$3(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 398:
                if (this$0.connectingHS3Dia != null && this$0.connectingHS3Dia.isShowing()) {
                    this$0.connectingHS3Dia.dismiss();
                    return;
                }
                return;
            case 399:
                // A fresh dialog replaces the stored one each time, so later dismiss codes reach
                // only the newest.
                this$0.connectingHS3Dia = new ProgressDialog(this$0);
                this$0.connectingHS3Dia.setTitle(R.string.hsconnect);
                this$0.connectingHS3Dia.setMessage(this$0.getResources().getString(R.string.hsconnectmsg));
                this$0.connectingHS3Dia.setCancelable(false);
                this$0.connectingHS3Dia.show();
                return;
            case 401:
                this$0.connectingHS5Dia = new ProgressDialog(this$0);
                this$0.connectingHS5Dia.setTitle(R.string.hsconnect);
                this$0.connectingHS5Dia.setMessage(this$0.getResources().getString(R.string.hsconnectmsg));
                this$0.connectingHS5Dia.setCancelable(false);
                this$0.connectingHS5Dia.show();
                return;
            case 501:
                if (this$0.connectingHS5Dia != null && this$0.connectingHS5Dia.isShowing()) {
                    this$0.connectingHS5Dia.dismiss();
                    return;
                }
                return;
            case 502:
                // userNumber must be numeric; Integer.parseInt drops leading zeros, so "03" shows
                // as 3, and a non-number throws here on the main thread.
                this$0.tv_user.setText(this$0.getResources().getString(R.string.scale_user_post) + " " + Integer.parseInt(this$0.userNumber));
                if (this$0.connectingHS5Dia != null && this$0.connectingHS5Dia.isShowing()) {
                    this$0.connectingHS5Dia.dismiss();
                }
                return;
            case 400:
                if (this$0.connectingHS5Dia != null && this$0.connectingHS5Dia.isShowing()) {
                    this$0.connectingHS5Dia.dismiss();
                    return;
                }
                return;
            case 404:
                // 404 dismisses the dialog first, then shows the HS5 connection error alert.
                if (this$0.connectingHS5Dia != null && this$0.connectingHS5Dia.isShowing()) {
                    this$0.connectingHS5Dia.dismiss();
                }
                this$0.showHS5ConnectWrongAlert();
                return;
            default:
                return;
        }
    }
}
