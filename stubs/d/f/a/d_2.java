// Stand-in for the skeleton helper's view replacer (ViewReplacer): what it needs to swap a view for another at the same place.
package d.f.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * The source view a, the view put in its place b, the view now shown c, the source's parent d,
 * layout params e, child index f and id g. The caller records d and f and does the swap.
 */
public class d_2 {

    public final View a;

    public View b;

    public View c;

    public ViewGroup d;

    public final ViewGroup.LayoutParams e;

    public int f;

    public final int g;

    public d_2(View source) {
        a = source;
        e = source.getLayoutParams();
        c = source;
        g = source.getId();
    }

    /**
     * The view now shown (getCurrentView).
     */
    public View a() {
        return c;
    }
}
