package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {

	TextView[] mArrTextViewItemCatMenuLeft;
	ImageView[] mArrImgViewArrowItemCatMenuLeft;
	LinearLayout[] mArrLinearLayoutItemMenuLeft;

	RelativeLayout mLayoutParentRight;

	Drawable mDrawableDefaultItemLeft;
	Drawable mDrawableFocusItemLeft;

	UserInfo mUserInfo;

	Context mContext;

	ScrollView mScrollParentLeftCat;
	LinearLayout mLayoutFixCat;
	LinearLayout mLayoutParentRightMovies;
	LinearLayout mLayoutParentRightDetail;
	
	Dialog mDialogPaymentCard;

	
	private LayoutInflater mL_Inflater;
	View mRoot;

	TextView mtxtViewIndex;

	int mSubStateLeftMenu;
	
	int mItemLeftMenu;
	int mCurrentItemCat;

	int mItemRightMovies;

	ArrayList<Category> mArrCat;	

	Handler mHandleFocusItemCat;
	Runnable mRunableFocusItemCat;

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
	 * Refreshes the position counter before the detail pane is hidden, then hands focus back to
	 * detail button 0. In sub-state 0 the shown position is mItemLeftMenu + 1 - count1, and the
	 * total is categories + extra bottom entries - (count1 + count2). For example, with
	 * mItemLeftMenu 5 and count1 2 it shows 4; with 10 categories, 3 extra entries and a count of
	 * 2 the total is 11.
	 */
	public void removeLayoutParentRightDetail() {

		if (mtxtViewIndex != null) {
			int idMainState = mSubStateLeftMenu;
			switch (idMainState) {
			case 0: {
				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				// The first font tag holds the current position and the second holds the total.
				// Both halves must use the same counts, or the position can exceed the total.
				mtxtViewIndex
						.setText(Html
								.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
										+ (mItemLeftMenu + 1 - count1)
										+ "</font>"
										+ "/"
										+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
										+ (mArrCat.size()
												+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
										+ "</font>"));
			}
				break;
			// The settings sub-state always reports a total of 4, whatever the length of the item
			// arrays.
			case 1: {
				mtxtViewIndex
						.setText(Html
								.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
										+ (mItemLeftMenu + 1)
										+ "</font>"
										+ "/"
										+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
										+ 4 + "</font>"));
			}
				break;
			default:
				break;
			}
		}
		mLayoutParentRightDetail.setVisibility(View.GONE);

		// Unfocuses mItemRightMovies and focuses item 0, the play button. Focusing item 0 also
		// scrolls the detail view back to the top.
		updateFocusItemButtonDetail(mItemRightMovies, 0);
	}

	/**
	 * Shows the detail pane and recomputes the counter the same way as
	 * removeLayoutParentRightDetail. The counter code in the two methods must be kept in step.
	 */
	public void visibleLayoutParentRightDetail() {
		mLayoutParentRightDetail.setVisibility(View.VISIBLE);

		if (mtxtViewIndex != null) {
			int idMainState = mSubStateLeftMenu;
			switch (idMainState) {
			case 0: {
				int count1 = countItemLeftEnd(mItemLeftMenu);
				int count2 = countItemLeftStart(mItemLeftMenu);
				int count = count1 + count2;
				mtxtViewIndex
						.setText(Html
								.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
										+ (mItemLeftMenu + 1 - count1)
										+ "</font>"
										+ "/"
										+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
										+ (mArrCat.size()
												+ GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - count)
										+ "</font>"));
			}
				break;
			case 1: {
				mtxtViewIndex
						.setText(Html
								.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"
										+ (mItemLeftMenu + 1)
										+ "</font>"
										+ "/"
										+ "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"
										+ 4 + "</font>"));

			}
				break;
			default:
				break;
			}
		}

		// Return and delete icons start unfocused each time the pane opens, so a highlight left
		// over from the last visit is cleared.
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

		// The current category's colour is applied last so it overrides both the default and the
		// focus colour set above.
		if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrTextViewItemCatMenuLeft.length)
			if (mArrTextViewItemCatMenuLeft[mCurrentItemCat] != null)
				mArrTextViewItemCatMenuLeft[mCurrentItemCat]
						.setTextColor(getResources().getColor(
								R.color.color_text_selected_item_left));

	}

	public void setFocusParentLayoutLeft() {
		if (mArrLinearLayoutItemMenuLeft != null && mArrLinearLayoutItemMenuLeft.length > 0) {
			mArrLinearLayoutItemMenuLeft[0].setVisibility(View.VISIBLE);
		}

		// Removing any pending run before posting keeps at most one focus runnable queued when
		// this is called repeatedly. The run happens 34 ms later, after the current layout pass.
		mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
		mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, 34L);

		// Any sub-state other than 1 is treated as the category list; only 1 uses the settings
		// list.
		if (mSubStateLeftMenu != 1) {
			// set background item cat
			updateFocusItemCatLeftMenu(mItemLeftMenu, -1);

		} else {
			// set background item setting
			updateFocusItemSettingLeftMenu(mItemLeftMenu, -1);
		}
	}

	public void setDefaultParentLayoutLeft() {
		if (mSubStateLeftMenu != 1) {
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
	 * item selects the detail control: 0 play, 1 episode, 2 favorite, 3 delete, 4 return, 5 exit.
	 * Other values only update delete visibility. Only 0 to 2 take real view focus; 3 to 5 change
	 * only icon and text colour. The delete control is shown only when the category is the watched
	 * or favorite list.
	 */
	public void updateImageButtonDetailNormalCat(int item, boolean focus,
			boolean isWatched, boolean isFav) {
		// Runs for both the focus and the unfocus call, so delete visibility is always
		// re-evaluated against the current category.
		if (isWatched == false && isFav == false) {
			((ImageView) mRoot.findViewById(R.id.imgViewDel))
					.setVisibility(View.INVISIBLE);
			((TextView) mRoot.findViewById(R.id.txtViewDel))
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

			// Focusing play also scrolls the detail text to the top, so the button itself is on
			// screen.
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
								R.color.color_text_button_focus));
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

	public void updateImageButton(int item, boolean focus) {

		// Both flags stay false when the category list is null or mCurrentItemCat is out of range,
		// which hides the delete control.
		boolean isWatched = false;
		boolean isFavorite = false;
		if (mArrCat != null) 
			if (mCurrentItemCat >= 0 && mCurrentItemCat < mArrCat.size()) 
			{
				Category cat = mArrCat.get(mCurrentItemCat);
				// -7: watched list, -9: favorite list
				if (cat.getIDCat() == -7)
					isWatched = true;
				if (cat.getIDCat() == -9)
					isFavorite = true;
			}
		updateImageButtonDetailNormalCat(item, focus, isWatched, isFavorite);

	}

	/**
	 * Old is cleared before new is set, so passing the same index for both leaves it focused.
	 */
	public void updateFocusItemButtonDetail(int oldItem, int newItem) {
		updateImageButton(oldItem, false);
		updateImageButton(newItem, true);
	}
	
	/**
	 * Posts to the UI thread so it may be called from a background thread. Each call builds a new
	 * dialog and replaces mDialogPaymentCard; only the latest one is dismissed by Cancel.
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
					
					// The account info and VIP message are filled only for status 1; otherwise the
					// layout's own text stays.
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
							// Each checked radio button acts independently. With none checked,
							// pressing the button does nothing and the dialog stays open.
							if (rd1.isChecked() == true)
								showDialogCardPayment(true);
							if (rd2.isChecked() == true)
								showDialogCardPayment(false);
							
							if (rd3.isChecked() == true) 
							{
								// The payment task is created fresh on every click, since an
								// AsyncTask can be executed only once.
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
}
