/*
 * A Runnable that, when run, calls checkForUpdate on the main activity given at construction.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class MainUpdateRunnable implements Runnable {
    private final MainActivity activity;

    public MainUpdateRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.checkForUpdate();
    }
}
