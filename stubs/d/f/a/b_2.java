// Stand-in for the skeleton helper's resource ids: its shimmer container layout, kept in the app's res as layout_shimmer.
package d.f.a;

/**
 * Layout ids of the skeleton helper.
 */
public final class b_2 {

    public static final int layout_shimmer = com.app.any.vpn.pro.R.layout.layout_shimmer;

    private b_2() {
    }
}
