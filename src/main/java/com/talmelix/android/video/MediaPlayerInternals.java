/*
 * Calls MediaPlayer methods by name through reflection, so they are reached only when the runtime
 * class exposes them as public methods. Each helper swallows lookup, access and invocation
 * failures and returns null or false instead.
 */
package com.talmelix.android.video;

import android.media.MediaPlayer;
import android.media.Metadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaPlayerInternals {

	public static Metadata getMetadata(MediaPlayer mp, boolean update_only, boolean apply_filter) {
		Metadata metadata = null;
		try {
			// getMethod searches only public methods of the runtime class and its superclasses;
			// when none matches, metadata stays null.
			Method getMetadata = mp.getClass().getMethod("getMetadata", boolean.class, boolean.class);
			metadata = (Metadata) getMetadata.invoke(mp, update_only, apply_filter);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return metadata;
	}

	public static boolean suspend(MediaPlayer mp) {
		boolean ret = false;
		try {
			Method suspend = mp.getClass().getMethod("suspend");
			// The result is unboxed to a primitive, so the invoked method must return a boolean
			// value.
			ret = (Boolean) suspend.invoke(mp);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return ret;
	}

	public static boolean resume(MediaPlayer mp) {
		boolean ret = false;
		try {
			Method resume = mp.getClass().getMethod("resume");
			ret = (Boolean) resume.invoke(mp);
		} catch (NoSuchMethodException e) {
			// do nothing
		} catch (IllegalAccessException e) {
			// do nothing
		} catch (InvocationTargetException e) {
			// do nothing
		}
		return ret;
	}
}
