/*
 * Base for presenters hosted by a ConnectFragment; each one supplies a layout resource and reacts
 * to enable state, activity results, view creation and server changes.
 */
package app.ui.home.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;

import app.vpn.config.ServerInfo;

public abstract class ConnectPresenter {

	/**
	 * The constructor doesn't set this, so it stays null until something assigns it.
	 */
	public Activity activity;

	public ConnectFragment fragment;

	public ConnectPresenter(ConnectFragment fragment) {
		this.fragment = fragment;
	}

	public abstract int getLayoutRes();

	public abstract void updateState(int enableState);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onViewCreated(View view);

	public abstract void updateServer(ServerInfo serverInfo);
}
