package com.talmelix.android.verticalslidevar;

import android.content.Context;
import android.util.AttributeSet;

/** A vertical seek bar; the player's volume and brightness listeners are typed on it. */
public class VerticalSeekBar extends VerticalProgressBar {
	/**
	 * Reports events with the vertical bar as the source. Nothing in this class calls it.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
