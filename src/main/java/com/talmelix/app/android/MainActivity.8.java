package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.mimenex.app.android.R;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {
	private final String TAG = MainActivity.class.getName();

	// === widget ==============
	GridViewMovieAdapter mGridViewMoviewAdapter;

	TextView mTxtViewNameCat;
	private LayoutInflater mL_Inflater;
	// check state
	int mState = 0;

	ArrayList<Category> mArrCat;
	ArrayList<Movie> mArrMovies;
	int mItemRightMovies, mCurItemMovies, mCurPageMovies, scrollDirect;

	Runnable mRunableFocusItemGridView;

	Handler mHandleFocusItemGriHandler;

	int mCurrentItemCat, countHold;

	Dialog mAskDialogLiked;

	/**
	 * bắt sự kiện trên các phim
	 */
	public boolean processRightContainMovies(int keyCode, KeyEvent event) {
		int num_column_movie = GlobalVariable.mNumberColumn;

		if (Utility.isKeyBack(keyCode)) {
			// Back acts only on key release, but the event is consumed on both press and release
			// so the activity does not also handle it.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				mState = 0;
				// bo focus item
				mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				// hien thi 2 contain (category + movie)
				setDefaultParentLayoutRight();
				setFocusParentLayoutLeft();
			}
			return true;
		} else if (Utility.isKeyLeft(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mItemRightMovies == 0) {
				// This index can point past the categories, so it is checked before mArrCat.get is
				// used below. In that case focus simply returns to the left pane.
				if (mCurrentItemCat >= mArrCat.size()) {
					mState = 0;
					// bo focus item
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
					// hien thi 2 contain (category + movie)
					setDefaultParentLayoutRight();
					setFocusParentLayoutLeft();
					return true;
				}
				// On the first page, moving left from item 0 leaves the grid instead of paging.
				if (mCurPageMovies <= 1) {
					mState = 0;
					// bo focus item
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
					// hien thi 2 contain (category + movie)
					setDefaultParentLayoutRight();
					setFocusParentLayoutLeft();
					return true;
				}
				// The page counter changes before the load starts, so the task sees the new page.
				// scrollDirect = 1 records that the load came from moving backward.
				mCurPageMovies--;
				scrollDirect = 1;
				if (Utility.checkInternet(getApplicationContext())) {
					synchronized (this) {
						String linkRequest = null;
						// The URL depends on the category. TV-series categories and ordinary
						// categories substitute their id into a template. The ids -5, -8 and -6
						// map to fixed lists. Id -2 builds no URL, so nothing is loaded.
						if (mArrCat.get(mCurrentItemCat).getTVSeries())
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES
											.replace("{category_id}", String
													.valueOf(mArrCat.get(
															mCurrentItemCat)
															.getIDCat()));

						else if (mArrCat.get(mCurrentItemCat).getIDCat() == -5) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != -2) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						// A null link means no request is made for this category, but
						// mCurPageMovies has already been decremented above.
						if (linkRequest != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);

						}
					}
				} else {
					Utility.showDialogNoInternet(this, getResources()
							.getString(R.string.not_internet),
							getResources().getString(R.string.dong));
				}

			}
			mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
			// When the left key is pressed on item 0 and a previous page is being fetched, this
			// still runs, so the index becomes -1 until the load replaces the list.
			mItemRightMovies--;
			mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
			mHandleFocusItemGriHandler
					.removeCallbacks(mRunableFocusItemGridView);
			// Focusing the grid cell is debounced. Repeated key presses cancel the pending
			// runnable, so only the last move is applied, 34 ms later.
			mHandleFocusItemGriHandler.postDelayed(
					mRunableFocusItemGridView, 34);
			// Worked example: the label assumes each fetched page holds 5 display pages of 10
			// items. With mCurPageMovies = 2 and mItemRightMovies = 23, page = 5 + 2 + 1 = 8.
			int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
			mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
					+ " - Pages/Trang: " + page);

			return true;
		} else if (Utility.isKeyRight(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Moving right past the last item asks for the next server page instead of moving
			// focus. scrollDirect = 2 records that the load came from moving forward.
			if (mItemRightMovies == mArrMovies.size() - 1) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
				mCurPageMovies++;
				scrollDirect = 2;
				if (Utility.checkInternet(getApplicationContext())) {
					synchronized (this) {
						String linkRequest = null;
						if (mArrCat.get(mCurrentItemCat).getTVSeries()) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES
											.replace("{category_id}", String
													.valueOf(mArrCat.get(
															mCurrentItemCat)
															.getIDCat()));
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -5) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != -2) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);

						}
					}
				} else {
					Utility.showDialogNoInternet(this, getResources()
							.getString(R.string.not_internet),
							getResources().getString(R.string.dong));
				}

			} else {
				mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				mItemRightMovies++;
				mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
				mHandleFocusItemGriHandler
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGriHandler.postDelayed(
						mRunableFocusItemGridView, 34);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ " - Pages/Trang: " + page);
			}
			return true;
		} else if (Utility.isKeyUp(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A row index of 0 means focus is on the top row, so moving up loads the previous
			// page. The first page has nowhere further up to go.
			if (mItemRightMovies / (num_column_movie) == 0) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
				if (mCurPageMovies <= 1)
					return true;
				mCurPageMovies--;
				scrollDirect = 1;
				if (Utility.checkInternet(getApplicationContext())) {
					synchronized (this) {
						String linkRequest = null;
						if (mArrCat.get(mCurrentItemCat).getTVSeries()) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES
											.replace("{category_id}", String
													.valueOf(mArrCat.get(
															mCurrentItemCat)
															.getIDCat()));
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -5) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != -2) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);

						}
					}
				} else {
					Utility.showDialogNoInternet(this, getResources()
							.getString(R.string.not_internet),
							getResources().getString(R.string.dong));
				}

			} else {
				mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				mItemRightMovies -= num_column_movie;
				mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
				mHandleFocusItemGriHandler
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGriHandler.postDelayed(
						mRunableFocusItemGridView, 34);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ " - Pages/Trang: " + page);
			}
			return true;
		} else if (Utility.isKeyDown(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Integer division drops a partial last row. For example, 23 items in 5 columns gives
			// row = 4, so reaching row 3 already triggers the next-page load.
			int row = mArrMovies.size() / num_column_movie;
			// When the focused row is at or past the last full row, the next page is requested
			// rather than moving focus down by a column.
			if (mItemRightMovies / (num_column_movie) >= row - 1) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
				mCurPageMovies++;
				scrollDirect = 2;
				if (Utility.checkInternet(getApplicationContext())) {
					synchronized (this) {
						String linkRequest = null;
						if (mArrCat.get(mCurrentItemCat).getTVSeries()) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES
											.replace("{category_id}", String
													.valueOf(mArrCat.get(
															mCurrentItemCat)
															.getIDCat()));
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -5) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != -2) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);
						}
					}
				} else {
					Utility.showDialogNoInternet(this, getResources()
							.getString(R.string.not_internet),
							getResources().getString(R.string.dong));
				}

			} else {
				mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				mItemRightMovies += num_column_movie;
				mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
				mHandleFocusItemGriHandler
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGriHandler.postDelayed(
						mRunableFocusItemGridView, 34);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ " - Pages/Trang: " + page);

			}
			return true;
		}
		// enter
		else if (Utility.isKeySelect(keyCode)) {
			boolean isFavorite = false;
			boolean isWatched = false;

			if (mArrCat != null && mCurrentItemCat >= 0
					&& mCurrentItemCat < mArrCat.size()) {
				Category mCat = mArrCat.get(mCurrentItemCat);
				// Ids -7 and -9 mark the watched list and the favourites list. In those lists,
				// holding select offers removal instead of opening the movie.
				if (mCat.getIDCat() == -7) {
					isWatched = true;
				}
				if (mCat.getIDCat() == -9) {
					isFavorite = true;
				}
			}

			System.out.println("event.getAction()" + event.getAction());
			System.out.println("countH::" + countHold);
			if (!isFavorite && !isWatched) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					processSelectMovie();
					return true;
				} else {
					return true;
				}
			} else {
				// giu phim lau trong danh sach yeu thich / da xem thi hoi xoa
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Each repeated ACTION_DOWN while the key is held adds one to countHold. After
					// more than 6 repeats the removal dialog opens and the counter resets.
					countHold++;
					if (countHold > 6) {
						countHold = 0;
						if (isFavorite)
							ShowDialogAskRemove(true);
						if (isWatched)
							ShowDialogAskRemove(false);

						return true;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					// A release after fewer than 6 repeats counts as a short press and opens the
					// movie. A longer hold that did not already trigger the dialog shows it on
					// release.
					if (countHold < 6) {
						countHold = 0;
						processSelectMovie();
						return true;
					} else {
						countHold = 0;
						if (isFavorite)
							ShowDialogAskRemove(true);
						if (isWatched)
							ShowDialogAskRemove(false);

						return true;
					}
				} else
					return true;

			}
			return true;

		} else {
			// Any other key resets the hold counter, so an earlier partial hold does not carry
			// over.
			countHold = 0;
		}
		return false;
	}

	/**
	 * Moves the focused movie to the end of the stored watched list. An existing entry with the
	 * same code is removed first, so the list never holds duplicates and stays in order of most
	 * recent viewing.
	 */
	public void AddMovieWatched() {
		Movie movieWatched = null;
		if (mCurItemMovies >= 0 && mCurItemMovies < mArrMovies.size())
			movieWatched = mArrMovies.get(mCurItemMovies);
		if (movieWatched == null) {
			Utility.closeRingProcess();
		} else {
			try {


				// xu ly noi dung
				String jsonString = Utility.getListMovieWatched();
				JSONArray jsonArray = null;
				try {
					// A missing or unparsable stored list is treated as empty rather than aborting
					// the save.
					if (jsonString == null) {
						jsonArray = new JSONArray();
					} else
						jsonArray = new JSONArray(jsonString);
				} catch (Exception ee) {
					jsonArray = new JSONArray();
					Log.i(TAG, Log.getStackTraceString(ee));
				}

				boolean add = true;
				JSONObject jobject;
				String code;
				int index = -1;
				// Entries without a readable "code" are skipped. Only the first match is removed.
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						jobject = jsonArray.getJSONObject(i);
						code = jobject.getString("code");
						if (code.equals(movieWatched.getMovieCode())) {
							add = false;
							index = i;
							break;
						}
					} catch (Exception e) {
					}

				}

				// remove
				if (!add)
					jsonArray = Utility.remove(jsonArray, index);

				// add
				JSONObject object = Utility
						.createJsonFromMovie(movieWatched);
				if (object != null) {
					jsonArray = jsonArray.put(object);
				}
				
				// save
				Utility.saveListMovieWatched(jsonArray);

			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			// The favourites view is reloaded only when category -9 is currently shown.
			if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrCat.size()
					&& mArrCat.get(mCurrentItemCat).getIDCat() == -9) {
				LoadMoviesLiked();
			}

		}

	}

	/**
	 * Same de-duplicating append as AddMovieWatched, but for the favourites list, with a progress
	 * ring around the work. mArrCat.get is called before any bounds check, so mCurrentItemCat must
	 * be a valid category index here.
	 */
	public void AddMovieLiked() {
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "
				+ mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movieWatched = null;
		if (mCurItemMovies >= 0 && mCurItemMovies < mArrMovies.size())
			movieWatched = mArrMovies.get(mCurItemMovies);
		if (movieWatched == null) {
			Utility.closeRingProcess();
		} else {
			try {
				
				

				// xu ly noi dung
				String jsonString = Utility.getListMovieLiked();
				JSONArray jsonArray = null;
				try {
					if (jsonString == null) {
						jsonArray = new JSONArray();
					} else
						jsonArray = new JSONArray(jsonString);
				} catch (Exception ee) {
					jsonArray = new JSONArray();
					Log.i(TAG, Log.getStackTraceString(ee));
				}

				boolean add = true;
				JSONObject jobject;
				String code;
				int index = -1;
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						jobject = jsonArray.getJSONObject(i);
						code = jobject.getString("code");
						if (code.equals(movieWatched.getMovieCode())) {
							add = false;
							index = i;
							break;
						}
					} catch (Exception e) {
					}

				}

				// remove
				if (!add)
					jsonArray = Utility.remove(jsonArray, index);

				// add
				JSONObject object = Utility
						.createJsonFromMovie(movieWatched);
				if (object != null) {
					jsonArray = jsonArray.put(object);
				}

				// save
				Utility.saveListMovieLiked(jsonArray);
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			// The ring is closed even if parsing or saving failed, because the exceptions are
			// caught above.
			Utility.closeRingProcess();
		}

	}


	public void ShowDialogAskAddLiked() {
		// The check guards against stacking a second dialog while one is visible. The dialog
		// itself is built on the UI thread, so this method may be called from other threads.
		if (mAskDialogLiked == null
				|| !mAskDialogLiked.isShowing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					mAskDialogLiked = new Dialog(MainActivity.this,
							R.style.CustomDialog);
					View root = mL_Inflater.inflate(R.layout.dialog_ask, null);
					mAskDialogLiked.setCancelable(true);
					mAskDialogLiked.setContentView(root);
					TextView txtTitle = (TextView) root
							.findViewById(R.id.txtTitle);
					Utility.setFontForTextView(txtTitle);
					txtTitle.setText("Phim yêu thích");
					TextView txtMessage = (TextView) root
							.findViewById(R.id.txtMessage);
					Utility.setFontForTextView(txtMessage);
					Button btnOk = ((Button) root.findViewById(R.id.btnOk));
					Utility.setFontForButton(btnOk);
					btnOk.setText("Có");
					Button btnCancel = ((Button) root
							.findViewById(R.id.btnCancel));
					Utility.setFontForButton(btnCancel);
					btnCancel.setText("Không");
					txtMessage
							.setText("Bạn có muốn thêm phim này vào danh mục phim yêu thích?");

					btnOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(GlobalVariable.mActivity,
									"Bạn đã thêm phim này thành phim yêu thích", Toast.LENGTH_SHORT)
									.show();
							// Dismiss before saving, because AddMovieLiked shows its own progress
							// ring.
							mAskDialogLiked.dismiss();
							// them vao danh sach
							AddMovieLiked();
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mAskDialogLiked.dismiss();
						}
					});

					mAskDialogLiked.show();
				}
			});
		}
	}

}
