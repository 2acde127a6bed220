/*
 * Background thread that owns a Bluetooth socket's streams and turns the raw bytes into frames.
 * run blocks on reads of up to 256 bytes and pushes every byte into a queue. It then keeps pulling
 * complete frames, each starting with 0xA0 followed by a length byte, and hands each new frame to
 * btNotify, which receives callbacks through addUsbNotify. sendData writes on the caller's thread.
 * When the stream ends or a read fails, the device is removed from DeviceManager's connected map
 * and the thread exits.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.logging.reporter.CrashLogReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Queue;

import brivaza.androidnin.device.DeviceManager;

public class Hs3RwThread extends Thread {

    private static final String TAG = "Hs3RwThread";

    private BluetoothDevice mDevice = null;
    private BluetoothSocket mSocket = null;

    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;

    /**
     * FIFO of received bytes not yet framed; it uses a raw type, so elements are cast back to Byte
     * when removed.
     */
    private Queue readDataQueue = new LinkedList<>();
    /**
     * Set once a header byte has been removed, so the next pass reads the length byte instead of
     * searching for a header again.
     */
    private boolean isHead = false;

    /**
     * Sequence byte of the last delivered frame; it starts at 0, so a first frame with sequence 0
     * is treated as already received.
     */
    private int lastSequenceId;
    private byte[] readBuffer;

    private byte[] mReadBuffer;
    private int mReadBufferLen;
    private BtNotify btNotify;
    private DeviceManager deviceManager;

    public Hs3RwThread(BluetoothDevice device, BluetoothSocket socket) throws IOException {
        mDevice = device;
        mSocket = socket;
        mInputStream = mSocket.getInputStream();
        mOutputStream = mSocket.getOutputStream();
        mReadBuffer = new byte[256];
        btNotify = new BtNotifyImpl();
        deviceManager = DeviceManager.getInstance();

    }

    /**
     * Builds an uppercase two-digit hex string of the first len bytes; for example {0x0A, 0xFF}
     * gives "0AFF".
     */
    private String Bytes2HexString(byte[] b, int len) {
        String ret = "";
        String hex;
        for (int i = 0; i < len; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }

        return ret;

    }

    /**
     * After queueing the bytes, calls isFullCommand until a pass leaves the queue size unchanged,
     * so several frames that arrive in one read are all extracted; a pass that finds only an
     * incomplete frame removes nothing and ends the loop.
     */
    private void addReadUsbData(byte[] data, int len) {

        for (int i = 0; i < len; i++) {
            readDataQueue.offer(data[i]);
        }

        int sizeBefore;
        do {
            sizeBefore = readDataQueue.size();
            isFullCommand();
        } while (readDataQueue.size() != sizeBefore);
    }

    // 从接收队列中取出一条完整指令
    private void isFullCommand() {
        // Fewer than six queued bytes ends the pass without consuming anything, even when a header
        // was already taken.
        if (readDataQueue.size() < 6) {// 最简单的指令为：a0 02 xx xx xx xx
            CrashLogReporter.debug(TAG, "没有收全指令");
            return;
        }
        // 首先从串口中找到包头
        if (0xa0 == ((Byte) readDataQueue.peek() & 0xFF)) {
            isHead = true;
            readDataQueue.poll();
        }
        // 找到包头，再确定数据是否收全
        if (isHead) {
            // The header is already removed here, so the head of the queue is the length byte; a
            // length of 3 gives cmdLen 6, which is the header plus five polled bytes (the length
            // byte, three counted bytes and one trailing byte).
            int len = ((Byte) readDataQueue.peek() & 0xFF);
            int cmdLen = len + 3;
            // Waits until the length byte, the len counted bytes and the trailing byte are all
            // queued, for example 5 bytes when len is 3; isHead stays set until then.
            if (readDataQueue.size() < len + 2) {
                CrashLogReporter.debug(TAG, "这条指令没有收全");
                return;
            }

            Byte temp;

            byte[] cmd = new byte[cmdLen];
            cmd[0] = (byte) 0xa0;
            for (int i = 1; i < cmdLen; i++) {
                temp = (Byte) readDataQueue.poll();
                if (temp != null) {
                    cmd[i] = temp;
                }
            }

            // 取cmdID
            if (cmd.length > 3) {
                // Byte 3 is the sequence field; a frame that repeats the previous sequence has
                // already been removed from the queue and is simply not delivered.
                int sequenceId = cmd[3] & 0xff;
                if(lastSequenceId == sequenceId){
                    CrashLogReporter.debug(TAG, "这条指令已经收到了");
                    return;
                }else {
                    lastSequenceId = sequenceId;
                    readBuffer = new byte[cmd.length];
                    for (int i = 0; i < cmd.length; i++) {
                        readBuffer[i] = cmd[i];
                    }
                    String readStr = "收到了数据:" + Bytes2HexString(readBuffer, readBuffer.length);
                    isHead = false;

                    // Delivers the sequence byte, a constant 0 and the whole frame including its
                    // 0xA0 header.
                    btNotify.haveNewData(readBuffer[3] & 0xff,0,readBuffer);
                }
            }

        } else {
            // 不是包头，丢弃该字节
            readDataQueue.poll();
        }
    }

    public void addUsbNotify(BtDataCallback msg) {
        btNotify.attach(msg);
    }

    /**
     * Closing the socket makes the blocked read in run throw, which ends that loop through its
     * IOException path.
     */
    public void close() {
        try {
            mInputStream.close();
            mOutputStream.close();
            mSocket.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        // read returns -1 at end of stream; turning that into an IOException gives end-of-stream
        // and read failure one exit path.
        for (;;) {
            try {
                mReadBufferLen = mInputStream.read(mReadBuffer);
                if (mReadBufferLen < 0) {
                    throw new IOException("closed");
                }
                if (mReadBufferLen > 0) {
                    addReadUsbData(mReadBuffer, mReadBufferLen);
                }
            } catch (IOException ex) {
                // The map key is the device's MAC address with its colons stripped.
                deviceManager.mapHs3Connected.remove(mDevice.getAddress().replace(":", ""));
                ex.printStackTrace();
                return;
            }
        }
    }

    /**
     * Runs on the calling thread, not this one; an IOException is only printed, so the caller gets
     * no signal of failure.
     */
    public void sendData(byte[] data) {
        try {
            String sendData = "写入:" + Bytes2HexString(data, data.length);
            mOutputStream.write(data);
            mOutputStream.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
