/*
 * Main screen of a movie-browsing app that is driven by touch and by D-pad keys. A left menu holds
 * category rows followed by extra rows for settings and about. The right pane shows either a paged
 * movie grid or the detail of one movie, and an episode dialog can open over the detail. mState,
 * mSubStateLeftMenu and mSubStateRightMenu record which part owns key input, and dispatchKeyEvent
 * sends every key through processOnKey to the matching handler. Data comes from AsyncTask
 * subclasses: LoadTVSeriesCategory chains into LoadCategory, which builds the menu and starts a
 * version check that may download an update and hand it to the installer. Watched and favourite
 * lists are stored locally as JSON arrays through Utility.
 */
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
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Toast;
import com.talmelix.android.Online.HTTPConnection;
import com.talmelix.app.android.control.Utility;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import com.talmelix.android.Api.Utilities;
import com.talmelix.app.android.control.json.JSONParser;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import com.talmelix.app.android.control.CustomTextView;
import android.util.Log;
import android.view.ViewGroup;
import com.talmelix.app.android.object.Episodes;
import com.jalrirex.talmelix.app.android.WaitingActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import com.talmelix.app.android.control.ScaleImageView;
import android.content.pm.PackageInfo;
import java.net.URLEncoder;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.widget.GridView;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import com.talmelix.app.android.object.KeyValueObj;
import org.json.JSONException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Every ads listener callback in this class has an empty body. Key handling is taken over
 * entirely: dispatchKeyEvent reports each event as handled without calling the superclass, so all
 * navigation in the activity window goes through processOnKey and the state fields below.
 */
