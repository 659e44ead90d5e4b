/*
 * Walks the start-up screens under Robolectric: first start without consent, the consent screen,
 * the privacy page, and a start with no network. Each test builds a screen, advances the main
 * looper by a set number of seconds, and checks which activity started next, whether the screen
 * finished, and what toasts were shown. Consent is kept through AppStore, so a later splash in the
 * same test sees it.
 */
package com.dradatro.app.anyvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.store.AppStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Points requests at a local address so no splash call reaches a real backend.
        System.setProperty(AppStore.HOST_PROPERTY, "http://127.0.0.1:9");
    }

    /**
     * Reads and removes the next intent the activity started, returning its class name or null.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstStartAsksConsentThenSplashOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without stored consent the splash finishes at once and opens the consent screen.
        assertTrue(splash.isFinishing());
        assertEquals(PrivacyActivity.class.getName(), next(splash));

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.privacy_read).performClick();
        // Zero seconds of idling still runs tasks already posted, which the read button needs
        // before its start shows up.
        idle(0);
        assertEquals(PrivateActivity.class.getName(), next(privacy));
        privacy.findViewById(R.id.privacy_accept).performClick();
        // Accepting stores the consent flag and sends the user back to the splash.
        assertTrue(AppStore.getBooleanPref(AppStore.context, "accept_privacy", false));
        assertEquals(SplashActivity.class.getName(), next(privacy));

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds is enough for the splash to finish and open home once consent is stored.
        idle(3);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void privacyPageShowsOnceLoaded() {
        PrivateActivity page = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        // The page loads a bundled asset and keeps a loading dialog up until the page finishes.
        assertEquals("file:///android_asset/privacy.html", web.getLastLoadedUrl());
        assertTrue(page.loadingDialog.isShowing());
        web.getWebViewClient().onPageFinished(page.webView, web.getLastLoadedUrl());
        // The shadow's client is called by hand to simulate the page finishing, which hides the
        // dialog and shows the web view.
        assertFalse(page.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    @Test
    public void withoutNetworkSplashWarnsAndRetries() {
        // Stores consent so the splash skips the consent screen and goes straight to the network
        // check.
        AppStore.put("accept_privacy", true);
        ConnectivityManager cm = (ConnectivityManager) AppStore.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later to trigger the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the splash cannot go on and keeps warning instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        // a splash closed while it waits retries no more
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        idle(4);
        // Over these four seconds exactly one toast is shown, so the destroyed splash scheduled no
        // retries.
        assertEquals(1, ShadowToast.shownToastCount());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2);
        assertEquals("Error: Please open network!", ShadowToast.getTextOfLatestToast());
        // While there is still no network the live splash shows the warning and starts nothing.
        assertNull(next(splash));

        shadowOf(cm).setActiveNetworkInfo(network);
        idle(4);
        // Once the network is back, a retry within four seconds opens home.
        assertEquals(MainActivity.class.getName(), next(splash));
    }
}
