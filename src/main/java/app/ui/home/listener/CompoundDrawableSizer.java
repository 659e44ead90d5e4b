/*
 * Listens for layout changes and finds the first LinearLayoutCompat child of the laid-out
 * ViewGroup. For every TextView directly inside that child, it bounds the left compound drawable
 * to a 32 dp square. After a pass that reaches at least one TextView, it unregisters itself so
 * later layouts are skipped. If no TextView is found it stays attached and tries again on the next
 * layout.
 */
package app.ui.home.listener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.DisplayUtils;

public class CompoundDrawableSizer implements View.OnLayoutChangeListener {

	/**
	 * The activity argument is not kept.
	 */
	public CompoundDrawableSizer(MainActivity activity) {
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom,
	                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Any failure is swallowed, including the ViewGroup cast on a view that isn't a group, and
		// the listener stays attached.
		try {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			LinearLayoutCompat parentView = null;

			boolean isReady = false;

			for (int i = 0; i < childCount; i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof LinearLayoutCompat) {
					parentView = (LinearLayoutCompat) viewGroup.getChildAt(i);
					break;
				}
			}
			if (parentView != null) {
				int parentChildCount = parentView.getChildCount();
				for (int i = 0; i < parentChildCount; i++) {
					View child = parentView.getChildAt(i);
					if (child instanceof TextView) {
						TextView textView = (TextView) parentView.getChildAt(i);

						Drawable[] drawables = textView.getCompoundDrawables();
						// Resize the left drawable to a fixed square size
						if (drawables[0] != null) {
							int size = DisplayUtils.dpToPx(32);
							drawables[0].setBounds(0, 0, size, size);
						}
						// The drawables are set back on the TextView because setCompoundDrawables
						// uses the bounds as they are, which applies the new size.
						textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
						isReady = true;
					}
				}
			}
			// Stop listening once the text items have been resized
			if (isReady) {
				viewGroup.removeOnLayoutChangeListener(this);
			}
		} catch (Throwable ignored) {
		}
	}

}
