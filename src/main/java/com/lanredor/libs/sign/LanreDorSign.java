/*
 * Signs request parameters held in a URL query string or a NameValuePair list. The parameters are
 * joined as "name=value&...", leaving out any existing sign. The text from
 * Base64Coder.encodeString is passed to MD5.md5Text, and the digest is added as the sign
 * parameter.
 */
package com.lanredor.libs.sign;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LanreDorSign {
		
	/**
	 * Returns the URL unchanged if it has no '?' or starts with one. Only a sign preceded by '&'
	 * is stripped, so "a?x=1&sign=z&y=2" becomes "a?x=1&y=2&sign=" plus the digest of "x=1&y=2".
	 */
	public static String LanreDorSign(String linkUrl)
	{		
		int index = linkUrl.indexOf('?');
		if(index <= 0)				
			return linkUrl;
		
		String aparam = linkUrl.substring(index+1);
		String param = "";
		int indexSign = aparam.indexOf("&sign=");
		if(indexSign >= 0){
			param = aparam.substring(0, indexSign);
			// indexSign points at the '&' of "&sign=", so the search starts one past it to find
			// the next parameter.
			int indexSign2 = aparam.indexOf('&', indexSign + 1);
			if(indexSign2 >= 0)
				param += aparam.substring(indexSign2);
		} 
		else
			param = aparam;
		
		String link = linkUrl.substring(0, index+1);
		String sign = MD5.md5Text(Base64Coder.encodeString(param));		
		linkUrl = link + param + "&sign=" + sign;
		
		return linkUrl;
	}
	
	/**
	 * Joins the non-sign pairs in list order, without encoding, and changes the given list itself.
	 * The last "sign" pair seen is replaced in place, otherwise one is appended, and an empty list
	 * is still signed.
	 */
	public static ArrayList<NameValuePair> LanreDorSign(ArrayList<NameValuePair> nameValuePairs)
	{
		String param = "";		
		
		int indexSign = -1;
		if(nameValuePairs.size() > 0)
		{
			// first non-sign pair is written without a leading '&'
			int i = 0;
			for(; i<nameValuePairs.size(); i++)
			{	
				NameValuePair pair = nameValuePairs.get(i);
				if(pair.getName().equals("sign"))
					indexSign = i;
				else { 
					param += pair.getName();
					param += "=";
					param += pair.getValue();
					// Advance past the written pair, because break skips the loop's own increment.
					i++;
					break;
				}
			}
			
			for(; i<nameValuePairs.size(); i++)
			{				
				NameValuePair pair = nameValuePairs.get(i);
				if(pair.getName().equals("sign"))
					indexSign = i;
				else {
					param += "&";
					param += pair.getName();
					param += "=";
					param += pair.getValue();
				}
			}							
		}
		
		String sign = MD5.md5Text(Base64Coder.encodeString(param));		
		if(indexSign >=0)
			nameValuePairs.set(indexSign, new BasicNameValuePair("sign", sign));
		else
			nameValuePairs.add(new BasicNameValuePair("sign", sign));
		return nameValuePairs;
	}
	
	public static List<NameValuePair> LanreDorSign(List<NameValuePair> nameValuePairs)
	{
		String param = "";		
		int indexSign = -1;
		if(nameValuePairs.size() > 0)
		{
			// first non-sign pair is written without a leading '&'
			int i = 0;
			for(; i<nameValuePairs.size(); i++)
			{	
				NameValuePair pair = nameValuePairs.get(i);
				if(pair.getName().equals("sign"))
					indexSign = i;
				else { 
					param += pair.getName();
					param += "=";
					param += pair.getValue();
					i++;
					break;
				}
			}
			
			for(; i<nameValuePairs.size(); i++)
			{				
				NameValuePair pair = nameValuePairs.get(i);
				if(pair.getName().equals("sign"))
					indexSign = i;
				else {
					param += "&";
					param += pair.getName();
					param += "=";
					param += pair.getValue();
				}
			}							
		}		
		String sign = MD5.md5Text(Base64Coder.encodeString(param));		
		if(indexSign >=0)
			nameValuePairs.set(indexSign, new BasicNameValuePair("sign", sign));
		else
			nameValuePairs.add(new BasicNameValuePair("sign", sign));
		return nameValuePairs;
	}

}
