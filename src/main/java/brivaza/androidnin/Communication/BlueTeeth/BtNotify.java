/*
 * A listener registry for the link: callbacks are attached, and each received command is pushed to
 * them through haveNewData.
 */
package brivaza.androidnin.Communication.BlueTeeth;

/**
 * 底层链接的监听队列
 */
public interface BtNotify {
	void attach(BtDataCallback callback);

	void haveNewData(int messageId, int seq, byte[] dat);
}
