// Stand-in for the Google IMA ads SDK: where an ad would be shown.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.Collection;

public class AdDisplayContainer {
	private VideoAdPlayer player;
	private ViewGroup adContainer;
	private Collection<CompanionAdSlot> companionSlots;

	public void setPlayer(VideoAdPlayer player) {
		this.player = player;
	}

	public void setAdContainer(ViewGroup container) {
		adContainer = container;
	}

	public void setCompanionSlots(Collection<CompanionAdSlot> slots) {
		companionSlots = slots;
	}
}
