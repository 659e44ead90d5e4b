// Stand-in for the skeleton helper's view skeleton (ViewSkeletonScreen) and its builder: the settings the caller reads, and the replacer.
package com.ethanhua.skeleton;

import android.view.View;

/**
 * Skeleton settings for one source view: the view, skeleton layout, shimmer color, whether it
 * shimmers, duration in ms and angle, with the replacer of the source view.
 */
public class ViewSkeletonScreen {

    public final ViewReplacer mViewReplacer;

    public final View mActualView;

    public final int mSkeletonResID;

    public final int mShimmerColor;

    public final boolean mShimmer;

    public final int mShimmerDuration;

    public final int mShimmerAngle;

    /**
     * Takes the builder's settings; the second argument is unused.
     */
    public ViewSkeletonScreen(Builder builder, Object unused) {
        mViewReplacer = new ViewReplacer(builder.mView);
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmerColor = builder.mShimmerColor;
        mShimmer = builder.mShimmer;
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    /**
     * Builder: the source view, skeleton layout, shimmer on, shimmer color, duration in ms and
     * angle.
     */
    public static class Builder {

        public final View mView;

        public int mSkeletonLayoutResID;

        public boolean mShimmer;

        public int mShimmerColor;

        public int mShimmerDuration;

        public int mShimmerAngle;

        public Builder(View view) {
            mView = view;
        }
    }
}
