/*
 * Robolectric tests that drive the app's play path end to end: key presses on the main screen pick
 * an episode, the wait screen gets its play link from the ApiServer started in setUp, and the
 * player it opens is tested through its controls, subtitles, resume dialog and info dialog. The
 * helpers chain in that order: episode builds the intent, waitingScreen runs it until a screen
 * starts or a dialog shows, and player builds the started VideoActivity. Time moves by idling the
 * paused main looper, and work on other threads is awaited by polling.
 */
package com.jalrirex.talmelix.app.android;

import static android.os.Looper.getMainLooper;
import static com.talmelix.app.android.object.LinkApiRequest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmelix.android.video.MediaController;
import com.talmelix.android.video.TitleDisplay;
import com.talmelix.android.video.VideoView;
import com.talmelix.app.android.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.ApiServer;
import stubs.Device;
import stubs.StreamDurations;

/** The play path from the main screen's play intent, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class PlayPathTest {
	/**
	 * The application whose shadow records started activities; the helpers read and take intents
	 * from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ApiServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		// Each test gets a fresh server and points the app at it before any screen is built.
		server = ApiServer.start();
		server.pointApp();
		StreamDurations.register(LINK_REQUEST_HOST_MEDIA);
		// This field is static, so without the reset a value from an earlier test in the same
		// process would carry over.
		VideoActivity.m_RecordMoive = null;
	}

	@After
	public void tearDown() {
		// Stops this test's server; the next setUp starts a new one.
		server.stop();
	}

	/**
	 * Starts the main screen, opens Village Road (2003, five free episodes) and chooses episode ep
	 * in its episode dialog; the intent the main screen sends.
	 */
	private Intent episode(int ep) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.settle();
		// These presses depend on the main screen's layout and the server's listing order, so
		// changing either means changing the key path.
		press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // the episode button
		// The dialog's focus starts on the first episode, so ep - 1 down presses reach episode ep;
		// ep = 1 presses none.
		for (int i = 1; i < ep; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		// getNextStartedActivity removes the intent it returns, so later calls see only newer
		// starts.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Presses and releases each key; each event goes to the showing dialog, else to the main screen. */
	private void press(int... keys) throws Exception {
		for (int key : keys) {
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
				// Looked up for each action, so a dialog opened by a key's down event already gets
				// that key's up event.
				Dialog dialog = ShadowDialog.getLatestDialog();
				(dialog != null && dialog.isShowing() ? dialog : main).dispatchKeyEvent(new KeyEvent(action, key));
			}
			// Settles after each down and up pair, so the screen has reacted before the next key.
			Device.settle();
		}
	}

	/**
	 * Polls up to 300 times, idling the main looper and sleeping 20 ms each round (about 6 s in
	 * all), so background work can post back; the test fails if done is still false.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void play(long ms) {
		// Moves the paused main looper's clock forward by ms and runs what falls due, so playback
		// and timers advance without real waiting.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the wait screen on the intent until it opens the next screen or shows a dialog. */
	private WaitingActivity waitingScreen(Intent intent) throws InterruptedException {
		WaitingActivity wait = Robolectric.buildActivity(WaitingActivity.class, intent).setup().get();
		// Either outcome ends the wait; the started intent is only peeked, so player() can still
		// take it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
		return wait;
	}

	/** The player the wait screen opened, prepared and playing. */
	private VideoActivity player() {
		// Takes the intent the wait screen started and asserts that it targets the player before
		// building it.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
		// 100 ms of looper time lets the video prepare and start.
		play(100);
		return player;
	}

	private static VideoView video(Activity player) {
		return (VideoView) player.findViewById(R.id.videoView);
	}

	private static MediaController controller(Activity player) {
		// These helpers read named fields by reflection, so renaming mMediaController or mRoot
		// breaks them at run time, not at compile time.
		return ReflectionHelpers.getField(video(player), "mMediaController");
	}

	private static View control(Activity player, int id) {
		return ((View) ReflectionHelpers.getField(controller(player), "mRoot")).findViewById(id);
	}

	private static String subtitle(VideoActivity player) {
		// Joins both subtitle text views; the leading empty string makes the CharSequence texts
		// join as strings.
		return "" + ((TextView) player.title.findViewById(R.id.textView3)).getText()
				+ ((TextView) player.title.findViewById(R.id.textViewOrigin)).getText();
	}

	@Test
	public void freeEpisodeGetsItsLinkAndPlays() throws Exception {
		WaitingActivity wait = waitingScreen(episode(1));
		// The wait screen finishes itself once it has the link and has started the player.
		assertTrue(wait.isFinishing());
		assertEquals(LINK_REQUEST_HOST_MEDIA + "media/2003001.wav", WaitingActivity.mDetailMoviePlay.GetLinkPlay());

		VideoActivity player = player();
		assertTrue(video(player).isPlaying());
		// The controller shows when playback starts and is hidden after 5 s of looper time, by
		// which point the position is at least 5000 ms.
		assertTrue(controller(player).isShowing());
		play(5000);
		assertFalse(controller(player).isShowing());
		assertTrue(video(player).getCurrentPosition() >= 5000);
	}

	@Test
	public void refusedMovieShowsTheServersError() throws Exception {
		// The main screen refuses a non-free movie to a user who is not VIP before sending it.
		waitingScreen(new Intent(app, WaitingActivity.class).putExtra("MovieCode", "1002").putExtra("CurEp", -1)
				.putExtra("LinkDefault", LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_PLAY_MOVIE + "usr=an@b.com&pw=secret1&lang=vi")
				.putExtra("HostMedia", LINK_REQUEST_HOST_MEDIA));
		// The wait screen shows the server's refusal text in its message dialog and starts no
		// player.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Phim này chỉ dành cho tài khoản VIP", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void waitScreenWithNoMovieCloses() throws Exception {
		// A first launch with no extras, as when the system recreates the screen in a new process.
		WaitingActivity.mDetailMoviePlay = null;
		WaitingActivity wait = Robolectric.buildActivity(WaitingActivity.class, new Intent(app, WaitingActivity.class)).setup().get();
		// With no extras and no movie in the static field, the wait screen finishes at once and
		// starts nothing.
		assertTrue(wait.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void backToBrowsingTakesTheSubtitleWindowAway() throws Exception {
		waitingScreen(episode(1));
		VideoActivity player = player();
		TitleDisplay title = player.title;
		// The subtitle window is attached during playback; backToBrowsing must finish the player
		// and detach it, which the 100 ms idle lets happen.
		assertTrue(title.isAttachedToWindow());
		control(player, R.id.backToBrowsing).performClick();
		play(100);
		assertTrue(player.isFinishing());
		assertFalse(title.isAttachedToWindow());
	}

	@Test
	public void seekUpKeyAndPauseMoveThePosition() throws Exception {
		waitingScreen(episode(1));
		VideoActivity player = player();
		VideoView video = video(player);
		// One right press moves the seek thumb by one 250th of the duration; for example, a 500000
		// ms video gives a 2000 ms step.
		int step = video.getDuration() / 250;
		controller(player).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		play(100);
		// Right only moves the thumb and its time text; the center press then seeks to it.
		assertEquals(TitleDisplay.parseTime(step), ((TextView) control(player, R.id.textViewCurThumb)).getText().toString());
		controller(player).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		play(100);
		assertTrue(video.getCurrentPosition() >= step);

		int before = video.getCurrentPosition();
		controller(player).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		play(100);
		// Up jumps ahead from the current position by at least one tenth of the duration.
		assertTrue(video.getCurrentPosition() >= before + video.getDuration() / 10);

		control(player, R.id.pause).performClick();
		int paused = video.getCurrentPosition();
		play(2000);
		// While paused, 2 s of looper time leave the position unchanged; after play, 1 s moves it
		// at least 1000 ms.
		assertEquals(paused, video.getCurrentPosition());
		control(player, R.id.play).performClick();
		play(1000);
		assertTrue(video.getCurrentPosition() >= paused + 1000);
	}

	@Test
	public void nextEpisodeGoesBackThroughTheWaitScreen() throws Exception {
		waitingScreen(episode(1));
		VideoActivity player = player();
		control(player, R.id.forward).performClick();
		assertTrue(player.isFinishing());
		// Forward finishes the player and sets the shared movie state to episode 2 before the wait
		// screen starts again.
		assertEquals(2, WaitingActivity.mDetailMoviePlay.GetCurrentEpisode());

		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(WaitingActivity.class.getName(), again.getComponent().getClassName());
		waitingScreen(again);
		// The second pass through the wait screen fetches episode 2's link, which names a
		// different file from episode 1's.
		assertEquals(LINK_REQUEST_HOST_MEDIA + "media/2003002.wav", WaitingActivity.mDetailMoviePlay.GetLinkPlay());
		assertTrue(video(player()).isPlaying());
	}

	@Test
	public void subtitleCueShowsAndLanguageAndOffSwitch() throws Exception {
		waitingScreen(episode(1));
		VideoActivity player = player();
		play(2000);
		// After 2 s the first cue of the default subtitle language is shown.
		assertEquals("Xin chào.", subtitle(player));

		LinearLayout languages = (LinearLayout) control(player, R.id.listTitleButton);
		assertEquals(2, languages.getChildCount());
		languages.getChildAt(1).performClick();
		// The other language's track loads in the background, so the test polls until it reports
		// loaded before moving time forward.
		waitFor(() -> player.title.getCurrentData().getStatusLoaded());
		play(4000);
		assertEquals("How are you?", subtitle(player));

		control(player, R.id.btnOffSub).performClick();
		// The off switch hides the subtitle text view.
		assertEquals(View.GONE, player.title.findViewById(R.id.textView3).getVisibility());
	}

	@Test
	public void leavingRecordsAndReopeningAsksContinueOrReplay() throws Exception {
		waitingScreen(episode(2));
		VideoActivity player = player();
		play(6000);
		// Back after 6 s of playback finishes the player, which leaves a record for the resume
		// prompt checked below.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());

		press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER); // play continues
		waitingScreen(shadowOf(app).getNextStartedActivity());
		// The reopened wait screen keeps episode 2 rather than going back to the first episode.
		assertEquals(2, WaitingActivity.mDetailMoviePlay.GetCurrentEpisode());
		player = player();
		// The player asks whether to continue or replay; continue resumes from the recorded
		// position, at least 6000 ms.
		Dialog resume = ShadowDialog.getLatestDialog();
		assertTrue(resume.isShowing());
		resume.findViewById(R.id.imgContinue).performClick();
		play(100);
		assertTrue(video(player).isPlaying());
		assertTrue(video(player).getCurrentPosition() >= 6000);
	}

	@Test
	public void infoDialogShowsTheMovie() throws Exception {
		waitingScreen(episode(1));
		VideoActivity player = player();
		control(player, R.id.info).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		// The info dialog fills its title, summary and director fields from the server's movie
		// data.
		assertEquals("Village Road", ((TextView) info.findViewById(R.id.btnTitleFilm)).getText().toString());
		assertEquals("Phim bộ 5 tập.", ((TextView) info.findViewById(R.id.txtSummary)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.txtDirector)).getText().toString().contains("Nguyễn Hà"));
	}
}
