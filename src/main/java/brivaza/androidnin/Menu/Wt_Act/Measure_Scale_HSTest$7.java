/*
 * Background runnable that registers the current app user on the HS5 scale in the slot picked from
 * the wheel, then opens a measure connection for it. It clamps age and height, calls
 * createNewUser, then retries createMeasureConnection up to five times. Results return as 502 or
 * 400 on connectingDelayHandler, plus arg1 113 on handler whenever no connection was made.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.Menu.baseView.Method;

class Measure_Scale_HSTest$7 implements Runnable {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$7(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {

        int temp1 = 0;
        int currentUserSn = 0;
        byte[] cloudSerialNumOfUseBytes = null;
        boolean isNewUserCreated = false;
        int age = 0;
        int height = 0;
        boolean success = false;
        // forUseList holds the free slot numbers as strings; isClick indexes this copy and must be
        // below its size.
        String[] unUseNumbers = new String[this$0.hs5DeviceManager.forUseList.size()];
        for (int i = 0; i < this$0.hs5DeviceManager.forUseList.size(); i++) {
            unUseNumbers[i] = (String) this$0.hs5DeviceManager.forUseList.get(i);
        }
        this$0.userNumber = unUseNumbers[this$0.isClick].trim();
        // List slots are one-based and the device id zero-based: "3" gives 2.
        byte rcuid = (byte) (Integer.parseInt(unUseNumbers[this$0.isClick].trim()) - 1);
        currentUserSn = Method.setCurrentUser(new Method(this$0).readCurrentUser().getiHealthCloud(), this$0).getCloudSerialNumber();
        // Big-endian split of the cloud serial: 0x01020304 becomes {1, 2, 3, 4}.
        cloudSerialNumOfUseBytes = new byte[]{(byte) ((-16777216 & currentUserSn) >> 24), (byte) ((16711680 & currentUserSn) >> 16), (byte) ((65280 & currentUserSn) >> 8), (byte) (currentUserSn & 255)};
        Date date = Calendar.getInstance().getTime();
        // Only the first four characters of the birthday, the year, are compared; a difference of
        // 3 is raised to 7 and 120 lowered to 99.
        temp1 = Integer.parseInt(new SimpleDateFormat("yyyy").format(date)) - Integer.parseInt(Method.currentUser.getBirthDay().substring(0, 4));
        if (temp1 > 100) {
            age = 99;
        } else if (temp1 < 6) {
            age = 7;
        } else {
            age = temp1;
        }
        // Height is held in 81..219: 230 becomes 219 and 80 becomes 81.
        if (Method.currentUser.getHeight() > 220) {
            height = 219;
        } else if (Method.currentUser.getHeight() <= 80) {
            height = 81;
        } else {
            height = Method.currentUser.getHeight();
        }
        // abs(sex - 1) swaps 0 and 1.
        isNewUserCreated = this$0.hs5DeviceManager.createNewUser(rcuid, cloudSerialNumOfUseBytes, (byte) age, (byte) height, (byte) Method.currentUser.getIsAthlete(), (byte) Math.abs(Method.currentUser.getSex() - 1), (byte) 0);
        if (isNewUserCreated) {
            int attempt = 0;
            while (attempt < 5) {
                success = this$0.hs5DeviceManager.createMeasureConnection(rcuid, cloudSerialNumOfUseBytes);
                if (!success) {
                    attempt++;
                } else {
                    break;
                }
            }
            // 502 is sent once the user exists even if every connection attempt failed; the check
            // below reports that case.
            this$0.connectingDelayHandler.sendEmptyMessage(502);
        } else {
            this$0.connectingDelayHandler.sendEmptyMessage(400);
        }
        // Also true when createNewUser failed, since success then stays false.
        if (!success) {
            Message message = this$0.handler.obtainMessage();
            message.arg1 = 113;
            this$0.handler.sendMessage(message);
        }
    }

}
