package com.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.talmelix.app.android.control.Utility;
import com.talmelix.app.android.object.Category;
import com.talmelix.app.android.object.DetailMovie;
import com.talmelix.app.android.object.Episodes;
import com.talmelix.app.android.object.GlobalConstantVariable;
import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.LinkApiRequest;
import com.talmelix.app.android.object.Movie;
import com.talmelix.app.android.object.UserInfo;
import com.jalrirex.talmelix.app.android.WaitingActivity;
import com.mimenex.app.android.R;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import vn.quarerio.ads.AdsListener;

public class MainActivity extends Activity implements AdsListener {
		
	public void processSelectEpisodes()
	{
		mItemRightMovies = 1;
		mSubStateRightMenu = 2;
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
						mEpisodeArrow = mDetailMovie.getCountEpisode();
						processSelectDialogEpisode();
					}
				});
				
				WindowManager.LayoutParams p = dialogEpisode.getWindow().getAttributes();
				int heightScreen = getWindowManager().getDefaultDisplay().getHeight();
				dialogEpisode.getWindow().setLayout(p.width, heightScreen-(int)getResources().getDimension(R.dimen.padding_top_botttom_dialog_episode));
				
				mItemAskDialog = 0;
								
				dialogEpisode.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						mSubStateRightMenu = 1;
						dialogEpisode = null;
					}
				});
				dialogEpisode.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
				linkRequest = linkRequest+"usr="+mUserInfo.getUserName()+"&";
				linkRequest = linkRequest+"pw="+mUserInfo.getPassword()+"&";
				
			}else
			{
				linkRequest = linkRequest+"usr="+"&";
				linkRequest = linkRequest+"pw="+"&";
			}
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
					linkRequest = linkRequest+"usr="+mUserInfo.getUserName()+"&";
					linkRequest = linkRequest+"pw="+mUserInfo.getPassword()+"&";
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
		mItemRightMovies = 0;
		callPlayMovies(-1);
	}
	
	void processSelectReturnDetail()
	{
		updateFocusItemButtonDetail(mItemRightMovies, 0);
		mSubStateRightMenu = 0;
		mItemRightMovies = mCurItemMovies;
		mArrLinearLayoutItemMenuLeft[0].setVisibility(View.VISIBLE);
		removeLayoutParentRightDetail();
		visibleLayoutParentRightMovies();
	}
	int mEpisodeArrow;
	ImageView mImgViewEpisodeReturn;
	TextView mTextViewReturn,mTextViewEpisodeInfo;
	View.OnClickListener mOnCListenerChooseEpisode;
	TextView[] mArrTextEpisode;
	Dialog dialogEpisode;
	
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
	public void RemoveMovieWatched()
	{
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "+mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movie = null;
		if(mSubStateRightMenu == 1)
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
				if(mArrCat.get(i).getIDCat() == -7)
				{
					mCurrentItemCat = i;
					break;
				}
			}
			processSelectCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));
		}
		
		Utility.closeRingProcess();
	}
	
	public void RemoveMovieLiked()
	{
		Utility.showRingProcess(getApplicationContext(), "Thêm phim", "Thêm vào danh sách  "+mArrCat.get(mCurrentItemCat).getNameCat());
		Movie movie = null;
		if(mSubStateRightMenu == 1)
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
				if(mArrCat.get(i).getIDCat() == -9)
				{
					mCurrentItemCat = i;
					break;
				}
			}
			processSelectCat();
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));
		}
		
		Utility.closeRingProcess();
	}
	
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
					if(cat.getIDCat() == -7)
					isWatched = true;
					if(cat.getIDCat() == -9)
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
	
	int NUMBER_BUTTON_IN_DETAIL;
	public boolean processRightDetail(int keyCode,KeyEvent event)
	{
		boolean isPass = false;
		if(Utility.isKeyBack(keyCode))
		{
			if(event.getAction() == KeyEvent.ACTION_UP)
			{
				updateImageButton(mItemRightMovies, false);
				updateFocusItemButtonDetail(mItemRightMovies, 0);
				mSubStateRightMenu = 0;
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
				mState = 0;
				setDefaultParentLayoutRight();
				setFocusParentLayoutLeft();
				
				updateImageButton(mItemRightMovies, false);
				
				if(mSubStateLeftMenu != 1)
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
					if(cat.getIDCat() == -7)
					isWatched = true;
					if(cat.getIDCat() == -9)
					isFavorite = true;
				}
				int oldItem = mItemRightMovies;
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
					if(cat.getIDCat() == -7)
					isWatched = true;
					if(cat.getIDCat() == -9)
					isFavorite = true;
				}
				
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
	
	int mItemAskDialog;
	Dialog mAskDialogRemove;
	private final String TAG = MainActivity.class.getName();
	LinearLayout[] mArrLinearLayoutItemMenuLeft;
	
	DetailMovie mDetailMovie;
	UserInfo mUserInfo;
	
	private LayoutInflater mL_Inflater;
	Context mContext;
	
	ArrayList<Movie> mArrMovies;
	ArrayList<Category> mArrCat;
	
	boolean  isMoreEp;
	
	int mCurItemMovies,mItemRightMovies;
	int mSubStateRightMenu;
	
	int mCurrentItemCat,mItemLeftMenu;
	int mSubStateLeftMenu;
	int mState;
}
