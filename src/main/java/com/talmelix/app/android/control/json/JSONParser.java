/*
 * Each API call goes the same way: the link is signed, split into an endpoint and its parameters,
 * sent, and the body is parsed into model objects. Only a missing body raises an IOException.
 * Malformed JSON or a missing required key makes org.json throw, so parsing failures also reach
 * the caller as exceptions. The user-info, register and play calls read a status field and, on
 * failure, pass the server's error text on. sendValueToServer is the exception: it signs key/value
 * pairs instead of a link and returns the raw response, which may be null.
 */
package com.talmelix.app.android.control.json;

import com.lanredor.libs.sign.LanreDorSign;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.Episodes;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.KeyValueObj;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.UserInfo;
import com.talmelix.app.android.object.responseInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/****************************************
 ****************************************
 * Description: requests of the movie API. Each link is signed
 * (LanreDorSign), sent by ConnectionManagement and its JSON
 * answer parsed into the app's objects. A request that gets no
 * body throws, so the callers show their network error.
 ****************************************/
public class JSONParser {

	private String getBody(String link) throws IOException {
		// The signed link must contain '?'. Everything before the first '?' is sent as the
		// address, and the rest is sent as the request data.
		String signed = LanreDorSign.LanreDorSign(link);
		int index = signed.indexOf('?');
		responseInfo info = ConnectionManagement.SendData(signed.substring(0, index), signed.substring(index + 1));
		if (info.getResponse() == null)
			throw new IOException("No data (status " + info.getErrorCode() + ") from " + link);
		return info.getResponse();
	}

