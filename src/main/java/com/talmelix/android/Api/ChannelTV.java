/*
 * Holds a TV channel's ID, name and image link, all set once by the constructor.
 */
package com.talmelix.android.Api;

public class ChannelTV
{
	private int m_ID;
	private String m_Name;
	private String m_LinkImage;
	
	public ChannelTV(int ID, String Name, String linkImage){
		m_ID = ID;
		m_Name = Name;
		m_LinkImage = linkImage;
	}
	
	public int GetID(){
		return m_ID;
	}
	
	public String GetName(){
		return m_Name;
	}
	
	public String GetLinkImage(){
		return m_LinkImage;
	}
}
