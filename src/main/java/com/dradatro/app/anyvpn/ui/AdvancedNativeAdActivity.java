package com.dradatro.app.anyvpn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;

import app.ui.listeners.AdvancedAdClickListener;
import app.ui.listeners.AdvancedAdSecondClickListener;

/**
 * Shows a native ad full screen: its action button is the ad's click, the second button closes
 * it.
 */
public class AdvancedNativeAdActivity extends Activity {

    /** The ad to show; BaseAd.show sets it before starting this screen. */
    public static BaseAd ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is nothing to show, e.g. when the static ad is null after the process restarted,
        // so the screen closes at once.
        if (ad == null || ad.nativeAd == null) {
            finish();
            return;
        }
        setContentView(R.layout.adv_native_ad);
        ((TextView) findViewById(R.id.adv_headline)).setText(ad.nativeAd.getHeadline());
        ((TextView) findViewById(R.id.adv_body)).setText(ad.nativeAd.getBody());
        Button action = findViewById(R.id.adv_action);
        action.setText(ad.nativeAd.getCallToAction());
        action.setOnClickListener(new AdvancedAdClickListener(this));
        findViewById(R.id.adv_close).setOnClickListener(new AdvancedAdSecondClickListener(this));
    }

    /**
     * Relies on ad still being set; only onDestroy clears it.
     */
    public void onAdClick(View view) {
        ad.onAdClicked();
    }

    public void onSecondAdClick(View view) {
        finish();
    }

    /**
     * Leaving the screen, by the close button or back, closes the ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the screen is destroyed for a configuration change, so a
        // rotation does not close the ad.
        if (ad != null && isFinishing()) {
            // The field is cleared before the callback, so the ad is closed only once, even if
            // onAdClosed sets a new ad.
            BaseAd closed = ad;
            ad = null;
            closed.onAdClosed();
        }
    }
}
