/*
 * Contact tab whose single button, bound by ButterKnife, opens an email draft through
 * AppStore.sendEmail with the subject "Feedback". Messages, info, tips, results and the exit
 * dialog are forwarded to HomeListenerUtil.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.pro.R;
import app.store.AppStore;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.ui.home.listener.HomePresenter;

public class ContactUsFragment extends BaseMvpFragment implements ContactUsView {


    /**
     * Bound to the same view id that onViewClicked handles.
     */
    @BindView(R.id.r9)
    public TextView tvFeedbackBtn;

    @Override
    public void showMessage(int rating) {
        HomeListenerUtil.showMessage(this, rating);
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
    public HomePresenter getPresenter() {
        final BasePresenter p = super.findPresenter();
        return p instanceof HomePresenter ? (HomePresenter) p : null;
    }

    @Override
    public int getLayoutRes() {
        // A fixed layout resource, unlike the other home tabs, which take theirs from a delegate.
        return R.layout.c0;
    }

    @Override
    public void setUpViews() {

    }

    @OnClick(R.id.r9)
    public void onViewClicked() {
        // The body starts with three blank lines for the user's text, then a prompt, then the
        // device details from AppStore.getDeviceInfo.
        AppStore.sendEmail("contact@mail.example", "Feedback", "\n\n\nYou can send the problems or suggestions to us.\n" + AppStore.getDeviceInfo());
    }

    @Override
    public void showExitDialog() {
        HomeListenerUtil.showExitDialog(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Supplies a plain presenter; getPresenter returns null unless the presenter it finds is a
        // HomePresenter.
        return new BasePresenter<>();
    }

}
