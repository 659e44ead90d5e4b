/*
 * Transition listener that loops a MotionLayout through three target states in order, moving on
 * each time a transition completes. Each next state is posted with its own delay through
 * MotionCycleRunnable, which calls back into cycleLayout.
 */
package app.ui.listeners;

import android.util.Pair;

import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.constraintlayout.motion.widget.TransitionAdapter;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public class ReportMotionCycler extends TransitionAdapter {

    // Target state id paired with the delay before moving to it.
    public Pair<Integer, Integer>[] pairs;
    public int index;

    public ReportMotionCycler(ConnectReportActivity reportActivity) {
        Pair<Integer, Integer>[] temp = new Pair[3];
        // Only the first state waits 500 ms before starting; the other two follow at once.
        temp[0] = new Pair<>(R.id.k0, 500);
        temp[1] = new Pair<>(R.id.n1, 0);
        temp[2] = new Pair<>(R.id.k1, 0);
        this.pairs = temp;
        this.index = 0;
    }

    @Override
    public void onTransitionCompleted(MotionLayout view, int triggerId) {
        // Example: after index 2 it wraps to 0, so the third completion leads back to R.id.k0
        // after 500 ms.
        if (index == pairs.length - 1) {
            index = 0;
        } else {
            index++;
        }
        Pair pair = pairs[index];
        view.postDelayed(new MotionCycleRunnable(view, pair), (int) pair.second);
    }

    public static void cycleLayout(MotionLayout view, Pair tag) {
        view.transitionToState((int) tag.first);
    }
}
