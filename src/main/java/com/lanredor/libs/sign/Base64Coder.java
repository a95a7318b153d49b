package com.lanredor.libs.sign;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Coder {

	/** Standard Base64 of the UTF-8 bytes of text, with padding and no line breaks. */
	public static String encodeString(String text)
	{
		// UTF-8 is fixed, so the result does not depend on the device's default charset.
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
