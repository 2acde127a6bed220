/*
 * Background runnable that packs the guest form into four bytes (user number, height in cm,
 * athlete flag, male flag) and tries to open the guest measure connection. On success it posts 400
 * to connectingDelayHandler, which dismisses the HS5 dialog; on failure it sends arg1 113 to
 * handler.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.os.Message;

import brivaza.androidnin.Menu.baseView.Method;

class Measure_Scale_HSTest$5 implements Runnable {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$5(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        byte fistUser = (byte) Integer.parseInt(this$0.line2txt.getText().toString().trim());
        String guestHeight = this$0.line3txt.getText().toString().trim();
        // Heights containing "cm" take the first space-separated token, so "170 cm" gives 170;
        // other text is cut at the first '' and converted from feet.
        byte[] guestInfo = new byte[]{fistUser, (byte) (guestHeight.contains("cm") ? Integer.parseInt(guestHeight.split(" ")[0]) : (int) Method.getHeightFromFeetToCm(guestHeight.split("''")[0])), (byte) (this$0.ckAthlethYes.isChecked() ? 1 : 0), (byte) (this$0.ckMale.isChecked() ? 1 : 0)};
        boolean isCreateGuestConnection = false;
        // up to three attempts to open the guest measure connection
        int attempt = 0;
        while (attempt < 3) {
            isCreateGuestConnection = this$0.hs5DeviceManager.createMeasureConnection((byte) 102, guestInfo);
            if (!isCreateGuestConnection) {
                attempt++;
            } else {
                break;
            }
        }
        if (isCreateGuestConnection) {
            this$0.connectingDelayHandler.sendEmptyMessage(400);
            return;
        }
        Message msg = this$0.handler.obtainMessage();
        msg.arg1 = 113;
        this$0.handler.sendMessage(msg);
    }
}
