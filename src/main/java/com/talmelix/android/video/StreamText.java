/*
 * Splits a string into lines on '\n' with a cursor that readLine moves past each line and its
 * terminator, returning null once the text is used up.
 */
package com.talmelix.android.video;

public class StreamText{
	String mData;
	int mPos;
	
	public StreamText()
	{
		mData = "";
		mPos = 0;
	}
	
	public StreamText(String data)
	{
		mData = data;
		mPos = 0;
	}
	
	public String readLine()
	{
		String line = null;
		if(mPos >= mData.length()) return null;
		line="";
		while(mPos < mData.length() && mData.charAt(mPos)!= '\n')
		{
			line = line + mData.charAt(mPos++);
		}
		
		mPos++;
		return line;
	}
}
