// Stand-in for the Google IMA ads SDK: an ad event and its types.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
	enum AdEventType {
		LOADED, STARTED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED
	}

	interface AdEventListener {
		void onAdEvent(AdEvent event);
	}

	AdEventType getType();
}
