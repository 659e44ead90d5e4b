/*
 * Home tab for connecting: a PurchaseConnectFragmentDelegate created in onCreateView supplies the
 * layout and handles view setup, server and state updates and activity results. Messages, info,
 * tips and results are forwarded to HomeListenerUtil. setUpViews subscribes to "update_server" and
 * onDetach unsubscribes. A connect click goes to the presenter when the VPN is permitted or
 * connected, and shows an exit dialog otherwise.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.any.vpn.pro.R;
import app.event.bus.rx.ConsumerCallbacks;
import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.ui.dialog.SafeDialog;
import app.ui.home.listener.ConnectFragmentConsumer;
import app.ui.home.listener.ConnectPresenter;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.HomePresenterImpl;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import io.reactivex.disposables.Disposable;

public class ConnectFragment extends BaseMvpFragment implements HomeView {

    /**
     * Null until onCreateView and replaced on each view creation; every use checks for null except
     * getLayoutRes.
     */
    public ConnectPresenter delegate;

    /**
     * Holds at most one subscription: setUpViews drops the old one before subscribing, so repeated
     * setup does not stack consumers.
     */
    public Disposable updateSubscription;

    public ConnectFragment() {
    }

    @Override
    public void showMessage(int dialogText) {
        HomeListenerUtil.showMessage(this, dialogText);
    }

    /**
     * Ignored when info is null or no view has been created yet.
     */
    public void setConnectionInfo(ServerInfo info) {
        if (null != info && null != delegate) {
            delegate.updateServer(info);
        }
    }

    @Override
    public void showInfo(String title, String content) {
        HomeListenerUtil.showInfo(this, title, content);
    }

    @Override
    public void onResult(boolean finish) {
        HomeListenerUtil.onResult(this, finish);
    }

    @Override
    public void showTip(int tip) {
        HomeListenerUtil.showTip(this, tip);
    }

    public void updateState(int state) {
        if (null != delegate) {
            delegate.updateState(state);
        }
    }

    @Override
    public int getLayoutRes() {
        // Reads the delegate, so it may only be called after onCreateView has assigned it, which
        // is why onCreateView creates the delegate before inflating.
        return delegate.getLayoutRes();
    }

    @Override
    public void setUpViews() {
        if (null != updateSubscription) {
            ConsumerCallbacks.instance.unsubscribe(updateSubscription);
        }

        updateSubscription = ConsumerCallbacks.instance.subscribe("update_server", new ConnectFragmentConsumer(this));
    }

    public void onConnectClicked() {
        // Connecting requires that the found presenter is a HomePresenterImpl; without permission
        // and no connection, the exit dialog is shown instead.
        if (VpnManager.instance.permitted || VpnManager.instance.isConnected()) {
            ((HomePresenterImpl) getPresenter()).connect(true);
        } else {
            showExitDialog();
        }

    }

    @Override
    public HomePresenter getPresenter() {
        // Returns null when the found presenter is not a HomePresenter.
        final BasePresenter p = super.findPresenter();
        return p instanceof HomePresenter ? (HomePresenter) p : null;
    }

    @Override
    public void showExitDialog() {
        // Confirm dismisses the dialog and then finishes the host activity, checking getActivity
        // at tap time since the fragment may have been detached by then; Cancel only dismisses.
        SingleRoundDialog dialog = SingleRoundDialog.create(getActivity(), R.string.ds);
        dialog.callback = new SafeDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    @Override
    public BasePresenter createPresenter() {
        // Supplies a plain presenter; getPresenter looks up its presenter through findPresenter
        // instead.
        return new BasePresenter<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != delegate) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (null != delegate) {
            // Attach comes before onCreateView, so this only reaches a delegate kept from an
            // earlier view.
            delegate.activity = (activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        delegate = new PurchaseConnectFragmentDelegate(this);

        final View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (null != delegate) {
            // The activity and the event subscription are both dropped on detach, so neither
            // outlives the host.
            delegate.activity = (null);
        }

        if (null != updateSubscription) {
            ConsumerCallbacks.instance.unsubscribe(updateSubscription);
            updateSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != delegate) {
            // Each resume pushes the currently selected server to the delegate; when no server is
            // selected, the view is left unchanged.
            final ServerInfo ci = ServerManager.instance.getSelectedServer();
            if (null != ci) {
                delegate.updateServer(ci);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != delegate) {
            delegate.onViewCreated(view);
        }
    }


}
