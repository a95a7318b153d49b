// Stand-in for the Google IMA ads SDK: the player an ad is played on.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
	void pauseAd();

	void resumeAd();
}
