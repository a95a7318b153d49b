// Stand-in for the Google IMA ads SDK: an ad request.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
	private String adTagUrl;
	private AdDisplayContainer container;

	public void setAdTagUrl(String url) {
		adTagUrl = url;
	}

	public String getAdTagUrl() {
		return adTagUrl;
	}

	public void setAdDisplayContainer(AdDisplayContainer container) {
		this.container = container;
	}
}
