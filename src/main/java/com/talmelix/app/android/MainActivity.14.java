package com.talmelix.app.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.UserInfo;
import com.mimenex.app.android.R;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener{
	
	//===========================Variable declaration area =================================
	
	DetailMovie mDetailMovie;	
	//information user
	UserInfo mUserInfo;
	
	Context mContext;
	
	//===========================End variable declaration area ===================================

	//variable for load data
	ArrayList<Category> mArrCat;
	ArrayList<Movie> mArrMovies;
	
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
				linkRequest += "usr=" + mUserInfo.getUserName() + "&";
				linkRequest += "pw=" + mUserInfo.getPassword() + "&";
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
				updateAfterSuccessLogin();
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
					linkRequest += "usr=" + mUserInfo.getUserName() + "&";
					linkRequest += "pw" + "=" + mUserInfo.getPassword() + "&";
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
	String NewPackageFileName;
	int NewVersionCode;
	String NewVersionName;
	String DescApp;
	boolean isForceUpdate;
	
}
