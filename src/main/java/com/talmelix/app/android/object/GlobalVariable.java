/*
 * Mutable static fields shared across the app: UI settings, poster size, language, preferences, a
 * JSON parser, an image loader and Context and Activity references. Nothing here sets them except
 * mNumberColumn, mTypeFace, mResponseError and NUMBER_ITEM_FIX, and nothing guards concurrent
 * access. Values other than those start as 0 or null until assigned.
 */
package com.talmelix.app.android.object;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.talmelix.app.android.control.imageloader.ImageLoader;
import com.talmelix.app.android.control.json.JSONParser;

public class GlobalVariable {
	public static int mNumberColumn=3;
	
	public static Typeface mTypeFace = null;
	public static JSONParser json;
	public static String mResponseError = null;
	
	public static int mLanguage;
	public static SharedPreferences shared;
	
	public static int mWidthPoster;
	public static int mHeightPoster;
	
	public static Context context;
	
	/**
	 * A static Activity reference outlives its screen unless it is reassigned or cleared.
	 */
	public static Activity mActivity;

	public static ImageLoader imageLoader;

	public static int NUMBER_ITEM_FIX = 3;
}
