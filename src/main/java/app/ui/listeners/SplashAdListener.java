package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.ads.listener.AdListener;
import app.store.AppStore;

/**
 * Whenever the splash ad closes, the main screen opens from the app context. The passed activity
 * is not kept.
 */
public class SplashAdListener implements AdListener {

    public SplashAdListener(SplashActivity splashActivity) {
    }

    @Override
    public void onAdClosed() {
        // Uses the application context, so it does not need the splash activity to be still alive.
        AppStore.startActivity(AppStore.context, MainActivity.class);
    }

    @Override
    public void onAdClicked() {
    }
}
