/*
 * Builds the home connect card for ConnectFragment. getLayoutRes names the card's layout, and
 * onViewCreated finds the button and server line and wires their clicks. Later, updateState and
 * updateServer redraw those views. Clicks on the button go to the hosting activity, cast to
 * MainActivity.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

import app.store.AppStore;
import app.ui.home.listener.ConnectPresenter;
import app.ui.home.listener.HomeConnectClickListener;
import app.vpn.config.ServerInfo;

/**
 * The connect card: the connect button follows the shown state (0 idle, 1 connected, 2
 * connecting, 3 disconnecting) and the server line opens the server list.
 */
public class PurchaseConnectFragmentDelegate extends ConnectPresenter {

    public PurchaseConnectButton connectButton;
    public TextView serverText;

    public PurchaseConnectFragmentDelegate(ConnectFragment fragment) {
        super(fragment);
        // The host activity is read once, here, and onViewCreated later casts it for the button's
        // click listener.
        activity = fragment.getActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_connect;
    }

    @Override
    public void updateState(int state) {
        // Any state other than 1, 2 or 3 resets the button; for example, both 0 and 5 fall through
        // to resetState.
        if (state == 1) {
            connectButton.setConnected();
        } else if (state == 2) {
            connectButton.setConnecting();
        } else if (state == 3) {
            connectButton.setDisconnected();
        } else {
            connectButton.resetState();
        }
    }

    /** The activity hands VPN permission results to VpnManager itself. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onViewCreated(View view) {
        // updateState and updateServer use these fields without a null check, so they need this
        // method to have run first.
        connectButton = view.findViewById(R.id.home_connect_button);
        connectButton.setOnClickListener(new HomeConnectClickListener((MainActivity) activity));
        serverText = view.findViewById(R.id.home_server);
        serverText.setOnClickListener(v -> AppStore.startActivity(v.getContext(), ServerListTabActivity.class));
    }

    @Override
    public void updateServer(ServerInfo serverInfo) {
        // The card shows the server's name as given; a null server here throws.
        serverText.setText(serverInfo.getName());
    }
}
