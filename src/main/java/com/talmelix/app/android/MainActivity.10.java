package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.CustomTextView;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.net.URLEncoder;
import java.util.ArrayList;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {
	Context mContext;
	
	private   LayoutInflater				mL_Inflater;
	
	int mSubStateLeftMenu  ;
	
	int		mItemLeftMenu;// item focused in the left menu
	
	int     mCurrentItemCat;
	
	View mRoot;
	TextView 	mtxtViewIndex;
	UserInfo mUserInfo;
	ArrayList<Category> mArrCat;
	
	Drawable             mDrawableDefaultItemLeft;
	Drawable             mDrawableFocusItemLeft;
	
	LinearLayout [] mArrLinearLayoutItemMenuLeft;
	TextView    []  mArrTextViewItemCatMenuLeft;
	
	LinearLayout [] mArrLayoutItemSettingMenuLeft;
	TextView    []  mArrTxtViewItemSettingMenuLeft;
	ImageView   []  mArrImgViewArrowItemSettingMenuLeft;
	
	Dialog mDialogLogin;
	Dialog mDialogRegister;
	Dialog mAskLogout;
	
	AdapterView.OnItemSelectedListener mOnItemSelectedHistoryUser;
	String[] listUser;
	Spinner dropdownList;
	
	
	Handler mHandleFocusItemCat   ;
	Runnable mRunableFocusItemCat ;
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
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent arg2) {
						if(arg1 == EditorInfo.IME_ACTION_DONE) {
							if(mDialogRegister != null) {
								((Button)mDialogRegister.findViewById(R.id.btnRegister)).requestFocus();
								((Button)mDialogRegister.findViewById(R.id.btnRegister)).setSelected(true);
							}
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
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
							linkRequest += "email=" + ((EditText)mDialogRegister.findViewById(R.id.editTextEmail)).getText().toString();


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
							linkRequest += "&pw=" + txtPass + "&";
							linkRequest += "name=" + name + "&";
							linkRequest += "add=" + address + "&";
							linkRequest += "tel=" + ((EditText)mDialogRegister.findViewById(R.id.editTextPhone)).getText().toString() + "&";
							linkRequest += "city=" + country;
							
							LoadUserRegister rt = new LoadUserRegister();
							rt.execute(linkRequest);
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
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent arg2) {
						if(arg1 == EditorInfo.IME_ACTION_DONE) {
							if(mDialogLogin != null) {
								((Button)mDialogLogin.findViewById(R.id.btnLogin)).requestFocus();
								((Button)mDialogLogin.findViewById(R.id.btnLogin)).setSelected(true);
							}
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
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
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						if(arg0.isChecked() == true) {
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
							
							
							LoadUserLogin lgiRequest = new LoadUserLogin();
							String linkRequest = LinkApiRequest.LINK_REQUEST_HOST_TALMELIX +
									LinkApiRequest.LINK_REQUEST_LOGIN +
									"usr" + "=" + mUserInfo.getUserName() + "&" + 
								    "pw" + "=" + mUserInfo.getPassword() +
								    LinkApiRequest.PARAM_FORMAT_JSON;
							lgiRequest.execute(linkRequest);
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
					public void onClick(View arg0) {
						if(dropdownList != null && listUser != null && listUser.length > 0) {
							dropdownList.performClick();
						}
						arg0.clearFocus();
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(txtUserName, 0);
					}
				});
				mDialogLogin.show();
			}
		});
	}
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
						mtxtViewIndex.setText(Html.fromHtml("<font color=\"#FF6600\" style=\"font-weight:lighter|number|inherit;\" >"+ ((mItemLeftMenu+1) - currentItemEnd)  +"</font>/"+
							 "<font color=\"#FFFFFF\" style=\"font-weight:normal;\" >"+(mArrCat.size() + GlobalConstantVariable.LEFT_MENU_EXTRA_BOTTOM[GlobalVariable.mLanguage].length - itemExcept) + "</font>"));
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
	public boolean processLeftMenu(int keyCode,KeyEvent event) {
		boolean result = false;
		switch(mSubStateLeftMenu) {
		case 0: // categories
			result = processLeftMenuCat(keyCode,event);
			return result;
		case 1: // settings
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				result = processLeftMenuSetting(keyCode,event);
				return result;
			}
			break;
		}
		return result;
	}
	
	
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
	
	
	
	public void initLeftMenuCat() {
		mItemLeftMenu = mCurrentItemCat;
		updateFocusItemSettingLeftMenu(mItemLeftMenu, mItemLeftMenu);
	
		mHandleFocusItemCat.removeCallbacks(mRunableFocusItemCat);
		mHandleFocusItemCat.postDelayed(mRunableFocusItemCat, 34);
	}
	
	
}
