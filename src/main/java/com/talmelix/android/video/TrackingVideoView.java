package com.talmelix.android.video;

import android.content.Context;
import android.media.MediaPlayer;

/** The ad player's video view: tells its callback when a video has played to the end. */
public class TrackingVideoView extends android.widget.VideoView {
	public interface CompleteCallback {
		void onComplete();
	}

	private CompleteCallback mCallback;

	public TrackingVideoView(Context context) {
		super(context);
		// The listener is set only here. Another setOnCompletionListener call would replace it and
		// silence the callback.
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				// Without a callback, completion is ignored.
				if (mCallback != null)
					mCallback.onComplete();
			}
		});
	}

	public void setCompleteCallback(CompleteCallback callback) {
		mCallback = callback;
	}
}
