package com.talmelix.android.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** The view ads are played in (IMA flow of VideoActivity): a video view and a container for the ad UI. */
public class DemoPlayer extends FrameLayout implements VideoAdPlayer {
	private final TrackingVideoView mVideo;
	private final FrameLayout mUiContainer;
	private int mSavedPosition;

	public DemoPlayer(Context context) {
		super(context);
		mVideo = new TrackingVideoView(context);
		mUiContainer = new FrameLayout(context);
		// The container is added after the video, so the ad UI draws on top of it.
		addView(mVideo);
		addView(mUiContainer);
	}

	public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
		mVideo.setCompleteCallback(callback);
	}

	/** Only ads play here, never the content. */
	public boolean isContentPlaying() {
		// Always false.
		return false;
	}

	public void pauseAd() {
		mVideo.pause();
	}

	public void resumeAd() {
		mVideo.start();
	}

	public void savePosition() {
		mSavedPosition = mVideo.getCurrentPosition();
	}

	/**
	 * Seeks to 0 if savePosition was never called.
	 */
	public void restorePosition() {
		mVideo.seekTo(mSavedPosition);
	}

	public ViewGroup getUiContainer() {
		return mUiContainer;
	}
}
