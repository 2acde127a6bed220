/*
 * Periodic check that closes the scale socket and marks the scale info as stale when the socket
 * reports that it is not connected; the next send then opens a new socket.
 */
package brivaza.androidnin.Communication.Cloud;

import java.util.TimerTask;

class ScaleWiFiCommCheckTask extends TimerTask {
    final ScaleWiFiComm comm;
    ScaleWiFiCommCheckTask(ScaleWiFiComm comm) {
        this.comm = comm;
    }
    public void run() {

        if (!comm.udpSocket.isConnected()) {
            comm.udpSocket.close();
            comm.isIdpsInfoReady = false;
        }
    }
}
