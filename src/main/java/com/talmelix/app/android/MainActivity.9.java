package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talmelix.app.android.control.CustomTextView;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.net.URLEncoder;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {
	private final String TAG = MainActivity.class.getName();

	Context mContext;
	private LayoutInflater mL_Inflater;
	LoadMoreGridView mGridViewMovie;
	GridViewMovieAdapter mGridViewMoviewAdapter;
	TextView mTxtViewNameCat;
	TextView mtxtViewIndex;
	//
	Drawable mDrawableFocusItemLeft;
	Drawable mDrawableDefaultItemLeft;

	int mCurrentItemCat;
	int mSubStateRightMenu;
	int mItemRightMovies;
	int mCurItemMovies;
	int mCurPageMovies;
	int mPreLanguage;
	int mCaseSort;
	//
	ImageView mArrImgViewCheckedItemCatMenuLeft[];
	ImageView mArrImgViewArrowItemCatMenuLeft[];
	ImageView mArrImgViewCheckedItemSettingMenuLeft[];
	LinearLayout mArrLinearLayoutItemMenuLeft[];
	TextView mArrTextViewItemCatMenuLeft[];
	ArrayList<Category> mArrCat;
	ArrayList<Movie> mArrMovies;	
	//
	UserInfo mUserInfo;
	String mStrContentSearch;
	Dialog mDialogSearch, mDialogAbout,dialogSort;
	TextView txtNotice;
	int mItemLeftMenu;
	int mSubStateLeftMenu;
	
	public void LoadMoviesWatched() {
		Utility.showRingProcess(getApplicationContext(), "Tải phim",
				"Tải phim thể loại " + mArrCat.get(mCurrentItemCat).getNameCat());
		try {
			String linkRequest = Utility.getListMovieWatched();
			String jsonString = "";
			jsonString = linkRequest;
			mArrMovies = null;
			mArrMovies = new ArrayList<Movie>();
			mArrMovies = GlobalVariable.json.parserJsonRankingMovies(
					jsonString, mArrMovies);
			mGridViewMovie.onLoadComplete();
			mCurItemMovies = 0;
			mItemRightMovies = 0;
			mGridViewMoviewAdapter = new GridViewMovieAdapter(
					GlobalVariable.context, mArrMovies);
			mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
			mGridViewMoviewAdapter.notifyDataSetChanged();
			mGridViewMovie.invalidateViews();
			mGridViewMovie.setVerticalScrollBarEnabled(false);
			updateAfterLoadMovieCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));

		}
		Utility.closeRingProcess();
	}
	public void LoadMoviesLiked(){
		Utility.showRingProcess(getApplicationContext(), "Tải phim",
				"Tải phim thể loại " + mArrCat.get(mCurrentItemCat).getNameCat());
		try {
			String linkRequest = Utility.getListMovieLiked();
			String jsonString = "";
			jsonString = linkRequest;
			mArrMovies = null;
			mArrMovies = new ArrayList<Movie>();
			mArrMovies = GlobalVariable.json.parserJsonRankingMovies(
					jsonString, mArrMovies);
			mGridViewMovie.onLoadComplete();
			mCurItemMovies = 0;
			mItemRightMovies = 0;
			mGridViewMoviewAdapter = new GridViewMovieAdapter(
					GlobalVariable.context, mArrMovies);
			mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
			mGridViewMoviewAdapter.notifyDataSetChanged();
			mGridViewMovie.invalidateViews();
			mGridViewMovie.setVerticalScrollBarEnabled(false);
			updateAfterLoadMovieCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));

		}
		Utility.closeRingProcess();
	}
	public int countItemLeftEnd(int end) {
		int count = 0;
		if (mArrLinearLayoutItemMenuLeft != null) {
			for (int i = 0; i < end; i++) {
				if (mArrLinearLayoutItemMenuLeft[i].getVisibility() == View.GONE)
					count++;
			}
			return count;
		}

		return count;
	}

	public int countItemLeftStart(int start) {
		int count = 0;
		if (mArrLinearLayoutItemMenuLeft != null) {

			for (int i = start; i < mArrCat.size()	+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length; i++) {
				if (mArrLinearLayoutItemMenuLeft[i].getVisibility() == View.GONE)
					count++;
			}

			return count;
		}

		return count;
	}
	public void processSelectCat() {
		int count1 = countItemLeftEnd(mItemLeftMenu);
		int count2 = countItemLeftStart(mItemLeftMenu);
		int count = count1 + count2;
		txtNotice.setText(getResources().getString(R.string.Hint3));
		mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
				+ (mItemLeftMenu + 1 - count1)
				+ "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
				+ (mArrCat.size()
						+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count) + "</font>"));
		
		
		if (mItemLeftMenu < mArrCat.size()) {
			Category cat = mArrCat.get(mItemLeftMenu);
			// -2: search item
			if (cat.getIDCat() == -2) {
				// to process button left
				mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
						.setVisibility(View.INVISIBLE);

				mArrLinearLayoutItemMenuLeft[mCurrentItemCat]
						.setBackgroundDrawable(mDrawableDefaultItemLeft);
				mArrTextViewItemCatMenuLeft[mCurrentItemCat]
						.setTextColor(getResources().getColor(
								R.color.color_text_defalt_item_left));

				mArrLinearLayoutItemMenuLeft[mItemLeftMenu]
						.setBackgroundDrawable(mDrawableFocusItemLeft);
				mArrTextViewItemCatMenuLeft[mItemLeftMenu]
						.setTextColor(getResources().getColor(
								R.color.color_text_button_focus));

				mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
						.setVisibility(View.VISIBLE);
				processSelectSearch();

			}
			// -4: account item
			else if (cat.getIDCat() == -4) {
					if(mUserInfo != null && mUserInfo.getStatus() != 0 ){
						ShowAskLogoutUser();
					}else
					{
						ShowDialogLogin();
					}
			// -3: login with the stored account
			} else if(cat.getIDCat() == -3){
				CheckAccountInfo userLogin = new CheckAccountInfo();
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_LOGIN
						+ "usr" + "="
						+ mUserInfo.getUserName() + "&" + "pw" + "="
						+ mUserInfo.getPassword()
						+ LinkApiRequest.PARAM_FORMAT_JSON;
				userLogin.execute(linkRequest);
			} else {
				String linkRequest = null;
				Category catSelect = null;
				// -1: sort inside the current category
				if (cat.getIDCat() == -1) {
					dialogSort.dismiss();
					dialogSort = null;
					catSelect = mArrCat.get(mCurrentItemCat);
					
				} else {
					mCaseSort = 0;
					mArrLinearLayoutItemMenuLeft[mCurrentItemCat]
							.setBackgroundDrawable(mDrawableDefaultItemLeft);
					mArrTextViewItemCatMenuLeft[mCurrentItemCat]
							.setTextColor(getResources().getColor(
									R.color.color_text_defalt_item_left));

					mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
							.setVisibility(View.INVISIBLE);
					mArrImgViewCheckedItemCatMenuLeft[mCurrentItemCat]
							.setImageResource(R.drawable.icon_item_normal);

					// change current cat
					mCurrentItemCat = mItemLeftMenu;
					catSelect = mArrCat.get(mCurrentItemCat);
					// to process button left
					mArrLinearLayoutItemMenuLeft[mCurrentItemCat]
							.setBackgroundDrawable(mDrawableFocusItemLeft);
					mArrImgViewCheckedItemCatMenuLeft[mCurrentItemCat]
							.setImageResource(R.drawable.icon_item_selected);
					mArrTextViewItemCatMenuLeft[mCurrentItemCat]
							.setTextColor(getResources().getColor(
									R.color.color_text_selected_item_left));

					mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
							.setVisibility(View.VISIBLE);

					mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat)
							.getNameCat());
					
				}

				mSubStateRightMenu = 0;
				removeLayoutParentRightDetail();
				visibleLayoutParentRightMovies();

				mArrMovies = null;
				mArrMovies = new ArrayList<Movie>();
				
				mCurPageMovies = 1;
				mGridViewMoviewAdapter = new GridViewMovieAdapter(mContext,
						mArrMovies);

				mItemRightMovies = 0;
				mGridViewMoviewAdapter.notifyDataSetChanged();
				mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
				mGridViewMovie.invalidateViews();

				// -7: watched movies, -9: liked movies (both loaded locally)
				if(catSelect.getIDCat() == -7){
					LoadMoviesWatched();
					txtNotice.setText(getResources().getString(R.string.Hint2));
					}
					else if(catSelect.getIDCat() == -9){
						LoadMoviesLiked();
						txtNotice.setText(getResources().getString(R.string.Hint2));
					}
				else if(Utility.checkInternet(getApplicationContext())){
					synchronized (this) {
						if(mArrCat.get(mCurrentItemCat).getTVSeries() == true){
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));
						}
						
						else if (catSelect.getIDCat() == -5) {
							
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						}
						
						else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) {
							
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_MOVIES_FREE ;
						}
						
						
						else if (catSelect.getIDCat() == -6) {
	
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_TV_SERIES ;
						}
						else if (catSelect.getIDCat() == -2) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_SEARCH+ mStrContentSearch + "?";
						}
						else {
							
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));
							
						}
						if (linkRequest != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);
						}
					
					}
					
				}
				else
				Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
				
			}

		} else {
			// extra items below the categories, like Settings and About
			// remove focus from categories menu
			updateFocusItemCatLeftMenu(-1, mArrCat.size());

			int caseExtra = mItemLeftMenu - mArrCat.size();
			switch (caseExtra) {
			// Settings action
			case 0:
				// to process item left menu
				mSubStateLeftMenu = 1;

				removeScrollParentLeftCat();

				// to process layout item settings
				mItemLeftMenu = GlobalVariable.mLanguage;
				mPreLanguage = GlobalVariable.mLanguage;
				visibleLayoutParentLeftSettings();
				updateFocusItemSettingLeftMenu(mItemLeftMenu, mItemLeftMenu);
				
				mArrImgViewCheckedItemSettingMenuLeft[mItemLeftMenu].setImageResource(R.drawable.icon_item_selected);
				break;

			// About action
			case 1:
				showDialogAbout();
				break;

			default:
				break;
			}
		}
	}
	public void showDialogAbout(){
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				mDialogAbout = new Dialog(MainActivity.this, R.style.CustomDialog);

				View root = mL_Inflater.inflate(
						R.layout.dialog_about, null);

				mDialogAbout.setCancelable(true);
				mDialogAbout.setContentView(root);

				CustomTextView message = (CustomTextView) mDialogAbout
						.findViewById(R.id.txtMessage);
				String txtMessage = getResources().getString(
						R.string.about);
				String versionName = "2.1.0";
				try {
					PackageInfo pinfo = getPackageManager()
							.getPackageInfo(getPackageName(), 0);
					versionName = pinfo.versionName;
				} catch (Exception e) {
				}

				txtMessage = txtMessage.replace("%s", versionName);

				message.setText(txtMessage);
				Button btnCancel = (Button) root
						.findViewById(R.id.btnOk);
				Utility.setFontForButton(btnCancel);

				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						if (mDialogAbout != null) {
							mDialogAbout.dismiss();
							mDialogAbout = null;
						}
					}
				});


				mDialogAbout.show();
			}
		});
	
	
	}
	public void processSelectSearch() {
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				mDialogSearch = new Dialog(MainActivity.this, R.style.CustomDialog);

				View root = mL_Inflater.inflate(
						R.layout.dialog_search, null);

				mDialogSearch.setCancelable(true);
				mDialogSearch.setContentView(root);

				final EditText txtViewSearch = (EditText) root.findViewById(R.id.editTextSearch);
				Utility.setFontForEditText(txtViewSearch);
				txtViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				    @Override
				    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				    	 if (arg1 == EditorInfo.IME_ACTION_DONE) {
		           	          // Hide soft keyboard.
				    		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		           	          imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
		           	          if(mDialogSearch!=null){
		           	        	  ((Button)mDialogSearch.findViewById(R.id.btnSearch)).requestFocus();
		           	        	  ((Button)mDialogSearch.findViewById(R.id.btnSearch)).setSelected(true);
		           	          }
		           	      }
				        return false;
				    }
				});
				
				Button btnSearch = (Button) root
						.findViewById(R.id.btnSearch);
				Utility.setFontForButton(btnSearch);
				mDialogSearch.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(mSubStateRightMenu == 1){
							mArrLinearLayoutItemMenuLeft[0].setVisibility(View.GONE);
						}
						
					}
				});
				
				btnSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						String content = txtViewSearch.getText().toString();
						if(content == null || content.trim().length()==0){
							Utility.showDialog(null, "Thông báo lỗi ", "Bạn phải nhập nội dung trước khi tìm kiếm", "OK");
						}
						else{
							
							
							try {
								content = URLEncoder.encode(content, "utf-8");
							} catch (Exception e2) {
							}
		
							mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
									.setVisibility(View.INVISIBLE);

							mArrLinearLayoutItemMenuLeft[mCurrentItemCat]
									.setBackgroundDrawable(mDrawableDefaultItemLeft);
							mArrTextViewItemCatMenuLeft[mCurrentItemCat]
									.setTextColor(getResources().getColor(
											R.color.color_text_defalt_item_left));
							mArrImgViewCheckedItemCatMenuLeft[mCurrentItemCat]
									.setImageResource(R.drawable.icon_item_normal);

							// change current cat
							mCurrentItemCat = 1;

							// to process button left
							mArrLinearLayoutItemMenuLeft[mCurrentItemCat]
									.setBackgroundDrawable(mDrawableFocusItemLeft);
							mArrImgViewCheckedItemCatMenuLeft[mCurrentItemCat]
									.setImageResource(R.drawable.icon_item_selected);
							mArrTextViewItemCatMenuLeft[mCurrentItemCat]
									.setTextColor(getResources().getColor(
											R.color.color_text_selected_item_left));

							mArrImgViewArrowItemCatMenuLeft[mCurrentItemCat]
									.setVisibility(View.VISIBLE);
							mStrContentSearch = txtViewSearch.getText().toString();
							mTxtViewNameCat.setText("Tìm kiếm phim có nội dung '"
									+ txtViewSearch.getText().toString()
									+ "'");
							LoadMoviesForCat loadMovieSearch = new LoadMoviesForCat();
							String linkReString = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_SEARCH
									+ content + "?"
									;
							loadMovieSearch.execute(linkReString);
							
							mDialogSearch.dismiss();
							mDialogSearch = null;
						}
					}
				});
				
				Button btnCancel = (Button) root
						.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);

				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(mSubStateRightMenu == 1){
							mArrLinearLayoutItemMenuLeft[0].setVisibility(View.GONE);
						}
						mDialogSearch.dismiss();
						mDialogSearch = null;

					}
				});

				mDialogSearch.show();
			}
		});

	}
}
