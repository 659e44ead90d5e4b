// Stand-in for the skeleton helper's view replacer (ViewReplacer): what it needs to swap a view for another at the same place.
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

/**
 * The source view, the view put in its place, the view now shown, the source's parent, layout
 * params, child index and id. The caller records the parent and index and does the swap.
 */
public class ViewReplacer {

    public final View mSourceView;

    public View mTargetView;

    public View mCurrentView;

    public ViewGroup mSourceParentView;

    public final ViewGroup.LayoutParams mSourceViewLayoutParams;

    public int mSourceViewIndexInParent;

    public final int mSourceViewId;

    public ViewReplacer(View source) {
        mSourceView = source;
        mSourceViewLayoutParams = source.getLayoutParams();
        mCurrentView = source;
        mSourceViewId = source.getId();
    }

    /**
     * The view now shown.
     */
    public View getCurrentView() {
        return mCurrentView;
    }
}
