// Stand-in for the skeleton helper's attach listener: the shimmer runs while its layout is attached to a window.
package com.ethanhua.skeleton;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Starts the layout's shimmer when it is attached and stops it when it is detached.
 */
public class ShimmerAttachListener implements View.OnAttachStateChangeListener {

    private final ShimmerLayout layout;

    /**
     * The skeleton argument is unused.
     */
    public ShimmerAttachListener(ViewSkeletonScreen skeleton, ShimmerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        layout.startShimmerAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        layout.stopShimmerAnimation();
    }
}
