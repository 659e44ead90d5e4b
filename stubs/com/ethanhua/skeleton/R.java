// Stand-in for the skeleton helper's resource ids: its shimmer container layout, kept in the app's res as layout_shimmer.
package com.ethanhua.skeleton;

/**
 * Layout ids of the skeleton helper.
 */
public final class R {

    private R() {
    }

    public static final class layout {

        public static final int layout_shimmer = com.app.any.vpn.pro.R.layout.layout_shimmer;

        private layout() {
        }
    }
}
