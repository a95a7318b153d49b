/*
 * Checked exception that can carry a reason message.
 */
package com.talmelix.android.Api;

public class CryptoException extends Exception 
{	  	  
	public CryptoException() { }

	public CryptoException(String reason) {
		super(reason);
	}
}
