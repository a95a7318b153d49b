package com.talmelix.app.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmelix.android.Api.Utilities;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.control.json.JSONParser;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

/**
 * Main screen with a category menu on the left and a movie grid or detail view on the right. It
 * receives ad callbacks through AdsListener.
 */
public class MainActivity extends Activity implements AdsListener {
	View mRoot;
	
	Context mContext;
	private LayoutInflater mL_Inflater;

	LinearLayout mLayoutParentLeft;
	RelativeLayout mLayoutParentRight;
	LinearLayout mLayoutParentRightMovies;
	LinearLayout mLayoutParentRightDetail;
	LinearLayout mLayoutFixCat;
	LinearLayout mLayoutParentLeftSettings;
	
	TextView mtxtViewIndex;
	TextView mTxtViewNameCat;
	TextView txtNotice;
	
	View rootSubCat;

	// scroll parent left cat
	ScrollView mScrollParentLeftCat;

	Button mBtnMenu;
	
	LinearLayout[] mArrLayoutItemSettingMenuLeft;
	ImageView[] mArrImgViewCheckedItemSettingMenuLeft;
	TextView[] mArrTxtViewItemSettingMenuLeft;
	ImageView[] mArrImgViewArrowItemSettingMenuLeft;
	
	GridViewMovieAdapter mGridViewMoviewAdapter;
	LoadMoreGridView mGridViewMovie;
	
	ArrayList<Category> mArrCat;
	int mCurrentItemCat;
	int mItemLeftMenu;
	int mItemRightMovies;
	int mState;
	int mSubStateLeftMenu;

	int mCurPageMovies;

	
	/**
	 * The values 1 and 2 are set by the load listeners before each page request.
	 */
	int scrollDirect;
    /*
     * 0. init 
     * 1. scroll up (load previous page) 
     * 2. scroll down (next page)
     */

	Drawable mDrawableDefaultItemLeft;
	Drawable mDrawableFocusItemLeft;
	
	UserInfo mUserInfo;
	ScrollView scrollViewSummary;
	int mPreLanguage;
	
	View.OnClickListener mOnClickListenerExitApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mLayoutFixCat = (LinearLayout) findViewById(R.id.layoutCatMovies); 

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isAppInstalled = prefs.getBoolean("isAppInstalled", false); 
		
