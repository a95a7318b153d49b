package com.talmelix.android.Api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the user stopped in a movie: the episode last played and the position in each episode,
 * kept in SharedPreferences under the movie code.
 */
public class RecordMovie {
	private final SharedPreferences mPrefs;
	private final String mMovieCode;
	private int mCurEp = 1;
	private int mCurSeek;

	public RecordMovie(Context context, String movieCode) {
		mPrefs = context.getSharedPreferences("RecordMovie", Context.MODE_PRIVATE);
		// A null code becomes "", so every movie without a code shares the same keys.
		mMovieCode = movieCode == null ? "" : movieCode;
	}

	public String getMovieCode() {
		return mMovieCode;
	}

	/** Loads the episode last played (1 when none was recorded). */
	public void getRecordMovie() {
		// Keys are "<code>.curEp" and "<code>.seek.<ep>", for example "m12.seek.3".
		mCurEp = mPrefs.getInt(mMovieCode + ".curEp", 1);
	}

	/** Loads the position saved for the episode, which becomes the record's episode. */
	public void getSeekRecordMovie(int ep) {
		mCurEp = ep;
		// The position is 0 when nothing was saved for this episode.
		mCurSeek = mPrefs.getInt(mMovieCode + ".seek." + ep, 0);
	}

	public int getCurEp() {
		return mCurEp;
	}

	public void setCurEp(int ep) {
		mCurEp = ep;
	}

	public int getCurSeek() {
		return mCurSeek;
	}

	public void setSeekEp(int ep, int ms) {
		// commit writes synchronously on the calling thread. mCurSeek is left unchanged.
		mPrefs.edit().putInt(mMovieCode + ".seek." + ep, ms).commit();
	}

	/** Saves the episode last played. */
	public void setRecordMovie() {
		// Writes mCurEp as last set by setCurEp or by a get method.
		mPrefs.edit().putInt(mMovieCode + ".curEp", mCurEp).commit();
	}
}