	private ArrayList<Category> parseCategories(String json) throws Exception {
		ArrayList<Category> list = new ArrayList<Category>();
		JSONArray arr = new JSONArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			// The server answer must be an array of objects. A missing id or name throws and fails
			// the whole list; each category's third argument is null.
			list.add(new Category(obj.getInt(JSONParams.CONSTANT_CAT_ID), obj.getString(JSONParams.CONSTANT_CAT_NAME), null));
		}
		return list;
	}

	// TV-series categories
	public ArrayList<Category> loadJsonCategory(String link) throws Exception {
		ArrayList<Category> list = parseCategories(getBody(link));
		// Every category from this endpoint is flagged as TV series, which lets the other overload
		// pick them out.
		for (Category cat : list)
			cat.setTVSeries(true);
		return list;
	}

	// The whole left menu: the fixed rows, the server's categories, then the TV-series categories of tvSeries
	public ArrayList<Category> loadJsonCategory(String link, ArrayList<Category> tvSeries) throws Exception {
		ArrayList<Category> list = new ArrayList<Category>();
		// The fixed rows come first, with labels taken from the table row for
		// GlobalVariable.mLanguage. Then come the server's categories, then only those entries of
		// tvSeries flagged as TV series.
		for (int i = 0; i < GlobalConstantVariable.VALUE_STATIC_TOP_MENU_CAT.length; i++)
			list.add(new Category(GlobalConstantVariable.VALUE_STATIC_TOP_MENU_CAT[i],
					GlobalConstantVariable.STATIC_TOP_MENU_CAT[GlobalVariable.mLanguage][i], null));
		list.addAll(parseCategories(getBody(link)));
		for (Category cat : tvSeries)
			if (cat.getTVSeries())
				list.add(cat);
		return list;
	}

	public ArrayList<Movie> loadJsonMovies(String link, ArrayList<Movie> list) throws Exception {
		return parserJsonRankingMovies(getBody(link), list);
	}

	// Also parses the locally saved lists (watched, liked), which may not exist yet (null)
	public ArrayList<Movie> parserJsonRankingMovies(String json, ArrayList<Movie> list) throws Exception {
		if (list == null)
			list = new ArrayList<Movie>();
		if (json == null)
			return list;
		JSONArray arr = new JSONArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			Movie movie = new Movie();
			// The movie code is required, and a missing one throws. The other fields are optional
			// and default to "", 0, null or false.
			movie.setMovieCode(obj.getString(JSONParams.CONSTANT_MOVIE_CODE));
			movie.setMovieName(obj.optString(JSONParams.CONSTANT_MOVIE_NAME));
			movie.setMovieRating(obj.optDouble(JSONParams.CONSTANT_MOVIE_RATING, 0));
			movie.setMovieThumbnail(obj.optString(JSONParams.CONSTANT_MOVIE_THUMBNAIL, null));
			movie.setStatusFree(obj.optBoolean(JSONParams.CONSTANT_MOVIE_FREE));
			movie.setStatus3D(obj.optBoolean(JSONParams.CONSTANT_MOVIE_3D));
			list.add(movie);
		}
		return list;
	}

	public DetailMovie loadJsonDetailMovie(String link, Movie movie) throws Exception {
		JSONObject obj = new JSONObject(getBody(link));
		DetailMovie detail = new DetailMovie();
		detail.setCodeMovie(movie.getMovieCode());
		// Each detail field missing from the answer falls back to the value the movie already had
		// in the list, or to null or 0 where the movie has none.
		detail.setNameMovie(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_NAME, movie.getMovieName()));
		detail.setNameVN(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_NAME_VN, null));
		detail.setDirector(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_DIRECTOR, null));
		detail.setRatingMovie(obj.optDouble(JSONParams.CONSTANT_DETAIL_MOVIE_RATING, movie.getMovieRating()));
		detail.setThumbnail(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_THUMBNAIL, movie.getMovieThumbnail()));
		detail.setMovieFree(obj.optBoolean(JSONParams.CONSTANT_DETAIL_MOVIE_FREE, movie.getStatusFree()));
		detail.setMovie3D(obj.optBoolean(JSONParams.CONSTANT_MOVIE_3D, movie.getStatus3D()));
		detail.setSummary(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_SUMMARY, null));
		detail.setDuration(obj.optInt(JSONParams.CONSTANT_DETAIL_MOVIE_DURATION));
		detail.setReleaseDate(obj.optString(JSONParams.CONSTANT_DETAIL_MOVIE_RELEASE_DATE, null));
		JSONArray arr = obj.optJSONArray(JSONParams.CONSTANT_DETAIL_MOVIE_EPISODES);
		// The episode array is optional, but each entry in it must carry a movie code.
		for (int i = 0; arr != null && i < arr.length(); i++) {
			Episodes episode = new Episodes();
			episode.setCode(arr.getJSONObject(i).getString(JSONParams.CONSTANT_MOVIE_CODE));
			detail.addEpisode(episode);
		}
		return detail;
	}

	// Login: on failure the user gets status 0
	public UserInfo loadJsonUserInfo(String link, UserInfo user) throws Exception {
		return loadJsonUserInfo(link, user, false);
	}

	// Account check, VIP code, scratch card: only the keys sent are updated; on failure the
	// server's error goes to GlobalVariable.mResponseError and, if nullOnFailure, null is returned
	public UserInfo loadJsonUserInfo(String link, UserInfo user, boolean nullOnFailure) throws Exception {
		JSONObject obj = new JSONObject(getBody(link));
		// A missing status reads as 0, so it counts as a failure. The error text is stored as ""
		// when the answer has none.
		if (obj.optInt(JSONParams.CONSTANT_STATUS) != 1) {
			GlobalVariable.mResponseError = obj.optString(JSONParams.CONSTANT_PLAY_ERROR);
			if (nullOnFailure)
				return null;
			user.setStatus(0);
			return user;
		}
		user.setStatus(1);
		if (obj.has(JSONParams.CONSTANT_FIRSTNAME) || obj.has(JSONParams.CONSTANT_LASTNAME))
			user.setDisplayName((obj.optString(JSONParams.CONSTANT_FIRSTNAME) + " "
					+ obj.optString(JSONParams.CONSTANT_LASTNAME)).trim());
		if (obj.has(JSONParams.CONSTANT_PHONE_NUMBER))
			user.setPhoneNumber(obj.getString(JSONParams.CONSTANT_PHONE_NUMBER));
		if (obj.has(JSONParams.CONSTANT_ADDRESS))
			user.setAddress(obj.getString(JSONParams.CONSTANT_ADDRESS));
		if (obj.has(JSONParams.CONSTANT_CITY))
			user.setCity(obj.getString(JSONParams.CONSTANT_CITY));
		if (obj.has(JSONParams.CONSTANT_IS_VIP))
			user.setVip(obj.getBoolean(JSONParams.CONSTANT_IS_VIP));
		if (obj.has(JSONParams.CONSTANT_VIP_DAYS_LEFT))
			user.setVipDayLeft(obj.getString(JSONParams.CONSTANT_VIP_DAYS_LEFT));
		return user;
	}

	// null on success, else the server's error
	public String loadJsonRegisterAccount(String link) throws Exception {
		JSONObject obj = new JSONObject(getBody(link));
		// A missing status also returns the error text, which is "" when the answer carries none.
		if (obj.optInt(JSONParams.CONSTANT_STATUS) == 1)
			return null;
		return obj.optString(JSONParams.CONSTANT_PLAY_ERROR);
	}

	public String getDataPrice(String link) throws Exception {
		// Returns the raw body unparsed; interpreting it is left to the caller.
		return getBody(link);
	}

	public String getDataCheckVersion(String link) throws Exception {
		return getBody(link);
	}

	public DetailMovie loadJsonMoviePlay(String link, DetailMovie detail) throws Exception {
		JSONObject obj = new JSONObject(getBody(link));
		detail.setStatus(obj.optInt(JSONParams.CONSTANT_PLAY_STATUS));
		if (detail.getStatus() == 1)
			detail.setLinkPlay(LinkApiRequest.LINK_REQUEST_HOST_MEDIA + obj.getString(JSONParams.CONSTANT_PLAY_LINK_PLAY));
		else
			detail.setMessageError(obj.optString(JSONParams.CONSTANT_PLAY_ERROR));
		return detail;
	}

	public String sendValueToServer(String link, ArrayList<KeyValueObj> params) throws Exception {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (KeyValueObj pair : params)
			pairs.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
		// Unlike getBody, the link is sent unsigned and the signature is built from the pairs. A
		// missing response is returned as null rather than thrown.
		return ConnectionManagement.SendData(link, LanreDorSign.LanreDorSign(pairs)).getResponse();
	}
}
