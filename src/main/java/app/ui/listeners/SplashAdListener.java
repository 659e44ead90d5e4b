package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

import app.ads.listener.AdListener;

/**
 * Whenever the splash ad closes, the main screen opens from the app context and the passed
 * splash closes.
 */
public class SplashAdListener implements AdListener {

    private final SplashActivity splash;

    public SplashAdListener(SplashActivity splashActivity) {
        splash = splashActivity;
    }

    @Override
    public void onAdClosed() {
        // Uses the application context, so it does not need the splash activity to be still alive.
        SplashActivity.openHome(splash);
    }

    @Override
    public void onAdClicked() {
    }
}
