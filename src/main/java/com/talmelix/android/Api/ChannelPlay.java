/*
 * Holds one channel's ID, name, image link, and main and backup play links. Only the ID can change
 * after construction, through SetCurrentChannelTV.
 */
package com.talmelix.android.Api;

public class ChannelPlay 
{
	private int m_IDChannel;
	private String m_LinkPlay;
	private String m_LinkBackup;
	private String m_Name;
	private String m_LinkImage;

	/**
	 * The argument order differs from the field order: the name and image link come before the two
	 * play links.
	 */
	public ChannelPlay(int idChannel, String Name, String linkImage, String LinkPlay, String LinkBackup){
		this.m_IDChannel = idChannel;
		this.m_LinkPlay = LinkPlay;
		this.m_LinkBackup = LinkBackup;
		this.m_Name = Name;
		this.m_LinkImage = linkImage;
	}

	public void SetCurrentChannelTV(int channel){
		m_IDChannel = channel;
	}
	
	public int GetCurrentChannelTV(){
		return m_IDChannel;
	}
	
	public String GetLinkPlay(){
		return m_LinkPlay;
	}
	
	public String GetName(){
		return m_Name;
	}
	
	public String GetLinkImage(){
		return m_LinkImage;
	}
	
	public String GetLinkBackup(){
		return m_LinkBackup;
	}
}
