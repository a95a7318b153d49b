/*
 * Draws subtitles and the current playback time in a transparent panel window laid over an anchor
 * view. setAnchorView inflates the title layout, binds four subtitle text views and adds the
 * window through showTitle. StartTitle then starts one of two repeating Handler loops: a 400 ms
 * loop that only refreshes the current-time label, or, when more than one TitleData entry is set,
 * a 300 ms loop that also finds the cue for the playback position and renders it through setTitle.
 * The text view that receives the cue depends on Utilities.mPosSub and, for the bottom position,
 * on whether the MediaController is showing. Touch, trackball and key input on the panel goes to
 * the MediaController, so it must be set before the loops start or input arrives.
 */
package com.talmelix.android.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.hdvdecoderandroid.HDVDecoder;
import com.talmelix.android.Api.Utilities;
import com.jalrirex.talmelix.app.android.R;
import com.jalrirex.talmelix.app.android.WaitingActivity;

import java.util.ArrayList;

public class TitleDisplay extends FrameLayout {

    public View            mRoot;
    private TextView       mTextView;
    private TextView       mTextViewOrigin;
    private ArrayList<TitleData> mTitleData;
    private TextView       mTextViewTop;
    private TextView       mTextViewMid;
    /**
     * Index of the last cue found in the current track; StartTitle seeds it from the nearest cue
     * to the resume position.
     */
    private int            mCurrentKeyTitle = 0;
    /**
     * Index into mTitleData of the track being shown; getters return null when it is past the end
     * of the list.
     */
    private int            mCurrentSub = 0;
    /**
     * Guards StartTitle so a second call while a loop runs does not post a second copy of the
     * runnable.
     */
    boolean                isRunningThread = false;
    /**
     * Key of the cue last rendered; -2 never matches a found key (keys used are 0 or more), so the
     * first cue after construction or clearSub is always rendered.
     */
    private int            mBackupId       = -2;
    /**
     * Rendered text of the cue in mBackupId, reused while the same cue stays on screen so its text
     * is not rebuilt every tick.
     */
    private String         mBackSub        = "";

    /**
     * Color written into the font tag by setTitle; set only by setColorSub.
     */
    private int            mCurColor = 0;
    public long       preIndex;
    private final boolean USE_SUB_BUFFER = false;

    private Handler    mHandler;
    private TextView   mCurrentTime;
    private TextView   mTotalTime;
    private MediaController mMediaController;

    private MediaPlayerControl       mPlayer;
    private Context           mContext;
    private View              mAnchor;
    private View              mDecor;
    private Window            mWindow;
    private WindowManager     mWindowManager;

    /**
     * Time-only loop used when there is no more than one subtitle track: shows the pending seek
     * position if there is one, else the current position, and reposts itself every 400 ms until
     * mHandler is cleared.
     */
    private Runnable           mUpdateTimer = new Runnable() {
                                                public void run() {
                                                    VideoView videoView = mMediaController.getVideoView();
                                                    if (videoView != null) {
                                                        int position = videoView.getCurrentPosition();
                                                        int shownTime = videoView.getSeekWhenPrepared();
                                                        if (shownTime == 0)
                                                            shownTime = position;
                                                        mCurrentTime.setText(parseTime(shownTime));
                                                    }
                                                    if (mHandler != null)
                                                        mHandler.postDelayed(this, 400);
                                                }
                                            };

