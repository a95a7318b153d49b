// Stand-in for the native subtitle decoder (its library cannot be had): returns the cue text as given
// and loads no native library.
package com.example.hdvdecoderandroid;

public class HDVDecoder {
	public static String decode(String text, int index, int movieId) {
		return text;
	}
}
