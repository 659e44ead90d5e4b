/*
 * Robolectric tests drive the home screen through connecting, changing the connect mode, closing,
 * the connect report, the connection test, the contact entry, the update notice and menu
 * navigation. Before each test, setUp starts a VpnManager through VpnTestHost on a closed local
 * port, adds a local server and saves server 7 as the chosen VPN; tearDown drains the main looper
 * before stopping the manager. The helpers launch the activity and drain posted work, answer the
 * VPN consent request, and tap the connect button. Tests then advance time with idle or poll with
 * await, so that asynchronous state changes land before they assert on views, AppPrefs and
 * AppStore.
 */
package com.dradatro.app.anyvpn.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.vpn.manager.VpnTestHost.await;
import static app.vpn.manager.VpnTestHost.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import app.event.bus.rx.ConsumerCallbacks;
import app.store.AppStore;
import app.vpn.config.AppPrefs;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.vpn.manager.VpnTestHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = VPNApplication.class)
public class MainActivityTest {
    /**
     * The Robolectric application, through whose shadow tests read activities started from the app
     * context and the package name.
     */
    private VPNApplication app;
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own manager; tests read its
     * connecting and connected state and its config.
     */
    private VpnManager manager;

    @Before
    public void setUp() {
        app = (VPNApplication) RuntimeEnvironment.getApplication();
        // a closed local port: every request fails at once
        manager = VpnTestHost.start("http://127.0.0.1:9");
        VpnTestHost.addLocalServer(null);
        ServerManager.instance.saveVpn(ServerManager.instance.getVpn(7));
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again in the next test
        idle(Duration.ZERO);
        VpnTestHost.stop(manager);
    }

    private static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs work those callbacks posted before callers touch views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** Grants the VPN permission the connect asks for; the service stand-in reports CONNECTED a second later. */
    private void grant(MainActivity activity) throws InterruptedException {
        // The consent request starts asynchronously after the tap, so wait until Robolectric has
        // recorded an activity started for a result.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // get, unlike peek, removes the recorded request; returning RESULT_OK with the same intent
        // answers the activity as if the user accepted.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        // Returns as soon as a connection is in progress; callers advance time themselves to reach
        // the connected state.
        await(manager::isConnecting);
        idle(Duration.ZERO);
    }

    /**
     * Clicks the inner connectBtn rather than the PurchaseConnectButton, and returns the button so
     * tests can read its label and icon state.
     */
    private static PurchaseConnectButton tapConnect(MainActivity activity) {
        PurchaseConnectButton button = activity.findViewById(R.id.home_connect_button);
        button.connectBtn.performClick();
        return button;
    }