@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class MainActivity extends Activity implements AdsListener {

    private final String TAG = MainActivity.class.getName();
    /**
     * Version data of the offered update, filled from the version-check reply in
     * UpdateTalmelix.onPostExecute just before showUpdateApp runs. NewPackageFileName holds the
     * download link that startDownloadApp receives, not a bare file name.
     */
    int NewVersionCode;
    /**
     * Running byte count of the current download. The download thread writes it and UI-thread
     * runnables read it later, so a progress update can show a count a little ahead of the chunk
     * that posted it.
     */
    int _downloadSize = 0;
    String NewVersionName;
    String NewPackageFileName;
    /**
     * Views from the update dialog, bound in showUpdateApp. startDownloadApp changes them through
     * runOnUiThread, so showUpdateApp has to build the dialog before any download starts.
     */
    TextView txtViewPercent;
    ProgressBar pgDownload;
    ProgressBar pgInstallWaiting;
    TextView txtHintInstall;
    /**
     * While either of these dialogs is showing it gets key priority in processOnKey: the update
     * dialog swallows keys, and the episode dialog receives them through processRightEpisode.
     */
    Dialog dialogUpdate;
    Dialog dialogEpisode;

    /**
     * The ads callbacks here and below have empty bodies; they only satisfy the listener interface
     * this activity implements.
     */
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

    /**
     * Offers the update described by NewVersionCode, NewVersionName and DescApp, unless the user
     * already declined this exact version. Example: saved code 12 and name "2.0", reply 12 and
     * "2.0", not forced: all three tests are false and no dialog shows. A reply of 13 makes the
     * first test true and the dialog appears.
     */
    public void showUpdateApp() {
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String versionName = shared.getString("AppUpdateVersionName", "");
        int versionCode = shared.getInt("AppUpdateVersionCode", -1);
        // Show only if this version was not dismissed before, or the update is forced
        if (versionCode != NewVersionCode || isForceUpdate
                || !(versionName.equalsIgnoreCase(NewVersionName))) {
            // The dialog is built inside runOnUiThread, so the method can be called from any
            // thread; when the caller is already on the UI thread the runnable runs at once.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // GlobalVariable.mActivity is this activity (set in onCreate), so the dialog
                    // gets an activity window rather than the application context.
                    LayoutInflater mL_Inflater = LayoutInflater
                            .from(GlobalVariable.mActivity);
                    dialogUpdate = new Dialog(GlobalVariable.mActivity,
                            R.style.CustomDialog);
                    View root = mL_Inflater.inflate(
                            R.layout.layout_update_app, null);
                    dialogUpdate.setCancelable(true);
                    dialogUpdate.setContentView(root);

                    // Kept in fields because startDownloadApp, running on a worker thread, shows
                    // and updates these views afterwards.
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
                    // DescApp holds the change_log text taken from the version-check reply.
                    txtView.setText(DescApp);
                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The download runs on a plain thread because startDownloadApp reads
                            // the network and writes a file synchronously; it posts its own view
                            // changes back with runOnUiThread.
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
                            // Saving the offered name and code here makes the test at the top of
                            // showUpdateApp fail for this same version next time, unless that
                            // update is forced.
                            if (chkNotShow.isChecked()) {
                                SharedPreferences shared = PreferenceManager
                                        .getDefaultSharedPreferences(getApplicationContext());

                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString("AppUpdateVersionName",
                                        NewVersionName);
                                editor.putInt("AppUpdateVersionCode",
                                        NewVersionCode);
                                editor.commit();
                            }
                            dialogUpdate.dismiss();
                        }
                    });
                    // A forced update starts downloading as soon as the dialog is built, and both
                    // buttons are hidden so the dialog itself offers no way to decline.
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

    /**
     * HTML font prefixes for the "index/total" counter in mtxtViewIndex. The index part is wrapped
     * in FONT_COLOR_INDEX, the total in FONT_COLOR_TOTAL, and the whole string is rendered with
     * Html.fromHtml.
     */
    public static final String FONT_COLOR_TOTAL = "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >";
    public static final String FONT_COLOR_INDEX = "<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >";

    // Left menu
    final int STATE_LEFT_MENU = 0;
    /**
     * mState is STATE_LEFT_MENU or STATE_RIGHT_MENU and decides in processOnKey which side gets
     * keys; the SUB_STATE values refine each side.
     */
    final int STATE_RIGHT_MENU = 1;
    final int SUB_STATE_LEFT_MENU_CAT = 0;
    final int SUB_STATE_LEFT_MENU_SETTING = 1;
    final int SUB_STATE_LEFT_MENU_LOGIN = 2;

    // Right menu
    final int SUB_STATE_RIGHT_MENU_MOVIES = 0;
    /**
     * Values of mSubStateRightMenu: the movie grid, the detail pane of one movie, or the episode
     * dialog opened from that detail pane.
     */
    final int SUB_STATE_RIGHT_MENU_DETAIL = 1;
    final int SUB_STATE_RIGHT_MENU_EPISODE = 2;

    // check state
    int mState = STATE_LEFT_MENU;
    /**
     * Category list or settings list; processLeftMenu switches on this value.
     */
    int mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;
    // item focused in the left menu
    int mItemLeftMenu = 4;
    /**
     * Row of the category whose movies are shown, separate from mItemLeftMenu, which is only the
     * cursor. Both start at 4: addCatInLeftMenu copies this value into the cursor, and its delayed
     * runnable calls processSelectCat when the cursor is above 1, so at start the category in row
     * 4 is selected.
     */
    int mCurrentItemCat = 4;
    /**
     * Parallel arrays indexed by left-menu row, with categories first and the extra bottom rows
     * after them. addCatInLeftMenu recreates them with length mArrCat.size() plus the extra count
     * on every rebuild.
     */
    ImageView[] mArrImgViewArrowItemCatMenuLeft;
    ImageView[] mArrImgViewArrowItemSettingMenuLeft;
    ImageView[] mArrImgViewCheckedItemCatMenuLeft;
    ImageView[] mArrImgViewCheckedItemSettingMenuLeft;
    TextView[] mArrTextViewItemCatMenuLeft;
    TextView[] mArrTxtViewItemSettingMenuLeft;
    LinearLayout[] mArrLinearLayoutItemMenuLeft;

    /**
     * The four settings rows: 0 and 1 are languages and match GlobalVariable.mLanguage, 2 opens
     * the speed test, 3 goes back. Rows 2 and 3 have no checked icon, so only indices 0 and 1 of
     * the checked-icon array are ever set.
     */
    LinearLayout[] mArrLayoutItemSettingMenuLeft;
    Drawable mDrawableFocusItemLeft;
    Drawable mDrawableDefaultItemLeft;
    /**
     * Its border drawable switches between focus and default to show whether the right pane owns
     * key input.
     */
    RelativeLayout mLayoutParentRight;
    /**
     * Width is first set in onCreate to 3/11 of the screen, then replaced in addCatInLeftMenu by
     * the widest label plus 15. On phones the slide menu hides it by giving it a negative left
     * margin of that width.
     */
    LinearLayout mLayoutParentLeft;
    LinearLayout mLayoutParentLeftSettings;
    // scroll parent left cat
    ScrollView mScrollParentLeftCat;

    /**
     * mItemRightMovies is the right-side cursor: a grid index, or a detail button index (0 play, 1
     * episodes, 2 favourite, 3 delete, 4 return, 5 exit). mCurItemMovies is the movie whose detail
     * is open. mCurPageMovies is the 1-based page sent to the server.
     */
    int mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
    int mItemRightMovies = 0;
    int mCurItemMovies = 0;
    int mCurPageMovies = 1;
    LoadMoreGridView mGridViewMovie;
    // === widget ==============
    GridViewMovieAdapter mGridViewMoviewAdapter;
    // Contain All Movies
    // chứa parent của StateRightMovies
    // và StateRightDetail
    LinearLayout mLayoutParentRightMovies;
    /**
     * Taken in onCreate from the phone or the tablet part of the layout.
     */
    LinearLayout mLayoutParentRightDetail;
    /**
     * Return icon inside the episode dialog; updateItemInEpisode switches it between its normal
     * and focus images.
     */
    ImageView mImgViewEpisodeReturn;

    /**
     * Hint line. Touching it opens the payment dialog for a logged-in user and the login dialog
     * otherwise.
     */
    TextView txtNotice;
    ImageView mImgBanner;
    TextView mTxtViewNameCat;
    TextView mTextViewReturn;
    TextView mTextViewEpisodeInfo;

    /**
     * Language active when settings opened; processSelectMenuSetting reloads the data only when
     * the newly picked language differs from it.
     */
    int mPreLanguage = 0;

    /**
     * Set in initDetailAMovie and read by the auto-scroll runnable, which is first posted from
     * that same method.
     */
    ScrollView scrollViewSummary;
    /*
     * 0. init
     * 1. scroll up (load previous page)
     * 2. scroll down (next page)
     */
    int scrollDirect = 0;
    /**
     * Summary text whose line count decides whether the auto-scroll runnable keeps running.
     */
    TextView txtViewSummary;

    private boolean stopLoadingData = false;

    /**
     * Index into ARRAY_SORT_VALUE, appended as order_by by LoadMoviesForCat. The sort dialog sets
     * it to 0, 1 or 2, and picking a different category resets it to 0.
     */
    int mCaseSort = 0;
    Dialog dialogSort;

    /**
     * Bound for the detail-button cursor in processRightDetail; initDetailAMovie sets it to 5,
     * which makes 4 the wrap target when moving up from 0.
     */
    int NUMBER_BUTTON_IN_DETAIL = 4;
    TextView mtxtViewIndex;

    /**
     * Application context, used for resources, toasts and adapters; dialogs use MainActivity.this
     * because they need an activity window.
     */
    Context mContext;
    /**
     * Window decor view, used to find detail-pane and menu views by id.
     */
    View mRoot;
    /**
     * Inflated once in onCreate; it holds the scrolling part of the left menu and is appended to
     * layoutCatMovies at the end of each addCatInLeftMenu.
     */
    View rootSubCat;
    /**
     * Layout params of the left menu, taken in the delayed runnable of addCatInLeftMenu.
     * selectButtonMenu reads their left margin, so the phone menu button depends on that runnable
     * having run.
     */
    RelativeLayout.LayoutParams m_LayoutParamMenu;
    /**
     * startDownloadApp appends ".apk" to the file name when it ends with none of these strings.
     */
    static final String[] EXTEND_APK = { ".APK", ".APk", ".ApK",
            ".aPK", ".Apk", ".apK", "aPk", ".apk" };
    /**
     * Slide-menu animation and its start, end and margin values, set by selectButtonMenu and used
     * by slideMenuIn.
     */
    TranslateAnimation m_SlideMenu;
    int m_MarginX;
    int m_MarginY;
    int m_AnimateFromX;
    int m_AnimateFromY;
    int m_AnimateToX = 0;
    int m_AnimateToY = 0;
    /**
     * The menu starts shown; selectButtonMenu flips this flag on each press.
     */
    boolean is_MenuOpen = true;

    /**
     * processOnKey tests these dialog fields with isShowing, so each is set to null or replaced
     * when its dialog goes away.
     */
    Dialog mDialogAbout;
    Dialog mDialogSearch;
    /**
     * URL-encoded query from the last search; processSelectCat reuses it when the search row is
     * selected again.
     */
    String mStrContentSearch = "";
    Dialog mDialogLogin;
    Dialog mDialogRegister;
    Dialog mDialogAccount;
    Dialog mDialogPaymentCard;

    //variable for load data
    ArrayList<Category> mArrCat = new ArrayList<Category>();
    ArrayList<Movie> mArrMovies = new ArrayList<Movie>();
    Handler mHandlerAds;

    private Runnable mUpdateTimerAds;

    /**
     * Downloaded packages go to the /DownloadApp folder on external storage under fileName, which
     * startDownloadApp replaces for each download.
     */
    File rootDir = Environment.getExternalStorageDirectory();
    String folder = "/DownloadApp";
    String fileName = "download.apk";

    Dialog mAskDialogExit;
    Dialog mAskLogout;
    Dialog mAskDialogLiked;
    Dialog mAskDialogRemove;

    Button mBtnMenu;

    /**
     * Set from is_forceupdate in the version-check reply; it keeps its previous value when the
     * reply has no such key.
     */
    boolean isForceUpdate = false; // Force user update.
    String DescApp = "";

    /**
     * Filled by LoadPaymentLater with only the entries whose can_paymentlater is 1. Index i here
     * matches radio button i in arrViewRadioButton, and getPriceLater depends on that match.
     */
    ArrayList<PaymentLater> arrPaymentLater = new ArrayList<PaymentLater>();
    /**
     * Upper, non-scrolling part of the category menu; showDialogSort uses its width to place the
     * sort dialog next to it.
     */
    LinearLayout mLayoutFixCat;

    /**
     * Episode rows get their 0-based index as view id in processSelectEpisodes, so v.getId() is
     * the row to play.
     */
    View.OnClickListener mOnCListenerChooseEpisode = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mEpisodeArrow = v.getId();
            processSelectDialogEpisode();
        }
    };

    long keyDown = 0;
    //information user
    UserInfo mUserInfo;

    /**
     * Radio buttons built by showDialogPaymentLater, in the same order as arrPaymentLater.
     */
    ArrayList<RadioButton> arrViewRadioButton = new ArrayList<RadioButton>();
    /**
     * Lines from the "bank" array of the payment reply, shown one per line in the pay-later
     * dialog.
     */
    ArrayList<String> arrTKNH = new ArrayList<String>();

    // Detail Movie
    boolean isMoreEp = false;

    /**
     * Each detail-button listener moves the highlight from the old button index to its own and
     * stores that index, because processSelectDetail dispatches on mItemRightMovies. This one uses
     * index 1, which opens the episode dialog.
     */
    View.OnClickListener mOnClickListenerEpisodes = new View.OnClickListener() {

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

    /**
     * Index 0 plays the movie. Focus is moved to the right pane first, so later keys go to the
     * detail handlers.
     */
    View.OnClickListener mOnClickListenerPlayMovie = new View.OnClickListener() {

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

    /**
     * Index 2 asks whether to add the movie to the favourites list.
     */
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

    /**
     * Index 3 asks to remove the movie from the watched or favourites list; processSelectDetail
     * does nothing for this index in other categories.
     */
    View.OnClickListener mOnClickListenerDelDetail = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            updateFocusItemButtonDetail(mItemRightMovies, 3);
            mItemRightMovies = 3;
            processSelectDetail();
        }
    };

    /**
     * Index 4 returns from the detail pane to the movie grid.
     */
    View.OnClickListener mOnClickListenerReturnDetail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateFocusItemButtonDetail(mItemRightMovies, 4);
            mItemRightMovies = 4;
            processSelectDetail();
        }
    };

    /**
     * Highlights index 4 before asking about exit; in processSelectDetail the exit action itself
     * has index 5.
     */
    View.OnClickListener mOnClickListenerExitApp = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateFocusItemButtonDetail(mItemRightMovies, 4);
            mItemRightMovies = 4;
            showAskExitDialog();
        }
    };

    /**
     * Filled in LoadDetailMovie.doInBackground and read by initDetailAMovie, callPlayMovies and
     * the episode handlers.
     */
    DetailMovie mDetailMovie;
    private LayoutInflater mL_Inflater;
    /**
     * Cursor in the episode dialog: 0 to count-1 are episode rows, and a value equal to the
     * episode count stands for the return button.
     */
    int mEpisodeArrow;

    // Auto-scrolls the summary text, restarting from the top once it stops moving
    Handler mHandlerScroll = new Handler();

    /**
     * Ticks in a row in which the summary did not move; any movement resets it.
     */
    int scrollStallTicks = 0;

    /**
     * Episode rows, rebuilt each time the episode dialog opens.
     */
    TextView[] mArrTextEpisode;
    /**
     * Runs only for summaries of seven lines or more and reposts itself every 160 ms, scrolling
     * one pixel per tick. When scrollTo leaves the position unchanged the text has reached its
     * end; after five such ticks in a row (count above 4) it jumps to the top. Example: stuck at y
     * 240 for five ticks, the view resets to y 0. For shorter summaries it does not repost, so the
     * loop stops.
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
                if (back == past) {
                    scrollStallTicks++;
                    if (scrollStallTicks > 4) {
                        scrollViewSummary.scrollTo(0, 0);
                        scrollStallTicks = 0;
                    }
                } else {
                    scrollStallTicks = 0;
                }
                mHandlerScroll.postDelayed(this, 160);
            }
        }
    };

    /**
     * Repeated select-key presses counted while the key is held in the watched or favourites grid;
     * processRightContainMovies opens the remove prompt once the count passes six.
     */
    int countHold = 0;

    /**
     * Copies the chosen history entry into the login dialog's email field; positions past the end
     * of listUser are ignored.
     */
    AdapterView.OnItemClickListener mOnItemClickHistoryUser = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (listUser != null) {

                if (listUser.length > position) {
                    EditText txtEdit = ((EditText) mDialogLogin
                            .findViewById(R.id.editTextEmail));
                    txtEdit.setText(listUser[position]);
                }
            }

        }
    };

    /**
     * Position 0 is ignored, since a Spinner reports an initial selection on its own; any other
     * position runs the same steps as the sort dialog with that position as the sort index.
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedSortListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
            if (position != 0) {
                int itemPrevious = mItemLeftMenu;
                mItemLeftMenu = 0;
                mState = STATE_LEFT_MENU;
                setDefaultParentLayoutRight();
                setFocusParentLayoutLeft();
                updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevious);
                mCaseSort = position;
                processSelectCat();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * The last history entry clears the email field and opens the keyboard; any earlier entry is
     * copied into the field. Example: with three entries, choosing index 2 clears the field and
     * index 0 fills it.
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedHistoryUser = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
            if (listUser != null) {

                if (listUser.length > position) {
                    if (position < listUser.length - 1) {
                        EditText txtEdit = ((EditText) mDialogLogin
                                .findViewById(R.id.editTextEmail));
                        txtEdit.setText(listUser[position]);
                        parent.setSelection(-1);
                        parent.setSelected(false);
                    } else {
                        EditText txtEdit = ((EditText) mDialogLogin
                                .findViewById(R.id.editTextEmail));
                        txtEdit.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(txtEdit, 0);
                        parent.setSelection(-1);
                        parent.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            parent.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * User names from earlier logins, read again each time the login dialog is built.
     */
    String[] listUser = null;
    Spinner dropdownList = null;
    Handler mHandleFocusItemCat = new Handler();
    /**
     * Posted with a delay after the left cursor moves. For rows from index 3 on it selects the row
     * and requests focus from touch, so the scroll view holding those rows brings the row into
     * view; rows 0 to 2 are left alone.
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

    Handler mHandleFocusItemGrid = new Handler();
    /**
     * Scrolls the grid in blocks of ten: the focused index is rounded down to a multiple of ten.
     * Example: index 23 sets the selection to 20.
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
    public View.OnClickListener mLeftMenuOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Row ids equal their row index (set in addCatInLeftMenu). Row 0 opens the sort
            // dialog; any other row goes to processSelectCat.
            int index = v.getId();
            int itemPrevious = mItemLeftMenu;
            mItemLeftMenu = index;
            mState = STATE_LEFT_MENU;
            setDefaultParentLayoutRight();
            setFocusParentLayoutLeft();
            updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevious);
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
    /**
     * Reset to 0 each time the episode or exit dialog opens.
     */
    int mItemAskDialog = 0;

	
	/**
	 * Downloads the package at linkDownload, hands it to the installer and finishes the activity.
	 * It has to run off the UI thread because it blocks on the network and the file; every view
	 * change is posted through runOnUiThread. On any exception the progress views are hidden and
	 * an error toast shows.
	 */
	public void startDownloadApp(String linkDownload)
	{
		_downloadSize = 0;
		// The file name is the text after the last '/' or, failing that, the last backslash.
		// Example: ".../files/app" gives "app", which becomes "app.apk". If neither separator is
		// found past position 0, fileName keeps its previous value.
		int index = linkDownload.lastIndexOf('/');
		if (index <= 0)
		{
			index = linkDownload.lastIndexOf('\\');
		}
		if (index > 0)
		{
			boolean isExtent = false;
			fileName = linkDownload.substring(index + 1);
			for(int i=0;i<EXTEND_APK.length;i++)
			{
				if(fileName.endsWith(EXTEND_APK[i]))
				{
					isExtent = true;
					break;
				}
			}
			if (!isExtent)
			{
				fileName += ".apk";
			}
		}
		// Creates the target folder under external storage before the output stream is opened.
		Utility.checkAndCreateDirectory(folder, rootDir);

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				pgDownload.setVisibility(View.VISIBLE);
				txtViewPercent.setVisibility(View.VISIBLE);
			}
		});
		try
		{
			FileOutputStream output = new FileOutputStream(new File(rootDir + folder, fileName));

			HTTPConnection connection = new HTTPConnection(linkDownload);
			InputStream input = connection.getContent();

			// Sizes are tracked in kilobytes. Example: a total of 3,145,728 bytes sets the bar
			// maximum to 3072; after 1,572,864 bytes have been read the bar shows 1536 and the
			// text shows "50 %".
			final int totalSize = connection.total / 1024;
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgDownload.setMax(totalSize);
				}
			});

			// Reads in 3 KB chunks until read returns 0 or -1.
			byte[] buffer = new byte[3072];
			int bufferLength;
			_downloadSize = 0;

			while ((bufferLength = input.read(buffer)) > 0)
			{
				_downloadSize += bufferLength;
				// The posted runnable reads _downloadSize when it runs, not when it is posted, so
				// it may show a later total than this chunk's.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						int downSize = _downloadSize / 1024;
						pgDownload.setProgress(downSize);
						float per = ((float) downSize / totalSize) * 100;
						txtViewPercent.setText((int) per + " %");
					}
				});
				output.write(buffer, 0, bufferLength);
			}
			// The stream is closed after the loop, and the file is then looked up again by name to
			// confirm it exists before installing.
			output.close();
			
			File fileInstall = new File(rootDir + folder, fileName);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgInstallWaiting.setVisibility(View.VISIBLE);
					txtHintInstall.setVisibility(View.VISIBLE);
				}
			});
			// ACTION_VIEW with the package MIME type on a file URI opens the system installer; the
			// activity finishes so the installer takes over the screen.
			if (fileInstall.exists())
			{
				// Hand the downloaded package to the installer
				Intent intent;
				try
				{
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(fileInstall), "application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(fileInstall), "application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				}
			}
		}
		catch (Exception e)
		{
			// Failures in connecting, reading or writing all land here: the progress views are
			// hidden and a toast reports the error.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pgDownload.setVisibility(View.INVISIBLE);
					txtViewPercent.setVisibility(View.INVISIBLE);
					Toast.makeText(mContext, getResources().getString(R.string.download_app_error), Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	
	/**
	 * Lets an inner scroll view scroll inside an outer one. A touch on the outer view whose screen
	 * y falls inside the inner view's bounds (plus 10 px below) is passed to the inner view and
	 * consumed; other touches are left to the outer view. Example: outer top 100 and touch y 250
	 * give screen y 350; an inner view at 300 with height 200 accepts it, as 300 < 350 < 510.
	 */
	private void setScrollView(final ScrollView childScroll, final ScrollView parentScroll)
	{
		parentScroll.setScrollContainer(true);
		parentScroll.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				int touchMotionEventY = (int) motionEvent.getY();
				int[] parentScrollViewLocations = new int[2];
				parentScroll.getLocationOnScreen(parentScrollViewLocations);
				int[] childScrollViewLocations = new int[2];
				childScroll.getLocationOnScreen(childScrollViewLocations);
				
				int height = childScroll.getHeight();
				if(parentScrollViewLocations[1]+touchMotionEventY>childScrollViewLocations[1] && parentScrollViewLocations[1]+touchMotionEventY<childScrollViewLocations[1]+height+10)
				{
					// Allow the inner scroll view to receive the touch event.
					childScroll.bringToFront();
					childScroll.onTouchEvent(motionEvent);
					return true;
				}
				else
				{
					// Let the parent scroll view handle the touch event itself.
					return false;
				}
			}
		});

		// The child scroll view does not consume touches on its own.
		childScroll.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});
	}


	/**
	 * Toggles the phone slide menu. A left margin equal to minus the menu width means hidden, so
	 * it slides open to 0; any other margin slides it closed to minus the width.
	 */
	public void selectButtonMenu()
	{
		if (m_LayoutParamMenu.leftMargin == -mLayoutParentLeft.getLayoutParams().width)
		{
			m_AnimateFromX = m_LayoutParamMenu.leftMargin;
			m_AnimateToX = 0;
			m_MarginX = 0;
			is_MenuOpen = true;
		}
		else
		{
			m_AnimateFromX = 0;
			m_AnimateToX = -mLayoutParentLeft.getLayoutParams().width;
			m_MarginX = -mLayoutParentLeft.getLayoutParams().width;
			is_MenuOpen = false;
		}
		slideMenuIn(m_AnimateFromX, m_AnimateToX, m_MarginX);
	}


	/**
	 * TranslateAnimation moves only the drawing, so the real margin is applied in onAnimationEnd.
	 * Duration scales with distance, 300 ms for a full width. Example: width 300, from -150 to 0
	 * gives 150 ms.
	 */
	public void slideMenuIn(int _AnimateFromX, int _AnimateToX, final int marginX)
	{
		m_SlideMenu = new TranslateAnimation(_AnimateFromX, _AnimateToX, 0, 0);
		long timeProc = 300 * Math.abs(_AnimateToX - _AnimateFromX) / mLayoutParentLeft.getLayoutParams().width;
		m_SlideMenu.setDuration(timeProc);
		m_SlideMenu.setFillEnabled(true);
		m_SlideMenu.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Without this step the menu would return to its old layout position when the
				// animation ends.
				m_LayoutParamMenu.setMargins(marginX, 0, 0, 0);
				mLayoutParentLeft.setLayoutParams(m_LayoutParamMenu);
			}
		});
		mLayoutParentLeft.startAnimation(m_SlideMenu);
	}


	/**
	 * Builds the main screen. Context globals are set before setContentView, views are bound
	 * before listeners are attached, and the category load starts last, since its results fill the
	 * views bound here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		// Set before setContentView: a CustomTextView in a layout reads it when inflated.
		GlobalVariable.context = mContext;
		setContentView(R.layout.activity_main);
		mLayoutFixCat = (LinearLayout) findViewById(R.id.layoutCatMovies); 

		// Hides the status bar for this window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The launcher-shortcut broadcast is sent once per install: the isAppInstalled preference
		// is saved right after sending, so later starts skip this block.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isAppInstalled = prefs.getBoolean("isAppInstalled", false); 
		
		if(!isAppInstalled) {
			String title = getResources().getString(R.string.app_name);
		    //Creating the instance of the intent 
			Intent shortcutIntent = new Intent(getApplicationContext(),MainActivity.class);  
		    //setting the action to be performed 
			shortcutIntent.setAction(Intent.ACTION_MAIN);  
		    //Creating the intent to be broadcasted to Launcher by passing the shortcutIntent  
			Intent addIntent = new Intent();
			addIntent.putExtra("duplicate", false);   //Just create once
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);  
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,title);
		    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
		    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");  
		    //Broadcasting the intent to the Launcher to create the shortcut
		    getApplicationContext().sendBroadcast(addIntent);
		    
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putBoolean("isAppInstalled", Boolean.TRUE);
		    editor.commit();
		}
		
		// Phones hide the bottom bar and show a menu button that slides the left menu in and out.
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
		
		// Shared preferences are set here, before any Utility call that reads them.
		mL_Inflater = LayoutInflater.from(mContext);
		// Inflated now but attached to the left menu only by addCatInLeftMenu.
		rootSubCat = mL_Inflater.inflate(R.layout.layout_sub_cat, null);
		
		TextView tv = (TextView) findViewById(R.id.tvSettings);
		Utilities.setFontForTextView(this, tv);
		
		GlobalVariable.shared = PreferenceManager.getDefaultSharedPreferences(this);
		
		// get user info
		mUserInfo = Utility.getUserInfo();
		
		mRoot = getWindow().getDecorView();
		// Shared handle used by showUpdateApp, the phone checks inside delayed runnables, toasts
		// and the no-internet dialog.
		GlobalVariable.mActivity = this;
		
		txtNotice = (TextView) findViewById(R.id.txtViewNotice);
		Utility.setFontForTextView(txtNotice);
		// Returning false leaves the touch to the view. A logged-in user (status 1) gets the
		// payment dialog, anyone else the login dialog.
		txtNotice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		// Example: a 1280 px wide screen gives 1280 * 3 / 11 = 349 px.
		int w_screen = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft.getLayoutParams();			
		params.width = w_screen * 3 /11;		 
		mLayoutParentLeft.setLayoutParams(params);
		
		TextView txtView = (TextView) mRoot.findViewById(R.id.txtViewReturn);
		Utility.setFontForTextView(txtView);
		
		txtView = (TextView) mRoot.findViewById(R.id.txtViewExit);
		Utility.setFontForTextView(txtView);
		
		// This scroll view lives inside rootSubCat, not in the activity layout, so it is looked up
		// there.
		mScrollParentLeftCat = (ScrollView) rootSubCat.findViewById(R.id.scrollViewSubParentLeftCat);
		mScrollParentLeftCat.setSmoothScrollingEnabled(true);
		mScrollParentLeftCat.setVerticalScrollBarEnabled(false);
		
		ScrollView summaryScroll;
		ScrollView detailScroll;
		
		// Phone and tablet layouts use separate summary and detail scroll views and separate
		// detail containers; setScrollView lets the summary scroll inside the detail pane.
		if(Utility.detectIsPhone(this)) {
			summaryScroll = (ScrollView) findViewById(R.id.scrollViewSummaryPhone);
			detailScroll = (ScrollView) findViewById(R.id.scrollViewDetailPhone);
			
			mLayoutParentRightDetail = (LinearLayout) findViewById(R.id.layoutParentRightDetailPhone);
		} else {
			summaryScroll = (ScrollView) findViewById(R.id.scrollViewSummary);
			detailScroll = (ScrollView) findViewById(R.id.scrollViewDetail);
			
			mLayoutParentRightDetail = (LinearLayout) findViewById(R.id.layoutParentRightDetail);
		}
		summaryScroll.setSmoothScrollingEnabled(true);
		summaryScroll.setVerticalScrollBarEnabled(false);
		setScrollView(summaryScroll, detailScroll);
		
		detailScroll.setSmoothScrollingEnabled(true);
		detailScroll.setVerticalScrollBarEnabled(false);
				
		mLayoutParentLeftSettings = (LinearLayout) findViewById(R.id.layoutParentLeftSettings);
		mLayoutParentRight = (RelativeLayout) findViewById(R.id.layoutParentRight);
		mLayoutParentRightMovies = (LinearLayout) findViewById(R.id.layoutParentRightMovies); // layout contains the movie grid
		
		mGridViewMovie = (LoadMoreGridView) findViewById(R.id.gridviewMovie);
		
		ImageView imgViewExit = (ImageView) findViewById(R.id.imgViewExit);
		imgViewExit.setOnClickListener(mOnClickListenerExitApp);
		
		TextView txtViewExit = (TextView) findViewById(R.id.txtViewExit);
		txtViewExit.setOnClickListener(mOnClickListenerExitApp);
		
		// Touching a grid cell moves focus from the old cell to the touched one, hands key input
		// to the right pane and opens that movie's detail.
		mGridViewMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				if (mGridViewMoviewAdapter == null)
					return;
				
				if (mItemRightMovies != position) {
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				}	
				
				// select this position, move right
				mItemRightMovies = position;
				mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
				
				mState = STATE_RIGHT_MENU;
				setDefaultParentLayoutLeft();
				setFocusParentLayoutRight();
				processSelectMovie();
			}
		});
		
		// Called by the grid when it is scrolled to either end. Both paths skip the watched and
		// favourites lists, which are stored locally, and change mCurPageMovies before starting
		// LoadMoviesForCat, which reads it. scrollDirect tells onPostExecute which way to undo the
		// page change if the new page is empty.
		LoadMoreGridView.OnLoadMoreListener loadMoreListener = new LoadMoreGridView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Do the background task to fetch next page of data.
				if (mCurrentItemCat >= mArrCat.size() || mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED || mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED) 
					return;

				// The link for each category type matches the one built in processSelectCat;
				// LoadMoviesForCat appends lang, page and order_by to it.
				if (Utility.checkInternet(GlobalVariable.context)) {
					synchronized (this) {
						String link = null;
						if(mArrCat.get(mCurrentItemCat).getTVSeries()) {
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));								
						} else if(mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) { // show default movies
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) { // show movies free
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) { // show TV series
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_SEARCH) { // nothing to load
							link = null;
						} else { 
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));						
						}

						// Category -2 leaves link null, so no task is started. The page number
						// goes up only when a task starts, so LoadMoviesForCat loads the new page.
						if (link != null) {
							mCurPageMovies++;
							scrollDirect = 2;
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
				// Scrolling up does nothing on page 1.
				if (mCurrentItemCat >= mArrCat.size() || mCurPageMovies <= 1 || mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED || mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED) 
					return;

				if (Utility.checkInternet(GlobalVariable.context)) {
					synchronized (this) {
						String link = null;
						if(mArrCat.get(mCurrentItemCat).getTVSeries()) {
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));								
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) { // show default movies
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) { // show movies free
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) { // show TV series
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_SEARCH) { // nothing to load
							link = null;
						} else { 
							link = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));
						}

						if (link != null) {
							// Direction 1 with the lowered page tells onPostExecute to put focus
							// in the last row of the earlier page.
							scrollDirect = 1;
							mCurPageMovies--;
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(link);
						}
					}
				} else {
					Utility.showDialogNoInternet(GlobalVariable.mActivity, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
				}
			}
		};
		mGridViewMovie.setOnLoadMoreListener(loadMoreListener);
		
		mTxtViewNameCat = (TextView) findViewById(R.id.txtViewNameCat);
		Utility.setFontForTextView(mTxtViewNameCat);
		
		// Settings rows 0 to 3, bound by fixed ids; the field comment above gives their meaning.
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
		
		// The stored language index picks both the checked icon and the highlighted settings row.
		GlobalVariable.mLanguage = Utility.getLanguage();
		mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_selected);
		mArrLayoutItemSettingMenuLeft[GlobalVariable.mLanguage].setBackgroundDrawable(mDrawableFocusItemLeft);
		
		//onclick setting
		mArrLayoutItemSettingMenuLeft[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rows 0 to 2 move the settings cursor and then act through
				// processSelectMenuSetting.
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
				// The back row leaves settings the same way the back key does in
				// processLeftMenuSetting.
				removeLayoutParentLeftSettings();
				visibleScrollParentLeftCat();
				
				mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;

				updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
				// After settings closes, the left cursor points one past the last category, at
				// mArrCat.size(): the Settings row.
				mItemLeftMenu = mArrCat.size();
				updateFocusItemCatLeftMenu(mItemLeftMenu, -1);

				// Hidden rows are left out of both numbers. Example: 20 categories plus 2 extras
				// with row 2 hidden and the cursor on Settings (row 20): count1 is 1 and count2 is
				// 0, so the counter reads 20/21.
				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX+(mItemLeftMenu +1 - count1)+ "</font>" + "/" + FONT_COLOR_TOTAL+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count) + "</font>"));
			}
		});

		// Start state: category list and movie grid visible, settings and detail hidden.
		removeLayoutParentLeftSettings();
		visibleScrollParentLeftCat();
		
		removeLayoutParentRightDetail();
		visibleLayoutParentRightMovies();
		

		// Shared JSON parser used by every loader task through GlobalVariable.json.
		GlobalVariable.json = new JSONParser();
		mL_Inflater = LayoutInflater.from(mContext);
		
		// The first request loads the series categories; its onPostExecute starts LoadCategory,
		// which builds the menu and starts the version check.
		if (Utility.checkInternet(getApplicationContext())) {
			synchronized (this) {
				LoadTVSeriesCategory loadTVSeriesCategory = new LoadTVSeriesCategory();
				loadTVSeriesCategory.execute("");
			}
		} else {
			Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
		}						
	}

	
	public void removeLayoutParentLeftSettings() {
		mLayoutParentLeftSettings.setVisibility(View.GONE);
	}

	
	/**
	 * Puts the settings cursor on the row of the current language and remembers that language for
	 * the later reload check.
	 */
	public void visibleLayoutParentLeftSettings() {
		mItemLeftMenu = GlobalVariable.mLanguage;
		mPreLanguage = GlobalVariable.mLanguage;
		if(mtxtViewIndex != null)
			mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX+(mItemLeftMenu + 1)+ "</font>" + "/" + FONT_COLOR_TOTAL + "3</font>"));
		mLayoutParentLeftSettings.setVisibility(View.VISIBLE);
	}


	/**
	 * Null checks let this run before the category views exist.
	 */
	public void removeScrollParentLeftCat() {
		if (mScrollParentLeftCat != null)
			mScrollParentLeftCat.setVisibility(View.GONE);

		if (mLayoutFixCat != null)
			mLayoutFixCat.setVisibility(View.GONE);
	}


	public void visibleScrollParentLeftCat() {
		if (mScrollParentLeftCat != null)
			mScrollParentLeftCat.setVisibility(View.VISIBLE);

		if (mLayoutFixCat != null)
			mLayoutFixCat.setVisibility(View.VISIBLE);
	}


	public void removeLayoutParentRightMovies() {
		mLayoutParentRightMovies.setVisibility(View.GONE);
	}


	public void visibleLayoutParentRightMovies() {
		mLayoutParentRightMovies.setVisibility(View.VISIBLE);
	}


	/**
	 * Refreshes the menu counter for whichever list is showing, hides the detail pane and moves
	 * the button highlight back to play (index 0).
	 */
	public void removeLayoutParentRightDetail() {

		if (mtxtViewIndex != null) {
			switch (mSubStateLeftMenu) {
			case SUB_STATE_LEFT_MENU_CAT: {
				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				mtxtViewIndex
						.setText(Html
								.fromHtml(FONT_COLOR_INDEX
										+ (mItemLeftMenu + 1 - count1)
										+ "</font>"
										+ "/"
										+ FONT_COLOR_TOTAL
										+ (mArrCat.size()
												+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
										+ "</font>"));
			}
				break;
			case SUB_STATE_LEFT_MENU_SETTING: {
				mtxtViewIndex
						.setText(Html
								.fromHtml(FONT_COLOR_INDEX
										+ (mItemLeftMenu + 1)
										+ "</font>"
										+ "/"
										+ FONT_COLOR_TOTAL
										+ 4 + "</font>"));
			}
				break;
			default:
				break;
			}
		}
		mLayoutParentRightDetail.setVisibility(View.GONE);

		updateFocusItemButtonDetail(mItemRightMovies, 0);
	}


	/**
	 * Shows the detail pane, refreshes the counter in the same way and resets the return and
	 * delete icons to their normal images.
	 */
	public void visibleLayoutParentRightDetail() {
		mLayoutParentRightDetail.setVisibility(View.VISIBLE);

		if (mtxtViewIndex != null) {
			switch (mSubStateLeftMenu) {
			case SUB_STATE_LEFT_MENU_CAT: {
				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				mtxtViewIndex
						.setText(Html
								.fromHtml(FONT_COLOR_INDEX
										+ (mItemLeftMenu + 1 - count1)
										+ "</font>"
										+ "/"
										+ FONT_COLOR_TOTAL
										+ (mArrCat.size()
												+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
										+ "</font>"));
			}
				break;
			case SUB_STATE_LEFT_MENU_SETTING: {
				mtxtViewIndex
						.setText(Html
								.fromHtml(FONT_COLOR_INDEX
										+ (mItemLeftMenu + 1)
										+ "</font>"
										+ "/"
										+ FONT_COLOR_TOTAL
										+ 4 + "</font>"));

			}
				break;
			default:
				break;
			}
		}

		ImageView imgView = (ImageView) mRoot.findViewById(R.id.imgViewReturn);
		if (imgView != null) {
			imgView.setBackgroundResource(R.drawable.ic_return_normal);
		}

		ImageView imgViewDel = (ImageView) mRoot.findViewById(R.id.imgViewDel);
		if (imgViewDel != null) {
			imgViewDel.setBackgroundResource(R.drawable.icon_delete_normal);
		}
	}


	// set background item
	public void updateFocusItemCatLeftMenu(int ItemNew, int ItemOld) {
		// Clears the old row and highlights the new one; -1 for either argument skips that half,
		// and each index is checked against its array. Last, the shown category's text is
		// repainted in the selected colour, so it stays marked when the cursor leaves it or passes
		// over it.
		if (ItemOld >= 0) {
			if (ItemOld < mArrLinearLayoutItemMenuLeft.length
					&& mArrLinearLayoutItemMenuLeft[ItemOld] != null) {
				mArrLinearLayoutItemMenuLeft[ItemOld]
						.setBackgroundDrawable(mDrawableDefaultItemLeft);
				mArrLinearLayoutItemMenuLeft[ItemOld].setSelected(false);
			}

			if (ItemOld < mArrImgViewArrowItemCatMenuLeft.length
					&& mArrImgViewArrowItemCatMenuLeft[ItemOld] != null) {

				mArrImgViewArrowItemCatMenuLeft[ItemOld]
						.setVisibility(View.INVISIBLE);
			}

			if (ItemOld < mArrTextViewItemCatMenuLeft.length
					&& mArrTextViewItemCatMenuLeft[ItemOld] != null)
				mArrTextViewItemCatMenuLeft[ItemOld]
						.setTextColor(getResources().getColor(
								R.color.color_text_defalt_item_left));

		}

		if (ItemNew >= 0) {
			if (ItemNew < mArrLinearLayoutItemMenuLeft.length
					&& mArrLinearLayoutItemMenuLeft[ItemNew] != null) {
				mArrLinearLayoutItemMenuLeft[ItemNew]
						.setBackgroundDrawable(mDrawableFocusItemLeft);
				mArrLinearLayoutItemMenuLeft[ItemNew].setSelected(true);
			}

			if (ItemNew < mArrImgViewArrowItemCatMenuLeft.length
					&& mArrImgViewArrowItemCatMenuLeft[ItemNew] != null) {
				mArrImgViewArrowItemCatMenuLeft[ItemNew]
						.setVisibility(View.VISIBLE);
			}

			if (ItemNew < mArrTextViewItemCatMenuLeft.length
					&& mArrTextViewItemCatMenuLeft[ItemNew] != null)
				mArrTextViewItemCatMenuLeft[ItemNew]
						.setTextColor(getResources().getColor(
								R.color.color_text_focus_item_left));

		}

		if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrTextViewItemCatMenuLeft.length)
			if (mArrTextViewItemCatMenuLeft[mCurrentItemCat] != null)
				mArrTextViewItemCatMenuLeft[mCurrentItemCat]
						.setTextColor(getResources().getColor(
								R.color.color_text_selected_item_left));

	}


	public void setFocusParentLayoutLeft() {
		// initDetailAMovie hides row 0 (sort); it is shown again whenever the left side takes
		// focus.
		if (mArrLinearLayoutItemMenuLeft != null && mArrLinearLayoutItemMenuLeft.length > 0) {
			mArrLinearLayoutItemMenuLeft[0].setVisibility(View.VISIBLE);
		}

		// Removing the pending runnable first leaves at most one delayed focus step queued.
		mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
		mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, GlobalConstantVariable.DELAY_FOCUS_ITEM);

		if (mSubStateLeftMenu != SUB_STATE_LEFT_MENU_SETTING) {
			// set background item cat
			updateFocusItemCatLeftMenu(mItemLeftMenu, -1);

		} else {
			// set background item setting
			updateFocusItemSettingLeftMenu(mItemLeftMenu, -1);
		}
	}


	public void setDefaultParentLayoutLeft() {
		if (mSubStateLeftMenu != SUB_STATE_LEFT_MENU_SETTING) {
			// set background item cat
			updateFocusItemCatLeftMenu(-1, mItemLeftMenu);

		} else {
			// set background item setting
			updateFocusItemSettingLeftMenu(-1, mItemLeftMenu);
		}
	}


	public void setFocusParentLayoutRight() {
		mLayoutParentRight
				.setBackgroundResource(R.drawable.main_layout_border_focus);
	}


	public void setDefaultParentLayoutRight() {
		mLayoutParentRight.setBackgroundResource(R.drawable.main_layout_border);
	}


	/**
	 * Paints detail button item in focus or normal style. The delete button is visible only in the
	 * watched or favourites list. Items 0 to 2 are buttons and 3 to 5 are icon-and-label pairs;
	 * any other item only updates delete visibility.
	 */
	public void updateImageButtonDetailNormalCat(int item, boolean focus,
			boolean isWatched, boolean isFav) {
		if (isWatched == false && isFav == false) {
			mRoot.findViewById(R.id.imgViewDel)
					.setVisibility(View.INVISIBLE);
			mRoot.findViewById(R.id.txtViewDel)
					.setVisibility(View.INVISIBLE);
		} else {
			ImageView imgView = (ImageView) mRoot
					.findViewById(R.id.imgViewDel);
			imgView.setVisibility(View.VISIBLE);

			TextView txt = ((TextView) mRoot.findViewById(R.id.txtViewDel));
			txt.setVisibility(View.VISIBLE);
		}

		switch (item) {
		case 0: {
			Button btn = ((Button) mRoot.findViewById(R.id.btnPlayMovie));

			// Focusing play scrolls the detail pane back to its top.
			if (focus == true) {
				ScrollView scrollView = (ScrollView) mRoot
						.findViewById(R.id.scrollViewDetail);
				scrollView.scrollTo(0, 0);

				btn.setBackgroundResource(R.drawable.btn_button_detail_focus);
				btn.setTextColor(mContext.getResources().getColor(
						R.color.color_text_button_focus));
				btn.setFocusable(true);
				btn.requestFocus();
			} else {
				btn.setBackgroundResource(R.drawable.btn_button_detail_default);
				btn
						.setTextColor(mContext.getResources().getColor(
								R.color.color_text_button_default));
				btn.clearFocus();
			}

		}
			break;
		case 1: {
			Button btn = ((Button) mRoot.findViewById(R.id.btnEpisode));

			if (focus == true) {
				btn.setBackgroundResource(R.drawable.btn_button_detail_focus);
				btn.setTextColor(mContext.getResources().getColor(
						R.color.color_text_button_focus));
				btn.setFocusable(true);
				btn.requestFocus();
			} else {
				btn.setBackgroundResource(R.drawable.btn_button_detail_default);
				btn
						.setTextColor(mContext.getResources().getColor(
								R.color.color_text_button_default));
				btn.clearFocus();
			}
		}
			break;
		case 2: {
			Button btn = ((Button) mRoot.findViewById(R.id.btnFavorite));

			if (focus == true) {
				btn.setBackgroundResource(R.drawable.btn_button_detail_focus);
				btn.setTextColor(mContext.getResources().getColor(
						R.color.color_text_button_focus));
				btn.setFocusable(true);
				btn.requestFocus();
			} else {
				btn.setBackgroundResource(R.drawable.btn_button_detail_default);
				btn
						.setTextColor(mContext.getResources().getColor(
								R.color.color_text_button_default));
				btn.clearFocus();
			}
		}
			break;
		case 3: {
			ImageView imgView = (ImageView) mRoot.findViewById(R.id.imgViewDel);
			TextView txt = ((TextView) mRoot.findViewById(R.id.txtViewDel));

			if (focus == true) {

				imgView.setBackgroundResource(R.drawable.icon_delete_onpress);
				txt.setTextColor(getResources().getColor(
						R.color.color_text_selected_item_left));
			} else {
				imgView.setBackgroundResource(R.drawable.icon_delete_normal);
				txt
						.setTextColor(getResources().getColor(
								R.color.color_text_button_default));
			}

		}
			break;
		case 4: {
			ImageView imgView = (ImageView) mRoot
					.findViewById(R.id.imgViewReturn);
			TextView txt = ((TextView) mRoot.findViewById(R.id.txtViewReturn));

			if (focus == true) {

				imgView.setBackgroundResource(R.drawable.icon_return_focus);
				txt.setTextColor(getResources().getColor(
						R.color.color_text_selected_item_left));
			} else {
				imgView
						.setBackgroundResource(R.drawable.ic_return_normal);
				txt
						.setTextColor(getResources().getColor(
								R.color.color_text_button_default));
			}

		}
			break;
		case 5: {
			ImageView imgView = (ImageView) mRoot
					.findViewById(R.id.imgViewExit);
			TextView txt = ((TextView) mRoot.findViewById(R.id.txtViewExit));

			if (focus == true) {
				imgView.setBackgroundResource(R.drawable.ic_exit_focus);
				txt.setTextColor(getResources().getColor(
						R.color.color_text_selected_item_left));
			} else {
				imgView.setBackgroundResource(R.drawable.ic_exit_normal);
				txt
						.setTextColor(getResources().getColor(
								R.color.color_text_button_default));
			}

		}
			break;

		default:
			break;
		}
	}


	/**
	 * Finds out whether the shown category is the watched or favourites list before painting,
	 * since that decides whether delete is visible.
	 */
	public void updateImageButton(int item, boolean focus) {

		boolean isWatched = false;
		boolean isFavorite = false;
		if (mArrCat != null) 
			if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrCat.size()) 
			{
				Category cat = mArrCat.get(mCurrentItemCat);
				// -7: watched list, -9: favorite list
				if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED)
					isWatched = true;
				if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED)
					isFavorite = true;
			}
		updateImageButtonDetailNormalCat(item, focus, isWatched, isFavorite);

	}


	/**
	 * The old highlight is cleared before the new one is set, so passing the same index for both
	 * leaves it focused.
	 */
	public void updateFocusItemButtonDetail(int oldItem, int newItem) {
		updateImageButton(oldItem, false);
		updateImageButton(newItem, true);
	}

	
	/**
	 * Account dialog with three options: VIP code and scratch card open the card dialog in its two
	 * modes, and pay-later loads the price list through LoadPaymentLater. The radio buttons are
	 * read on submit, and each one that is checked starts its action.
	 */
	public void showDialogPaymentCard()
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
					mDialogPaymentCard = new Dialog(MainActivity.this, R.style.CustomDialog);
					View root = mL_Inflater.inflate(R.layout.dialog_account_payment, null);
					mDialogPaymentCard.setCancelable(true);
					mDialogPaymentCard.setContentView(root);
										
					Utility.setFontForTextView((TextView)root.findViewById(R.id.tvTitleAccount));
					
					TextView txtView = (TextView)root.findViewById(R.id.txtViewMessage);
					Utility.setFontForTextView(txtView);
					
					TextView txtViewInfo = (TextView)root.findViewById(R.id.txtViewInfoAcc);
					Utility.setFontForTextView(txtViewInfo);
					
					// The account summary and status message are filled only for a logged-in user;
					// otherwise the layout's default text stays.
					if (mUserInfo != null && mUserInfo.getStatus() == 1) 
					{
						txtViewInfo.setText(Html.fromHtml(mUserInfo.createHTMLInfoAcc()));						
						if (mUserInfo.getVip() == true) {
							txtView.setText(
									"Tài khoản của bạn là VIP có thời hạn sử dụng còn lại "
									+mUserInfo.getVipDayLeft()+" ngày.\n"
									+"Bạn có thể nâng cấp tài khoản bằng cách chọn 'Nạp thẻ'."
									);
						}
						else
							txtView.setText(
									"Tài khoản của bạn chưa là VIP.\n"
									+"Bạn có thể nâng cấp thành tài khoản vip bằng cách chọn 'Thẻ Cào' - 'VIP Code' - 'Nâng cấp trước - thanh toán sau'." 									
									);
							
					}
					
					final RadioButton rd1 = (RadioButton) root.findViewById(R.id.radioGiftCode);
					Utility.setFontForTextView(rd1);
					
					final RadioButton rd2 = (RadioButton) root.findViewById(R.id.radioCard);
					Utility.setFontForTextView(rd2);
					
					final RadioButton rd3 = (RadioButton) root.findViewById(R.id.radioLaterPayment);
					Utility.setFontForTextView(rd3);
					
					Button btnRes = (Button) root.findViewById(R.id.btnRes);	
					Utility.setFontForButton(btnRes);
					
					Button btnCancel = (Button) root.findViewById(R.id.btnCancel);	
					Utility.setFontForButton(btnCancel);
					
					btnRes.setOnClickListener(new View.OnClickListener() 
					{				
						@Override
						public void onClick(View v) {
							if (rd1.isChecked() == true)
								showDialogCardPayment(true);
							if (rd2.isChecked() == true)
								showDialogCardPayment(false);
							
							if (rd3.isChecked() == true) 
							{
								LoadPaymentLater loadLater = new LoadPaymentLater();
								loadLater.execute(new String[0]);
							}						
						}
					});
					
					btnCancel.setOnClickListener(new View.OnClickListener() 
					{					
						@Override
						public void onClick(View v) {
							mDialogPaymentCard.dismiss();
							
						}
					});
					mDialogPaymentCard.show();				
				
			}
			
		});
	}

	/**
	 * One layout serves both payment forms. VIP-code mode hides the info rows, the serial field
	 * and the card-type list and relabels the button; card mode shows code, serial and card type.
	 * On submit, empty fields stop with a toast; otherwise RequestVoucher sends the stored user
	 * name and password with the entered values, and updateAfterRequestVoucher reports the result.
	 */
	public void showDialogCardPayment(final boolean isVipCode){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDialogAccount = new Dialog(MainActivity.this,R.style.CustomDialog);
				View root = mL_Inflater.inflate(R.layout.dialog_card_payment, null);
				Utility.setFontForTextView((TextView) root.findViewById(R.id.tvTitleAccount));
				mDialogAccount.setCancelable(true);
				mDialogAccount.setContentView(root);

				TextView txtView = (TextView) root.findViewById(R.id.txtViewMessage);
				Utility.setFontForTextView(txtView);
				
				TextView txtViewInfo = (TextView) root.findViewById(R.id.txtViewInfoAcc);
				Utility.setFontForTextView(txtViewInfo);
				
				if (mUserInfo != null && mUserInfo.getStatus() == 1) {
					txtViewInfo.setText(Html.fromHtml(mUserInfo.createHTMLInfoAcc()));
					if(mUserInfo.getVip()){
						txtView.setText("Tài khoản của bạn là VIP có thời hạn sử dụng còn lại "+ mUserInfo.getVipDayLeft() +" ngày.\nBạn có thể nâng cấp tài khoản bằng cách chọn 'Nạp thẻ'.");
					}else{
						txtView.setText("Tài khoản của bạn chưa là VIP.\nBạn có thể nâng cấp thành tài khoản vip bằng cách chọn 'Nạp thẻ'.");
					}
				}
				
				final EditText editGiftCode = (EditText) root.findViewById(R.id.editTextCode);
				Utility.setFontForEditText(editGiftCode);
				
				Button btnRes = (Button) root.findViewById(R.id.btnRes);
				Utility.setFontForButton(btnRes);
				
				final EditText editSeries = (EditText) root.findViewById(R.id.editTextSeries);
				Utility.setFontForEditText(editSeries);
				
				final Spinner spinnerCode = (Spinner) root.findViewById(R.id.spinnerCodeCard);
				if (spinnerCode != null) {
					// Entries come from ARRAY_CODE_NAME; the same position indexes ARRAY_CODE_CARD
					// when the card request is built.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,R.layout.item_text_dropdown_list_card,R.id.textview,GlobalConstantVariable.ARRAY_CODE_NAME); 
					spinnerCode.setAdapter(adapter);
				}
				if (isVipCode) {
					((LinearLayout)root.findViewById(R.id.llInfo1)).setVisibility(View.GONE);
					((LinearLayout)root.findViewById(R.id.llInfo2)).setVisibility(View.GONE);
					((LinearLayout)root.findViewById(R.id.llInfo3)).setVisibility(View.GONE);
					((LinearLayout)root.findViewById(R.id.llInfo4)).setVisibility(View.GONE);
					editGiftCode.setVisibility(View.VISIBLE);
					editSeries.setVisibility(View.GONE);
					spinnerCode.setVisibility(View.GONE);
					editGiftCode.setHint("Mã VIP code");
					btnRes.setText("Nạp VIP");
				}else{
					editGiftCode.setVisibility(View.VISIBLE);
					editSeries.setVisibility(View.VISIBLE);
				}
				
				// Keyboard chain: serial (Next) goes to the code field, code (Done) to the submit
				// button, and the keyboard is hidden at each step.
				editGiftCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
				editSeries.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				editGiftCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
						if( arg1 == EditorInfo.IME_ACTION_NEXT || arg1 == EditorInfo.IME_ACTION_DONE){
							InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
							if (mDialogAccount != null) {
								((Button) mDialogAccount.findViewById(R.id.btnRes)).requestFocus();
								((Button) mDialogAccount.findViewById(R.id.btnRes)).setFocusable(true);
							}
						}
						return false;
					}
				});
				editSeries.setNextFocusDownId(R.id.editTextCode);
				editGiftCode.setNextFocusDownId(R.id.btnRes);
				editSeries.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
						if( arg1 == EditorInfo.IME_ACTION_DONE  || arg1 == EditorInfo.IME_ACTION_NEXT || arg1 == EditorInfo.IME_ACTION_DONE){
							
							InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
							editGiftCode.requestFocus();
							editGiftCode.setSelected(true);
						}
						return false;
					}
				});
				btnRes.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						LinearLayout layout = (LinearLayout) mDialogAccount.findViewById(R.id.layoutError);

						if (isVipCode) {
							if (editGiftCode.getText() == null || editGiftCode.getText().length() == 0) {
								TextView txt = (TextView) mDialogAccount.findViewById(R.id.txtViewError);
								Utility.setFontForTextView(txt);
								Toast.makeText(mContext, "Bạn phải nhập VIP code!", Toast.LENGTH_LONG).show();
							}else{
								layout.setVisibility(View.GONE);
								RequestVoucher request = new RequestVoucher();
								// The redeem link carries the user name, password and code, each
								// passed through Uri.encode.
								String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_REDEEM;
								linkRequest += "usr" + "=" + Uri.encode(mUserInfo.getUserName()) + "&" + "pw";
								linkRequest+="=" + Uri.encode(mUserInfo.getPassword());
								linkRequest+="&code="+Uri.encode(editGiftCode.getText().toString());
								request.execute(linkRequest);
							}
						}else{
							if (TextUtils.isEmpty(editGiftCode.getText().toString())) {
								TextView txt = (TextView) mDialogAccount.findViewById(R.id.txtViewError);
								Utility.setFontForTextView(txt);
								Toast.makeText(mContext, "Bạn phải nhập mã thẻ cào!", Toast.LENGTH_LONG).show();
							}else if(TextUtils.isEmpty(editSeries.getText().toString())){
								Toast.makeText(mContext, "Bạn phải nhập serial thẻ cào!", Toast.LENGTH_LONG).show();
							}else if(spinnerCode.getSelectedItemPosition() == 0){
								Toast.makeText(mContext, "Bạn phải chọn loại thẻ cào!", Toast.LENGTH_LONG).show();
							}else{
								layout.setVisibility(View.GONE);
								RequestVoucher request = new RequestVoucher();
								String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX + LinkApiRequest.LINK_REQUEST_SMS_CARD;
								linkRequest += "usr" + "=" + Uri.encode(mUserInfo.getUserName()) + "&" + "pw";
								linkRequest+="=" + Uri.encode(mUserInfo.getPassword());
								linkRequest+="&ser="+Uri.encode(editSeries.getText().toString());
								linkRequest+="&code="+Uri.encode(editGiftCode.getText().toString());
								linkRequest+="&cardtype="+GlobalConstantVariable.ARRAY_CODE_CARD[spinnerCode.getSelectedItemPosition()];
								request.execute(linkRequest);
							}
						}
						
					}
				});
				
				Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Set to null so processOnKey stops treating the account dialog as open.
						mDialogAccount.dismiss();
						mDialogAccount = null;
					}
				});
				mDialogAccount.show();
			}
		});
		
	}

	/**
	 * Builds the pay-later dialog from arrPaymentLater and arrTKNH, which LoadPaymentLater has
	 * just filled. One radio button per price is added and the first is checked; each label shows
	 * the price with ".000" appended and the day count. OK starts SendPaymentLater, which reads
	 * the price of the checked button.
	 */
	public void showDialogPaymentLater(){
		final Dialog dialog = new Dialog(this,R.style.CustomDialog);
		dialog.setCancelable(true);
		dialog.setContentView(mL_Inflater.inflate(R.layout.payment_later, null));
		Utility.setFontForButton((Button) dialog.findViewById(R.id.btnOK));
		Utility.setFontForTextView((TextView) dialog.findViewById(R.id.tvTitleAccount));
		
		TextView txtView = ((TextView) dialog.findViewById(R.id.txtViewMessage));
		Utility.setFontForTextView(txtView);
		
		TextView txtViewInfo = ((TextView) dialog.findViewById(R.id.txtViewInfoAcc));
		Utility.setFontForTextView(txtViewInfo);
		if (mUserInfo != null && mUserInfo.getStatus() == 1) {
			txtViewInfo.setText(Html.fromHtml(mUserInfo.createHTMLInfoAcc()));
			if(mUserInfo.getVip()){
				txtView.setText("Tài khoản của bạn là VIP có thời hạn sử dụng còn lại "+ mUserInfo.getVipDayLeft() +" ngày.\nBạn có thể nâng cấp tài khoản bằng cách chọn 'Nâng cấp'.");
			}else{
				txtView.setText("Tài khoản của bạn chưa là VIP.\nBạn có thể nâng cấp thành tài khoản vip bằng cách chọn 'Thẻ Cào' - 'Nâng cấp'.");
			}
		}
		
		
		CustomTextView tvPIN = ((CustomTextView) dialog.findViewById(R.id.tvPIN));
		String tk = "";
		for (int i = 0; i < arrTKNH.size(); i++) {
			tk += arrTKNH.get(i);
			tk+="\n";
		}
		tvPIN.setText(tk);
		
		RadioGroup radioGroup = ((RadioGroup) dialog.findViewById(R.id.RdGPrice));
		// Clearing the group and arrViewRadioButton together keeps their indices aligned with
		// arrPaymentLater.
		radioGroup.removeAllViews();
		arrViewRadioButton.clear();
		for (int i = 0; i < arrPaymentLater.size(); i++) {
			RadioButton rdio = new RadioButton(this);
			
			PaymentLater payment = arrPaymentLater.get(i);
			String txt = payment.price+".000 - ";
			txt += payment.days + " ngày VIP";
			rdio.setText(txt);
			Utility.setFontForTextView(rdio);
			
			rdio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
				}
			});

			radioGroup.addView(rdio);
			if (i == 0) {
				rdio.setChecked(true);
			}
			
			arrViewRadioButton.add(rdio);
		}
		
		((Button) dialog.findViewById(R.id.btnOK)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SendPaymentLater sendPaymentLater = new SendPaymentLater();
				sendPaymentLater.execute("");
			}
		});
		Utility.setFontForButton((Button) dialog.findViewById(R.id.btnCancel));
		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Builds the sort dialog. Its three buttons get new ids 0, 1 and 2 after lookup, so the shared
	 * listener reads the sort index straight from v.getId() and reloads the current category with
	 * it.
	 */
	public void showDialogSort(){
		if (dialogSort != null && dialogSort.isShowing()) {
			dialogSort.dismiss();
		}
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogSort = new Dialog(MainActivity.this, R.style.CustomDialog);
				View root = mL_Inflater.inflate(R.layout.dialog_sort, null);
				dialogSort.setCancelable(true);
				dialogSort.setContentView(root);
				
				View.OnClickListener clickSort = new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						int itemPrevious = mItemLeftMenu;
						mItemLeftMenu = 0;
						mState = STATE_LEFT_MENU;
						
						setDefaultParentLayoutRight();
						setFocusParentLayoutLeft();
						updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevious);
						
						// the button id (0, 1, 2) selects the sort order
						mCaseSort = v.getId();
						processSelectCat();
					}
				};

				Button btnSortUpdate = (Button) root.findViewById(R.id.textviewUpdate);
				Utility.setFontForButton(root.getContext(), btnSortUpdate);
				btnSortUpdate.invalidate();
				
				btnSortUpdate.setId(0);
				btnSortUpdate.setOnClickListener(clickSort);
				
				Button btnSortRating = (Button) root.findViewById(R.id.textviewRating);
				Utility.setFontForButton(root.getContext(), btnSortRating);
				btnSortRating.invalidate();
				
				btnSortRating.setId(1);
				btnSortRating.setOnClickListener(clickSort);
				
				Button btnSortRelease = (Button) root.findViewById(R.id.textviewRelease);
				Utility.setFontForButton(root.getContext(), btnSortRelease);
				btnSortRelease.invalidate();
				
				btnSortRelease.setId(2);
				btnSortRelease.setOnClickListener(clickSort);
				
				int[] location1 = new int[2];
				mArrLinearLayoutItemMenuLeft[0].getLocationOnScreen(location1);
				
				dialogSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Clearing the field on dismiss makes the isShowing test at the top of
						// this method pass on the next call.
						dialogSort = null;
					}
				});
				dialogSort.show();
				
				// reposition the dialog next to the left menu once its size is known
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						// After 50 ms the dialog has a size, so it is moved next to the menu
						// column; window x and y are offsets from the screen centre. Example:
						// screen 1280 wide, menu column 300, dialog 400 wide gives x = -(640 -
						// 300) + 200 + 5 = -135. The y offset works the same way with a quarter of
						// the column width and 15 px.
						if (dialogSort!=null) {
							WindowManager.LayoutParams params = dialogSort.getWindow().getAttributes();
							if (mScrollParentLeftCat != null){
								params.x = - ((MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() >> 1) - mLayoutFixCat.getWidth()) + (dialogSort.getWindow().getDecorView().getWidth()>>1) + 5 ;
								params.y = -  ((MainActivity.this.getWindowManager().getDefaultDisplay().getHeight() >>1) - (mLayoutFixCat.getWidth() >> 2) - 15) + (dialogSort.getWindow().getDecorView().getHeight()>>1) + 5 ;
							}
							dialogSort.getWindow().setAttributes(params);
						}
					}
				}, 50);
			}
		});
	}

		
	/**
	 * Opens the episode list for mDetailMovie. Each row's id is its 0-based index, and the row of
	 * the current episode (1-based) gets the arrow. The dialog's key listener passes presses to
	 * processRightEpisode and consumes every key, and dismissal puts the right pane back in detail
	 * state.
	 */
	public void processSelectEpisodes()
	{
		mItemRightMovies = 1;
		mSubStateRightMenu = SUB_STATE_RIGHT_MENU_EPISODE;
		runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	        	dialogEpisode = new Dialog(MainActivity.this, R.style.CustomDialog);
				View view = mL_Inflater.inflate(R.layout.dialog_episode, null);
				dialogEpisode.setCancelable(true);
				dialogEpisode.setContentView(view);
				
				LinearLayout layoutListEpisode = (LinearLayout)view.findViewById(R.id.layoutListEpisode);
				layoutListEpisode.removeAllViews();
				mArrTextEpisode = new TextView[mDetailMovie.getCountEpisode()];
				for(int i=0;i<mDetailMovie.getCountEpisode();i++)
				{
					TextView txt = new TextView(mContext,null,R.style.textBoder);
					Utility.setFontForTextView(txt);
					txt.setId(i);
					txt.setOnClickListener(mOnCListenerChooseEpisode);
					txt.setText("Tập "+(i+1));
					txt.setTextColor(mContext.getResources().getColor(R.color.color_text_episode_default));
					txt.setPadding(50, 0, 0, 0);
					txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)mContext.getResources().getDimension(R.dimen.height_button_detail_movie)));
					mArrTextEpisode[i] = txt;
					layoutListEpisode.addView(txt);
				}
				ScrollView sc = (ScrollView)view.findViewById(R.id.scrollViewEpisode);
				sc.setVerticalScrollBarEnabled(false);
				sc.setSmoothScrollingEnabled(false);
				// getCurrentEpisode is 1-based, so episode 3 puts the cursor on row 2.
				mEpisodeArrow = mDetailMovie.getCurrentEpisode()-1;
				mArrTextEpisode[mEpisodeArrow].setBackgroundResource(R.drawable.arrow_button_episode);
				
				mTextViewReturn = (TextView)view.findViewById(R.id.txtViewReturn);
				Utility.setFontForTextView(mTextViewReturn);
				mImgViewEpisodeReturn = (ImageView)view.findViewById(R.id.imgViewReturn);
				mTextViewEpisodeInfo = (TextView)view.findViewById(R.id.txtViewEpisodeInfo);
				mTextViewEpisodeInfo.setText((mEpisodeArrow+1)+"/"+mDetailMovie.getCountEpisode());
				
				LinearLayout layoutReturn = (LinearLayout)view.findViewById(R.id.layoutReturn);
				layoutReturn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Setting the cursor to the episode count selects the return button, which
						// processSelectDialogEpisode treats as close.
						mEpisodeArrow = mDetailMovie.getCountEpisode();
						processSelectDialogEpisode();
					}
				});
				
				WindowManager.LayoutParams p = dialogEpisode.getWindow().getAttributes();
				int heightScreen = getWindowManager().getDefaultDisplay().getHeight();
				// Height becomes the screen height minus a padding dimension; width is unchanged.
				dialogEpisode.getWindow().setLayout(p.width, heightScreen-(int)getResources().getDimension(R.dimen.padding_top_botttom_dialog_episode));
				
				mItemAskDialog = 0;
								
				dialogEpisode.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						mSubStateRightMenu = SUB_STATE_RIGHT_MENU_DETAIL;
						dialogEpisode = null;
					}
				});
				dialogEpisode.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Only presses are forwarded, so a release does not act a second time.
						if(event.getAction() == KeyEvent.ACTION_DOWN)
						{
							processRightEpisode(keyCode, event);
						}
						return true;
					}
				});
				dialogEpisode.show();
	        }
		});
		
	}

	/**
	 * Starts playback in WaitingActivity. A free movie plays in any case and carries credentials
	 * only for a VIP user; any other movie needs a logged-in (status 1) VIP user, else the login
	 * dialog or a VIP notice shows. The movie is added to the watched list first. ep is -1 from
	 * the play button and 1-based from the episode dialog; episode codes go in as EpCode_0,
	 * EpCode_1 and so on.
	 */
	public void callPlayMovies(int ep)
	{
		if(mDetailMovie.getMovieFree())
		{
			AddMovieWatched();
			Intent myIntent = new Intent(mContext, WaitingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("CurEp", ep);
			bundle.putString("Director", mDetailMovie.getDirector());
			bundle.putInt("Duration",mDetailMovie.getDuration());
			String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX;
			linkRequest = linkRequest + LinkApiRequest.LINK_REQUEST_PLAY_MOVIE;
			if(mUserInfo!=null&&mUserInfo.getVip())
			{
				linkRequest = linkRequest+"usr="+Uri.encode(mUserInfo.getUserName())+"&";
				linkRequest = linkRequest+"pw="+Uri.encode(mUserInfo.getPassword())+"&";
				
			}else
			{
				linkRequest = linkRequest+"usr="+"&";
				linkRequest = linkRequest+"pw="+"&";
			}
			// The play link ends with the language name and is passed to WaitingActivity as
			// LinkDefault.
			linkRequest = linkRequest+"lang="+GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
			bundle.putString("LinkDefault", linkRequest);
			bundle.putString("MovieCode", mDetailMovie.getCodeMovie());
			bundle.putString("MovieName", mDetailMovie.getNameMovie());
			bundle.putString("Rating", String.valueOf(mDetailMovie.getRatingMovie()));
			bundle.putString("ReleaseDate", mDetailMovie.getReleaseDate());
			bundle.putString("Summary", mDetailMovie.getSummary());
			bundle.putString("Thumbnail", mDetailMovie.getThumbnail());
			bundle.putInt("TotalEp", mDetailMovie.getCountEpisode());
			bundle.putInt("Duration", mDetailMovie.getDuration());
			for(int i=0;i<mDetailMovie.getCountEpisode();i++)
			{
				bundle.putString("EpCode_"+i, ((Episodes) mDetailMovie.getListEpisode().get(i)).getCode());
			}
			bundle.putString("HostMedia", LinkApiRequest.LINK_REQUEST_HOST_MEDIA);
			
			myIntent.putExtras(bundle);
			startActivity(myIntent);
		}
		else
		{
			if(mUserInfo.getStatus()!=1)
			{
				ShowDialogLogin();
			}
			else
			{
				if(mUserInfo.getVip())
				{
					AddMovieWatched();
					Intent myIntent = new Intent(mContext, WaitingActivity.class);
					
					Bundle bundle = new Bundle();
					bundle.putInt("CurEp", ep);
					bundle.putString("Director", mDetailMovie.getDirector());
					bundle.putInt("Duration",mDetailMovie.getDuration());
					String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX;
					linkRequest = linkRequest + LinkApiRequest.LINK_REQUEST_PLAY_MOVIE;
					linkRequest = linkRequest+"usr="+Uri.encode(mUserInfo.getUserName())+"&";
					linkRequest = linkRequest+"pw="+Uri.encode(mUserInfo.getPassword())+"&";
					linkRequest = linkRequest+"lang="+GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
					bundle.putString("LinkDefault", linkRequest);
					bundle.putString("MovieCode", mDetailMovie.getCodeMovie());
					bundle.putString("MovieName", mDetailMovie.getNameMovie());
					bundle.putString("Rating", String.valueOf(mDetailMovie.getRatingMovie()));
					bundle.putString("ReleaseDate", mDetailMovie.getReleaseDate());
					bundle.putString("Summary", mDetailMovie.getSummary());
					bundle.putString("Thumbnail", mDetailMovie.getThumbnail());
					bundle.putInt("TotalEp", mDetailMovie.getCountEpisode());
					bundle.putInt("Duration", mDetailMovie.getDuration());
					for(int i=0;i<mDetailMovie.getCountEpisode();i++)
					{
						bundle.putString("EpCode_"+i, ((Episodes) mDetailMovie.getListEpisode().get(i)).getCode());
					}
					bundle.putString("HostMedia", LinkApiRequest.LINK_REQUEST_HOST_MEDIA);
					
					myIntent.putExtras(bundle);
					startActivity(myIntent);
				}
				else
				{
					Utility.showDialog(mContext, "Yêu cầu tài khoản vip", "Bạn phải nâng cấp tài khoản để xem phim", "OK");
				}
			}
		}
	}

	
	//---Xu ly su kien click phim de xem
	void processSelectButtonPlayMovie()
	{
		// -1 asks for playback without a chosen episode.
		mItemRightMovies = 0;
		callPlayMovies(-1);
	}

	
	/**
	 * Leaves the detail pane for the grid, with the cursor back on the movie that was opened.
	 */
	void processSelectReturnDetail()
	{
		updateFocusItemButtonDetail(mItemRightMovies, 0);
		mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
		mItemRightMovies = mCurItemMovies;
		mArrLinearLayoutItemMenuLeft[0].setVisibility(View.VISIBLE);
		removeLayoutParentRightDetail();
		visibleLayoutParentRightMovies();
	}

	
	/**
	 * Confirmation for removing the current movie from favourites (isFav) or from the watched
	 * list; a call while it is already showing does nothing.
	 */
	public void ShowDialogAskRemove(final boolean isFav)
	{
		if(mAskDialogRemove != null && mAskDialogRemove.isShowing())
		{
			return;
		}
		runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	        	mAskDialogRemove = new Dialog(MainActivity.this, R.style.CustomDialog);
				View view = mL_Inflater.inflate(R.layout.dialog_ask, null);
				mAskDialogRemove.setCancelable(true);
				mAskDialogRemove.setContentView(view);
				TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
				Utility.setFontForTextView(txtTitle);
				if(isFav)
				{
					txtTitle.setText(MainActivity.this.getResources().getString(R.string.TitleRemoveFav));
				}
				else
				{
					txtTitle.setText(MainActivity.this.getResources().getString(R.string.TitleRemoveWatched));
				}
				
				TextView txtMessage = (TextView)view.findViewById(R.id.txtMessage);
				Utility.setFontForTextView(txtMessage);
				
				Button btnOk = (Button)view.findViewById(R.id.btnOk);
				Utility.setFontForButton(btnOk);
				btnOk.setText("Có");
				
				Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);
				btnCancel.setText("Không");
				if(isFav)
				{
					txtMessage.setText(MainActivity.this.getResources().getString(R.string.DeleteFavorite));
				}
				else
				{
					txtMessage.setText(MainActivity.this.getResources().getString(R.string.DeleteHistory));
				}
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The toast shows before the removal runs.
						Toast.makeText(GlobalVariable.mActivity, "Bạn đã xoá phim này thành công", Toast.LENGTH_SHORT).show();
						mAskDialogRemove.dismiss();
						if(isFav)
						{
							RemoveMovieLiked();
						}
						else
						{
							RemoveMovieWatched();
						}
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAskDialogRemove.dismiss();
					}
				});
				mAskDialogRemove.show();
	        }
		});
	}

	/**
	 * Removes the focused movie from the stored watched list: in the detail pane the opened movie,
	 * in the grid the cell under the cursor. Entries match on "code", and only the first match is
	 * removed. The cursor is then moved to the watched category's row and processSelectCat reloads
	 * it from storage.
	 */
	public void RemoveMovieWatched()
	{
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "+mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movie = null;
		if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL)
		{
			if(mCurItemMovies>=0&&mCurItemMovies<mArrMovies.size())
			{
				movie = mArrMovies.get(mCurItemMovies);
			}
		}
		else
		{
			if(mItemRightMovies>=0&&mItemRightMovies<mArrMovies.size())
			{
				movie = mArrMovies.get(mItemRightMovies);
			}
		}
		
		if(movie==null)
		{
			Utility.closeRingProcess();
			return;
		}
		
		try {
			String json = Utility.getListMovieWatched();
			JSONArray jsonArray = null;
			try {
				if(json!=null)
					jsonArray = new JSONArray(json);
				else
					jsonArray =new JSONArray();
			} catch (Exception ee) {
				jsonArray = new JSONArray();
				Log.i(TAG, Log.getStackTraceString(ee));
			}
		
			boolean isExistMovie = false;
			int indexMovie = -1;
			for(int i=0;i<jsonArray.length();i++)
			{
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					String code = obj.getString("code");
					if(code.equals(movie.getMovieCode()))
					{
						isExistMovie = true;
						indexMovie = i;
						break;
					}
				} catch (Exception e) {
				}
				
			}
			if(isExistMovie)
			{
				JSONArray newArray = Utility.remove(jsonArray, indexMovie);
				Utility.saveListMovieWatched(newArray);
			}
			for(int i=0;i<mArrCat.size();i++)
			{
				if(mArrCat.get(i).getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED)
				{
					mItemLeftMenu = i;
					break;
				}
			}
			processSelectCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));
		}
		
		Utility.closeRingProcess();
	}

	
	/**
	 * Same steps as RemoveMovieWatched, applied to the favourites list.
	 */
	public void RemoveMovieLiked()
	{
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "+mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movie = null;
		if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL)
		{
			if(mCurItemMovies>=0&&mCurItemMovies<mArrMovies.size())
			{
				movie = mArrMovies.get(mCurItemMovies);
			}
		}
		else
		{
			if(mItemRightMovies>=0&&mItemRightMovies<mArrMovies.size())
			{
				movie = mArrMovies.get(mItemRightMovies);
			}
		}
		
		if(movie==null)
		{
			Utility.closeRingProcess();
			return;
		}
		
		try {
			String json = Utility.getListMovieLiked();
			JSONArray jsonArray = null;
			try {
				if(json!=null)
					jsonArray = new JSONArray(json);
				else
					jsonArray =new JSONArray();
			} catch (Exception ee) {
				jsonArray = new JSONArray();
				Log.i(TAG, Log.getStackTraceString(ee));
			}
		
			boolean isExistMovie = false;
			int indexMovie = -1;
			for(int i=0;i<jsonArray.length();i++)
			{
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					String code = obj.getString("code");
					if(code.equals(movie.getMovieCode()))
					{
						isExistMovie = true;
						indexMovie = i;
						break;
					}
				} catch (Exception e) {
				}				
			}
			if(isExistMovie)
			{
				JSONArray newArray = Utility.remove(jsonArray, indexMovie);
				Utility.saveListMovieLiked(newArray);
			}
			for(int i=0;i<mArrCat.size();i++)
			{
				if(mArrCat.get(i).getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED)
				{
					mItemLeftMenu = i;
					break;
				}
			}
			processSelectCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));
		}
		
		Utility.closeRingProcess();
	}

	
	/**
	 * Runs the detail button at mItemRightMovies: 0 play, 1 episodes, 2 add favourite, 3 remove
	 * (only in the watched or favourites list), 4 return, 5 exit.
	 */
	public void processSelectDetail()
	{
		switch(mItemRightMovies)
		{
			case 0:
			{
				processSelectButtonPlayMovie();				
			}
			break;
			case 1:
			{
				processSelectEpisodes();
			}
			break;
			case 2:
			{
				ShowDialogAskAddLiked();
			}
			break;
			case 3:
			{
				boolean isFavorite = false,isWatched = false;
				if(mArrCat != null && mCurrentItemCat>=0&& mCurrentItemCat <mArrCat.size())
				{
					Category cat = mArrCat.get(mCurrentItemCat);
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED)
					isWatched = true;
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED)
					isFavorite = true;
				}
				if(isFavorite)
				{
					ShowDialogAskRemove(true);
				}
				if(isWatched)
				{
					ShowDialogAskRemove(false);
				}
			}
			break;
			case 4:
			{
				processSelectReturnDetail();
			}
			break;
			case 5:
				showAskExitDialog();
			
			break;
		}
	}

	/**
	 * Key handling for the detail pane. Back, on release, returns to the grid. Left hands focus to
	 * the menu and, when the cursor was on the sort row, moves it to the shown category. Up and
	 * down move between buttons, skipping episodes (1) for single-episode movies and delete
	 * (NUMBER_BUTTON_IN_DETAIL - 2) outside the watched and favourites lists.
	 */
	public boolean processRightDetail(int keyCode,KeyEvent event)
	{
		boolean isPass = false;
		if(Utility.isKeyBack(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_UP)
			{
				updateImageButton(mItemRightMovies, false);
				updateFocusItemButtonDetail(mItemRightMovies, 0);
				mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
				mItemRightMovies = mCurItemMovies;
				mArrLinearLayoutItemMenuLeft[0].setVisibility(View.VISIBLE);
				removeLayoutParentRightDetail();
				visibleLayoutParentRightMovies();
			}
			isPass = true;
		}
		else if(Utility.isKeyLeft(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				mState = STATE_LEFT_MENU;
				setDefaultParentLayoutRight();
				setFocusParentLayoutLeft();
				
				updateImageButton(mItemRightMovies, false);
				
				if(mSubStateLeftMenu != SUB_STATE_LEFT_MENU_SETTING)
				{
					if (mItemLeftMenu == 0)
					{
						updateFocusItemCatLeftMenu(mCurrentItemCat, mItemLeftMenu);
						mItemLeftMenu = mCurrentItemCat;
					}		
				}
				isPass = true;
			}
		}
		else if(Utility.isKeyRight(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				isPass = true;
			}
		}
		else if(Utility.isKeyUp(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				boolean isFavorite = false,isWatched = false;
				if(mArrCat != null && mCurrentItemCat>=0&& mCurrentItemCat <mArrCat.size())
				{
					Category cat = mArrCat.get(mCurrentItemCat);
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED)
					isWatched = true;
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED)
					isFavorite = true;
				}
				int oldItem = mItemRightMovies;
				// Example with 5 buttons, one episode, normal list: from 4, 3 is skipped and the
				// cursor lands on 2; from 2, 1 is skipped and it lands on 0; from 0 it wraps to 4.
				mItemRightMovies--;
				if( !isFavorite && !isWatched && mItemRightMovies == NUMBER_BUTTON_IN_DETAIL-2)
				{
					mItemRightMovies--;
				}
				if(!isMoreEp && mItemRightMovies == 1)
				{
					mItemRightMovies--;
				}
				if(mItemRightMovies<0)
				{
					mItemRightMovies=NUMBER_BUTTON_IN_DETAIL-1;	
				}
				
				updateFocusItemButtonDetail(oldItem, mItemRightMovies);	
				isPass = true;
			}
		}
		else if(Utility.isKeyDown(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				boolean isFavorite = false,isWatched = false;
				if(mArrCat != null && mCurrentItemCat>=0&& mCurrentItemCat <mArrCat.size())
				{
					Category cat = mArrCat.get(mCurrentItemCat);
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED)
					isWatched = true;
					if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED)
					isFavorite = true;
				}
				
				// Down stops once the cursor reaches the bound. Example for the same movie: 0 goes
				// to 2 (1 skipped), 2 goes to 4 (3 skipped), 4 goes to 5 (exit), and 5 stays.
				if (mItemRightMovies < NUMBER_BUTTON_IN_DETAIL) 
				{
					int oldItem = mItemRightMovies;
					
					mItemRightMovies++;
					if(!isMoreEp && mItemRightMovies == 1)
					{
						mItemRightMovies++;
					}
					if( !isFavorite && !isWatched && mItemRightMovies == NUMBER_BUTTON_IN_DETAIL-2)
					{
						mItemRightMovies++;
					}
					updateFocusItemButtonDetail(oldItem, mItemRightMovies);					
				}				
				isPass = true;
			}
		}
		else if(Utility.isKeySelect(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				processSelectDetail();
				isPass = true;
			}
		}
		return isPass;
	}


	/**
	 * The episode dialog takes priority; in episode sub-state without that dialog the key is left
	 * unhandled.
	 */
	public boolean processRightMenu(int keyCode, KeyEvent event) {
		boolean hasProcess = false;
		if (dialogEpisode != null && dialogEpisode.isShowing()) {
			return processRightEpisode(keyCode, event);
		}
		switch (mSubStateRightMenu) {
		case SUB_STATE_RIGHT_MENU_MOVIES:
			hasProcess = processRightContainMovies(keyCode, event);
			break;
		case SUB_STATE_RIGHT_MENU_DETAIL:
			hasProcess = processRightDetail(keyCode, event);
			break;
		}

		return hasProcess;
	}


	/**
	 * Moves the episode highlight from oldItem to newItem; a value equal to the episode count
	 * means the return button. The current episode's row is repainted in the selected colour each
	 * time so it stays marked.
	 */
	public void updateItemInEpisode(int oldItem, int newItem) {
		if (oldItem == mDetailMovie.getCountEpisode()) {
			mImgViewEpisodeReturn.setImageResource(R.drawable.ic_return_normal);
			mTextViewReturn.setTextColor(getResources().getColor(R.color.color_text_button_default));
		} else {
			mArrTextEpisode[oldItem].setTextColor(getResources().getColor(R.color.color_text_episode_default));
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
			mTextViewEpisodeInfo.setText((newItem + 1) + "/" + mDetailMovie.getCountEpisode());
			mArrTextEpisode[newItem].requestFocus();
			mArrTextEpisode[newItem].setSelected(true);
		}
	}


	/**
	 * Closes the dialog; for an episode row it stores row + 1 as the current episode and plays it.
	 * Example: row 2 plays episode 3.
	 */
	public void processSelectDialogEpisode() {
		if (mEpisodeArrow == mDetailMovie.getCountEpisode()) {
			// phim vào nút return
			mSubStateRightMenu = SUB_STATE_RIGHT_MENU_DETAIL;
			dialogEpisode.dismiss();
			dialogEpisode = null;
		} else {
			// phim vào items episodes
			mSubStateRightMenu = SUB_STATE_RIGHT_MENU_DETAIL;
			dialogEpisode.dismiss();
			dialogEpisode = null;
			mDetailMovie.setCurrentEpisode(mEpisodeArrow + 1);
			callPlayMovies(mEpisodeArrow + 1);
		}
	}


	/**
	 * Keys in the episode dialog: select plays or closes, back closes, right jumps to return and
	 * left jumps to the current episode. Up and down wrap over count + 1 positions. Example with
	 * 10 episodes: up from 0 gives (0 - 1 + 11) % 11 = 10, the return button; down from 10 gives
	 * 0.
	 */
	public boolean processRightEpisode(int keyCode, KeyEvent event) {
		boolean hasProcess = false;
		if (Utility.isKeySelect(keyCode)) {
			processSelectDialogEpisode();
			hasProcess = true;
		}

		else if (Utility.isKeyBack(keyCode)) {
			mSubStateRightMenu = SUB_STATE_RIGHT_MENU_DETAIL;
			// tat dialog
			dialogEpisode.dismiss();
			dialogEpisode = null;
			hasProcess = true;
		} else if (Utility.isKeyRight(keyCode)) {
			int oldItem = mEpisodeArrow;
			mEpisodeArrow = mDetailMovie.getCountEpisode();
			updateItemInEpisode(oldItem, mEpisodeArrow);
			hasProcess = true;
		} else {
			ScrollView scroll = (ScrollView) dialogEpisode.findViewById(R.id.scrollViewEpisode);
			if (Utility.isKeyLeft(keyCode)) {// vao phim tap current
				int oldItem = mEpisodeArrow;
				// Jumps to the 0-based row of the 1-based current episode.
				mEpisodeArrow = mDetailMovie.getCurrentEpisode() - 1;
				updateItemInEpisode(oldItem, mEpisodeArrow);

				// Scrolls just enough to bring the row into view. Example: view height 400, scroll
				// 0, row bottom 460 scrolls to 60; a row whose top lies above the scroll position
				// scrolls up by the gap.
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

			if (Utility.isKeyDown(keyCode)) {
				int oldItem = mEpisodeArrow;
				// The extra position past the last episode is the return button, so both
				// directions work modulo count + 1.
				mEpisodeArrow = (mEpisodeArrow + 1) % (mDetailMovie.getCountEpisode() + 1);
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
			} else if (Utility.isKeyUp(keyCode)) {
				int oldItem = mEpisodeArrow;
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
		// The chosen cell becomes the opened movie; the detail link ends in "?" so LoadDetailMovie
		// can append its parameters.
		mCurItemMovies = mItemRightMovies;
		if (Utility.checkInternet(getApplicationContext())) {
			synchronized (this) {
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


	public void initDetailAMovie() {
		// Needs a detail with a movie code; otherwise only an error dialog shows.
		if (mDetailMovie != null && mDetailMovie.getCodeMovie() != null) {
			// The sort row is hidden while the detail pane is shown; setFocusParentLayoutLeft and
			// the return paths show it again.
			mArrLinearLayoutItemMenuLeft[0].setVisibility(View.GONE);
			ScrollView mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollViewDetail);
			mScrollView.scrollTo(0, 0);
			mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollViewSummary);
			scrollViewSummary = mScrollView;
			scrollViewSummary.scrollTo(0, 0);
			mItemRightMovies = 0;
			removeLayoutParentRightMovies();
			visibleLayoutParentRightDetail();
			mSubStateRightMenu = SUB_STATE_RIGHT_MENU_DETAIL;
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
			// A movie with one episode or none hides the episode button, and isMoreEp false makes
			// up and down skip index 1.
			if (mDetailMovie.getCountEpisode() <= 1) {// không có đa tập
				btn.setVisibility(View.GONE);
				isMoreEp = false;
				NUMBER_BUTTON_IN_DETAIL = 5;

			} else {
				isMoreEp = true;
				NUMBER_BUTTON_IN_DETAIL = 5;
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(mOnClickListenerEpisodes);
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
			int numberItem = 2;
			if (isMoreEp)
				numberItem = 3;
			// The poster takes the height left after the buttons. Example phone: movie container
			// 600, button 48 plus spacing 8, three buttons: 600 - 168 - 70 = 362. Tablet: poster
			// height 250, two buttons: 500 - 56 * 3 - 50 = 282. Width follows the default poster
			// aspect ratio.
			if (Utility.detectIsPhone(this)) {
				lParams.height = mLayoutParentRightMovies.getHeight()
						- (int) (mContext.getResources().getDimension(R.dimen.height_button_detail_movie)
								+ mContext.getResources().getDimension(R.dimen.spacing_button_detail_movie))
								* numberItem
						- 70;

				lParams.width = lParams.height * GlobalConstantVariable.POSTER_DEFAULT_WIDTH / GlobalConstantVariable.POSTER_DEFAULT_HEIGHT;
			} else {
				lParams.height = h * 2
						- (int) (mContext.getResources().getDimension(R.dimen.height_button_detail_movie)
								+ mContext.getResources().getDimension(R.dimen.spacing_button_detail_movie))
								* (numberItem + 1)
						- 50;

				lParams.width = lParams.height * GlobalConstantVariable.POSTER_DEFAULT_WIDTH / GlobalConstantVariable.POSTER_DEFAULT_HEIGHT;
			}

			mImgViewPoster.setLayoutParams(lParams);

			// Button Play Movie
			if (Utility.detectIsPhone(this)) {
				btn = (Button) mRoot.findViewById(R.id.btnPlayMoviePhone);
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) btn.getLayoutParams();
				// On phones the play button is a square half as wide as the poster.
				p.width = lParams.width / 2;
				p.height = p.width;
				btn.setLayoutParams(p);
			} else {
				btn = (Button) mRoot.findViewById(R.id.btnPlayMovie);
			}

			Utility.setFontForButton(btn);
			btn.setOnClickListener(mOnClickListenerPlayMovie);
			// phim free
			ImageView img;
			if (Utility.detectIsPhone(this)) {
				img = (ImageView) mRoot.findViewById(R.id.ImgViewFreePhone);
			} else {
				img = (ImageView) mRoot.findViewById(R.id.ImgViewFree);
			}

			// Badge side is 2/5 of the poster height; a height of 362 gives 144.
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
			// img3D points to the same view as the free badge, so it is hidden only when the movie
			// is neither free nor 3D.
			ImageView img3D = img;

			if (mDetailMovie.getMovie3D()) {
				RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) img.getLayoutParams();
				lP.height = tempSize;
				lP.width = tempSize;
				img3D.setLayoutParams(lP);
				img3D.setVisibility(View.VISIBLE);
			} else if (!mDetailMovie.getMovieFree()) {
				img3D.setVisibility(View.GONE);
			}

			// A poster the grid has already loaded is reused; otherwise the detail object loads it
			// at the grid's poster size.
			if (mArrMovies.get(mCurItemMovies).getStatusLoadedView() == Movie.STATUS_FINISH) {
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
			// getNameVN is appended after a dash when it is not null.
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
			// Each detail line is hidden when its HTML is null and shown again when a later movie
			// has it.
			if (content != null) {
				txt.setText(Html.fromHtml(content));
				txt.setVisibility(View.VISIBLE);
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
				txt.setVisibility(View.VISIBLE);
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
				txt.setVisibility(View.VISIBLE);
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
				txt.setVisibility(View.VISIBLE);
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

			// A null summary clears the text of the previous movie.
			if (mDetailMovie.getHtmlSummary() != null) {

				txtViewSummary.setText(Html.fromHtml(mDetailMovie.getHtmlSummary()));
			} else {
				txtViewSummary.setText("");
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
				txt.setVisibility(View.VISIBLE);
			} else {
				txt.setVisibility(View.GONE);
			}

			// khởi tạo các listener cho nút return, click ảnh cũng được luôn

			if (Utility.detectIsPhone(this)) {
				ImageView imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewReturnPhone));
				imgFocus.setOnClickListener(mOnClickListenerReturnDetail);
				mRoot.findViewById(R.id.txtViewReturnPhone)
						.setOnClickListener(mOnClickListenerReturnDetail);

				imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewDelPhone));
				imgFocus.setOnClickListener(mOnClickListenerDelDetail);
				mRoot.findViewById(R.id.txtViewDelPhone).setOnClickListener(mOnClickListenerDelDetail);
			} else {
				ImageView imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewReturn));
				imgFocus.setOnClickListener(mOnClickListenerReturnDetail);
				mRoot.findViewById(R.id.txtViewReturn).setOnClickListener(mOnClickListenerReturnDetail);

				imgFocus = ((ImageView) mRoot.findViewById(R.id.imgViewDel));
				imgFocus.setOnClickListener(mOnClickListenerDelDetail);
				Utilities.setFontForTextView(MainActivity.this, (TextView) mRoot.findViewById(R.id.txtViewDel));

				mRoot.findViewById(R.id.txtViewDel).setOnClickListener(mOnClickListenerDelDetail);
			}

			// A newly opened detail starts with play focused.
			updateImageButton(0, true);

			// Khi tạo xong cần điều chỉnh chiều cao tối thiểu cho layoutAPartDetail

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (Utility.detectIsPhone(GlobalVariable.mActivity)) {
						LinearLayout layoutLeftPart = (LinearLayout) mRoot.findViewById(R.id.layoutLeftAPartDetailPhone);
						layoutLeftPart.setMinimumHeight(mRoot.findViewById(R.id.scrollViewDetailPhone).getHeight());
					} else {
						LinearLayout layoutLeftPart = (LinearLayout) mRoot.findViewById(R.id.layoutLeftAPartDetail);
						layoutLeftPart.setMinimumHeight(mRoot.findViewById(R.id.scrollViewDetail).getHeight());
					}
				}
			}, 40);

			// Removing the callback first keeps a single auto-scroll loop for the new summary.
			mHandlerScroll.removeCallbacks(mRunnableScrollView);
			mHandlerScroll.postDelayed(mRunnableScrollView, 200);
		} else {
			Utility.showDialog(mContext, "Lỗi tải phim", "Lỗi khi tải thông tin phim", "OK");
		}
	}


	/**
	 * bắt sự kiện trên các phim
	 */
	public boolean processRightContainMovies(int keyCode, KeyEvent event) {
		// Column count set in addCatInLeftMenu and updateAfterLoadMovieCat.
		int num_column_movie = GlobalVariable.mNumberColumn;

		// Back acts on release and returns key input to the menu; the press is consumed as well.
		if (Utility.isKeyBack(keyCode)) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				mState = STATE_LEFT_MENU;
				// bo focus item
				mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
				// hien thi 2 contain (category + movie)
				setDefaultParentLayoutRight();
				setFocusParentLayoutLeft();
			}
			return true;
		} else if (Utility.isKeyLeft(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// At the first cell, left returns to the menu on page 1 or when no valid category is
			// shown; otherwise it loads the previous page.
			if (mItemRightMovies == 0) {
				if (mCurrentItemCat >= mArrCat.size()) {
					mState = STATE_LEFT_MENU;
					// bo focus item
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
					// hien thi 2 contain (category + movie)
					setDefaultParentLayoutRight();
					setFocusParentLayoutLeft();
					return true;
				}
				if (mCurPageMovies <= 1) {
					mState = STATE_LEFT_MENU;
					// bo focus item
					mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
					// hien thi 2 contain (category + movie)
					setDefaultParentLayoutRight();
					setFocusParentLayoutLeft();
					return true;
				}
				if (Utility.checkInternet(getApplicationContext())) {
					synchronized (this) {
						String linkRequest = null;
						if (mArrCat.get(mCurrentItemCat).getTVSeries())
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES
											.replace("{category_id}", String
													.valueOf(mArrCat.get(
															mCurrentItemCat)
															.getIDCat()));

						else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != GlobalConstantVariable.VALUE_CAT_SEARCH) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						// A null link means no request is made for this category. The page counter
						// changes before the load starts, so the task sees the new page.
						// scrollDirect = 1 records that the load came from moving backward.
						if (linkRequest != null) {
							// The page is lowered before the task starts because LoadMoviesForCat
							// reads mCurPageMovies when it builds its link.
							mCurPageMovies--;
							scrollDirect = 1;
							LoadMoviesForCat loadMovieForcat = new LoadMoviesForCat();
							loadMovieForcat.execute(linkRequest);

						}
					}
				} else {
					Utility.showDialogNoInternet(this, getResources()
							.getString(R.string.not_internet),
							getResources().getString(R.string.dong));
					return true;
				}

			}
			mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
			mItemRightMovies--;
			mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
			mHandleFocusItemGrid
					.removeCallbacks(mRunableFocusItemGridView);
			mHandleFocusItemGrid.postDelayed(
					mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
			// Each server page is shown as five display pages of ten cells. Example: server page
			// 2, cell 23 gives (2 - 1) * 5 + 23 / 10 + 1 = 8.
			int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
			mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
					+ GlobalConstantVariable.TXT_CUR_PAGE + page);

			return true;
		} else if (Utility.isKeyRight(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// At the last cell, right loads the next page instead of moving.
			if (mItemRightMovies == mArrMovies.size() - 1) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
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
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != GlobalConstantVariable.VALUE_CAT_SEARCH) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							// Raised before the task starts, for the same reason as the backward
							// path; an empty reply lowers it again in onPostExecute.
							mCurPageMovies++;
							scrollDirect = 2;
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
				mHandleFocusItemGrid
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGrid.postDelayed(
						mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ GlobalConstantVariable.TXT_CUR_PAGE + page);
			}
			return true;
		} else if (Utility.isKeyUp(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Up in the first row loads the previous page, except on page 1. Example: with 5
			// columns, cell 3 is in row 0.
			if (mItemRightMovies / (num_column_movie) == 0) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
				if (mCurPageMovies <= 1)
					return true;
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
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != GlobalConstantVariable.VALUE_CAT_SEARCH) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							mCurPageMovies--;
							scrollDirect = 1;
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
				mHandleFocusItemGrid
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGrid.postDelayed(
						mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ GlobalConstantVariable.TXT_CUR_PAGE + page);
			}
			return true;
		} else if (Utility.isKeyDown(keyCode)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Down from the next-to-last row or later loads the next page. Example: 20 cells and 5
			// columns give 4 rows; cell 15 (row 3) loads, cell 12 moves to 17.
			int row = mArrMovies.size() / num_column_movie;
			if (mItemRightMovies / (num_column_movie) >= row - 1) {
				if (mCurrentItemCat >= mArrCat.size())
					return true;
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
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_MOVIES_FREE;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ LinkApiRequest.LINK_REQUEST_TV_SERIES;
						} else if (mArrCat.get(mCurrentItemCat).getIDCat() != GlobalConstantVariable.VALUE_CAT_SEARCH) {
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
									+ (LinkApiRequest.LINK_REQUEST_MOVIES_IN_CAT)
											.replace(
													"{category_id}",
													String.valueOf(mArrCat
															.get(mCurrentItemCat)
															.getIDCat()));
						}
						if (linkRequest != null) {
							mCurPageMovies++;
							scrollDirect = 2;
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
				mHandleFocusItemGrid
						.removeCallbacks(mRunableFocusItemGridView);
				mHandleFocusItemGrid.postDelayed(
						mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
				int page = (mCurPageMovies - 1) * 5 + mItemRightMovies / 10 + 1;
				mTxtViewNameCat.setText(mArrCat.get(mCurrentItemCat).getNameCat()
						+ GlobalConstantVariable.TXT_CUR_PAGE + page);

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
				if (mCat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED) {
					isWatched = true;
				}
				if (mCat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED) {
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
			// Any other key clears the hold count.
			countHold = 0;
		}
		return false;
	}


	/**
	 * Records the opened movie in the stored watched list. An entry with the same code is removed
	 * and the movie appended, so each code appears once and the newest entry is last.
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
					// put adds to the same array and returns it, so the assignment keeps the
					// reference.
					jsonArray = jsonArray.put(object);
				}
				
				// save
				Utility.saveListMovieWatched(jsonArray);

			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			// The watched view is reloaded only when category -7 is currently shown.
			if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrCat.size()
					&& mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED) {
				LoadMoviesWatched();
			}

		}

	}


	/**
	 * Same steps as AddMovieWatched for the favourites list, shown with a progress indicator and
	 * without reloading the grid.
	 */
	public void AddMovieLiked() {
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "
				+ mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movieLiked = null;
		if (mCurItemMovies >= 0 && mCurItemMovies < mArrMovies.size())
			movieLiked = mArrMovies.get(mCurItemMovies);
		if (movieLiked == null) {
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
						if (code.equals(movieLiked.getMovieCode())) {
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
						.createJsonFromMovie(movieLiked);
				if (object != null) {
					jsonArray = jsonArray.put(object);
				}

				// save
				Utility.saveListMovieLiked(jsonArray);
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			Utility.closeRingProcess();
		}

	}



	/**
	 * Asks before adding to favourites; nothing happens while that prompt is already showing.
	 */
	public void ShowDialogAskAddLiked() {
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

	
	/**
	 * Loads the watched list from storage rather than the server: a new list and adapter replace
	 * the old ones, and both cursors go to 0.
	 */
	public void LoadMoviesWatched() {
		Utility.showRingProcess(getApplicationContext(), "Tải phim",
				"Tải phim thể loại " + mArrCat.get(mCurrentItemCat).getNameCat());
		try {
			String jsonString = Utility.getListMovieWatched();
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

	/**
	 * Same as LoadMoviesWatched, for the favourites list.
	 */
	public void LoadMoviesLiked(){
		Utility.showRingProcess(getApplicationContext(), "Tải phim",
				"Tải phim thể loại " + mArrCat.get(mCurrentItemCat).getNameCat());
		try {
			String jsonString = Utility.getListMovieLiked();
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

	/**
	 * Counts hidden rows before index end. With countItemLeftStart, which counts hidden rows from
	 * start to the last row, it gives the hidden total used by the menu counter. Example: rows 2
	 * and 7 hidden, cursor 5: each count is 1, so the counter shows 5 and a total two below the
	 * row count.
	 */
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

	/**
	 * Acts on the left-menu row under the cursor and refreshes the counter. Category rows go by
	 * id: search opens the search dialog, login logs out or in, account checks the account, sort
	 * reloads the current category with mCaseSort, and any other id becomes the shown category and
	 * loads page 1. Rows past the categories are the extras, settings or about.
	 */
	public void processSelectCat() {
		int count1 = countItemLeftEnd(mItemLeftMenu);
		int count2 = countItemLeftStart(mItemLeftMenu);
		int count = count1 + count2;
		txtNotice.setText(getResources().getString(R.string.Hint3));
		mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX
				+ (mItemLeftMenu + 1 - count1)
				+ "</font>/" + FONT_COLOR_TOTAL
				+ (mArrCat.size()
						+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count) + "</font>"));
		
		
		if (mItemLeftMenu < mArrCat.size()) {
			Category cat = mArrCat.get(mItemLeftMenu);
			// -2: search item
			if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_SEARCH) {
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
			else if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LOGIN) {
					if(mUserInfo != null && mUserInfo.getStatus() != 0 ){
						ShowAskLogoutUser();
					}else
					{
						ShowDialogLogin();
					}
			// -3: login with the stored account
			} else if(cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_ACCOUNT){
				// Refreshes the stored account from the server, then opens the payment dialog in
				// onPostExecute.
				CheckAccountInfo userLogin = new CheckAccountInfo();
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_LOGIN
						+ "usr" + "="
						+ Uri.encode(mUserInfo.getUserName()) + "&" + "pw" + "="
						+ Uri.encode(mUserInfo.getPassword())
						+ LinkApiRequest.PARAM_FORMAT_JSON;
				userLogin.execute(linkRequest);
			} else {
				String linkRequest = null;
				Category catSelect = null;
				// -1: sort inside the current category
				if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_SORT) {
					// Reached from the sort dialog, which is still open at this point; it is
					// closed and the shown category is kept.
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

				// The grid is emptied and reset to page 1 before the request, so the old list does
				// not stay under the new title.
				mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
				removeLayoutParentRightDetail();
				visibleLayoutParentRightMovies();

				mArrMovies = null;
				mArrMovies = new ArrayList<Movie>();
				
				mCurPageMovies = 1;
				mGridViewMoviewAdapter = new GridViewMovieAdapter(mContext,
						mArrMovies);

				mItemRightMovies = 0;
				// the new list opens on its first movie
				mCurItemMovies = 0;
				// Direction 0 leaves the cursor on cell 0 after the load.
				scrollDirect = 0;
				mGridViewMoviewAdapter.notifyDataSetChanged();
				mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
				mGridViewMovie.invalidateViews();

				// -7: watched movies, -9: liked movies (both loaded locally)
				if(catSelect.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED){
					LoadMoviesWatched();
					txtNotice.setText(getResources().getString(R.string.Hint2));
					}
					else if(catSelect.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED){
						LoadMoviesLiked();
						txtNotice.setText(getResources().getString(R.string.Hint2));
					}
				else if(Utility.checkInternet(getApplicationContext())){
					// Series categories are checked first, then the special ids; search uses the
					// stored encoded query.
					synchronized (this) {
						if(mArrCat.get(mCurrentItemCat).getTVSeries() == true){
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_MOVIE_IN_CAT_TV_SERIES.replace("{category_id}", String.valueOf(mArrCat.get(mCurrentItemCat).getIDCat()));
						}
						
						else if (catSelect.getIDCat() == GlobalConstantVariable.VALUE_CAT_ALL) {
							
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_DEFAULT_MOVIES;
						}
						
						else if (mArrCat.get(mCurrentItemCat).getIDCat() == GlobalConstantVariable.VALUE_CAT_FREE) {
							
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_MOVIES_FREE ;
						}
						
						
						else if (catSelect.getIDCat() == GlobalConstantVariable.VALUE_CAT_TV_SERIES) {
	
							linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_TV_SERIES ;
						}
						else if (catSelect.getIDCat() == GlobalConstantVariable.VALUE_CAT_SEARCH) {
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

			// Row offset past the categories. Example: with 20 categories, row 20 is settings and
			// row 21 is about.
			int caseExtra = mItemLeftMenu - mArrCat.size();
			switch (caseExtra) {
			// Settings action
			case 0:
				// to process item left menu
				mSubStateLeftMenu = SUB_STATE_LEFT_MENU_SETTING;

				removeScrollParentLeftCat();

				// to process layout item settings
				mItemLeftMenu = GlobalVariable.mLanguage;
				mPreLanguage = GlobalVariable.mLanguage;
				visibleLayoutParentLeftSettings();
				// Passing the same row as old and new clears it and then highlights it.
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

	/**
	 * Fills the about text by replacing "%s" with the package version name, keeping a fixed
	 * version string when the lookup throws.
	 */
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
				Button btnOk = (Button) root
						.findViewById(R.id.btnOk);
				Utility.setFontForButton(btnOk);

				
				btnOk.setOnClickListener(new View.OnClickListener() {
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

	/**
	 * Search dialog. Submit rejects empty or blank text, URL-encodes the query, moves the shown
	 * category to the search row, titles the grid with the raw query and loads page 1 of the
	 * results.
	 */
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
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				    	 if (actionId == EditorInfo.IME_ACTION_DONE) {
		           	          // Hide soft keyboard.
				    		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		           	          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		           	          if(mDialogSearch!=null){
		           	        	  mDialogSearch.findViewById(R.id.btnSearch).requestFocus();
		           	        	  mDialogSearch.findViewById(R.id.btnSearch).setSelected(true);
		           	          }
		           	      }
				        return false;
				    }
				});
				
				Button btnSearch = (Button) root
						.findViewById(R.id.btnSearch);
				Utility.setFontForButton(btnSearch);
				// Menu clicks show row 0 again; while a detail pane is open it is hidden again on
				// cancel.
				mDialogSearch.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL){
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
							mCurrentItemCat = GlobalConstantVariable.IDX_LEFT_ITEM_SEARCH;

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
							mStrContentSearch = content;
							mTxtViewNameCat.setText("Tìm kiếm phim có nội dung '"
									+ txtViewSearch.getText().toString()
									+ "'");
							mCurPageMovies = 1;
							mCurItemMovies = 0;
							scrollDirect = 0;
							LoadMoviesForCat loadMovieSearch = new LoadMoviesForCat();
							String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX+LinkApiRequest.LINK_REQUEST_SEARCH
									+ content + "?"
									;
							loadMovieSearch.execute(linkRequest);
							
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
						if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL){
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

	/**
	 * Registration dialog. Checks run in order and stop at the first failure: a valid email, both
	 * emails equal ignoring case, both passwords equal, and a password of at least 6 characters (5
	 * fails). Name, address and country are URL-encoded, the other fields go through Uri.encode,
	 * and LoadUserRegister sends the request.
	 */
	public void showDialogRegister() {
		if(mDialogRegister != null && mDialogRegister.isShowing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDialogRegister = new Dialog(MainActivity.this,R.style.CustomDialog);
				View root = null;
				if(Utility.detectIsPhone(GlobalVariable.mActivity)) {
					root = mL_Inflater.inflate(R.layout.dialog_register_phone, null);
				}
				else {
					root = mL_Inflater.inflate(R.layout.dialog_register, null);
				}
				mDialogRegister.setCancelable(true);
				mDialogRegister.setContentView(root);
				final EditText phoneNumber = (EditText)root.findViewById(R.id.editTextPhone);
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextEmail));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextConfirmEmail));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextFullName));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextPass));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextConfirmPass));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextAddress));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextCountry));
				Utility.setFontForEditText((EditText)root.findViewById(R.id.editTextPhone));
				CustomTextView txtViewError = (CustomTextView)mDialogRegister.findViewById(R.id.txtViewError);
				txtViewError.setVisibility(View.GONE);
				phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if(actionId == EditorInfo.IME_ACTION_DONE) {
							if(mDialogRegister != null) {
								mDialogRegister.findViewById(R.id.btnRegister).requestFocus();
								mDialogRegister.findViewById(R.id.btnRegister).setSelected(true);
							}
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						return false;
					}
				});
				Button btnRegister = (Button)root.findViewById(R.id.btnRegister);
				Utility.setFontForButton(btnRegister);
				
				Button btnCancel = (Button)root.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);
				btnRegister.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mDialogRegister != null) {
							CustomTextView txtView = (CustomTextView)mDialogRegister.findViewById(R.id.txtViewError);
							txtView.setVisibility(View.GONE);
							String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX +
									LinkApiRequest.LINK_REQUEST_REGISTER;
							linkRequest += "email=" + Uri.encode(((EditText)mDialogRegister.findViewById(R.id.editTextEmail)).getText().toString());


							String txtPass = ((EditText)mDialogRegister.findViewById(R.id.editTextPass)).getText().toString();
							String txtConfirmPass = ((EditText)mDialogRegister.findViewById(R.id.editTextConfirmPass)).getText().toString();
							
							String email = ((EditText)mDialogRegister.findViewById(R.id.editTextEmail)).getText().toString();
							String confirmEmail = ((EditText)mDialogRegister.findViewById(R.id.editTextConfirmEmail)).getText().toString();
							if(Utility.isEmailValid(email) == false) {
								Toast.makeText(mContext,"Email không hợp lệ",Toast.LENGTH_SHORT).show();
								return;
							}
							if(email.equalsIgnoreCase(confirmEmail) == false) {
								Toast.makeText(mContext,"Email không giống nhau",Toast.LENGTH_SHORT).show();
								return;
							}
							else if(txtPass.equals(txtConfirmPass) == false) {
								Toast.makeText(mContext,"Mật khẩu không trùng khớp",Toast.LENGTH_SHORT).show();
								return;
							}
							else if(TextUtils.isEmpty(txtPass) == true || txtPass.length() < 6) {
								Toast.makeText(mContext,"Mật khẩu ít nhất 6 kí tự",Toast.LENGTH_SHORT).show();
								return;
							}
							String name = null;
							try {
								name = URLEncoder.encode(((EditText)mDialogRegister.findViewById(R.id.editTextFullName)).getText().toString(), "UTF-8");
							} catch (Exception e) {
								name = ((EditText)mDialogRegister.findViewById(R.id.editTextFullName)).getText().toString();
							}
							String address = null;
							try {
								address = URLEncoder.encode(((EditText)mDialogRegister.findViewById(R.id.editTextAddress)).getText().toString(), "UTF-8");
							} catch (Exception e) {
								address = ((EditText)mDialogRegister.findViewById(R.id.editTextAddress)).getText().toString();
							}
							String country = null;
							try {
								country = URLEncoder.encode(((EditText)mDialogRegister.findViewById(R.id.editTextCountry)).getText().toString(), "UTF-8");
							} catch (Exception e) {
								country = ((EditText)mDialogRegister.findViewById(R.id.editTextCountry)).getText().toString(); 
							}
							linkRequest += "&pw=" + Uri.encode(txtPass) + "&";
							linkRequest += "name=" + name + "&";
							linkRequest += "add=" + address + "&";
							linkRequest += "tel=" + Uri.encode(((EditText)mDialogRegister.findViewById(R.id.editTextPhone)).getText().toString()) + "&";
							linkRequest += "city=" + country;
							
							LoadUserRegister registerTask = new LoadUserRegister();
							registerTask.execute(linkRequest);
						}

					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialogRegister.dismiss();
					}
				});	
			}
		});

		mDialogRegister.show();
	}

	/**
	 * Login dialog. Tapping the email field opens the list of earlier users, and the show-password
	 * box switches the input type. Login checks the email format, stores the entered name and
	 * password in mUserInfo and starts LoadUserLogin; a call while the dialog is showing does
	 * nothing.
	 */
	public void ShowDialogLogin() {
		if(mDialogLogin != null && mDialogLogin.isShowing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDialogLogin = new Dialog(MainActivity.this,R.style.CustomDialog);
				View root = mL_Inflater.inflate(R.layout.dialog_login, null);
				mDialogLogin.setCancelable(true);
				mDialogLogin.setContentView(root);
				final EditText txtUserName = (EditText)root.findViewById(R.id.editTextEmail);
				Utility.setFontForEditText(txtUserName);
				
				final EditText txtPass = (EditText)root.findViewById(R.id.editTextPass);
				Utility.setFontForEditText(txtPass);
				
				Button btnLogin = (Button)root.findViewById(R.id.btnLogin);
				Utility.setFontForButton(btnLogin);

				txtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if(actionId == EditorInfo.IME_ACTION_DONE) {
							if(mDialogLogin != null) {
								mDialogLogin.findViewById(R.id.btnLogin).requestFocus();
								mDialogLogin.findViewById(R.id.btnLogin).setSelected(true);
							}
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						return false;
					}
				});
				Button btnRegister = (Button)root.findViewById(R.id.btnRegister);
				Utility.setFontForButton(btnRegister);
				btnRegister.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showDialogRegister();
					}
				});
				
				Button btnCancel = (Button)root.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);
				
				dropdownList = (Spinner) root.findViewById(R.id.spinnerHistoryUser);
				listUser = Utility.getListHistoryUserLogin();
				
				CheckBox chkBoxShowPass = (CheckBox)root.findViewById(R.id.chkBoxShowPass);
				Utility.setFontForTextView(chkBoxShowPass);
				chkBoxShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(buttonView.isChecked() == true) {
							txtPass.setInputType(InputType.TYPE_CLASS_TEXT);
							txtPass.setSelection(txtPass.getText().length());
							Utility.setFontForEditText(txtPass);
						}
						else {
							txtPass.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
							txtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
							txtPass.setSelection(txtPass.getText().length());
							Utility.setFontForEditText(txtPass);
						}
					}
				});
				
				if(dropdownList != null) {
					dropdownList.setOnItemSelectedListener(mOnItemSelectedHistoryUser);
					// fill the drop down list with the users that logged in before
					if(listUser != null) {
						// The list is filled only when earlier logins exist.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_text_dropdown_list, R.id.textview, listUser);
						dropdownList.setAdapter(adapter);
					}
				}
				btnLogin.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						TextView txtView = (TextView)mDialogLogin.findViewById(R.id.txtViewError);
						Utility.setFontForTextView(txtView);
						// check validate dia chi email
						String inputStr = txtUserName.getText().toString();
						boolean check = Utility.isEmailValid(inputStr);
						if(check == true) {
							txtView.setText("");
							txtView.setVisibility(View.GONE);
							
							// save user info
							mUserInfo.setUserName(txtUserName.getText().toString());
							mUserInfo.setPassword(txtPass.getText().toString());
							
							
							LoadUserLogin loginTask = new LoadUserLogin();
							String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX +
									LinkApiRequest.LINK_REQUEST_LOGIN +
									"usr" + "=" + Uri.encode(mUserInfo.getUserName()) + "&" + 
								    "pw" + "=" + Uri.encode(mUserInfo.getPassword()) +
								    LinkApiRequest.PARAM_FORMAT_JSON;
							loginTask.execute(linkRequest);
						}
						else {
							txtView.setText("Địa chỉ email không hợp lệ");
						}
					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						mDialogLogin.dismiss();
					}
				});
				txtUserName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(dropdownList != null && listUser != null && listUser.length > 0) {
							dropdownList.performClick();
						}
						v.clearFocus();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(txtUserName, 0);
					}
				});
				mDialogLogin.show();
			}
		});
	}

	/**
	 * Logout prompt. Yes sets status 0 in memory and in storage, hides the account name, restores
	 * row 3's logged-out label, rebuilds the menu, hides row 2 and recounts the visible rows.
	 */
	public void ShowAskLogoutUser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAskLogout = new Dialog(MainActivity.this,R.style.CustomDialog);
				View root = mL_Inflater.inflate(R.layout.dialog_ask, null);
				mAskLogout.setCancelable(true);
				mAskLogout.setContentView(root);
				
				TextView txtTitle = (TextView)root.findViewById(R.id.txtTitle);
				Utility.setFontForTextView(txtTitle);
				txtTitle.setText("Đăng xuất");

				TextView txtMessage = (TextView)root.findViewById(R.id.txtMessage);
				Utility.setFontForTextView(txtMessage);
				
				Button btnOk = (Button)root.findViewById(R.id.btnOk);
				Utility.setFontForButton(btnOk);
				btnOk.setText("Có");

				Button btnCancel = (Button)root.findViewById(R.id.btnCancel);
				Utility.setFontForButton(btnCancel);
				btnCancel.setText("Không");
				
				
				txtMessage.setText("Bạn có muốn đăng xuất tài khoản này không?");
				
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mUserInfo.setStatus(0);
						Utility.saveSharedPreferences("status", 0);
						TextView txtViewAccout = (TextView)mRoot.findViewById(R.id.txtViewAccout);
						Utility.setFontForTextView(txtViewAccout);
						txtViewAccout.setText("");
						txtViewAccout.setVisibility(View.GONE);
						
						mArrTextViewItemCatMenuLeft[3].setText(GlobalConstantVariable.STATIC_TOP_MENU_CAT[GlobalVariable.mLanguage][3]);
						addCatInLeftMenu();
						
						mArrLinearLayoutItemMenuLeft[2].setVisibility(View.GONE);
						int currentItemEnd = countItemLeftEnd(mItemLeftMenu);
						int currentItemStart = countItemLeftStart(mItemLeftMenu);
						int itemExcept = currentItemEnd + currentItemStart;
						mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX+ ((mItemLeftMenu+1) - currentItemEnd)  +"</font>/"+
							 FONT_COLOR_TOTAL+(mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - itemExcept) + "</font>"));
						mAskLogout.dismiss();
						mAskLogout = null;
					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAskLogout.dismiss();
						mAskLogout = null;
					}
				});
				mAskLogout.show();
			}
		});
	}

	/**
	 * Category keys are filtered inside processLeftMenuCat; settings keys act only on release, so
	 * each press runs once.
	 */
	public boolean processLeftMenu(int keyCode,KeyEvent event) {
		boolean result = false;
		switch(mSubStateLeftMenu) {
		case SUB_STATE_LEFT_MENU_CAT:
			result = processLeftMenuCat(keyCode,event);
			return result;
		case SUB_STATE_LEFT_MENU_SETTING:
			if(event.getAction() == KeyEvent.ACTION_UP) {
				result = processLeftMenuSetting(keyCode,event);
				return result;
			}
			break;
		}
		return result;
	}

	
	
	/**
	 * Same pattern as updateFocusItemCatLeftMenu for the four settings rows; -1 for either
	 * argument skips that half.
	 */
	public void updateFocusItemSettingLeftMenu(int idxItemFocus,int idxItemLostFocus) {
		if(idxItemLostFocus >= 0) {
			if(mArrImgViewArrowItemSettingMenuLeft[idxItemLostFocus] != null) {
				mArrImgViewArrowItemSettingMenuLeft[idxItemLostFocus].setVisibility(View.INVISIBLE);
			}
			if(mArrTxtViewItemSettingMenuLeft[idxItemLostFocus] != null) {
				mArrTxtViewItemSettingMenuLeft[idxItemLostFocus].setTextColor(getResources().getColor(R.color.color_text_defalt_item_left));
			}
			if(mArrLayoutItemSettingMenuLeft[idxItemLostFocus] != null) {
				mArrLayoutItemSettingMenuLeft[idxItemLostFocus].setBackgroundDrawable(mDrawableDefaultItemLeft);
			}
		}
		if(idxItemFocus >= 0) {
			if(idxItemFocus < mArrImgViewArrowItemSettingMenuLeft.length && mArrImgViewArrowItemSettingMenuLeft[idxItemFocus] != null) {
				mArrImgViewArrowItemSettingMenuLeft[idxItemFocus].setVisibility(View.VISIBLE);
			}
			if(idxItemFocus < mArrTxtViewItemSettingMenuLeft.length && mArrTxtViewItemSettingMenuLeft[idxItemFocus] != null) {
				mArrTxtViewItemSettingMenuLeft[idxItemFocus].setTextColor(getResources().getColor(R.color.color_text_defalt_item_left));
			}
			if(mArrLayoutItemSettingMenuLeft[idxItemFocus] != null) {
				mArrLayoutItemSettingMenuLeft[idxItemFocus].setBackgroundDrawable(mDrawableFocusItemLeft);
			}
		}
	}

	
	
	
	/**
	 * Puts the cursor on the shown category and queues the delayed focus step.
	 */
	public void initLeftMenuCat() {
		mItemLeftMenu = mCurrentItemCat;
		updateFocusItemCatLeftMenu(mItemLeftMenu, mItemLeftMenu);
	
		mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
		mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, GlobalConstantVariable.DELAY_FOCUS_ITEM);
	}


    /**
     * Settings keys: back leaves settings; right hands input to the grid or detail when a grid
     * adapter exists; up and down wrap over the four rows; select runs the row. Left is consumed
     * and does nothing, and other keys are unhandled.
     */
    public boolean processLeftMenuSetting(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;
        if(Utility.isKeyBack(keyCode))
        {


            removeLayoutParentLeftSettings();
            visibleScrollParentLeftCat();

            mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;

            updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
            // Returning from settings moves the focus back to the Settings row, index categories
            // (the extra bottom items start right after the categories).
            mItemLeftMenu = mArrCat.size();
            updateFocusItemCatLeftMenu(mItemLeftMenu, -1);

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu + 1 - numHide1) + "</font>/" + FONT_COLOR_TOTAL + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(Utility.isKeyLeft(keyCode))
        {

        }
        else if(Utility.isKeyRight(keyCode))
        {
            if(mGridViewMoviewAdapter != null )
            {
                setDefaultParentLayoutLeft();
                setFocusParentLayoutRight();

                if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_MOVIES)
                {
                    mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
                }
                else
                {
                    updateImageButton(mItemRightMovies, true);
                }
                mState = STATE_RIGHT_MENU;
            }
        }
        else if(Utility.isKeyUp(keyCode))
        {
            int oldItem = mItemLeftMenu;
            // Example: up from row 0 gives (0 - 1 + 4) % 4 = 3.
            mItemLeftMenu = (mItemLeftMenu - 1 + mArrImgViewArrowItemSettingMenuLeft.length) % mArrImgViewArrowItemSettingMenuLeft.length;

            updateFocusItemSettingLeftMenu(mItemLeftMenu, oldItem);

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu+1) + "</font>/" + FONT_COLOR_TOTAL + "3</font>"));
        }
        else if(Utility.isKeyDown(keyCode))
        {
            int oldItem = mItemLeftMenu;
            mItemLeftMenu = (mItemLeftMenu + 1) % mArrImgViewArrowItemSettingMenuLeft.length;

            updateFocusItemSettingLeftMenu(mItemLeftMenu, oldItem);

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu+1) + "</font>/" + FONT_COLOR_TOTAL + "3</font>"));
        }
        else if(Utility.isKeySelect(keyCode))
        {
            isHandle = processSelectMenuSetting();
        }
        else
        {
            isHandle = false;
        }

        return isHandle;
    }


    /**
     * Runs a settings row: 3 returns to the categories, 2 opens the speed test, 0 or 1 picks a
     * language. A newly picked language is saved and, when online, the menu and grid are cleared
     * and the categories reloaded with that language in the requests.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean processSelectMenuSetting()
    {
        boolean isHandle = true;

        if(mItemLeftMenu == 2)
        {


        }
        if(mItemLeftMenu == 3)
        {
            mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;
            updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
            // Same return-to-categories step as the back key: the old focus row is cleared first,
            // then focus moves to the Settings row.
            mItemLeftMenu = mArrCat.size();
            updateFocusItemCatLeftMenu(mItemLeftMenu, -1);

            removeLayoutParentLeftSettings();
            visibleScrollParentLeftCat();

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu + 1 - numHide1) + "</font>/" + FONT_COLOR_TOTAL + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(mItemLeftMenu == 2)
        {
            Intent myIntent = new Intent(mContext, SpeedTest.class);
            startActivity(myIntent);
        }
        else
        {
            mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_normal);

            GlobalVariable.mLanguage = mItemLeftMenu;
            Utility.saveLanguage(GlobalVariable.mLanguage);

            mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_selected);

            if(mPreLanguage != GlobalVariable.mLanguage)
            {
                if (Utility.checkInternet(getApplicationContext())){

                    synchronized(this)
                    {
                        // Both menu containers and the grid are emptied before the reload so no
                        // rows of the old language remain.
                        mArrCat.clear();

                        LinearLayout layoutCats = (LinearLayout) mRoot.findViewById(R.id.layoutCatMovies);
                        LinearLayout layoutSubCats = (LinearLayout) rootSubCat.findViewById(R.id.layoutSubCatMovies);

                        layoutSubCats.removeAllViews();
                        layoutCats.removeAllViews();

                        mArrMovies = null;
                        mArrMovies = new ArrayList<>();
                        mCurPageMovies = 1;
                        mGridViewMoviewAdapter = new GridViewMovieAdapter(mContext, mArrMovies);
                        mItemRightMovies = 0;
                        mGridViewMoviewAdapter.notifyDataSetChanged();
                        mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
                        mGridViewMovie.invalidateViews();

                        LoadTVSeriesCategory loadTVSeriesCategory = new LoadTVSeriesCategory();
                        loadTVSeriesCategory.execute("");

                        mSubStateLeftMenu = SUB_STATE_LEFT_MENU_CAT;

                        removeLayoutParentLeftSettings();
                        visibleScrollParentLeftCat();

                        removeLayoutParentRightDetail();
                        visibleLayoutParentRightMovies();
                    }
                }else{
                    Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
                }
            }
        }
        return isHandle;
    }


    /**
     * Category-menu keys. Up and down step with wrap-around and skip hidden rows. Example: 22
     * rows, row 2 hidden, cursor 3: up lands on 1; from 0, up gives (-1 + 22) % 22 = 21. Select
     * acts on release: row 0 sorts, others go to processSelectCat. Right enters the grid only when
     * it has movies. Back stays unhandled so dispatchKeyEvent can offer exit.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean processLeftMenuCat(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;

        if(Utility.isKeyUp(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int oldIndex = mItemLeftMenu;
            // skip hidden items, wrapping around the menu
            do
            {
                mItemLeftMenu--;
                mItemLeftMenu = (mItemLeftMenu + mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length) % (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length);
            }
            while(mArrLinearLayoutItemMenuLeft[mItemLeftMenu].getVisibility() == View.GONE);

            updateFocusItemCatLeftMenu(mItemLeftMenu, oldIndex);

            mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
            mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, GlobalConstantVariable.DELAY_FOCUS_ITEM);

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu + 1 - numHide1) + "</font>/" + FONT_COLOR_TOTAL + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(Utility.isKeyDown(keyCode)&& event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int oldIndex = mItemLeftMenu;
            // skip hidden items, wrapping around the menu
            do
            {
                mItemLeftMenu++;
                mItemLeftMenu = (mItemLeftMenu + mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length) % (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length);
            }
            while(mArrLinearLayoutItemMenuLeft[mItemLeftMenu].getVisibility() == View.GONE);

            updateFocusItemCatLeftMenu(mItemLeftMenu, oldIndex);
            mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
            mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, GlobalConstantVariable.DELAY_FOCUS_ITEM);

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mItemLeftMenu + 1 - numHide1) + "</font>/" + FONT_COLOR_TOTAL + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(Utility.isKeySelect(keyCode) && event.getAction() == KeyEvent.ACTION_UP)
        {
            if(mItemLeftMenu == 0)
            {
                showDialogSort();
            }
            else
            {
                processSelectCat();
            }
        }
        else if(Utility.isKeyRight(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_MOVIES)
            {
                if(GlobalVariable.mNumberColumn > 0 && mArrMovies.size() > 0)
                {
                    mState = STATE_RIGHT_MENU;

                    mGridViewMoviewAdapter.AddFocus(mItemRightMovies);

                    setFocusParentLayoutRight();
                    setDefaultParentLayoutLeft();


                    mHandleFocusItemGrid.removeCallbacks(mRunableFocusItemGridView);
                    mHandleFocusItemGrid.postDelayed(mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
                }
            }
            else
            {
                mState = STATE_RIGHT_MENU;

                setFocusParentLayoutRight();
                setDefaultParentLayoutLeft();

                mHandleFocusItemGrid.removeCallbacks(mRunableFocusItemGridView);
                mHandleFocusItemGrid.postDelayed(mRunableFocusItemGridView, GlobalConstantVariable.DELAY_FOCUS_ITEM);
                updateImageButton(mItemRightMovies, true);
            }
        }
        else if(Utility.isKeyBack(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL)
            {
                mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;

                mItemRightMovies = mCurItemMovies;
                mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
            }
            isHandle = false;
        }
        else
        {
            isHandle = false;
        }

        return isHandle;
    }


    @Override
    public void updateAfterLoadAds() {

    }


    /**
     * Keeps the screen on and sets brightness to 0.9 of maximum; called on every resume.
     */
    private void turnOnScreen(){
        // keep screen on
        WindowManager.LayoutParams params =  this.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.screenBrightness = 0.9f;
        this.getWindow().setAttributes(params);
    }


	/**
	 * @return boolean
	 */
	boolean processDialogSearch(int keyCode, KeyEvent event) {
		// Back closes the search dialog.
		boolean result = false;

		if (Utility.isKeyBack(keyCode)) {
			result = true;
			mDialogSearch.dismiss();
			mDialogSearch = null;

		}

		return result;
	}


	/**
	 * Sends a key to whichever dialog is showing, else to the side named by mState. The update and
	 * account dialogs and the favourite, remove and about prompts take the key without action; the
	 * logout, search and episode handlers run but the result stays true. Only the exit prompt's
	 * handler and the menu handlers can return false.
	 */
	public boolean processOnKey(int keyCode, KeyEvent event) {

		boolean result = true;
		if (dialogUpdate != null && dialogUpdate.isShowing()) {
			// key consumed while the update dialog is shown
		} else{
		if (mDialogAccount != null && mDialogAccount.isShowing()) {
			// key consumed while the account dialog is shown
		} else {

			if (mAskDialogExit != null && mAskDialogExit.isShowing()) {

				result = processDialogAskExit(keyCode, event);
			} else if (mAskLogout != null && mAskLogout.isShowing()) {
				processDialogAskLogout(keyCode, event);
			} else if (mDialogSearch != null && mDialogSearch.isShowing()) {
				processDialogSearch(keyCode, event);
			} else if (dialogEpisode != null && dialogEpisode.isShowing()) {
				processRightEpisode(keyCode, event);
			} else if (mAskDialogLiked != null && mAskDialogLiked.isShowing()) {
			} else if (mAskDialogRemove != null
					&& mAskDialogRemove.isShowing()) {

			} else if (mDialogAbout != null && mDialogAbout.isShowing()) {

			} else {

				switch (mState) {
				case STATE_LEFT_MENU:
					result = processLeftMenu(keyCode, event);
					break;
				case STATE_RIGHT_MENU:
					result = processRightMenu(keyCode, event);
					break;
				default:
					result = false;
					break;
				}
			}
		}
		}
		return result;
	}


	/**
	 * Reports a voucher or card result: 0 shows failure with the server's error text, any other
	 * value shows success and saves the user. The account message is then refreshed from
	 * mUserInfo.
	 */
	public void updateAfterRequestVoucher(int Redeem) {

		String requestSuccess = "B\u1ea1n \u0111\u00e3 n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n th\u00e0nh c\u00f4ng!";
		String requestfail = "Ch\u01b0a n\u00e2ng c\u1ea5p \u0111\u01b0\u1ee3c t\u00e0i kho\u1ea3n! \n"
				+ GlobalVariable.mResponseError;
		TextView txtError = (TextView) mDialogAccount
				.findViewById(R.id.txtViewError);
		Utility.setFontForTextView(txtError);
		if (Redeem == 0) {
			Utility.showDialog(mContext, requestfail,
					"Ok");
			Toast.makeText(mContext, "Ch\u01b0a n\u00e2ng c\u1ea5p \u0111\u01b0\u1ee3c t\u00e0i kho\u1ea3n!",
					Toast.LENGTH_LONG).show();
		} else {
			Utility.showDialog(mContext, requestSuccess,
					"Ok");
			Toast.makeText(mContext, "B\u1ea1n \u0111\u00e3 n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n th\u00e0nh c\u00f4ng!",
					Toast.LENGTH_LONG).show();
			Utility.saveUserInfo(mUserInfo);
		}

		TextView txtViewMessage = (TextView) mDialogAccount
				.findViewById(R.id.txtViewMessage);
		Utility.setFontForTextView(txtViewMessage);
		if (mUserInfo != null && mUserInfo.getStatus() == 1) {
			if (mUserInfo.getVip() == true) {
				// vip account: show remaining days
				txtViewMessage
						.setText("T\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n l\u00e0 vip c\u00f3 th\u1eddi h\u1ea1n s\u1eed d\u1ee5ng c\u00f2n l\u1ea1i "
								+ mUserInfo.getVipDayLeft()
								+ "ng\u00e0y."
								+ "B\u1ea1n c\u00f3 th\u1ec3 n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n b\u1eb1ng c\u00e1ch ch\u1ecdn 'N\u1ea1p th\u1ebb'.");
			}

			else {
				// not a vip account yet
				txtViewMessage
						.setText("T\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n ch\u01b0a l\u00e0 vip."
								+ "B\u1ea1n c\u00f3 th\u1ec3 n\u00e2ng c\u1ea5p th\u00e0nh t\u00e0i kho\u1ea3n vip b\u1eb1ng c\u00e1ch ch\u1ecdn 'N\u1ea1p th\u1ebb'.");
			}
		}

	}


	/**
	 * @return void
	 */
	public void updateAfterSuccessLogin() {
		// Login result. Status 1 shows the user name, switches row 3 to its logged-in label,
		// rebuilds the menu, saves the user, adds the name to the semicolon-separated history when
		// it is absent ignoring case ("a;b" with user "c" gives "a;b;c"), shows row 2 and closes
		// the dialog. Otherwise row 2 is hidden and an error is shown. The counter is refreshed in
		// both cases.
		if (null != mUserInfo && mUserInfo.getStatus() == 1) {
			TextView txtError = (TextView) mDialogLogin
					.findViewById(R.id.txtViewError);
			Utility.setFontForTextView(txtError);
			txtError.setText("\u0110\u0103ng nh\u1eadp th\u00e0nh c\u00f4ng");

			TextView txtAccout = (TextView) mRoot
					.findViewById(R.id.txtViewAccout);
			Utility.setFontForTextView(txtAccout);
			txtAccout.setText(mUserInfo.getDisplayName());
			txtAccout.setVisibility(View.VISIBLE);
			txtAccout.setSelected(true);
			mArrTextViewItemCatMenuLeft[3]
					.setText(GlobalConstantVariable.STATIC_TOP_MENU_CAT_LOGIN[GlobalVariable.mLanguage][3]);
			addCatInLeftMenu();

			Utility.saveUserInfo(mUserInfo);
			// Save userlogin.
			String user = mUserInfo.getUserName();
			String lstItem[] = Utility.getListHistoryUserLogin();
			mArrLinearLayoutItemMenuLeft[2].setVisibility(View.VISIBLE);
			boolean isAdd = true;

			if (null != lstItem && lstItem.length != 0) {
				String strHistory = lstItem[0];
				if (strHistory.equalsIgnoreCase(user)) {
					isAdd = false;
				}
				if (isAdd) {
					for (int i = 1; i < lstItem.length; i++) {
						if (lstItem[i].equalsIgnoreCase(user)) {
							isAdd = false;
						}
						strHistory += ";" + lstItem[i];
					}
					if (isAdd) {
						Utility.saveHistoryUserLogin(strHistory + ";" + user);
					}
				}

			} else {
				Utility.saveHistoryUserLogin(user);
			}

			mDialogLogin.dismiss();
			mDialogLogin = null;

			
		} else {

			mArrLinearLayoutItemMenuLeft[2].setVisibility(View.GONE);
			TextView txtError = (TextView) mDialogLogin
					.findViewById(R.id.txtViewError);
			Utility.setFontForTextView(txtError);
			txtError.setVisibility(View.VISIBLE);
			txtError.setText("\u0110\u0103ng nh\u1eadp th\u1ea5t b\u1ea1i");
		}

		int count1 = countItemLeftEnd(mItemLeftMenu);
		int count2 = countItemLeftStart(mItemLeftMenu);
		int count = count1 + count2;
		mtxtViewIndex.setText(Html
				.fromHtml(FONT_COLOR_INDEX
						+ (mItemLeftMenu + 1 - count1)
						+ "</font>"
						+ "/"
						+ FONT_COLOR_TOTAL
						+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
						+ "</font>"));

	}


	/**
	 * @param keyCode
	 * @return boolean
	 */
	boolean processDialogAskLogout(int keyCode, KeyEvent event) {
		// Back closes the logout prompt.
		boolean result = false;
		if (Utility.isKeyBack(keyCode)) {
			result = true;
			mAskLogout.dismiss();
			mAskLogout = null;

		}

		return result;
	}


	/**
	 * @param keyCode
	 * @return boolean
	 */
	boolean processDialogAskExit(int keyCode, KeyEvent event) {
		// Back closes the exit prompt; other keys are left to the dialog.
		boolean result = false;
		if (Utility.isKeyBack(keyCode)) {
			result = true;

			mAskDialogExit.dismiss();
			mAskDialogExit = null;

		}

		return result;
	}


	/**
	 * Exit prompt; yes ends the whole process with System.exit and killProcess rather than
	 * finishing the activity.
	 */
	public void showAskExitDialog() {
		if (null == mAskDialogExit || !mAskDialogExit.isShowing()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAskDialogExit = new Dialog(MainActivity.this,
							R.style.CustomDialog);
					View root = mL_Inflater.inflate(R.layout.dialog_ask, null);

					mAskDialogExit.setCancelable(true);
					mAskDialogExit.setContentView(root);

					TextView txtTitle = (TextView) root
							.findViewById(R.id.txtTitle);
					Utility.setFontForTextView(txtTitle);
					txtTitle.setText("Tho\u00e1t");
					TextView txtMessage = (TextView) root
							.findViewById(R.id.txtMessage);
					Utility.setFontForTextView(txtMessage);
					Button btnOk = (Button) root.findViewById(R.id.btnOk);
					Utility.setFontForButton(btnOk);
					btnOk.setText("C\u00f3");
					Button btnCancel = (Button) root
							.findViewById(R.id.btnCancel);
					Utility.setFontForButton(btnCancel);
					btnCancel.setText("Kh\u00f4ng");
					txtMessage
							.setText("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t \u1ee9ng d\u1ee5ng n\u00e0y?");

					btnOk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							System.exit(0);
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});

					btnCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mAskDialogExit.dismiss();
						}
					});

					mItemAskDialog = 0;
					mAskDialogExit.show();

				}
			});
		}
	}


	/**
	 * Each event goes to processOnKey and is then reported as handled. A back key left unhandled
	 * while the left menu has focus offers exit on release.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();

		if (false == processOnKey(keyCode, event)) {
			if (Utility.isKeyBack(event.getKeyCode())) {
				if (mState == STATE_LEFT_MENU) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						showAskExitDialog();
					}
				}
			}
		}

		return true;
	}


	/**
	 * @param keyCode
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	/**
	 * Rebuilds the left menu from mArrCat. Categories below NUMBER_ITEM_FIX (3 when logged in, 4
	 * otherwise) go to the upper column, and the rest plus all extra rows go to the scrolling
	 * part. Labels are measured to size the menu to the widest plus 15, and the logo is sized from
	 * that width. After 200 ms the poster size and columns are set from the laid-out grid and the
	 * shown category is loaded.
	 */
	public void addCatInLeftMenu() {

		if (null != mUserInfo && mUserInfo.getStatus() == 1) {

			GlobalVariable.NUMBER_ITEM_FIX = 3;
		}

		else {

			GlobalVariable.NUMBER_ITEM_FIX = 4;
		}
		// The cursor goes back to the shown category, because the rows it pointed at are about to
		// be replaced.
		mItemLeftMenu = mCurrentItemCat;



		mArrLinearLayoutItemMenuLeft = new LinearLayout[mArrCat.size()
				+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length];
		mArrTextViewItemCatMenuLeft = new TextView[mArrCat.size()
				+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length];
		mArrImgViewArrowItemCatMenuLeft = new ImageView[mArrCat.size()
				+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length];
		mArrImgViewCheckedItemCatMenuLeft = new ImageView[mArrCat.size()
				+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length];
		LinearLayout layout = (LinearLayout) mRoot
				.findViewById(R.id.layoutCatMovies);
		layout.removeAllViews();
		LinearLayout layoutSubCat = (LinearLayout) rootSubCat
				.findViewById(R.id.layoutSubCatMovies);
		layoutSubCat.removeAllViews();
		int maxw = 0;
		// helper view used only to measure the widest menu label
		View root = mL_Inflater.inflate(R.layout.item_left_menu_width, null);
		CustomTextView txt = (CustomTextView) root
				.findViewById(R.id.txtViewNameCat);
		for (int i = 0; i < mArrCat.size(); i++) {
			Category cat = mArrCat.get(i);

			txt.setText(cat.getNameCat());
			// UNSPECIFIED gives each label its natural width, to compare across labels.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			root.measure(widthMeasureSpec, widthMeasureSpec);
			
			int width = root.getMeasuredWidth();
			if (maxw < width) {
				maxw = width;
			}

			// The sort row uses its own layout but fills the same arrays as the other rows.
			if (cat.getIDCat() == GlobalConstantVariable.VALUE_CAT_SORT) {
				View item = mL_Inflater.inflate(R.layout.spinner_sort, null);
				mArrLinearLayoutItemMenuLeft[i] = (LinearLayout) item
						.findViewById(R.id.layoutItemLeftMenu);
				mArrTextViewItemCatMenuLeft[i] = (TextView) item
						.findViewById(R.id.txtViewNameCat);
				Utility.setFontForTextView(mArrTextViewItemCatMenuLeft[i]);
				mArrTextViewItemCatMenuLeft[i].setText(cat.getNameCat());
				mArrLinearLayoutItemMenuLeft[i].setId(i);

				mArrLinearLayoutItemMenuLeft[i]
						.setOnClickListener(mLeftMenuOnClickListener);
				mArrImgViewCheckedItemCatMenuLeft[i] = (ImageView) item
						.findViewById(R.id.imgViewChecked);

				mArrImgViewArrowItemCatMenuLeft[i] = (ImageView) item
						.findViewById(R.id.imgViewArrow);
				if (i < GlobalVariable.NUMBER_ITEM_FIX) {
					layout.addView(item);
				} else {
					layoutSubCat.addView(item);
				}

			} else {
				View item = mL_Inflater.inflate(R.layout.item_left_menu, null);
				mArrLinearLayoutItemMenuLeft[i] = (LinearLayout) item
						.findViewById(R.id.layoutItemLeftMenu);

				mArrLinearLayoutItemMenuLeft[i].setId(i);

				mArrLinearLayoutItemMenuLeft[i]
						.setOnClickListener(mLeftMenuOnClickListener);
				mArrImgViewCheckedItemCatMenuLeft[i] = (ImageView) item
						.findViewById(R.id.imgViewChecked);
				mArrTextViewItemCatMenuLeft[i] = (TextView) item
						.findViewById(R.id.txtViewNameCat);
				
				Utility.setFontForTextView(mArrTextViewItemCatMenuLeft[i]);
				mArrImgViewArrowItemCatMenuLeft[i] = (ImageView) item
						.findViewById(R.id.imgViewArrow);

				mArrTextViewItemCatMenuLeft[i].setText(cat.getNameCat());
				if (i < GlobalVariable.NUMBER_ITEM_FIX) {
					layout.addView(item);
				} else {
					layoutSubCat.addView(item);
				}

			}

		}

		// separator line
		View separator = mL_Inflater.inflate(R.layout.line_seprate, null);

		layout.addView(separator);

		// Extra rows follow the categories in the arrays and always go to the scrolling part.
		for (int i = 0; i < GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length; i++) {

			View item = mL_Inflater.inflate(R.layout.item_left_menu, null);

			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i] = (LinearLayout) item
					.findViewById(R.id.layoutItemLeftMenu);

			// Ids continue past the categories, so the shared click listener receives the row
			// index for extra rows too.
			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i].setId(mArrCat.size()
					+ i);

			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i]
					.setOnClickListener(mLeftMenuOnClickListener);
			mArrImgViewCheckedItemCatMenuLeft[mArrCat.size() + i] = (ImageView) item
					.findViewById(R.id.imgViewChecked);

			mArrTextViewItemCatMenuLeft[mArrCat.size() + i] = (TextView) item
					.findViewById(R.id.txtViewNameCat);
			
			Utility.setFontForTextView(mArrTextViewItemCatMenuLeft[mArrCat.size() + i]);
			mArrTextViewItemCatMenuLeft[mArrCat.size() + i]
					.setText(GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage][i]);
			txt.setText(GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage][i]);

			root.invalidate();
			// measure(0, 0) uses the same unspecified mode as above, since a spec of 0 encodes
			// mode UNSPECIFIED with size 0.
			root.measure(0, 0);
			
			int width = root.getMeasuredWidth();
			
			if (maxw < width) {
				maxw = width;
			}

			mArrImgViewArrowItemCatMenuLeft[mArrCat.size() + i] = (ImageView) item
					.findViewById(R.id.imgViewArrow);

			
			layoutSubCat.addView(item);

		}
		
		// Row 2 is visible only for a logged-in user, and row 3's label depends on login state.
		if(mUserInfo.getStatus()==1) {
			TextView txtView = (TextView)mRoot.findViewById(R.id.txtViewAccout);
			Utility.setFontForTextView(txtView);
			txtView.setSelected(true);
			txtView.setText(mUserInfo.getDisplayName());
			txtView.setVisibility(View.VISIBLE);
			mArrTextViewItemCatMenuLeft[3].setText(GlobalConstantVariable.STATIC_TOP_MENU_CAT_LOGIN[GlobalVariable.mLanguage][3]);
			mArrLinearLayoutItemMenuLeft[2].setVisibility(View.VISIBLE);
		}
		else{
			TextView txtView = (TextView)mRoot.findViewById(R.id.txtViewAccout);
			txtView.setText("");
			txtView.setVisibility(View.GONE);
			mArrTextViewItemCatMenuLeft[3].setText(GlobalConstantVariable.STATIC_TOP_MENU_CAT[GlobalVariable.mLanguage][3]);
			mArrLinearLayoutItemMenuLeft[2].setVisibility(View.GONE);
			
		}
		int count1 = countItemLeftEnd(mItemLeftMenu);
		int count2 = countItemLeftStart(mItemLeftMenu);
		int count = count1 + count2;
		mtxtViewIndex.setText(Html
				.fromHtml(FONT_COLOR_INDEX
						+ (mItemLeftMenu + 1 - count1)
						+ "</font>"
						+ "/"
						+ FONT_COLOR_TOTAL
						+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
						+ "</font>"));

		
		
		// The scrolling part goes after the upper rows and the separator.
		layout.addView(rootSubCat);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft
				.getLayoutParams();
		
			params.width = maxw + 15;
		
			mLayoutParentLeft.setLayoutParams(params);
			ImageView logo = (ImageView) this.mRoot.findViewById(R.id.imgViewLogoTalmeLix);
			LinearLayout.LayoutParams logParam = (LinearLayout.LayoutParams) logo.getLayoutParams();
		if(Utility.detectIsPhone(MainActivity.this))			{
			// Logo: a quarter of the menu width on phones (at least 50), two thirds on tablets (at
			// least 100), and square in both cases.
			logParam.width = params.width >> 2;
			if(logParam.width < 50)
			logParam.width = 50;
			logo.setImageResource(R.drawable.ic_logo_phone);
	    }
		else
		{
			logParam.width = params.width*2/3;
			if(logParam.width < 100)
				logParam.width = 100;			
		}
			
			logParam.height = logParam.width;
			logo.setLayoutParams(logParam);
		
		// poster sizes depend on the laid-out grid height, so compute them after layout
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft
						.getLayoutParams();
				if(Utility.detectIsPhone(GlobalVariable.mActivity)) {
					// Shift binds looser than minus, so this is (height - 30) / 2. Example phone:
					// height 620 gives 295 - 8 = 287. Tablet width: screen 1280 and menu 300 give
					// (1280 - 300 - 96) / 5 - 22 = 154.
					GlobalVariable.mHeightPoster = (mGridViewMovie.getHeight()	- 30 >> 1) -8;
					GlobalVariable.mWidthPoster = (GlobalVariable.mHeightPoster*GlobalConstantVariable.WIDTH_POSTER_FOR_PHONE)/GlobalConstantVariable.HEIGHT_POSTER_FOR_PHONE;
				}
				else{
					GlobalVariable.mHeightPoster = (mGridViewMovie.getHeight()	- 30 >> 1);
					GlobalVariable.mWidthPoster =  ((getWindowManager()
							.getDefaultDisplay().getWidth()	- params.width - 96)/5)- 22;
				}
				// Columns keep the poster width, and spare width is spread between them.
				mGridViewMovie.setColumnWidth(GlobalVariable.mWidthPoster);
				GlobalVariable.mNumberColumn = 5;

				mGridViewMovie.setStretchMode(GridView.STRETCH_SPACING);

				m_LayoutParamMenu = (RelativeLayout.LayoutParams) mLayoutParentLeft
						.getLayoutParams();
				// Loads the shown category once the grid is sized; the starting cursor of 4 passes
				// this test.
				if (mItemLeftMenu > 1) {
					processSelectCat();
				}

			}
		}, 200);
	}


	/**
	 * Runs after a load: sets the column count (5, or derived from the width below API 11),
	 * updates the grid title and, when movies exist, hands key input to the grid with the cursor
	 * cell focused.
	 */
	public void updateAfterLoadMovieCat() {

		GlobalVariable.mNumberColumn = 5;
		if (Build.VERSION.SDK_INT < 11) {
			GlobalVariable.mNumberColumn = mGridViewMovie.getWidth() / (GlobalVariable.mWidthPoster * 1 + 22);
		}

		// For search results the detail pane is closed and one word of the search title is
		// replaced by the result count.
		if (mCurrentItemCat == GlobalConstantVariable.IDX_LEFT_ITEM_SEARCH) {
			if (mSubStateRightMenu == SUB_STATE_RIGHT_MENU_DETAIL) {
				mSubStateRightMenu = SUB_STATE_RIGHT_MENU_MOVIES;
				removeLayoutParentRightDetail();
				visibleLayoutParentRightMovies();
			}

			String strTmp = mTxtViewNameCat.getText().toString();
			if (strTmp != null)
				mTxtViewNameCat.setText(strTmp.replace("kiếm",
						String.valueOf(mArrMovies.size())));
		} else if (mCurrentItemCat >= 4 && mCurrentItemCat < mArrCat.size()) {
			// Local lists show their movie count; other categories show the display page, computed
			// as in processRightContainMovies.
			Category objCat = mArrCat.get(mCurrentItemCat);
			if (objCat.getIDCat() == GlobalConstantVariable.VALUE_CAT_WATCHED || objCat.getIDCat() == GlobalConstantVariable.VALUE_CAT_LIKED) {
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
						+ GlobalConstantVariable.TXT_CUR_PAGE
						+ page);
			}
		}

		if (mArrMovies.size() > 0) {
			mState = STATE_RIGHT_MENU;

			setDefaultParentLayoutLeft();
			setFocusParentLayoutRight();
			mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
			mHandleFocusItemGrid
					.removeCallbacks(mRunableFocusItemGridView);
			mHandleFocusItemGrid.postDelayed(mRunableFocusItemGridView,
					GlobalConstantVariable.DELAY_FOCUS_ITEM);
		}
	}


	/**
	 * Loads one page of movies. The incoming link must be ready to take a parameter, since lang,
	 * page and order_by are appended here. arrTmp stays null when the request throws;
	 * onPostExecute then lands in its catch and the grid keeps its old list.
	 */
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
									+ GlobalConstantVariable.TXT_CUR_PAGE + mCurPageMovies);
				} else if (mCurrentItemCat == GlobalConstantVariable.IDX_LEFT_ITEM_SEARCH) {
					Utility.showRingProcess(getApplicationContext(),
							"Tìm phim", "Đang tìm phim trong hệ thống");
				}

				String linkRequest = link[0];

				linkRequest += "lang" + "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				linkRequest += "&page=" + mCurPageMovies;
				linkRequest += "&order_by="
						+ GlobalConstantVariable.ARRAY_SORT_VALUE[mCaseSort];
				arrTmp = GlobalVariable.json.loadJsonMovies(linkRequest, null);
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
				// An empty page undoes the page change made before the request: a forward load
				// goes back one (not below 1), a backward load forward one. Category row 1 is
				// exempt, and its empty result still replaces the grid.
				if (arrTmp.size() <= 0 && mCurrentItemCat != 1) {

					if (scrollDirect == 2) {
						mCurPageMovies--;
						if (mCurPageMovies <= 0)
							mCurPageMovies = 1;
					} else if (scrollDirect == 1) {
						mCurPageMovies++;
					}
				} else {
					mArrMovies = arrTmp;

					if (scrollDirect == 2) {
						// When paging forward, focus keeps its column and lands in the first row of
						// the new page, or on its last movie when the page is shorter than a row.
						mCurItemMovies = Math.min(mItemRightMovies
								% GlobalVariable.mNumberColumn, mArrMovies.size() - 1);
					} else if (scrollDirect == 1) {
						// When paging back, focus moves to the same column in the last row of
						// the new page. Example: 20 items, 5 columns, old item 17 gives 20 + 2 - 5
						// = 17.
						mCurItemMovies = mArrMovies.size() + mItemRightMovies
								% GlobalVariable.mNumberColumn
								- GlobalVariable.mNumberColumn;
					}
					// The grid cursor follows the computed cell.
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


	/**
	 * Fetches the detail of the movie at mCurItemMovies; onPostExecute builds the pane, or shows
	 * an error when the detail has no code.
	 */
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
				initDetailAMovie();
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}


	/**
	 * Loads the main categories, passing in the list from LoadTVSeriesCategory and keeping what
	 * the parser returns, and starts the version check. onPostExecute builds the menu.
	 */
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

				UpdateTalmelix chkVersion = new UpdateTalmelix();
				chkVersion.execute("");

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


	/**
	 * Loads pay-later prices. The reply is either a bare array of prices or an object with
	 * "prices" and "bank"; the array form is tried first, and a parse failure falls back to the
	 * object form. When the object has no "prices", getJSONArray throws and a parse-error toast
	 * shows.
	 */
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

			arrPaymentLater.clear();
			arrTKNH.clear();

			if (result != null) {
				boolean showInfo = false;
				Log.d("result get payment later==>:", result);
				try {
					showInfo = false;

					JSONArray jsonResult = new JSONArray(result);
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
	 * Price at the index of the first checked radio button in arrPaymentLater; 0 when none is
	 * checked.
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
	 * A null message means success: the dialog closes and a hint is shown. Otherwise the message
	 * is shown and the dialog stays open.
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


	/**
	 * Refreshes the account with the stored credentials; a null parse result keeps the old user.
	 * The payment dialog opens afterwards in either case.
	 */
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
				UserInfo tmp = GlobalVariable.json.loadJsonUserInfo(linkRequest,
						mUserInfo, true);
				if (tmp != null)
					mUserInfo = tmp;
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


	/**
	 * Shows the server's error message when a play request returns a status other than 1.
	 */
	public void processAfterGetDataPlayMovie() {
		if (mDetailMovie.getStatus() == 1) {
		} else {
			Utility.showDialog(mContext, "Thông tin lỗi",
					mDetailMovie.getMessageError(), "OK");
		}
	}


	/**
	 * Builds the banner link and calls updateAfterLoadAds when finished.
	 */
	private class LoadBannerAds extends AsyncTask<String, Void, String> {
		private final String TAG = LoadBannerAds.class.getName();

		@Override
		protected String doInBackground(String... link) {
			try {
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
		turnOnScreen();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * Posts to a fixed address and only logs whether the reply contains a marker string.
	 */
	private class CheckVersion extends AsyncTask<String, Void, String> {
		private final String TAG = CheckVersion.class.getName();
		String result;
		
		@Override
		protected String doInBackground(String... link) {
			try {
				String linkRequest = "http://update-check.example/hp/check/talmelix";
				ArrayList<KeyValueObj> arrParam = new ArrayList<KeyValueObj>();
				KeyValueObj key_value = new KeyValueObj("check", "talmelix");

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

	
	/**
	 * Fills the play link with the movie code, the user's credentials and the language, and
	 * replaces mDetailMovie with the parsed result.
	 */
	private class LoadPlayMovie extends AsyncTask<String, Void, String> {
		private final String TAG = LoadPlayMovie.class.getName();
		@Override
		protected String doInBackground(String... params) {
			try {
				Utility.showRingProcess(getApplicationContext(), "Xem phim",
						"Tải dữ liệu để xem phim");
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX;
				linkRequest += LinkApiRequest.LINK_REQUEST_PLAY_MOVIE
						.replace("{movie_code}", mDetailMovie.getCodeMovie());
				linkRequest += "usr=" + Uri.encode(mUserInfo.getUserName()) + "&";
				linkRequest += "pw=" + Uri.encode(mUserInfo.getPassword()) + "&";
				linkRequest += "lang="+GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				mDetailMovie = GlobalVariable.json.loadJsonMoviePlay(
						linkRequest, mDetailMovie);
				Log.i(TAG, "size listMoviesConcern: " + mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
					Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}


	
	
	/**
	 * First step of the category load chain: replaces mArrCat with the series categories, then
	 * starts LoadCategory if the device is still online.
	 */
	private class LoadTVSeriesCategory extends AsyncTask<String, Void, String> {
		private final String TAG = LoadTVSeriesCategory.class.getName();

		@Override
		protected String doInBackground(String... params) {
			try {
				Utility.showRingProcess(
						getApplicationContext(),
						"Thể loại phim",
						"Đang tải dữ liệu thể loại phim");
				String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX
						+ LinkApiRequest.LINK_REQUEST_CATEGORY_TV_SERIES
						+ "lang" + "="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				mArrCat = GlobalVariable.json
						.loadJsonCategory(linkRequest);
			} catch (Exception e) {
				System.out.println("err cat");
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
				if (Utility.checkInternet(mContext))
				{
					synchronized (this) {
						LoadCategory task = new LoadCategory();
						task.execute("");
					}
				
				}
				else
				{
					Utility.showDialogNoInternet(mContext, getResources()
							.getString(R.string.not_internet), getResources().getString(R.string.dong));
				}
				Utility.closeRingProcess();
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}
	}

	
	/**
	 * Logs in with the given link plus lang and replaces mUserInfo with the parser's result;
	 * updateAfterSuccessLogin then checks its status. On an exception the login dialog is updated
	 * on the UI thread before the error dialog shows.
	 */
	private class LoadUserLogin extends AsyncTask<String, Void, String> {
		private final String TAG = LoadUserLogin.class.getName();

		@Override
		protected String doInBackground(String... params) {
			try {
				
					
						Utility.showRingProcess(getApplicationContext(),
								"Đăng nhập", "Đang đăng nhập ");
						
						params[0] += "&lang="
								+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
						mUserInfo = GlobalVariable.json.loadJsonUserInfo(
								params[0], mUserInfo);
						Log.i(TAG, "size listMoviesConcern: "
								+ mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				// on the UI thread, since it touches views
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateAfterSuccessLogin();
					}
				});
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
				updateAfterSuccessLogin();
				Utility.closeRingProcess();
				 

			} catch (Exception e) {

				Log.i(TAG, Log.getStackTraceString(e));
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Sends the registration link; mMessageError carries the server's message, or a fixed text on
	 * exception, to updateAfterRegister.
	 */
	private class LoadUserRegister extends AsyncTask<String, Void, String> {
		String mMessageError;
		private final String TAG = LoadUserRegister.class.getName();
		@Override
		protected String doInBackground(String... params) {
			try {
				Utility.showRingProcess(getApplicationContext(),
						"Đăng ký", "Đang đăng ký ");
				mMessageError = GlobalVariable.json.loadJsonRegisterAccount(params[0]);
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				mMessageError= "Có lỗi trong quá trình tải dữ liệu";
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
				updateAfterRegister(mMessageError);
				Utility.closeRingProcess();
				
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}
			super.onPostExecute(result);
		}

	}

	
	//=============== create custom adapter list number
	
	public class MyCustomAdapter extends ArrayAdapter<String> {
	
	/**
	 * Spinner adapter whose rows show ARRAY_CODE_NAME at the row's position rather than the
	 * objects passed in; a new row view is inflated on each call.
	 */
	public MyCustomAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater=getLayoutInflater();
		View row=inflater.inflate(R.layout.item_text_dropdown_list, parent, false);
		TextView label = (TextView) row.findViewById(R.id.textview);
		label.setText(GlobalConstantVariable.ARRAY_CODE_NAME[position]);
		
		return row;
		}
	}

	
	/**
	 * Sends the chosen pay-later price with the user's credentials. Status 1 shows the success
	 * text with "xxx" replaced by vip_days_left; any other status shows the reply's error; a null
	 * reply or bad JSON shows a toast.
	 */
	private class SendPaymentLater extends AsyncTask<String, Void, String> {

		protected void onPreExecute(){}
		
	      @Override
	      protected String doInBackground(String... urls) {

	    	  String result = null;
	    	  try {
	    		  Utility.showRingProcess(
							getApplicationContext(),
							"Payment",
							"Đang tải dữ liệu payment");
					String linkRequest = LinkApiRequest.LINK_REQUEST_VALUE_PAYMENT_LATER;
					linkRequest += "usr=" + Uri.encode(mUserInfo.getUserName()) + "&";
					linkRequest += "pw" + "=" + Uri.encode(mUserInfo.getPassword()) + "&";
					linkRequest += "price" + "=" + getPriceLater();
					result = GlobalVariable.json.getDataPrice(linkRequest);		  
	          
	        } catch (ParseException e) {
	          e.printStackTrace();
	          cancel(true);
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	        
	      return result;
	      }

	      @Override
	      protected void onPostExecute(String result) {
	    	  Utility.closeRingProcess();
	    	  if(result != null)
	    	  {
	    	  Log.d("result send payment later==>:", result);
	    	  try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if(status ==1)
				{
					int getDaysVip = json.getInt("vip_days_left");
					
					String message = getResources().getString(R.string.payment_later_success);
					message =message.replace("xxx", String.valueOf(getDaysVip));
					Utility.showDialog(getApplicationContext(), message,"OK");
				}
				else
				{
					String error = json.getString("error");
					Utility.showDialog(getApplicationContext(), error,"OK");
				}
	    	  } 
	    	  catch(JSONException e){
	    		  System.out.println("eee:" + e.toString());
	    		  e.printStackTrace();
	 	         Toast.makeText(MainActivity.this.getBaseContext(),R.string.paste_data_error, Toast.LENGTH_SHORT).show();
	 	      } 
	    	  catch (Exception e) {
		    		  System.out.println("eee222:" + e.toString());
		    		  e.printStackTrace();
		 	         Toast.makeText(MainActivity.this.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
		    	  }
	    	  }
	    	  else
	    	  {
	    		  Toast.makeText(MainActivity.this.getBaseContext(),"Lỗi kết nối", Toast.LENGTH_SHORT).show();
	    	  }
	    	  super.onPostExecute(result);
	      }
	    }

	
	

	// request update vip user
	private class RequestVoucher extends
			AsyncTask<String, Void, String> {
		private final String TAG = RequestVoucher.class.getName();
		/**
		 * 1 when the parser returned a user, 0 otherwise, including when the request throws.
		 */
		private int statusRedeem = 0 ;
		@Override
		protected String doInBackground(String... params) {
			try {

				Utility.showRingProcess(
						getApplicationContext(),
						"Nâng cấp tài khoản",
						"Đang gửi voucher để nâng cấp tài khoản");
				params[0] += "&lang="
						+ GlobalConstantVariable.LANGUAGE_NAME[GlobalVariable.mLanguage];
				UserInfo tmp = GlobalVariable.json.loadJsonUserInfo(
						params[0], mUserInfo,true);
				if(tmp!=null)
				{
					mUserInfo = tmp; 
					statusRedeem = 1;
				}
				else
				{
					statusRedeem =0;
				}
				Log.i(TAG, "size listMoviesConcern: "
						+ mArrMovies.size());
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
				Utility.closeRingProcess();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				updateAfterRequestVoucher(statusRedeem);
				Utility.closeRingProcess();

			} catch (Exception e) {

				Log.i(TAG, Log.getStackTraceString(e));
			}

			super.onPostExecute(result);
		}

	}

	
	
//=========================================check update app=============================================================

	
	private class UpdateTalmelix extends AsyncTask<String, Void, String> {

		protected void onPreExecute(){}
		
	      @Override
	      protected String doInBackground(String... urls) {

	    	  // Sends the installed version code and name; when the app info lookup fails, code 1
	    	  // and name 1.0.0 are sent instead. A reply with status "1" fills the update fields
	    	  // and calls showUpdateApp; is_forceupdate is optional, and any non-zero value forces
	    	  // the update.
	    	  String result = null;
	    	  try {
	    		  					Utility.showRingProcess(
							getApplicationContext(),
							"Thể loại phim",
							"Đang tải dữ liệu thể loại phim");
					PackageManager pm = getPackageManager();
					ApplicationInfo ai = null;
					try {
					    ai = pm.getApplicationInfo(getPackageName(), 0);
					} catch (final PackageManager.NameNotFoundException e) {
					    ai = null;
					}
					String versionCode = String.valueOf(1);
					String versionName = "1.0.0";
					if(ai!=null)
					{
						PackageInfo pInfo = null;
						pInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
						versionCode = String.valueOf(pInfo.versionCode);
						versionName = pInfo.versionName;
					}
					String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX;
					linkRequest += LinkApiRequest.LINK_CHECK_VERSION;
					linkRequest += "versionCode" + "=" + versionCode + "&";
					linkRequest += "versionName" + "="  + versionName;
					result = GlobalVariable.json.getDataCheckVersion(linkRequest);	
	        } catch (ParseException e) {
	          e.printStackTrace();
	          cancel(true);
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	        
	      return result;
	      }

	      @Override
	      protected void onPostExecute(String result) {
	    	  Utility.closeRingProcess();
	    	  if(result != null)
	    	  {
	    	  Log.d("result update MimeNex==>:", result);
	    	  try {
				JSONObject jsonResult = new JSONObject(result);
				String status = jsonResult.getString("status");
				if(status.equals("1"))
				{
					NewVersionCode =jsonResult.getInt("versionCode");
					NewVersionName =jsonResult.getString("versionName");
					DescApp =jsonResult.getString("change_log");
					NewPackageFileName =jsonResult.getString("link_download");
					if(jsonResult.has("is_forceupdate"))
					{
						int is_forceupdate =jsonResult.getInt("is_forceupdate");
						isForceUpdate = (is_forceupdate == 0)? false: true;
					}
				showUpdateApp();
				
				}
	    	  } 
	    	  catch(JSONException e){
	    		  System.out.println("eee:" + e.toString());
	    		  e.printStackTrace();
	 	         Toast.makeText(MainActivity.this.getBaseContext(),R.string.paste_data_error, Toast.LENGTH_SHORT).show();
	 	      } 
	    	  catch (Exception e) {
		    		  System.out.println("eee222:" + e.toString());
		    		  e.printStackTrace();
		 	         Toast.makeText(MainActivity.this.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
		    	  }
	    	  }
	    	  else
	    	  {
	    		  Toast.makeText(MainActivity.this.getBaseContext(),"Lỗi kết nối", Toast.LENGTH_SHORT).show();
	    	  }
	    	  super.onPostExecute(result);
	      }
	    }
}
