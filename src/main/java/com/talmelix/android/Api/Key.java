package com.talmelix.android.Api;

import java.io.Serializable;

/**
 * Extending Serializable makes every implementation serializable.
 */
public interface Key extends Serializable {

	public final static long serialVersionUID = 6603384152749567654L;
	  
	byte[] getEncoded();
	String getAlgorithm();

	/**
	* Returns the name of the primary encoding format of this key, or null
	* if this key does not support encoding.
	*/

	String getFormat();
	
}
