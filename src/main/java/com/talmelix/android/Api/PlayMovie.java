/*
 * Holds the details of the movie being played as loose settable fields and renders them as HTML
 * rows for display. Each getHtml method goes through row, which turns a missing value into an
 * empty string, so an unset field simply drops its row. The poster is fetched separately by
 * LoadPoster and read back through getPosterFilm. The episode list grows only through addEpisode,
 * and getCountEpisode reports its size. That size is independent of the totals set with
 * SetTotalEpisode and setTotalDetailEpisode.
 */
package com.talmelix.android.Api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talmelix.android.video.TitleData;
import com.talmelix.app.android.object.Episodes;

import java.net.URL;
import java.util.ArrayList;

/**
 * The movie being played: what WaitingActivity reads from the play intent and the watch response,
 * and what the player and its info dialog show. The sibling of object.DetailMovie; its html getters
 * and plot return "" rather than null, because the info dialog passes them to Html.fromHtml.
 */
public class PlayMovie {
	/**
	 * Opening tags wrapped around a row's label and its value; each is closed by its own </font>
	 * in row and getPlotFilm.
	 */
	public static final String FONT_COLOR_TITLE = "<font color=\"#FF6600\" style=\"font-weight:bold;\"  >";
	public static final String FONT_COLOR_CONTENT = "<font color=\"#D0D0D0\" style=\"font-weight:normal;\" >";

	private String mMovieID;
	private String mName;
	private String mDirector;
	private String mRating;
	private String mReleaseDate;
	private String mPlot;
	private int mRuntime;
	private String mLinkPoster;
	private Bitmap mPoster;
	/**
	 * A number set by the caller, used as the upper bound when moving to the next episode; it is
	 * not derived from mListEpisodes.
	 */
	private int mTotalEpisode;
	private int mTotalDetailEpisode;
	private int mCurrentEpisode;
	private String mLinkDefaultRequest;
	private String mLinkHostMedia;
	private String mLinkPlay;
	private String mMessage;
	private ArrayList<Episodes> mListEpisodes = new ArrayList<Episodes>();
	private ArrayList<TitleData> mListTitleData = new ArrayList<TitleData>();

	public void SetMovieID(String id) { mMovieID = id; }
	public String GetMovieID() { return mMovieID; }

	public void SetMovieName(String name) { mName = name; }
	public String GetMovieName() { return mName; }

	public void setDirector(String director) { mDirector = director; }
	public void SetMovieRating(String rating) { mRating = rating; }
	public void setReleaseDate(String date) { mReleaseDate = date; }
	public void setPlotFilm(String plot) { mPlot = plot; }
	public void setRuntime(int minutes) { mRuntime = minutes; }
	public void setLinkPoster(String link) { mLinkPoster = link; }

	public void SetTotalEpisode(int total) { mTotalEpisode = total; }
	public int GetTotalEpisode() { return mTotalEpisode; }

	public void setTotalDetailEpisode(int total) { mTotalDetailEpisode = total; }
	public int getTotalDetailEpisode() { return mTotalDetailEpisode; }

	public void SetCurrentEpisode(int episode) { mCurrentEpisode = episode; }
	public int GetCurrentEpisode() { return mCurrentEpisode; }

	public void setLinkDefaultRequest(String link) { mLinkDefaultRequest = link; }
	public String getLinkDefaultRequest() { return mLinkDefaultRequest; }

	public void setLinkHostMedia(String link) { mLinkHostMedia = link; }
	public String getLinkHostMedia() { return mLinkHostMedia; }

	public void SetLinkPlay(String link) { mLinkPlay = link; }
	public String GetLinkPlay() { return mLinkPlay; }

	public void SetMessage(String message) { mMessage = message; }
	public String GetMessage() { return mMessage; }

	public void addEpisode(Episodes episode) { mListEpisodes.add(episode); }
	public ArrayList<Episodes> getListEpisodes() { return mListEpisodes; }
	public int getCountEpisode() { return mListEpisodes.size(); }

	public ArrayList<TitleData> GetListTitleData() { return mListTitleData; }

	public Bitmap getPosterFilm() { return mPoster; }

	/** Fetches the poster; a failure leaves it null, since playback must not wait on it. */
	public void LoadPoster() {
		try {
			// Opens a network connection and blocks until the bitmap is decoded, so this must run
			// off the main thread. A null or malformed link, a failed connection or an undecodable
			// image all land in the catch, leaving mPoster unchanged.
			mPoster = BitmapFactory.decodeStream(new URL(mLinkPoster).openConnection().getInputStream());
		} catch (Exception e) {
			System.out.println("load poster failed:");
		}
	}

	private static String row(String title, Object value) {
		// A null value yields "", so a missing field removes the whole row, label included,
		// instead of showing an empty label.
		return value == null ? "" : FONT_COLOR_TITLE + title + "</font>" + FONT_COLOR_CONTENT + value + "</font>";
	}

	/**
	 * Newlines in the plot are replaced by spaces, so the plot is wrapped as one block of
	 * content-colour text.
	 */
	public String getPlotFilm() { return mPlot == null ? "" : FONT_COLOR_CONTENT + mPlot.replace("\n", " ") + "</font>"; }
	public String getHtmlActor() { return ""; }
	public String getHtmlCountry() { return ""; }
	public String getHtmlDirector() { return row("Đạo diễn: ", mDirector); }
	public String getHtmlRating() { return row("Đánh giá: ", mRating); }
	public String getHtmlReleaseDate() { return row("Năm sản xuất: ", mReleaseDate); }
	/**
	 * A runtime of 95 yields a row whose value is "95 Phút"; a runtime of 0 or less becomes null,
	 * and row then returns "".
	 */
	public String getHtmlDuration() { return row("Thời lượng: ", mRuntime > 0 ? mRuntime + " Phút" : null); }
}
