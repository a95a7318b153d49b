/*
 * Plain data holder for one category: numeric ID, display name, image link and a TV-series flag.
 * The no-argument constructor leaves the ID at 0 and the strings null until setters fill them.
 */
package com.talmelix.app.android.object;

public class Category {
	private int mIDcat;
	private String mNameCat;
	private String mLinkImg;
	/**
	 * Only settable through setTVSeries; neither constructor touches it, so it starts false.
	 */
	private boolean isTVSeries=false;
	
	public Category(){}
	
	public Category(int IDcat,String NameCat,String linkImg){
		mIDcat= IDcat;
		mNameCat = NameCat;
		mLinkImg=linkImg;	
	}
	
	public void setTVSeries(boolean isTVS){
		isTVSeries=isTVS;
	}
	public boolean getTVSeries(){
		return isTVSeries;
	}
	
	public void setIDCat(int IDcat){
		mIDcat= IDcat;
	}
	public int getIDCat(){
		return mIDcat;
	}
	
	public void setNameCat(String NameCat){
		mNameCat = NameCat;
	}
	public String getNameCat(){
		return mNameCat;
	}
	
	public void setLinkImg(String linkImg){
		mLinkImg = linkImg;
	}
	public String getLinkImg(){
		return mLinkImg;
	}
}
