// Stand-in for the Google IMA ads SDK: the loader answers every request with "no ad" to its error listeners.
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
	public interface AdsLoadedListener {
		void onAdsManagerLoaded(AdsManagerLoadedEvent event);
	}

	private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<AdErrorEvent.AdErrorListener>();

	public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
		errorListeners.add(listener);
	}

	public void addAdsLoadedListener(AdsLoadedListener listener) {
	}

	public void removeAdsLoadedListener(AdsLoadedListener listener) {
	}

	public void contentComplete() {
	}

	public void requestAds(AdsRequest request) {
		AdErrorEvent noAd = new AdErrorEvent("no ad for " + request.getAdTagUrl());
		// Errors arrive within requestAds here; the IMA SDK reports asynchronously.
		for (AdErrorEvent.AdErrorListener l : new ArrayList<AdErrorEvent.AdErrorListener>(errorListeners))
			l.onAdError(noAd);
	}
}
