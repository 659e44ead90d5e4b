/*
 * Shows the country from fetched IP info in a card and opens the location screen when the card is
 * tapped. setUpViews subscribes to the ip_info and vpn_state events and starts a fetch through
 * ConfigFetcher.fetchIpInfo, whose result goes to WhatsIpInfoConsumer and whose error goes to
 * WhatsIpErrorConsumer. The static handleIpInfo and handleIpError pass a LocationResponse, or
 * null, on to showCountry. A vpn_state change to 0 or 1 fetches again, and both event
 * subscriptions are dropped in onDestroyView.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import app.event.bus.rx.ConsumerCallbacks;
import app.store.AppStore;
import app.vpn.config.ConfigFetcher;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.server.status.LocationResponse;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.vpn.client.core.ui.home.ViewDefaults;
import app.ui.home.listener.WhatsIpErrorConsumer;
import app.ui.home.listener.WhatsIpInfoConsumer;
import app.ui.home.listener.WhatsIpStateConsumer;
import app.ui.home.listener.WhatsIpStatusConsumer;
import app.vpn.client.core.ui.home.WhatsIpView;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class WhatsIPFragment extends BaseMvpFragment implements WhatsIpView {
    @BindView(R.id.ib) public RelativeLayout ipInfoLayout;
    @BindView(R.id.rb) public TextView tvLocationTitle;
    @BindView(R.id.ra) public TextView tvLocationBtn;

    /**
     * Both subscriptions are unsubscribed in onDestroyView, so they are set only if setUpViews has
     * run.
     */
    public Disposable vpnStateSubscription;
    public Disposable ipInfoSubscription;

    @Override
    public int getLayoutRes() {
        return R.layout.c7;
    }

    /**
     * Set by createPresenter. loadIpInfo adds its fetch to this presenter's disposables, so the
     * presenter must exist before setUpViews calls loadIpInfo.
     */
    public BasePresenter presenter;

    @Override
    public void setUpViews() {
        new Handler();
        // ip_info events go to WhatsIpStateConsumer with this fragment.
        ipInfoSubscription = ConsumerCallbacks.instance.subscribe("ip_info", new WhatsIpStateConsumer(this));

        vpnStateSubscription = ConsumerCallbacks.instance.subscribe("vpn_state", new WhatsIpStatusConsumer(this));
        loadIpInfo(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void attachView() {
        ViewDefaults.attachView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new BasePresenter<>();
        return presenter;
    }

    @Override
    public void onDestroyView() {
        ConsumerCallbacks.instance.unsubscribe(vpnStateSubscription);
        ConsumerCallbacks.instance.unsubscribe(ipInfoSubscription);
        super.onDestroyView();
    }

    @OnClick(R.id.ib)
    public void onViewClicked() {
        AppStore.startActivity(getContext(), LocationActivity.class);
    }

    /**
     * A country value containing cn in any letter case, for example CN, calls setPermitted(false)
     * before the country is shown.
     */
    public static void handleIpInfo(WhatsIpView view, LocationResponse response) throws Exception {
        if (response.country.toLowerCase().contains("cn")) {
            VpnManager.instance.setPermitted(false);
        }
        view.showCountry(response);
    }

    /**
     * The error is printed and showCountry gets null, which leaves the title unchanged. Anything
     * showCountry throws is swallowed.
     */
    public static void handleIpError(WhatsIpView view, Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        try {
            view.showCountry(null);
        } catch (Exception ignored) { }
    }

    @Override
    public void showMessage(int i) {
        ViewDefaults.showMessage(this, i);
    }

    @Override
    public void showCountry(LocationResponse response) {
        // Nothing changes when the view is gone or the response is null.
        if (getView() != null && response != null) {
            Locale.getDefault().getDisplayCountry();
            // The response's country value is a key into ServerManager's countryNames map. A
            // missing or empty name leaves the title as it is.
            final String country = ServerManager.instance.countryNames.get(response.country);
            if (!TextUtils.isEmpty(country)) {
                String title = String.format(getString(R.string.h1), country);
                tvLocationTitle.setText(title);
            }
        }
    }

    public void loadIpInfo(WhatsIpView view) {
        (new String[1])[0] = "get ipinfo";
        // Released with the view: the presenter's subscriptions are cleared in onDestroyView.
        presenter.disposables.add(ConfigFetcher.fetchIpInfo().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WhatsIpInfoConsumer(view), new WhatsIpErrorConsumer(view)));
    }

    /**
     * The object must be a LocationResponse, or the cast throws a ClassCastException.
     */
    public void onIpInfo(Object info) {
        showCountry((LocationResponse) info);
    }

    @Override
    public void showEmpty(String typeOfList, String emptyDescription) {
        ViewDefaults.showEmpty(this, typeOfList, emptyDescription);
    }

    @Override
    public void showLoading(boolean shouldShow) {
        ViewDefaults.showLoading(this, shouldShow);
    }

    @Override
    public void onAdEvent(int i) {
        ViewDefaults.onAdEvent(this, i);
    }

    public void onVpnStateChanged(Object state) {
        // The event payload must be an Integer, and unboxing a null payload throws.
        final int vpnState = (Integer) state;
        // Reload the IP info only for states 0 and 1
        if (vpnState == 1 || vpnState == 0) {
            loadIpInfo(this);
        }
    }
}
