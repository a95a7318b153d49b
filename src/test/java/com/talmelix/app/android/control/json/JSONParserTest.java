/*
 * Tests JSONParser against the local ApiServer, which setUp starts and points the app's request
 * hosts at. Each test builds request links from the LinkApiRequest constants plus query
 * parameters, then checks the parsed lists, objects or GlobalVariable.mResponseError. The tests
 * cover menu building, paging, account registration and login, a refused voucher, and request
 * signing.
 */
package com.talmelix.app.android.control.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talmelix.app.android.object.LinkApiRequest.*;

import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.UserInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
	private ApiServer server;
	private final JSONParser json = new JSONParser();

	@Before
	public void setUp() {
		server = ApiServer.start();
		server.pointApp();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void menuIsFixedRowsThenCategoriesThenTvSeries() throws Exception {
		// The TV-series categories are loaded first because the main menu load takes them as its
		// second argument.
		ArrayList<Category> tv = json.loadJsonCategory(LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_CATEGORY_TV_SERIES + "lang=vi");
		ArrayList<Category> menu = json.loadJsonCategory(LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_CATEGORY + "lang=vi", tv);
		int fixed = GlobalConstantVariable.VALUE_STATIC_TOP_MENU_CAT.length;
		for (int i = 0; i < fixed; i++) {
			assertEquals(GlobalConstantVariable.VALUE_STATIC_TOP_MENU_CAT[i], menu.get(i).getIDCat());
			// The fixed row names come from the row of STATIC_TOP_MENU_CAT chosen by the current
			// GlobalVariable.mLanguage.
			assertEquals(GlobalConstantVariable.STATIC_TOP_MENU_CAT[GlobalVariable.mLanguage][i], menu.get(i).getNameCat());
		}
		assertEquals("Hành động", menu.get(fixed).getNameCat());
		// The last menu entry is expected to be a TV-series category, compared by assertEquals
		// with the last entry of tv.
		assertTrue(menu.get(menu.size() - 1).getTVSeries());
		assertEquals(tv.get(tv.size() - 1), menu.get(menu.size() - 1));
	}

	@Test
	public void pageAfterTheLastGivesAnEmptyList() throws Exception {
		// ApiServer pages by 50: page n starts at (n − 1) × 50. A full page 1, a non-empty page 2
		// and an empty page 3 (from index 100) mean category 1 holds between 51 and 100 movies.
		String cat = LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", "1") + "lang=vi&order_by=upload_date&page=";
		assertEquals(50, json.loadJsonMovies(cat + "1", null).size());
		assertTrue(json.loadJsonMovies(cat + "2", null).size() > 0);
		assertEquals(0, json.loadJsonMovies(cat + "3", null).size());
		// With null arguments the ranking parser must give an empty list rather than fail.
		assertEquals(0, json.parserJsonRankingMovies(null, null).size());
	}

	@Test
	public void registerThenRefusedVoucher() throws Exception {
		String register = LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_REGISTER + "email=an@b.com&pw=secret1&name=An&add=&tel=&city=";
		// The first registration is expected to give null. The second, with the same email, must
		// give something non-null, because ApiServer refuses an email already registered.
		assertNull(json.loadJsonRegisterAccount(register));
		assertNotNull(json.loadJsonRegisterAccount(register));

		UserInfo user = new UserInfo();
		user.setUserName("an@b.com");
		user.setPassword("secret1");
		assertEquals(1, json.loadJsonUserInfo(LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_LOGIN + "usr=an@b.com&pw=secret1" + PARAM_FORMAT_JSON, user).getStatus());
		// Cleared so the next assertion sees only what the redeem call writes.
		GlobalVariable.mResponseError = null;
		// ApiServer answers every redeem as unpaid until setPaid(true), which this test never
		// calls. The call must therefore give null and leave the server's error text in
		// mResponseError. The user's status stays at 1 from the login.
		assertNull(json.loadJsonUserInfo(LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_REDEEM + "usr=an@b.com&pw=secret1&code=X1&lang=vi", user, true));
		assertEquals("Mã không hợp lệ hoặc đã được sử dụng", GlobalVariable.mResponseError);
		assertEquals(1, user.getStatus());
	}

	@Test
	public void requestsAreSignedAndAWrongSignIsRefused() throws Exception {
		// "0123" is not the MD5 hex of the rest of the query, so a plain connection gets 403. The
		// parser is still expected to get more rows than the fixed ones from the same link, which
		// only a request the server accepts can give.
		String link = LINK_REQUEST_HOST_TALMELIX + LINK_REQUEST_CATEGORY + "lang=vi&sign=0123";
		assertEquals(403, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
		assertTrue(json.loadJsonCategory(link, new ArrayList<Category>()).size() > GlobalConstantVariable.VALUE_STATIC_TOP_MENU_CAT.length);
	}
}
