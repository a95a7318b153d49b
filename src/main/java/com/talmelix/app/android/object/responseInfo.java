/*
 * Pairs a response string with an integer error code, both set and read through plain accessors.
 * errorCode starts at 0 and response at null.
 */
package com.talmelix.app.android.object;

public class responseInfo 
{
	private String response;
	private int errorCode;
	
	public String getResponse()
	{
		return response;
	}
	
	public void setResponse(String _response)
	{
		response = _response;
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}
	
	public void setErrorCode(int _errorCode)
	{
		errorCode = _errorCode;
	}
}
