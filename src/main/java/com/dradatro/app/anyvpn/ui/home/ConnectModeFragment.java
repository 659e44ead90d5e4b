/*
 * Home tab for the connection mode: a ConnectModePresenter, created in onCreateView, supplies the
 * layout, sets up the view and applies mode updates. Messages, info, tips, results and the exit
 * dialog are forwarded to HomeListenerUtil. Each view creation subscribes a ConnectModeConsumer to
 * "vpn_state" and adds its disposable to the presenter's list.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import app.event.bus.rx.ConsumerCallbacks;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.ui.home.listener.ConnectModeConsumer;
import app.ui.home.listener.ConnectModePresenter;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.ModePresenterBase;

public class ConnectModeFragment extends BaseMvpFragment implements ModeView {

    /**
     * Null until onCreateView and recreated on each view creation.
     */
    public ModePresenterBase delegate;

    @Override
    public void showMessage(int rating) {
        HomeListenerUtil.showMessage(this, rating);
    }

    public void setMode(Object obj) {
        // The object must be an Integer: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        final int mode = (int) obj;
        if (null != delegate) {
            delegate.updateState(mode);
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

    @Override
    public int getLayoutRes() {
        // Reads the delegate, so it may only be called after onCreateView has created it.
        return delegate.getLayoutRes();
    }

    @Override
    public void setUpViews() {

    }

    @Override
    public HomePresenter getPresenter() {
        final BasePresenter p = super.findPresenter();
        return p instanceof HomePresenter ? (HomePresenter) p : null;
    }

    @Override
    public void showExitDialog() {
        HomeListenerUtil.showExitDialog(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attach comes before onCreateView, so only a delegate kept from an earlier view gets the
        // activity here.
        if (null != delegate) {
            delegate.activity = (activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inflating, because getLayoutRes reads it.
        delegate = new ConnectModePresenter(this);

        final View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (null != delegate) {
            // Clears the activity on detach, so the delegate does not keep a detached host.
            delegate.activity = (null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != delegate) {
            delegate.onViewCreated(view);
        }

        // Subscribes on every view creation; the presenter's subscriptions are cleared in
        // onDestroyView.
        ((BasePresenter) presenter).disposables.add(ConsumerCallbacks.instance.subscribe("vpn_state", new ConnectModeConsumer(this)));
    }

}
