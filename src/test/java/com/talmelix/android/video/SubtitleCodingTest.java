/*
 * Tests the RC4 helper by a round trip, then the subtitle parser. An encoded file is decoded with
 * a key and its cues are looked up by time in milliseconds. A plain SRT file is parsed with no key
 * and searched from a given cue index.
 */
package com.talmelix.android.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talmelix.android.Api.RC4;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Subtitle files come hex-encoded and RC4-encrypted. */
public class SubtitleCodingTest {
	/**
	 * Each call builds a new cipher, so the keystream starts from the beginning. RC4 XORs data
	 * with that keystream, so feeding the output back in with the same key restores the input.
	 */
	private static byte[] rc4(String key, byte[] data) {
		RC4 rc4 = new RC4();
		rc4.engineInitDecrypt(key.getBytes(StandardCharsets.US_ASCII));
		return rc4.crypt(data);
	}

	@Test
	public void rc4DecryptsWhatItEncrypted() {
		byte[] encrypted = rc4("Key", "Plaintext".getBytes(StandardCharsets.US_ASCII));
		assertArrayEquals(new byte[] { (byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3 }, encrypted);
		assertArrayEquals("Plaintext".getBytes(StandardCharsets.US_ASCII), rc4("Key", encrypted));
	}

	@Test
	public void encodedSubtitleParsesToItsCues() throws Exception {
		TitleData data = new TitleData();
		data.setRawData(new String(Files.readAllBytes(Paths.get("stubs/files/2003.en.rc4")), StandardCharsets.US_ASCII));
		// The key is the tail of the catalogue's hash "7f3a9c21e8b04d65" after mask 0 + 4 characters.
		data.parseValue("9c21e8b04d65");
		assertEquals("Hello.", data.getTitleOnTime(2000));
		// 4500 ms falls between two cues, so the lookup gives an empty string rather than the
		// nearest cue.
		assertEquals("", data.getTitleOnTime(4500));
		assertEquals("How are you?", data.getTitleOnTime(6000));
		assertEquals("Goodbye.", data.getTitleOnTime(12000));
	}

	@Test
	public void cueBeforeTheHintIsFoundBackward() throws Exception {
		// After a seek back, the search starts from the last cue's index.
		TitleData data = new TitleData(new String(Files.readAllBytes(Paths.get("stubs/files/2003.vi.srt")), StandardCharsets.UTF_8));
		// With a null key the SRT text is read as it stands; readable Vietnamese cues come out of
		// it.
		data.parseValue(null);
		// The hint index 2 lies after the 2000 ms cue, so the search has to step back to find it.
		assertEquals("Xin chào.", data.getNextTitleOnTime(2, 2000));
		assertEquals("Bạn khỏe không?", data.getNextTitleOnTime(2, 6000));
	}
}
