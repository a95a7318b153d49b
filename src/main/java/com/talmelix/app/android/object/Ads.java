/*
 * Holds one ad's name, image source URL and link. LoadImageOnView downloads and decodes the image
 * at mSource on a new thread. It then passes the bitmap through a Handler, so the ImageView is
 * updated on the thread that made the call.
 */
package com.talmelix.app.android.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.net.URL;

public class Ads {
	String mName;
	String mSource;
	String mLink;
	
	public void setLink(String link){
		mLink=link;
	}
	public String getLink(){
		return mLink;
	}
	public void setSource(String source){
		mSource=source;
	}
	public String getSource(){
		return mSource;
	}
	public void setName(String name){
		mName = name;
	}
	public String getName(){
		return mName;
	}
	public void LoadImageOnView(ImageView imgView){
		final ImageView imgHolder=imgView;
		// The no-argument Handler binds to the calling thread's Looper, so LoadImageOnView must be
		// called from a thread that has one, normally the UI thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				Bitmap bmp = (Bitmap) message.obj;
				if (bmp != null) {
					imgHolder.setImageBitmap(bmp);
				}
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(mSource);
					Bitmap bmp = BitmapFactory.decodeStream(url.openConnection()
							.getInputStream());
					// When the stream can't be decoded, the bitmap is null but is still sent.
					// handleMessage then skips it and leaves the view's image unchanged.
					Message message = handler.obtainMessage(1, bmp);
					handler.sendMessage(message);
					
				} catch (Exception e) {
					System.out.println("load ad image failed:");
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
}
