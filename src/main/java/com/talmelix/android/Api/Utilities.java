/*
 * Holds the player's settings as process-wide mutable statics that any screen reads and writes
 * directly, with no persistence in this class. The font, key and device helpers only forward to
 * control.Utility.
 */
package com.talmelix.android.Api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.talmelix.app.android.control.Utility;

/**
 * The player's settings (subtitle size, colour, position and on/off, resume, volume) and the
 * font and key helpers, which are control.Utility's.
 */
public class Utilities {
	/**
	 * These statics start at Java defaults (0 and 0f) until some caller assigns them.
	 */
	public static float mBright;
	public static int mSizeSub;
	public static int mMaxVolume;
	public static int mVolume;
	public static String NameVitamio = "UseVitamio";
	/**
	 * NameVitamio is a plain key string; whether Vitamio is used is the separate flag USE_VITAMIO,
	 * which starts false.
	 */
	public static boolean USE_VITAMIO = false;
	/** 0 large, 1 medium, 2 small. */
	public static int mCaseSizeSub = 1;
	/** 0 white, 1 red, 2 blue. */
	public static int mColorSub = 0;
	/** 0 top, 1 middle, 2 bottom. */
	public static int mPosSub = 2;
	public static boolean mResume = true;
	public static boolean mOnSub = true;

	public static void setFontForTextView(Context context, TextView txtView) {
		// A null view is ignored. Otherwise the view gets the custom typeface built from the
		// uvncustom raw resource.
		if (txtView != null)
			txtView.setTypeface(fileStreamTypeface(context, com.mimenex.app.android.R.raw.uvncustom));
	}

	public static void setFontForButton(Context context, Button btn) {
		Utility.setFontForButton(context, btn);
	}

	public static Typeface fileStreamTypeface(Context context, int resource) {
		return Utility.fileStreamTypeface(context, resource);
	}

	/**
	 * Each key test returns whatever control.Utility decides for the given key code.
	 */
	public static boolean isKeySelect(int keyCode) { return Utility.isKeySelect(keyCode); }
	public static boolean isKeyBack(int keyCode) { return Utility.isKeyBack(keyCode); }
	public static boolean isKeyLeft(int keyCode) { return Utility.isKeyLeft(keyCode); }
	public static boolean isKeyRight(int keyCode) { return Utility.isKeyRight(keyCode); }
	public static boolean isKeyUp(int keyCode) { return Utility.isKeyUp(keyCode); }
	public static boolean isKeyDown(int keyCode) { return Utility.isKeyDown(keyCode); }

	public static boolean detectIsPhone(Activity activity) {
		return Utility.detectIsPhone(activity);
	}
}
