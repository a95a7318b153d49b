/*
 * Tests the SpeedTest screen under Robolectric against the local ApiServer. setUp starts the
 * server, points the app's request hosts and SpeedTest.DOWNLOAD_FILE_URL at it, sets the global
 * context and builds the activity. Each test presses the start button and pumps the main looper
 * until the button is enabled again, then reads the result labels. The server serves 1 << 20 =
 * 1048576 zero bytes for the download, so the byte counts checked are exact.
 */
package com.talmelix.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.mimenex.app.android.R;
import com.talmelix.app.android.object.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
	private ApiServer server;
	private SpeedTest activity;
	private Button start;

	@Before
	public void setUp() {
		server = ApiServer.start();
		server.pointApp();
		GlobalVariable.context = RuntimeEnvironment.getApplication(); // as MainActivity, which opens this screen, sets it
		activity = Robolectric.buildActivity(SpeedTest.class).setup().get();
		start = activity.findViewById(R.id.btnStartTest);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Start must go disabled at once; the loop then waits at most 600 × 50 ms = 30 s, idling the
	 * main looper each round so updates posted back to the UI thread run.
	 */
	private void pressStartAndWait() throws InterruptedException {
		start.performClick();
		assertFalse(start.isEnabled());
		for (int i = 0; i < 600 && !start.isEnabled(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(start.isEnabled());
	}

	@Test
	public void downloadsTheFileAndGradesTheNetwork() throws Exception {
		pressStartAndWait();
		// 1048576 is the size ApiServer sends for /speedtest/1MiB.
		assertEquals("Đã tải 1048576/1048576 bytes complete", text(R.id.progress));
		assertTrue(text(R.id.speed), text(R.id.speed).matches("Đã tải 1048576 bytes, tốc độ [0-9.]+ kbit/s ~ [0-9.E-]+Mb/s"));
		assertTrue(text(R.id.connectionspeeed).startsWith("Thời gian kết nối: "));
		assertTrue(text(R.id.networktype).startsWith("M\u1EA1ng "));
	}

	@Test
	public void failureLeavesStartEnabled() throws Exception {
		// With the server stopped the download fails, yet pressStartAndWait still requires start
		// to be re-enabled, and the network label must keep its initial detecting text.
		server.stop();
		pressStartAndWait();
		assertEquals(activity.getString(R.string.network_detecting), text(R.id.networktype));
	}
}
