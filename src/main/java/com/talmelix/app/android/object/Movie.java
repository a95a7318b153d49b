/*
 * Holds one movie's listing data and downloads its thumbnail bitmap from the URL in mThumbnail.
 * LoadImage and LoadImage(w, h) block the caller and retry up to three times, while
 * LoadImageThread makes one attempt on a new thread. Each loader writes mBitmap only when decoding
 * succeeds and leaves it unchanged otherwise. mStatusLoadedView and its constants are only stored
 * for callers; the loaders never change them.
 */
package com.talmelix.app.android.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Movie 
{
	/**
	 * Starts at STATUS_INIT, and only setStatusLoadedView changes it.
	 */
	private int mStatusLoadedView = STATUS_INIT;
	
	public static final int STATUS_INIT = 0;  // not loaded image
	public static final int STATUS_LOADING = 1; // loading image
	public static final int STATUS_FINISH = 2; // loaded image
	
	public void LoadImage() {
		// loading, up to three attempts
		for (int i = 0; ; i ++) {
			try {
				URL aURL = new URL(mThumbnail);
	    		URLConnection conn = aURL.openConnection();
	        	InputStream is = conn.getInputStream();
	        	Bitmap bmp = BitmapFactory.decodeStream(is);
	        	
	    		if (bmp != null) {
	        		mBitmap = bmp;
	        		break;
	    		}
			} catch (Exception e) {
				System.out.println("load poster failed:");
			}
			if (i >= 2)
				break;
		}
	}
	
	public void setStatusLoadedView(int statusLoadView) {
		mStatusLoadedView = statusLoadView;
	}
	
	public int getStatusLoadedView() {
		return mStatusLoadedView;
	}

	public void LoadImage(int w, int h) {
		// loading, up to three attempts
		for (int i = 0; ; i ++) {
			try {
				URL aURL = new URL(mThumbnail);
	    		URLConnection conn = aURL.openConnection();
	        	InputStream is = conn.getInputStream();
	        	Bitmap bmp = BitmapFactory.decodeStream(is);
	        	
	    		if (bmp != null) {
	    			// Scaling happens after the full image is decoded, with filtering off. A
	    			// non-positive w or h throws inside the try, so all three attempts fail and
	    			// mBitmap keeps its old value.
	    			bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
	        		mBitmap = bmp;
	        		break;
	    		}
			} catch (Exception e) {
				System.out.println("load poster failed:");
			}
			if (i >= 2)
				break;
		}
	}
	
	public void LoadImageThread(final int w, final int h) {
		// There is no retry and no callback, so the caller sees the result only by reading
		// getThumbnailBitmap after the thread has finished.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					URL aURL = new URL(mThumbnail);
		    		URLConnection conn = aURL.openConnection();
		        	InputStream is = conn.getInputStream();
		        	Bitmap bmp = BitmapFactory.decodeStream(is);
		        	
		    		if (bmp != null) {
		    			bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
		        		mBitmap = bmp;
		    		}
				} catch (Exception e) {
					System.out.println("load poster failed:");
				}
			}
		};
		t.start();
	}
	
	public void setMovieRating(double Rating)
	{
		mRating = Rating;
	}
	
	public double getMovieRating()
	{
		return mRating;
	}
	
	public void setMovieCode(String code) {
		mCode = code;
	}
	
	public String getMovieCode() {
		return mCode;
	}
	
	public void setMovieThumbnail(String thumbnail)
	{
		mThumbnail = thumbnail;
	}
	
	public String getMovieThumbnail()
	{
		return mThumbnail;
	}
	
	public void setStatus3D(boolean is3D)
	{
		mIs3D = is3D;
	}
	
	public boolean getStatus3D()
	{
		return mIs3D;
	}
	
	public void setStatusFree(boolean isFree)
	{
		mIsFree = isFree;
	}
	
	public boolean getStatusFree()
	{
		return mIsFree;
	}
	
	public void setMovieName(String name)
	{
		mMovieName = name;
	}
	
	public String getMovieName()
	{
		return mMovieName;
	}
	
	public void setThumbnailDrawable(Drawable drawable)
	{
		mDrawable = drawable;
	}

	public Drawable getThumbnailDrawable()
	{
		return mDrawable;
	}
	
	public void setThumbnailBitmap(Bitmap bm)
	{
		mBitmap = bm;
	}

	public Bitmap getThumbnailBitmap()
	{
		return mBitmap;
	}
	
	private String mCode;
	private String mThumbnail;
	private double mRating;
	private String mMovieName;
	private Drawable mDrawable;
	private Bitmap mBitmap;
	private boolean mIsFree;
	private boolean mIs3D;
}
