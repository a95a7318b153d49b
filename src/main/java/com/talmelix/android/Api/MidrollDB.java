/*
 * Holds a link with view-count, max-failure and frequency numbers from the constructor. The three
 * int fields are package-private, so code in the same package can change them.
 */
package com.talmelix.android.Api;

public class MidrollDB {
	private String mLink;
	int mCountView;
	int mMaxFaile;
	int mFrequency;

	public MidrollDB(String link, int countView, int maxFaile, int frequency) {
		mLink = link;
		mCountView = countView;
		mMaxFaile = maxFaile;
		mFrequency = frequency;
	}

	public String getLink() {
		return mLink;
	}

	public int getCountView() {
		return mCountView;
	}

	public int getMaxFaile() {
		return mMaxFaile;
	}

	public int getFrequency() {
		return mFrequency;
	}
}
