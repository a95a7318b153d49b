package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmelix.android.Api.Utilities;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.ScaleImageView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements  AdsListener {
	Context mContext;
	View mRoot;

	DetailMovie mDetailMovie;

	ArrayList<Movie> mArrMovies;
	ArrayList<Category> mArrCat;

	int mCurItemMovies;

	GridViewMovieAdapter mGridViewMoviewAdapter;

	int mCurrentItemCat;
	int mSubStateRightMenu;

	int NUMBER_BUTTON_IN_DETAIL;

	TextView txtViewSummary;
	TextView mTextViewEpisodeInfo;
	TextView mTextViewReturn;
	ImageView mImgViewEpisodeReturn;
	Dialog dialogEpisode;
	TextView[] mArrTextEpisode;
	int mEpisodeArrow;

	ScrollView scrollViewSummary;

	// Contain All Movies

	LinearLayout mLayoutParentRightMovies; // chứa parent của StateRightMovies
	// và StateRightDetail

	int mItemRightMovies;
	LinearLayout[] mArrLinearLayoutItemMenuLeft;

	// Detail Movie
	boolean isMoreEp;

	View.OnClickListener mOnClickListennerEpisodes;
	View.OnClickListener mOnClickListenePlayMovie;
	View.OnClickListener mOnClickListenerAddFavorite;
	View.OnClickListener mOnClickListenerDelDetail;
	View.OnClickListener mOnClickListenerReturnDetail;
	Handler mHandlerScroll;
	Runnable mRunnableScrollView;

	public boolean processRightMenu(int keyCode, KeyEvent event) {
		boolean hasProcess = false;
		// While the episode dialog is showing it takes every key, whatever mSubStateRightMenu
		// holds.
		if (dialogEpisode != null && dialogEpisode.isShowing()) {
			return processRightEpisode(keyCode, event);
		}
		// 0 is the movie grid and 1 the movie detail; any other value leaves the key unhandled.
		switch (mSubStateRightMenu) {
		case 0:
			hasProcess = processRightContainMovies(keyCode, event);
			break;
		case 1:
			hasProcess = processRightDetail(keyCode, event);
			break;
		}

		return hasProcess;
	}

	public void updateItemInEpisode(int oldItem, int newItem) {
		// Episode indices run 0..getCountEpisode()-1; the index equal to getCountEpisode() is the
		// Return button, so that value must never be used to index mArrTextEpisode.
		if (oldItem == mDetailMovie.getCountEpisode()) {
			mImgViewEpisodeReturn.setImageResource(R.drawable.ic_return_normal);
			mTextViewReturn.setTextColor(getResources().getColor(R.color.color_text_button_default));
		} else {
			mArrTextEpisode[oldItem].setTextColor(getResources().getColor(R.color.color_text_episode_default));
			// The current episode is 1-based, so its row is getCurrentEpisode()-1; it is
			// recoloured after the old row is reset, so the playing episode keeps its highlight
			// when the cursor leaves it.
			mArrTextEpisode[mDetailMovie.getCurrentEpisode() - 1]
					.setTextColor(getResources().getColor(R.color.color_text_selected_item_left));
			mArrTextEpisode[oldItem].setBackgroundDrawable(null);
		}
		if (newItem == mDetailMovie.getCountEpisode()) {
			mImgViewEpisodeReturn.setImageResource(R.drawable.ic_return_focus);
			mTextViewReturn.setTextColor(getResources().getColor(R.color.color_text_button_focus));
		} else {
			mArrTextEpisode[newItem].setBackgroundResource(R.drawable.arrow_button_episode);
			mArrTextEpisode[newItem].setTextColor(getResources().getColor(R.color.color_text_episode_default));
			// Shows the cursor as 1-based over the count including Return, so the first of 5
			// episodes reads 1/6.
			mTextViewEpisodeInfo.setText((newItem + 1) + "/" + (mDetailMovie.getCountEpisode() + 1));
			mArrTextEpisode[newItem].requestFocus();
			mArrTextEpisode[newItem].setSelected(true);
		}
	}

	/**
	 * Both branches return to the detail state and drop the dialog reference so processRightMenu
	 * stops routing keys to it; only an episode row stores and plays the 1-based episode.
	 */
	public void processSelectDialogEpisode() {
		if (mEpisodeArrow == mDetailMovie.getCountEpisode()) {
			// phim vào nút return
			mSubStateRightMenu = 1;
			dialogEpisode.dismiss();
			dialogEpisode = null;
		} else {
			// phim vào items episodes
			mSubStateRightMenu = 1;
			dialogEpisode.dismiss();
			dialogEpisode = null;
			mDetailMovie.setCurrentEpisode(mEpisodeArrow + 1);
			callPlayMovies(mEpisodeArrow + 1);
		}
	}

	public boolean processRightEpisode(int keyCode, KeyEvent event) {
		boolean hasProcess = false;
		if (Utility.isKeySelect(keyCode)) {
			processSelectDialogEpisode();
			hasProcess = true;
		}

		else if (Utility.isKeyBack(keyCode)) {
			// Back closes the dialog without changing the current episode.
			mSubStateRightMenu = 1;
			// tat dialog
			dialogEpisode.dismiss();
			dialogEpisode = null;
			hasProcess = true;
		} else if (Utility.isKeyRight(keyCode)) {
			int oldItem = mEpisodeArrow;
			// Right always moves the cursor to the Return button.
			mEpisodeArrow = mDetailMovie.getCountEpisode();
			updateItemInEpisode(oldItem, mEpisodeArrow);
			hasProcess = true;
		} else {
			ScrollView scroll = (ScrollView) dialogEpisode.findViewById(R.id.scrollViewEpisode);
			if (Utility.isKeyLeft(keyCode)) {// vao phim tap current
				int oldItem = mEpisodeArrow;
				// Jumps to the slot whose index equals getCurrentEpisode(), which is one past the
				// 0-based row of the 1-based current episode, and this must stay below
				// getCountEpisode() to index the array.
				mEpisodeArrow = mDetailMovie.getCurrentEpisode();
				updateItemInEpisode(oldItem, mEpisodeArrow);

				int mHeight = scroll.getHeight();
				int scrollY = scroll.getScrollY();
				int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
				// First scroll down if the item's bottom is below the visible area, then up if its
				// top is above it; with height 400, scrollY 100 and bottom 560, the view scrolls
				// by 60.
				int deltayY = bottomItem - (mHeight + scrollY);
				if (deltayY > 0) {
					scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
				}
				int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
				// Compared against the scrollY read before the first scroll, so an item taller
				// than the viewport ends with its top aligned.
				deltayY = topItem - (scrollY);
				if (deltayY < 0) {
					scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
				}
			}

			if (Utility.isKeyDown(keyCode)) {
				int oldItem = mEpisodeArrow;
				// Wraps over getCountEpisode()+1 slots so Down from the last episode lands on
				// Return and Down from Return goes back to 0; with 5 episodes, 5 -> (5+1)%6 = 0.
				mEpisodeArrow = (mEpisodeArrow + 1) % (mDetailMovie.getCountEpisode() + 1);
				updateItemInEpisode(oldItem, mEpisodeArrow);
				// Return is not part of the scrolled episode list, so only real episode rows are
				// scrolled into view.
				if (mEpisodeArrow >= 0 && mEpisodeArrow < mDetailMovie.getCountEpisode()) {
					int mHeight = scroll.getHeight();
					int scrollY = scroll.getScrollY();
					int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
					int deltayY = bottomItem - (mHeight + scrollY);
					if (deltayY > 0) {
						scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
					}
					int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
					deltayY = topItem - (scrollY);
					if (deltayY < 0) {
						scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
					}
				}
				hasProcess = true;
			} else if (Utility.isKeyUp(keyCode)) {
				int oldItem = mEpisodeArrow;
				// Adding getCountEpisode()+1 before the modulo keeps the value non-negative, so Up
				// from 0 with 5 episodes gives (0-1+6)%6 = 5, the Return slot.
				mEpisodeArrow = (mEpisodeArrow - 1 + mDetailMovie.getCountEpisode() + 1)
						% (mDetailMovie.getCountEpisode() + 1);
				updateItemInEpisode(oldItem, mEpisodeArrow);
				if (mEpisodeArrow >= 0 && mEpisodeArrow < mDetailMovie.getCountEpisode()) {
					int mHeight = scroll.getHeight();
					int scrollY = scroll.getScrollY();
					int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
					int deltayY = bottomItem - (mHeight + scrollY);
					if (deltayY > 0) {
						scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
					}
					int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
					deltayY = topItem - (scrollY);
					if (deltayY < 0) {
						scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
					}
				}
				hasProcess = true;
			}

		}
		return hasProcess;
	}

	/**
	 * Xử lý khi phim ENTER hay CENTER ở phần bên PHải, trong container của các
	 * phim
	 */
	public void processSelectMovie() {
		// The selected grid item is saved before the request, because initDetailAMovie later reads
		// mArrMovies at mCurItemMovies to reuse its poster.
		mCurItemMovies = mItemRightMovies;
		if (Utility.checkInternet(getApplicationContext())) {
			synchronized (this) {
				// The movie code is appended to the detail path and the URL ends with "?".
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_DETAIL_MOVIE
						+ mArrMovies.get(mCurItemMovies).getMovieCode() + "?";
				LoadDetailMovie loadDetailMovie = new LoadDetailMovie();
				loadDetailMovie.execute(new String[] { linkRequest });
			}

		} else {
			Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet),
					getResources().getString(R.string.dong));
		}
	}

	/**
	 * Builds the detail panel from mDetailMovie; without a movie code only an error dialog is
	 * shown and the grid state is kept.
	 */
	public void initDetailAMovie() {
		if (mDetailMovie != null && mDetailMovie.getCodeMovie() != null) {
			// Phone and tablet layouts use separate view ids, so each lookup below picks the id by
			// Utility.detectIsPhone.
			mArrLinearLayoutItemMenuLeft[0].setVisibility(View.GONE);
			ScrollView mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollViewDetail);
			mScrollView.scrollTo(0, 0);
			mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollViewSummary);
			scrollViewSummary = mScrollView;
			scrollViewSummary.scrollTo(0, 0);
			mItemRightMovies = 0;
			removeLayoutParentRightMovies();
			visibleLayoutParentRightDetail();
			mSubStateRightMenu = 1;
			Button btn;

			if (Utility.detectIsPhone(this)) {
				btn = (Button) mRoot.findViewById(R.id.btnEpisodePhone);
			} else {
				btn = (Button) mRoot.findViewById(R.id.btnEpisode);
			}
			Utility.setFontForButton(btn);
			ScaleImageView mImgViewPoster;
			if (Utility.detectIsPhone(this)) {
				mImgViewPoster = (ScaleImageView) mRoot.findViewById(R.id.imgViewPosterDetailPhone);
			} else {
				mImgViewPoster = (ScaleImageView) mRoot.findViewById(R.id.imgViewPosterDetail);
			}
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mImgViewPoster.getLayoutParams();
			// A movie with one episode or none hides the Episodes button; one more button row is
			// reserved in the poster height when it is shown.
			if (mDetailMovie.getCountEpisode() <= 1) {// không có đa tập
				btn.setVisibility(View.GONE);
				isMoreEp = false;
				NUMBER_BUTTON_IN_DETAIL = 5;

			} else {
				isMoreEp = true;
				NUMBER_BUTTON_IN_DETAIL = 5;
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(mOnClickListennerEpisodes);
			}

			if (mArrCat != null && mCurrentItemCat >= 0 && mCurrentItemCat < mArrCat.size()) {

				Category mCurCategory = mArrCat.get(mCurrentItemCat);
				if (mCurCategory.getIDCat() == -7) {// phim
					// bộ
				}
				if (mCurCategory.getIDCat() == -9) {// tv

				}
			}
			// init scale poster

			int w = GlobalVariable.mWidthPoster;
			int h = GlobalVariable.mHeightPoster;
			// Number of button rows under the poster; the height left over goes to the poster.
			int numberItem = 2;
			if (isMoreEp)
				numberItem = 3;
			if (Utility.detectIsPhone(this)) {
				lParams.height = mLayoutParentRightMovies.getHeight()
						- (int) (mContext.getResources().getDimension(R.dimen.height_button_detail_movie)
								+ mContext.getResources().getDimension(R.dimen.spacing_button_detail_movie))
								* numberItem
						- 70;

				// Keeps a 300:433 poster ratio, so a height of 433 gives a width of 300.
				lParams.width = lParams.height * 300 / 433;
			} else {
				// On tablets the height comes from twice the grid poster height less numberItem+1
				// button rows and a 50 pixel margin.
				lParams.height = h * 2
						- (int) (mContext.getResources().getDimension(R.dimen.height_button_detail_movie)
								+ mContext.getResources().getDimension(R.dimen.spacing_button_detail_movie))
								* (numberItem + 1)
						- 50;

				lParams.width = lParams.height * 300 / 433;
			}

			mImgViewPoster.setLayoutParams(lParams);

			// Button Play Movie
			if (Utility.detectIsPhone(this)) {
				btn = (Button) mRoot.findViewById(R.id.btnPlayMoviePhone);
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) btn.getLayoutParams();
				// The phone play button is a square half as wide as the poster.
				p.width = lParams.width / 2;
				p.height = p.width;
				btn.setLayoutParams(p);
			} else {
				btn = (Button) mRoot.findViewById(R.id.btnPlayMovie);
			}

			Utility.setFontForButton(btn);
			btn.setOnClickListener(mOnClickListenePlayMovie);
			// phim free
			ImageView img;
			if (Utility.detectIsPhone(this)) {
				img = (ImageView) mRoot.findViewById(R.id.ImgViewFreePhone);
			} else {
				img = (ImageView) mRoot.findViewById(R.id.ImgViewFree);
			}

			// Badges are sized to two fifths of the poster height; with a height of 433 that is
			// 173.
			int tempSize = lParams.height * 2 / 5;
			if (mDetailMovie.getMovieFree()) {
				RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) img.getLayoutParams();
				lP.height = tempSize;
				lP.width = tempSize;
				img.setLayoutParams(lP);
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}
			// img3D points to the same view as the free badge, so the 3D check decides in the end
			// whether that view is shown.
			ImageView img3D = img;

			if (mDetailMovie.getMovie3D()) {
				RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) img.getLayoutParams();
				lP.height = tempSize;
				lP.width = tempSize;
				img3D.setLayoutParams(lP);
				img3D.setVisibility(View.VISIBLE);
			} else {
				img3D.setVisibility(View.GONE);
			}

			// Status 2 reuses the drawable already in the grid adapter; otherwise the poster is
			// loaded at grid size w by h.
			if (mArrMovies.get(mCurItemMovies).getStatusLoadedView() == 2) {
				mImgViewPoster.setImageDrawable(mGridViewMoviewAdapter.getImageIndex(mCurItemMovies));
			} else {
				mDetailMovie.LoadImageThread(w, h, mImgViewPoster);

			}

			// nút yêu thích
			if (Utility.detectIsPhone(this)) {
				btn = (Button) mRoot.findViewById(R.id.btnFavoritePhone);
			} else {
				btn = (Button) mRoot.findViewById(R.id.btnFavorite);
			}
			Utility.setFontForButton(btn);
			btn.setOnClickListener(mOnClickListenerAddFavorite);
			btn.setSelected(true);
			btn.setFocusable(true);

			// txt tên phim
			TextView txt;
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewMovieNamePhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewMovieName);
			}
			Utility.setFontForTextView(txt);
			// Without a Vietnamese name only the main name is shown; otherwise both, joined by
			// "-".
			if (mDetailMovie.getNameVN() == null) {
				txt.setText(mDetailMovie.getNameMovie());
			} else {
				txt.setText(mDetailMovie.getNameMovie() + "-" + mDetailMovie.getNameVN());
			}
			// txt xếp hạng
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewRankingPhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewRanking);
			}

			Utility.setFontForTextView(txt);
			String content = mDetailMovie.getHtmlRating();
			// Each detail line is hidden when its HTML is null; nothing here makes it visible
			// again for a later movie.
			if (content != null) {
				txt.setText(Html.fromHtml(content));
			} else {
				txt.setVisibility(View.GONE);
			}

			// txt đạo diễn
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewDirectorPhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewDirector);
			}
			Utility.setFontForTextView(txt);
			content = mDetailMovie.getHtmlDirector();
			if (content != null) {
				txt.setText(Html.fromHtml(content));
			} else {
				txt.setVisibility(View.GONE);
			}
			// txt thời lượng phim
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewDurationPhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewDuration);
			}
			Utility.setFontForTextView(txt);
			content = mDetailMovie.getHtmlDuration();
			if (content != null) {
				txt.setText(Html.fromHtml(content));
			} else {
				txt.setVisibility(View.GONE);
			}

			// TXT ngày phát hành
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewReleaseDatePhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewReleaseDate);
			}
			Utility.setFontForTextView(txt);
			content = mDetailMovie.getHtmlReleaseDate();
			if (content != null) {
				txt.setText(Html.fromHtml(content));
			} else {
				txt.setVisibility(View.GONE);
			}

			// txt nội dung phim
			TextView mTxtTitleSummary = (TextView) mRoot.findViewById(R.id.txtViewTitleSummary);
			Utility.setFontForTextView(mTxtTitleSummary);
			mTxtTitleSummary.setText(Html.fromHtml(mDetailMovie.getTitleHtmlSummary()));

			// init scale content movies
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewSummaryPhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewSummary);
			}

			txtViewSummary = txt;
			Utility.setFontForTextView(txtViewSummary);
			txtViewSummary.setSelected(true);

			// A null summary leaves the text from the previous movie in place.
			if (mDetailMovie.getHtmlSummary() != null) {

				txtViewSummary.setText(Html.fromHtml(mDetailMovie.getHtmlSummary()));
			}

			// txt đa tạp
			if (Utility.detectIsPhone(this)) {
				txt = (TextView) mRoot.findViewById(R.id.txtViewEpisodesPhone);
			} else {
				txt = (TextView) mRoot.findViewById(R.id.txtViewEpisodes);
			}
			Utility.setFontForTextView(txt);
			content = mDetailMovie.getHtmlEpisodes();
			if (content != null) {
				txt.setText(Html.fromHtml(content));
			} else {
				txt.setVisibility(View.GONE);
			}

			// khởi tạo các listener cho nút return, click ảnh cũng được luôn

			if (Utility.detectIsPhone(this)) {
				ImageView imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewReturnPhone));
				imgFocus.setOnClickListener(mOnClickListenerReturnDetail);
				((TextView) mRoot.findViewById(R.id.txtViewReturnPhone))
						.setOnClickListener(mOnClickListenerReturnDetail);

				imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewDelPhone));
				imgFocus.setOnClickListener(mOnClickListenerDelDetail);
				((TextView) mRoot.findViewById(R.id.txtViewDelPhone)).setOnClickListener(mOnClickListenerDelDetail);
			} else {
				ImageView imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewReturn));
				imgFocus.setOnClickListener(mOnClickListenerReturnDetail);
				((TextView) mRoot.findViewById(R.id.txtViewReturn)).setOnClickListener(mOnClickListenerReturnDetail);

				imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewDel));
				imgFocus.setOnClickListener(mOnClickListenerDelDetail);
				Utilities.setFontForTextView(MainActivity.this, (TextView) mRoot.findViewById(R.id.txtViewDel));

				((TextView) mRoot.findViewById(R.id.txtViewDel)).setOnClickListener(mOnClickListenerDelDetail);
			}

			updateImageButton(0, true);

			// Khi tạo xong cần điều chỉnh chiều cao tối thiểu cho layoutAPartDetail

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (Utility.detectIsPhone(GlobalVariable.mActivity)) {
						LinearLayout lL = (LinearLayout) mRoot.findViewById(R.id.layoutLeftAPartDetailPhone);
						lL.setMinimumHeight(((ScrollView) mRoot.findViewById(R.id.scrollViewDetailPhone)).getHeight());
					} else {
						LinearLayout lL = (LinearLayout) mRoot.findViewById(R.id.layoutLeftAPartDetail);
						lL.setMinimumHeight(((ScrollView) mRoot.findViewById(R.id.scrollViewDetail)).getHeight());
					}
				}
			}, 40);

			// Removing first keeps only one pending auto scroll when details are opened again
			// quickly.
			mHandlerScroll.removeCallbacks(mRunnableScrollView);
			mHandlerScroll.postDelayed(mRunnableScrollView, 200);
		} else {
			Utility.showDialog(mContext, "Lỗi tải phim", "Lỗi khi tải thông tin phim", "OK");
		}
	}

}
