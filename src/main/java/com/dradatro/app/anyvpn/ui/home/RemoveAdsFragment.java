/*
 * Shows a remove-ads banner whose visibility follows the user's premium status, and opens the
 * subscription screen when it is tapped. The BillingPresenter's billing helper is asked for six
 * subscription SKUs on each resume and disconnected on each stop. The presenter answers through
 * setSku and setPremium. setPremium hides the banner and turns ads off for premium users, and for
 * other users it may open the daily subscription prompt and store when that happened. setSku
 * clears ads, shows a toast and, while the VPN is connected, moves the app off a pro server.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

import app.event.bus.rx.ConsumerCallbacks;
import app.store.AppStore;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import app.vpn.config.AppPrefs;
import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.base.mvp.BaseMvpFragment;
import app.ui.home.listener.BillingPresenter;
import app.ui.home.listener.ConnectModeView;
import app.ui.home.listener.RemoveAdsClickListener;

import java.util.Arrays;

public class RemoveAdsFragment extends BaseMvpFragment<ConnectModeView, BillingPresenter> implements ConnectModeView {
    /**
     * Set to true only when setPremium opens the daily prompt. Being static, it is shared by every
     * instance, and nothing here resets it.
     */
    public static boolean showedInAppPrompt;
    /**
     * Set in onViewCreated. setPremium does nothing while this is null, so a billing result that
     * arrives before the view exists is dropped.
     */
    public View rootView;

    @Override
    public int getLayoutRes() {
        return R.layout.c3;
    }

    @Override
    public void setUpViews() {

    }

    @Override
    public BillingPresenter createPresenter() {
        return new BillingPresenter(getActivity());
    }

    public void onUpgradeClick(View v) {
        SubActivity.start(getActivity(),"banner");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried again on every resume because onStop disconnects the billing helper each time.
        if (presenter != null)
            presenter.billingHelper.querySkuDetails(Arrays.asList("vpn.subs.week01.premium", "vpn.subs.week01", "vpn.subs.month01.premium", "vpn.subs.month01", "vpn.subs.month12.premium", "vpn.subs.month12"), "subs");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null)
            presenter.billingHelper.disconnect();
    }

    @Override
    public void setSku(String sku) {
        AdManager.Holder.INSTANCE.clearAds();
        Toast.makeText(getAppContext(), R.string.nh, Toast.LENGTH_SHORT).show();
        // Any failure while switching servers is swallowed, so the ad clearing and the toast above
        // still stand.
        try {
            if (VpnManager.instance.isConnected()) {
                // When connected, a pro server that getSelectedServer returns is stopped, and a server
                // of type 2 is posted as "update_server" either way.
                ServerInfo curVpnServer = ServerManager.instance.getSelectedServer();
                if (curVpnServer != null && curVpnServer.isPro) {
                    VpnManager.instance.stopVpn(false);
                }
                ConsumerCallbacks.instance.post("update_server", ServerManager.instance.pickServer(ServerManager.instance.getServersByType(2), false));
            }

        } catch (Throwable ignored) {

        }
    }

    @Override
    public void setPremium(boolean premium) {

        if (rootView != null) {
            rootView.setVisibility(premium ? View.GONE : View.VISIBLE);
            if (premium) {
                AdManager.Holder.INSTANCE.disableAds();
                ConsumerCallbacks.instance.post("REMOVE_AD_NOW", null);
            }
            // The prompt opens only for non-premium users when AppPrefs allows it and the
            // application is not busy. The rootView null check above also guards the context
            // lookup here.
            if (!premium && !AppPrefs.isSupported() && AppPrefs.shouldShowInAppPrompt() && !VPNApplication.from(this.rootView.getContext()).isBusy()) {
                SubActivity.start(getActivity(), "daily");
                long showedInAppLastTiming = System.currentTimeMillis();
                // A subscription interval of 0 stores 0 as the last-shown time instead of the
                // current time.
                if (AppPrefs.getSubsInterval() == 0) {
                    showedInAppLastTiming = 0;
                }
                AppStore.put(AppStore.context, "inapp_pro_conf", "show_inapp_last_timing", showedInAppLastTiming);
                showedInAppPrompt = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole root view is the click target, and RemoveAdsClickListener is given this
        // fragment.
        view.setOnClickListener(new RemoveAdsClickListener(this));
        rootView = view;
    }

}