    /**
     * Tapping connect shows the mv label and disables a mode button. Three seconds later the icon
     * is selected and the speed line has changed. A mode change while connected asks in a dialog:
     * cancel keeps mode 0 and the session, while confirm saves mode 2 and the connection comes
     * back.
     */
    @Test
    public void connectButtonAndModesFollowTheStateAndAModeChangeAsksFirst() throws Exception {
        MainActivity activity = launch();
        PurchaseConnectModeView modes = activity.findViewById(R.id.et);
        TextView speed = activity.findViewById(R.id.speed_text);
        // Text of the speed line before any session, used to check that it is restored after
        // disconnecting.
        String noSpeed = speed.getText().toString();
        assertEquals("Local", ((TextView) activity.findViewById(R.id.home_server)).getText().toString());

        PurchaseConnectButton button = tapConnect(activity);
        grant(activity);
        assertEquals(activity.getString(R.string.mv), button.tvConnect.getText().toString());
        assertFalse(modes.connectMode2.isEnabled());
        // Three seconds is past the one-second delay after which the granted connection reports
        // connected.
        idle(Duration.ofSeconds(3));
        assertTrue(manager.isConnected());
        assertTrue(button.ivConnect.isSelected());
        assertNotEquals(noSpeed, speed.getText().toString());

        // cancel keeps the mode and the connection; confirm takes the mode and reconnects
        modes.connectMode2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.single_round_cancel).performClick();
        idle(Duration.ZERO);
        // The mode is still 0 after cancel, which shows cancel stored nothing.
        assertEquals(0, AppPrefs.getVpnMode(0));
        assertTrue(manager.isConnected());
        ShadowVpnService.setPrepareResult(null); // the consent given is kept
        modes.connectMode2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.single_round_confirm).performClick();
        assertEquals(2, AppPrefs.getVpnMode(0));
        // Waits for the reconnect in up to 50 rounds, each idling 200 ms and sleeping 20 ms, then
        // asserts whatever state it reached.
        for (int i = 0; i < 50 && !manager.isConnected(); i++) {
            idle(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(manager.isConnected());

        // idle, the speed line is cleared and a mode is taken without asking
        tapConnect(activity);
        // A second tap while connected ends the session; after one second the speed text is back
        // to its first value and the mode buttons are enabled again.
        idle(Duration.ofSeconds(1));
        assertEquals(noSpeed, speed.getText().toString());
        assertTrue(modes.connectMode1.isEnabled());
        modes.connectMode1.performClick();
        // With no session, the click stores the mode at once, with no dialog to answer.
        assertEquals(1, AppPrefs.getVpnMode(0));
    }

    /**
     * Destroying the home screen must clear the manager's config and detach the screen from the
     * vpn_state bus: after a post to that bus, the mode button of the destroyed screen is still
     * enabled.
     */
    @Test
    public void closedHomeLetsGoOfTheManagerAndTheStateBus() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(Duration.ZERO);
        // Kept past destruction so its state can be checked after the bus post.
        PurchaseConnectModeView modes = home.get().findViewById(R.id.et);
        assertNotNull(manager.config);
        home.pause().stop().destroy();
        assertNull(manager.config);
        ConsumerCallbacks.instance.post("vpn_state", 1);
        idle(Duration.ZERO);
        assertTrue(modes.connectMode1.isEnabled());
    }

    /**
     * After a connect the app starts ConnectReportActivity. The test rebuilds that screen from the
     * same intent to check the connected text, then the failed text when positive is false. It
     * also checks that only a rating changed by the user is stored, and that storing it finishes
     * the screen.
     */
    @Test
    public void reportOpensAfterAConnectAndTakesARating() throws Exception {
        MainActivity activity = launch();
        tapConnect(activity);
        grant(activity);
        idle(Duration.ofSeconds(3));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectReportActivity.class.getName(), intent.getComponent().getClassName());

        ConnectReportActivity report = Robolectric.buildActivity(ConnectReportActivity.class, intent).setup().get();
        assertEquals(report.getString(R.string.report_connected), ((TextView) report.findViewById(R.id.report_result)).getText().toString());
        // putExtra changes the same intent, which is fine here because the first report screen was
        // already built from it.
        ConnectReportActivity failed = Robolectric.buildActivity(ConnectReportActivity.class, intent.putExtra("positive", false)).setup().get();
        assertEquals(report.getString(R.string.report_failed), ((TextView) failed.findViewById(R.id.report_result)).getText().toString());
        RatingBar bar = report.findViewById(R.id.report_rating);
        // setRating from code calls the listener with fromUser false, and the stored rating stays
        // at its default 0.
        bar.setRating(2);
        assertEquals(0, (int) AppStore.get("report_rating", 0));
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        idle(Duration.ZERO);
        assertEquals(4, (int) AppStore.get("report_rating", 0));
        assertTrue(report.isFinishing());
    }

    /**
     * Clicking dj runs a connection test; the test waits until the r1 title shows the d_ string
     * formatted with the failure text.
     */
    @Test
    public void failedConnectionTestShowsTheFailure() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.dj).performClick();
        TextView title = activity.findViewById(R.id.r1);
        String failed = activity.getString(R.string.d_, "fail to connect www.google.com");
        await(() -> failed.equals(title.getText().toString()));
    }

    /**
     * A stored notice whose versionCode equals the app's own version gives no dialog at launch.
     * The contact entry then shows r9 with a background on its parent, and r9 sends an
     * ACTION_SENDTO mail whose text ends with the device info.
     */
    @Test
    public void contactSendsAMailWithTheDeviceInfo() {
        // the notice of the app's own version (1) is not offered
        AppStore.put("version_description", "{\"versionCode\":1,\"description\":\"Old\"}");
        MainActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.menu_icon, shadowOf(((Toolbar) activity.findViewById(R.id.q0)).getNavigationIcon()).getCreatedFromResId());
        activity.findViewById(R.id.menu_contact).performClick();
        idle(Duration.ZERO);
        assertNotNull(((View) activity.findViewById(R.id.r9).getParent()).getBackground());
        assertTrue(AppStore.getDeviceInfo().contains("App version: 1.0 (1)"));
        activity.findViewById(R.id.r9).performClick();
        // The started intent wraps the mail in EXTRA_INTENT, the way a chooser does, so the mail
        // intent is unwrapped from that extra.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppStore.getDeviceInfo()));
    }

    /**
     * A stored notice with versionCode 99, above the app's own version, opens the update dialog
     * with its description; bc closes the dialog and opens the market page for this package.
     */
    @Test
    public void storedUpdateNoticeBringsUpTheUpdateDialog() {
        AppStore.put("version_description", "{\"versionCode\":99,\"description\":\"Version 99\"}");
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 99", ((TextView) dialog.findViewById(R.id.r8)).getText().toString());
        dialog.findViewById(R.id.bc).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = launch();
        // Ids and screen classes pair up by index, so both arrays must keep the same length and
        // order.
        int[] ids = {R.id.menu_servers, R.id.menu_apps, R.id.menu_account, R.id.menu_sub, R.id.menu_privacy};
        Class<?>[] screens = {ServerListTabActivity.class, AppsManagerActivity.class, AccountActivity.class,
                SubActivity.class, PrivateActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            idle(Duration.ZERO);
            // getNextStartedActivity consumes the intent, so each round sees only the screen its
            // own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
