/*
 * A TextView that, in every constructor, turns off ellipsizing and applies the typeface that
 * Utilities.fileStreamTypeface returns for the raw resource uvncustom. The one- and two-argument
 * constructors delegate down to the three-argument one and then apply the same two settings again.
 */
package com.talmelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talmelix.android.Api.Utilities;
import com.jalrirex.talmelix.app.android.R;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		this(context, null);
		setEllipsize(null);
		setTypeface(Utilities.fileStreamTypeface(context, R.raw.uvncustom));
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
		setEllipsize(null);
		setTypeface(Utilities.fileStreamTypeface(context, R.raw.uvncustom));
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setEllipsize(null);
		setTypeface(Utilities.fileStreamTypeface(context, R.raw.uvncustom));

	}

}
