// Stand-in for the skeleton helper's attach listener: the shimmer runs while its layout is attached to a window.
package d.f.a;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Starts the layout's shimmer when it is attached and stops it when it is detached.
 */
public class e_2 implements View.OnAttachStateChangeListener {

    private final ShimmerLayout layout;

    /**
     * The skeleton argument is unused.
     */
    public e_2(f_2 skeleton, ShimmerLayout layout) {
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
