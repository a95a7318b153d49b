/*
 * Launches MainActivity against a fresh local API server before each test and drives it like a
 * remote control. Key events and clicks by id go to the newest showing dialog's window, or to the
 * activity's window when no dialog shows. Menu rows are reached by reading the activity's mState,
 * mSubStateRightMenu and mItemLeftMenu between presses. Checks read the title view, activity
 * fields, started intents, dialog texts and saved preferences. The controller is kept so a test
 * can tear the activity down and launch it again, to see what persists across starts.
 */
package com.talmelix.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.talmelix.app.android.WaitingActivity;
import com.mimenex.app.android.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;
import stubs.Device;

/** The main screen's episodes, search, sort, lists, About, Settings, exit and no-network jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class MainExtrasTest {
	private ApiServer api;
	/**
	 * The controller is kept so englishIsChosenInSettingsAndKeptAtTheNextStart can run pause, stop
	 * and destroy before relaunching.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		api = ApiServer.start();
		api.pointApp();
		launch();
	}

	@After
	public void stop() {
		api.stop();
	}

	private void launch() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		Device.settle();
	}

	/** The window that gets the keys: the last dialog shown, else the activity. */
	private View top() {
		Dialog d = showing();
		return d != null ? d.getWindow().getDecorView() : main.getWindow().getDecorView();
	}

	private void press(int... codes) throws Exception {
		for (int c : codes)
			hold(c, 0);
	}

	/** A press and release, the press repeated while the key is held. */
	private void hold(int code, int repeats) throws Exception {
		long now = SystemClock.uptimeMillis();
		// All the down events share one downTime and carry repeat counts 0 to repeats. hold(code,
		// 7) therefore sends 8 downs and one up, which the favourites test uses to raise the
		// delete prompt.
		for (int r = 0; r <= repeats; r++)
			top().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, r));
		top().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
		Device.settle();
	}

	private void click(int id) throws Exception {
		// OK in the exit dialog calls System.exit
		assertFalse(id == R.id.btnOk && main.mAskDialogExit != null && main.mAskDialogExit.isShowing());
		top().findViewById(id).performClick();
		Device.settle();
	}

	private static Dialog showing() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		return null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private String title() {
		return main.mTxtViewNameCat.getText().toString();
	}

	/** Into the menu (Back from the grid, Left from the detail), then Up/Down to the row and Select. */
	private void openRow(int row) throws Exception {
		if (main.mState == 1)
			press(main.mSubStateRightMenu == 0 ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_DPAD_LEFT);
		// Each press is chosen by comparing the target with the current row. After 20 presses an
		// unreachable row fails the test instead of looping forever.
		for (int i = 0; main.mItemLeftMenu != row; i++) {
			assertTrue("row " + row + " not reached", i < 20);
			press(row < main.mItemLeftMenu ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
		}
		press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started activity or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void episodeListPlaysTheChosenEpisode() throws Exception {
		openRow(8); // TV-Series, newest first: Family Home, Village Road (free, 5 episodes)
		// Right moves to the second movie of the series list, Village Road, and Center opens its
		// detail.
		press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		click(R.id.btnEpisode);
		Dialog episodes = showing();
		// The episode views have their zero-based index as id, so id 4 shows episode 5.
		assertEquals("Tập 5", ((TextView) episodes.findViewById(4)).getText().toString());
		assertEquals("1/5", text(episodes, R.id.txtViewEpisodeInfo));

		press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent play = nextStarted();
		assertEquals(WaitingActivity.class.getName(), play.getComponent().getClassName());
		// CurEp counts from 1, while the EpCode_ keys count from 0, so EpCode_4 carries the code
		// of episode 5.
		assertEquals(5, play.getIntExtra("CurEp", 0));
		assertEquals("2003005", play.getStringExtra("EpCode_4"));

		// Left goes back to the current episode, the last one here.
		click(R.id.btnEpisode);
		// Down moves away from episode 5, and Left brings the list back to it.
		press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("5/5", text(showing(), R.id.txtViewEpisodeInfo));
	}

	@Test
	public void searchLoadsTheTextFromPageOneAndRefusesEmptyText() throws Exception {
		for (int i = 0; i < 10; i++) // down to page 2 of "All"
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		// The title is passed as the failure message, so a wrong page shows what was displayed.
		assertTrue(title(), title().endsWith("Trang: 6"));

		openRow(1);
		click(R.id.btnSearch);
		// The empty search is refused with a message dialog. It is dismissed, and Back then closes
		// the search dialog itself.
		assertEquals("Bạn phải nhập nội dung trước khi tìm kiếm", text(showing(), R.id.txtMessage));
		showing().dismiss();
		press(KeyEvent.KEYCODE_BACK); // closes the search dialog

		openRow(1);
		((EditText) top().findViewById(R.id.editTextSearch)).setText("Frozen Sea");
		click(R.id.btnSearch);
		// The search replaces the paged "All" list; its title counts 5 results.
		assertEquals("Tìm 5 phim có nội dung 'Frozen Sea'", title());

		openRow(0); // sorting the results asks for the same (encoded) text again
		// Sorting the results still yields 5 movies, so the search text was sent again.
		click(1);
		assertEquals(5, main.mArrMovies.size());
	}

	@Test
	public void searchAfterPagingBackOpensTheFirstResult() throws Exception {
		for (int i = 0; i < 10; i++) // page 2 of "All"
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		// Focus sits on the last row of page 1 here, and the search result must still open on its
		// first movie.
		press(KeyEvent.KEYCODE_DPAD_UP); // back to page 1, on its last row
		openRow(1);
		((EditText) top().findViewById(R.id.editTextSearch)).setText("Village");
		click(R.id.btnSearch);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("Village Road", main.mDetailMovie.getNameMovie());
	}

	@Test
	public void sortReloadsTheListByRating() throws Exception {
		openRow(0);
		click(1); // the rating button, whose id the dialog sets to 1
		// Choosing a sort closes the dialog and reloads the list, with the highest-rated movie
		// first.
		assertNull(showing());
		assertEquals("Silent Hunter", main.mArrMovies.get(0).getMovieName());
	}

	@Test
	public void favouriteIsAddedThenRemoved() throws Exception {
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		// OK confirms adding the favourite, and row 6 then lists it.
		click(R.id.btnFavorite);
		click(R.id.btnOk);
		openRow(6);
		assertEquals("Có 1 Phim yêu thích", title());

		// the menu focus moves to another row and back to the grid without selecting it
		press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Holding Center on the favourite asks to delete it, and OK confirms.
		hold(KeyEvent.KEYCODE_DPAD_CENTER, 7);
		assertEquals(main.getString(R.string.DeleteFavorite), text(showing(), R.id.txtMessage));
		click(R.id.btnOk);
		assertEquals("Có 0 Phim yêu thích", title());
		// The saved "liked" list becomes an empty "[]".
		assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(main).getString("liked", null));
	}

	@Test
	public void playedMovieIsInTheWatchedListUntilDeleted() throws Exception {
		openRow(7); // free movies
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		String name = main.mDetailMovie.getNameMovie();
		// Playing the movie starts an activity and adds it to the watched list on row 5.
		click(R.id.btnPlayMovie);
		assertNotNull(nextStarted());
		openRow(5);
		assertEquals("Có 1 Xem gần đây", title());
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(name, main.mDetailMovie.getNameMovie());

		// The delete icon asks first, and OK removes the entry.
		click(R.id.imgViewDel);
		click(R.id.btnOk);
		assertEquals("Có 0 Xem gần đây", title());
	}

	@Test
	public void aboutShowsTheManifestVersion() throws Exception {
		// About is the row just after the categories, and Settings is the one before it.
		openRow(main.mArrCat.size() + 1);
		String message = text(showing(), R.id.txtMessage);
		// The message must contain the manifest version with no "%s" left unfilled.
		assertTrue(message, message.contains("1.0") && !message.contains("%s"));
		click(R.id.btnOk);
		assertNull(showing());
	}

	@Test
	public void englishIsChosenInSettingsAndKeptAtTheNextStart() throws Exception {
		openRow(main.mArrCat.size());
		press(KeyEvent.KEYCODE_BACK); // back to the categories, and nothing opens
		assertNull(showing());
		assertEquals(0, main.mSubStateLeftMenu);

		press(KeyEvent.KEYCODE_DPAD_CENTER); // Settings again
		// Two Downs and Center start SpeedTest. Up and Center then pick English, which renames the
		// categories and reloads "All".
		press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(SpeedTest.class.getName(), nextStarted().getComponent().getClassName());
		press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("Search", main.mArrCat.get(1).getNameCat());
		assertTrue(title(), title().startsWith("All"));

		// The whole lifecycle runs down before relaunch, so only saved state can carry the
		// language into the new activity.
		controller.pause().stop().destroy();
		launch();
		assertEquals("Search", main.mArrCat.get(1).getNameCat());
	}

	@Test
	public void exitAsksAndCancelOrBackCloses() throws Exception {
		// Left moves into the menu, and Back there asks to exit. A second Back closes the dialog.
		press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BACK);
		assertEquals("Thoát", text(showing(), R.id.txtTitle));
		press(KeyEvent.KEYCODE_BACK);
		assertNull(showing());

		// The exit icon opens the same dialog.
		click(R.id.imgViewExit);
		click(R.id.btnCancel); // never OK: it ends the process
		assertNull(showing());
	}

	@Test
	public void loadWithoutNetworkShowsTheNotice() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is cleared and all networks are removed, so the app sees no
		// connection at all when row 7 loads.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).clearAllNetworks();
		openRow(7);
		assertEquals("Kiểm tra mạng", text(showing(), R.id.txtTitle));
	}
}
