package brivaza.androidnin.Menu.Wt_Act;

class Measure_Scale_HSTest$6 implements Runnable {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$6(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Only "HS5" is closed here; other types do nothing. A null deviceType throws.
        if (this$0.deviceType.equals("HS5")) {
            this$0.hs5DeviceManager.closeConnection();
            this$0.hs5DeviceManager.closeUdpSocket();
        }
    }
}
