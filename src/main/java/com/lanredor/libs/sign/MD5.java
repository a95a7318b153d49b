/*
 * Hashes text to the 32-character lower-case hex MD5 of its UTF-8 bytes.
 */
package com.lanredor.libs.sign;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** Lower-case hex MD5 of the UTF-8 bytes of text. */
	public static String md5Text(String text)
	{
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number non-negative, and %032x pads it back to 32 digits, because
			// BigInteger drops leading zero bytes of the digest.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so the checked exception is rethrown unchecked
			// instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
