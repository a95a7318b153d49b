/*
 * Text view that, in each constructor, turns off ellipsizing, sets the typeface
 * Utility.fileStreamTypeface builds from raw resource uvncustom, then passes itself to
 * Utility.setFontForTextView.
 */
package com.talmelix.app.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mimenex.app.android.R;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		// Each constructor in the chain runs the same three setup steps, so this form applies them
		// three times.
		this(context, null);
		this.setEllipsize(null);
		this.setTypeface(Utility.fileStreamTypeface(context,
				R.raw.uvncustom));
		Utility.setFontForTextView(this);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
		this.setEllipsize(null);
		this.setTypeface(Utility.fileStreamTypeface(context,
				R.raw.uvncustom));
		Utility.setFontForTextView(this);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setEllipsize(null);
		this.setTypeface(Utility.fileStreamTypeface(context,
				R.raw.uvncustom));
		Utility.setFontForTextView(this);
	}

}
