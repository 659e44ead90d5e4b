package com.dradatro.app.anyvpn.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import app.event.bus.rx.ConsumerCallbacks;
import app.server.status.ServerGroup;
import app.storage.StorageUtils;
import app.store.AppStore;
import app.ui.dialog.CustomAlertDialog;
import app.ui.home.listener.CompoundDrawableSizer;
import app.ui.home.listener.HomePresenterImpl;
import app.ui.home.listener.HomeReportClickListener;
import app.ui.home.listener.HomeVipConsumer;
import app.ui.home.listener.MainDialogButtonListener;
import app.ui.home.listener.MainDialogCallback;
import app.ui.home.listener.MainFileDialogListener;
import app.ui.home.listener.MainUpdateRunnable;
import app.ui.listeners.BaseActivity;
import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;

import io.reactivex.disposables.Disposable;

/**
 * Home screen: hosts the home cards, shows the state the home presenter reports, opens the other
 * screens from its side menu and offers a stored update notice.
 */
public class MainActivity extends BaseActivity implements app.ui.home.listener.HomeView {

    /** Bus key of the traffic speed: a String[] of the download and upload speed. */
    public static final String SPEED = "network_speed";

    public ConnectFragment connectFragment;
    public Disposable vipSubscription;

    @Override
    public HomePresenterImpl createPresenter() {
        return new HomePresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public int getTitleRes() {
        return R.string.app_name;
    }

    /** The navigation button opens the side menu, so it shows the menu placeholder. */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_icon);
    }

    @Override
    public void initData() {
        // Kept in a field because clicks and state updates are forwarded to it.
        connectFragment = new ConnectFragment();
        // The ad card gets the tag AD_HOME, which onVipChanged looks up to remove it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_connect, connectFragment)
                .add(R.id.main_mode, new ConnectModeFragment())
                .add(R.id.main_speed, new NetworkSpeedFragment())
                .add(R.id.main_ip, new WhatsIPFragment())
                .add(R.id.main_test, new TestConnectionFragment())
                .add(R.id.main_remove_ads, new RemoveAdsFragment())
                .add(R.id.main_ad, new SmallNativeAdFragment(), "AD_HOME")
                .commit();
        findViewById(R.id.main_report).setOnClickListener(new HomeReportClickListener(this));
        findViewById(R.id.main_menu).addOnLayoutChangeListener(new CompoundDrawableSizer(this));
        // Kept so that onDestroy can unsubscribe it.
        vipSubscription = ConsumerCallbacks.instance.subscribe("REMOVE_AD_NOW", new HomeVipConsumer(this));
        // Posted, so the update check runs after initData has returned.
        findViewById(R.id.main_menu).post(new MainUpdateRunnable(this));
    }

    @Override
    public void onDestroy() {
        // Unsubscribed before super, so the VIP consumer gets no events while the screen is torn
        // down.
        ConsumerCallbacks.instance.unsubscribe(vipSubscription);
        super.onDestroy();
    }

    /** The toolbar's navigation button opens the side menu. */
    @Override
    public void onBackClick(View v) {
        ((DrawerLayout) findViewById(R.id.main_drawer)).openDrawer(GravityCompat.START);
    }

    @OnClick({R.id.menu_servers, R.id.menu_apps, R.id.menu_account, R.id.menu_sub, R.id.menu_contact, R.id.menu_privacy})
    public void onMenuClick(View view) {
        ((DrawerLayout) findViewById(R.id.main_drawer)).closeDrawers();
        // A switch on R ids needs them to be constants, as they are in an app module.
        switch (view.getId()) {
            case R.id.menu_servers:
                AppStore.startActivity(this, ServerListTabActivity.class);
                break;
            case R.id.menu_apps:
                AppStore.startActivity(this, AppsManagerActivity.class);
                break;
            case R.id.menu_account:
                AppStore.startActivity(this, AccountActivity.class);
                break;
            case R.id.menu_sub:
                SubActivity.start(this, "menu");
                break;
            case R.id.menu_contact:
                // The contact card replaces the page and goes on the back stack, so back returns
                // to the home page.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_page, new ContactUsFragment())
                        .addToBackStack(null).commit();
                break;
            // Of the bound ids, only menu_privacy reaches this branch.
            default:
                AppStore.startActivity(this, PrivateActivity.class);
        }
    }

    public void onReportClick(View view) {
        ((HomePresenterImpl) getPresenter()).openReport();
    }

    /** The connect button: the connect card checks the permission and connects or disconnects. */
    public void onConnectClick(View view) {
        connectFragment.onConnectClicked();
    }

    /** Premium removes ads: the home's ad card goes. */
    public void onVipChanged(Boolean vip) {
        // The fragment is null once the ad card is gone, so a second VIP event does nothing.
        Fragment ad = getSupportFragmentManager().findFragmentByTag("AD_HOME");
        if (ad != null) {
            getSupportFragmentManager().beginTransaction().remove(ad).commit();
        }
    }

    /** Shows the stored update notice when it names a newer version than this one. */
    public void checkForUpdate() {
        // An empty string means no notice has been stored.
        String json = AppStore.get("version_description", "");
        ServerGroup notice = TextUtils.isEmpty(json) ? null : StorageUtils.fromJson(json, ServerGroup.class);
        // A notice must be strictly newer: a stored code of 12 against an installed 12 shows
        // nothing. JSON that parses to null also shows nothing.
        if (notice == null || notice.versionCode <= AppStore.getVersionCode()) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this).setLayout(R.layout.f9);
        builder.texts.put(R.id.r8, notice.description);
        builder.clickableIds = new int[]{R.id.bc};
        builder.listener = new MainDialogButtonListener(this, notice);
        builder.create().show();
    }

    /** The update notice's button opens the app's store page. */
    public void onGroupButtonClick(ServerGroup notice, int id, DialogInterface dialog) {
        dialog.dismiss();
        // The market: URI names this package, so the page opened is this app's own.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /** The VIP notice's button opens the server list to pick another server. */
    public void onServerButtonClick(ServerInfo server, int id, DialogInterface dialog) {
        dialog.dismiss();
        AppStore.startActivity(this, ServerListTabActivity.class);
    }

    /** Saves the server and connects to it, stopping a running connection first. */
    public static void startVpn(MainActivity activity, ServerInfo server) {
        ((HomePresenterImpl) activity.getPresenter()).onConnectionUpdated(server);
    }

    public static void scrollToItem(RecyclerView recyclerView) {
        // Position 0 is the first item.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code.
        VpnManager.instance.onActivityResult(requestCode, resultCode, data);
    }

    /** The VPN is not permitted here: offer to close the app. */
    @Override
    public void onAdReady() {
        connectFragment.showExitDialog();
    }

    /**
     * false: no server to connect to, the button goes back to idle. true: the server needs VIP
     * time the user lacks, the notice offers the server list.
     */
    @Override
    public void setConnecting(boolean vipNeeded) {
        if (!vipNeeded) {
            // 0 is the idle state.
            connectFragment.updateState(0);
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this).setLayout(R.layout.f9)
                .setTextById(R.id.r8, R.string.home_vip_needed);
        builder.clickableIds = new int[]{R.id.bc};
        // The server is read when the notice opens, not when its button is pressed.
        builder.listener = new MainFileDialogListener(this, ServerManager.instance.getSelectedServer());
        builder.create().show();
    }

    /** A connect to the server ended without a connection: offer to try again. */
    @Override
    public void setSelectedMode(int serverId) {
        ServerInfo server = ServerManager.instance.getSelectedServer();
        // No dialog is shown on a finishing activity. No dialog is shown without a selected server
        // either.
        if (server != null && !isFinishing()) {
            SingleRoundDialog dialog = SingleRoundDialog.newInstance(this, R.string.home_retry);
            // The callback holds the server read above, so a later change of selection does not
            // change the retry.
            dialog.callback = new MainDialogCallback(this, server, dialog);
        }
    }

    /** The connect card and every vpn_state subscriber follow the shown state; no speed once it ends. */
    @Override
    public void showConnectMode(int state) {
        // The card is updated before the bus post.
        connectFragment.updateState(state);
        ConsumerCallbacks.instance.post("vpn_state", state);
        if (state == 0) {
            // The speed card checks only the first entry, so a null there shows no speed.
            showTitleMessage(null, null);
        }
    }

    /** Download and upload speed, for the speed card. */
    @Override
    public void showTitleMessage(String down, String up) {
        // A new array is posted each time, so a subscriber that keeps one does not see later
        // values written into it.
        ConsumerCallbacks.instance.post(SPEED, new String[]{down, up});
    }
}
