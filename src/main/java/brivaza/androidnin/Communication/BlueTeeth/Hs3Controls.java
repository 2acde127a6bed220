/*
 * Wraps an already-opened Bluetooth device and socket. connectDevice starts an Hs3RwThread that
 * reads the socket and builds an Hs3Comm on top of it. createChannel and syncTime only forward to
 * that Hs3Comm, so connectDevice must have returned true before either is called.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;

/**
 *
 * 连接设备的创建管理类
 */
public class Hs3Controls {
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;

    private Context mContext;
    private Hs3RwThread mHs3RwThread;
    private Hs3Comm comm;
    public Hs3Controls(BluetoothDevice device, BluetoothSocket socket, Context context) {
        mDevice = device;
        mSocket = socket;
        mContext = context;
    }

    /**
     * Returns false when setup throws an IOException, for example when the thread cannot get the
     * socket streams; in that case comm stays unset.
     */
    public boolean connectDevice() {
        try {
            mHs3RwThread = new Hs3RwThread(mDevice, mSocket);
            mHs3RwThread.start();
            comm = new Hs3Comm(mHs3RwThread, mContext, mDevice);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public void createChannel() {
        comm.createChannel();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void syncTime() {
        comm.syncTime();
    }

}
