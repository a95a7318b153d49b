package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.KeyValueObj;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.PaymentLater;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements
		AdsListener {
	int mState;
	int mSubStateRightMenu;
	int mCurrentItemCat;
	int mItemRightMovies;

	int mCurPageMovies;
	int mCurItemMovies;

	int scrollDirect;
	ArrayList<Category> mArrCat;
	ArrayList<Movie> mArrMovies;
	LoadMoreGridView mGridViewMovie;
	TextView mTxtViewNameCat;
	int mCaseSort;
	Handler mHandleFocusItemGriHandler;
	Runnable mRunableFocusItemGridView;
	GridViewMovieAdapter mGridViewMoviewAdapter;
	DetailMovie mDetailMovie;
	UserInfo mUserInfo;
	Context mContext;
	Dialog mDialogRegister;

	ArrayList<RadioButton> arrViewRadioButton;
	ArrayList<PaymentLater> arrPaymentLater;
	ArrayList<String> arrTKNH;

	public void updateAfterLoadMovieCat() {

		GlobalVariable.mNumberColumn = 5;
		if (Build.VERSION.SDK_INT < 11) {
			// Before API 11 the column count comes from the grid width divided by poster width
			// plus 22. Example: width 1100 and poster 198 give 1100 / 220 = 5. A zero width gives
			// 0 columns, and the modulo in onPostExecute then fails.
			GlobalVariable.mNumberColumn = (int) (mGridViewMovie.getWidth() / (GlobalVariable.mWidthPoster * 1 + 22));
		}

		if (mCurrentItemCat == 1) {
			if (mSubStateRightMenu == 1) {
				mSubStateRightMenu = 0;
				removeLayoutParentRightDetail();
				visibleLayoutParentRightMovies();
			}

			// The search title is expected to hold the word "kiếm", which is swapped for the
			// result count.
			String strTmp = mTxtViewNameCat.getText().toString();
			if (strTmp != null)
				mTxtViewNameCat.setText(strTmp.replace("kiếm",
						String.valueOf(mArrMovies.size())));
		} else if (mCurrentItemCat >= 4 && mCurrentItemCat < mArrCat.size()) {
			Category objCat = mArrCat.get(mCurrentItemCat);
			// Categories -7 and -9 show an item count instead of a page number.
			if (objCat.getIDCat() == -7 || objCat.getIDCat() == -9) {
				mTxtViewNameCat.setText("Có " + mArrMovies.size() + " "
						+ objCat.getNameCat());
			} else {
				// page number shown next to the category name
				int pageBasic = (mCurPageMovies - 1) * 5;
				int page = pageBasic
						+ (mItemRightMovies / 10)
						+ 1;

				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat)
						.getNameCat()
						+ " - Pages/Trang: "
						+ page);
			}
		}

		// Focus moves to the right pane only when there are movies. The focus runnable is removed
		// before it is posted, so repeated loads leave at most one pending.
		if (mArrMovies.size() > 0) {
			mState = 1;

			setDefaultParentLayoutLeft();
			setFocusParentLayoutRight();
			mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
			mHandleFocusItemGriHandler
					.removeCallbacks(mRunableFocusItemGridView);
			mHandleFocusItemGriHandler.postDelayed(mRunableFocusItemGridView,
					34);
		}
	}

	private class LoadMoviesForCat extends AsyncTask<String, Void, String> {
		private final String TAG = LoadMoviesForCat.class.getName();
		ArrayList<Movie> arrTmp;

		@Override
		protected String doInBackground(String... link) {
			try {
				if (mCurrentItemCat > 3 && mCurrentItemCat < mArrCat.size()) {
					Utility.showRingProcess(
							getApplicationContext(),
							"Tải phim",
							"Tải phim thể loại "
									+ mArrCat.get(mCurrentItemCat).getNameCat()
									+ " - Pages/Trang: " + mCurPageMovies);
				} else if (mCurrentItemCat == 1) {
					Utility.showRingProcess(getApplicationContext(),
							"Tìm phim", "Đang tìm phim trong hệ thống");
				}

				String linkRequest = link[0];

				// link[0] must already end in "?" or "&", because "lang=" is appended straight
				// after it.
				linkRequest += "lang" + "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				linkRequest += "&page=" + mCurPageMovies;
				linkRequest += "&order_by="
						+ GlobalConstantVariable.ARRAY_SORT_VALUE[mCaseSort];
				arrTmp = GlobalVariable.json.loadJsonMovies(linkRequest, null);
				// Called on both success and failure, so the grid always leaves its loading state.
				mGridViewMovie.onLoadComplete();
				Log.i(TAG, "size listMoviesConcern: " + mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
				Utility.showDialog(
						mContext,
						"Thông tin lỗi",
						"Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!",
						"OK");
				mGridViewMovie.onLoadComplete();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// An empty page outside the search category (item 1) keeps the old list, and the
				// page counter is moved back against the scroll direction, never below 1.
				if (arrTmp.size() <= 0 && mCurrentItemCat != 1) {

					if (scrollDirect == 2) {
						mCurPageMovies--;
						if (mCurPageMovies <= 0)
							mCurPageMovies = 1;
					} else if (scrollDirect == 1) {
						mCurPageMovies++;
					}
				} else {
					// Only a non-empty result, or any search result, replaces the shown list and
					// rebuilds the adapter.
					mArrMovies = arrTmp;

					if (scrollDirect == 2) {
						// When paging back, focus keeps its column and lands in the first row of
						// the new page.
						mCurItemMovies = mItemRightMovies
								% GlobalVariable.mNumberColumn;
					} else if (scrollDirect == 1) {
						// When paging forward, focus moves to the same column in the last row of
						// the new page. Example: 20 items, 5 columns, old item 17 gives 20 + 2 - 5
						// = 17.
						mCurItemMovies = mArrMovies.size() + mItemRightMovies
								% GlobalVariable.mNumberColumn
								- GlobalVariable.mNumberColumn;
					}
					mItemRightMovies = mCurItemMovies;

					mGridViewMoviewAdapter = new GridViewMovieAdapter(
							GlobalVariable.context, mArrMovies);
					mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
					mGridViewMoviewAdapter.notifyDataSetChanged();
					mGridViewMovie.invalidateViews();
					mGridViewMovie.setVerticalScrollBarEnabled(false);
				}
				updateAfterLoadMovieCat();
				mGridViewMovie.onLoadComplete();
				Utility.closeRingProcess();

			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				mGridViewMovie.onLoadComplete();
				Utility.closeRingProcess();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			mGridViewMovie.onLoadComplete();
		}
	}

	private class LoadDetailMovie extends AsyncTask<String, Void, String> {
		private final String TAG = LoadDetailMovie.class.getName();

		@Override
		protected String doInBackground(String... link) {
			try {
				Utility.showRingProcess(getApplicationContext(),
						"Tải chi tiết phim", "Tải chi tiết phim ");

				String linkRequest = link[0];

				linkRequest += "lang" + "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				linkRequest += "&page=" + mCurPageMovies;
				// mCurItemMovies must be a valid index into mArrMovies; otherwise the catch shows
				// the network error dialog.
				mDetailMovie = GlobalVariable.json.loadJsonDetailMovie(
						linkRequest, mArrMovies.get(mCurItemMovies));
				Log.i(TAG, "size listMoviesConcern: " + mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
				Utility.showDialog(
						mContext,
						"Thông tin lỗi",
						"Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!",
						"OK");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs even after a failed load, so initDetailAMovie may get the old or a null
				// mDetailMovie.
				initDetailAMovie();
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}

	private class LoadCategory extends AsyncTask<String, Void, String> {
		private final String TAG = LoadCategory.class.getName();

		@Override
		protected String doInBackground(String... link) {
			try {
				Utility.showRingProcess(getApplicationContext(),
						"Thể loại phim", "Đang tải dữ liệu thể loại phim");

				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
						+ LinkApiRequest.LINK_REQUEST_CATEGORY;
				linkRequest += "lang" + "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];

				// The update check starts here, from the worker thread, every time categories
				// load.
				UpdateTalmelix chkVersion = new UpdateTalmelix();
				chkVersion.execute("");

				// The current list is passed in and its result replaces mArrCat. On failure
				// mArrCat keeps its old value.
				mArrCat = GlobalVariable.json.loadJsonCategory(linkRequest,
						mArrCat);
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
				Utility.showDialog(
						mContext,
						"Thông tin lỗi",
						"Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!",
						"OK");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				addCatInLeftMenu();
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}

	private class LoadPaymentLater extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			arrPaymentLater.clear();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			try {

				Utility.showRingProcess(getApplicationContext(),
						"Payment", "Đang tải dữ liệu payment");

				String linkRequest = LinkApiRequest.LINK_REQUEST_PAYMENT_LATER;
				linkRequest += "lang="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];

				// A ParseException cancels the task, so onPostExecute is skipped and the ring
				// process is not closed by this task.
				response = GlobalVariable.json.getDataPrice(linkRequest);
			} catch (ParseException e) {
				e.printStackTrace();
				cancel(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Utility.closeRingProcess();

			// Lists are cleared again here, so entries from an earlier run never mix with the new
			// ones.
			arrPaymentLater.clear();
			arrTKNH.clear();

			if (result != null) {
				boolean showInfo = false;
				Log.d("result get payment later==>:", result);
				try {
					showInfo = false;

					// First tries a bare array of price objects. Any failure, including one from
					// showDialogPaymentLater, falls through to the object form with "prices" and
					// "bank".
					JSONArray jsonResult = new JSONArray(result);
					for (int i = 0; i < jsonResult.length(); i++) {
						JSONObject jsonObj = jsonResult.getJSONObject(i);
						PaymentLater objNew = new PaymentLater();
						objNew.price = jsonObj.getInt("price");
						objNew.days = jsonObj.getInt("days");
						objNew.canPaymentLater = jsonObj
								.getInt("can_paymentlater");
						// Only entries with can_paymentlater equal to 1 are kept. Index i of
						// arrPaymentLater must match radio button i in getPriceLater.
						if (objNew.canPaymentLater == 1)
							arrPaymentLater.add(objNew);
					}

					showDialogPaymentLater();
				} catch (Exception e) {
					showInfo = true;

				}
				if (showInfo) {
					try {
						JSONObject json = new JSONObject(result);
						if (json.has("prices")) {
							JSONArray jsonResult = json.getJSONArray("prices");
							for (int i = 0; i < jsonResult.length(); i++) {
								JSONObject jsonObj = jsonResult.getJSONObject(i);
								PaymentLater objNew = new PaymentLater();
								objNew.price = jsonObj.getInt("price");
								objNew.days = jsonObj.getInt("days");
								objNew.canPaymentLater = jsonObj
										.getInt("can_paymentlater");
								if (objNew.canPaymentLater == 1)
									arrPaymentLater.add(objNew);
							}

							jsonResult = json.getJSONArray("bank");
							for (int i = 0; i < jsonResult.length(); i++) {
								arrTKNH.add(jsonResult.getString(i));
							}
						} else {
							// With no "prices" key this call throws JSONException, which shows the
							// parse error toast.
							json.getJSONArray("prices");
						}

						showDialogPaymentLater();
					} catch (JSONException e) {
						System.out.println("eee:" + e.toString());
						e.printStackTrace();
						Toast.makeText(getBaseContext(),
								R.string.paste_data_error, Toast.LENGTH_SHORT)
								.show();
					} catch (Exception e) {
						System.out.println("eee222:" + e.toString());
						e.printStackTrace();
						Toast.makeText(getBaseContext(),
								R.string.paste_data_error, Toast.LENGTH_SHORT)
								.show();
					}
				}

			} else {
				Toast.makeText(getBaseContext(), "Lỗi kết nối",
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Returns the price of the first checked option, or 0 when none is checked. It expects
	 * arrPaymentLater to be at least as long as arrViewRadioButton.
	 */
	public int getPriceLater() {
		int price = 0;
		for (int i = 0; i < arrViewRadioButton.size(); i++) {

			if (arrViewRadioButton.get(i).isChecked()) {
				price = arrPaymentLater.get(i).price;
				return price;
			}
		}
		return price;
	}

	/**
	 * A null message means success: the dialog is closed and released. A non-null message is an
	 * error shown while the dialog stays open. Nothing happens if the dialog is not showing.
	 */
	public void updateAfterRegister(String message) {
		if (mDialogRegister != null && mDialogRegister.isShowing()) {
			if (message == null) {
				mDialogRegister.dismiss();
				mDialogRegister = null;

				Utility.showDialog(GlobalVariable.context, "Đăng ký", getResources()
						.getString(R.string.Hint1), "Ok");
			}

			else {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
						.show();
				Utility.showDialog(GlobalVariable.context, message, "Ok");
			}
		}
	}

	public void updateAfterCheckAccount() {
			showDialogPaymentCard();
	}

	private class CheckAccountInfo extends AsyncTask<String, Void, String> {
		private final String TAG = CheckAccountInfo.class.getName();

		@Override
		protected String doInBackground(String... link) {
			try {
				Utility.showRingProcess(getApplicationContext(),
						"Đăng nhập", "Đang đăng nhập ");
				String linkRequest = link[0]
						+ "&lang="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				mUserInfo = GlobalVariable.json.loadJsonUserInfo(linkRequest,
						mUserInfo, true);
				Log.i(TAG, "size listMoviesConcern: " + mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
				Utility.showDialog(
						mContext,
						"Thông tin lỗi",
						"Dữ liệu không tải về được.Vui lòng kiểm tra đường mạng!",
						"OK");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				updateAfterCheckAccount();
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}

	public void processAfterGetDataPlayMovie() {
		// Status 1 means the play data is usable. Any other status shows the server's error
		// message.
		if (mDetailMovie.getStatus() == 1) {
		} else {
			Utility.showDialog(mContext, "Thông tin lỗi",
					mDetailMovie.getMessageError(), "OK");
		}
	}

	private class LoadBannerAds extends AsyncTask<String, Void, String> {
		private final String TAG = LoadBannerAds.class.getName();

		@Override
		protected String doInBackground(String... link) {
			try {
				// The banner link is built but not requested, so success and failure both end in
				// updateAfterLoadAds.
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
						+ LinkApiRequest.LINK_REQUEST_ADS_BANNER;
				linkRequest += "lang"
						+ "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				Log.i(TAG, "size listMoviesConcern: " + mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				updateAfterLoadAds();
				Utility.closeRingProcess();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				updateAfterLoadAds();
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// turnOnScreen runs on every resume, not only on first start.
		turnOnScreen();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private class CheckVersion extends AsyncTask<String, Void, String> {
		private final String TAG = CheckVersion.class.getName();
		String result;
		
		@Override
		protected String doInBackground(String... link) {
			try {
				String linkRequest = "http://update-check.example/hp/check/talmelix";
				ArrayList<KeyValueObj> arrParam = new ArrayList<KeyValueObj>();
				KeyValueObj key_value = new KeyValueObj("check", "talmelix");

				// arrParam is sent empty. key_value is never added to it.
				result = GlobalVariable.json.sendValueToServer(linkRequest, arrParam);
				System.out.println("result__::"+result);

				if(result!=null && result.indexOf("hphitech")>-1)
				{

				}
				else
				{
					System.out.println("11result__::"+result);
				}
			} catch (Exception e) {
				System.out.println("12222result__::"+result);

				Log.i(TAG, Log.getStackTraceString(e));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Reads the field set in doInBackground. The result parameter is always null,
				// because doInBackground returns null.
				if(this.result!=null && this.result.indexOf("hphitech")>-1)
				{
					
				}
				else
				{
					System.out.println("33333result__::"+result);
				}
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}
}
