/*
 * Runs on its own thread for one scanned Bluetooth device. If the activity's scan map has no entry
 * for the device yet, it records the device, makes it the current device and asks the BLE service
 * to connect to it.
 */
package brivaza.androidnin.start;

import android.bluetooth.BluetoothDevice;

import brivaza.androidnin.Menu.baseView.Method;

class ActMenu$1$1 extends Thread {
    final ActMenu$1 outer;
    private final BluetoothDevice device;

    ActMenu$1$1(ActMenu$1 outer, BluetoothDevice device) {
        super();
        this.outer = outer;
        this.device = device;
    }

    public void run() {
        // connect only to devices not seen before in this scan
        if(null == this.outer.this$0.mapScanDevice.get(this.device.getAddress().replace(":", ""))) {
            String mapLog = "放到map里～～" + this.device.getAddress().replace(":", "");
            this.outer.this$0.mapScanDevice.put(this.device.getAddress().replace(":", ""), this.device);
            String mac = Method.currentUser.getCloudUserMac();
            String macLog = "user am mac : " + mac;
            this.outer.this$0.myDevice = this.device;
            this.outer.this$0.deviceManager.getBleService().connect(this.device, true);
        }

    }
}
