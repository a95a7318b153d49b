/*
 * Holds one movie's details, episode list, poster and play state, and formats fields as HTML
 * snippets for display. The getHtml* methods put a label in FONT_COLOR_TITLE and the value in
 * FONT_COLOR_CONTENT. Most return null when their field is unset, so callers can skip that row.
 * Every poster load reads mThumbnail, so setThumbnail must come first. LoadImageThread shows the
 * poster in an ImageView without storing it, while both LoadImage overloads block the caller and
 * keep the result in mBitmap.
 */
package com.talmelix.app.android.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.net.URL;
import java.util.ArrayList;

public class DetailMovie {
	/**
	 * Each snippet opens one of these tags and closes it with "</font>", so a label and its value
	 * each sit in their own font span.
	 */
	public static final String FONT_COLOR_TITLE = "<font color=\"#FF6600\" style=\"font-weight:bold;\"  >";
	public static final String FONT_COLOR_CONTENT = "<font color=\"#D0D0D0\" style=\"font-weight:normal;\" >";
	
	private int mStatus;
	private String mMsgError;
	private String mLinkUrl;
	private String mCodeMovie=null;
	private double mRating=0;
	private String mName=null;
	private String mNameVN=null;
	private String mSummary=null;
	private String mReleaseDate=null;
	private String mDirector=null;
	private int mDuration=0;
	private String mThumbnail;
	/**
	 * Never null: it starts as an empty list and setListEpisodes ignores null, so size-based
	 * methods such as getCountEpisode are always callable.
	 */
	private ArrayList<Episodes> mListEpisode= new ArrayList<Episodes>();
	private Drawable mDrawable;
	private Bitmap mBitmap;
	private int mCurrentEpisode=1; // default user browse episode 1
	
	private boolean mIsFree;
	private boolean mIs3D;
	
	public void setStatus(int status){
		mStatus = status;
	}
	public int getStatus(){
		return mStatus;
	}
	
	public void setMessageError(String error){
		mMsgError = error;
	}
	public String getMessageError(){
		return mMsgError;
	}
	
	public void setLinkPlay(String link){
		mLinkUrl = link;
	}
	public String getLinkPlay(){
		return mLinkUrl;
	}
	
	public void setCodeMovie(String codeMovie){mCodeMovie=codeMovie;}
	public String getCodeMovie(){return mCodeMovie;}
	
	public void setRatingMovie(double rating){mRating=rating;}
	public double getRatingMovie(){return mRating;}
	
	public void setNameVN(String name){mNameVN=name;}
	public String getNameVN(){return mNameVN;}
	
	public void setNameMovie(String movieName){mName=movieName;}
	public String getNameMovie(){return mName;}
	
	public void setSummary(String summary){mSummary=summary;}
	public String getSummary(){return mSummary;}
	
	public void setReleaseDate(String date){mReleaseDate=date;}
	public String getReleaseDate(){return mReleaseDate;}
	
	public void setDirector(String director){mDirector=director;}
	public String getDirector(){return mDirector;}
	
	public void setDuration(int duration){mDuration=duration;}
	public int getDuration(){return mDuration;}
	
	public void setThumbnail(String thumbnail){mThumbnail=thumbnail;}
	public String getThumbnail(){return mThumbnail;}
	
	/**
	 * The list is taken as given, not copied, so later changes by the caller show up here too.
	 */
	public void setListEpisodes(ArrayList<Episodes> arrEp){
		if(arrEp!=null)
			mListEpisode=arrEp;
	}
	public void addEpisode(Episodes episode){
		mListEpisode.add(episode);
	}
	public ArrayList<Episodes> getListEpisode(){return mListEpisode;}
	
	/**
	 * Out-of-range indexes give null rather than an exception. With 3 episodes, index 2 returns
	 * the last one and index 3 or -1 returns null.
	 */
	public Episodes getIndexEpisode(int index){
		if(index>=0 && index< mListEpisode.size())
			return mListEpisode.get(index);
		return null;
	}
	
	public int getCountEpisode(){
		return mListEpisode.size();
	}
	