    /**
     * Subtitle loop, reposting every 300 ms while mHandler is set. If mCurrentTime is still
     * unbound it returns without reposting, so the loop stops until StartTitle runs again.
     */
    private Runnable           mUpdate      = new Runnable() {
                                                public void run() {
                                                    VideoView videoView = mMediaController.getVideoView();
                                                    if (videoView != null) {
                                                        int position = videoView.getCurrentPosition();
                                                        int shownTime = videoView.getSeekWhenPrepared();
                                                        if (shownTime == 0) {
                                                            shownTime = position;
                                                        }
                                                        if (mCurrentTime == null) {
                                                            return;
                                                        }
                                                        mCurrentTime.setText(parseTime(shownTime));
                                                        // The cue lookup uses the playback position shifted
                                                        // by the video view's subtitle offset and clamped at
                                                        // 0, so a negative offset near the start looks up
                                                        // time 0; the label above shows the unshifted time.
                                                        position += videoView.getDeltaTimeSub();
                                                        if (position < 0)
                                                            position = 0;                                                       
                                                        // Text is shown only when the selected track exists
                                                        // and reports itself loaded; otherwise the panel is
                                                        // blanked each tick.
                                                        if (mCurrentSub < mTitleData.size() && mTitleData.get(mCurrentSub).getStatusLoaded()) {                                                           
                                                            int key = mTitleData.get(mCurrentSub).getKeyOnTime(position);
                                                            if (key >= 0) {
                                                                // A new cue key is rendered and cached; the same key
                                                                // again redraws the cached mBackSub, and a negative
                                                                // key (no cue at this time) blanks the text.
                                                                if (mBackupId != key) {
                                                                    mBackupId = key;
                                                                    mCurrentKeyTitle = key;
                                                                    String textSub = mTitleData.get(mCurrentSub).getTitle(mCurrentKeyTitle).mTitle;
                                                                    // For tracks with this flag the stored text goes
                                                                    // through HDVDecoder.decode with the cue's mIndex
                                                                    // minus one and the movie ID parsed as an int;
                                                                    // newlines become <br> because setTitle renders the
                                                                    // text as HTML. Any exception, including a
                                                                    // non-numeric movie ID, shows a single space
                                                                    // instead.
                                                                    if (mTitleData.get(mCurrentSub).NEWEST_ENCRYPT_SUB) {
                                                                        try {
                                                                            textSub = HDVDecoder.decode(textSub, (int)( mTitleData.get(mCurrentSub).getTitle(mCurrentKeyTitle).mIndex - 1), Integer.parseInt( WaitingActivity.mDetailMoviePlay.GetMovieID()));
                                                                            if (textSub != null)
                                                                                textSub = textSub.replace("\n", "<br>");
                                                                        } catch (Exception e) {
                                                                            textSub = " ";
                                                                        }
                                                                    }
                                                                    mBackSub = textSub;
                                                                    setTitle(textSub);
                                                                } else
                                                                    setTitle(mBackSub);
                                                            } else
                                                                setTitle("");
                                                        } else
                                                            setTitle("");
                                                    }
                                                    if (mHandler != null)
                                                        mHandler.postDelayed(this, 300);
                                                }
                                            };
    
    public TitleData getTitleData()
    {
        return mTitleData.size() > mCurrentSub ? mTitleData.get(mCurrentSub) : null;
    }
  
    /**
     * Formats milliseconds as [h:]mm:ss, adding the hour part only when it is non-zero. For
     * example 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms gives "01:05". Sub-second
     * remainders are dropped.
     */
    public static synchronized String parseTime(long time) {
        String parse = "";
        long seconds = time / 1000;
        long part = seconds / 3600;
        if (part > 0) {
            parse += part;
            parse += ":";
        }

        part = (seconds - part * 3600) / 60;
        if (part < 10)
            parse += "0";
        parse += part;

        parse += ":";
        part = seconds % 60;
        if (part < 10)
            parse += "0";
        parse += part;

        return parse;
    }

    /**
     * The overlay window is built here, but the subtitle views are not bound until setAnchorView
     * or one of the setters that inflate the layout on demand.
     */
    public TitleDisplay(Context context) {
        super(context);
        preIndex = -1;
        mCurrentKeyTitle = 0;
        mContext = context;
        mTextView = null;
        mTextViewOrigin = null;
        mTextViewMid = null;
        mTextViewTop = null;
        initFloatingWindow();
        mPlayer = null;
    }

