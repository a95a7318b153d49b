// Stand-in for the Google IMA ads SDK: a companion ad slot.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class CompanionAdSlot {
	private ViewGroup container;
	private int width, height;

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
