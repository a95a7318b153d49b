package com.talmelix.app.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The detail poster: the picture is scaled to fill the size the screen gives the view.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}
}
