/*
 * Immutable key and value pair: both strings are fixed by the constructor and only read back
 * through getters.
 */
package com.talmelix.app.android.object;

/**
 * A form field sent by JSONParser.sendValueToServer.
 */
public class KeyValueObj {
	private String mKey;
	private String mValue;

	public KeyValueObj(String key, String value) {
		mKey = key;
		mValue = value;
	}

	public String getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}
}
