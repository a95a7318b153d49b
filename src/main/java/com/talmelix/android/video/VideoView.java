/*
 * Wraps a MediaPlayer in a state machine. mCurrentState follows the player, and mTargetState
 * remembers what callers asked for before the player was ready. start, pause and seekTo called too
 * early are stored as target state or as mSeekWhenPrepared. The prepared listener then applies
 * them, and the seek-complete listener runs any queued per-mille seek. The overlays are attached
 * once both the controller and the subtitle window are set and the view has a width. They are
 * started when playback is possible, and touch and key input then toggle the controller.
 */
package com.talmelix.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalrirex.talmelix.app.android.WaitingActivity;

/**
 * Plays a stream with a MediaPlayer on a surface (after the platform's VideoView), and drives the
 * floating MediaController and the TitleDisplay subtitle window: it attaches them over its parent
 * once it has a size, starts them when the stream is prepared and shows the controller on a key or
 * a touch.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl {
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PLAYBACK_COMPLETED = 5;

	/** Duration of the last prepared stream, kept after release. */
	public int mDurationSuspend;

	/**
	 * mCurrentState is what the player is doing now; mTargetState is what was last requested, so a
	 * start() before preparing still takes effect in onPrepared.
	 */
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private MediaController mMediaController;
	private TitleDisplay mSubTitle;
	private boolean mAttached;
	/** Target of a seek not finished yet (ms), 0 when none. */
	private int mSeekWhenPrepared;
	private boolean mSeeking;
	/** Seek bar value (0..1000) to go to when the running seek finishes, -1 when none. */
	private int mValueNeedSeek = -1;
	private int mDeltaTimeSub;
	private int mLastPosition;
	private int mBufferPercentage;
	private boolean mStatusAdv;
	private boolean mFullscreen;
	private float mLeftVolume = 1f, mRightVolume = 1f;
	private int mVideoWidth, mVideoHeight;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			if (mMediaPlayer != null)
				mMediaPlayer.setDisplay(holder);
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			mSurfaceHolder = null;
			if (mMediaPlayer != null)
				mMediaPlayer.setDisplay(null);
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (!mFullscreen && mVideoWidth > 0 && mVideoHeight > 0) {
			// Fits the video inside the given box, keeping its aspect ratio. For a 1280x720 video
			// in a 1000x1000 box, 1280*1000 exceeds 1000*720, so the height becomes 1000*720/1280
			// = 562. In fullscreen mode this is skipped and the view stretches to the full box.
			if (mVideoWidth * height > width * mVideoHeight)
				height = width * mVideoHeight / mVideoWidth;
			else
				width = height * mVideoWidth / mVideoHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting defers the attach until after the current layout pass. mAttached keeps later
		// size changes from attaching the overlays again.
		if (w > 0 && !mAttached)
			post(new Runnable() {
				public void run() {
					attachOverlays();
				}
			});
	}

	public void setFullscreen(boolean fullscreen) {
		mFullscreen = fullscreen;
		requestLayout();
	}

	public void setSubTitle(TitleDisplay subTitle) {
		mSubTitle = subTitle;
	}

	public void setMediaController(MediaController controller) {
		mMediaController = controller;
		// If the view has no width yet, onSizeChanged attaches later. setSubTitle triggers no
		// attach itself, so the subtitle window must be set before this call or before the view is
		// first sized.
		if (getWidth() > 0)
			attachOverlays();
	}

	/** Puts the controller and the subtitle window over the parent view, in the order they need. */
	private void attachOverlays() {
		if (mAttached || mMediaController == null || mSubTitle == null)
			return;
		mAttached = true;
		// The overlays anchor to the parent when it is a View, so they can cover the area around a
		// letterboxed video; otherwise they anchor to this view.
		View anchor = getParent() instanceof View ? (View) getParent() : this;
		mMediaController.SetVideoView(this);
		mMediaController.setTitleDisplay(mSubTitle);
		mSubTitle.setAnchorView(anchor);
		mSubTitle.setMediaPlayer(this);
		mMediaController.setAnchorView(anchor);
		mMediaController.setMediaPlayer(this);
		// Before the stream is prepared, the controller stays disabled and nothing is started;
		// onPrepared enables it and starts the overlays later.
		mMediaController.setEnabled(isInPlaybackState());
		if (isInPlaybackState())
			startOverlays();
	}

	private void startOverlays() {
		mSubTitle.StartTitle();
		mMediaController.updatePausePlay();
		mMediaController.show();
	}

	public void setVideoPath(String path) {
		// Passing false keeps the target state, so a start() requested before the path was set
		// still plays once the new stream is prepared.
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setDataSource(path);
			// If the surface does not exist yet, surfaceCreated hands it to the player later.
			if (mSurfaceHolder != null)
				mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
		} catch (Exception e) {
			// Any failure in setup, including a bad data source, marks both states as errors, so
			// later start and seek calls do nothing.
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
		}
	}

	private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			mDurationSuspend = mp.getDuration();
			// Applies a seek stored while preparing. mSeeking stays true until onSeekComplete,
			// which getStatusFinishSeek reports.
			if (mSeekWhenPrepared != 0) {
				if (mMediaController != null)
					mMediaController.setProgressSeekPrepared();
				mp.seekTo(mSeekWhenPrepared);
				mSeeking = true;
			}
			if (mTargetState == STATE_PLAYING)
				start();
			if (mAttached) {
				mMediaController.setEnabled(true);
				mMediaController.setCountDiffPosition(0);
				startOverlays();
			}
		}
	};

	private final MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			mSeekWhenPrepared = 0;
			mSeeking = false;
			if (mValueNeedSeek >= 0) {
				int perMille = mValueNeedSeek;
				mValueNeedSeek = -1;
				// Runs the seek that was queued while an earlier one was still running. The 1L
				// forces long arithmetic: 250 per mille of a 3,600,000 ms stream gives 900,000 ms,
				// while 1000*3,600,000 would overflow an int.
				seekTo((int) (1L * perMille * getDuration() / 1000));
			}
		}
	};

	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if (mMediaController == null)
				return;
			// At the end of the stream, the controller either moves to the next episode (see
			// playNextEpisode for its limits) or stops its thread.
			if (mMediaController.isAutoNextEpisode())
				playNextEpisode();
			else
				mMediaController.DestroyThread();
		}
	};

	private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if (mMediaController != null)
				mMediaController.hide();
			// Returning true marks the error as handled, so the MediaPlayer does not go on to call
			// the completion listener.
			return true;
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mBufferPercentage = percent;
		}
	};

	private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;
			requestLayout();
		}
	};

	/** Stops and frees the player; the last position and duration stay known. */
	public void release(boolean clearTargetState) {
		if (mMediaController != null)
			mMediaController.StopThread();
		if (mMediaPlayer != null) {
			// The position is read before reset, while the player can still report it, so
			// getLastPosition has it after the player is gone.
			mLastPosition = getLastPosition();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (clearTargetState)
				mTargetState = STATE_IDLE;
		}
	}

	private boolean isInPlaybackState() {
		// True only in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED; only then may the
		// MediaPlayer be started, paused, sought or queried.
		return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING;
	}

	public void start() {
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	public void pause() {
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	public void seekTo(int msec) {
		// The target is always stored. If the player is not ready, onPrepared performs the seek;
		// once the seek completes, the stored target is cleared.
		mSeekWhenPrepared = msec;
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeeking = true;
		}
	}

	public boolean getStatusFinishSeek() {
		return !mSeeking;
	}

	public void setValueNeedSeek(int perMille) {
		mValueNeedSeek = perMille;
	}

	public void setSeekWhenPrepared(int msec) {
		mSeekWhenPrepared = msec;
	}

	public int getSeekWhenPrepared() {
		return mSeekWhenPrepared;
	}

	public int getDuration() {
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	/** The position to record: -1 once the stream has played to its end. */
	public int getLastPosition() {
		if (mCurrentState == STATE_PLAYBACK_COMPLETED)
			return -1;
		// Outside playback, this returns the position saved by the last release; it is 0 if no
		// player was ever released.
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : mLastPosition;
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		return mMediaPlayer != null ? mBufferPercentage : 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	public int getAudioSessionId() {
		return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
	}

	public void setVolume(float leftVolume, float rightVolume) {
		mLeftVolume = leftVolume;
		// The volume is remembered so that setVideoPath applies it to the next player as well.
		mRightVolume = rightVolume;
		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	public int getCurrentState() {
		return mCurrentState;
	}

	public int getTargetState() {
		return mTargetState;
	}

	public int getDeltaTimeSub() {
		return mDeltaTimeSub;
	}

	public void setDeltaTimeSub(int ms) {
		mDeltaTimeSub = ms;
	}

	/** While an ad is on screen the controller is not shown. */
	public void setStatusAdv(boolean adPlaying) {
		mStatusAdv = adPlaying;
	}

	public void ShowLoading() {
		if (mMediaController != null && mMediaController.getWaitingLoading() != null)
			mMediaController.getWaitingLoading().setVisibility(View.VISIBLE);
	}

	public void playNextEpisode() {
		int cur = WaitingActivity.mDetailMoviePlay.GetCurrentEpisode();
		// Works only for content of type STATE_MOVIES, using the shared episode state in
		// WaitingActivity; it also needs a controller. With episode 3 of 10 it asks for 4; at
		// episode 10 nothing happens.
		if (WaitingActivity.mStateContent == WaitingActivity.STATE_MOVIES
				&& cur < WaitingActivity.mDetailMoviePlay.GetTotalEpisode())
			mMediaController.callPlayEpisode(cur + 1);
	}

	public void playPreviousEpisode() {
		int cur = WaitingActivity.mDetailMoviePlay.GetCurrentEpisode();
		if (WaitingActivity.mStateContent == WaitingActivity.STATE_MOVIES && cur > 1)
			mMediaController.callPlayEpisode(cur - 1);
	}

	private void toggleMediaControlsVisibility() {
		if (mMediaController.isShowing())
			mMediaController.hide();
		else
			mMediaController.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the press (ACTION_DOWN) toggles the controller, and only while the overlays are
		// attached and no ad is showing. The event still goes to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mAttached && !mStatusAdv)
			toggleMediaControlsVisibility();
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume and menu keys always pass through to super so the system and the activity
		// handle them; the controller never takes them.
		boolean supported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
				&& keyCode != KeyEvent.KEYCODE_MENU;
		if (isInPlaybackState() && supported && mAttached && !mStatusAdv) {
			// Play/pause toggles playback and shows the controller, PLAY starts without showing
			// it, STOP and PAUSE pause and show it, and any other key toggles the controller.
			// Every one of these keys is consumed.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (isPlaying())
					pause();
				else
					start();
				mMediaController.updatePausePlay();
				mMediaController.show();
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				start();
				mMediaController.updatePausePlay();
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				pause();
				mMediaController.updatePausePlay();
				mMediaController.show();
			} else {
				toggleMediaControlsVisibility();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
