package com.talmelix.app.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talmelix.app.android.control.GridViewMovieAdapter;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.Movie;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class MainActivity extends Activity implements AdsListener{

    Context mContext;

    View mRoot;

    int mState;

    int mSubStateLeftMenu;
    int mItemLeftMenu;

    int mSubStateRightMenu;
    int mItemRightMovies;
    int mCurItemMovies;
    int mCurPageMovies;

    int mPreLanguage;

    TextView mtxtViewIndex;
    LoadMoreGridView mGridViewMovie;
    GridViewMovieAdapter mGridViewMoviewAdapter;

    ArrayList<Category> mArrCat;
    ArrayList<Movie> mArrMovies;

    ImageView[] mArrImgViewArrowItemSettingMenuLeft;
    ImageView[] mArrImgViewCheckedItemSettingMenuLeft;
    LinearLayout[] mArrLinearLayoutItemMenuLeft;

    View rootSubCat;

    Handler mHandleFocusItemCat;
    Runnable mRunableFocusItemCat;

    Handler mHandleFocusItemGriHandler;
    Runnable mRunableFocusItemGridView;

    public boolean processLeftMenuSetting(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;
        if(Utility.isKeyBack(keyCode))
        {


            removeLayoutParentLeftSettings();
            visibleScrollParentLeftCat();

            mSubStateLeftMenu = 0;

            // This call runs before mItemLeftMenu is reassigned, so it still receives the settings
            // row that held focus.
            updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
            // Returning from settings moves the focus back to the category list at index
            // categories + 1, so the extra bottom items are assumed to start right after the
            // categories.
            mItemLeftMenu = mArrCat.size() + 1;

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            // The counter shows the position among visible items only. Hidden items before the
            // focus are subtracted from the position, and all hidden items from the total.
            // Example: 5 categories, 3 extra items, 1 hidden before the focus at index 6 gives
            // "6/7" when one item is hidden in total.
            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu + 1 - numHide1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >" + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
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

                // Sub-state 0 means the movie grid is showing, so focus goes to a grid cell.
                // Otherwise a detail view is showing and its button is highlighted instead.
                if(mSubStateRightMenu == 0)
                {
                    mGridViewMoviewAdapter.AddFocus(mItemRightMovies);
                }
                else
                {
                    updateImageButton(mItemRightMovies, true);
                }
                // mState 1 means the right pane owns key handling. It is set only when an adapter
                // exists.
                mState = 1;
            }
        }
        else if(Utility.isKeyUp(keyCode))
        {
            int oldItem = mItemLeftMenu;
            // Adding the length before the modulo keeps the result non-negative, so stepping up
            // from row 0 wraps to the last settings row.
            mItemLeftMenu = (mItemLeftMenu - 1 + mArrImgViewArrowItemSettingMenuLeft.length) % mArrImgViewArrowItemSettingMenuLeft.length;

            updateFocusItemSettingLeftMenu(mItemLeftMenu, oldItem);

            // The settings rows are counted against a fixed total of 3, independent of the arrow
            // array length.
            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu+1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >3</font>"));
        }
        else if(Utility.isKeyDown(keyCode))
        {
            int oldItem = mItemLeftMenu;
            mItemLeftMenu = (mItemLeftMenu + 1) % mArrImgViewArrowItemSettingMenuLeft.length;

            updateFocusItemSettingLeftMenu(mItemLeftMenu, oldItem);

            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu+1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >3</font>"));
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

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean processSelectMenuSetting()
    {
        boolean isHandle = true;

        if(mItemLeftMenu == 2)
        {


        }
        if(mItemLeftMenu == 3)
        {
            mSubStateLeftMenu = 0;
            updateFocusItemSettingLeftMenu(GlobalVariable.mLanguage, mItemLeftMenu);
            // Same return-to-categories step as the back key: the old focus row is cleared first,
            // then focus moves to index categories + 1.
            mItemLeftMenu = mArrCat.size() + 1;

            removeLayoutParentLeftSettings();
            visibleScrollParentLeftCat();

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu + 1 - numHide1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >" + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(mItemLeftMenu == 2)
        {
            Intent myIntent = new Intent(mContext, SpeedTest.class);
            startActivity(myIntent);
        }
        else
        {
            mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_normal);

            // The settings row index doubles as the language index, so language rows must come
            // first and line up with the per-language tables such as LEFT_MENU_EXTRA_BOTTOM.
            GlobalVariable.mLanguage = mItemLeftMenu;

            mArrImgViewCheckedItemSettingMenuLeft[GlobalVariable.mLanguage].setImageResource(R.drawable.icon_item_selected);

            // Content is reloaded only when the chosen language differs from mPreLanguage.
            // Selecting the current language just moves the check mark.
            if(mPreLanguage != GlobalVariable.mLanguage)
            {
                if (Utility.checkInternet(getApplicationContext())){

                    // Lists, views and the adapter are reset together inside this block before the
                    // category task starts, so the task fills empty lists.
                    synchronized(this)
                    {
                        mArrCat.clear();

                        LinearLayout layoutCats = (LinearLayout) mRoot.findViewById(R.id.layoutCatMovies);
                        LinearLayout layoutSubCats = (LinearLayout) rootSubCat.findViewById(R.id.layoutSubCatMovies);

                        layoutSubCats.removeAllViews();
                        layoutCats.removeAllViews();

                        mArrMovies = null;
                        mArrMovies = new ArrayList<>();
                        // Paging restarts at page 1 and the grid focus at item 0, because the old
                        // movie list no longer applies.
                        mCurPageMovies = 1;
                        // A new adapter is bound to the new list, and the grid is re-pointed to
                        // it, so the old adapter's list is no longer shown.
                        mGridViewMoviewAdapter = new GridViewMovieAdapter(mContext, mArrMovies);
                        mItemRightMovies = 0;
                        mGridViewMoviewAdapter.notifyDataSetChanged();
                        mGridViewMovie.setAdapter(mGridViewMoviewAdapter);
                        mGridViewMovie.invalidateViews();

                        LoadTVSeriesCategory loadTVSeriesCategory = new LoadTVSeriesCategory();
                        loadTVSeriesCategory.execute("");

                        mSubStateLeftMenu = 0;

                        removeLayoutParentLeftSettings();
                        visibleScrollParentLeftCat();

                        removeLayoutParentRightDetail();
                        visibleLayoutParentRightMovies();
                    }
                }else{
                    // Without a connection nothing is cleared, but the language and check mark
                    // have already switched.
                    Utility.showDialogNoInternet(this, getResources().getString(R.string.not_internet), getResources().getString(R.string.dong));
                }
            }
        }
        return isHandle;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean processLeftMenuCat(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;

        // Navigation reacts on ACTION_DOWN, while select reacts on ACTION_UP, so one press never
        // fires both a move and a select.
        if(Utility.isKeyUp(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int oldIndex;
            oldIndex = mItemLeftMenu;
            // skip hidden items, wrapping around the menu
            do
            {
                mItemLeftMenu--;
                // Wraps the index into [0, categories + extra bottom items), so stepping up from 0
                // lands on the last entry. The do/while loops forever if every entry in
                // mArrLinearLayoutItemMenuLeft is GONE, and it assumes that array has at least
                // this many entries.
                mItemLeftMenu = (mItemLeftMenu + mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length) % (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length);
            }
            while(mArrLinearLayoutItemMenuLeft[mItemLeftMenu].getVisibility() == View.GONE);

            updateFocusItemCatLeftMenu(mItemLeftMenu, oldIndex);

            // The focus runnable is removed and reposted on each key, so holding the key fires it
            // once, 34 ms after the last press, instead of once per step.
            mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
            mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, 34L);

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu + 1 - numHide1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >" + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(Utility.isKeyDown(keyCode)&& event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int oldIndex;
            oldIndex = mItemLeftMenu;
            // skip hidden items, wrapping around the menu
            do
            {
                mItemLeftMenu++;
                // The same wrap as the up key: stepping down from the last entry returns to 0, and
                // hidden (GONE) entries are skipped.
                mItemLeftMenu = (mItemLeftMenu + mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length) % (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length);
            }
            while(mArrLinearLayoutItemMenuLeft[mItemLeftMenu].getVisibility() == View.GONE);

            updateFocusItemCatLeftMenu(mItemLeftMenu, oldIndex);
            mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
            mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, 34L);

            int numHide1 = countItemLeftEnd(mItemLeftMenu);
            int numHide2 = countItemLeftStart(mItemLeftMenu);
            int numHide = numHide1 + numHide2;

            mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >" + (mItemLeftMenu + 1 - numHide1) + "</font>/<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >" + (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - numHide) + "</font>"));
        }
        else if(Utility.isKeySelect(keyCode) && event.getAction() == KeyEvent.ACTION_UP)
        {
            // Row 0 of the category menu opens the sort dialog. Every other row selects a
            // category.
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
            if(mSubStateRightMenu == 0)
            {
                // The focus moves into the grid only when the grid has columns and at least one
                // movie, so AddFocus never targets an empty grid.
                if(GlobalVariable.mNumberColumn > 0 && mArrMovies.size() > 0)
                {
                    mState = 1;

                    mGridViewMoviewAdapter.AddFocus(mItemRightMovies);

                    setFocusParentLayoutRight();
                    setDefaultParentLayoutLeft();


                    // Debounces the grid focus update the same way as the category list.
                    mHandleFocusItemGriHandler.removeCallbacks(mRunableFocusItemGridView);
                    mHandleFocusItemGriHandler.postDelayed(mRunableFocusItemGridView, 34L);
                }
            }
            else
            {
                mState = 1;

                setFocusParentLayoutRight();
                setDefaultParentLayoutLeft();

                mHandleFocusItemGriHandler.removeCallbacks(mRunableFocusItemGridView);
                mHandleFocusItemGriHandler.postDelayed(mRunableFocusItemGridView, 34L);
                updateImageButton(mItemRightMovies, true);
            }
        }
        else if(Utility.isKeyBack(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(mSubStateRightMenu == 1)
            {
                mSubStateRightMenu = 0;

                // Leaving the detail view restores the grid item that was focused before it
                // opened.
                mItemRightMovies = mCurItemMovies;
                mGridViewMoviewAdapter.RemoveFocus(mItemRightMovies);
            }
            // Back returns false so the caller can still act on it after this state is reset.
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

    private void turnOnScreen(){
        // keep screen on
        WindowManager.LayoutParams params =  this.getWindow().getAttributes();
        // Assigning the flags replaces any window flags already in these attributes, leaving only
        // keep-screen-on.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // screenBrightness takes values from 0 to 1. Here it is set to 0.9 while this window is in
        // front.
        params.screenBrightness = 0.9f;
        this.getWindow().setAttributes(params);
    }
}
