package com.talmelix.android.Api;

/** The RC4 stream cipher: subtitle files come RC4-encrypted (and hex-encoded). */
public class RC4 {
	private final int[] mState = new int[256];
	private int mI, mJ;

	/**
	 * Encrypting and decrypting set up the same state, because RC4 XORs with the same key stream
	 * both ways.
	 */
	public void engineInitEncrypt(byte[] key) {
		init(key);
	}

	public void engineInitDecrypt(byte[] key) {
		init(key);
	}

	private void init(byte[] key) {
		for (int i = 0; i < 256; i++)
			mState[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			// & 0xFF makes key bytes unsigned (0..255). An empty key throws ArithmeticException on
			// i % 0.
			j = (j + mState[i] + (key[i % key.length] & 0xFF)) & 0xFF;
			swap(i, j);
		}
		// Resetting the counters makes each init start the key stream from its beginning.
		mI = mJ = 0;
	}

	private void swap(int a, int b) {
		int t = mState[a];
		mState[a] = mState[b];
		mState[b] = t;
	}

	/** XORs the data with the key stream; the same call encrypts and decrypts. */
	public byte[] crypt(byte[] in) {
		byte[] out = new byte[in.length];
		for (int k = 0; k < in.length; k++) {
			// The state carries over between calls, so two crypt calls give the same result as one
			// call on the joined data.
			mI = (mI + 1) & 0xFF;
			mJ = (mJ + mState[mI]) & 0xFF;
			swap(mI, mJ);
			out[k] = (byte) (in[k] ^ mState[(mState[mI] + mState[mJ]) & 0xFF]);
		}
		return out;
	}
}