    /**
     * Binds the time labels from the given view; mUpdate checks mCurrentTime for null, but
     * mUpdateTimer does not, so this should run before StartTitle when no subtitles are used.
     */
    public void initRoot(View v) {
        mRoot = v;
        mCurrentTime = (TextView) mRoot.findViewById(R.id.textViewCurTime);
        mTotalTime = (TextView) mRoot.findViewById(R.id.textViewTotalTime);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Uses GONE, so the views stop taking layout space; unlike invisibleSubTitle it does not check
     * for null and needs the views bound first.
     */
    public void hideAllSub() {
        mTextView.setVisibility(View.GONE);
        mTextViewOrigin.setVisibility(View.GONE);
        mTextViewMid.setVisibility(View.GONE);
        mTextViewTop.setVisibility(View.GONE);
    }

    public void showSub() {
        mTextView.setVisibility(View.VISIBLE);
        mTextViewOrigin.setVisibility(View.VISIBLE);
        mTextViewMid.setVisibility(View.VISIBLE);
        mTextViewTop.setVisibility(View.VISIBLE);
    }

    /**
     * Exposes the subtitle loop so callers can post or remove it on their own handler.
     */
    public Runnable getRunnalbe() {
        return mUpdate;
    }
    
    /**
     * Resets the render cache so the next tick renders the current cue again even if its key has
     * not changed, for example after switching track or color.
     */
    public void clearSub()
    {
        mBackupId = -2;
        mBackSub = "";
    }
    
    /**
     * The Handler is created on the calling thread's Looper, so the first call must come from a
     * thread with one, normally the UI thread. A pending seek position is preferred over the
     * current position when seeding the cue index, and a nearest key of 0 leaves the index
     * unchanged.
     */
    public void StartTitle()
    {
        if(mHandler == null)
            mHandler = new Handler();
          if(!isRunningThread)
          {
              isRunningThread = true;
              if (mTitleData != null && mTitleData.size() > 1) {
                  int curPos = mMediaController.getVideoView().getSeekWhenPrepared();
                  if (curPos <= 0)
                      curPos = mMediaController.getVideoView().getCurrentPosition();
                  if (curPos > 0) {
                      int key = mTitleData.get(mCurrentSub).getNearKeyOnTime(curPos);
                      if (key > 0)
                          mCurrentKeyTitle = key;
                  }
                  mHandler.post(mUpdate);
              } else {
                  mHandler.post(mUpdateTimer);
              }
              
          }
    }
    
    public void ExitThread()
    {
        if (mHandler != null)
        {
            if (mUpdate != null)
                mHandler.removeCallbacks(mUpdate);
            if (mUpdateTimer != null)
                mHandler.removeCallbacks(mUpdateTimer);
        }
        // Unlike StopThread, this also drops the handler and both runnables, so the refresh loops
        // cannot be posted again from this instance, and takes the overlay window off the screen.
        mHandler = null;
        mUpdate = null;
        mUpdateTimer = null;        
        if (mDecor.getParent() != null)
            mWindowManager.removeView(mDecor);
    }
    
    /**
     * Only removes pending callbacks and clears the running flag, so StartTitle can post again
     * later with the same handler and runnables.
     */
    public void StopThread()
    {
        isRunningThread = false;
        if (mHandler != null)
        {
            mHandler.removeCallbacks(mUpdateTimer);
            mHandler.removeCallbacks(mUpdate);
        }
    }
    
    public void StartThread()
    {
       StartTitle();
    }

    public void setMediaController(MediaController mediaController) {
        this.mMediaController = mediaController;
    }

    /**
     * A Dialog is created only to obtain a window whose decor view hosts this layout; the callback
     * is cleared so window events are not routed to the dialog. The transparent background lets
     * the video show through, and focus is requested so key events reach dispatchKeyEvent.
     */
    private void initFloatingWindow() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindow = new Dialog(mContext).getWindow();
        mWindow.setCallback(null);
        mWindow.setWindowManager(mWindowManager, null, null);
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mDecor = mWindow.getDecorView();
        mWindow.setContentView(this);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Ids 0, 1 and 2 give white, red and blue text on all four views, each with a black shadow
     * offset 2 px right and down with radius 1; any other id leaves colors and mCurColor
     * unchanged.
     */
    public void setColorSub(int id) {
        switch (id) {
            case 0:
                mCurColor = Color.WHITE;
                mTextView.setTextColor(Color.WHITE);
                mTextView.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewOrigin.setTextColor(Color.WHITE);
                mTextViewOrigin.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewTop.setTextColor(Color.WHITE);
                mTextViewTop.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewMid.setTextColor(Color.WHITE);
                mTextViewMid.setShadowLayer(1f, 2, 2, Color.BLACK);
                break;
            case 1:
                mCurColor = Color.RED;
                mTextView.setTextColor(Color.RED);
                mTextView.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewOrigin.setTextColor(Color.RED);
                mTextViewOrigin.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewTop.setTextColor(Color.RED);
                mTextViewTop.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewMid.setTextColor(Color.RED);
                mTextViewMid.setShadowLayer(1f, 2, 2, Color.BLACK);
                break;
            case 2:
                mCurColor = Color.BLUE;
                mTextView.setTextColor(Color.BLUE);
                mTextView.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewOrigin.setTextColor(Color.BLUE);
                mTextViewOrigin.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewTop.setTextColor(Color.BLUE);
                mTextViewTop.setShadowLayer(1f, 2, 2, Color.BLACK);
                mTextViewMid.setTextColor(Color.BLUE);
                mTextViewMid.setShadowLayer(1f, 2, 2, Color.BLACK);
                break;
        }
    }

    public int getColorSub() {
        return mCurColor;

    }

    /**
     * INVISIBLE keeps the views' layout space, unlike hideAllSub; each view is null-checked so
     * this is callable before the layout is bound.
     */
    public void invisibleSubTitle() {
        if (mTextView != null)
            mTextView.setVisibility(View.INVISIBLE);
        if (mTextViewOrigin != null)
            mTextViewOrigin.setVisibility(View.INVISIBLE);
        if (mTextViewMid != null)
            mTextViewMid.setVisibility(View.INVISIBLE);
        if (mTextViewTop != null)
            mTextViewTop.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates a new subtitle layout, binds and styles its views, replaces whatever this layout
     * held, and then adds the overlay window sized to the anchor.
     */
    public void setAnchorView(View view) {
        mAnchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mRoot = makeSubTitle();
        makeTextView(mRoot);
        removeAllViews();
        addView(mRoot, frameParams);
        showTitle();

    }

    public void setListTitleData(ArrayList<TitleData> data) {
        mTitleData = data;
    }

    public ArrayList<TitleData> getListTitleData() {
        return mTitleData;
    }

    public TitleData getCurrentData() {
        return mCurrentSub >= mTitleData.size() ? null : mTitleData.get(mCurrentSub);
    }

    public void setCurrentSub(int current) {
        mCurrentSub = current;
    }

    public int getCurrentSub() {
        return mCurrentSub;
    }

    public void setCurrentKeyTitle(int keyTitle) {
        mCurrentKeyTitle = keyTitle;
    }

    public int getCurrentKeyTitle() {
        return mCurrentKeyTitle;
    }

    /**
     * Text size and color are applied from the shared Utilities settings each time the views are
     * bound, so a freshly inflated layout matches the current choice.
     */
    public void makeTextView(View root) {
        mTextView = (TextView) root.findViewById(R.id.textView3);
        mTextViewOrigin = (TextView) root.findViewById(R.id.textViewOrigin);
        mTextView.setTextAppearance(root.getContext(), R.style.textBoder);
        mTextViewOrigin.setTextAppearance(root.getContext(), R.style.textBoder);
        mTextViewMid = (TextView) root.findViewById(R.id.textViewMid);
        mTextViewTop = (TextView) root.findViewById(R.id.textViewTop);
        mTextViewMid.setTextAppearance(root.getContext(), R.style.textBoder);
        mTextViewTop.setTextAppearance(root.getContext(), R.style.textBoder);
        setTextSizeElcom(Utilities.mCaseSizeSub);
        setColorSub(Utilities.mColorSub);
        
    }
    
    public void setTextSizeElcom(int size)
    {
        // If the text views are not bound yet, they are bound from the root first, inflating the
        // layout when there is no root yet.
        if (mTextView == null || mTextViewOrigin == null) {
            if (mRoot == null)
                mRoot = makeSubTitle();
            makeTextView(mRoot);
        }
        // Preset 0 is 68 dip, 1 is 56 dip and 2 is 40 dip on all four views; any other value
        // leaves sizes unchanged.
        switch(size)
        {
        case 0:
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 68);
            mTextViewOrigin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 68);
            mTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 68);
            mTextViewMid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 68);
            break;
        case 1:
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
            mTextViewOrigin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
            mTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
            mTextViewMid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
            break;
        case 2:
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            mTextViewOrigin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            mTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            mTextViewMid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            break;
        }
    }

    /**
     * Sets only the two bottom views to 17 dip plus the offset, for example 3 gives 20 dip; the
     * top and middle views keep their size.
     */
    public void setTextSize(float size) {
        if (mTextView == null || mTextViewOrigin == null) {
            if (mRoot == null)
                mRoot = makeSubTitle();
            makeTextView(mRoot);
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 + size);
        mTextViewOrigin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 + size);

    }

    public void setTitle(String title) {
        if (mTextView == null || mTextViewOrigin == null) {
            if (mRoot == null)
                mRoot = makeSubTitle();
            makeTextView(mRoot);
        }
        // Position 0 writes to the top view and 1 to the middle view; 2 uses the bottom view when
        // the controller is hidden and the origin view when it shows. The other views are cleared
        // so only one shows text, and any other position value changes nothing.
        switch (Utilities.mPosSub) {
            case 0:
                // The color is the upper-case hex of mCurColor without its first two digits,
                // prefixed with FF; for red, FFFF0000 becomes FF0000, giving color "FFFF0000". The
                // title is inserted as HTML, so markup in it is interpreted.
                String setColorTop ="<font color=\"FF" + Integer.toHexString(mCurColor).toUpperCase().substring(2) + "\">";
                mTextViewTop.setText(Html.fromHtml(setColorTop + title + "</font>"));
                mTextView.setText("");
                mTextViewOrigin.setText("");
                mTextViewMid.setText("");
                break;
            case 1:
                String setColorMid ="<font color=\"FF" + Integer.toHexString(mCurColor).toUpperCase().substring(2) + "\">";
                mTextViewMid.setText(Html.fromHtml(setColorMid + title + "</font>"));
                mTextView.setText("");
                mTextViewOrigin.setText("");
                mTextViewTop.setText("");
                break;
            case 2:
                mTextViewTop.setText("");
                mTextViewMid.setText("");
                if (!mMediaController.isShowing()) {
                    String setColor ="<font color=\"FF" + Integer.toHexString(mCurColor).toUpperCase().substring(2) + "\">";
                    mTextView.setText(Html.fromHtml(setColor + title + "</font>"));
                    if (mTextViewOrigin != null)
                        mTextViewOrigin.setText("");   
                    mTextView.invalidate();
                } else {
                    String setColor ="<font color=\"FF" + Integer.toHexString(mCurColor).toUpperCase().substring(2) + "\">";
                    mTextViewOrigin.setText(Html.fromHtml(setColor + title + "</font>"));
                    if (mTextView != null)
                        mTextView.setText(""); 
                    mTextViewOrigin.invalidate();
                }
                break;
        }
    }

    /**
     * Sizes the window to the anchor with width and height swapped if needed so width is the
     * larger side, then aligns its right and bottom edges with the anchor's. For a 720x1280 anchor
     * at (0,0) the window is 1280x720 at x = -560, y = 560.
     */
    public void showTitle() {
        int[] anchorPos = new int[2];
        mAnchor.getLocationOnScreen(anchorPos);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.LEFT | Gravity.TOP;
        p.width = mAnchor.getWidth();
        p.height = mAnchor.getHeight();
        if (p.width < p.height) {
            int temp = p.width;
            p.width = p.height;
            p.height = temp;
        }
        p.x = anchorPos[0] + mAnchor.getWidth() - p.width;
        p.y = anchorPos[1] + mAnchor.getHeight() - p.height;
        p.format = PixelFormat.TRANSLUCENT;
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        p.token = null;
        p.windowAnimations = 0;
        mAnchor.getWidth();
        // Adding the decor view fails if it is already attached, for example on a second
        // setAnchorView; the exception is printed and the existing window stays.
        try {
            mWindowManager.addView(mDecor, p);
        } catch (Exception e) {
            System.out.println("EEEEEEEEEEmDecor::"+e.toString());
        }

    }

    private View makeSubTitle() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.title, null);
    }

    /**
     * All touches go to the controller and are reported as handled, so nothing under the panel
     * receives them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMediaController.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        mMediaController.onTrackballEvent(ev);
        return true;
    }

    /**
     * The controller sees every key event first, and the event is still dispatched normally to
     * this layout.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        mMediaController.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * The key-down result is whatever the controller returns, so unhandled keys fall through to
     * other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mMediaController.onKeyDown(keyCode, event);
    }

}
