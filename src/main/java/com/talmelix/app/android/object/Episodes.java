package com.talmelix.app.android.object;

/**
 * One episode of a movie: its code is sent as {movie_code} when the episode is played.
 */
public class Episodes {
	private String mCode;

	/**
	 * The code is stored as given, null included, with no check.
	 */
	public void setCode(String code) {
		mCode = code;
	}

	public String getCode() {
		return mCode;
	}
}
