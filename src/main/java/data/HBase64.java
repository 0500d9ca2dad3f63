package data;

import android.util.Base64;

/**
 * Standard Base64, used to keep byte blocks as text.
 */
public class HBase64 {
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.NO_WRAP);
	}
}
