/*
 * Grid adapter for a movie list that builds every item view in the constructor and keeps the
 * poster, title and root views in arrays indexed by list position. getView hands out those
 * prebuilt views and starts a poster load only while the movie's loaded-view status is neither
 * LOADING nor FINISH. Picasso fetches the thumbnail URL first; on error a background thread
 * downloads it directly and passes the bitmap to a Handler for display. AddFocus and RemoveFocus
 * restyle one item to show or clear the selection.
 */
package com.talmelix.app.android.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talmelix.app.android.object.GlobalVariable;
import com.talmelix.app.android.object.Movie;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.mimenex.app.android.R;

import java.net.URL;
import java.util.ArrayList;

public class GridViewMovieAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Parallel arrays sized from the list in the constructor; every index-based method assumes
	 * position i still matches mListMovie.get(i) and that the list has not grown since.
	 */
	private ImageView[] mArrPoster;
	private ScrollTextView[] mArrName;
	private View[] mArrView;
	private Drawable mDrawableItemDefault;
	private Drawable mDrawableItemFocus;
	/**
	 * Position last passed to AddFocus; RemoveFocus resets it to 0.
	 */
	private int mCurFocus = 0;
	private ArrayList<Movie> mListMovie;

	/**
	 * Inflates one item per movie at once, so construction time and memory grow with the list
	 * length, not with how many items are visible.
	 */
	public GridViewMovieAdapter(Context c, ArrayList<Movie> lst) {
		mContext = c;
		mListMovie = lst;

		mArrPoster = new ImageView[lst.size()];
		mArrName = new ScrollTextView[lst.size()];
		mArrView = new View[lst.size()];
		mDrawableItemDefault = mContext.getResources().getDrawable(
				R.drawable.layout_rect_border_movie);

		mDrawableItemFocus = mContext.getResources().getDrawable(
				R.drawable.layout_rect_border_movie_focus);

		LayoutInflater inflater;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		ScrollTextView txt;
		ImageView imgView;
		int w = GlobalVariable.mWidthPoster;
		int h = GlobalVariable.mWidthPoster; 

		// Decoded and scaled once, then shared by every item whose movie holds no cached thumbnail
		// bitmap.
		Bitmap defaultPoster = BitmapFactory.decodeResource(
				GlobalVariable.context.getResources(), R.drawable.ic_default);
		defaultPoster = Bitmap.createScaledBitmap(defaultPoster, w, h, false);

		
		// Badge side is two fifths of the larger poster dimension, using integer division: a
		// 200x300 poster gives 300*2/5 = 120.
		int sizeFree = 0;
		
		if(GlobalVariable.mHeightPoster > GlobalVariable.mWidthPoster) {
			sizeFree = GlobalVariable.mHeightPoster*2/5;
		} else {
			sizeFree = GlobalVariable.mWidthPoster*2/5;
		}
		
		for (int i = 0; i < lst.size(); i++) {
			if (Utility.detectIsPhone(GlobalVariable.mActivity)) {
				gridView = inflater.inflate(R.layout.item_movie_phone, null);
				txt = (ScrollTextView) gridView.findViewById(R.id.grid_item_label);
			} else {
				gridView = inflater.inflate(R.layout.item_movie, null);
				txt = (ScrollTextView) gridView.findViewById(R.id.grid_item_label);
			}
			
			LinearLayout layoutMovie =(LinearLayout) gridView.findViewById(R.id.layoutInfoMovie);
	 	   // The info block below the poster is set to the poster width; its parent must be a
	 	   // RelativeLayout or this cast fails.
	 	   RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutMovie.getLayoutParams();
	 	   params.width = w;
	 	   layoutMovie.setLayoutParams(params);
			Utility.setFontForTextView(txt);
			txt.setText(mListMovie.get(i).getMovieName().toUpperCase());

			
			imgView = (ImageView) gridView.findViewById(R.id.grid_item_image);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgView
					.getLayoutParams();
			params1.width = GlobalVariable.mWidthPoster;
			params1.height = GlobalVariable.mHeightPoster;
			imgView.setLayoutParams(params1);
			
			
			ImageView imgViewFree = (ImageView) gridView.findViewById(R.id.grid_item_free);
			// Free and 3D share one badge view, so when both flags are set the 3D icon, applied
			// second, is the one shown.
			if(mListMovie.get(i).getStatusFree()) {
				imgViewFree.setImageResource(R.drawable.icon_free);
				RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) imgViewFree.getLayoutParams();
				_params.width = sizeFree;
				_params.height = _params.width;
				imgViewFree.setLayoutParams(_params);
			}
			
			if(mListMovie.get(i).getStatus3D()) {
				imgViewFree.setImageResource(R.drawable.icon_3d);
				RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) imgViewFree.getLayoutParams();
				_params.width = sizeFree;
				_params.height = _params.width;
				imgViewFree.setLayoutParams(_params);
			}
			
			
			ImageView imgRank = (ImageView) gridView.findViewById(R.id.imgViewRanking);
			double ranking = mListMovie.get(i).getMovieRating();
			// Rounds half up for non-negative ratings: 6.5 gives 7, 6.4 gives 6. A result outside
			// 0 to 10 matches no case, so the layout's own image stays.
			int rank = (int)(0.5 + ranking);
			updateRankingImageView(imgRank, rank);
			

			// A thumbnail bitmap already held by the movie is shown, then cleared from the movie
			// and marked FINISH so getView never starts a network load for it.
			if (mListMovie.get(i).getThumbnailBitmap() != null) {
				imgView.setImageBitmap(mListMovie.get(i).getThumbnailBitmap());
				mListMovie.get(i).setThumbnailBitmap(null);
				mListMovie.get(i).setStatusLoadedView(Movie.STATUS_FINISH);
			} else {
				imgView.setImageBitmap(defaultPoster);
			}
 
			imgView.setBackgroundDrawable(mDrawableItemDefault);
			gridView.setBackgroundResource(R.drawable.states_focus_item_gridview);

			mArrPoster[i] = imgView;
			mArrName[i] = txt;
			mArrView[i] = gridView;
		}

	}
	
	
	
	
	/**
	 * Maps a rank of 0 to 10 to the matching star drawable and leaves the image unchanged for any
	 * other value.
	 */
	void updateRankingImageView(ScaleImageView imgRank,int rank){
		 switch (rank) {
		 
		 case 0:
			 imgRank.setImageResource(R.drawable.star_ranking_0);
		     break;
		 case 1:
			 imgRank.setImageResource(R.drawable.star_ranking_1);
		     break;
		 case 2:
			 imgRank.setImageResource(R.drawable.star_ranking_2);
		     break;
		 case 3:
			 imgRank.setImageResource(R.drawable.star_ranking_3);
		     break;
		 case 4:
			 imgRank.setImageResource(R.drawable.star_ranking_4);
		     break;
		 case 5:
			 imgRank.setImageResource(R.drawable.star_ranking_5);
		     break;
		 case 6:
			 imgRank.setImageResource(R.drawable.star_ranking_6);
		     break;
		 case 7:
			 imgRank.setImageResource(R.drawable.star_ranking_7);
		     break;
		 case 8:
			 imgRank.setImageResource(R.drawable.star_ranking_8);
		     break;
		 case 9:
			 imgRank.setImageResource(R.drawable.star_ranking_9);
		     break;
		 case 10:
			 imgRank.setImageResource(R.drawable.star_ranking_10);
		     break;
	
		}
	}

	/**
	 * Same mapping for a plain ImageView; overloads are chosen by declared type, so the
	 * constructor, whose imgRank is declared ImageView, calls this one.
	 */
	void updateRankingImageView(ImageView imgRank,int rank){
		 switch (rank) {
		 
		 case 0:
			 imgRank.setImageResource(R.drawable.star_ranking_0);
		     break;
		 case 1:
			 imgRank.setImageResource(R.drawable.star_ranking_1);
		     break;
		 case 2:
			 imgRank.setImageResource(R.drawable.star_ranking_2);
		     break;
		 case 3:
			 imgRank.setImageResource(R.drawable.star_ranking_3);
		     break;
		 case 4:
			 imgRank.setImageResource(R.drawable.star_ranking_4);
		     break;
		 case 5:
			 imgRank.setImageResource(R.drawable.star_ranking_5);
		     break;
		 case 6:
			 imgRank.setImageResource(R.drawable.star_ranking_6);
		     break;
		 case 7:
			 imgRank.setImageResource(R.drawable.star_ranking_7);
		     break;
		 case 8:
			 imgRank.setImageResource(R.drawable.star_ranking_8);
		     break;
		 case 9:
			 imgRank.setImageResource(R.drawable.star_ranking_9);
		     break;
		 case 10:
			 imgRank.setImageResource(R.drawable.star_ranking_10);
		     break;
	
		}
	}
	
	public ImageView getImageViewIndex(int i) {
		return mArrPoster[i];
	}

	/**
	 * Returns the poster only once its status is FINISH, so callers get null while the default or
	 * placeholder image is still showing.
	 */
	public Drawable getImageIndex(int i) {

		if (mListMovie.get(i).getStatusLoadedView() == Movie.STATUS_FINISH)
			return mArrPoster[i].getDrawable();
		else
			return null;
	}

	public void setImageIndex(int i, Drawable drawable) {
		mArrPoster[i].setImageDrawable(drawable);

	}

	@Override
	public int getCount() {
		return mListMovie.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	private int itemHeight;

	public int getItemHeight() {
		return itemHeight;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Out-of-range positions are ignored; otherwise restores the default border and title colour,
	 * calls pauseResetScroll on the title, and clears selection and focus on the item view.
	 */
	public void RemoveFocus(int pos) {
		if (pos < 0 || pos >= getCount()) {
			return;
		}

		mCurFocus = 0;
		mArrPoster[pos].setBackgroundDrawable(mDrawableItemDefault);
		mArrName[pos].setTextColor(mContext.getResources().getColor(R.color.color_text_defalt_item_left));
		mArrName[pos].pauseResetScroll();
		mArrView[pos].setSelected(false);
		mArrView[pos].clearFocus();
	}

	public void AddFocus(int pos) {
		if (pos < 0 || pos >= getCount()) {
			return;
		}
		// The focus border is applied only on non-phone devices; phones keep the default border.
		if(!Utility.detectIsPhone(GlobalVariable.mActivity))
			mArrPoster[pos].setBackgroundDrawable(mDrawableItemFocus);

		mArrName[pos].setTextColor(Color.WHITE);

		// Matches the title width to the poster's current laid-out width, which is 0 if the poster
		// has not been laid out yet.
		mArrName[pos].setWidth(mArrPoster[pos].getWidth());

		mArrName[pos].resumeScroll();
		mArrName[pos].bringToFront();
		mArrName[pos].setTextColor(mContext.getResources().getColor(R.color.color_text_selected_item_left));
		mArrView[pos].setSelected(true);
		mArrView[pos].requestFocus();
		mCurFocus = pos;
	}

	public View getView(int pos) {
		return mArrView[pos];
	}

	public int getIdxItemFocus() {
		return mCurFocus;
	}

	public float getTopItem(int pos) {
		return mArrView[pos].getTop();
	}

	public float getBottomItem(int pos) {
		return mArrView[pos].getBottom();
	}

	/**
	 * Count of fallback download threads in progress; once it reaches 15, a failed Picasso load
	 * sets the movie back to INIT instead of starting another thread.
	 */
	int countThread = 0;

	// returns the prebuilt item view and starts loading its poster the first time
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int indexMovie = position;
		Movie movie = mListMovie.get(position);

		// convertView is never reused because each position owns its prebuilt view; a poster is
		// requested again only after the status has gone back to INIT.
		if (movie.getStatusLoadedView() == Movie.STATUS_FINISH || movie.getStatusLoadedView() == Movie.STATUS_LOADING) {

			return mArrView[position];

		} else {

			Picasso loader = Picasso.with(mContext);
			RequestCreator loadBitmap;
			loadBitmap = loader.load(movie.getMovieThumbnail());

			// Marked LOADING before the request, so a getView call for this position while the
			// load is pending does not start a second one.
			mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_LOADING);
			loadBitmap.error(R.drawable.ic_default).placeholder(R.drawable.ic_default).fit();
			loadBitmap.into(mArrPoster[position], new Callback() {
				public void onSuccess() {
					mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_FINISH);
				}

				public void onError() {
					if (countThread < 15) {
						mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_LOADING);
						// The no-argument Handler binds to the Looper of the thread running this
						// Picasso callback, which is the main thread, so handleMessage can safely
						// set the ImageView.
						final Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {

								Bitmap bmp = (Bitmap) msg.obj;
								if (bmp != null) {
									mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_FINISH);
									mArrPoster[indexMovie].setImageBitmap(bmp);
								}
							}
						};

						Thread downloadPoster = new Thread() {
							@Override
							public void run() {

								try {

									Bitmap bmp;
									countThread++;

									URL url = new URL(mListMovie.get(indexMovie).getMovieThumbnail());
									// The bitmap is decoded at full size, then scaled to the
									// poster width and height before posting; a null decode posts
									// nothing and leaves the status at LOADING, so getView does
									// not start another load for it.
									bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());

									if (bmp != null) {
										int w = GlobalVariable.mWidthPoster;
										int h = GlobalVariable.mHeightPoster;
										bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
										Message msg = handler.obtainMessage(1, bmp);
										handler.sendMessage(msg);
									}

									countThread--;

								} catch (Exception ex) {

									// Any failure, such as a malformed URL or a network error,
									// resets the status to INIT so the next getView for this
									// position tries Picasso again.
									countThread--;
									mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_INIT);
								}
							}
						};
						downloadPoster.start();
					} else {
						mListMovie.get(indexMovie).setStatusLoadedView(Movie.STATUS_INIT);
					}
				}
			});

			return mArrView[position];
		}
	}
}
