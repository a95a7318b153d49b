// Stand-in for the Google IMA ads SDK: never delivered, since no ad is ever found.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
	AdsManager getAdsManager();
}
