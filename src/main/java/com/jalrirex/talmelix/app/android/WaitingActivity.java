/*
 * Turns the launch extras into a PlayMovie kept in a static field, restores the saved episode and
 * seek position through VideoActivity's shared RecordMovie, and then fetches a playable link
 * before it opens the player. onCreate first loads the saved settings into Utilities statics and
 * builds the movie. It then checks the network and the episode number, and only when both pass
 * does it start LoadPlayMovie. The background task writes the link, the subtitles and a message
 * onto the shared PlayMovie. onPostExecute reads that message and either opens VideoActivity or
 * shows a dialog that closes this screen.
 */
package com.jalrirex.talmelix.app.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmelix.android.Api.ChannelPlay;
import com.talmelix.android.Api.ChannelTV;
import com.talmelix.android.Api.PlayMovie;
import com.talmelix.android.Api.RecordMovie;
import com.talmelix.android.Api.Utilities;
import com.talmelix.android.Online.HTTPConnection;
import com.talmelix.android.video.TitleData;
import com.talmelix.app.android.object.Episodes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitingActivity extends Activity{
	/**
	 * Set to true when the launch asks for episode 0 or below, which means the episode to play
	 * comes from the saved record and not from the intent.
	 */
	public static boolean mIsContinue = false;
	public static final int STATE_MOVIES = 0;
	public static final int STATE_TV = 1;
	public static int mStateContent = STATE_MOVIES;
	public static ChannelPlay m_ChannelPlay;
	public static ArrayList<ChannelTV> m_lstChannel;
	public static PlayMovie mDetailMoviePlay;
	public static final String CONSTANT_KEY_DIRECTOR = "Director";
	public static final String CONSTANT_KEY_MOVIE_NAME = "MovieName";
	public static final String CONSTANT_KEY_DURATION = "Duration";
	public static final String CONSTANT_KEY_MOVIE_CODE = "MovieCode";
	public static final String CONSTANT_KEY_RATING = "Rating";
	public static final String CONSTANT_KEY_RELEASEDATE = "ReleaseDate";
	public static final String CONSTANT_KEY_THUMBNAIL = "Thumbnail";
	public static final String CONSTANT_KEY_TOTAL_EP = "TotalEp";
	/**
	 * Prefix only: the code of episode i is read under this prefix plus the index, so the first
	 * episode's code sits under "EpCode_0".
	 */
	public static final String CONSTANT_KEY_EP_CODE = "EpCode_";
	public static final String CONSTANT_KEY_CUR_EP = "CurEp";
	public static final String CONSTANT_KEY_LINKDEFAULT_REQUEST = "LinkDefault";
	public static final String CONSTANT_KEY_HOST_MEDIA = "HostMedia";
	public static final String CONSTANT_KEY_SUMMARY = "Summary";
	private int error;
	public View mRoot;
	public ProgressBar m_waitingLoading=null;
	public static int getSdkVersionPhone(){
		return android.os.Build.VERSION.SDK_INT;
	}
	public static String GetInfoUserDevice() {
		String info = "";
		info = info + Build.MANUFACTURER + "@@";
		info = info + Build.MODEL + "@@";
		info = info + "Android";
		return info;
	}
	/**
	 * Returns true whenever the active network is connected. Otherwise it returns false only when
	 * both the Wi-Fi and the mobile info are missing, or when neither of them is both available
	 * and connected. For example, no active network but a connected Wi-Fi still gives true.
	 */
	public static boolean chkStatusNetwork(Context context){
		ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo m3G = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo m_info = conMgr.getActiveNetworkInfo();
		boolean ret = true;
		if (m_info == null || !m_info.isConnected()) {
			// no Active Network Info
			if(mWifi == null && m3G == null ){
				ret = false;//failed network
			}else if( (mWifi == null || !mWifi.isAvailable() || !mWifi.isConnected() )  
					&& (m3G == null || !m3G.isAvailable() || !m3G.isConnected())
					){
				ret = false;//failed 
			}
		}
		return ret;
	}
	/**
	 * The flag is ignored, and the method only finishes this activity.
	 */
	public void killApp(boolean killSafely){
		finish();
	}
	/**
	 * The defaults are brightness 1, subtitle size -1 and half of the music stream's maximum
	 * volume. The maximum is read first because the volume default depends on it: a maximum of 15
	 * gives a default of 7 through integer division.
	 */
	public void getInfoSettingApp(){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		Utilities.mBright = settings.getFloat("Brightting", 1);
		Utilities.mSizeSub= settings.getInt("SizeSub", -1);
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Utilities.mMaxVolume= audioManager
    			.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		Utilities.mVolume = settings.getInt("VolumeLevel", Utilities.mMaxVolume / 2);
		Utilities.USE_VITAMIO = settings.getBoolean(Utilities.NameVitamio, false);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_loading);
		mRoot = getWindow().getDecorView();
		getInfoSettingApp();
		
		Bundle bundle = getIntent().getExtras();
		if(bundle !=null){
			mDetailMoviePlay = new PlayMovie();
			mDetailMoviePlay.setDirector(bundle.getString(CONSTANT_KEY_DIRECTOR));
			mDetailMoviePlay.SetMovieName(bundle.getString(CONSTANT_KEY_MOVIE_NAME));
			// Bundle.getInt returns 0 for a missing key, so absent numbers become 0 and not an
			// error.
			mDetailMoviePlay.setRuntime(bundle.getInt(CONSTANT_KEY_DURATION));
			mDetailMoviePlay.SetMovieID(bundle.getString(CONSTANT_KEY_MOVIE_CODE));
			mDetailMoviePlay.SetMovieRating(bundle.getString(CONSTANT_KEY_RATING));
			mDetailMoviePlay.setReleaseDate(bundle.getString(CONSTANT_KEY_RELEASEDATE));
			mDetailMoviePlay.setLinkPoster(bundle.getString(CONSTANT_KEY_THUMBNAIL));
			// The same total sets both counts and the loop bound below, so a missing total gives
			// an empty episode list.
			mDetailMoviePlay.SetTotalEpisode(bundle.getInt(CONSTANT_KEY_TOTAL_EP));
			mDetailMoviePlay.setTotalDetailEpisode(bundle.getInt(CONSTANT_KEY_TOTAL_EP));
			mDetailMoviePlay.SetCurrentEpisode(bundle.getInt(CONSTANT_KEY_CUR_EP));
			mDetailMoviePlay.setLinkDefaultRequest(bundle.getString(CONSTANT_KEY_LINKDEFAULT_REQUEST));
			mDetailMoviePlay.setLinkHostMedia(bundle.getString(CONSTANT_KEY_HOST_MEDIA));
			mDetailMoviePlay.setPlotFilm(bundle.getString(CONSTANT_KEY_SUMMARY));
			
			//Get tap Phim 
			for (int i=0; i < mDetailMoviePlay.getTotalDetailEpisode();i++){
				Episodes episode = new Episodes();
				// A missing code is stored as null, and doInBackground then falls back to the
				// movie ID.
				episode.setCode(bundle.getString(CONSTANT_KEY_EP_CODE+i));
				mDetailMoviePlay.addEpisode(episode);
			}
		}
		// If the launching intent carried no extras, mDetailMoviePlay keeps whatever the previous
		// launch left in the static field. On a first launch with no extras there is no movie to
		// play, so the screen closes.
		if(mDetailMoviePlay == null){
			finish();
			return;
		}
		if(mDetailMoviePlay.GetCurrentEpisode() <= 0)
			mIsContinue = true;
		else mIsContinue = false;
		// The record is reused only while it belongs to the same movie code. Otherwise a new one
		// is made for this movie.
		if(VideoActivity.m_RecordMoive == null 
				|| !VideoActivity.m_RecordMoive.getMovieCode().equals(mDetailMoviePlay.GetMovieID())){
			VideoActivity.m_RecordMoive = new RecordMovie(mRoot.getContext(),mDetailMoviePlay.GetMovieID());
		}
		// The record is refreshed before its current episode and its seek position are read below.
		VideoActivity.m_RecordMoive.getRecordMovie();
		if(mIsContinue == true){
			mDetailMoviePlay.SetCurrentEpisode(VideoActivity.m_RecordMoive.getCurEp());
		}
		//get seek before
		VideoActivity.m_RecordMoive.getSeekRecordMovie(mDetailMoviePlay.GetCurrentEpisode());
		
		//processbar
		m_waitingLoading = (ProgressBar)mRoot.findViewById(R.id.waitingLoading);
		m_waitingLoading.setVisibility(View.VISIBLE);
   		
		//Check Status Internet
		
		if (!chkStatusNetwork(this)) {
			final WaitingActivity activity = this;
			activity.runOnUiThread(new Runnable(){
	   			public void run(){
	   					final Dialog smallDialog = new Dialog(activity, R.style.CustomDialog);    		
	   	    		
	   					View root = LayoutInflater.from(activity).inflate(R.layout.dialog_ask, null);
	   					smallDialog.setCancelable(false);
	   					smallDialog.setContentView(root);
	   					//set icon
	   					ImageView imgIcon = (ImageView) root.findViewById(R.id.imgViewQuestion);
	   					imgIcon.setImageResource(R.drawable.icon_error);
	   					//set title
	   					TextView txtTitle=(TextView) root.findViewById(R.id.txtTitle);
	   					txtTitle.setText("Kiểm tra mạng");
	   					//set message
	   					TextView txtMessage=(TextView) root.findViewById(R.id.txtMessage);
	   					Button btnOk = (Button) root.findViewById(R.id.btnOk);
	   					btnOk.setText("OK");
	   					Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
	   					btnOk.requestFocus();
	   					btnOk.setSelected(true);
	   					txtMessage.setText("Không có mạng.Vui lòng kiểm tra mạng Wifi,3G,Lan!");
	   					//event button yes
	   					btnOk.setOnClickListener(new View.OnClickListener() {
	   			        	@Override
	   			    		public void onClick(View v) {
	   			        		// The dialog cannot be cancelled and its second button is hidden,
	   			        		// so this button is the only way out, and it closes the screen.
	   			        		activity.finish();
	   			        		smallDialog.dismiss();
	   			        	}
	   			        });
	   					//event button No
	   					btnCancel.setVisibility(View.GONE);	   					
	   					// display
	   					smallDialog.show();
	   				}
	   			});	
		}else {
			// The episode number is 1-based and the list index is number minus 1: episode 3 maps
			// to index 2. A number of 0 or below after the restore gives a negative index and
			// shows the error instead of loading.
			if(
					(mDetailMoviePlay.GetCurrentEpisode()-1)< 0 || 
					(mDetailMoviePlay.GetCurrentEpisode()-1)> mDetailMoviePlay.getListEpisodes().size() ){
				showError("Thông báo lỗi","Tập phim "+(mDetailMoviePlay.GetCurrentEpisode()-1)+"này không tồn tại vui lòng kiểm tra lại!");			
			}else{
				LoadPlayMovie loadPlayMovie = new LoadPlayMovie();
				loadPlayMovie.execute("");
			}			    
		}  	
	}
	
	/**
	 * Reports back only through mDetailMoviePlay's message and not through the result string,
	 * which is always null. A null message means success.
	 */
	private class LoadPlayMovie extends AsyncTask<String, Void, String> {

		private final String TAG = LoadPlayMovie.class.getName();
		@Override
		protected String doInBackground(String... params) {
			try {
				// The poster is loaded only when none is held yet, so a relaunch for the same
				// movie skips it.
				if(mDetailMoviePlay.getPosterFilm() == null)
					mDetailMoviePlay.LoadPoster();
				String linkRequest = mDetailMoviePlay.getLinkDefaultRequest();
				String movie_code = null;
				// Uses the code of the episode at index number minus 1 when that index is in range
				// and the entry is not null. Otherwise it uses the movie ID: with episode 1 and
				// one listed episode, index 0's code is used.
				if( ((mDetailMoviePlay.GetCurrentEpisode()-1)>= 0) &&
					((mDetailMoviePlay.GetCurrentEpisode()-1)< mDetailMoviePlay.getListEpisodes().size() )&&
					(mDetailMoviePlay.getListEpisodes().get((mDetailMoviePlay.GetCurrentEpisode()-1)) != null )
				){
					 movie_code = mDetailMoviePlay.getListEpisodes().get(mDetailMoviePlay.GetCurrentEpisode()-1).getCode();
				}
				if(movie_code == null)
					movie_code = mDetailMoviePlay.GetMovieID();
	    		 	 
	    		if(movie_code !=null){
	    			// The default request link is a template, and its "{movie_code}" placeholder
	    			// is replaced by the chosen code.
	    			linkRequest= linkRequest.replace("{movie_code}", movie_code );
	    			HTTPConnection mHttpConnection = new HTTPConnection(linkRequest);
					String jsonString = mHttpConnection.getStringContent();
					JSONObject jObject = new JSONObject(jsonString);
					// Status 1 is success: the play link is the media host followed by the
					// returned "url". Clearing the message afterwards is what lets onPostExecute
					// open the player.
					if (jObject.getInt("status") == 1) {
						mDetailMoviePlay.SetLinkPlay(mDetailMoviePlay.getLinkHostMedia() + jObject.getString("url"));
						loadSubtitles(jObject.optJSONArray("subtitles"));
						mDetailMoviePlay.SetMessage(null);
					} else {
						// Any other status turns the server's "error" text into the message that
						// the dialog shows.
						mDetailMoviePlay.SetMessage(jObject.getString("error"));
					}
	    		}else{
	    			mDetailMoviePlay.SetMessage("Hệ thống có lỗi vui lòng thử lại sau");
	    		}
				
			} catch (Exception e) {
				// Any failure above, such as a network, JSON or missing-key error, replaces the
				// message with a generic load-error text, so the user sees an error and the player
				// is not opened.
				try {
					mDetailMoviePlay.SetMessage("Có lỗi trong việc tải dữ liệu.Vui lòng kiểm tra đường mạng!");
				} catch (Exception e1) {
					Log.i(TAG, Log.getStackTraceString(e1));
				}
			}
			return null;
		}

		/**
		 * Lists the episode's subtitles (language, file under the media host, RC4 hash and mask),
		 * loads the first one and ends the list with the entry that stands for "no subtitle".
		 */
		private void loadSubtitles(JSONArray subtitles) throws Exception {
			ArrayList<TitleData> list = mDetailMoviePlay.GetListTitleData();
			// The list is cleared first so subtitles from an earlier movie do not carry over. With
			// no subtitles it stays empty and gets no "no subtitle" entry.
			list.clear();
			if (subtitles == null || subtitles.length() == 0)
				return;
			for (int i = 0; i < subtitles.length(); i++) {
				JSONObject sub = subtitles.getJSONObject(i);
				TitleData titleData = new TitleData();
				titleData.setLanguage(sub.getString("language"));
				titleData.setLinkSub(mDetailMoviePlay.getLinkHostMedia() + sub.getString("linkSub"));
				titleData.setHash(sub.optString("hash", null));
				titleData.setMask(sub.optInt("mask"));
				list.add(titleData);
			}
			// Only the first subtitle's data is loaded here. The early return guarantees that the
			// list is not empty at this point.
			list.get(0).LoadDataSub();
			list.add(new TitleData());
		}

		@Override
		protected void onPostExecute(String result) {
			try {				
				// This screen is finished before VideoActivity starts, so it does not stay behind
				// the player.
				if(mDetailMoviePlay.GetMessage() == null){
					System.out.println("mDetailMoviePlay.GetLinkPlay():"+mDetailMoviePlay.GetLinkPlay());
					WaitingActivity.this.finish();
					Intent myIntent = new Intent(mRoot.getContext(),VideoActivity.class);
					startActivity(myIntent);
				}
				else{
					showError("Thông báo lỗi",mDetailMoviePlay.GetMessage());
				}
			} catch (Exception e) {
				Log.i(TAG, Log.getStackTraceString(e));
			}

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Posts the dialog to the UI thread, so the method can be called from any thread. Because the
	 * dialog cannot be cancelled and Ok finishes the activity, every error ends the loading
	 * screen.
	 */
	public void showError(final String title,final String message){
		final WaitingActivity activity = this;
		activity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			final Dialog smallDialog = new Dialog(activity, R.style.CustomDialog);
       	    	View root = LayoutInflater.from(activity).inflate(R.layout.dialog_ask, null);
	       	    smallDialog.setCancelable(false);
	       	    smallDialog.setContentView(root);
	       	    // remove icon
	       	    ImageView imgQuestion = (ImageView) root.findViewById(R.id.imgViewQuestion);
	       	    // The icon view is null-checked and hidden, unlike in the network dialog, which
	       	    // sets an error icon.
	       	    if (imgQuestion != null) {
	       	    	imgQuestion.setVisibility(View.INVISIBLE);
	       	    }
	       	    //set message
	       	    TextView txtMessage =(TextView) root.findViewById(R.id.txtMessage);
	       	    Button btnOk = (Button) root.findViewById(R.id.btnOk);
	       	    btnOk.setText("Ok");
	       		Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
	       		// The second button's text is set, but the button is hidden a few lines below, so
	       		// only Ok is shown.
	       		btnCancel.setText("Không");
	       		
	       		txtMessage.setText(message);
	       	    //set title
	       	    
	       	    TextView txtTitle=(TextView) root.findViewById(R.id.txtTitle);
	       		txtTitle.setText(title);
	    		//event ok
	       	    btnCancel.setVisibility(View.GONE);
	    		btnOk.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				smallDialog.dismiss();
	    				activity.finish();
	    			}
	    		});	
	    		//display dialog ask
	    		smallDialog.show();
    		}
    	});
    }
}
