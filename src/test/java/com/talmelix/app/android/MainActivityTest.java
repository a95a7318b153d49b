/*
 * Builds MainActivity against a fresh local API server before each test and settles it. Every test
 * therefore starts on the "All" grid, page 1, with focus in the grid. Tests drive it with key
 * presses, touch drags on the grid and connectivity changes. They check the left-menu labels, the
 * grid's item count, the right pane's "name - Pages/Trang: n" title and the movie detail pane.
 */
package com.talmelix.app.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mimenex.app.android.R;
import com.talmelix.app.android.object.GlobalConstantVariable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ApiServer;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class MainActivityTest {
	private ApiServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		server.pointApp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.settle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startBuildsTheMenuAndLoadsTheFirstGrid() {
		// Menu rows are collected by the txtViewNameCat id, which each row label shares with the
		// right pane's title.
		List<TextView> rows = rows(activity.findViewById(R.id.layoutCatMovies), new ArrayList<TextView>());
		List<String> menu = new ArrayList<String>();
		for (TextView row : rows)
			menu.add(row.getText().toString());
		int fixed = GlobalConstantVariable.STATIC_TOP_MENU_CAT[0].length;
		// With fixed being the length of the first STATIC_TOP_MENU_CAT entry, the menu holds fixed
		// fixed rows, then groups of 4, 2 and 2. "Hành động" opens the first group, "Phim bộ Hàn
		// Quốc" the second, and "Thông tin" is the last row.
		assertEquals(fixed + 4 + 2 + 2, menu.size());
		assertEquals("Tất cả", menu.get(4));
		assertEquals("Hành động", menu.get(fixed));
		assertEquals("Phim bộ Hàn Quốc", menu.get(fixed + 4));
		assertEquals("Thông tin", menu.get(menu.size() - 1));
		// Row 4, "Tất cả", is the selected one at start, drawn in the selected colour.
		assertEquals(activity.getResources().getColor(R.color.color_text_selected_item_left), rows.get(4).getCurrentTextColor());
		assertEquals("Tất cả - Pages/Trang: 1", text(R.id.txtViewNameCat));
		assertEquals(50, grid().getCount());
	}

	@Test
	public void rowLoadsItsGridAndPagesNextAndPrevious() throws Exception {
		// Left moves into the menu, and five Downs from the selected "Tất cả" row reach "Hành
		// động".
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		for (int i = 0; i < 5; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("Hành động - Pages/Trang: 1", text(R.id.txtViewNameCat));
		assertEquals(50, grid().getCount());

		// Four Rights move to the last column. Nine of the ten Downs reach the last row of the 50
		// movies, and the tenth loads the next page.
		for (int i = 0; i < 4; i++) // to the last column
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		for (int i = 0; i < 10; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("Hành động - Pages/Trang: 6", text(R.id.txtViewNameCat));
		// The next page has only 3 movies, so focus is placed on index 2, its last movie.
		assertEquals(3, grid().getCount());
		assertEquals("a page shorter than a row: focus on its last movie", 2, activity.mItemRightMovies);

		// Both Downs ask for a further page, which is empty, so the 3-movie page stays on screen.
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("an empty page keeps the current one", 3, grid().getCount());

		press(KeyEvent.KEYCODE_DPAD_UP);
		press(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(50, grid().getCount());
		assertEquals("Hành động - Pages/Trang: 5", text(R.id.txtViewNameCat));
	}

	@Test
	public void detailOfAMovieWithAndWithoutEpisodes() throws Exception {
		// Center opens the focused first movie. It has no episodes, so the episode button is
		// hidden.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutParentRightDetail).getVisibility());
		assertEquals("Frozen Sea-Biển cả Băng giá", text(R.id.txtViewMovieName));
		assertEquals(View.GONE, activity.findViewById(R.id.btnEpisode).getVisibility());
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutParentRightDetail).getVisibility());
		assertEquals(View.VISIBLE, grid().getVisibility());

		// Four Downs from "Tất cả" reach the series row, and Center loads it. Right then moves to
		// its second movie, which has episodes.
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		for (int i = 0; i < 4; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("Village Road-Đường làng", text(R.id.txtViewMovieName));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEpisode).getVisibility());
		assertEquals("Tập phim: 5", text(R.id.txtViewEpisodes));
		assertEquals("hidden for the movie without episodes, shown again", View.VISIBLE, activity.findViewById(R.id.txtViewEpisodes).getVisibility());
		assertEquals("free, not 3D: the badge shows", View.VISIBLE, activity.findViewById(R.id.ImgViewFree).getVisibility());
	}

	@Test
	public void aDragDownAtTheEndKeepsThePageAndADragUpLoadsTheNext() throws Exception {
		// The drag moves up 400 px in 40 ms and is released 10 ms later, so the grid flings on and
		// stops at index 49, its last item.
		swipe(500, 100, 50); // flung up from the top: released mid-list, the grid coasts to its last row
		assertEquals(49, grid().getLastVisiblePosition());
		// This drag pulls down at the end of the list and is released 560 ms after its last move,
		// so nothing loads and page 1 stays.
		swipe(200, 220, 600); // the last row stays in view
		assertEquals(50, grid().getCount());
		assertEquals("Tất cả - Pages/Trang: 1", text(R.id.txtViewNameCat));
		// A drag up from the last row loads the next page, which holds 20 movies.
		swipe(220, 200, 600);
		assertEquals(20, grid().getCount());
	}

	@Test
	public void pageMovesWithoutNetworkKeepThePageAndFocus() throws Exception {
		// Nine Downs and four Rights put the focus on the last movie of page 1.
		for (int i = 0; i < 9; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		for (int i = 0; i < 4; i++)
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("Tất cả - Pages/Trang: 5", text(R.id.txtViewNameCat));
		network(false);
		// While offline, both the Right past the end and onLoadMore fail to load, so the page
		// stays. Back online, the same Right loads the next page.
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		activity.mGridViewMovie.onLoadMore(); // a swipe past the last row
		network(true);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("Tất cả - Pages/Trang: 6", text(R.id.txtViewNameCat));
		assertEquals(20, grid().getCount());

		for (int i = 0; i < 4; i++) // to the first movie of page 2
			press(KeyEvent.KEYCODE_DPAD_LEFT);
		// The offline Left from the first movie cannot load the previous page, so focus stays at 0
		// and the next Right moves it to 1.
		network(false);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		network(true);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("Tất cả - Pages/Trang: 6", text(R.id.txtViewNameCat));
		assertEquals(1, activity.mItemRightMovies);
	}

	@Test
	public void aShortListOpensOnItsFirstMovie() throws Exception {
		// Ten Downs page forward, Up returns to page 1 on its last row, and Back returns to the
		// menu.
		for (int i = 0; i < 10; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_UP); // back to page 1, on its last row
		press(KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 8; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		// The row eight below "Tất cả" holds only 3 movies, fewer than the last row's focus index
		// on page 1.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, grid().getCount());
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		// The second Center must open movie 0, so the old focus from page 1 is not carried into
		// the short list.
		assertEquals(activity.mArrMovies.get(0).getMovieName(), activity.mDetailMovie.getNameMovie());
	}

	/** The labels of the left-menu rows, in order. */
	private static List<TextView> rows(View v, List<TextView> found) {
		// The search goes depth first in child order, so labels come out in layout order.
		if (v.getId() == R.id.txtViewNameCat)
			found.add((TextView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				rows(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gridviewMovie);
	}

	/** A text of the right pane (the menu rows reuse some ids). */
	private String text(int id) {
		return ((TextView) activity.findViewById(R.id.layoutParentRight).findViewById(id)).getText().toString();
	}

	/** A drag on the grid from fromY to toY in 40 ms, released upAfterMs after the press (late: no fling). */
	private void swipe(int fromY, int toY, int upAfterMs) throws Exception {
		// Move events come 10 ms apart in quarter steps. For 500 to 100 they fall at 400, 300, 200
		// and 100 px, at 10 to 40 ms after the down event.
		long t = SystemClock.uptimeMillis();
		grid().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 4; i++)
			grid().dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
		// The up event lands at upAfterMs. At 50 ms the speed from the moves is still high, while
		// at 600 ms the long pause has ended the motion.
		grid().dispatchTouchEvent(MotionEvent.obtain(t, t + upAfterMs, MotionEvent.ACTION_UP, 100, toY, 0));
		Device.settle();
	}

	/** Cuts or restores the connectivity that the app reads, as the start command's network off/on. */
	private void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every NetworkInfo the manager returns is switched, not only the active one.
		for (NetworkInfo n : cm.getAllNetworkInfo())
			shadowOf(n).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	private void press(int keyCode) throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		Device.settle();
	}
}
