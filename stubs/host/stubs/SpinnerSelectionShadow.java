package stubs;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * Host code for the tests and the start command (registered in robolectric.properties), not part
 * of the app. After the real setSelection, Robolectric's spinner shadow calls onItemSelected at
 * once, even for -1. On the platform setSelection(-1) selects nothing and calls no listener; this
 * shadow keeps that and leaves every other position to Robolectric's.
 */
@Implements(AbsSpinner.class)
public class SpinnerSelectionShadow extends ShadowAbsSpinner {
	@Override
	@Filter(order = Filter.Order.AFTER)
	protected void setSelection(int position) {
		if (position >= 0)
			super.setSelection(position);
	}
}
