/*
 * Holds an advert's link, source and duration in public fields set by the constructor.
 */
package com.talmelix.android.Api;

public class Adver{
	public String m_Link;
	public String m_Source;
	public int m_timeDuration;
	public Adver(String Link, String Source, int timeDuration) {
		this.m_Link = Link;
		this.m_Source = Source;
		this.m_timeDuration = timeDuration;
	}
}
