/*
 * Encrypts a byte array with XXTEA. The bytes become little-endian 32-bit words, each round mixes
 * every word with its neighbours and one key word, and the words are turned back into bytes of the
 * same length.
 */
package brivaza.androidnin.Communication.BlueTeeth;

/**
 * XXTEA (Corrected Block TEA) 加密：数据与密钥按小端序转成32位字，数据至少8字节且为4的倍数，密钥16字节
 */
public class XXTEA {

	private static final int DELTA = 0x9E3779B9;

	public static byte[] encrypt(byte[] data, byte[] key) {
		int[] v = toIntArray(data);
		int[] k = toIntArray(key);
		int n = v.length;
		int z = v[n - 1];
		int y;
		int sum = 0;
		// The round count falls as the block grows: 2 words give 32 rounds, 4 words give 19.
		for (int rounds = 6 + 52 / n; rounds > 0; rounds--) {
			sum += DELTA;
			int e = (sum >>> 2) & 3;
			for (int p = 0; p < n; p++) {
				y = v[(p + 1) % n];
				// k[(p & 3) ^ e] reads key words 0 to 3, so the key needs 16 bytes.
				z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
			}
		}
		return toByteArray(v);
	}

	private static int[] toIntArray(byte[] data) {
		int[] result = new int[data.length / 4];
		for (int i = 0; i < data.length; i++) {
			// Little-endian: bytes 01 02 03 04 form 0x04030201. Each index i / 4 must fit in the
			// array, so the input length has to be a multiple of 4.
			result[i / 4] |= (data[i] & 0xFF) << ((i % 4) * 8);
		}
		return result;
	}

	private static byte[] toByteArray(int[] data) {
		byte[] result = new byte[data.length * 4];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) (data[i / 4] >>> ((i % 4) * 8));
		}
		return result;
	}
}
