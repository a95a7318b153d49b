/*
 * Builds and runs the on-screen playback controls, which float in their own window over an anchor
 * view and serve both movie episodes and TV channels, as chosen by WaitingActivity.mStateContent.
 * Callers set the video view, the title display and the player. setAnchorView then inflates the
 * layout, and initControllerView wires the buttons, starts a 500 ms stall poll and schedules the
 * first show(). Keys arrive through dispatchKeyEvent, which handles media keys itself and routes
 * the rest by mStateKey to the slider or bottom-bar handlers; mHandler's FADE_OUT and
 * SHOW_PROGRESS messages hide the window after idle time and refresh the slider about once a
 * second while playing. Episode, subtitle and info dialogs read and write static state in
 * WaitingActivity and Utilities, and picking an episode or channel from the lists finishes
 * VideoActivity and restarts WaitingActivity.
 */
package com.talmelix.android.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talmelix.android.Api.ChannelTV;
import com.talmelix.android.Api.Utilities;
import com.talmelix.android.verticalslidevar.VerticalProgressBar;
import com.talmelix.android.verticalslidevar.VerticalSeekBar;
import com.jalrirex.talmelix.app.android.R;
import com.jalrirex.talmelix.app.android.VideoActivity;
import com.jalrirex.talmelix.app.android.WaitingActivity;

import java.util.ArrayList;

/**
 * @purpose: A view containing the controls for the video player: play/pause,
 *           previous/next episode, a progress slider and subtitle settings.
 *           The controls are put in a window floating above the view
 *           specified with setAnchorView(). The window disappears if left
 *           idle for three seconds and reappears when the user touches the
 *           anchor view.
 */
public class MediaController extends FrameLayout {
    /**
     * Player interface used for volume, buffer percentage, canPause and isPlaying; setMediaPlayer
     * sets it, and setProgress returns 0 while it is null.
     */
    private MediaPlayerControl mPlayer;
    private Context mContext;
    private View mAnchor;
    /**
     * Root of the inflated controls; makeControllerView sets it, or the XML constructor sets it to
     * this, and nearly every view lookup below goes through it, so it must be non-null before
     * initControllerView and the list or panel methods run.
     */
    private View mRoot;
    /**
     * Decor of the floating window; show() adds it to the window manager and hide() removes it,
     * and mShowing records whether it is attached.
     */
    private View mDecor;
    private WindowManager mWindowManager;
    private Window mWindow;
    private GestureDetector mGestureDetector;
    /**
     * mProgress is the main slider with max 1000, so its values are thousandths of the duration;
     * mWaitingLoading is the spinner that the stall poll in mUpdate and the seek paths turn on and
     * off.
     */
    private ProgressBar mProgress, mWaitingLoading;
    private TextView mTxtTotalTime;
    TextView mCurrentThumb;
    LinearLayout mlayoutBoxTime;
    /**
     * True only between a successful addView in show() and the removeView in hide(); the
     * SHOW_PROGRESS loop stops rescheduling once it is false.
     */
    private boolean mShowing;
    /**
     * Set while the user drags the slider, so setProgress leaves the thumb alone and the refresh
     * loop in mHandler stops rescheduling.
     */
    private boolean mDragging;
    /**
     * Idle time in milliseconds before the FADE_OUT message hides the controls; each handled
     * remote key re-arms it.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Message codes for mHandler: FADE_OUT calls hide(), SHOW_PROGRESS refreshes the slider and
     * reschedules itself while playing.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int FLIPPER_CHILD_VOLUME = 0;
    private static final int FLIPPER_CHILD_BRIGHTNESS = 1;
    public Dialog mDialogInfo;
    private ImageButton mPauseButton, mPlayButton;
    private ImageButton mMuteButton;
    private Button mSubtitleButton;
    private Button mEpisodeButton;
    private Button mBtnIncrease;
    private Button mBtnDescrease;
    private ImageButton mForwardButton;
    private ImageButton mBackwardButton;
    private TextView mTxtValueSynSub;
    private ImageButton mVolumeButton;
    private ViewFlipper mRightButtons;
    private float mMuteSavedVolume = 0.0f;
    private static final int HEIGHT_ITEM_SCROLL = 61;
    private static final int MAX_ROW_ITEM_SCROLL = 5;
    private LinearLayout mlistTitleButton;
    private LinearLayout mlistEpButton;
    /**
     * Static, so the highlighted subtitle button and episode or channel button are shared by every
     * controller instance and survive an activity restart; the list builders set them to the
     * button of the current item.
     */
    private static Button mCurBtnSub = null;
    private static Button mCurBtnEpisode = null;
    private boolean mAutoPlay = false;
    private boolean mDoPauseResume = false;
    private VideoView mVideoView;
    /**
     * Which part of the controls owns remote-key focus: STATE_FOCUS_PROGRESS_BAR sends key-downs
     * to processKeyProgressBar, STATE_FOCUS_BOTTOM to processKeyBottomBar.
     */
    private int mStateKey = 0;
    private final int STATE_FOCUS_PROGRESS_BAR = 0;
    private final int STATE_FOCUS_BOTTOM = 1;
    /**
     * Index of the focused bottom-bar button; the SUB_STATE values run 0 to 4 from left to right,
     * and processKeyBottomBar moves between them by adding or subtracting one, so their order must
     * match the on-screen order.
     */
    private int mSubState = 0;
    private final int SUB_STATE_FOCUS_INFO = 0;
    private final int SUB_STATE_FOCUS_BACKWARD = 1;
    private final int SUB_STATE_FOCUS_PAUSE = 2;
    private final int SUB_STATE_FOCUS_FORWARD = 3;
    private final int SUB_STATE_FOCUS_EPISODE = 4;
    CheckBox m_ChkAutoNextEpisode;
    ImageButton mBtnInfo;
    public static final int NUM_COLUM_COLOR = 3;
    /**
     * Rows of the episode dialog, row i being episode i + 1; mEpisodeArrow is the focused row, and
     * the value getCountEpisode() stands for the Return row below the list, which is not in this
     * array.
     */
    TextView mArrTextEpisode[];
    int mEpisodeArrow;
    public ImageView arrImgColor[];
    Dialog dialogEpisode;
    /**
     * Each episode row's id is its 0-based index, so clicking a row moves the arrow there and acts
     * on it through processSelectDialogEpisode.
     */
    View.OnClickListener mOnCListenerChooseEpisode = new View.OnClickListener() {
        public void onClick(View v) {
            mEpisodeArrow = v.getId();
            processSelectDialogEpisode();
        }
    };

    public static final int TIMER_OF_DAY = 86400;
    public TitleDisplay mTitleDisplay;
    Button btnOnSub;
    Button btnOffSub;

    /**
     * HTML prefixes for the index line of the episode dialog: the focused index is wrapped in the
     * orange font and the total in the white one, each closed with a font end tag by the caller.
     */
    public static final String FONT_COLOR_TOTAL = "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >";
    public static final String FONT_COLOR_INDEX = "<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >";

