/*
 * Task that ReportMotionCycler posts with a delay; when run, it moves the stored MotionLayout to
 * the state id held in the pair's first element.
 */
package app.ui.listeners;

import android.util.Pair;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionCycleRunnable implements Runnable {

    private final MotionLayout layout;
    private final Pair pair;

    public MotionCycleRunnable(MotionLayout layout, Pair pair) {
        this.layout = layout;
        this.pair = pair;
    }

    @Override
    public final void run() {
        ReportMotionCycler.cycleLayout(layout, pair);
    }
}
