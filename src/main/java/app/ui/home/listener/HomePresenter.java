/*
 * The abstract presenter contract for the home screen: the current auto-connect task, the host
 * activity and the connection state. It also covers reacting to a changed server, applying a state
 * code and showing a message.
 */
package app.ui.home.listener;

import android.app.Activity;

import com.dradatro.app.anyvpn.ui.home.AutoConnectTask;

import app.vpn.config.ServerInfo;
import app.base.mvp.BasePresenter;

public abstract class HomePresenter<V extends HomeView> extends BasePresenter<V> {
    public abstract AutoConnectTask getAutoConnectTask();

    public abstract Activity getActivity();

    public abstract boolean isConnected();

    public abstract void onConnectionUpdated(ServerInfo serverInfo);

    public abstract void setConnectMode(int state);

    public abstract void showMessage(String message);
}
