/*
 * Checks that the sign helper adds a sign equal to the lowercase hex MD5 of the Base64 of the
 * query text, both for a URL and for a list of name-value pairs. Any sign already present is
 * dropped before the new one is computed.
 */
package com.lanredor.libs.sign;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class LanreDorSignTest {

	/**
	 * The MD5 is taken over the Base64 bytes, not over the raw query. Each of the 16 digest bytes
	 * prints as two hex digits, giving 32 characters.
	 */
	private static String expectedSign(String query) throws Exception {
		byte[] b64 = Base64.getEncoder().encode(query.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(b64))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	@Test
	public void signsUrlAndReplacesAnExistingSign() throws Exception {
		String query = "page=2&lang=vi&q=Phim hay";
		String signed = LanreDorSign.LanreDorSign("http://host/api/movies?" + query);
		assertEquals("http://host/api/movies?" + query + "&sign=" + expectedSign(query), signed);
		// An old sign in the middle of the query gives the same result as none at all, so its
		// position does not matter.
		assertEquals(signed, LanreDorSign.LanreDorSign("http://host/api/movies?page=2&lang=vi&sign=old&q=Phim hay"));
	}

	@Test
	public void signsPairListTheSameWay() throws Exception {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("sign", "old"));
		pairs.add(new BasicNameValuePair("usr", "a@b.vn"));
		pairs.add(new BasicNameValuePair("pw", "secret"));
		LanreDorSign.LanreDorSign(pairs);
		assertEquals(3, pairs.size());
		// The sign pair keeps its place at index 0 and the list keeps its three pairs. Its value
		// is computed over the remaining pairs in order, joined by & and =.
		assertEquals(expectedSign("usr=a@b.vn&pw=secret"), pairs.get(0).getValue());
	}
}
