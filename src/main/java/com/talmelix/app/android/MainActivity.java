package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.PaymentLater;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;

import java.io.File;
import java.util.ArrayList;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.ErrorCode;

public class MainActivity extends Activity implements AdsListener {

    private final String TAG = MainActivity.class.getName();
    int NewVersionCode;
    int _downloadSize = 0;
    String NewVersionName;
    String NewPackageFileName;
    TextView txtViewPercent;
    ProgressBar pgDownload;
    ProgressBar pgInstallWaiting;
    TextView txtHintInstall;
    Dialog dialogUpdate;
    Dialog dialogEpisode;

    @Override
    public void onAdsLoaded(Ads ads) {
    }

    @Override
    public void onAdsFailedToLoad(Ads ads, ErrorCode error) {
    }

    @Override
    public void onAdsOpened(Ads ads) {
    }

    @Override
    public void onAdsClosed(Ads ads) {
    }

    @Override
    public void onLeaveApplication(Ads ads) {
    }

    public void showUpdateApp() {
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // A missing key yields "" and -1, which never match a real dismissed version, so the
        // dialog shows on first run.
        String versionName = shared.getString("AppUpdateVersionName", "");
        int versionCode = shared.getInt("AppUpdateVersionCode", -1);
        // Show only if this version was not dismissed before, or the update is forced
        if (versionCode != NewVersionCode || isForceUpdate
                || !(versionName.equalsIgnoreCase(NewVersionName))) {
            // Built on the UI thread because this method may be called from a background thread
            // after the version check.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Inflates against GlobalVariable.mActivity rather than this instance, so the
                    // dialog attaches to whichever activity that field holds.
                    LayoutInflater mL_Inflater = LayoutInflater
                            .from(GlobalVariable.mActivity);
                    dialogUpdate = new Dialog(GlobalVariable.mActivity,
                            R.style.CustomDialog);
                    View root = mL_Inflater.inflate(
                            R.layout.layout_update_app, null);
                    dialogUpdate.setCancelable(true);
                    dialogUpdate.setContentView(root);

                    txtViewPercent = (TextView) root
                            .findViewById(R.id.txtViewPercent);
                    pgDownload = (ProgressBar) root
                            .findViewById(R.id.pgDownload);
                    pgInstallWaiting = (ProgressBar) root
                            .findViewById(R.id.pgInstallWaiting);
                    txtHintInstall = (TextView) root
                            .findViewById(R.id.txtHintInstall);
                    Button btnOK = (Button) dialogUpdate
                            .findViewById(R.id.btnOK);
                    TextView txtView = (TextView) root
                            .findViewById(R.id.txtChangeLog);
                    txtView.setText(DescApp);
                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The download runs off the UI thread; startDownloadApp must post any
                            // progress updates back to the UI itself.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    startDownloadApp(NewPackageFileName);
                                }
                            }).start();

                        }
                    });
                    final CheckBox chkNotShow = (CheckBox) root
                            .findViewById(R.id.chkDoNotShow);
                    Button btnCancel = (Button) dialogUpdate
                            .findViewById(R.id.btnCancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Storing both name and code makes the check above skip this exact
                            // version; any change in either value shows the dialog again.
                            if (chkNotShow.isChecked()) {
                                SharedPreferences shared = PreferenceManager
                                        .getDefaultSharedPreferences(getApplicationContext());

                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString("AppUpdateVersionName",
                                        NewVersionName);
                                editor.putInt("AppUpdateVersionCode",
                                        NewVersionCode);
                                // commit() writes synchronously on the UI thread, so the choice is
                                // saved before the dialog closes.
                                editor.commit();
                            }
                            dialogUpdate.dismiss();
                        }
                    });
                    // A forced update starts downloading at once and hides both buttons, leaving
                    // back-press cancel as the only way out, since the dialog stays cancelable.
                    if (isForceUpdate) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                startDownloadApp(NewPackageFileName);
                            }
                        }).start();
                        btnCancel.setVisibility(View.GONE);
                        btnOK.setVisibility(View.GONE);
                    }

                    dialogUpdate.show();

                }
            });
        }
    }

    public static final String FONT_COLOR_TOTAL = "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >";
    public static final String FONT_COLOR_INDEX = "<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >";

    // Left menu
    final int STATE_LEFT_MENU = 0;
    final int STATE_RIGHT_MENU = 1;
    final int SUB_STATE_LEFT_MENU_CAT = 0;
    final int SUB_STATE_LEFT_MENU_SETTING = 1;
    final int SUB_STATE_LEFT_MENU_LOGIN = 2;

    // Right menu
    final int SUB_STATE_RIGHT_MENU_MOVIES = 0;
    final int SUB_STATE_RIGHT_MENU_DETAIL = 1;
    final int SUB_STATE_RIGHT_MENU_EPISODE = 2;

    int mState = STATE_LEFT_MENU;
    int mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;
    int mItemLeftMenu = 4;
    int mCurrentItemCat = 4;
    ImageView[] mArrImgViewArrowItemCatMenuLeft;
    ImageView[] mArrImgViewArrowItemSettingMenuLeft;
    ImageView[] mArrImgViewCheckedItemCatMenuLeft;
    ImageView[] mArrImgViewCheckedItemSettingMenuLeft;
    TextView[] mArrTextViewItemCatMenuLeft;
    TextView[] mArrTxtViewItemSettingMenuLeft;
    LinearLayout[] mArrLinearLayoutItemMenuLeft;

    LinearLayout[] mArrLayoutItemSettingMenuLeft;
    Drawable mDrawableFocusItemLeft;
    Drawable mDrawableDefaultItemLeft;
    RelativeLayout mLayoutParentRight;
    LinearLayout mLayoutParentLeft;
    LinearLayout mLayoutParentLeftSettings;
    ScrollView mScrollParentLeftCat;

    int mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
    int mItemRightMovies = 0;
    int mCurItemMovies = 0;
    int mCurPageMovies = 1;
    LoadMoreGridView mGridViewMovie;
    GridViewMovieAdapter mGridViewMoviewAdapter;
    LinearLayout mLayoutParentRightMovies;
    LinearLayout mLayoutParentRightDetail;
    ImageView mImgViewEpisodeReturn;

    TextView txtNotice;
    ImageView mImgBanner;
    TextView mTxtViewNameCat;
    TextView mTextViewReturn;
    TextView mTextViewEpisodeInfo;

    int mPreLanguage = 0;

    ScrollView scrollViewSummary;
    int scrollDirect = 0;
    TextView txtViewSummary;

    private boolean stopLoadingData = false;

    int mCaseSort = 0;
    Dialog dialogSort;

    int NUMBER_BUTTON_IN_DETAIL = 4;
    TextView mtxtViewIndex;

    Context mContext;
    View mRoot;
    View rootSubCat;
    RelativeLayout.LayoutParams m_LayoutParamMenu;
    /**
     * Spellings of the ".apk" extension in different letter cases, used to match a file name
     * regardless of case.
     */
    static final String[] EXTEND_APK = { ".APK", ".APk", ".ApK",
            ".aPK", ".Apk", ".apK", "aPk", ".apk" };
    TranslateAnimation m_SlideMenu;
    int m_MarginX;
    int m_MarginY;
    int m_AnimateFromX;
    int m_AnimateFromY;
    int m_AnimateToX = 0;
    int m_AnimateToY = 0;
    boolean is_MenuOpen = true;

    Dialog mDialogAbout;
    Dialog mDialogSearch;
    String mStrContentSearch = "";
    Dialog mDialogLogin;
    Dialog mDialogRegister;
    Dialog mDialogAccount;
    Dialog mDialogPaymentCard;

    ArrayList<Category> mArrCat = new ArrayList<Category>();
    ArrayList<Movie> mArrMovies = new ArrayList<Movie>();
    Handler mHandlerAds;

    private Runnable mUpdateTimerAds;

    File rootDir = Environment.getExternalStorageDirectory();
    String folder = "/DownloadApp";
    String fileName = "download.apk";

    Dialog mAskDialogExit;
    Dialog mAskLogout;
    Dialog mAskDialogLiked;
    Dialog mAskDialogRemove;

    Button mBtnMenu;

    boolean isForceUpdate = false; // Force user update.
    String DescApp = "";

    ArrayList<PaymentLater> arrPaymentLater = new ArrayList<PaymentLater>();
    LinearLayout mLayoutFixCat;

    /**
     * The clicked view's id is taken as the episode arrow index, so those views must carry ids
     * matching the episode positions.
     */
    View.OnClickListener mOnCListenerChooseEpisode = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mEpisodeArrow = arg0.getId();
            processSelectDialogEpisode();
        }
    };

    long keyDown = 0;
    UserInfo mUserInfo;

    ArrayList<RadioButton> arrViewRadioButton = new ArrayList<RadioButton>();
    ArrayList<String> arrTKNH = new ArrayList<String>();

    boolean isMoreEp = false;

    /**
     * Each detail-button listener moves focus from the current button to its own index before
     * acting; 0 play, 1 episodes, 2 favorite, 3 delete, 4 return.
     */
    View.OnClickListener mOnClickListennerEpisodes = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            updateFocusItemButtonDetail(mItemRightMovies, 1);
            mState = STATE_RIGHT_MENU;
            setDefaultParentLayoutLeft();
            setFocusParentLayoutRight();
            mItemRightMovies = 1;
            processSelectDetail();

        }
    };

    View.OnClickListener mOnClickListenePlayMovie = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            updateFocusItemButtonDetail(mItemRightMovies, 0);
            mItemRightMovies = 0;
            mState = STATE_RIGHT_MENU;
            setDefaultParentLayoutLeft();
            setFocusParentLayoutRight();
            processSelectDetail();

        }
    };

    View.OnClickListener mOnClickListenerAddFavorite = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            updateFocusItemButtonDetail(mItemRightMovies, 2);
            mItemRightMovies = 2;
            mState = STATE_RIGHT_MENU;
            setDefaultParentLayoutLeft();
            setFocusParentLayoutRight();
            processSelectDetail();
        }
    };

    View.OnClickListener mOnClickListenerDelDetail = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            updateFocusItemButtonDetail(mItemRightMovies, 3);
            mItemRightMovies = 3;
            processSelectDetail();
        }
    };

    View.OnClickListener mOnClickListenerReturnDetail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateFocusItemButtonDetail(mItemRightMovies, 4);
            mItemRightMovies = 4;
            processSelectDetail();
        }
    };

    /**
     * Shares index 4 with the return button, so exit and return highlight the same slot.
     */
    View.OnClickListener mOnClickListenerExitApp = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateFocusItemButtonDetail(mItemRightMovies, 4);
            mItemRightMovies = 4;
            showAskExitDialog();
        }
    };

    DetailMovie mDetailMovie;
    private LayoutInflater mL_Inflater;
    int mEpisodeArrow;

    // Auto-scrolls the summary text, restarting from the top once it stops moving
    Handler mHandlerScroll = new Handler();

    int number = 0;

    TextView[] mArrTextEpisode;
    /**
     * Scrolls only when the summary has at least 7 lines. Each tick moves down 1 pixel every 160
     * ms; once the position fails to change on more than 4 consecutive ticks (about 0.8 s at the
     * bottom), it jumps back to the top.
     */
    Runnable mRunnableScrollView = new Runnable() {
        public void run() {
            System.out.println("txtViewSummary::"
                    + txtViewSummary.getLineCount());
            if (txtViewSummary.getLineCount() >= 7) {
                int back = scrollViewSummary.getScrollY();
                int past = scrollViewSummary.getScrollY();
                scrollViewSummary.scrollTo(0, past + 1);
                past = scrollViewSummary.getScrollY();
                // An unchanged scroll position after scrollTo means the bottom has been reached.
                if (back == past) {
                    number++;
                    if (number > 4) {
                        scrollViewSummary.scrollTo(0, 0);
                        number = 0;
                    }
                } else {
                    number = 0;
                }
                // Reposting only inside the line-count check means a short summary stops the loop
                // for good until it is posted again.
                mHandlerScroll.postDelayed(this, 160);
            }
        }
    };

    int countHold = 0;

    AdapterView.OnItemClickListener mOnItemClickHistoryUser = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            // listUser may be null before any saved users are loaded; the length check guards
            // positions beyond the array.
            if (listUser != null) {

                if (listUser.length > arg2) {
                    EditText txtEdit = ((EditText) mDialogLogin
                            .findViewById(R.id.editTextEmail));
                    txtEdit.setText(listUser[arg2]);
                }
            }

        }
    };

    AdapterView.OnItemSelectedListener mOnItemSelectedSortListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            // Position 0 is ignored, so selecting it never triggers a sort; any other position
            // resets the left menu to item 0 and reloads with that sort case.
            if (arg2 != 0) {
                int itemPrevios = mItemLeftMenu;
                mItemLeftMenu = 0;
                mState = STATE_LEFT_MENU;
                setDefaultParentLayoutRight();
                setFocusParentLayoutLeft();
                updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevios);
                mCaseSort = arg2;
                processSelectCat();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    AdapterView.OnItemSelectedListener mOnItemSelectedHistoryUser = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            if (listUser != null) {

                if (listUser.length > arg2) {
                    // The last entry in listUser acts as an "other account" choice: it clears the
                    // email field and opens the keyboard instead of filling it.
                    if (arg2 < listUser.length - 1) {
                        EditText txtEdit = ((EditText) mDialogLogin
                                .findViewById(R.id.editTextEmail));
                        txtEdit.setText(listUser[arg2]);
                        // Clearing the selection lets the same entry be picked again and fire this
                        // listener a second time.
                        arg0.setSelection(-1);
                        arg0.setSelected(false);
                    } else {
                        EditText txtEdit = ((EditText) mDialogLogin
                                .findViewById(R.id.editTextEmail));
                        txtEdit.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(txtEdit, 0);
                        arg0.setSelection(-1);
                        arg0.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            arg0.setVisibility(View.INVISIBLE);
        }
    };

    String[] listUser = null;
    Spinner dropdownList = null;
    Handler mHandleFocusItemCat = new Handler();
    /**
     * Only items at index 3 and above are scrolled into view; the first three are treated as
     * always visible at the top of the list.
     */
    Runnable mRunableFocusItemCat = new Runnable() {

        @Override
        public void run() {
            int LimitItem = 3;
            if (mItemLeftMenu >= LimitItem) {

                mArrLinearLayoutItemMenuLeft[mItemLeftMenu].setSelected(true);
                mScrollParentLeftCat.requestFocus(View.FOCUS_DOWN);
                mArrLinearLayoutItemMenuLeft[mItemLeftMenu].setFocusable(true);
                mArrLinearLayoutItemMenuLeft[mItemLeftMenu]
                        .requestFocusFromTouch();
                mArrLinearLayoutItemMenuLeft[mItemLeftMenu].computeScroll();
            }
        }
    };

    Handler mHandleFocusItemGriHandler = new Handler();
    /**
     * Selects the first item of the 10-item page holding the focused item, e.g. focus index 27
     * gives page 2 and selection 20.
     */
    Runnable mRunableFocusItemGridView = new Runnable() {

        @Override
        public void run() {
            if (mGridViewMovie != null && mGridViewMoviewAdapter != null) {
                int index = mGridViewMoviewAdapter.getIdxItemFocus();
                int page = index / 10;
                mGridViewMovie.setSelection(page * 10);
            }
        }
    };

    // Left menu from Category
    public View.OnClickListener mLeftMenuOnClickListenner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = v.getId();
            int itemPrevios = mItemLeftMenu;
            mItemLeftMenu = index;
            mState = STATE_LEFT_MENU;
            setDefaultParentLayoutRight();
            setFocusParentLayoutLeft();
            updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevios);
            if (index != 0) {
                processSelectCat();
            } else {
                showDialogSort();
            }
        }
    };

    int mCurrentAds = 0;
    String mLinkAds = null;
    public ArrayList<Ads> mLstAds = new ArrayList<Ads>();
    int mItemAskDialog = 0;
}
