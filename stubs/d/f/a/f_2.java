// Stand-in for the skeleton helper's view skeleton (ViewSkeletonScreen) and its builder: the settings the caller reads, and the replacer.
package d.f.a;

import android.view.View;

/**
 * Skeleton settings for one source view: the view b_4, skeleton layout c, shimmer color d_5,
 * whether it shimmers e, duration f in ms and angle g, with the replacer a of the source view.
 */
public class f_2 {

    public final d_2 a;

    public final View b_4;

    public final int c;

    public final int d_5;

    public final boolean e;

    public final int f;

    public final int g;

    /**
     * Takes the builder's settings; the second argument is unused.
     */
    public f_2(a_2 builder, Object unused) {
        a = new d_2(builder.a);
        b_4 = builder.a;
        c = builder.b_4;
        d_5 = builder.d_5;
        e = builder.c;
        f = builder.e;
        g = builder.f;
    }

    /**
     * Builder: the source view a, skeleton layout b_4, shimmer on c, shimmer color d_5, duration e
     * in ms and angle f.
     */
    public static class a_2 {

        public final View a;

        public int b_4;

        public boolean c;

        public int d_5;

        public int e;

        public int f;

        public a_2(View view) {
            a = view;
        }
    }
}
