// Stand-in for the Google IMA ads SDK: the ad manager interface.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
	void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

	void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

	void addAdEventListener(AdEvent.AdEventListener listener);

	void removeAdEventListener(AdEvent.AdEventListener listener);

	void init();

	void start();

	void destroy();
}
