package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.pro.R;

import app.store.AppStore;
import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.TestConnectionConsumer;
import app.ui.home.listener.TestConnectionErrorConsumer;
import app.vpn.client.core.ui.home.TestConnectionView;
import app.vpn.client.core.ui.home.ViewDefaults;

public class TestConnectionFragment extends BaseMvpFragment implements TestConnectionView {
    @BindView(R.id.dj) public FrameLayout btnLayout;
    @BindView(R.id.r0) public TextView tvCheckBtn;
    @BindView(R.id.ly) public ProgressBar progressBar;
    @BindView(R.id.r1) public TextView tvCheckTitle;
    @BindView(R.id.in) public ImageView ivCheckIcon;

    @Override
    public int getLayoutRes() {
        return R.layout.c5;
    }

    @Override
    public void setUpViews() {

    }

    /**
     * Returns null when the presenter found is not a HomePresenter, so callers must check the
     * result.
     */
    @Override
    public HomePresenter getPresenter() {
        BasePresenter presenter = super.findPresenter();
        if (presenter instanceof HomePresenter) {
            return (HomePresenter) presenter;
        }
        return null;
    }

    @Override
    public void attachView() {
        ViewDefaults.attachView(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @OnClick({R.id.dj,R.id.r1})
    public void onViewClicked(View view) {
        // Both ids start the same test.
        switch (view.getId()) {
            case R.id.dj:
            case R.id.r1:
                tvCheckBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The start time is taken before subscribing and is handed to the consumer, so the
                // timing covers the whole request.
                final long startMilis = System.currentTimeMillis();
                // Released with the view: the presenter's subscriptions are cleared in onDestroyView.
                ((BasePresenter) presenter).disposables.add(AppStore.httpGet("https://www.google.com", null)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new TestConnectionConsumer(this, startMilis), new TestConnectionErrorConsumer(this)));
                break;
        }
    }

    public void showConnectionTime(long startMillis, String replyStatus) throws Exception {
        // A flat 50 ms is subtracted from the elapsed time, down to 0. For example, a reply after
        // 230 ms shows 180.
        final long mss = Math.max(System.currentTimeMillis() - startMillis - 50, 0);
        // R.string.d9 must have one format slot that accepts a long, such as %d.
        final String time = String.format(getString(R.string.d9), mss);
        tvCheckTitle.setText(time);
        tvCheckBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showConnectionError(Throwable throwable) throws Exception {
        try {
            final String errorTxt = String.format(getString(R.string.d_), "fail to connect www.google.com");
            tvCheckTitle.setText(errorTxt);
            tvCheckBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception ignored) { }
    }

    @Override
    public void showMessage(int i) {
        ViewDefaults.showMessage(this, i);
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


}
