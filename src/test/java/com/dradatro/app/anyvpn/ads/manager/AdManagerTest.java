/*
 * Tests AdManager together with the app's real screens. Before each test, setUp clears the shared
 * ad store, the ad configs and the open-ad provider and replaces the VPN and server managers. A
 * test then turns an ad place on, either through saveAds and loadAds or through a ConfigResponse
 * applied by VpnManager. It drives a screen and checks which activity starts next and when the
 * screen finishes. The main looper is idled to let ads load, show and close.
 */
package com.dradatro.app.anyvpn.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.home.RemoveAdsFragment;
import com.app.any.vpn.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.server.status.AdConfig;
import app.server.status.ConfigResponse;
import app.server.status.OpenAdConfig;
import app.store.AppStore;
import app.ui.home.listener.BillingPresenter;
import app.ui.home.listener.HomePresenterImpl;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = VPNApplication.class)
public class AdManagerTest {
    /**
     * A process-wide singleton, so ads loaded by one test stay loaded unless setUp clears them.
     */
    private final AdManager ads = AdManager.Holder.INSTANCE;

    @Before
    public void setUp() {
        // Requests go to a local address, so no test reaches a real backend.
        System.setProperty(AppStore.HOST_PROPERTY, "http://127.0.0.1:9");
        ads.clearAds();
        // Removes configs that an earlier test applied, so each place starts turned off.
        AdConfigManager.Holder.INSTANCE.configs.clear();
        OpenAdProvider.Holder.INSTANCE.openAd = null;
        OpenAdProvider.Holder.INSTANCE.render = null;
        // no servers or connection left by another test class
        ServerManager.instance = new ServerManager();
        // A fresh manager, not started for the main process, so no connection or server state
        // carries over.
        VpnManager.instance = new VpnManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the place on as a remote config would, and loads its ad. */
    private void loadAd(String place, String type) {
        AdConfig cfg = new AdConfig();
        cfg.adPlaceID = place;
        cfg.adStatus = true;
        cfg.adType = type;
        ads.saveAds(Collections.singletonList(cfg));
        // Loading follows saving because saveAds only records which places are on; the idle lets
        // the posted load work finish before the test goes on.
        ads.loadAds();
        idle();
    }

    /**
     * Each call takes one started intent off the shadow's queue, so a second call sees the next
     * start or null.
     */
    private static String next(ContextWrapper context) {
        Intent intent = shadowOf(context).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void connectOpensReportAfterInterstitialOrAtOnce() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePresenterImpl presenter = new HomePresenterImpl(home);
        presenter.connectManager = VpnManager.instance;
        // With no ad loaded, connect mode 2 opens the report screen at once.
        presenter.setConnectMode(2);
        assertEquals(ConnectReportActivity.class.getName(), next(home));

        loadAd("AD_CONNECT", null);
        presenter.setConnectMode(2);
        // With the connect ad loaded, nothing starts until the looper runs and the ad has been
        // shown and closed.
        assertNull(next(home));
        idle();
        assertEquals(ConnectReportActivity.class.getName(), next(home));
    }

    @Test
    public void backShowsReadyExitAdInsteadOfLeaving() {
        // The EXIT_SHOW_ADS extra is what makes Back try the exit ad; the same intent is reused
        // for both screens.
        Intent intent = new Intent(AppStore.context, PrivateActivity.class).putExtra("EXIT_SHOW_ADS", true);
        PrivateActivity screen = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        screen.onBackPressed();
        // No AD_EXTRA ad is ready yet, so Back finishes the screen at once.
        assertTrue(screen.isFinishing());

        loadAd("AD_EXTRA", null);
        screen = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        screen.onBackPressed();
        // Now the ad shows first and the screen stays open until the looper has run the ad to its
        // close.
        assertFalse(screen.isFinishing());
        idle();
        assertTrue(screen.isFinishing());
    }

    private SplashActivity splash() {
        // Stores the consent flag so the splash goes on to its own work instead of the consent
        // screen.
        AppStore.put(AppStore.context, "app_vpn2", "accept_privacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    @Test
    public void remoteAdConfigsReachSplashStartAd() throws Exception {
        // With no AD_START config, the splash creates no ad loader.
        assertNull(splash().adLoader);
        AdConfig cfg = new AdConfig();
        cfg.adPlaceID = "AD_START";
        cfg.adStatus = true;
        ConfigResponse response = new ConfigResponse();
        response.status = 1;
        response.adCfgs = new ArrayList<>(Collections.singletonList(cfg));
        // Status 1 marks the response as usable; its ad configs reach the ad manager, so the next
        // splash creates a loader.
        VpnManager.instance.applyServerConfig(response);
        assertNotNull(splash().adLoader);
    }

    @Test
    public void premiumFromBillingDisablesAdsAndSplashSkipsThem() {
        // The start ad is loaded first so the test can show that the purchase removes it.
        loadAd("AD_START", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RemoveAdsFragment banner = (RemoveAdsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_remove_ads);
        ((BillingPresenter) banner.getPresenter()).onPurchasesLoaded(Collections.singletonList("vpn.subs.month01"), Collections.emptyList(), true);
        idle();
        // After purchases load with restored true for a subscription sku, the loaded start ad is
        // gone.
        assertNull(ads.getAd("AD_START"));
        SplashActivity splash = splash();
        // The splash neither holds an ad waiting to show nor starts a loader.
        assertNull(splash.pendingAd);
        assertNull(splash.adLoader);
    }

    @Test
    public void nativeExitAdShowsFullScreenUntilClosed() {
        loadAd("AD_EXTRA", "native");
        Intent intent = new Intent(AppStore.context, PrivateActivity.class).putExtra("EXIT_SHOW_ADS", true);
        PrivateActivity screen = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        screen.onBackPressed();
        // A native exit ad is shown as its own full-screen activity, started through the
        // application context rather than the screen.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AdvancedNativeAdActivity> ad = Robolectric.buildActivity(AdvancedNativeAdActivity.class, shown).setup();
        ad.get().findViewById(R.id.adv_action).performClick();
        // Tapping the ad's action button does not close the screen behind it.
        assertFalse(screen.isFinishing());
        ad.get().findViewById(R.id.adv_close).performClick();
        ad.destroy();
        // Only closing the ad and destroying its activity lets the screen behind it finish.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openAdShowsOverSplashThenHome() throws Exception {
        ConfigResponse response = new ConfigResponse();
        response.status = 1;
        response.openAd = new OpenAdConfig();
        response.openAd.adStatus = true;
        VpnManager.instance.applyServerConfig(response);
        for (int start = 0; start < 2; start++) {
            // a later start in the same process shows a new open ad, not the dismissed one
            SplashActivity splash = splash();
            // Both passes expect the open ad to have been shown and dismissed before home opens.
            assertTrue(OpenAdProvider.Holder.INSTANCE.render.dismissed);
            assertEquals(MainActivity.class.getName(), next(RuntimeEnvironment.getApplication()));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void startAdOpensHomeWithTheRemoteExitAdFlagAndClosesTheSplash() throws Exception {
        ConfigResponse response = new ConfigResponse();
        response.status = 1;
        response.extraShowAds = true;
        VpnManager.instance.applyServerConfig(response);
        loadAd("AD_START", null);
        SplashActivity splash = splash();
        // One second of looper time lets the start ad show and close and the splash move on to
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Back on home shows the exit ad, then home closes
        loadAd("AD_EXTRA", null);
        // Home is built from the intent the splash started, so it carries the exit-ad flag from
        // the remote config.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.onBackPressed();
        // As on the consent screen, Back shows the loaded exit ad first, and home finishes only
        // after the looper has run.
        assertFalse(main.isFinishing());
        idle();
        assertTrue(main.isFinishing());
    }
}
