/*
 * Each test starts a fresh local API server and points the app at it. It then seeds accounts
 * through the server's HTTP endpoints or the saved default preferences, and only then builds
 * MainActivity. Dialogs are found by the id of a view they hold and driven by clicks, text input
 * and key events, and every action is followed by Device.settle before anything is asserted.
 * Results are read from dialog texts, toasts, view visibility and the saved preferences.
 */
package com.talmelix.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrirex.talmelix.app.android.WaitingActivity;
import com.mimenex.app.android.R;
import com.talmelix.app.android.object.LinkApiRequest;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.Device;

/** Login, register, logout, account and VIP upgrade, a VIP's play, app update: driven through MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class MainAccountTest {
	static final String EMAIL = "an@mail.com", PW = "secret1";
	/** A password with the signs that join a query string, typed as a user would. */
	static final String SIGNS = "a+b&c1";
	/**
	 * These are view ids of left-menu rows, looked up from the decor view and checked for
	 * visibility.
	 */
	static final int ROW_ACCOUNT = 2, ROW_LOGIN = 3;

	ApiServer api;
	MainActivity activity;

	@Before
	public void setUp() {
		// The server is started before the activity is built, so the loads the app makes at start
		// already reach it. tearDown stops it again.
		api = ApiServer.start();
		api.pointApp();
	}

	@After
	public void tearDown() {
		api.stop();
	}

	void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.settle();
	}

	void registered() throws Exception {
		registered(PW);
	}

	void registered(String pw) throws Exception {
		get("api/register?email=" + EMAIL + "&pw=" + URLEncoder.encode(pw, "UTF-8") + "&name=An");
	}

	void get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(api.base() + path).openConnection();
		// Any status other than 200 fails the test during setup instead of later in the UI.
		assertEquals(200, c.getResponseCode());
	}

	/** An account on the stand-in, saved as logged in the way a login leaves it. */
	void loggedIn(String savedPw) throws Exception {
		// The account is always registered with PW while savedPw is what gets saved. Passing
		// another value, as failedAccountCheckKeepsTheUser does with "changed", leaves a saved
		// login the server's account does not match.
		registered();
		// status 1 is what a real login writes, as loginFailsThenSucceeds asserts. commit writes
		// at once, before start() reads the preferences.
		prefs().edit().putInt("status", 1).putString("username", EMAIL).putString("password", savedPw)
				.putString("displayname", "An").commit();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The newest showing dialog that holds the view id. */
	static Dialog dialogWith(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The walk starts at the end so the newest dialog wins. A null result makes callers such
		// as text() fail with a NullPointerException.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
				return dialogs.get(i);
		return null;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void click(Dialog d, int id) throws Exception {
		d.findViewById(id).performClick();
		Device.settle();
	}

	void clickRow(int row) throws Exception {
		activity.getWindow().getDecorView().findViewById(row).performClick();
		Device.settle();
	}

	void press(int key) throws Exception {
		// Both the down and the up event are sent, so handlers on either key action run.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		Device.settle();
	}

	/** Starts, opens the register dialog from the login dialog and fills it with EMAIL, the confirmation and the password twice. */
	Dialog registerForm(String confirmEmail, String pw) throws Exception {
		start();
		clickRow(ROW_LOGIN);
		click(dialogWith(R.id.btnLogin), R.id.btnRegister);
		// The register dialog is told apart from the login dialog by its confirm-email field.
		Dialog reg = dialogWith(R.id.editTextConfirmEmail);
		((EditText) reg.findViewById(R.id.editTextEmail)).setText(EMAIL);
		((EditText) reg.findViewById(R.id.editTextConfirmEmail)).setText(confirmEmail);
		((EditText) reg.findViewById(R.id.editTextPass)).setText(pw);
		((EditText) reg.findViewById(R.id.editTextConfirmPass)).setText(pw);
		return reg;
	}

	/** The message of the newest message dialog (Utility.showDialog). */
	static String message() {
		return text(dialogWith(R.id.txtMessage), R.id.txtMessage);
	}

	@Test
	public void loginFailsThenSucceeds() throws Exception {
		registered();
		start();
		clickRow(ROW_LOGIN);
		Dialog login = dialogWith(R.id.btnLogin);
		((EditText) login.findViewById(R.id.editTextEmail)).setText(EMAIL);
		((EditText) login.findViewById(R.id.editTextPass)).setText("wrong1");
		click(login, R.id.btnLogin);
		// A refused login leaves the dialog open with the error text, so the user can retry in the
		// same dialog.
		assertEquals("Đăng nhập thất bại", text(login, R.id.txtViewError));
		assertTrue(login.isShowing());

		((EditText) login.findViewById(R.id.editTextPass)).setText(PW);
		click(login, R.id.btnLogin);
		assertFalse(login.isShowing());
		assertEquals("An", ((TextView) activity.findViewById(R.id.txtViewAccout)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(ROW_ACCOUNT).getVisibility());
		assertEquals(1, prefs().getInt("status", 0));
		// historyuser is written only after a successful login. loginOffersTheSavedUser reads it
		// back into the email field.
		assertEquals(EMAIL, prefs().getString("historyuser", null));
	}

	@Test
	public void loginWithTheServerDownShowsTheNetworkError() throws Exception {
		start();
		clickRow(ROW_LOGIN);
		Dialog login = dialogWith(R.id.btnLogin);
		((EditText) login.findViewById(R.id.editTextEmail)).setText(EMAIL);
		((EditText) login.findViewById(R.id.editTextPass)).setText(PW);
		// The server is stopped only after the login dialog is open, so the loads at start succeed
		// and only the login request fails.
		api.stop();
		click(login, R.id.btnLogin);
		assertEquals("Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!", message());
		assertEquals("Đăng nhập thất bại", text(login, R.id.txtViewError));
	}

	@Test
	public void loginOffersTheSavedUser() throws Exception {
		prefs().edit().putString("historyuser", EMAIL).commit();
		start();
		clickRow(ROW_LOGIN);
		Dialog login = dialogWith(R.id.btnLogin);
		assertTrue(login.isShowing());
		assertEquals(EMAIL, text(login, R.id.editTextEmail));
	}

	@Test
	public void registerRefusesUnequalEmailsThenRegisters() throws Exception {
		Dialog reg = registerForm("bo@mail.com", PW);
		click(reg, R.id.btnRegister);
		// The mismatch is reported by a toast while the dialog stays open. Fixing the confirmation
		// field and clicking again then succeeds.
		assertEquals("Email không giống nhau", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isShowing());

		((EditText) reg.findViewById(R.id.editTextConfirmEmail)).setText(EMAIL);
		click(reg, R.id.btnRegister);
		assertFalse(reg.isShowing());
		assertEquals(activity.getString(R.string.Hint1), message());
	}

	@Test
	public void passwordAndPhoneWithSignsReachTheServerAsTyped() throws Exception {
		Dialog reg = registerForm(EMAIL, SIGNS);
		((EditText) reg.findViewById(R.id.editTextPhone)).setText("+84 90 123");
		click(reg, R.id.btnRegister);
		assertEquals(activity.getString(R.string.Hint1), message());

		// After registering, the login dialog is found again, and the same SIGNS password must log
		// in.
		Dialog login = dialogWith(R.id.btnLogin);
		((EditText) login.findViewById(R.id.editTextEmail)).setText(EMAIL);
		((EditText) login.findViewById(R.id.editTextPass)).setText(SIGNS);
		click(login, R.id.btnLogin);
		assertEquals(1, prefs().getInt("status", 0));

		// next start: only the server's answer to the saved account holds the phone
		start();
		// After the login the account row is present, and the new activity reads the saved
		// account.
		clickRow(ROW_ACCOUNT);
		Dialog account = dialogWith(R.id.radioLaterPayment);
		assertTrue(text(account, R.id.txtViewInfoAcc).contains("+84 90 123"));
		((RadioButton) account.findViewById(R.id.radioLaterPayment)).setChecked(true);
		click(account, R.id.btnRes);
		// Pay later is chosen, and the server's refusal shows as a message.
		click(dialogWith(R.id.RdGPrice), R.id.btnOK);
		assertEquals("Chưa thanh toán được", message());
	}

	@Test
	public void vipWithPasswordOfSignsPlaysAPaidMovie() throws Exception {
		registered(SIGNS);
		// setPaid(true) must come before the redeem request; vipCodeRefusedUnpaidAcceptedPaid
		// shows that an unpaid server refuses the code.
		api.setPaid(true);
		get("api/redeem?usr=" + EMAIL + "&pw=" + URLEncoder.encode(SIGNS, "UTF-8") + "&code=VIP-1");
		// The saved state marks the user as a logged-in VIP with the SIGNS password, so the play
		// request must carry that password correctly.
		prefs().edit().putInt("status", 1).putString("username", EMAIL).putString("password", SIGNS)
				.putBoolean("vip", true).commit();
		start();
		press(KeyEvent.KEYCODE_DPAD_CENTER); // Frozen Sea, not free
		press(KeyEvent.KEYCODE_DPAD_CENTER); // play
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Robolectric only records the started intent, so the test builds WaitingActivity from
		// that intent itself.
		WaitingActivity wait = Robolectric.buildActivity(WaitingActivity.class, play).setup().get();
		// This polls up to 300 times, idling the main looper and sleeping 20 ms each round, so
		// about 6 s at most. It stops early if the activity finishes or a message dialog appears.
		// The final assertion decides either way.
		for (int i = 0; i < 300 && !wait.isFinishing() && dialogWith(R.id.txtMessage) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(LinkApiRequest.LINK_REQUEST_HOST_MEDIA + "media/1036.wav", WaitingActivity.mDetailMoviePlay.GetLinkPlay());
	}

	@Test
	public void logoutClearsTheSavedStatus() throws Exception {
		loggedIn(PW);
		start();
		clickRow(ROW_LOGIN);
		// With a saved login, the login row opens a dialog whose OK logs the user out.
		click(dialogWith(R.id.btnOk), R.id.btnOk);
		// The default of 1 means only a stored 0 passes, not a missing key.
		assertEquals(0, prefs().getInt("status", 1));
		assertEquals(View.GONE, activity.findViewById(R.id.txtViewAccout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(ROW_ACCOUNT).getVisibility());
	}

	@Test
	public void accountDialogShowsTheAccount() throws Exception {
		loggedIn(PW);
		start();
		clickRow(ROW_ACCOUNT);
		Dialog account = dialogWith(R.id.radioLaterPayment);
		assertTrue(text(account, R.id.txtViewInfoAcc).contains(EMAIL));
		// loggedIn never redeems a code, so the account shows as not VIP.
		assertTrue(text(account, R.id.txtViewMessage).startsWith("Tài khoản của bạn chưa là VIP."));
	}

	@Test
	public void failedAccountCheckKeepsTheUser() throws Exception {
		loggedIn("changed");
		start();
		clickRow(ROW_ACCOUNT);
		// The dialog is dismissed and the row clicked again. The dialog still opens, which shows
		// that the failed check did not log the user out.
		dialogWith(R.id.radioLaterPayment).dismiss();
		clickRow(ROW_ACCOUNT);
		assertNotNull(dialogWith(R.id.radioLaterPayment));
	}

	@Test
	public void vipCodeRefusedUnpaidAcceptedPaid() throws Exception {
		loggedIn(PW);
		start();
		clickRow(ROW_ACCOUNT);
		Dialog account = dialogWith(R.id.radioGiftCode);
		((RadioButton) account.findViewById(R.id.radioGiftCode)).setChecked(true);
		click(account, R.id.btnRes);
		Dialog card = dialogWith(R.id.editTextCode);
		// An empty code is refused with a toast and makes no change.
		click(card, R.id.btnRes);
		assertEquals("Bạn phải nhập VIP code!", ShadowToast.getTextOfLatestToast());

		((EditText) card.findViewById(R.id.editTextCode)).setText("VIP-123");
		// While the server is unpaid, the code is refused with both a message dialog and a toast,
		// and the vip flag stays false.
		click(card, R.id.btnRes);
		assertEquals("Chưa nâng cấp được tài khoản! \nMã không hợp lệ hoặc đã được sử dụng", message());
		assertEquals("Chưa nâng cấp được tài khoản!", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("vip", false));

		api.setPaid(true);
		// The same code is sent again after setPaid(true). vipdayleft is stored as the string
		// "30", not as a number.
		click(card, R.id.btnRes);
		assertEquals("Bạn đã nâng cấp tài khoản thành công!", message());
		assertTrue(prefs().getBoolean("vip", false));
		assertEquals("30", prefs().getString("vipdayleft", null));
	}

	@Test
	public void payLaterListsOffersAndShowsTheRefusal() throws Exception {
		loggedIn(PW);
		start();
		clickRow(ROW_ACCOUNT);
		Dialog account = dialogWith(R.id.radioLaterPayment);
		((RadioButton) account.findViewById(R.id.radioLaterPayment)).setChecked(true);
		click(account, R.id.btnRes);
		Dialog later = dialogWith(R.id.RdGPrice);
		RadioGroup prices = (RadioGroup) later.findViewById(R.id.RdGPrice);
		// The server's two offers become two radio buttons, in order.
		assertEquals(2, prices.getChildCount());
		assertEquals("120.000 - 90 ngày VIP", ((RadioButton) prices.getChildAt(1)).getText().toString());
		assertTrue(text(later, R.id.tvPIN).startsWith("Ngân hàng A - 0001 2345 6789\n"));
		click(later, R.id.btnOK);
		assertEquals("Chưa thanh toán được", message());
	}

	@Test
	public void updateDownloadsTheApkAndAsksToInstallIt() throws Exception {
		// An older build is installed, so the stand-in offers the manifest's version as new.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		start();
		Dialog update = dialogWith(R.id.chkDoNotShow);
		// The click is made without settling, because the loop below drives the looper while the
		// download thread runs.
		update.findViewById(R.id.btnOK).performClick();
		// the download thread asks to install, then finishes the activity
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// peek leaves the intent in the queue; only its fields are read.
		Intent install = shadowOf(activity).peekNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("DownloadApp", apk.getParentFile().getName());
		// The downloaded file must match target/resources.ap_ in length, so a cut-off download
		// fails here.
		assertEquals(new File("target/resources.ap_").length(), apk.length());
		assertTrue(activity.isFinishing());
	}
}
