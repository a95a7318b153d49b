package com.talmelix.app.android.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls (marquee) while its grid item has the focus.
 */
public class ScrollTextView extends TextView {

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setMarqueeRepeatLimit(-1);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void resumeScroll() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSelected(true);
	}

	/**
	 * Stops the scrolling and puts the text back at its start.
	 */
	public void pauseResetScroll() {
		setSelected(false);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
