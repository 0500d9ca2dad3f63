package data;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5 with the first 8 bytes of the key. The same key and text always give the same
 * result, so a stored password logs in again.
 */
public class DESAlgorithmNew {
	private static DESAlgorithmNew instance;

	public static synchronized DESAlgorithmNew getInstance() {
		if (instance == null) {
			instance = new DESAlgorithmNew();
		}
		return instance;
	}

	/**
	 * Encrypts the UTF-8 bytes of data and returns the cipher text as Base64 text bytes.
	 */
	public byte[] encode(String key, String data) throws UnsupportedEncodingException {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return HBase64.encode(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
