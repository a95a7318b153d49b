package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.CustomTextView;
import com.talmelix.app.android.control.LoadMoreGridView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener{

	Dialog dialogUpdate;
	ImageView[] mArrImgViewArrowItemCatMenuLeft;
	ImageView[] mArrImgViewCheckedItemCatMenuLeft;
	LinearLayout[] mArrLinearLayoutItemMenuLeft;
	TextView[] mArrTextViewItemCatMenuLeft;
	Dialog mAskDialogExit;
	Dialog mAskDialogLiked;
	Dialog mAskDialogRemove;
	Dialog mAskLogout;
	Context mContext;
	Dialog mDialogAbout;
	Dialog mDialogAccount;
	Dialog mDialogLogin;
	Dialog mDialogSearch;
	LoadMoreGridView mGridViewMovie;
	private LayoutInflater mL_Inflater;
	LinearLayout mLayoutParentLeft;
	View mRoot;
	UserInfo mUserInfo;
	RelativeLayout.LayoutParams m_LayoutParamMenu;
	TextView mtxtViewIndex;
	View rootSubCat;
	int mState;
	int mItemLeftMenu;
	ArrayList<Category> mArrCat;

	int mCurrentItemCat;
	public View.OnClickListener mLeftMenuOnClickListenner;
	int mItemAskDialog;

	/**
	 * @return boolean
	 */
	boolean processDialogSearch(int keyCode, KeyEvent event) {
		boolean result = false;

		if (Utility.isKeyBack(keyCode)) {
			result = true;
			// The dialog field is cleared after dismissing, so later null checks treat the dialog
			// as closed.
			mDialogSearch.dismiss();
			mDialogSearch = null;

		}

		return result;
	}

	Dialog dialogEpisode;

	public boolean processOnKey(int keyCode, KeyEvent event) {

		boolean result = true;
		// Every key is consumed while the update or account dialog is showing, so the screen
		// behind does not react.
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

				// State 0 routes keys to the left menu and state 1 to the right grid. Any other
				// state reports the key as unhandled.
				switch (mState) {
				case 0:
					result = processLeftMenu(keyCode, event);
					break;
				case 1:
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

	public void updateAfterRequestVoucher(int Redeem) {

		String requestSuccess = "B\u1ea1n \u0111\u00e3 n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n th\u00e0nh c\u00f4ng!";
		String requestfail = "Ch\u01b0a n\u00e2ng c\u1ea5p \u0111\u01b0\u1ee3c t\u00e0i kho\u1ea3n! \n"
				+ GlobalVariable.mResponseError;
		TextView txtError = (TextView) mDialogAccount
				.findViewById(R.id.txtViewError);
		Utility.setFontForTextView(txtError);
		// Redeem 0 means the upgrade failed; any other value counts as success, and only then is
		// the user info saved.
		if (Redeem == 0) {
			Utility.showDialog(mContext, requestfail,
					"Ok");
			Toast.makeText(mContext, "Ch\u01b0a n\u00e2ng c\u1ea5p \u0111\u01b0\u1ee3c t\u00e0i kho\u1ea3n!",
					Toast.LENGTH_LONG);
		} else {
			Utility.showDialog(mContext, requestSuccess,
					"Ok");
			Toast.makeText(mContext, "B\u1ea1n \u0111\u00e3 n\u00e2ng c\u1ea5p t\u00e0i kho\u1ea3n th\u00e0nh c\u00f4ng!",
					Toast.LENGTH_LONG);
			Utility.saveUserInfo(mUserInfo);
		}

		TextView txtViewMessage = (TextView) mDialogAccount
				.findViewById(R.id.txtViewMessage);
		Utility.setFontForTextView(txtViewMessage);
		// The account message is set only when the user is logged in, meaning status 1.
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

			// Login history is one string separated by ";". A name is added only when no stored
			// entry matches it, ignoring case, and the existing order is kept.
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

			// The login dialog closes only on success. On failure it stays open to show the error.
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
				.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
						+ (mItemLeftMenu + 1 - count1)
						+ "</font>"
						+ "/"
						+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
						+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
						+ "</font>"));

	}

	/**
	 * @param keyCode
	 * @return boolean
	 */
	boolean processDialogAskLogout(int keyCode, KeyEvent event) {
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
		boolean result = false;
		if (Utility.isKeyBack(keyCode)) {
			result = true;

			mAskDialogExit.dismiss();
			mAskDialogExit = null;

		}

		return result;
	}

	public void showAskExitDialog() {
		// The exit dialog is built only when none is showing, so repeated Back presses do not
		// stack dialogs.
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
							// Exiting stops the whole process, not just this activity.
							System.runFinalizersOnExit(true);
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

					// The highlighted dialog button restarts at the first one each time the dialog
					// opens.
					mItemAskDialog = 0;
					mAskDialogExit.show();

				}
			});
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();

		// Back on key-up in the left menu opens the exit prompt, but only after no handler claimed
		// the key. Returning true always keeps the system from applying its own handling to any
		// key.
		if (false == processOnKey(keyCode, event)) {
			if (Utility.isKeyBack(event.getKeyCode())) {
				if (mState == 0) {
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
		// Always returning true swallows key-down at this level as well.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void addCatInLeftMenu() {

		if (null != mUserInfo && mUserInfo.getStatus() == 1) {

			// A logged-in user gets 3 fixed items in the top list and a guest gets 4. Categories
			// at or past this index go into the sub-category layout.
			GlobalVariable.NUMBER_ITEM_FIX = 3;
		}

		else {

			GlobalVariable.NUMBER_ITEM_FIX = 4;
		}
		mItemLeftMenu = mCurrentItemCat;



		// All four arrays share one length: the categories followed by the language's extra bottom
		// entries. Index i is the same row in every array, and each row's view id is set to i so
		// the click listener can tell rows apart.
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
		// Both containers are emptied first, so a call after login or logout rebuilds the menu
		// instead of appending a second copy.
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

			String send = cat.getNameCat();
			txt.setText(send);
			// WRAP_CONTENT is -2, so this spec is not a real size. The value only serves to
			// measure the helper row so its width can be compared across labels.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					RelativeLayout.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY);
			root.measure(widthMeasureSpec, widthMeasureSpec);
			
			int width = root.getMeasuredWidth();
			if (maxw < width) {
				maxw = width;
			}

			// A category with id -1 uses the sort-spinner layout; every other category uses the
			// normal row layout.
			if (cat.getIDCat() == -1) {
				View item = mL_Inflater.inflate(R.layout.spinner_sort, null);
				mArrLinearLayoutItemMenuLeft[i] = (LinearLayout) item
						.findViewById(R.id.layoutItemLeftMenu);
				mArrTextViewItemCatMenuLeft[i] = (TextView) item
						.findViewById(R.id.txtViewNameCat);
				Utility.setFontForTextView(mArrTextViewItemCatMenuLeft[i]);
				mArrTextViewItemCatMenuLeft[i].setText(cat.getNameCat());
				mArrLinearLayoutItemMenuLeft[i].setId(i);

				mArrLinearLayoutItemMenuLeft[i]
						.setOnClickListener(mLeftMenuOnClickListenner);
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
						.setOnClickListener(mLeftMenuOnClickListenner);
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
		View seprate = mL_Inflater.inflate(R.layout.line_seprate, null);

		layout.addView(seprate);

		for (int i = 0; i < GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length; i++) {

			View item = mL_Inflater.inflate(R.layout.item_left_menu, null);

			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i] = (LinearLayout) item
					.findViewById(R.id.layoutItemLeftMenu);

			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i].setId(mArrCat.size()
					+ i);

			mArrLinearLayoutItemMenuLeft[mArrCat.size() + i]
					.setOnClickListener(mLeftMenuOnClickListenner);
			mArrImgViewCheckedItemCatMenuLeft[mArrCat.size() + i] = (ImageView) item
					.findViewById(R.id.imgViewChecked);

			mArrTextViewItemCatMenuLeft[mArrCat.size() + i] = (TextView) item
					.findViewById(R.id.txtViewNameCat);
			
			Utility.setFontForTextView(mArrTextViewItemCatMenuLeft[mArrCat.size() + i]);
			mArrTextViewItemCatMenuLeft[mArrCat.size() + i]
					.setText(GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage][i]);
			txt.setText(GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage][i]);

			root.invalidate();
			// The extra entries are measured with spec 0, which is UNSPECIFIED. This gives each
			// label its natural width.
			root.measure(0, 0);
			
			int width = root.getMeasuredWidth();
			
			if (maxw < width) {
				maxw = width;
			}

			mArrImgViewArrowItemCatMenuLeft[mArrCat.size() + i] = (ImageView) item
					.findViewById(R.id.imgViewArrow);

			
			layoutSubCat.addView(item);

		}
		
		// This reads mUserInfo without a null check, unlike the check at the top of this method.
		if(mUserInfo.getStatus()==1) {
			TextView txtView = (TextView)mRoot.findViewById(R.id.txtViewAccout);
			Utility.setFontForTextView(txtView);
			txtView.setSelected(true);
			txtView.setText(mUserInfo.getDisplayName());
			txtView.setVisibility(View.VISIBLE);
			// Index 3 takes the logged-in or guest label, and row 2 is shown only while logged in.
			// Both indexes assume there are at least four categories.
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
		// The counter shows the position, shifted by the items before the selection, over the
		// total less the items not counted. For example, with 10 categories, 2 extras and counts
		// of 1 and 1, selection 4 shows "4/10".
		int count1 = countItemLeftEnd(mItemLeftMenu);
		int count2 = countItemLeftStart(mItemLeftMenu);
		int count = count1 + count2;
		mtxtViewIndex.setText(Html
				.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
						+ (mItemLeftMenu + 1 - count1)
						+ "</font>"
						+ "/"
						+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
						+ (mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
						+ "</font>"));

		
		
		// The sub-category block is added last, so it sits below the fixed items and the
		// separator.
		layout.addView(rootSubCat);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft
				.getLayoutParams();
		
			// The panel is 15 pixels wider than the widest label measured above, so no label is
			// clipped.
			params.width = maxw + 15;
		
			mLayoutParentLeft.setLayoutParams(params);
			ImageView logo = (ImageView) this.mRoot.findViewById(R.id.imgViewLogoTalmeLix);
			LinearLayout.LayoutParams logParam = (LinearLayout.LayoutParams) logo.getLayoutParams();
		if(Utility.detectIsPhone(MainActivity.this))			{
			// On a phone the logo is a quarter of the panel width, with a floor of 50; for
			// example, a 300 pixel panel gives 300 >> 2 = 75.
			logParam.width = (int) (params.width >> 2);
			if(logParam.width < 50)
			logParam.width = 50;
			logo.setImageResource(R.drawable.ic_logo_phone);
	    }
		else
		{
			// On a tablet the logo is two thirds of the panel width, with a floor of 100; for
			// example, a 300 pixel panel gives 200.
			logParam.width = (int) (params.width*2/3);
			if(logParam.width < 100)
				logParam.width = 100;			
		}
			
			// The logo is kept square.
			logParam.height = logParam.width;
			logo.setLayoutParams(logParam);
		
		// poster sizes depend on the laid-out grid height, so compute them after layout
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutParentLeft
						.getLayoutParams();
				if(Utility.detectIsPhone(GlobalVariable.mActivity)) {
					// On a phone the poster height is half of the grid height less 30, minus 8;
					// for example, a 650 pixel grid gives ((650 - 30) >> 1) - 8 = 302. The
					// subtraction binds tighter than the shift, so the 30 is removed before
					// halving.
					GlobalVariable.mHeightPoster = (mGridViewMovie.getHeight()	- 30 >> 1) -8;
					// On a phone the width keeps a 120:170 ratio to the height; for example, a
					// height of 302 gives 302 * 120 / 170 = 213 after integer division.
					GlobalVariable.mWidthPoster = (GlobalVariable.mHeightPoster*120)/170;
				}
				else{
					GlobalVariable.mHeightPoster = (mGridViewMovie.getHeight()	- 30 >> 1);
					// On a tablet the width is taken from what remains of the display once the
					// left panel and 96 pixels are removed, split across five columns, less 22
					// each. For example, 1280 - 300 - 96 = 884, then 884 / 5 = 176, then 176 - 22
					// = 154.
					GlobalVariable.mWidthPoster =  ((int) (getWindowManager()
							.getDefaultDisplay().getWidth()	- params.width - 96)/5)- 22;
				}
				mGridViewMovie.setColumnWidth(GlobalVariable.mWidthPoster);
				GlobalVariable.mNumberColumn = 5;

				mGridViewMovie.setStretchMode(GridView.STRETCH_SPACING);

				m_LayoutParamMenu = (RelativeLayout.LayoutParams) mLayoutParentLeft
						.getLayoutParams();
				// A category is reselected only when the remembered index is above 1. Indexes 0
				// and 1 are left as they are.
				if (mItemLeftMenu > 1) {
					processSelectCat();
				}

			}
		}, 200);
	}

}
