package com.jalrirex.talmelix.app.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.talmelix.android.Api.RecordMovie;
import com.talmelix.android.Api.Utilities;
import com.talmelix.android.video.DemoPlayer;
import com.talmelix.android.video.MediaController;
import com.talmelix.android.video.TitleData;
import com.talmelix.android.video.TitleDisplay;
import com.talmelix.android.video.TrackingVideoView;
import com.talmelix.android.video.VideoView;

import java.util.ArrayList;

/**
 * Plays a movie or a TV channel in full screen and carries the IMA ad flow through its listener
 * callbacks.
 */
public class VideoActivity extends Activity implements AdErrorEvent.AdErrorListener,
		AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, TrackingVideoView.CompleteCallback {

	/**
	 * Static, so it must be assigned before the activity starts. proccessMovies reads it without a
	 * null check.
	 */
	public static RecordMovie m_RecordMoive;
	TextView m_txtLoadAds;
	TitleDisplay title;
	
	private VideoView mVideo;
	/**
	 * Static pointer to the most recent instance. It is never cleared in onDestroy, so it can
	 * outlive the activity.
	 */
	public static VideoActivity mVideoActivity;

	int countViewAdv = 0;
	int countFaile = 0;
	/** The video player. */
	protected DemoPlayer videoPlayer;
	/** Contains UI elements for Viewing App **/
	protected FrameLayout videoHolder;
	protected ViewGroup companionView;
	protected ViewGroup leaderboardCompanionView;
	protected AdsLoader adsLoader;
	protected AdsManager adsManager;
	protected ImaSdkSettings sdkSettings;
	protected ImaSdkFactory sdkFactory;
	protected AdDisplayContainer container;
	protected String tagUrl;
	boolean isMidroll = false;

	protected boolean isAdStarted = false;
	protected boolean isAdPlaying = false;
	protected boolean contentStarted = false;

	/**
	 * Sets up the Ads UI.
	 */
	protected void initUi() {
		videoHolder = (FrameLayout) findViewById(R.id.videoContainer);
		// Reuses the existing player across calls, but addView is still called every time. A
		// second call would try to add a view that already has a parent.
		if (videoPlayer == null) {
			videoPlayer = new DemoPlayer(this);
			// Callback on completion of video playback
			videoPlayer.setCompletionCallback(this);
		}
		videoHolder.addView(videoPlayer);
		companionView = (ViewGroup) findViewById(R.id.companionFrame);
		leaderboardCompanionView = (ViewGroup) findViewById(R.id.leaderboardCompanionFrame);
		m_txtLoadAds = (TextView) findViewById(R.id.loadingAds);
		m_txtLoadAds.setVisibility(View.VISIBLE);
	}

	/**
	 * Tells the ads loader that the content has completed, if content was playing.
	 */
	@Override
	public void onComplete() {
		// Notifies the loader only when content, not an ad, has finished, so ad completion never
		// signals the end of content.
		if (videoPlayer.isContentPlaying()) {
			adsLoader.contentComplete();
		}
	}

	/**
	 * Creates an instance of the SDK's AdsLoader. Adds listeners for when ads
	 * are loaded and for errors.
	 */
	protected void createAdsLoader() {
		// sdkFactory must be non-null here. The ALL_ADS_COMPLETED branch reassigns it right before
		// calling this method.
		adsLoader = sdkFactory.createAdsLoader(this, getImaSdkSettings());
		// Add listeners for when ads are loaded and for errors
		adsLoader.addAdErrorListener(this);
		adsLoader.addAdsLoadedListener(this);
	}

	/**
	 * @return the cached {@link ImaSdkSettings}, created on first use
	 */
	protected ImaSdkSettings getImaSdkSettings() {
		if (sdkSettings == null) {
			sdkSettings = sdkFactory.createImaSdkSettings();
		}
		return sdkSettings;
	}

	/**
	 * Only logs that the video should play.
	 */
	protected void playVideo() {
		System.out.println("Playing video::");
	}

	/**
	 * Pauses the ad if it is playing. Otherwise it resumes it
	 */
	protected void pauseResumeAd() {
		if (isAdStarted) {
			if (isAdPlaying) {
				System.out.println("Pausing video");
				videoPlayer.pauseAd();
			} else {
				System.out.println("Resuming video");
				videoPlayer.resumeAd();
			}
		}
	}

	/**
	 * Build an ads request object, set the ad display container with the video
	 * player and the companion slots for ads.
	 * 
	 * @return an AdsRequest that can be passed to requestAds()
	 */
	protected AdsRequest buildAdsRequest() {
		// Builds a new display container on every request, replacing the field.
		container = sdkFactory.createAdDisplayContainer();
		container.setPlayer(videoPlayer);
		container.setAdContainer(videoPlayer.getUiContainer());

		AdsRequest request = sdkFactory.createAdsRequest();
		request.setAdTagUrl(tagUrl);
		System.out.println("request.getAdTagUrl()::" + request.getAdTagUrl());

		// Companion ad slot.
		ArrayList<CompanionAdSlot> companionAdSlots = new ArrayList<CompanionAdSlot>();
		CompanionAdSlot companionAdSlot = sdkFactory.createCompanionAdSlot();
		companionAdSlot.setContainer(companionView);
		// The 300x50 slot is always added. The leaderboard slot is added only if its view exists
		// in the layout.
		companionAdSlot.setSize(300, 50);
		companionAdSlots.add(companionAdSlot);
		// 728x90 Leaderboard Banner companion ad slot.
		if (leaderboardCompanionView != null) {
			CompanionAdSlot leaderboardCompanionAdSlot = sdkFactory
					.createCompanionAdSlot();
			leaderboardCompanionAdSlot.setContainer(leaderboardCompanionView);
			leaderboardCompanionAdSlot.setSize(728, 90);
			companionAdSlots.add(leaderboardCompanionAdSlot);
		}
		container.setCompanionSlots(companionAdSlots);

		request.setAdDisplayContainer(container);
		return request;
	}

	/**
	 * Requests ads.
	 */
	protected void requestAd() {
		m_txtLoadAds.setVisibility(View.VISIBLE);
		adsLoader.requestAds(buildAdsRequest());
	}

	/**
	 * Ad errors are ignored.
	 * 
	 * @param adErrorEvent
	 *            {@link AdErrorEvent} Error event.
	 */
	@Override
	public void onAdError(AdErrorEvent adErrorEvent) {

	}

	/**
	 * Stores the ads manager, adds the ad listeners to it and initializes it.
	 * 
	 * @param adsManagerLoadedEvent
	 *            {@link AdsManagerLoadedEvent} Ads manager loaded event.
	 */
	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
		System.out.println("Ads loaded!");

		adsManager = adsManagerLoadedEvent.getAdsManager();
		// Adds listeners for app specific functions.
		adsManager.addAdErrorListener(this);
		adsManager.addAdEventListener(this);

		System.out.println("Calling init.");
		adsManager.init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Save and restore happen only while an ad has started. Content position is handled by
		// VideoView and RecordMovie instead.
		if (isAdStarted && videoPlayer != null) {
			videoPlayer.savePosition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isAdStarted && videoPlayer != null) {
			videoPlayer.restorePosition();
		}
	}

	/**
	 * Handles different ad events.
	 * 
	 * @param adEvent
	 *            {@link AdEvent} fired by the {@link AdsManager} during various
	 *            stages of media playback.
	 */
	@Override
	public void onAdEvent(AdEvent adEvent) {
		System.out.println("Event:" + adEvent.getType() + "contentStarted::"
				+ contentStarted);
		switch (adEvent.getType()) {
		case LOADED:
			System.out.println("Calling start.");
			m_txtLoadAds.setVisibility(View.GONE);

			// Ad playback begins only after LOADED. Hiding the loading text first keeps it from
			// covering the ad.
			adsManager.start();
			break;
		case COMPLETED:
			isAdStarted = false;
			isAdPlaying = false;

			break;
		case PAUSED:
			isAdPlaying = false;
			break;
		case RESUMED:
			isAdPlaying = true;
			break;
		case STARTED:
			isAdStarted = true;
			isAdPlaying = true;
			break;
		case ALL_ADS_COMPLETED:
			// The ads manager is re-initialized and then destroyed below, before the SDK objects
			// are rebuilt.
			adsManager.init();

			sdkSettings = null;
			sdkFactory = null;
			container = null;

			if (adsLoader != null) {
				adsLoader.removeAdsLoadedListener(this);
				// This adds the error listener rather than removing it, so each ad cycle registers
				// this activity once more.
				adsLoader.addAdErrorListener(this);

				adsLoader.contentComplete();
			}
			if (adsManager != null) {

				adsManager.removeAdErrorListener(this);
				adsManager.removeAdEventListener(this);

				adsManager.destroy();

			}

			// Rebuilds the factory and loader so a later requestAd starts from fresh SDK state.
			sdkFactory = ImaSdkFactory.getInstance();
			createAdsLoader();
			playVideo();

			break;
		default:
			break;
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.media);
		mVideo = (VideoView) findViewById(R.id.videoView);

		// The null assignment makes no difference, because the next line overwrites the field
		// anyway.
		if (mVideoActivity != null)
			mVideoActivity = null;

		mVideoActivity = this;

		switch (WaitingActivity.mStateContent) {
		case WaitingActivity.STATE_MOVIES:
			proccessMovies();
			break;
		case WaitingActivity.STATE_TV:
			proccessChannelTV();
			break;
		default:
			break;
		}

	}

	public void setInfoSettingApp() {
		// Saves the volume level under the "VolumeLevel" key. This runs from both onDestroy and
		// recordMovie.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		if (editor != null) {
			editor.putInt("VolumeLevel", Utilities.mVolume);

			// Commit the edits!
			editor.commit();
		}

	}

	private void proccessMovies() {
		if (WaitingActivity.mDetailMoviePlay == null)
			finish();
		else {
			if (Utilities.USE_VITAMIO) {
				// Vitamio playback is not handled here
			} else {
				// The return value is discarded, so this line has no effect.
				getIntent().getExtras();

				// A positive seek value later triggers the resume dialog in
				// PlayContentVideoMovies.
				mVideo.setSeekWhenPrepared(m_RecordMoive.getCurSeek());

				PlayContentVideoMovies();
			}
		}
	}

	public void PlayContentVideoMovies() {
		mVideo.setFullscreen(true);
		mVideo.requestFocus();
		title = new TitleDisplay(this);
		MediaController controller = new MediaController(this);

		mVideo.setStatusAdv(false);
		ArrayList<TitleData> lstTitleData = WaitingActivity.mDetailMoviePlay
				.GetListTitleData();

		title.setMediaController(controller);
		title.setListTitleData(lstTitleData);
		mVideo.setSubTitle(title);
		mVideo.setMediaController(controller);

		// For a saved position, playback waits for the user to choose in the dialog. Otherwise the
		// video starts immediately.
		if (mVideo.getSeekWhenPrepared() > 0) {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View root = LayoutInflater.from(this).inflate(
					R.layout.dialog_resume, null);

			root.setBackgroundResource(0);
			// The dialog cannot be cancelled, so one of its two buttons must be used to dismiss it
			// and start playback.
			dialog.setCancelable(false);
			dialog.setView(root);
			initValueDialogReplay(root, dialog);
			dialog.show();
		} else {
			mVideo.setVideoPath(WaitingActivity.mDetailMoviePlay.GetLinkPlay());
			mVideo.start();
		}
	}

	public void initValueDialogReplay(View root, final AlertDialog dialog) {

		ImageButton imgContinue = (ImageButton) root
				.findViewById(R.id.imgContinue);
		imgContinue.requestFocus();
		imgContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVideo.setVideoPath(WaitingActivity.mDetailMoviePlay
						.GetLinkPlay());
				dialog.dismiss();
				mVideo.start();

			}
		});

		ImageButton imgReplay = (ImageButton) root
				.findViewById(R.id.imgReplay);

		imgReplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the pending seek before setting the path makes the video restart at 0
				// instead of the saved position.
				mVideo.setSeekWhenPrepared(0);
				mVideo.setVideoPath(WaitingActivity.mDetailMoviePlay
						.GetLinkPlay());
				dialog.dismiss();
				mVideo.start();

			}
		});

	}

	private void proccessChannelTV() {
		if (Utilities.USE_VITAMIO) {
			// Vitamio playback is not handled here
		} else {
			PlayContentVideoTV();
			mVideo.start();
		}

	}

	public void PlayContentVideoTV() {
		mVideo.setFullscreen(true);
		mVideo.requestFocus();
		MediaController controller = new MediaController(this);

		title = new TitleDisplay(this);
		// Channels have no subtitles, so an empty list is passed in.
		ArrayList<TitleData> lstTitleData = new ArrayList<TitleData>();

		title.setListTitleData(lstTitleData);
		title.setMediaController(controller);

		mVideo.setStatusAdv(false);
		mVideo.setSubTitle(title);
		mVideo.setMediaController(controller);
		mVideo.setVideoPath(WaitingActivity.m_ChannelPlay.GetLinkPlay());

	}

	public void recordMovie() {
		setInfoSettingApp();
		if (m_RecordMoive != null) {
			// A negative last position marks a finished episode. For example, ep 3 of 3 wraps to
			// 1, and ep 2 of 3 moves to 3.
			if (mVideo.getLastPosition() < 0) {
				// episode finished: reset its seek and move to the next episode
				m_RecordMoive.setSeekEp(m_RecordMoive.getCurEp(), 0);

				if (m_RecordMoive.getCurEp() < WaitingActivity.mDetailMoviePlay
						.GetTotalEpisode())
					m_RecordMoive.setCurEp(m_RecordMoive.getCurEp() + 1);
				else
					m_RecordMoive.setCurEp(1);
			} else
				m_RecordMoive.setSeekEp(m_RecordMoive.getCurEp(),
						mVideo.getLastPosition());// current episode + seek time

			// save the record

			m_RecordMoive.setRecordMovie();

		}
	}

	@Override
	public void onDestroy() {
		Log.w("DDDDD", "Destroy/....");
		setInfoSettingApp();
		// super.onDestroy runs before the player is released. The title thread is stopped first,
		// so it does not keep using the video view.
		super.onDestroy();
		if (mVideo != null) {
			if (title != null) {
				title.ExitThread();
				title = null;

			}
			mVideo.release(true);
			mVideo = null;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("gaklgalg222:" + keyCode);

		// Back records where the user stopped, calls finish and then still passes the key on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			recordMovie();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
