package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.CustomTextView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.PaymentLater;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {
	int mState;
	int mItemLeftMenu;
	private LayoutInflater mL_Inflater;
	UserInfo mUserInfo;
	Dialog mDialogAccount;
	Dialog dialogSort;
	ArrayList<RadioButton> arrViewRadioButton ;
	ArrayList<PaymentLater> arrPaymentLater;
	ArrayList<String> arrTKNH;
	ScrollView mScrollParentLeftCat;
	LinearLayout mLayoutFixCat;
	Context mContext;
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
					editGiftCode.setText("Mã VIP code");
					btnRes.setText("Nạp VIP");
				}else{
					editGiftCode.setVisibility(View.VISIBLE);
					editSeries.setVisibility(View.VISIBLE);
				}
				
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
						mDialogAccount.dismiss();
						mDialogAccount = null;
					}
				});
				mDialogAccount.show();
			}
		});
		
	}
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
	
	int mCaseSort;
	LinearLayout[] mArrLinearLayoutItemMenuLeft;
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
					public void onClick(View arg0) {

						int itemPrevios = mItemLeftMenu;
						mItemLeftMenu = 0;
						mState = 0;
						
						setDefaultParentLayoutRight();
						setFocusParentLayoutLeft();
						updateFocusItemCatLeftMenu(mItemLeftMenu, itemPrevios);
						
						// the button id (0, 1, 2) selects the sort order
						mCaseSort = arg0.getId();
						processSelectCat();
					}
				};

				Button txt1 = (Button) root.findViewById(R.id.textviewUpdate);
				Utility.setFontForButton(root.getContext(), txt1);
				txt1.invalidate();
				
				txt1.setId(0);
				txt1.setOnClickListener(clickSort);
				
				Button txt11 = (Button) root.findViewById(R.id.textviewRating);
				Utility.setFontForButton(root.getContext(), txt11);
				txt11.invalidate();
				
				txt11.setId(1);
				txt11.setOnClickListener(clickSort);
				
				Button txt12 = (Button) root.findViewById(R.id.textviewRelease);
				Utility.setFontForButton(root.getContext(), txt12);
				txt12.invalidate();
				
				txt12.setId(2);
				txt12.setOnClickListener(clickSort);
				
				int[] location1 = new int[2];
				mArrLinearLayoutItemMenuLeft[0].getLocationOnScreen(location1);
				
				dialogSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialogSort = null;
					}
				});
				dialogSort.show();
				
				// reposition the dialog next to the left menu once its size is known
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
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
}