	/**
	 * Decodes and scales on a background thread to exactly w by h, ignoring aspect ratio. Any
	 * failure prints a message and leaves the view as it was; mBitmap is not updated.
	 */
	public void LoadImageThread(int w,int h,ImageView imgView){
		final ImageView imgHolder=imgView;
		final int wTmp =w;
		final int hTmp =h;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(mThumbnail);
					Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
					if (bmp != null) {
						final Bitmap scaled = Bitmap.createScaledBitmap(bmp, wTmp, hTmp, false);
						// Views may only be changed on the UI thread.
						imgHolder.post(new Runnable() {
							public void run() {
								imgHolder.setImageBitmap(scaled);
							}
						});
					}
				} catch (Exception e) {
					System.out.println("load poster failed:");
				}
			}
		};
		thread.start();
	}
	
	public void LoadImage(){
		// i runs 0, 1, 2, so up to three download attempts; the first non-null bitmap is stored
		// and ends the loop. If all three fail, mBitmap keeps its previous value. Network I/O runs
		// on the calling thread.
		for(int i=0;i<=2;i++){
			try {
				URL url = new URL(mThumbnail);
				Bitmap bmp = BitmapFactory.decodeStream(url.openConnection()
						.getInputStream());
				if (bmp != null) {
					mBitmap=bmp;
					return;
				}
			} catch (Exception e) {
				System.out.println("load poster failed:");
			}
		}
	}
	/**
	 * Same three-attempt loop, but the decoded bitmap is scaled to w by h before it is stored.
	 */
	public void LoadImage(int w,int h){
		for(int i=0;i<=2;i++){
			try {
				URL url = new URL(mThumbnail);
				Bitmap bmp = BitmapFactory.decodeStream(url.openConnection()
						.getInputStream());
				if (bmp != null) {
					bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
					mBitmap=bmp;
					return;
				}
			} catch (Exception e) {
				System.out.println("load poster failed:");
			}
		}
	}
	
	public void setThumbnailDrawable(Drawable drawable){
		mDrawable=drawable;
	}
	public Drawable getThumbnailDrawable(){
		return mDrawable;
	}
	
	public void setThumbnailBitmap(Bitmap bm){
		mBitmap=bm;
	}
	public Bitmap getThumbnailBitmap(){
		return mBitmap;
	}
	
	/**
	 * With 4 episodes the value span holds "4"; with none it returns null.
	 */
	public String getHtmlEpisodes(){
		if(mListEpisode.size()>0)
			return FONT_COLOR_TITLE+"Tập phim: </font>"+FONT_COLOR_CONTENT+mListEpisode.size()+"</font>";
		else
			return null;
	}
	
	public String getHtmlDirector(){
		if(mDirector!=null)
			return FONT_COLOR_TITLE+"Đạo diễn: </font>"+FONT_COLOR_CONTENT+mDirector+"</font>";
		else
			return null;
	}
	
	/**
	 * Always returns a snippet, even when no rating was set; the default 0 prints as "0.0".
	 */
	public String getHtmlRating(){
		return FONT_COLOR_TITLE+"Đánh giá: </font>"+FONT_COLOR_CONTENT+mRating+"</font>";
	}
	
	public String getHtmlReleaseDate(){
		if(mReleaseDate!=null)
			return FONT_COLOR_TITLE+"Năm sản xuất: </font>"+FONT_COLOR_CONTENT+mReleaseDate+"</font>";
		else
			return null;
	}
	
	/**
	 * A duration of 90 gives "90 Phút" in the value span; zero or negative returns null.
	 */
	public String getHtmlDuration(){
		if(mDuration>0)
			return FONT_COLOR_TITLE+"Thời lượng: </font>"+FONT_COLOR_CONTENT+mDuration+" Phút"+"</font>";
		else
			return null;
	}
	
	/**
	 * Newlines become spaces so the summary flows as one paragraph, and a trailing <br> follows
	 * it. Its label comes separately from getTitleHtmlSummary.
	 */
	public String getHtmlSummary(){
		if(mSummary!=null)
			return FONT_COLOR_CONTENT+mSummary.replace("\n", " ")+"<br></font>";
		else
			return null;
	}
	
	public String getTitleHtmlSummary(){
		return FONT_COLOR_TITLE+"Tóm tắt: </font>";
	}
	
	public void setCurrentEpisode(int episode){
		mCurrentEpisode = episode;
	}
	public int getCurrentEpisode(){
		return mCurrentEpisode;
	}
	
	public void setMovieFree(boolean isFree){
		mIsFree = isFree;
	}
	public boolean getMovieFree(){
		return mIsFree;
	}
	
	public void setMovie3D(boolean is3D){
		mIs3D = is3D;
	}
	public boolean getMovie3D(){
		return mIs3D;
	}
}
