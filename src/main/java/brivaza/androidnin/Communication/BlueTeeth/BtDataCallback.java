/*
 * Receives one complete command from the link: its message id, a sequence or state value, and the
 * raw bytes.
 */
package brivaza.androidnin.Communication.BlueTeeth;

/**
 * 收到一条完整指令时的回调：指令编码、状态、整条指令
 */
public interface BtDataCallback {
	void haveNewData(int messageId, int seq, byte[] dat);
}
