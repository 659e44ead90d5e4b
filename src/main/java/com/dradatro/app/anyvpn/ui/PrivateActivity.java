package com.dradatro.app.anyvpn.ui;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.app.any.vpn.pro.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.PrivateWebViewClient;

/**
 * The privacy policy in a web view; a loading dialog shows until the page has finished.
 */
public class PrivateActivity extends BaseActivity {
    @BindView(R.id.private_web)
    public WebView webView;
    /**
     * Closed by PrivateWebViewClient when the page finishes.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.private_activity;
    }

    @Override
    public int getTitleRes() {
        return R.string.sub_privacy;
    }

    @Override
    public void initData() {
        showLoading();
        // Read after showLoading, so the field holds the dialog that was just shown.
        loadingDialog = progressDialog;
        // The client is set before loadUrl, so it sees this page finish.
        webView.setWebViewClient(new PrivateWebViewClient(this));
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    /**
     * The web view stays hidden until its page has loaded.
     */
    public void onPageLoaded() {
        webView.setVisibility(View.VISIBLE);
    }
}