		// The home screen shortcut is requested only once. The flag below is stored after the
		// broadcast, whether or not the launcher accepts it.
		if(!isAppInstalled) {
			String title = getResources().getString(R.string.app_name);
		    //Creating the instance of the intent 
			Intent shortcutIntent = new Intent(getApplicationContext(),MainActivity.class);  
		    //setting the action to be performed 
			shortcutIntent.setAction(Intent.ACTION_MAIN);  
		    //Creating the intent to be broadcasted to Launcher by passing the shortcutIntent  
			Intent addIntent = new Intent();
			// Asks the launcher not to add a second shortcut if one with the same name already
			// exists.
			addIntent.putExtra("duplicate", false);   //Just create once
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);  
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,title);
		    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
		    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");  
		    //Broadcasting the intent to the Launcher to create the shortcut
		    getApplicationContext().sendBroadcast(addIntent);
		    
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putBoolean("isAppInstalled", Boolean.TRUE);
		    // commit() writes synchronously, so the flag is saved before the rest of onCreate
		    // runs.
		    editor.commit();
		}
		
		mContext = getApplicationContext();
		
		// Phones hide the bottom bar and open the left menu from a button instead.
		if(Utility.detectIsPhone(this)) {
			View layoutParentBottom = findViewById(R.id.layoutParentBottom);
			layoutParentBottom.setVisibility(View.GONE);
		}
		
		if(Utility.detectIsPhone(this)) {
			mBtnMenu = (Button) findViewById(R.id.btnMenu);
			mBtnMenu.setVisibility(View.VISIBLE);
			mBtnMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectButtonMenu();
				}
			});
		}
		
		// Shared context and preferences are set here, before any Utility call that reads
		// GlobalVariable.context, such as checkInternet in the load listeners.
		GlobalVariable.context = mContext;
		mL_Inflater = LayoutInflater.from(mContext);
		rootSubCat = mL_Inflater.inflate(R.layout.layout_sub_cat, null);
		
		TextView tv = (TextView) findViewById(R.id.tvSettings);
		Utilities.setFontForTextView(this, tv);
		
		GlobalVariable.shared = PreferenceManager.getDefaultSharedPreferences(this);
		
		// get user info
		mUserInfo = Utility.getUserInfo();
		
		mRoot = getWindow().getDecorView();
		GlobalVariable.mActivity = this;
		
		txtNotice = (TextView) findViewById(R.id.txtViewNotice);
		Utility.setFontForTextView(txtNotice);
		txtNotice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Users with status 1 get the payment card dialog; everyone else, including when
				// mUserInfo is null, gets the login dialog. Returning false leaves the touch event
				// unconsumed, so other handlers still see it.
				if(mUserInfo != null && mUserInfo.getStatus() == 1)
					showDialogPaymentCard();
				else
					ShowDialogLogin();
				return false;
			}
		});
		
		mtxtViewIndex = (TextView) findViewById(R.id.txtViewIndexItem);
		Utility.setFontForTextView(mtxtViewIndex);

		mDrawableDefaultItemLeft = getResources().getDrawable(R.drawable.bg_item);
		mDrawableFocusItemLeft = getResources().getDrawable(R.drawable.bg_item_selected);
		
		// set width for left menu is 3/11 screen width
		mLayoutParentLeft = (LinearLayout) findViewById(R.id.layoutParentLeft);
		int w_screen = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft.getLayoutParams();			
		// Multiply before dividing, because 3 / 11 alone is 0 in integer arithmetic. For example,
		// a 1280 px wide screen gives 1280 * 3 / 11 = 349 px for the left menu.
		params.width = w_screen * 3 /11;		 
		mLayoutParentLeft.setLayoutParams(params);
		
		TextView txtViewExit = (TextView) mRoot.findViewById(R.id.txtViewReturn);
		Utility.setFontForTextView(txtViewExit);
		
		txtViewExit = (TextView) mRoot.findViewById(R.id.txtViewExit);
		Utility.setFontForTextView(txtViewExit);
		
		mScrollParentLeftCat = (ScrollView) rootSubCat.findViewById(R.id.scrollViewSubParentLeftCat);
		mScrollParentLeftCat.setSmoothScrollingEnabled(true);
		mScrollParentLeftCat.setVerticalScrollBarEnabled(false);
		
		ScrollView _scrollView;
		ScrollView scrollView;
		
		// Phone and tablet layouts use different scroll and detail views. Everything after this
		// block refers to the chosen pair.
		if(Utility.detectIsPhone(this)) {
			_scrollView = (ScrollView) findViewById(R.id.scrollViewSummaryPhone);
			scrollView = (ScrollView) findViewById(R.id.scrollViewDetailPhone);
			
			mLayoutParentRightDetail = (LinearLayout) findViewById(R.id.layoutParentRightDetailPhone);
		} else {
			_scrollView = (ScrollView) findViewById(R.id.scrollViewSummary);
			scrollView = (ScrollView) findViewById(R.id.scrollViewDetail);
			
			mLayoutParentRightDetail = (LinearLayout) findViewById(R.id.layoutParentRightDetail);
		}
		_scrollView.setSmoothScrollingEnabled(true);
		_scrollView.setVerticalScrollBarEnabled(false);
		setScrollView(_scrollView, scrollView);
		
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setVerticalScrollBarEnabled(false);
				
		mLayoutParentLeftSettings = (LinearLayout) findViewById(R.id.layoutParentLeftSettings);
		mLayoutParentRight = (RelativeLayout) findViewById(R.id.layoutParentRight);
		mLayoutParentRightMovies = (LinearLayout) findViewById(R.id.layoutParentRightMovies); // layout contains the movie grid
		
		mGridViewMovie = (LoadMoreGridView) findViewById(R.id.gridviewMovie);
		
		ImageView imgViewExit = (ImageView) findViewById(R.id.imgViewExit);
		imgViewExit.setOnClickListener(mOnClickListenerExitApp);
		
		TextView txtViewReturn = (TextView) findViewById(R.id.txtViewExit);
		txtViewReturn.setOnClickListener(mOnClickListenerExitApp);
		
		mGridViewMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// Clicks that arrive before the first page has loaded, when there is no adapter
				// yet, are ignored.
				if (mGridViewMoviewAdapter == null)
					return;
				
				// Only one grid cell is highlighted at a time: the old focus is cleared before the
				// new one is added.
				if (mItemRightMovies != position) {
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				}	
				
				// select this position, move right
				mItemRightMovies = position;
				mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
				
				// State 1 means focus is on the right side. The left menu is reset before the
				// right side gets focus.
				mState = 1;
				setDefaultParentLayoutLeft();
				setFocusParentLayoutRight();
				processSelectMovie();
			}
		});
		
		LoadMoreGridView.OnLoadMoreListener ll = new LoadMoreGridView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Do the background task to fetch next page of data.
				if (mCurrentItemCat >= mArrCat.size() || mArrCat.get(mCurrentItemCat).getIDCat() == -7 || mArrCat.get(mCurrentItemCat).getIDCat() == -9) 
					return;

				// The page number goes up before any request is built, so LoadMoviesForCat starts
				// from the new page. It also goes up when there is no internet and when the link
				// stays null for category -2, because those checks come after this line.
				mCurPageMovies++;
				scrollDirect = 2;

				if (Utility.checkInternet(GlobalVariable.context)) {
					// This locks on the anonymous listener instance, not on the activity. The lock
					// only covers building the link and starting the task, not the background load
					// itself.
					synchronized (this) {
						String link = null;
						if(mArrCat.get(mCurrentItemCat).getTVSeries()) {
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));								
						} else if(mArrCat.get(mCurrentItemCat).getIDCat() == -5) { // idCat == -5, show default movies
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) { // idCat == -8, show movies free
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) { // idCat == -6, show TV series
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -2) { // idCat == -2, nothing to load
							link = null;
						} else { 
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));						
						}

						// Category -2 leaves link null, so no task is started. The page counter
						// has already changed by then.
						if (link != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(link);
						}
					}
				} else {
					Utility.showDialogNoInternet(GlobalVariable.mActivity, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
				}
			}
			
			@Override
			public void onLoadPrevious() {
				// Do the background task to fetch previous page of data.
				System.out.println("loadPrevious::"+mCurPageMovies);
				// Pages never go below 1: on page 1 this returns before mCurPageMovies is
				// decremented. As in onLoadMore, categories -7 and -9 never page, and an index
				// past the end of mArrCat returns early instead of throwing from get().
				if (mCurrentItemCat >= mArrCat.size() || mCurPageMovies <= 1 || mArrCat.get(mCurrentItemCat).getIDCat() == -7 || mArrCat.get(mCurrentItemCat).getIDCat() == -9) 
					return;

				// scrollDirect is set before the request starts, so the loader can tell a
				// previous-page result (1) from a next-page result (2).
				scrollDirect = 1;
				mCurPageMovies--;

				if (Utility.checkInternet(GlobalVariable.context)) {
					synchronized (this) {
						String link = null;
						if(mArrCat.get(mCurrentItemCat).getTVSeries()) {
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));								
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -5) { // idCat == -5, show default movies
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -8) { // idCat == -8, show movies free
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -6) { // idCat == -6, show TV series
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == -2) { // idCat == -2, nothing to load
							link = null;
						} else { 
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));
						}

						if (link != null) {
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(link);
						}
					}
				} else {
					Utility.showDialogNoInternet(GlobalVariable.mActivity, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
				}
			}
		};
		mGridViewMovie.setOnLoadMoreListener(ll);
		
		mTxtViewNameCat = (TextView) findViewById(R.id.txtViewNameCat);
		Utility.setFontForTextView(mTxtViewNameCat);
		
		// Four settings rows: two languages, speed test and back. Only rows 0 and 1 have a checked
		// image, so indexes 2 and 3 of mArrImgViewCheckedItemSettingMenuLeft stay null.
		mArrLayoutItemSettingMenuLeft = new LinearLayout[4];
		mArrImgViewCheckedItemSettingMenuLeft = new ImageView[4];
		mArrTxtViewItemSettingMenuLeft = new TextView[4];
		mArrImgViewArrowItemSettingMenuLeft = new ImageView[4];
		
		mArrLayoutItemSettingMenuLeft[0] = (LinearLayout) findViewById(R.id.layoutVILanguage);
		mArrImgViewCheckedItemSettingMenuLeft[0] = (ImageView) findViewById(R.id.imgViewVIChecked);
		mArrTxtViewItemSettingMenuLeft[0] = (TextView) findViewById(R.id.txtViewVILanguage);
		mArrImgViewArrowItemSettingMenuLeft[0] = (ImageView) findViewById(R.id.imgViewVIFocus);
		
		mArrLayoutItemSettingMenuLeft[1] = (LinearLayout) findViewById(R.id.layoutENLanguage);
		mArrImgViewCheckedItemSettingMenuLeft[1] = (ImageView) findViewById(R.id.imgViewENChecked);
		mArrTxtViewItemSettingMenuLeft[1] = (TextView) findViewById(R.id.txtViewENLanguage);
		mArrImgViewArrowItemSettingMenuLeft[1] = (ImageView) findViewById(R.id.imgViewENFocus);
		
		mArrLayoutItemSettingMenuLeft[2] = (LinearLayout) findViewById(R.id.layoutSpeedTest);
		mArrTxtViewItemSettingMenuLeft[2] = (TextView) findViewById(R.id.txtViewSpeedTest);
		mArrImgViewArrowItemSettingMenuLeft[2] = (ImageView) findViewById(R.id.imgViewSpeedFocus);
		
		mArrLayoutItemSettingMenuLeft[3] = (LinearLayout) findViewById(R.id.layoutBackSetting);
		mArrTxtViewItemSettingMenuLeft[3] = (TextView) findViewById(R.id.txtViewBack);
		mArrImgViewArrowItemSettingMenuLeft[3] = (ImageView) findViewById(R.id.imgViewBackFocus);
				
		for(int i = 0; i < mArrTxtViewItemSettingMenuLeft.length; i++) {
			Utility.setFontForTextView(mArrTxtViewItemSettingMenuLeft[i]);
		}
		
		GlobalVariable.mLanguage = Utility.getLanguage();
		// The language value is used directly as an index here. It must be 0 or 1, because only
		// those rows have a checked image.
		mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_selected);
		mArrLayoutItemSettingMenuLeft[GlobalVariable.mLanguage].setBackgroundDrawable(mDrawableFocusItemLeft);
		
		//onclick setting
		mArrLayoutItemSettingMenuLeft[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateFocusItemSettingLeftMenu(0, mItemLeftMenu);				
				mItemLeftMenu = 0;
				processSelectMenuSetting();
			}
		});
		
		mArrLayoutItemSettingMenuLeft[1].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateFocusItemSettingLeftMenu(1, mItemLeftMenu);				
				mItemLeftMenu = 1;
				processSelectMenuSetting();
			}
		});

		mArrLayoutItemSettingMenuLeft[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateFocusItemSettingLeftMenu(2, mItemLeftMenu);				
				mItemLeftMenu = 2;
				processSelectMenuSetting();
			}
		});
		
		mArrLayoutItemSettingMenuLeft[3].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeLayoutParentLeftSettings();
				visibleScrollParentLeftCat();
				
				mSubStateLeftMenu = 0;

				// When leaving settings, focus is moved back onto the current language row so the
				// settings list is left in its default state.
				updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
				// After settings closes, the left cursor points one past the last category, at
				// mArrCat.size() + 1.
				mItemLeftMenu = mArrCat.size() + 1;

				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				// The counter shows position / total after subtracting the hidden items counted at
				// both ends. For example, with 10 categories and count1 = 0, the cursor is 11 and
				// the counter shows 12.
				mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"+(mItemLeftMenu +1 - count1)+ "</font>" + "/" + "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count) + "</font>"));
			}
		});

		// Start state: the category list is shown and settings are hidden on the left, and the
		// movie grid is shown and the detail view hidden on the right.
		removeLayoutParentLeftSettings();
		visibleScrollParentLeftCat();
		
		removeLayoutParentRightDetail();
		visibleLayoutParentRightMovies();
		

		GlobalVariable.json = new JSONParser();
		mL_Inflater = LayoutInflater.from(mContext);
		
		// The first load is the TV series categories. When offline, nothing loads and only the
		// dialog is shown.
		if (Utility.checkInternet(getApplicationContext())) {
			synchronized (this) {
				LoadTVSeriesCategory _loadTVSeriesCategory = new LoadTVSeriesCategory();
				_loadTVSeriesCategory.execute("");
			}
		} else {
			Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
		}						
	}
	
	public void removeLayoutParentLeftSettings() {
		mLayoutParentLeftSettings.setVisibility(View.GONE);
	}
	
	public void visibleLayoutParentLeftSettings() {
		// Settings open with focus on the current language. mPreLanguage keeps the starting value
		// so a later selection can be compared against it.
		mItemLeftMenu = GlobalVariable.mLanguage;
		mPreLanguage = GlobalVariable.mLanguage;
		if(mtxtViewIndex != null)
			mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"+(mItemLeftMenu + 1)+ "</font>" + "/" + "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >3</font>"));
		mLayoutParentLeftSettings.setVisibility(View.VISIBLE);
	}
	
}
