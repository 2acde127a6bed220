/*
 * Passes each received command to every attached callback, in the order they were attached.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把收到的指令分发给每个监听者
 */
public class BtNotifyImpl implements BtNotify {

	/**
	 * Copy-on-write, so a callback attached during a dispatch doesn't break the loop. Nothing
	 * removes callbacks, and a callback attached twice runs twice.
	 */
	private CopyOnWriteArrayList<BtDataCallback> callbacks = new CopyOnWriteArrayList<BtDataCallback>();

	public void attach(BtDataCallback callback) {
		callbacks.add(callback);
	}

	public void haveNewData(int messageId, int seq, byte[] dat) {
		for (BtDataCallback callback : callbacks) {
			callback.haveNewData(messageId, seq, dat);
		}
	}
}
