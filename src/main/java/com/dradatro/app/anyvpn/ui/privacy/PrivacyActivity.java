package com.dradatro.app.anyvpn.ui.privacy;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;

import app.store.AppStore;

/**
 * Consent screen of the first start: the splash opens it until the user accepts the privacy
 * policy.
 */
public class PrivacyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        // Bound after setContentView, so the click handlers find their views.
        ButterKnife.bind(this);
    }

    /**
     * Keeps the consent in accept_privacy, where the splash reads it, and goes on to the splash.
     */
    @OnClick(R.id.privacy_accept)
    public void accept() {
        AppStore.put("accept_privacy", true);
        // Finished after launching, so back does not return to the consent screen.
        AppStore.launch(this, SplashActivity.class);
        finish();
    }

    @OnClick(R.id.privacy_read)
    public void readPolicy() {
        // This screen stays open, and consent stays unset until accept is pressed.
        AppStore.launch(this, PrivateActivity.class);
    }
}
