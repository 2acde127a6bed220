/*
 * Thread that posts 4096 for the HS5 connecting dialog shown by Measure_Scale_HSTest$2, then runs
 * connectDevice followed by linkHs5.
 */
package brivaza.androidnin.Menu.Wt_Act;

class Measure_Scale_HSTest$24 extends Thread {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$24(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this$0.handler.sendEmptyMessage(4096);
        this$0.hs5DeviceManager.connectDevice();
        this$0.hs5DeviceManager.linkHs5();
    }
}
