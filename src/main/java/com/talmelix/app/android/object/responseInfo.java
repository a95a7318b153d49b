package com.talmelix.app.android.object;

/**
 * Pairs a response body with an error code. errorCode defaults to 0 if it is never set.
 */
public class responseInfo 
{
	private String response;
	private int errorCode;
	
	public String getresponse()
	{
		return response;
	}
	
	public void setresponse(String _response)
	{
		response = _response;
	}
	
	public int geterrorCode()
	{
		return errorCode;
	}
	
	public void seterrorCode(int _errorCode)
	{
		errorCode = _errorCode;
	}
}