    /**
     * Attached to the floating window's decor: a finger going down anywhere on the shown controls
     * hides them, and returning false lets the touch continue to other handlers.
     */
    private OnTouchListener mTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mShowing) {
                    hide();
                }
            }
            return false;
        }
    };
    
    /**
     * Nine colours filling the NUM_COLUM_COLOR by NUM_COLUM_COLOR grid built in addTableSubColor,
     * where cell (i, j) uses index i * 3 + j, so the array length must stay 9.
     */
    public static final int[] arrColor = {
            Color.WHITE,
            Color.GREEN,
            Color.BLUE,
            Color.YELLOW,
            Color.RED,
            Color.GRAY,
            Color.MAGENTA,
            Color.CYAN,
            Color.DKGRAY
    };
    
    /**
     * Seek step in milliseconds for Left and Right on the slider; it starts at 60000 and, once a
     * duration is known, becomes duration / NUMBER_STEP, so a film spans NUMBER_STEP presses:
     * 3,000,000 ms gives 12,000 ms per press. Static, so the last value is shared by all
     * instances.
     */
    public static int BOX_STEP_SEEK = 60000;
    public static int NUMBER_STEP = 250;

    /**
     * Stall detector state for mUpdate: the last polled position and how many polls in a row saw
     * it unchanged; m_countDiffPosition counts changed polls, and the seek paths reset it to 0.
     */
    private int m_prePosition = 0;
    public int m_countSamePosition = 0;
    public int m_countDiffPosition = 0;
    public static long mBeginTimer = 0;

    TextView mCurrentTime = null;
    /**
     * Last episode number picked from the side list, 1-based, as stored in ProccessSelectEpisode.
     */
    public static int mEpsodeFilm;
    /**
     * Slider value from the last user drag, 0 to 1000, or -1 when no drag is pending;
     * onStopTrackingTouch consumes it and sets it back to -1.
     */
    public static int progress_temp = -1;
    /**
     * Polls every 500 ms on mHandlerWaiting to decide whether the loading spinner shows. While not
     * playing the spinner is hidden; while playing, each poll compares the position with the
     * previous one, and more than 8 unchanged polls in a row, about 4.5 s, show the spinner until
     * the position moves again and resets the count.
     */
    public Runnable mUpdate = new Runnable() {
        public void run() {
        	
            if (mVideoView.getCurrentState() != VideoView.STATE_PLAYING) {
                mWaitingLoading.setVisibility(View.INVISIBLE);
                // Reposts itself, so the poll keeps running until StopThread, DestroyThread or
                // another removeCallbacks cancels it.
                mHandlerWaiting.postDelayed(this, 500);
                
            } else {
                // is Playing
                int curPosition = mVideoView.getCurrentPosition();
                if (m_prePosition == curPosition) {
                    m_countSamePosition++;
                } else {
                    m_countSamePosition = 0;
                    m_countDiffPosition++;
                }
                m_prePosition = curPosition;
                if(mVideoView.getSeekWhenPrepared()!=0){
                	mWaitingLoading.setVisibility(View.VISIBLE);
                }else{
                	mWaitingLoading.setVisibility(View.INVISIBLE);
                }
                // The stall count decides the spinner state left in place after this poll.
                if (m_countSamePosition > 8) {
                    // is loading
                    mWaitingLoading.setVisibility(View.VISIBLE);
                } else {
                    mWaitingLoading.setVisibility(View.INVISIBLE);
                }
                mHandlerWaiting.postDelayed(this, 500);
            }
        }
    };

    /**
     * Static times in milliseconds: setMediaPlayer seeds both from the current position,
     * initControllerView sets mInitCurTime to -1, and setProgress stores the last duration it used
     * in mTotalTime.
     */
    public static int mInitCurTime;
    public static int mTotalTime;
    private OnClickListener mBackClickListenner = new OnClickListener() {
        public void onClick(View v) {
            btnBack_OnClick(v);
        }
    };

    /**
     * Each press of the increase control adds 300 ms to the subtitle offset held by the video view
     * and shows it in seconds, so an offset of 600 reads 0.6. Acting on ACTION_DOWN and returning
     * false leaves the rest of the touch to the view.
     */
    View.OnTouchListener mIncreaseSubListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int time = mVideoView.getDeltaTimeSub();
                mVideoView.setDeltaTimeSub(time + 300);
                float unit = 1000.0f;
                float sec = mVideoView.getDeltaTimeSub() / unit;
                mTxtValueSynSub.setText("" + sec);
            }
            return false;
        }
    };

    /**
     * Mirror of mIncreaseSubListener: each press subtracts 300 ms, so from 0 two presses show
     * -0.6.
     */
    View.OnTouchListener mDescreaseSubListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int time = mVideoView.getDeltaTimeSub();
                mVideoView.setDeltaTimeSub(time - 300);
                float unit = 1000.0f;
                float sec = mVideoView.getDeltaTimeSub() / unit;
                mTxtValueSynSub.setText("" + sec);
            }
            return false;
        }
    };

    /**
     * Fills the info dialog from the static movie detail in WaitingActivity; mDialogInfo must
     * already hold its content view, which showDialogInfo ensures by calling this after
     * setContentView. Every field but the title goes through Html.fromHtml, so markup in those
     * strings is rendered.
     */
    public void initValueDialogInfo() {
        ScalableImageView imgPosterFilm = (ScalableImageView) mDialogInfo.findViewById(R.id.imgPosterFilm);
        // A missing poster hides the image view; the bitmap is still set, as null.
        if (WaitingActivity.mDetailMoviePlay.getPosterFilm() == null) {
            imgPosterFilm.setVisibility(View.GONE);
        }
        imgPosterFilm.setImageBitmap(WaitingActivity.mDetailMoviePlay.getPosterFilm());

        Button btnTitleFilm = (Button) mDialogInfo.findViewById(R.id.btnTitleFilm);
        Utilities.setFontForButton(mContext, btnTitleFilm);
        btnTitleFilm.setText(WaitingActivity.mDetailMoviePlay.GetMovieName());

        TextView txtSummary = (TextView) mDialogInfo.findViewById(R.id.txtSummary);
        Utilities.setFontForTextView(mContext, txtSummary);
        txtSummary.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getPlotFilm()));

        TextView txtActor = (TextView) mDialogInfo.findViewById(R.id.txtActor);
        Utilities.setFontForTextView(mContext, txtActor);
        txtActor.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlActor()));

        TextView txtDirector = (TextView) mDialogInfo.findViewById(R.id.txtDirector);
        Utilities.setFontForTextView(mContext, txtDirector);
        txtDirector.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlDirector()));

        TextView txtDuration = (TextView) mDialogInfo.findViewById(R.id.txtDuration);
        Utilities.setFontForTextView(mContext, txtDuration);
        txtDuration.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlDuration()));

        TextView txtReleaseDate = (TextView) mDialogInfo.findViewById(R.id.txtReleaseDate);
        Utilities.setFontForTextView(mContext, txtReleaseDate);
        txtReleaseDate.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlReleaseDate()));

        TextView txtCountry = (TextView) mDialogInfo.findViewById(R.id.txtCountry);
        Utilities.setFontForTextView(mContext, txtCountry);
        txtCountry.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlCountry()));

        TextView txtRating = (TextView) mDialogInfo.findViewById(R.id.txtRating);
        Utilities.setFontForTextView(mContext, txtRating);
        txtRating.setText(Html.fromHtml(WaitingActivity.mDetailMoviePlay.getHtmlRating()));
    }

    /**
     * Calls recordMovie(), then, only if the requested 1-based episode differs from the current
     * one, stores it, clears mIsContinue and stops the subtitle thread and the stall poll before
     * finishing VideoActivity and reopening WaitingActivity with FLAG_ACTIVITY_CLEAR_TOP. Asking
     * for the current episode does nothing beyond the record call.
     */
    public void callPlayEpisode(int episode) {
        VideoActivity.mVideoActivity.recordMovie();
        if (WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() != episode) {
            WaitingActivity.mDetailMoviePlay.SetCurrentEpisode(episode);
            WaitingActivity.mIsContinue = false;
            if (mTitleDisplay != null)
                mTitleDisplay.ExitThread();
            mHandlerWaiting.removeCallbacks(this.mUpdate);
            VideoActivity.mVideoActivity.finish();
            Intent myIntent = new Intent(mContext, WaitingActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            VideoActivity.mVideoActivity.startActivity(myIntent);
        }
    }

    /**
     * Acts on the focused row of the episode dialog: when mEpisodeArrow equals GetTotalEpisode()
     * the dialog only closes; otherwise the dialog closes and the 0-based row becomes episode
     * mEpisodeArrow + 1, so row 4 plays episode 5.
     */
    public void processSelectDialogEpisode() {
        if (mEpisodeArrow == WaitingActivity.mDetailMoviePlay.GetTotalEpisode()) {
            // This branch needs dialogEpisode to be open; the branch below checks it for null
            // first.
            dialogEpisode.dismiss();
            dialogEpisode = null;
        } else {
            if (dialogEpisode != null) {
                dialogEpisode.dismiss();
                dialogEpisode = null;
            }
            callPlayEpisode(mEpisodeArrow + 1);
        }
    }

    /**
     * Builds and shows the episode picker inside runOnUiThread, so callers need not be on the UI
     * thread. One TextView row is added per episode, its id equal to its index; the dialog tracks
     * its own focus in mEpisodeArrow, starting on the current episode.
     */
    public void processSelectEpisodes() {
        VideoActivity.mVideoActivity.runOnUiThread(new Runnable() {
            public void run() {
                dialogEpisode = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);
                View root = LayoutInflater.from(VideoActivity.mVideoActivity).inflate(R.layout.dialog_episode, null);
                dialogEpisode.setCancelable(true);
                dialogEpisode.setContentView(root);

                LinearLayout layout = (LinearLayout) root.findViewById(R.id.layoutListEpisode);
                layout.removeAllViews();

                // The array is sized to the count once; processRightEpisode and
                // updateItemInEpisode index into it and use the count itself for the Return row.
                mArrTextEpisode = new TextView[WaitingActivity.mDetailMoviePlay.getCountEpisode()];
                for (int i = 0; i < WaitingActivity.mDetailMoviePlay.getCountEpisode(); i++) {

                    TextView txt = new TextView(mContext, null, R.style.textBoder);
                    Utilities.setFontForTextView(mContext, txt);

                    txt.setId(i);
                    txt.setOnClickListener(mOnCListenerChooseEpisode);
                    txt.setText("Tập " + (i + 1));
                    txt.setTextColor(mContext.getResources().getColor(R.color.color_text_episode_default));
                    txt.setPadding(50, 0, 0, 0);

                    txt.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) mContext.getResources().getDimension(R.dimen.height_button_detail_movie)
                            ));
                    mArrTextEpisode[i] = txt;
                    layout.addView(txt);
                }

                ScrollView scrollEp = (ScrollView) root.findViewById(R.id.scrollViewEpisode);
                scrollEp.setVerticalScrollBarEnabled(false);
                scrollEp.setSmoothScrollingEnabled(false);

                // Rows are 0-based and episodes 1-based: current episode 3 puts the arrow on row
                // 2.
                mEpisodeArrow = WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() - 1;
                mArrTextEpisode[mEpisodeArrow].setBackgroundResource(R.drawable.arrow_button_episode);

                // selected index episode
                TextView textViewEpisodeInfo = (TextView) root.findViewById(R.id.txtViewEpisodeInfo);
                Utilities.setFontForTextView(mContext, textViewEpisodeInfo);
                textViewEpisodeInfo.setText((mEpisodeArrow + 1) + "/" + WaitingActivity.mDetailMoviePlay.getCountEpisode());
                // button return

                TextView textViewReturn = (TextView) root.findViewById(R.id.txtViewReturn);
                Utilities.setFontForTextView(mContext, textViewReturn);

                LinearLayout layoutReturn = (LinearLayout) root.findViewById(R.id.layoutReturn);
                layoutReturn.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // Clicking Return selects the position past the last episode and hands it
                        // to processSelectDialogEpisode.
                        mEpisodeArrow = WaitingActivity.mDetailMoviePlay.getCountEpisode();
                        processSelectDialogEpisode();
                    }
                });
                // The dialog keeps its width and is made as tall as the screen minus the padding
                // dimension: a 720 px display and 80 px padding give a 640 px dialog.
                WindowManager.LayoutParams params = dialogEpisode.getWindow().getAttributes();
                int height = VideoActivity.mVideoActivity.getWindowManager().getDefaultDisplay().getHeight();
                dialogEpisode.getWindow().setLayout(
                        params.width,
                        height - (int) getResources().getDimension(R.dimen.padding_top_botttom_dialog_episode));
                // Clearing the field on any dismissal lets other code test it for null to know
                // whether the picker is open.
                dialogEpisode.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                        dialogEpisode = null;
                    }
                });
                // The listener consumes every key by returning true and reacts only on
                // ACTION_DOWN, so no key event leaves the picker while it is open.
                dialogEpisode.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                            processRightEpisode(keyCode, event);
                        return true;
                    }
                });
                dialogEpisode.show();
            }
        });
    }

    /**
     * Handles remote keys inside the episode picker. Select acts on the focused row, Back closes,
     * Right jumps to the Return row, Left returns to the current episode's row, and Up and Down
     * move one row with wrap-around over count + 1 positions, scrolling the row into view and
     * rewriting the index line. The result is true for Select, Back, Right, Up and Down.
     */
    public boolean processRightEpisode(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (Utilities.isKeySelect(keyCode)) {
            processSelectDialogEpisode();
            handled = true;
        } else if (Utilities.isKeyBack(keyCode)) {
            dialogEpisode.dismiss();
            dialogEpisode = null;
            handled = true;
        } else if (Utilities.isKeyRight(keyCode)) {
            int oldItem = mEpisodeArrow;
            mEpisodeArrow = WaitingActivity.mDetailMoviePlay.getCountEpisode();
            updateItemInEpisode(oldItem, mEpisodeArrow);

            // The Return row shows as count + 1 in the index line, e.g. 11/10 for ten episodes.
            TextView txtViewIndex = (TextView) dialogEpisode.findViewById(R.id.txtViewEpisodeInfo);
            txtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mEpisodeArrow + 1) + "</font>" + "/" + FONT_COLOR_TOTAL
                    + WaitingActivity.mDetailMoviePlay.getCountEpisode() + "</font>"));

            handled = true;
        } else {
            ScrollView scroll = (ScrollView) dialogEpisode.findViewById(R.id.scrollViewEpisode);
            if (Utilities.isKeyLeft(keyCode)) {
                int oldItem = mEpisodeArrow;
                // Left goes back to the row of the current episode (1-based, hence the - 1).
                mEpisodeArrow = WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() - 1;
                updateItemInEpisode(oldItem, mEpisodeArrow);

                // scroll view
                int height = scroll.getHeight();
                // Scrolls only as far as needed: if the row's bottom is below the visible bottom,
                // the view moves down by the overhang, so height 400, scrollY 100 and bottom 560
                // scroll to 160; a row top above scrollY moves the view up until that top is at
                // the edge.
                int scrollY = scroll.getScrollY();
                int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
                int deltayY = bottomItem - (height + scrollY);
                if (deltayY > 0)
                    scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);

                int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
                deltayY = topItem - scrollY;
                if (deltayY < 0)
                    scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);

                TextView txtViewIndex = (TextView) dialogEpisode.findViewById(R.id.txtViewEpisodeInfo);
                txtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mEpisodeArrow + 1) + "</font>" + "/"
                        + FONT_COLOR_TOTAL + WaitingActivity.mDetailMoviePlay.getCountEpisode() + "</font>"));
            }
            if (Utilities.isKeyDown(keyCode)) {
                int oldItem = mEpisodeArrow;
                // Wraps over count + 1 positions, the last being Return: with 10 episodes, row 9
                // goes to 10, the Return row, and 10 goes back to 0.
                mEpisodeArrow = (mEpisodeArrow + 1) % (WaitingActivity.mDetailMoviePlay.getCountEpisode() + 1);

                updateItemInEpisode(oldItem, mEpisodeArrow);
                // scroll view
                if (mEpisodeArrow >= 0 && mEpisodeArrow < WaitingActivity.mDetailMoviePlay.getCountEpisode()) {
                    // Scrolling applies only to episode rows; the Return row is outside
                    // mArrTextEpisode.
                    int height = scroll.getHeight();
                    int scrollY = scroll.getScrollY();
                    int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
                    int deltayY = bottomItem - (height + scrollY);
                    if (deltayY > 0)
                        scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);

                    int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
                    deltayY = topItem - scrollY;
                    if (deltayY < 0)
                        scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);
                }

                TextView txtViewIndex = (TextView) dialogEpisode.findViewById(R.id.txtViewEpisodeInfo);
                txtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mEpisodeArrow + 1) + "</font>" + "/"
                        + FONT_COLOR_TOTAL + WaitingActivity.mDetailMoviePlay.getCountEpisode() + "</font>"));

                handled = true;
            } else if (Utilities.isKeyUp(keyCode)) {
                int oldItem = mEpisodeArrow;
                // Adding count + 1 before the modulo keeps the value non-negative: with 10
                // episodes, row 0 becomes (0 - 1 + 11) % 11 = 10, the Return row.
                mEpisodeArrow = (mEpisodeArrow - 1 + WaitingActivity.mDetailMoviePlay.getCountEpisode() + 1)
                        % (WaitingActivity.mDetailMoviePlay.getCountEpisode() + 1);

                updateItemInEpisode(oldItem, mEpisodeArrow);

                // scroll view
                if (mEpisodeArrow >= 0 && mEpisodeArrow < WaitingActivity.mDetailMoviePlay.getCountEpisode()) {
                    int height = scroll.getHeight();
                    int scrollY = scroll.getScrollY();
                    int bottomItem = mArrTextEpisode[mEpisodeArrow].getBottom();
                    int deltayY = bottomItem - (height + scrollY);
                    if (deltayY > 0)
                        scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);

                    int topItem = mArrTextEpisode[mEpisodeArrow].getTop();
                    deltayY = topItem - scrollY;
                    if (deltayY < 0)
                        scroll.scrollTo(scroll.getScrollX(), scrollY + deltayY);

                }

                TextView txtViewIndex = (TextView) dialogEpisode.findViewById(R.id.txtViewEpisodeInfo);
                txtViewIndex.setText(Html.fromHtml(FONT_COLOR_INDEX + (mEpisodeArrow + 1) + "</font>" + "/"
                        + FONT_COLOR_TOTAL + WaitingActivity.mDetailMoviePlay.getCountEpisode() + "</font>"));
                handled = true;
            }

        }
        return handled;
    }

    /**
     * Moves the dialog highlight from oldItem to newItem, where the value getCountEpisode() means
     * the Return row, whose icon and text colour swap, and any other value indexes
     * mArrTextEpisode. The current episode's row keeps its own colour, so the playing episode
     * stays marked while another row has focus.
     */
    public void updateItemInEpisode(int oldItem, int newItem) {

        if (oldItem == WaitingActivity.mDetailMoviePlay.getCountEpisode()) {
            ImageView img = (ImageView) dialogEpisode.findViewById(R.id.imgViewReturn);
            img.setImageResource(R.drawable.ic_return_normal);
            TextView txtView = (TextView) dialogEpisode.findViewById(R.id.txtViewReturn);
            txtView.setTextColor(getResources().getColor(R.color.color_text_button_default));
        } else {
            mArrTextEpisode[oldItem].setTextColor(getResources().getColor(R.color.color_text_episode_default));
            // The current episode's row is repainted right after, in case oldItem was that row and
            // was just given the default colour.
            mArrTextEpisode[WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() - 1].setTextColor(getResources().getColor(
                    R.color.color_text_selected_item_left));

            mArrTextEpisode[oldItem].setBackgroundDrawable(null);
        }
        if (newItem == WaitingActivity.mDetailMoviePlay.getCountEpisode()) {
            ImageView img = (ImageView) dialogEpisode.findViewById(R.id.imgViewReturn);
            img.setImageResource(R.drawable.ic_return_focus);
            TextView txtView = (TextView) dialogEpisode.findViewById(R.id.txtViewReturn);
            txtView.setTextColor(getResources().getColor(R.color.color_text_button_focus));
        } else {
            TextView textViewEpisodeInfo = (TextView) dialogEpisode.findViewById(R.id.txtViewEpisodeInfo);

            // The arrow background marks the focused row; the old row lost it above through a null
            // background.
            mArrTextEpisode[newItem].setBackgroundResource(R.drawable.arrow_button_episode);
            mArrTextEpisode[newItem].setTextColor(getResources().getColor(R.color.color_text_episode_default));
            textViewEpisodeInfo.setText((newItem + 1) + "/" + WaitingActivity.mDetailMoviePlay.getCountEpisode());
            mArrTextEpisode[newItem].requestFocus();
            mArrTextEpisode[newItem].setSelected(true);
        }

        // This repeats the current-episode colour last, so it wins even when newItem is that same
        // row and got the default colour above.
        mArrTextEpisode[WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() - 1].setTextColor(getResources().getColor(
                R.color.color_text_selected_item_left));
    }

    /**
     * Shows subtitle state through the two buttons' text: only the active button carries a label
     * and the on or off artwork, and the other is blank. The click handlers in initControllerView
     * test for that blank text to choose the new state, so the active button's label must stay
     * non-empty.
     */
    public void updateSub(boolean isOnSub) {
        if (isOnSub) {
            btnOnSub.setText("Bật");
            btnOnSub.setBackgroundResource(R.drawable.ic_on_sub);

            btnOffSub.setText("");
            btnOffSub.setBackgroundResource(R.drawable.ic_bg_sub);

            mTitleDisplay.showSub();

        } else {
            btnOnSub.setText("");
            btnOnSub.setBackgroundResource(R.drawable.ic_bg_sub);

            btnOffSub.setText("Tắt");
            btnOffSub.setBackgroundResource(R.drawable.ic_off_sub);

            mTitleDisplay.hideAllSub();
        }
    }

    /**
     * Opening the info panel closes the subtitle and episode lists first, so only one panel is
     * open; both methods skip everything while mBtnInfo is null, as it is when initControllerView
     * did not set it.
     */
    private void showInfoFilm() {
        if (mBtnInfo != null) {
            hideListSubTitle();
            hideListEpisode();
            mRoot.findViewById(R.id.layoutInfoFilm).setVisibility(View.VISIBLE);
            mBtnInfo.setBackgroundResource(R.drawable.btn_info_onpress);
        }
    }

    private void hideInfoFilm() {
        if (mBtnInfo != null) {
            mRoot.findViewById(R.id.layoutInfoFilm).setVisibility(View.GONE);
            mBtnInfo.setBackgroundResource(R.drawable.btn_info_normal);
        }
    }

    /**
     * Handles remote keys while the slider has focus. Every branch that returns true re-posts
     * SHOW_PROGRESS and resets the FADE_OUT timer to sDefaultTimeout, so repeated presses keep the
     * controls up. Left and Right only move the preview thumb, posThumbSeek; the player seeks on
     * Select.
     */
    public boolean processKeyProgressBar(int keyCode, KeyEvent event) {
        if (Utilities.isKeyDown(keyCode)) {
            // Down moves focus to the bottom bar: the slider's border is removed and the button
            // chosen by mSubState is highlighted.
            mStateKey = STATE_FOCUS_BOTTOM;
            mProgress.setBackgroundDrawable(null);
            updateStatusItemBottomBar(true);
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            return true;
        } else if (Utilities.isKeyLeft(keyCode)) {

            int duration = mVideoView.getDuration();
            // A zero or negative duration leaves the previous step in place.
            if (duration > 0)
                BOX_STEP_SEEK = duration / NUMBER_STEP;
            // check time can't roll back < 0
            posThumbSeek -= BOX_STEP_SEEK;
            // Clamped at the start: from 5,000 ms with a 12,000 ms step the thumb stops at 0.
            if (posThumbSeek < 0)
                posThumbSeek = 0;
            updateThumbInSeekbar(posThumbSeek);
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            return true;
        } else if (Utilities.isKeyRight(keyCode)) {
            int duration = mVideoView.getDuration();
            if (duration > 0)
                BOX_STEP_SEEK = duration / NUMBER_STEP;

            // check time can't forward > duration
            posThumbSeek += BOX_STEP_SEEK;
            // Clamped at the end, so the preview never passes the duration.
            if (posThumbSeek > mVideoView.getDuration())
                posThumbSeek = mVideoView.getDuration();
            updateThumbInSeekbar(posThumbSeek);
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            return true;

        } else if (Utilities.isKeySelect(keyCode) && isShowing()) {

            ((Activity) mContext).runOnUiThread(new Runnable() {

                public void run() {
                    // use posThumbSeek
                    mVideoView.seekTo(posThumbSeek);
                    // After the seek, the subtitle cursor moves to the entry nearest the previewed
                    // time; with no subtitle data loaded this is skipped. Select is taken only
                    // while the controls show; when hidden it falls to the final return false.
                    TitleData titleData = mTitleDisplay.getTitleData();

                    if (titleData != null) {
                        mTitleDisplay.setCurrentKeyTitle(titleData.getNearKeyOnTime(posThumbSeek));
                    }

                }
            });
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            return true;
        } else if (Utilities.isKeyUp(keyCode)) {
            // Up jumps ahead by a tenth of the duration from the real playback position, not from
            // the preview thumb: at 600,000 ms in a 3,000,000 ms film it seeks to 900,000. The
            // spinner shows at once and the changed-poll counter is reset for the stall poll.
            if (mProgress != null && mProgress instanceof SeekBar) {
                // offset to 10%
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        int progress = mVideoView.getCurrentPosition();
                        progress += (mVideoView.getDuration() * 10 / 100);
                        if (progress < 0)
                            progress = 0;
                        mWaitingLoading.setVisibility(View.VISIBLE);
                        m_countDiffPosition = 0;
                        mVideoView.seekTo(progress);

                        TitleData titleData = mTitleDisplay.getTitleData();

                        if (titleData != null) {
                            mTitleDisplay.setCurrentKeyTitle(titleData.getNearKeyOnTime(mVideoView
                                    .getCurrentPosition()));
                        }
                    }
                });
            }
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            return true;
        }
        return false;
    }

    /**
     * Update Status of item: info button; backward button; pause/resume
     * button;forward button; episode button;
     *
     * @param isFocus
     */
    public void updateStatusItemBottomBar(boolean isFocus) {
        // Only the button in slot mSubState changes; callers call this with false before changing
        // mSubState and with true after, so the old button is cleared and the new one highlighted.
        // In the pause slot, whichever of pause or play is visible is the one updated.
        switch (mSubState) {
        case SUB_STATE_FOCUS_INFO:
            if (isFocus) {
                mBtnInfo.setImageResource(R.drawable.btn_info_onpress);
                mBtnInfo.requestFocus();
                mBtnInfo.setFocusable(true);

            } else {
                mBtnInfo.setImageResource(R.drawable.btn_info_normal);
                mBtnInfo.clearFocus();
                mBtnInfo.setFocusable(false);

            }

            break;
        case SUB_STATE_FOCUS_BACKWARD:
            if (isFocus) {
                mBackwardButton.setImageResource(R.drawable.btn_backward_onpress);
                mBackwardButton.setFocusable(false);
                mBackwardButton.clearFocus();

            } else {
                mBackwardButton.setImageResource(R.drawable.btn_backward_normal);
                mBackwardButton.setFocusable(true);
                mBackwardButton.requestFocus();
            }

            break;
        case SUB_STATE_FOCUS_PAUSE:
            if (mPauseButton.getVisibility() == View.VISIBLE) {
                if (isFocus) {
                    mPauseButton.setBackgroundResource(R.drawable.btn_pause_onpress);
                    mPauseButton.requestFocus();
                    mPauseButton.setFocusable(true);
                } else {
                    mPauseButton.setBackgroundResource(R.drawable.btn_pause_normal);
                    mPauseButton.clearFocus();
                    mPauseButton.setFocusable(false);
                }
            } else {
                if (isFocus) {
                    mPlayButton.setBackgroundResource(R.drawable.btn_play_onpress);
                    mPlayButton.requestFocus();
                    mPlayButton.setFocusable(true);
                } else {
                    mPlayButton.setBackgroundResource(R.drawable.btn_play_normal);
                    mPlayButton.clearFocus();
                    mPlayButton.setFocusable(false);
                }
            }
            break;
        case SUB_STATE_FOCUS_FORWARD:
            if (isFocus) {
                mForwardButton.setImageResource(R.drawable.btn_forward_onpress);
                mForwardButton.setFocusable(true);
                mForwardButton.requestFocus();

            } else {
                mForwardButton.setImageResource(R.drawable.btn_forward_active);
                mForwardButton.clearFocus();
                mForwardButton.clearFocus();
            }

            break;
        case SUB_STATE_FOCUS_EPISODE:

            if (isFocus) {
                mEpisodeButton.setBackgroundResource(R.drawable.btn_more_episodes_onpress);
                mEpisodeButton.setFocusable(true);
                mEpisodeButton.requestFocus();

            } else {
                mEpisodeButton.setBackgroundResource(R.drawable.btn_more_episodes_normal);
                mEpisodeButton.clearFocus();
                mEpisodeButton.setFocusable(false);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Handles remote keys while the bottom bar has focus. Select triggers the focused button as if
     * clicked, Up returns focus to the slider, Left and Right move mSubState one slot with
     * clamping at both ends, and Down rewinds by a tenth of the duration. Each branch first
     * re-posts SHOW_PROGRESS and resets the fade timer.
     */
    private boolean processKeyBottomBar(int keyCode, KeyEvent event) {
        if (Utilities.isKeySelect(keyCode)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            switch (mSubState) {
            case SUB_STATE_FOCUS_BACKWARD:
                mChoosenBackwardListener.onClick(mBackwardButton);
                return true;
            case SUB_STATE_FOCUS_PAUSE:
                // The pause slot holds two buttons of which one is visible; the same listener
                // toggles playback for either.
                if (mPauseButton.getVisibility() == View.VISIBLE) {
                    mPauseListener.onClick(mPauseButton);
                } else {
                    mPauseListener.onClick(mPlayButton);
                }
                return true;
            case SUB_STATE_FOCUS_FORWARD:
                mChoosenForwardListener.onClick(mForwardButton);
                return true;
            case SUB_STATE_FOCUS_EPISODE:
                processSelectEpisodes();
                return true;
            case SUB_STATE_FOCUS_INFO:
                showDialogInfo();
                return true;
            default:
                break;
            }
            return false;
        } else if (Utilities.isKeyUp(keyCode)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            mStateKey = STATE_FOCUS_PROGRESS_BAR;
            mProgress.setBackgroundResource(R.drawable.rect_border_progress_bar);
            updateStatusItemBottomBar(false);
            return true;
        } else if (Utilities.isKeyLeft(keyCode)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            updateStatusItemBottomBar(false);
            // Clamped rather than wrapped: Left on the info button stays there.
            mSubState--;
            if (mSubState < SUB_STATE_FOCUS_INFO)
                mSubState = SUB_STATE_FOCUS_INFO;
            updateStatusItemBottomBar(true);
            return true;
        } else if (Utilities.isKeyRight(keyCode)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            updateStatusItemBottomBar(false);
            mSubState++;
            // the episode button can only get focus when there is more than one episode
            int totalEp = WaitingActivity.mDetailMoviePlay.getTotalDetailEpisode();
            // With more than one episode Right stops at the episode button, slot 4; otherwise
            // Right from the forward button, slot 3, reaches 4 and is pulled back to 3.
            if (totalEp > 1) {
                if (mSubState > SUB_STATE_FOCUS_EPISODE)
                    mSubState = SUB_STATE_FOCUS_EPISODE;
            } else {
                if (mSubState >= SUB_STATE_FOCUS_EPISODE)
                    mSubState = SUB_STATE_FOCUS_FORWARD;
            }
            updateStatusItemBottomBar(true);
            return true;

        } else if (Utilities.isKeyDown(keyCode)) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, sDefaultTimeout);
            // Same as Up on the slider but backwards and clamped at 0: at 200,000 ms in a
            // 3,000,000 ms film the target 200,000 - 300,000 = -100,000 becomes 0.
            if (mProgress != null && mProgress instanceof SeekBar) {
                // offset to 10%
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        int progress = mVideoView.getCurrentPosition();
                        progress -= (mVideoView.getDuration() * 10 / 100);
                        if (progress < 0)
                            progress = 0;
                        mWaitingLoading.setVisibility(View.VISIBLE);
                        m_countDiffPosition = 0;
                        mVideoView.seekTo(progress);

                        TitleData titleData = mTitleDisplay.getTitleData();

                        if (titleData != null) {
                            mTitleDisplay.setCurrentKeyTitle(titleData.getNearKeyOnTime(mVideoView
                                    .getCurrentPosition()));
                        }
                    }
                });
            }
        }
        return false;
    }

    /**
     * Entry for key-downs that dispatchKeyEvent did not take for itself; the result tells
     * dispatchKeyEvent whether the key was consumed.
     */
    public boolean processKey(int keyCode, KeyEvent event) {
        switch (mStateKey) {
        case STATE_FOCUS_PROGRESS_BAR:
            return processKeyProgressBar(keyCode, event);
        case STATE_FOCUS_BOTTOM:
            return processKeyBottomBar(keyCode, event);
        default:
            break;
        }
        return false;
    }

    /**
     * Runs when the controller itself was inflated from XML, where the two-argument constructor
     * set mRoot to this, so the controls are wired on this view and its keys forwarded to the
     * video view. With mRoot null nothing happens here, and wiring waits for setAnchorView.
     */
    @Override
    public void onFinishInflate() {
        if (mRoot != null) {
            initControllerView(mRoot);
            mRoot.setOnKeyListener(mOnkeyListener);
        }
    }

    /**
     * Controllers built in code create their floating window at once.
     */
    public MediaController(Context context, boolean useFastForward) {
        super(context);
        mContext = context;
        initFloatingWindow();
    }

    /**
     * Must come before setMediaPlayer and setAnchorView, since both read mVideoView.
     */
    public void SetVideoView(VideoView video) {
        mVideoView = video;
    }

    /**
     * Used by XML inflation; no floating window is created on this path.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        mContext = context;
    }

    public MediaController(Context context) {
        super(context);
        mContext = context;
        initFloatingWindow();
    }

    /**
     * Creates the separate window that show() adds over the anchor: the decor of a fresh Dialog
     * window is reused with no callback, no title, a transparent background and this controller as
     * content, so only the controls are drawn. The volume stream and focus settings let hardware
     * volume keys adjust music volume and let this view receive keys through dispatchKeyEvent.
     */
    private void initFloatingWindow() {
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // A bare window (PolicyManager.makeNewWindow left the platform in API 23): only its decor is shown.
        mWindow = new Dialog(mContext).getWindow();
        // With no callback, the window does not hand its events to an activity or dialog callback.
        mWindow.setCallback(null);
        mWindow.setWindowManager(mWindowManager, null, null);
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mDecor = mWindow.getDecorView();
        mDecor.setOnTouchListener(mTouchListener);
        mWindow.setContentView(this);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Needs mVideoView already set, since the starting time is read from it; seeds both static
     * times with the current position and applies the saved volume.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
        initVolumeLevel();
        mInitCurTime = mVideoView.getCurrentPosition();
        mTotalTime = mInitCurTime;
    }

    public void setTitleDisplay(TitleDisplay titleDisplay) {
        mTitleDisplay = titleDisplay;
    }

    /**
     * Rebuilds the controls for a new anchor: old children are removed and a fresh layout is
     * inflated and wired. initControllerView reads mAnchor's width and calls mTitleDisplay, so
     * setTitleDisplay and SetVideoView must come first; an anchor not yet laid out has width 0 and
     * gets the small button sizes.
     */
    public void setAnchorView(View view) {
        mAnchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        removeAllViews();
        addView(makeControllerView(), frameParams);
    }

    protected View makeControllerView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflater.inflate(R.layout.media_controller, null);
        initControllerView(mRoot);
        return mRoot;
    }

    public void setCountDiffPosition(int value) {
        m_countDiffPosition = value;
    }

    /**
     * The poll can start only after initControllerView has created mHandlerWaiting; before that,
     * and after DestroyThread, this does nothing.
     */
    public void StartThread() {
        if (mHandlerWaiting != null && mUpdate != null)
            mHandlerWaiting.post(mUpdate);
    }

    public void StopThread() {
        if (mHandlerWaiting != null && mUpdate != null)
            mHandlerWaiting.removeCallbacks(mUpdate);
    }

    /**
     * Removes the poll for good: nulling the runnable and handler turns later StartThread and
     * StopThread calls into no-ops. recordMovie() is called whether or not the poll was running.
     */
    public void DestroyThread() {
        if (mHandlerWaiting != null && mUpdate != null) {
            mHandlerWaiting.removeCallbacks(mUpdate);
            mUpdate = null;
            mHandlerWaiting = null;
        }
        VideoActivity.mVideoActivity.recordMovie();

    }

    public ProgressBar getWaitingLoading() {
        return mWaitingLoading;
    }

    /**
     * Leaves the player screen: releases the video view, hides subtitles, calls ShowLoading,
     * finishes VideoActivity and hides the controls' root.
     */
    public void ShowFullAds() {
        mVideoView.release(true);
        mTitleDisplay.invisibleSubTitle();
        mVideoView.ShowLoading();
        VideoActivity.mVideoActivity.finish();
        if (mRoot != null) {
            mRoot.setVisibility(View.INVISIBLE);
        }
    }

    public void AdsGoogle(View v) {
    }

    /**
     * Back button path: stops the subtitle thread and tears down the poll as DestroyThread does,
     * calls recordMovie(), then leaves through ShowFullAds.
     */
    public void btnBack_OnClick(View v) {
        mTitleDisplay.ExitThread();
        if (mHandlerWaiting != null && mUpdate != null) {
            mHandlerWaiting.removeCallbacks(mUpdate);
            mUpdate = null;
            mHandlerWaiting = null;
        }
        VideoActivity.mVideoActivity.recordMovie();

        ShowFullAds();
    }

    /**
     * Wires the three-row text-size chooser: each row stores its index, 0, 1 or 2, in
     * Utilities.mCaseSizeSub, applies it to the title display, relabels the open settings dialog
     * and closes this one. dialogSetting must be the settings dialog that opened this chooser,
     * because the label is written there.
     */
    public void initValueDialogSettingSizeSub(View root, final Dialog dialog) {
        LinearLayout layoutItem1 = (LinearLayout) root.findViewById(R.id.layoutItem1);
        LinearLayout layoutItem2 = (LinearLayout) root.findViewById(R.id.layoutItem2);
        LinearLayout layoutItem3 = (LinearLayout) root.findViewById(R.id.layoutItem3);
        layoutItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mCaseSizeSub = 0;
                mTitleDisplay.setTextSizeElcom(Utilities.mCaseSizeSub);
                ((TextView) dialogSetting.findViewById(R.id.txtSizeSub)).setText("Lớn");
                dialog.dismiss();
            }
        });
        layoutItem2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mCaseSizeSub = 1;
                mTitleDisplay.setTextSizeElcom(Utilities.mCaseSizeSub);
                ((TextView) dialogSetting.findViewById(R.id.txtSizeSub)).setText("Trung bình");
                dialog.dismiss();
            }
        });
        layoutItem3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mCaseSizeSub = 2;
                mTitleDisplay.setTextSizeElcom(Utilities.mCaseSizeSub);
                ((TextView) dialogSetting.findViewById(R.id.txtSizeSub)).setText("Nhỏ");
                dialog.dismiss();
            }
        });
        TextView txtItem1 = (TextView) root.findViewById(R.id.txtItem1);
        TextView txtItem2 = (TextView) root.findViewById(R.id.txtItem2);
        TextView txtItem3 = (TextView) root.findViewById(R.id.txtItem3);
        // The stored choice is drawn orange, rgb(255, 102, 0); an out-of-range value is shown on
        // the middle row and saved as 1.
        switch (Utilities.mCaseSizeSub) {
        case 0:
            // big
            txtItem1.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 1:
            // normal
            txtItem2.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 2:
            // small
            txtItem3.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        default:
            txtItem2.setTextColor(Color.rgb(0xFF, 0x66, 0));
            Utilities.mCaseSizeSub = 1;
            break;
        }
    }

    /**
     * Same three-row pattern for subtitle position, stored in Utilities.mPosSub; unlike size and
     * colour, nothing is pushed to the title display here.
     */
    public void initValueDialogSettingPosSub(View root, final Dialog dialog) {
        LinearLayout layoutItem1 = (LinearLayout) root.findViewById(R.id.layoutItem1);
        LinearLayout layoutItem2 = (LinearLayout) root.findViewById(R.id.layoutItem2);
        LinearLayout layoutItem3 = (LinearLayout) root.findViewById(R.id.layoutItem3);
        layoutItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mPosSub = 0;
                ((TextView) dialogSetting.findViewById(R.id.txtPosSub)).setText("Phía trên");
                dialog.dismiss();
            }
        });
        layoutItem2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mPosSub = 1;
                ((TextView) dialogSetting.findViewById(R.id.txtPosSub)).setText("Ở giữa");
                dialog.dismiss();
            }
        });
        layoutItem3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mPosSub = 2;
                ((TextView) dialogSetting.findViewById(R.id.txtPosSub)).setText("Phía dưới");
                dialog.dismiss();
            }
        });
        TextView txtItem1 = (TextView) root.findViewById(R.id.txtItem1);
        TextView txtItem2 = (TextView) root.findViewById(R.id.txtItem2);
        TextView txtItem3 = (TextView) root.findViewById(R.id.txtItem3);
        switch (Utilities.mPosSub) {
        case 0:
            // top
            txtItem1.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 1:
            // middle
            txtItem2.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 2:
            // bottom
            txtItem3.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;

        // Unknown values highlight the third row and are saved as 2.
        default:
            txtItem3.setTextColor(Color.rgb(0xFF, 0x66, 0));
            Utilities.mPosSub = 2;
            break;
        }
    }

    /**
     * Same pattern for subtitle colour in Utilities.mColorSub, 0, 1 or 2, applied with setColorSub
     * on click.
     */
    public void initValueDialogSettingColorSub(View root, final Dialog dialog) {
        LinearLayout layoutItem1 = (LinearLayout) root.findViewById(R.id.layoutItem1);
        LinearLayout layoutItem2 = (LinearLayout) root.findViewById(R.id.layoutItem2);
        LinearLayout layoutItem3 = (LinearLayout) root.findViewById(R.id.layoutItem3);
        layoutItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mColorSub = 0;
                mTitleDisplay.setColorSub(Utilities.mColorSub);
                ((TextView) dialogSetting.findViewById(R.id.txtColorSub)).setText("Màu trắng");
                dialog.dismiss();
            }
        });
        layoutItem2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mColorSub = 1;
                mTitleDisplay.setColorSub(Utilities.mColorSub);
                ((TextView) dialogSetting.findViewById(R.id.txtColorSub)).setText("Màu đỏ");
                dialog.dismiss();
            }
        });
        layoutItem3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mColorSub = 2;
                mTitleDisplay.setColorSub(Utilities.mColorSub);
                ((TextView) dialogSetting.findViewById(R.id.txtColorSub)).setText("Màu xanh");
                dialog.dismiss();
            }
        });
        TextView txtItem1 = (TextView) root.findViewById(R.id.txtItem1);
        TextView txtItem2 = (TextView) root.findViewById(R.id.txtItem2);
        TextView txtItem3 = (TextView) root.findViewById(R.id.txtItem3);
        switch (Utilities.mColorSub) {
        case 0:
            txtItem1.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 1:
            txtItem2.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;
        case 2:
            txtItem3.setTextColor(Color.rgb(0xFF, 0x66, 0));
            break;

        default:
            // Unknown values highlight the first row and are saved as 0.
            txtItem1.setTextColor(Color.rgb(0xFF, 0x66, 0));
            Utilities.mColorSub = 0;
            break;
        }
    }

    /**
     * Two-row yes/no chooser for Utilities.mResume; as the value is boolean, there is no fallback
     * case.
     */
    public void initValueDialogSettingResumeFilm(View root, final Dialog dialog) {

        LinearLayout layoutItem1 = (LinearLayout) root.findViewById(R.id.layoutItem1);
        LinearLayout layoutItem2 = (LinearLayout) root.findViewById(R.id.layoutItem2);
        layoutItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mResume = true;
                ((TextView) dialogSetting.findViewById(R.id.txtResumeFilm)).setText("Có");
                dialog.dismiss();
            }
        });
        layoutItem2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mResume = false;
                ((TextView) dialogSetting.findViewById(R.id.txtResumeFilm)).setText("Không");
                dialog.dismiss();
            }
        });
        TextView txtItem1 = (TextView) root.findViewById(R.id.txtItem1);
        TextView txtItem2 = (TextView) root.findViewById(R.id.txtItem2);

        if (Utilities.mResume)
            txtItem1.setTextColor(Color.rgb(0xFF, 0x66, 0));
        else
            txtItem2.setTextColor(Color.rgb(0xFF, 0x66, 0));
    }

    /**
     * Fills the settings dialog with the current size, position, colour and resume labels,
     * resetting out-of-range statics to 1, 2 and 0, and wires each row to open its chooser. Each
     * chooser is non-cancelable and closes on Back key-up; the size, colour and resume choosers
     * raise isShowSubDialog when shown, and every chooser's dismiss listener lowers it.
     */
    public void initValueDialogSettingSub(View root, final Dialog dialog) {
        TextView txtSizeSub = (TextView) root.findViewById(R.id.txtSizeSub);
        TextView txtPosSub = (TextView) root.findViewById(R.id.txtPosSub);
        TextView txtColorSub = (TextView) root.findViewById(R.id.txtColorSub);
        TextView txtResumeFilm = (TextView) root.findViewById(R.id.txtResumeFilm);
        if (Utilities.mResume) {
            txtResumeFilm.setText("Có");
        } else {
            txtResumeFilm.setText("Không");
        }

        switch (Utilities.mCaseSizeSub) {
        case 0:
            // big
            txtSizeSub.setText("Lớn");
            break;
        case 1:
            // normal
            txtSizeSub.setText("Trung bình");
            break;
        case 2:
            // small
            txtSizeSub.setText("Nhỏ");
            break;
        default:
            txtSizeSub.setText("Trung bình");
            Utilities.mCaseSizeSub = 1;
            break;
        }

        switch (Utilities.mPosSub) {
        case 0:
            // top
            txtPosSub.setText("Phía trên");
            break;
        case 1:
            // middle
            txtPosSub.setText("Ở giữa");
            break;
        case 2:
            // bottom
            txtPosSub.setText("Phía dưới");
            break;
        default:
            txtPosSub.setText("Phía dưới");
            Utilities.mPosSub = 2;
            break;
        }

        switch (Utilities.mColorSub) {
        case 0:
            txtColorSub.setText("Màu trắng");
            break;
        case 1:
            // red
            txtColorSub.setText("Màu đỏ");
            break;
        case 2:
            // blue
            txtColorSub.setText("Màu xanh");
            break;
        default:
            txtColorSub.setText("Màu trắng");
            Utilities.mColorSub = 0;
            break;
        }

        LinearLayout layoutSizeSub = (LinearLayout) root.findViewById(R.id.layoutSizeSub);
        layoutSizeSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show dialog size
                Dialog smallDialog = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);
                View root = LayoutInflater.from(v.getContext()).inflate(R.layout.setting_size_sub, null);
                smallDialog.setCancelable(false);
                smallDialog.setContentView(root);
                initValueDialogSettingSizeSub(root, smallDialog);
                WindowManager.LayoutParams params = smallDialog.getWindow().getAttributes();
                // Shifts the chooser up by HeightPlayer pixels, half the main bar's height,
                // matching the settings dialog's offset.
                params.y -= HeightPlayer;
                smallDialog.getWindow().setAttributes(params);
                smallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        isShowSubDialog = false;
                    }
                });
                smallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returns false even after dismissing, so the key still passes through the
                        // dialog's default handling.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });

                isShowSubDialog = true;
                smallDialog.show();
            }
        });

        LinearLayout layoutPosSub = (LinearLayout) root.findViewById(R.id.layoutPosSub);
        layoutPosSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show dialog position
                Dialog smallDialog = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);

                View root = LayoutInflater.from(v.getContext()).inflate(R.layout.setting_pos_sub, null);
                smallDialog.setContentView(root);
                smallDialog.setCancelable(false);

                initValueDialogSettingPosSub(root, smallDialog);

                WindowManager.LayoutParams params = smallDialog.getWindow().getAttributes();
                params.y -= HeightPlayer;
                smallDialog.getWindow().setAttributes(params);
                smallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                        isShowSubDialog = false;
                    }
                });
                smallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });

                isShowSubDialog = false;
                smallDialog.show();
            }
        });

        LinearLayout layoutColorSub = (LinearLayout) root.findViewById(R.id.layoutColorSub);
        layoutColorSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show dialog color
                Dialog smallDialog = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);

                View root = LayoutInflater.from(v.getContext()).inflate(R.layout.setting_color_sub, null);
                smallDialog.setContentView(root);

                initValueDialogSettingColorSub(root, smallDialog);

                smallDialog.setCancelable(false);
                WindowManager.LayoutParams params = smallDialog.getWindow().getAttributes();
                params.y -= HeightPlayer;
                smallDialog.getWindow().setAttributes(params);
                smallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                        isShowSubDialog = false;
                    }
                });
                smallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });

                isShowSubDialog = true;
                smallDialog.show();
            }
        });

        LinearLayout layoutResumFilm = (LinearLayout) root.findViewById(R.id.layoutResumFilm);
        layoutResumFilm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show dialog resume
                Dialog smallDialog = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);
                View root = LayoutInflater.from(v.getContext()).inflate(R.layout.setting_resume, null);
                smallDialog.setContentView(root);
                initValueDialogSettingResumeFilm(root, smallDialog);
                smallDialog.setCancelable(false);
                WindowManager.LayoutParams params = smallDialog.getWindow().getAttributes();
                params.y -= HeightPlayer;
                smallDialog.getWindow().setAttributes(params);
                smallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        isShowSubDialog = false;
                    }
                });
                smallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
                isShowSubDialog = true;
                smallDialog.show();
            }
        });

        Button btnClose = (Button) root.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Resets size, colour and position to 1, 0 and 2, the same values the switches above use
        // as fallbacks, and applies size and colour to the title display before closing.
        Button btnDefault = (Button) root.findViewById(R.id.btnDefault);
        btnDefault.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.mCaseSizeSub = 1;
                Utilities.mColorSub = 0;
                Utilities.mPosSub = 2;

                mTitleDisplay.setColorSub(Utilities.mColorSub);
                mTitleDisplay.setTextSizeElcom(Utilities.mCaseSizeSub);

                dialog.dismiss();
            }
        });

    }

    /**
     * The open settings dialog; the choosers write their new labels into it, so it must be set
     * before any chooser row is clicked.
     */
    Dialog dialogSetting;
    /**
     * Opens the subtitle settings dialog. It is not cancelable, so Back is handled by hand: only
     * on key-up, and only while isShowSubDialog is false.
     */
    View.OnClickListener mOnClickSettingSubListenner = new View.OnClickListener() {
        public void onClick(final View v) {
            // show dialog setting sub

            dialogSetting = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);
            View root = LayoutInflater.from(v.getContext()).inflate(R.layout.setting_sub, null);
            dialogSetting.setCancelable(false);
            dialogSetting.setContentView(root);
            isShowSubDialog = false;
            initValueDialogSettingSub(root, dialogSetting);
            WindowManager.LayoutParams params = dialogSetting.getWindow().getAttributes();
            params.y -= HeightPlayer;
            dialogSetting.getWindow().setAttributes(params);
            dialogSetting.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isShowSubDialog) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            dialogSetting.show();

        }
    };
    /**
     * Raised while a chooser or the info dialog is open; gates Back in the settings dialog's key
     * listener.
     */
    boolean isShowSubDialog = false;

    /**
     * Half the intrinsic height of the main bar drawable, set in initControllerView and used to
     * lift dialogs above the bar: a 120 px drawable gives 60.
     */
    int HeightPlayer = 0;
    /**
     * Handler that runs mUpdate; created in initControllerView and nulled by DestroyThread or the
     * back button, so posting to it only works between those.
     */
    public Handler mHandlerWaiting;

    /**
     * Wires a freshly inflated layout, in an order that matters: HeightPlayer and the stall poll
     * first, then the slider, then mTitleDisplay.initRoot, which needs setTitleDisplay to have
     * run. The content state then picks movie mode, with subtitle toggle, info button and subtitle
     * list, or TV mode, which removes play and pause, slider, times and info and stops the poll.
     * Last, buttons are sized for the anchor width and show() is posted.
     */
    private void initControllerView(View v) {
        // Shifting right by one halves the height: 120 becomes 60.
        HeightPlayer = (getResources().getDrawable(R.drawable.main_bar).getIntrinsicHeight()) >> 1;
        mWaitingLoading = (ProgressBar) v.findViewById(R.id.waitingLoading);
        mWaitingLoading.setVisibility(View.VISIBLE);
        mPauseButton = (ImageButton) v.findViewById(R.id.pause);
        mPlayButton = (ImageButton) v.findViewById(R.id.play);
        ImageButton imgButton = (ImageButton) v.findViewById(R.id.backToBrowsing);

        mTxtTotalTime = (TextView) mRoot.findViewById(R.id.textViewTotalTime);
        Utilities.setFontForTextView(mContext, mTxtTotalTime);

        mlayoutBoxTime = (LinearLayout) v.findViewById(R.id.llayoutBoxTime);
        mCurrentThumb = (TextView) v.findViewById(R.id.textViewCurThumb);
        Utilities.setFontForTextView(mContext, mCurrentThumb);

        ImageButton imgSettingSub = (ImageButton) mRoot.findViewById(R.id.imgButtonSetting);
        imgSettingSub.setOnClickListener(mOnClickSettingSubListenner);

        if (imgButton != null) {
            imgButton.requestFocus();
            imgButton.setOnClickListener(mBackClickListenner);
        }

        // Starts the stall poll as soon as the controls exist.
        mHandlerWaiting = new Handler();
        mHandlerWaiting.post(mUpdate);

        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }

        if (mPlayButton != null) {
            mPlayButton.requestFocus();
            mPlayButton.setOnClickListener(mPauseListener);
        }
        try {
            // The cast sits inside the try, so a progress view that is not a SeekBar leaves
            // mProgress unchanged instead of failing.
            mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
            if (mProgress != null) {
                if (mProgress instanceof SeekBar) {
                    SeekBar seeker = (SeekBar) mProgress;
                    seeker.setOnSeekBarChangeListener(mSeekListener);
                }
                // A max of 1000 lets setProgress express the position in thousandths: 90,000 ms of
                // 3,600,000 ms is 25.
                mProgress.setMax(1000);
            }
        } catch (Exception e) {
        }

        mTitleDisplay.initRoot(mRoot);
        mTitleDisplay.setTextSizeElcom(Utilities.mCaseSizeSub);
        mTitleDisplay.setColorSub(Utilities.mColorSub);

        mlistTitleButton = (LinearLayout) v.findViewById(R.id.listTitleButton);
        mlistEpButton = (LinearLayout) v.findViewById(R.id.listEpButton);
        mSubtitleButton = (Button) v.findViewById(R.id.subtitle);
        mSubtitleButton.setOnClickListener(mShowListSubtitleListener);

        mEpisodeButton = (Button) v.findViewById(R.id.moreEpisodes);
        mEpisodeButton.setOnClickListener(mShowListEpisodeListener);

        mBackwardButton = (ImageButton) v.findViewById(R.id.backward);
        mBackwardButton.setOnClickListener(mChoosenBackwardListener);

        mForwardButton = (ImageButton) v.findViewById(R.id.forward);
        mForwardButton.setOnClickListener(mChoosenForwardListener);
        if (WaitingActivity.mStateContent == WaitingActivity.STATE_MOVIES) {
            mCurrentTime = (TextView) mRoot.findViewById(R.id.textViewCurTime);
            Utilities.setFontForTextView(mContext, mCurrentTime);

            btnOnSub = (Button) mRoot.findViewById(R.id.btnOnSub);
            btnOffSub = (Button) mRoot.findViewById(R.id.btnOffSub);
            updateSub(Utilities.mOnSub);

            // A blank label means this button is inactive, so clicking it turns subtitles on;
            // clicking the labelled, active one turns them off.
            btnOnSub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (btnOnSub.getText().length() == 0) {
                        Utilities.mOnSub = true;
                    } else {
                        Utilities.mOnSub = false;
                    }
                    updateSub(Utilities.mOnSub);
                }
            });

            // Same toggle from the off side: blank turns subtitles off, labelled turns them on.
            btnOffSub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (btnOffSub.getText().length() == 0) {
                        Utilities.mOnSub = false;
                    } else {
                        Utilities.mOnSub = true;
                    }
                    updateSub(Utilities.mOnSub);
                }
            });

            mBtnInfo = (ImageButton) (mRoot.findViewById(R.id.info));
            mBtnInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialogInfo();
                }
            });

            addListSubTitle();
        } else {
            // TV mode nulls mPauseButton and mPlayButton after hiding them, so later code reaches
            // them only behind null checks, as in updatePausePlay, show and doPauseResume.
            if (WaitingActivity.mStateContent == WaitingActivity.STATE_TV) {
                hideListSubTitle();
                ImageView imgViewPg = (ImageView) mRoot.findViewById(R.id.bgProgress);
                imgViewPg.setVisibility(View.GONE);
                mSubtitleButton.setVisibility(View.GONE);
                addListTVChannel();
                mPauseButton.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.GONE);
                mPauseButton = null;
                mPlayButton = null;
                mProgress.setVisibility(View.GONE);
                mTxtTotalTime.setVisibility(View.GONE);

                TextView txtView = (TextView) mRoot.findViewById(R.id.textViewCurTime);
                Utilities.setFontForTextView(mContext, txtView);
                txtView.setVisibility(View.GONE);

                LinearLayout layoutSubtitle = (LinearLayout) (mRoot.findViewById(R.id.layoutSubtitle));
                layoutSubtitle.setVisibility(View.GONE);
                mBtnInfo = (ImageButton) (mRoot.findViewById(R.id.info));
                mBtnInfo.setVisibility(View.GONE);

                StopThread();
                mWaitingLoading.setVisibility(View.GONE);
            }
        }
        isShowProgessBarVolume = false;
        isShowProgressBarBrightness = false;
        // Hidden with fewer than two entries, since the last entry stands for no subtitle and
        // addListSubTitle makes no button for it, so one entry leaves nothing to pick.
        if (mTitleDisplay.getListTitleData() == null || mTitleDisplay.getListTitleData().size() < 2)
            mSubtitleButton.setVisibility(View.GONE);

        // Anchors narrower than 768 px get buttons at two-thirds size; wider ones wrap their
        // content.
        if (mAnchor.getWidth() < 768)
            scaleDrawables(true);
        else
            scaleDrawables(false);

        setGUIMediaController();
        // Auto next Episode.
        m_ChkAutoNextEpisode = (CheckBox) mRoot.findViewById(R.id.chkBoxAutoNextEpisode);

        // -1 marks that no starting time has been taken since the controls were built.
        mInitCurTime = -1;
        Handler h = new Handler();
        // show() runs 60 ms later rather than during wiring, and measures the anchor when it runs.
        h.postDelayed(new Runnable() {
            public void run() {
                show();
            }
        }, 60);
    }

    /**
     * Returns true unconditionally; the checkbox found in initControllerView is not read here.
     */
    public boolean isAutoNextEpisode() {
        return true;
    }

    private void InvisibleWithTVChannel() {
        mProgress.setVisibility(View.INVISIBLE);
        ImageView bgProgress = (ImageView) mRoot.findViewById(R.id.bgProgress);
        bgProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a new info dialog on each call: phones get the phone layout sized to the screen, then
     * the fields are filled and the dialog is lifted above the bar. Its Ok button and any
     * dismissal set mDialogInfo back to null.
     */
    public void showDialogInfo() {
        mDialogInfo = new Dialog(VideoActivity.mVideoActivity, R.style.CustomDialog);

        View root;
        int padding = 50;
        if (Utilities.detectIsPhone(VideoActivity.mVideoActivity)) {
            root = LayoutInflater.from(VideoActivity.mVideoActivity).inflate(R.layout.dialog_info_phone, null);
        } else {
            root = LayoutInflater.from(VideoActivity.mVideoActivity).inflate(R.layout.dialog_info, null);
        }
        mDialogInfo.setCancelable(true);
        mDialogInfo.setContentView(root);

        if (Utilities.detectIsPhone(VideoActivity.mVideoActivity)) {
            LinearLayout layoutInfoFilm = (LinearLayout) root.findViewById(R.id.layoutInfoFilm);
            FrameLayout.LayoutParams pp = (FrameLayout.LayoutParams) layoutInfoFilm.getLayoutParams();

            // The panel is the screen height minus HeightPlayer and 50 px tall, and 1.5 times that
            // wide: a 720 px screen with HeightPlayer 60 gives 610 by 915.
            pp.height = VideoActivity.mVideoActivity.getWindowManager().getDefaultDisplay().getHeight()
                    - HeightPlayer - padding;
            pp.width = pp.height * 3 / 2;
            layoutInfoFilm.setLayoutParams(pp);
        }

        initValueDialogInfo();

        WindowManager.LayoutParams params = mDialogInfo.getWindow().getAttributes();
        // Moves the dialog up by HeightPlayer plus a 25 px gap.
        params.y = params.y - HeightPlayer - 25; // set gap on dialog

        mDialogInfo.getWindow().setAttributes(params);

        mDialogInfo.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                mDialogInfo = null;
            }
        });

        Button btn = (Button) mDialogInfo.findViewById(R.id.btnOk);
        btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                mDialogInfo.dismiss();
                mDialogInfo = null;
            }
        });

        // Raising isShowSubDialog keeps the settings dialog's Back handler idle while the info
        // dialog is open.
        isShowSubDialog = true;
        mDialogInfo.show();
    }

    /**
     * Preview position of the slider thumb in milliseconds, moved by Left and Right and drawn by
     * runnalbeThumbSeek; show() and the end of a drag set it to a real position.
     */
    private int posThumbSeek = 0;
    Handler handler = new Handler();
    /**
     * Shows the preview time and centres the time box over the matching point of the slider: the
     * position becomes thousandths, then pixels, so 600,000 of 3,000,000 ms is 200, which on an
     * 800 px bar is 160 px from its left edge, minus half the box width. With no known duration
     * the box is centred on the bar's left edge.
     */
    Runnable runnalbeThumbSeek = new Runnable() {
        public void run() {
            mCurrentThumb.setText(TitleDisplay.parseTime(posThumbSeek));
            int[] location = new int[2];
            mProgress.getLocationOnScreen(location);
            if (mlayoutBoxTime != null) {

                int duration = mVideoView.getDuration();
                if (duration > 0) {
                    // The long keeps 1000 * posThumbSeek from overflowing int, which would happen
                    // past about 2,147,483 ms.
                    long pos = 1000L * posThumbSeek / duration;
                    float x = pos * mProgress.getWidth() / mProgress.getMax() + location[0];
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mlayoutBoxTime.getLayoutParams();
                    params.leftMargin = (int) (x - (mlayoutBoxTime.getWidth() >> 1));
                    mlayoutBoxTime.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mlayoutBoxTime.getLayoutParams();
                    params.leftMargin = location[0] - (mlayoutBoxTime.getWidth() >> 1);
                    mlayoutBoxTime.setLayoutParams(params);
                }

            }
        }
    };

    /**
     * Runs the placement 60 ms later; several quick calls queue several runs, and each reads
     * posThumbSeek when it runs, so all of them show the latest value.
     */
    public void updateThumbInSeekbar(int position) {
        posThumbSeek = position;
        handler.postDelayed(runnalbeThumbSeek, 60);
    }

    /**
     * Turns the stored volume level into the player's 0 to 1 gain: level 10 of 15 gives about
     * 0.667 for both channels.
     */
    private void initVolumeLevel() {
        float volume = Utilities.mVolume;
        float maxVolume = Utilities.mMaxVolume;
        mPlayer.setVolume(volume / maxVolume, volume / maxVolume);
    }

    /**
     * Show the controller on screen. It will go away automatically after 3
     * seconds of inactivity.
     */
    public void show() {
        show(sDefaultTimeout);
    }

    private void disableUnsupportedButtons() {
        try {
            if (mPlayer != null && (!mPlayer.canPause())
                    && (mPauseButton != null)) {
                mPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // We were given an old version of the interface, that doesn't have
            // the canPause/canSeekXYZ methods. This is OK, it just means we
            // assume the media can be paused and seeked, and so we don't
            // disable
            // the buttons.
        }
    }

    /**
     * Show the controller on screen. It will go away automatically after
     * 'timeout' milliseconds of inactivity.
     *
     * @param timeout
     *            The timeout in milliseconds. Use 0 to show the controller
     *            until hide() is called.
     */
    public void show(int timeout) {
        // A portrait anchor, taller than wide, returns at once. Otherwise the window is added if
        // not already showing, and in both cases the play/pause icon, the slider refresh and the
        // fade timer are updated below.
        if (!mShowing && mAnchor != null) {
            // portrait mode: don't show
            if (mAnchor.getWidth() < mAnchor.getHeight()) {
                return;
            }

            // Each new show starts the preview thumb at the real position, dropping any earlier
            // preview.
            posThumbSeek = mVideoView.getCurrentPosition();
            updateThumbInSeekbar(posThumbSeek);
            setProgress();
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            disableUnsupportedButtons();
            int[] anchorpos = new int[2];
            mAnchor.getLocationOnScreen(anchorpos);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.gravity = Gravity.TOP | Gravity.LEFT;
            p.width = mAnchor.getWidth();
            p.height = mAnchor.getHeight();

            // Width and height equal the anchor's, so these reduce to the anchor's own screen
            // position and the window covers it exactly.
            p.x = anchorpos[0] + mAnchor.getWidth() - p.width;
            p.y = anchorpos[1] + mAnchor.getHeight() - p.height;
            p.format = PixelFormat.TRANSLUCENT;
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            p.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            p.token = null;
            p.windowAnimations = 0;
            try {
                // An error while adding the window leaves the controller hidden, so the next show()
                // tries again.
                mWindowManager.addView(mDecor, p);
                mShowing = true;
            } catch (Exception e) {
            }
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        Message msg = mHandler.obtainMessage(FADE_OUT);
        // A timeout of 0 schedules no fade and leaves any earlier FADE_OUT in the queue, so the
        // controls stay until hide() or that earlier message.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Applies the same size rule to each of the seven buttons that is non-null; in TV mode the
     * nulled pause and play buttons are skipped.
     */
    private void scaleDrawables(boolean small) {
        if (mPauseButton != null) {
            scaleImageButtonDrawables(mPauseButton, small);
        }
        if (mPlayButton != null) {
            scaleImageButtonDrawables(mPlayButton, small);
        }
        if (mBackwardButton != null) {
            scaleImageButtonDrawables(mBackwardButton, small);
        }
        if (mForwardButton != null) {
            scaleImageButtonDrawables(mForwardButton, small);
        }
        if (mBtnInfo != null) {
            scaleImageButtonDrawables(mBtnInfo, small);
        }
        if (mEpisodeButton != null) {
            scaleImageButtonDrawables(mEpisodeButton, small);
        }
        if (mSubtitleButton != null) {
            scaleImageButtonDrawables(mSubtitleButton, small);
        }

    }

    /**
     * Small mode sets the minimum size to two-thirds of the layout size, 90 px becoming 60; large
     * mode switches the layout to WRAP_CONTENT.
     */
    private void scaleImageButtonDrawables(Button btn, boolean small) {
        ViewGroup.LayoutParams lp = btn.getLayoutParams();
        if (small) {
            btn.setMinimumWidth(lp.width * 2 / 3);
            btn.setMinimumHeight(lp.height * 2 / 3);
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        btn.setLayoutParams(lp);
    }

    private void scaleImageButtonDrawables(ImageButton imgButton, boolean small) {
        ViewGroup.LayoutParams lp = imgButton.getLayoutParams();
        if (small) {
            imgButton.setMinimumWidth(lp.width * 2 / 3);
            imgButton.setMinimumHeight(lp.height * 2 / 3);
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        imgButton.setLayoutParams(lp);
    }

    private void scaleVerticalBar(VerticalProgressBar view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = view.getProgressDrawable().getIntrinsicHeight();
        view.setLayoutParams(lp);
    }

    private void scaleDrawable(ImageView view, boolean small) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (small) {
            if (view.getDrawable() == null) {
                return;
            }
            lp.width = view.getDrawable().getMinimumWidth() * 2 / 3;
            lp.height = view.getDrawable().getMinimumHeight() * 2 / 3;
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(lp);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Remove the controller from the screen.
     */
    public void hide() {
        // Without an anchor there is no window to remove. Otherwise the refresh loop is stopped
        // and the decor removed; a decor that is already detached raises IllegalArgumentException,
        // which is logged and still counts as hidden.
        if (mAnchor == null) {
            return;
        }

        if (mShowing) {
            try {
                mHandler.removeMessages(SHOW_PROGRESS);
                mWindowManager.removeView(mDecor);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            mShowing = false;
        }

        // Both panel flags are reset whenever an anchor is set, shown or not.
        isShowProgessBarVolume = false;
        isShowProgressBarBrightness = false;
    }

    // note: not show time
    public void setProgressSeekPrepared() {
        // Shows where a pending seek will land: 1000 * target / mDurationSuspend, so 450,000 of
        // 1,800,000 ms is 250, and both values must be positive. The buffer percentage times 10
        // fits the same 0 to 1000 scale.
        if (mProgress == null)
            return;
        if (mVideoView.getSeekWhenPrepared() > 0 && mVideoView.mDurationSuspend > 0) {
            long pos = 1000L * mVideoView.getSeekWhenPrepared() / mVideoView.mDurationSuspend;
            mProgress.setProgress((int) pos);
        }

        if (mPlayer != null) {
            int percent = mPlayer.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }
    }

    /**
     * Update the progress slider, buffer percentage and total time. Returns
     * the current position.
     */
    public int setProgress() {
        // Returns 0 and leaves the slider alone while dragging, so a refresh does not pull the
        // thumb from under the finger.
        if (mPlayer == null || mDragging) {
            return 0;
        }

        int duration = mVideoView.getDuration();
        int position = 0;
        if (duration > 0) {
            position = mVideoView.getCurrentPosition();
        }
        // case is live tv
        if (WaitingActivity.mStateContent == WaitingActivity.STATE_TV && duration <= 0) {
            // Live TV with no reported duration gets a fixed 36,000,000 ms scale.
            duration = 36000000;
        }
        // A position past the duration raises the duration to match, so the ratio below stays at
        // most 1000.
        if (duration < position) {
            duration = position;
        }

        mTotalTime = duration;
        // A pending seek target replaces the reported position, so the thumb stays where the user
        // sent it until the seek lands.
        if (mVideoView.getSeekWhenPrepared() > 0) {
            position = mVideoView.getSeekWhenPrepared();
        }

        if (mProgress != null) {
            if (duration > 0) {
                // Thousandths of the duration, computed in long to avoid int overflow: 90,000 of
                // 3,600,000 ms gives 25.
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }

            // A buffer percentage of 0 to 100 times 10 matches the 0 to 1000 scale: 40 becomes
            // 400.
            int percent = mPlayer.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }

        if (mTxtTotalTime != null)
            mTxtTotalTime.setText(TitleDisplay.parseTime(mTotalTime));
        // The returned position sets the delay of the next SHOW_PROGRESS in mHandler.
        return position;
    }

    /**
     * A touch that the gesture detector reports as consumed, such as a double tap, does not show
     * the controls; any other touch does. Returning true keeps the rest of the gesture coming to
     * this view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {

        } else {
            show();
        }
        return true;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Routing order: episode keys on key-up; rewind and fast-forward on key-down; play/pause
        // toggling on the first key-down; stop pauses; volume goes to the default dispatch; the
        // first Back or Menu key-down hides the controls and continues; remaining key-downs go to
        // processKey by focus state.
        int keyCode = event.getKeyCode();
        // Next and channel-up, previous and channel-down act on release, so a held key fires once;
        // their key-downs fall through to the checks below.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                if (mVideoView != null) {
                    mVideoView.playNextEpisode();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                if (mVideoView != null) {
                    mVideoView.playPreviousEpisode();
                }
                return true;
            }
        }
        // Rewind and fast forward map to previous and next episode, not to seeking, and they fire
        // on key down; the key up is only consumed.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                mChoosenBackwardListener.onClick(mBackwardButton);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                mChoosenForwardListener.onClick(mForwardButton);
            return true;
        } else if ((event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
                    || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE))) {
            // Only the first key-down, repeat count 0, toggles, so holding the key does not flip
            // playback repeatedly.
            doPauseResume();
            show();
            if (mPauseButton != null)
                mPauseButton.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop pauses only while playing; the key is consumed either way.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys skip processKey and go to the default dispatch, where the window's
            // STREAM_MUSIC setting applies.
            return super.dispatchKeyEvent(event);
        } else if ((event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            // After hiding, the Back or Menu key-down still continues to processKey below.
            hide();
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return processKey(keyCode, event);
        } else {
            // Releasing Back or Menu is passed on without showing the controls again; any other
            // release shows them.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                return super.dispatchKeyEvent(event);
            }
            show();
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isFullScreen = false;

    private void onFullScreen() {
        mPlayer.setFullscreen(!isFullScreen);
        isFullScreen = !isFullScreen;
    }

    /**
     * Track event when choosen a tv channel from list
     */
    private void ProccessSelectChannelTV(View v) {
        // Channel buttons carry the channel id, so picking the playing channel does nothing.
        // Otherwise playback is released, the highlight moves to the chosen button, the channel is
        // stored and VideoActivity is replaced by a fresh WaitingActivity.
        if (v.getId() == WaitingActivity.m_ChannelPlay.GetCurrentChannelTV())
            return;

        mVideoView.release(true);
        if (mCurBtnEpisode != null)
            mCurBtnEpisode.setTextColor(Color.WHITE);
        // findViewById on the clicked view with its own id returns that view.
        mCurBtnEpisode = (Button) v.findViewById(v.getId());
        mCurBtnEpisode.setTextColor(Color.rgb(0xFF, 0x66, 0));

        WaitingActivity.m_ChannelPlay.SetCurrentChannelTV(v.getId());
        mHandlerWaiting.removeCallbacks(this.mUpdate);
        VideoActivity.mVideoActivity.finish();
        Intent myIntent = new Intent(v.getContext(), WaitingActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VideoActivity.mVideoActivity.startActivity(myIntent);

        hideListEpisode();
    }

    /**
     * Track event when choosen a episode from list
     */
    private void ProccessSelectEpisode(View v) {
        // Episode button ids are 1-based, set in addListEpisode, and compared directly with
        // GetCurrentEpisode().
        if (v.getId() == WaitingActivity.mDetailMoviePlay.GetCurrentEpisode())
            return;
        // stop player
        mVideoView.release(true);
        mWaitingLoading.setVisibility(View.VISIBLE);
        if (mCurBtnEpisode != null)
            mCurBtnEpisode.setTextColor(Color.WHITE);
        mCurBtnEpisode = (Button) v.findViewById(v.getId());
        mCurBtnEpisode.setTextColor(Color.rgb(0xFF, 0x66, 0));

        // The new episode is written to the shared movie detail before VideoActivity finishes and
        // WaitingActivity is started, and the stall poll and subtitle thread are stopped first.
        VideoActivity.mVideoActivity.recordMovie();
        mEpsodeFilm = v.getId(); // get value when change episode
        WaitingActivity.mIsContinue = false;
        WaitingActivity.mDetailMoviePlay.SetCurrentEpisode(mEpsodeFilm);

        mTitleDisplay.ExitThread();
        mHandlerWaiting.removeCallbacks(this.mUpdate);
        VideoActivity.mVideoActivity.finish();
        Intent myIntent = new Intent(v.getContext(), WaitingActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VideoActivity.mVideoActivity.startActivity(myIntent);

        hideListEpisode();
    }

    public void setProgressVolume(int volume) {
    }

    /**
     * Pause shows when the view is playing or its target or current state is STATE_PLAYING, so a
     * start still in progress already shows pause; otherwise play shows. Nothing happens before
     * the layout is built or in TV mode, where the buttons are null.
     */
    public void updatePausePlay() {
        if (mRoot == null || mPauseButton == null || mPlayButton == null || mVideoView == null)
            return;

        if (mVideoView.isPlaying() || mVideoView.getTargetState() == VideoView.STATE_PLAYING || mVideoView.getCurrentState() == VideoView.STATE_PLAYING) {
            mPauseButton.setVisibility(View.VISIBLE);
            mPlayButton.setVisibility(View.GONE);
        } else {
            mPauseButton.setVisibility(View.GONE);
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips playback and the subtitle thread together, swaps the buttons at once, then lets
     * updatePausePlay settle them from the view's states.
     */
    private void doPauseResume() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                if (mPauseButton != null && mPlayButton != null) {
                    mPauseButton.setVisibility(View.GONE);
                    mPlayButton.setVisibility(View.VISIBLE);
                }
                if (mTitleDisplay != null)
                    mTitleDisplay.StopThread();
            } else {
                mVideoView.start();
                if (mPauseButton != null && mPlayButton != null) {
                    mPauseButton.setVisibility(View.VISIBLE);
                    mPlayButton.setVisibility(View.GONE);
                }
                if (mTitleDisplay != null)
                    mTitleDisplay.StartThread();
            }
            updatePausePlay();
        }

    }

    /**
     * Enables or disables the pause button and slider along with the view, then reapplies
     * disableUnsupportedButtons, so a player that cannot pause keeps its button disabled even when
     * enabling.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    public void InvisibleButton(View v) {
        if (v != null)
            v.setVisibility(View.INVISIBLE);
    }

    public void VisibleButton(View v) {
        if (v != null)
            v.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the subtitle panel and resets the subtitle button artwork; needs mRoot and
     * mSubtitleButton set.
     */
    public void hideListSubTitle() {
        LinearLayout listSubtitle = (LinearLayout) (mRoot.findViewById(R.id.layoutSubtitle));
        ScrollView view = (ScrollView) mRoot.findViewById(R.id.scrollView);
        isShowListSubtitle = false;
        listSubtitle.setVisibility(View.GONE);
        mSubtitleButton.setBackgroundResource(R.drawable.btn_cc_normal);
    }

    /**
     * Opens only when the movie has at least one subtitle entry, closes the info panel, and
     * scrolls to the highlighted language.
     */
    public void showListSubTitle() {
        if (WaitingActivity.mDetailMoviePlay.GetListTitleData().size() > 0) {
            LinearLayout listSubtitle = (LinearLayout) (mRoot.findViewById(R.id.layoutSubtitle));
            listSubtitle.setVisibility(View.VISIBLE);
            hideInfoFilm();

            mlistTitleButton.setVisibility(View.VISIBLE);

            ScrollView scroll = (ScrollView) mRoot.findViewById(R.id.scrollView);
            scroll.setVisibility(View.VISIBLE);
            isShowListSubtitle = true;
            if (mCurBtnSub != null)
                scroll.scrollTo(mCurBtnSub.getLeft(), mCurBtnSub.getTop());
            mSubtitleButton.setBackgroundResource(R.drawable.btn_cc_onpress);
        }
    }

    /**
     * Runs the toggle on the UI thread and shows the controls again, which restarts the fade
     * timer.
     */
    private OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    doPauseResume();
                    show();
                }
            });
        }
    };

    public void hideListEpisode() {
        mRoot.findViewById(R.id.listEpisode).setVisibility(View.GONE);
        isShowListEpisode = false;
        mEpisodeButton.setBackgroundResource(R.drawable.btn_more_episodes_normal);
    }

    /**
     * Shows the side list only when its source has entries, episodes for movies and channels for
     * TV; an empty source hides it and returns early. Scrolling to the highlighted entry runs 80
     * ms after the list is made visible.
     */
    public void showListEpisode() {
        LinearLayout listEpisode = (LinearLayout) (mRoot.findViewById(R.id.listEpisode));
        hideInfoFilm();
        switch (WaitingActivity.mStateContent) {
        case WaitingActivity.STATE_MOVIES:
            if (WaitingActivity.mDetailMoviePlay.GetTotalEpisode() > 0) {
                listEpisode.setVisibility(View.VISIBLE);

                Button btnTitle = (Button) mRoot.findViewById(R.id.btnTitleEp);
                btnTitle.setVisibility(View.VISIBLE);
            } else {
                listEpisode.setVisibility(View.GONE);
                return;
            }
            break;
        case WaitingActivity.STATE_TV:
            if (WaitingActivity.m_lstChannel.size() > 0) {
                Button btnTitle = (Button) mRoot.findViewById(R.id.btnTitleEp);
                listEpisode.setVisibility(View.VISIBLE);
                btnTitle.setVisibility(View.VISIBLE);
            } else {
                listEpisode.setVisibility(View.GONE);
                return;
            }
            break;
        default:
            break;
        }
        mlistEpButton.setVisibility(View.VISIBLE);

        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                ScrollView scroll = (ScrollView) mRoot.findViewById(R.id.scrollViewEpisode);
                if (mCurBtnEpisode != null)
                    scroll.scrollTo(mCurBtnEpisode.getLeft(), mCurBtnEpisode.getTop());
            }
        }, 80);

        isShowListEpisode = true;
        mEpisodeButton.setBackgroundResource(R.drawable.btn_more_episodes_onpress);
    }

    /**
     * Sets the title line and the episode and subtitle buttons from the shared movie or channel: a
     * movie with more than one episode gets current and total appended, e.g. 3/10; with one or
     * none the episodes button is invisible, and the subtitle button is removed when there is at
     * most one entry.
     */
    public void setGUIMediaController() {
        switch (WaitingActivity.mStateContent) {
        case WaitingActivity.STATE_MOVIES:
            if (WaitingActivity.mDetailMoviePlay != null) {
                TextView txtView = (TextView) mRoot.findViewById(R.id.titleFilm);
                Utilities.setFontForTextView(mContext, txtView);
                String shortName = WaitingActivity.mDetailMoviePlay.GetMovieName();

                if (WaitingActivity.mDetailMoviePlay.GetTotalEpisode() > 1) {
                    txtView.setText(shortName + " - Tập " + WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() + "/"
                            + WaitingActivity.mDetailMoviePlay.GetTotalEpisode());
                } else {
                    txtView.setText(shortName);
                }
                // set on episodes
                Button btn = (Button) mRoot.findViewById(R.id.moreEpisodes);
                if (WaitingActivity.mDetailMoviePlay.GetTotalEpisode() <= 1) {
                    btn.setVisibility(View.INVISIBLE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
                // set list sub
                Button btnSubtitle = (Button) mRoot.findViewById(R.id.subtitle);
                if (WaitingActivity.mDetailMoviePlay.GetListTitleData() == null
                        || WaitingActivity.mDetailMoviePlay.GetListTitleData().size() <= 1) {
                    btnSubtitle.setVisibility(View.GONE);
                }
            }
            break;
        case WaitingActivity.STATE_TV:

            if (WaitingActivity.m_ChannelPlay != null) {
                TextView txtView = (TextView) mRoot.findViewById(R.id.titleFilm);
                Utilities.setFontForTextView(mContext, txtView);
                String shortName = WaitingActivity.m_ChannelPlay.GetName();
                txtView.setText(shortName);

                Button button = (Button) mRoot.findViewById(R.id.moreEpisodes);
            }
            break;
        default:
            break;
        }

    }

    /**
     * The subtitle button toggles the subtitle panel in movie mode and does nothing on TV; opening
     * it closes the episode list first when subtitles exist.
     */
    private View.OnClickListener mShowListSubtitleListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (WaitingActivity.mStateContent) {
            case WaitingActivity.STATE_MOVIES:
                isShowProgessBarVolume = false;
                isShowProgressBarBrightness = false;
                if (isShowListSubtitle) {
                    hideListSubTitle();
                } else {
                    if (WaitingActivity.mDetailMoviePlay.GetListTitleData().size() > 0) {
                        hideListEpisode();
                    }
                    showListSubTitle();
                }
                break;
            case WaitingActivity.STATE_TV:
                break;
            default:
                break;
            }
        }
    };

    /**
     * The episodes button opens the dialog picker, not the side list.
     */
    private View.OnClickListener mShowListEpisodeListener = new View.OnClickListener() {
        public void onClick(View v) {
            isShowProgessBarVolume = false;
            isShowProgressBarBrightness = false;
            processSelectEpisodes();
        }
    };
    boolean isShowProgessBarVolume = false;
    boolean isShowProgressBarBrightness = false;
    boolean isShowListEpisode = false;


    /**
     * Rebuilds the side list as one transparent button per channel, with the channel id as view
     * id; the playing channel is orange and becomes mCurBtnEpisode. With no channel list it
     * returns without hiding the list.
     */
    public void addListTVChannel() {
        ScrollView scroll = (ScrollView) mRoot.findViewById(R.id.scrollViewEpisode);
        scroll.setVerticalFadingEdgeEnabled(false);

        mlistEpButton.removeAllViews();

        Button btnTitleEp = (Button) mRoot.findViewById(R.id.btnTitleEp);
        btnTitleEp.setText("Kenh");
        btnTitleEp.setVisibility(View.INVISIBLE);

        if (WaitingActivity.m_lstChannel != null) {
            for (int i = 0; i < WaitingActivity.m_lstChannel.size(); i++) {
                ChannelTV channel = WaitingActivity.m_lstChannel.get(i);
                Button btn = new Button(mContext);

                btn.setGravity(Gravity.CENTER);
                btn.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
                btn.setText(channel.GetName());
                if (channel.GetID() != WaitingActivity.m_ChannelPlay.GetCurrentChannelTV()) {
                    btn.setTextColor(Color.WHITE);
                } else {
                    btn.setTextColor(Color.rgb(0xFF, 0x66, 0));
                    mCurBtnEpisode = btn;
                }
                btn.setId(channel.GetID());
                btn.setOnClickListener(mChoosenEpisodeListener);
                btn.setBackgroundResource(android.R.color.transparent);
                mlistEpButton.addView(btn);
            }
            // If no button matched the playing channel, mCurBtnEpisode keeps whatever it held
            // before, since it is static.
            if (mCurBtnEpisode != null)
                scroll.scrollTo(mCurBtnEpisode.getLeft(), mCurBtnEpisode.getTop());
            mlistEpButton.requestLayout();
            scroll.requestLayout();
        } else {
            return;
        }
        hideListEpisode();

    }

    /**
     * Same as addListTVChannel for episodes, with 1-based ids so ProccessSelectEpisode can compare
     * them with GetCurrentEpisode(); button i is episode i + 1, and the current one is orange.
     */
    public void addListEpisode() {
        ScrollView scroll = (ScrollView) mRoot.findViewById(R.id.scrollViewEpisode);
        scroll.setVerticalFadingEdgeEnabled(false);
        mlistEpButton.removeAllViews();

        Button btnTitleEp = (Button) mRoot.findViewById(R.id.btnTitleEp);
        btnTitleEp.setText("Tập phim");
        btnTitleEp.setVisibility(View.INVISIBLE);

        if (WaitingActivity.mDetailMoviePlay.GetTotalEpisode() > 0) {
            for (int i = 0; i < WaitingActivity.mDetailMoviePlay.GetTotalEpisode(); i++) {
                Button btn = new Button(mContext);
                btn.setGravity(Gravity.CENTER);
                btn.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
                btn.setText("Tập" + (i + 1));
                if (i != WaitingActivity.mDetailMoviePlay.GetCurrentEpisode() - 1) {
                    btn.setTextColor(Color.WHITE);
                } else {
                    btn.setTextColor(Color.rgb(0xFF, 0x66, 0));
                    mCurBtnEpisode = btn;
                }
                btn.setId(i + 1);

                btn.setOnClickListener(mChoosenEpisodeListener);
                btn.setBackgroundColor(getResources().getColor(R.color.transparent));
                mlistEpButton.addView(btn);
            }
            hideListEpisode();
            if (mCurBtnEpisode != null)
                scroll.scrollTo(mCurBtnEpisode.getLeft(), mCurBtnEpisode.getTop());
            mlistEpButton.requestLayout();
            scroll.requestLayout();
        } else {
            hideListEpisode();
            return;
        }
    }

    private OnClickListener mMuteListener = new OnClickListener() {
        public void onClick(View v) {
            if (mMuteSavedVolume == 0.0f) {
                mPlayer.setVolume(0.0f, 0.0f);
            } else {
                mPlayer.setVolume(mMuteSavedVolume, mMuteSavedVolume);
                mMuteSavedVolume = 0.0f;
            }
            show();
        }
    };

    private View.OnClickListener mVolumeListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    private View.OnClickListener mBrightnessListener = new View.OnClickListener() {
        public void onClick(View v) {
            hideListSubTitle();
            hideListEpisode();
            isShowProgessBarVolume = false;
            isShowProgressBarBrightness = !isShowProgressBarBrightness;
        }
    };

    /**
     * The backward and forward buttons step episodes through the video view, not seek;
     * dispatchKeyEvent's rewind and fast-forward keys call these same listeners.
     */
    private View.OnClickListener mChoosenBackwardListener = new View.OnClickListener() {
        public void onClick(final View v) {
            mVideoView.playPreviousEpisode();
        }
    };

    private View.OnClickListener mChoosenForwardListener = new View.OnClickListener() {
        public void onClick(View v) {
            mVideoView.playNextEpisode();
        }
    };

    /**
     * Picks a subtitle language by button id, which is its list index. A new pick clears the shown
     * text, moves the highlight, stores the index and shows the spinner; the last index shows no
     * text, and any other loads the track on a background thread if it is not loaded yet and
     * aligns the subtitle cursor with the playback position. The panel closes either way.
     */
    private View.OnClickListener mChoosenLanguageSubtitle = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() != mTitleDisplay.getCurrentSub()) {
                mTitleDisplay.clearSub();
                if (mCurBtnSub != null)
                    mCurBtnSub.setTextColor(Color.WHITE);
                mCurBtnSub = (Button) v.findViewById(v.getId());
                mCurBtnSub.setTextColor(Color.rgb(0xFF, 0x66, 0));

                mTitleDisplay.setCurrentSub(v.getId());
                mWaitingLoading.setVisibility(View.VISIBLE);
                if (v.getId() == mTitleDisplay.getListTitleData().size() - 1) {
                    // last entry: no subtitle
                    mTitleDisplay.setTitle("");
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            if (mTitleDisplay.getCurrentData().getLinkSub() != null) {
                                if (!(mTitleDisplay.getCurrentData().getStatusLoaded())) {
                                    mTitleDisplay.getCurrentData().LoadDataSub();
                                }
                                TitleData titleData = mTitleDisplay.getTitleData();

                                if (titleData != null) {
                                    mTitleDisplay.setCurrentKeyTitle(titleData.getKeyOnTime(mVideoView.getCurrentPosition()));
                                }
                            }
                        }
                    }).start();
                }
            }
            hideListSubTitle();

        }
    };
    boolean isShowListSubtitle = false;

    /**
     * Grid cell ids equal the arrColor index, so the old and new cells are found by colour index;
     * getColorSub must stay within 0 to 8.
     */
    private View.OnClickListener mChoosenColorSubtitle = new View.OnClickListener() {
        public void onClick(View v) {
            arrImgColor[mTitleDisplay.getColorSub()].setBackgroundResource(R.drawable.tv_layout_border_color);
            mTitleDisplay.setColorSub(v.getId());
            arrImgColor[mTitleDisplay.getColorSub()].setBackgroundResource(R.drawable.tv_layout_border_color_focus);
        }
    };
    /**
     * Side-list buttons: in movie mode an id is an episode number, on TV a channel id.
     */
    private View.OnClickListener mChoosenEpisodeListener = new View.OnClickListener() {
        public void onClick(final View v) {
            switch (WaitingActivity.mStateContent) {
            case WaitingActivity.STATE_MOVIES:
                ProccessSelectEpisode(v);
                break;
            case WaitingActivity.STATE_TV:
                ProccessSelectChannelTV(v);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Drag handling: at the start the controls are shown for an hour, 3,600,000 ms, so they stay
     * up while dragging, and the refresh loop stops; user progress changes are only remembered; on
     * release the remembered value becomes a seek.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            show(3600000);
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (fromuser) {
                progress_temp = progress;
            }
        }

        // The seek target is progress thousandths of the duration: 250 of a 3,600,000 ms film is
        // 900,000 ms. Live TV with no duration uses mTotalTime, which setProgress set to
        // 36,000,000. If the previous seek has not finished, the raw 0 to 1000 value goes to
        // setValueNeedSeek instead.
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            if (progress_temp >= 0) {
                if (mVideoView.getStatusFinishSeek()) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            long duration = mVideoView.getDuration();
                            if (WaitingActivity.mStateContent == WaitingActivity.STATE_TV && duration <= 0L) {
                                duration = mTotalTime;
                            }
                            long newposition = progress_temp * duration / 1000L;
                            progress_temp = -1;
                            m_countDiffPosition = 0;
                            mVideoView.seekTo((int) newposition);
                            posThumbSeek = (int) newposition;
                            updateThumbInSeekbar(posThumbSeek);
                            TitleData titleData = mTitleDisplay.getTitleData();
                            if (titleData != null) {
                                mTitleDisplay.setCurrentKeyTitle(titleData.getNearKeyOnTime(mVideoView
                                        .getCurrentPosition()));
                            }
                        }
                    });
                } else {
                    // seek later, when the previous seek has finished
                    mVideoView.setValueNeedSeek(progress_temp);
                    progress_temp = -1;
                }
            }
            // show() re-arms the normal 3 s fade in place of the hour-long one from the drag
            // start, and the refresh loop restarts.
            show();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * Volume bar: the icon follows quarter steps of the max level, so max 15 gives step 3, levels
     * 0 to 2 icon 1, 3 to 5 icon 2, 6 to 8 icon 3, 9 and up icon 4. The level is saved in
     * Utilities.mVolume and applied as level / max, 9 of 15 being 0.6.
     */
    private VerticalSeekBar.OnSeekBarChangeListener mVolumeLevelListener = new VerticalSeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            show();
        }

        public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            show(3600000);
        }

        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                int step = Utilities.mMaxVolume / 4;
                if (progress == 0) {
                    mVolumeButton.setImageResource(R.drawable.btn_volume_1);
                } else if (progress < step) {
                    mVolumeButton.setImageResource(R.drawable.btn_volume_1);
                } else if (progress < step * 2) {
                    mVolumeButton.setImageResource(R.drawable.btn_volume_2);
                } else if (progress < step * 3) {
                    mVolumeButton.setImageResource(R.drawable.btn_volume_3);
                } else {
                    mVolumeButton.setImageResource(R.drawable.btn_volume_4);
                }
                Utilities.mVolume = progress;
                try {
                    mVideoView.setVolume((float) progress / Utilities.mMaxVolume, (float) progress / Utilities.mMaxVolume);
                    Thread.sleep(5L);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * The brightness bar only extends and restores the fade timeout; its progress changes do
     * nothing.
     */
    private VerticalSeekBar.OnSeekBarChangeListener mBrightnessLevelListener = new VerticalSeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            show();
        }

        public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            show(3600000);
        }

        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * Claiming double taps makes onTouchEvent skip show() for them.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    };

    /**
     * Forwards every key on the controls' root to the video view's onKeyDown, whatever the key
     * action.
     */
    View.OnKeyListener mOnkeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return mVideoView.onKeyDown(keyCode, event);
        }
    };

    /**
     * FADE_OUT hides the window. SHOW_PROGRESS refreshes the slider and, while showing, not
     * dragging and playing, schedules the next refresh at the next whole second of playback: at
     * 12,345 ms the delay is 1000 - 345 = 655 ms.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
            case FADE_OUT:
                hide();

                break;
            case SHOW_PROGRESS:
                pos = setProgress();
                if (!mDragging && mShowing && mPlayer.isPlaying()) {
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
            }
        }
    };

    private Window getActivityWindow() {
        return (mContext == null) ? null : ((Activity) mContext).getWindow();
    }

    public VideoView getVideoView() {

        return mVideoView;
    }

    /**
     * Key-downs delivered to this view itself are handed to the video view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mVideoView.onKeyDown(keyCode, event);
    }

    /**
     * Show and hide the colour chooser panel; mChkColorClickListenner picks one by its checkbox
     * state.
     */
    public void hideColorSubControl() {
        mRoot.findViewById(R.id.layoutChooseColorSub).setVisibility(View.INVISIBLE);
    }

    public void showColorSubControl() {
        mRoot.findViewById(R.id.layoutChooseColorSub).setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mChkColorClickListenner = new View.OnClickListener() {
        public void onClick(View v) {
            if (((CheckBox) v).isChecked())
                showColorSubControl();
            else
                hideColorSubControl();

        }
    };

    /**
     * Builds a 3 by 3 grid of 50 px swatches, each an ARGB_4444 bitmap filled with one arrColor
     * entry, with the colour index as view id, and fills arrImgColor by the same index.
     */
    public void addTableSubColor() {
        LinearLayout layoutColorSub = (LinearLayout) (mRoot.findViewById(R.id.layoutColorSub));
        layoutColorSub.removeAllViewsInLayout();
        arrImgColor = new ImageView[arrColor.length];

        for (int i = 0; i < NUM_COLUM_COLOR; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(50, 50);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < NUM_COLUM_COLOR; j++) {

                ImageView img = new ImageView(mContext);
                Bitmap bm = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);

                bm.eraseColor(arrColor[i * 3 + j]);
                img.setImageBitmap(bm);
                img.setBackgroundResource(R.drawable.tv_layout_border_color);

                img.setId((i * 3 + j));
                img.setOnClickListener(mChoosenColorSubtitle);
                ll.addView(img, p);
                arrImgColor[i * 3 + j] = img;
            }
            layoutColorSub.addView(ll);
        }
        // Index 0 is marked as chosen, whatever colour the title display holds.
        arrImgColor[0].setBackgroundResource(R.drawable.tv_layout_border_color_focus);
    }

    /**
     * Builds language buttons for all but the last subtitle entry, with the list index as id; the
     * current one is orange and kept as mCurBtnSub, then the panel is collapsed. An empty list
     * hides the panel, and a null list changes nothing beyond the scroll fading edge.
     */
    public void addListSubTitle() {
        ArrayList<TitleData> list = mTitleDisplay.getListTitleData();
        ScrollView scroll = (ScrollView) mRoot.findViewById(R.id.scrollView);
        scroll.setVerticalFadingEdgeEnabled(false);
        if (list != null) {
            LinearLayout layoutSubtitle = (LinearLayout) (mRoot.findViewById(R.id.layoutSubtitle));
            if (list.size() > 0) {
                layoutSubtitle.setVisibility(View.VISIBLE);
                // The last entry is skipped because selecting its index means "no subtitle", as
                // mChoosenLanguageSubtitle shows.
                for (int i = 0; i < list.size() - 1; i++) {
                    TitleData title = list.get(i);
                    Button button = new Button(mContext);
                    button.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
                    button.setText(title.getLanguage().toUpperCase());
                    button.setId(i);
                    button.setOnClickListener(mChoosenLanguageSubtitle);
                    if (i != mTitleDisplay.getCurrentSub()) {
                        button.setTextColor(Color.WHITE);
                    } else {
                        button.setTextColor(Color.rgb(0xFF, 0x66, 0));
                        mCurBtnSub = button;
                    }
                    button.setBackgroundResource(android.R.color.transparent);
                    mlistTitleButton.addView(button);
                }
                mlistTitleButton.requestLayout();
                scroll.requestLayout();
                hideListSubTitle();
                return;
            }
            hideListSubTitle();
            layoutSubtitle.setVisibility(View.GONE);
        }
    }

}
