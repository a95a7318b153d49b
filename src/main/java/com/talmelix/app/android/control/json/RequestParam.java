/*
 * Names the request parameters the app sends to the server, and each value must match the name the
 * server expects.
 */
package com.talmelix.app.android.control.json;

public class RequestParam {

	public static final String CONSTANT_APP_VERSION_NAME = "versionName";
	public static final String CONSTANT_APP_VERSION_CODE = "versionCode";
	
	public static final String CONSTANT_PAGE = "page";
	public static final String CONSTANT_SORT = "order_by";	
	public static final String CONSTANT_LANGUAGE = "lang";
	public static final String CONSTANT_FORMAT = "format";
	public static final String CONSTANT_CODE = "code";	
	
	public static final String CONSTANT_CARD_TYPE = "cardtype";
	/**
	 * This constant and CONSTANT_CODE are both "code", so a request that carries both sends that
	 * key twice.
	 */
	public static final String CONSTANT_CARD_PIN = "code";
	public static final String CONSTANT_CARD_SERIES = "ser";
	
	public static final String CONSTANT_USER_NAME = "usr";
	public static final String CONSTANT_PASSWORD = "pw";
	public static final String CONSTANT_EMAIL = "email";
	public static final String CONSTANT_ADDRESS = "add";
	public static final String CONSTANT_PHONE = "tel";
	public static final String CONSTANT_FULLNAME = "name";
	public static final String CONSTANT_CITY = "city";
	
	public static final String CONSTANT_PRICE = "price";
}
