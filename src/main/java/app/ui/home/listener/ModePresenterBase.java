package app.ui.home.listener;

import android.app.Activity;
import android.view.View;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

/**
 * Base of the connect mode card's presenters: the layout, the view set-up and the locking per
 * connection state. The activity is the fragment's from creation on.
 */
public abstract class ModePresenterBase {

    public Activity activity;

    public ConnectModeFragment fragment;

    public ModePresenterBase(ConnectModeFragment fragment) {
        this.fragment = fragment;
        // Taken once here; it is null if the fragment is not attached yet and is not refreshed
        // later.
        this.activity = fragment.getActivity();
    }

    public abstract int getLayoutRes();

    /** Locks or unlocks the modes for the state shown on the home screen. */
    public abstract void updateState(int enableState);

    public abstract void onViewCreated(View view);
}
