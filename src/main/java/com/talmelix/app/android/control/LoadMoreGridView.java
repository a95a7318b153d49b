/*
 * Grid view that asks for more or earlier pages through OnLoadMoreListener, deciding when a finger
 * is lifted. An upward drag with the last row under the bottom probe calls onLoadMore, and a
 * downward drag or tap with the first item under the top probe calls onLoadPrevious. onScroll
 * recomputes the probe positions and installs the touch listener that makes this decision. The
 * grid remains its own scroll listener and forwards events to any listener set from outside. Both
 * loading flags block further requests until onLoadComplete or the next press clears them.
 */
package com.talmelix.app.android.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talmelix.app.android.object.GlobalVariable;
import com.mimenex.app.android.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoadMoreGridView extends GridView implements
		AbsListView.OnScrollListener {

	private static final String TAG = "LoadMoreListView";

	/**
	 * Fired from the touch listener on release; at most one of the two fires per gesture.
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();

		public void onLoadPrevious();
	}

	/**
	 * Set together when either request fires and cleared together by a new press or
	 * onLoadComplete, so a pending request in either direction blocks both.
	 */
	private boolean mIsLoadingMore = false;
	private boolean mIsLoadingPrevious = false;
	private boolean mIsAddListener = false;

	private int mBackCurrentScrollState;

	private RelativeLayout mFooterView;
	private ProgressBar mProgressBarLoadMore;
	private int mCurrentScrollState;
	private OnScrollListener mOnScrollListener;
	private OnLoadMoreListener mOnLoadMoreListener;

	private LayoutInflater mInflater;

	public LoadMoreGridView(final Context context) {
		super(context);
		init(context);
	}

	public LoadMoreGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreGridView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void init(Context context) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFooterView = (RelativeLayout) mInflater.inflate(
				R.layout.load_more_footer, this, false);
		mProgressBarLoadMore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);

		// The grid registers itself with the base class; the overridden setOnScrollListener below
		// only stores the caller's listener, which receives forwarded events.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(final AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	/**
	 * On API 11 and later reads getNumColumns; before that, divides the grid width by the first
	 * child's measured width, e.g. 1000 / 240 = 4, and returns -1 when there is no measured child.
	 */
	private int getNumColumnsCompat() {
		int numColumns = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// return the getNumColumns property directly
			numColumns = getNumColumnsCompat11();
		} else {

			// attempt to calculate the number of columns
			final int childWidth = (getChildCount() > 0) ? getChildAt(0)
					.getMeasuredWidth() : 0;
			if (childWidth > 0) {
				numColumns = getWidth() / childWidth;
			}

			// return -1 for invalid column number,

			// same as the GridView.getNumColumns() method.
			numColumns = (numColumns > 0) ? numColumns : -1;
		}

		return numColumns;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private int getNumColumnsCompat11() {
		return this.getNumColumns();
	}

	int firstItemOfLastRow;
	boolean loadMore;
	boolean loadPrevious;

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		mBackCurrentScrollState = mCurrentScrollState;

		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		final int columns = getNumColumnsCompat();
		// Index of the first item in the last row: with 23 items in 4 columns, (22 / 4) * 4 = 20.
		// A column count of -1 gives totalItemCount - 1.
		firstItemOfLastRow = ((totalItemCount - 1) / columns) * columns;

		if (mOnLoadMoreListener != null) {
			// Probes and the touch listener are set up only when not every item fits on screen,
			// and the listener is replaced on each scroll callback; otherwise the progress bar is
			// hidden.
			if (visibleItemCount != totalItemCount) {

				// Both probes sit in the first column at half a poster width across: this one a
				// poster height above the bottom edge, the next just inside the top poster row.
				// pointToPosition gives -1 where no item lies.
				itemRightBottom = view.pointToPosition(
						GlobalVariable.mWidthPoster >> 1, getHeight()
								- GlobalVariable.mHeightPoster + 3);

				itemLeftTop = view
						.pointToPosition(GlobalVariable.mWidthPoster >> 1,
								GlobalVariable.mHeightPoster - 5);

				// loadMore means the last item is at least partly visible; loadPrevious means the
				// first item is.
				loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
				loadPrevious = firstVisibleItem == 0;

				// on finger release, decides whether the gesture asks for the next or previous page
				view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Every new press clears both loading flags, which allows another request,
						// and the direction of the last gesture.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							isTouchUp = false;
							mY = event.getY();
							mIsLoadingMore = false;
							mIsLoadingPrevious = false;
							isScrollDown = false;
							isScrollUp = false;
							System.out.println("mY::" + mY);
						}

						if (event.getAction() == MotionEvent.ACTION_UP) {

							isTouchUp = true;
							System.out
									.println("event.getY()::" + event.getY());

							// A release at or below the press point counts as downward, so a tap
							// with no movement can also trigger onLoadPrevious.
							if (mY <= event.getY()) {
								isScrollDown = true;
							}

							if (mY > event.getY()) {
								isScrollUp = true;
							}

							System.out.println("loadMore:::" + loadMore);
							System.out.println("mIsLoadingMore:::"
									+ mIsLoadingMore);
							System.out.println("mIsLoadingPrevious:::"
									+ mIsLoadingPrevious);
							if (!mIsLoadingMore && !mIsLoadingPrevious
									&& loadMore) {

								// Shown whenever the last item is visible and nothing is loading,
								// even when the check below does not start a load.
								mProgressBarLoadMore.setVisibility(View.VISIBLE);
								System.out.println("itemRightBottom:::"
										+ itemRightBottom);
								System.out.println("isScrollUp:::" + isScrollUp);
								System.out.println("isTouchUp:::" + isTouchUp);
								// Needs the bottom probe in the last row and an upward drag;
								// setting both flags here also makes the previous-page check below
								// fail on the same release.
								if (itemRightBottom >= firstItemOfLastRow && isScrollUp
										&& isTouchUp) {

									mIsLoadingMore = true;
									mIsLoadingPrevious = true;

									isScrollUp = false;
									isScrollDown = false;
									onLoadMore();
								}
							}

							System.out.println("loadPrevious:::"
									+ loadPrevious);
							System.out.println("mIsLoadingMore:::"
									+ mIsLoadingMore);
							System.out.println("mIsLoadingPrevious:::"
									+ mIsLoadingPrevious);

							if (!mIsLoadingPrevious && !mIsLoadingMore
									&& loadPrevious) {
								System.out.println("itemLeftTop:::"
										+ itemLeftTop);
								System.out.println("isScrollDown:::"
										+ isScrollDown);
								System.out.println("isTouchUp:::" + isTouchUp);
								// Needs the first item under the top probe and a downward drag or
								// tap.
								if (itemLeftTop == 0 && isScrollDown
										&& isTouchUp) {

									isScrollDown = false;
									isScrollUp = false;
									mIsLoadingPrevious = true;
									mIsLoadingMore = true;
									onLoadPrevious();

								}
							}
						}

						// Returning false leaves the event to the grid's own handling, so
						// scrolling still works.
						return false;
					}

				});

			} else {

				mProgressBarLoadMore.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Static, so every instance shares the last press position.
	 */
	static float mY = 0.0F;

	int itemRightBottom = -1;
	int itemLeftTop = -1;
	boolean isScrollDown = false;
	boolean isScrollUp = false;
	boolean isTouchUp = false;

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		mCurrentScrollState = scrollState;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onLoadMore() {
		Log.d(TAG, "onLoadMore");
		if (mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadMore();
		}
	}

	public void onLoadPrevious() {
		Log.d(TAG, "onLoadPrevious");
		if (mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadPrevious();
		}
	}

	/**
	 * Call after either request has been handled: it clears both flags and hides the progress bar
	 * so the next qualifying release can fire again.
	 */
	public void onLoadComplete() {
		mIsLoadingMore = false;
		mProgressBarLoadMore.setVisibility(View.GONE);
		mIsLoadingPrevious = false;
	}
}
