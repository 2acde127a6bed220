/*
 * Handler callback that turns messages from the measuring screen's background work into UI
 * changes. arg1 110 shows a live weight, 115 and 116 open and close the progress dialog, 118 and
 * 119 end the screen, and what 4096 and 4097 show and hide the HS5 connecting dialog. Each test is
 * a separate if, so one message can trigger more than one branch.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidNin1.Start.R;

import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.Menu.baseView.Method;

class Measure_Scale_HSTest$2 implements Handler.Callback {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$2(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 110) {
            // msg.obj must be a Float in kilograms; it is formatted as "<value> kg(s)", normalised
            // by getWeightfromSTorLBtoKG, then converted to the user's unit index for the label.
            String choisedeWeightStr = Method.getWeightfromSTorLBtoKG(((Float) msg.obj) + " kg(s)");
            String convertedWeightStr = Method.weightConvert3(choisedeWeightStr, Method.currentUser.getWeightUnit_int());
            // For unit index 0 the dial gets the value converted with index 1; any other index
            // uses the user's own.
            if (Method.currentUser.getWeightUnit_int() == 0) {
                Measure_Scale_HSTest.watchControl.setValue(Float.parseFloat(Method.weightConvert2(choisedeWeightStr, 1)));
            } else {
                Measure_Scale_HSTest.watchControl.setValue(Float.parseFloat(Method.weightConvert2(choisedeWeightStr, Method.currentUser.getWeightUnit_int())));
            }
            this$0.txt_val.setText(convertedWeightStr + Method.currentUser.getWeightUnit_String());
        }
        if (msg.arg1 == 115) {
            this$0.initProDia();
        }
        if (msg.arg1 == 116 && this$0.proDia != null && this$0.proDia.isShowing()) {
            this$0.proDia.dismiss();
        }
        if (msg.arg1 == 118) {
            this$0.ondestroy();
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this$0, this$0.getResources().getString(R.string.scalemeasure_measure_receivedata_timeout1), 1).show();
            this$0.jumpStop = true;
            this$0.finish();
        }
        // msg.obj must be a String here; the follow-up task runs on a Timer thread 2000 ms later,
        // after ondestroy has already run.
        if (msg.arg1 == 119) {
            this$0.jumpStop = true;
            String maxWeightStr = (String) msg.obj;
            this$0.ondestroy();
            final Intent intent = new Intent();
            new Timer().schedule(new Measure_Scale_HSTest$2$1(this, intent, maxWeightStr), 2000);
        }
        if (msg.what == 4096) {
            this$0.connectingHS5Dia = new ProgressDialog(this$0);
            this$0.connectingHS5Dia.setTitle(R.string.hsconnect);
            this$0.connectingHS5Dia.setMessage(this$0.getResources().getString(R.string.hsconnectmsg));
            this$0.connectingHS5Dia.setCancelable(false);
            this$0.connectingHS5Dia.show();
        }
        if (msg.what == 4097 && this$0.connectingHS5Dia != null && this$0.connectingHS5Dia.isShowing()) {
            this$0.connectingHS5Dia.dismiss();
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }


}
