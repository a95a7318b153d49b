package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelix.app.android.MainActivity;
import com.talmelix.app.android.object.LinkApiRequest;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device of the README start command `bash stubs/start` (start-command code, not part of the
 * app): under Robolectric it plays a landscape 1280x720 TV box and its remote. It starts the API
 * stand-in, points the app at it and launches MainActivity, then reads one command a line from
 * standard input: a key name (UP, DOWN, LEFT, RIGHT, ENTER, BACK, MENU, MEDIA_PLAY_PAUSE, ... as
 * in KeyEvent.KEYCODE_*), "hold <key>" (the key held about a second), "text <words>" typed into
 * the focused field, "click <id>" (a view by its R.id name, or a number set with setId),
 * "network off|on", "wait <ms>", "shot <file.png>" (a picture of the top window) and "quit". After
 * each command it lets the app run until its background work settles and prints the toasts shown,
 * the front activity, the focused view and the texts visible in the top window (the newest pop-up
 * of a showing dialog or else of the activity, else that window). Like the platform, it opens the
 * activity that startActivity asks for, prints an intent for another app, and returns to the
 * previous activity on finish(). It ends when the input ends or the app exits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	public static final String SCREEN = "w1280dp-h720dp-land-mdpi";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Device.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** The reports; what the app itself prints goes to standard error. */
	private final PrintStream out = System.out;
	private final List<NetworkInfo> cut = new ArrayList<>();
	private int toasts = 0;

	@Test
	public void run() throws Exception {
		System.setOut(System.err);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV box has no touch screen
		ApiServer api = ApiServer.start();
		api.pointApp();
		StreamDurations.register(LinkApiRequest.LINK_REQUEST_HOST_MEDIA);
		launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!stack.isEmpty()) {
			report();
			if ((line = in.readLine()) == null || line.trim().equals("quit"))
				break;
			try {
				command(line.trim());
			} catch (Exception e) {
				out.println("error: " + e);
			}
			settle();
			platform();
		}
		api.stop();
	}

	private void command(String line) throws Exception {
		String[] w = line.split(" ", 2);
		String arg = w.length > 1 ? w[1] : "";
		View root = topWindow();
		switch (w[0]) {
		case "text":
			((TextView) root.findFocus()).append(arg);
			break;
		case "click":
			int id = arg.matches("\\d+") ? Integer.parseInt(arg)
					: root.getResources().getIdentifier(arg, "id", RuntimeEnvironment.getApplication().getPackageName());
			root.findViewById(id).performClick();
			break;
		case "hold": // the repeats the platform sends for a key held about a second
			key(keyCode(arg), 1 + (1000 - ViewConfiguration.getKeyRepeatTimeout()) / ViewConfiguration.getKeyRepeatDelay());
			break;
		case "network": // the connectivity state that the app reads
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (arg.equals("off")) {
				for (NetworkInfo n : cm.getAllNetworkInfo())
					if (n.isConnected() && cut.add(n))
						shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
			} else {
				for (NetworkInfo n : cut)
					shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED);
				cut.clear();
			}
			break;
		case "wait":
			for (long t = 0; t < Long.parseLong(arg); t += 50) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			break;
		case "shot":
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			try (FileOutputStream out = new FileOutputStream(arg)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			break;
		default:
			key(keyCode(w[0]), 0);
		}
	}

	private static int keyCode(String name) {
		if (name.matches("UP|DOWN|LEFT|RIGHT"))
			name = "DPAD_" + name;
		else if (name.equals("ENTER"))
			name = "DPAD_CENTER";
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("unknown command " + name);
		return code;
	}

	/**
	 * A press, its repeats (the first after the key-repeat timeout, then one each repeat delay) and
	 * the release, each sent to the window in front at that moment; an arrow nobody handles moves
	 * the focus, as the platform does.
	 */
	private void key(int code, int repeats) {
		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
		for (int i = 0; i <= repeats; i++) {
			if (i > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 1 ? ViewConfiguration.getKeyRepeatTimeout() : ViewConfiguration.getKeyRepeatDelay()));
				down = KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), i, i == 1 ? KeyEvent.FLAG_LONG_PRESS : 0);
			}
			View root = topWindow();
			if (!root.dispatchKeyEvent(down) && code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT) {
				int[] dirs = { View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT };
				View focus = root.findFocus();
				View next = focus == null ? root : focus.focusSearch(dirs[code - KeyEvent.KEYCODE_DPAD_UP]);
				if (next != null)
					next.requestFocus(dirs[code - KeyEvent.KEYCODE_DPAD_UP]);
			}
		}
		topWindow().dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
	}

	/**
	 * Runs the main looper (50 ms a round) and waits for the AsyncTasks until no task has run,
	 * waited or started for six rounds.
	 */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long tasks = -1;
		for (int quiet = 0, i = 0; quiet < 6 && i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || pool.getTaskCount() != tasks;
			tasks = pool.getTaskCount();
			quiet = busy ? 0 : quiet + 1;
		}
	}

	private void launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		stack.push(Robolectric.buildActivity(cls, intent).setup());
		settle();
	}

	/** Opens what startActivity asked for; closes finished activities and resumes the one below. */
	private void platform() throws Exception {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// Only explicit intents for this package are opened. An intent with no component is
			// only printed, even where the platform would resolve it to one of this app's
			// activities. An intent for another package is handed by the platform to the app that
			// handles it, or fails with ActivityNotFoundException.
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				out.println("intent: " + next.getAction() + " " + next.getData() + " " + next.getType());
				continue;
			}
			stack.peek().pause().stop();
			launch(next);
		}
		ActivityController<? extends Activity> top = stack.peek();
		for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> c = it.next();
			if (c.get().isFinishing()) {
				(c == top ? c.pause() : c).stop().destroy();
				it.remove();
			}
		}
		if (!stack.isEmpty() && stack.peek() != top) {
			stack.peek().restart().resume();
			settle();
		}
	}

	private View topWindow() {
		// the newest showing dialog, else the front activity
		View decor = stack.peek().get().getWindow().getDecorView();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				decor = d.getWindow().getDecorView();
		// the newest pop-up or floating panel of that window (a spinner's list, the player's controller)
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
		for (int i = views.size() - 1; i >= 0; i--)
			if (params.get(i).token != null && params.get(i).token == decor.getWindowToken() && views.get(i).isShown())
				return views.get(i);
		return decor;
	}

	private void report() {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
		View root = topWindow();
		View focus = root.findFocus();
		out.println("activity: " + stack.peek().get().getClass().getName());
		out.println("focus: " + (focus == null ? "none" : name(focus)));
		texts(root);
		out.println();
		out.flush();
	}

	private static String name(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : String.valueOf(v.getId());
		}
	}

	private void texts(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString().replace('\n', ' ').trim();
			if (!text.isEmpty() && v.getGlobalVisibleRect(new Rect()))
				out.println(text);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i));
	}
}
