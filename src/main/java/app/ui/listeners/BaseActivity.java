/*
 * Base MVP activity that builds a shared screen setup in onCreate: window background, an optional
 * pre-content hook, the layout from getLayoutId, the toolbar, system bar colors, view binding, the
 * exit-ad flag and finally the subclass's initData. Subclasses change that setup by overriding
 * getLayoutId, getTitleRes, getStatusBarBackground or onPreSetContent, and must implement
 * initData. The back key and the toolbar navigation button both end in onBackPressed, which may
 * show an exit ad instead of leaving. showProgressDialog and dismissProgressDialog share the
 * progressDialog field, so at most one dialog is tracked at a time.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.any.vpn.pro.R;

import com.dradatro.app.anyvpn.ads.callback.ExitAdCallback;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;
import app.store.AppStore;
import app.ui.dialog.SafeProgressDialog;

import java.lang.reflect.Field;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends com.hannesdorfmann.mosby3.mvp.MvpActivity<V, P> implements BaseView {

    public Unbinder unbinder;
    public Dialog progressDialog;
    public Toolbar toolbar;

    // Read from the EXIT_SHOW_ADS intent extra.
    public boolean showAdsOnExit;

    @Override
    public P createPresenter() {
        // Returns a plain BasePresenter, cast to P without a runtime check.
        return (P) new BasePresenter<V>();
    }

    /**
     * Hook that runs after the window background is set and before setContentView; it does nothing
     * by default.
     */
    public void onPreSetContent() {
    }

    @Override
    public void onBackPressed() {
        // Only activities started with EXIT_SHOW_ADS set to true try the exit ad; all others go
        // straight to the default back handling.
        if (showAdsOnExit) {
            // If an AD_EXTRA ad is ready, it is shown with an ExitAdCallback and the back press is
            // consumed, so the activity stays open here.
            BaseAd adHolder = AdManager.Holder.INSTANCE.getAd("AD_EXTRA");
            if (adHolder != null) {
                adHolder.adListener = new ExitAdCallback(this);
                adHolder.show(null);
                return;
            }
            // No ad was ready, so ads are requested and the activity closes normally.
            AdManager.Holder.INSTANCE.loadAds();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.0, reset the orientation of translucent or floating activities to unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && AppStore.isTranslucentOrFloating(this)) {
            try {
                // The orientation sits in the private mActivityInfo field of Activity, so
                // reflection is used; any failure is only printed and onCreate carries on.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getStatusBarBackground());
        onPreSetContent();
        // Uses the subclass's layout, or R.layout.a4 by default; later steps look up views in this
        // layout, so it must be set first.
        setContentView(getLayoutId());
        // Create or set toolbar frame.
        setupToolbar();
        // System bar colors are only set on Lollipop and above, where the window color setters
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getResources().getColor(R.color.dm);
            int color = getResources().getColor(android.R.color.white);
            getWindow().setNavigationBarColor(color);
            int statusBarColor = getResources().getColor(R.color.oj);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Marshmallow and above, the decor view's flags are replaced by LAYOUT_STABLE
                // alone.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(statusBarColor);
        }
        // Binding comes after setContentView and setupToolbar so ButterKnife sees the inflated
        // views; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives false, so exit ads stay off unless the caller asks for them.
            showAdsOnExit = intent.getBooleanExtra("EXIT_SHOW_ADS", false);
        }
        // initData runs last, after views are bound and the exit flag is read.
        initData();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Matches the onCreate workaround: on Android 8.0, requests from translucent or floating
        // activities are dropped, and every other case reaches the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && AppStore.isTranslucentOrFloating(this)) {
            // Ignored on Android 8.0 for translucent or floating activities.
        }
        else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public Drawable getStatusBarBackground() {
        return ContextCompat.getDrawable(this, R.color.oj);
    }

    public int getLayoutId() {
        return R.layout.a4;
    }

    public void setupToolbar() {
        // A layout without R.id.q0 leaves toolbar null, so the default action bar stays hidden and
        // gets no title or listener.
        toolbar = (Toolbar) findViewById(R.id.q0);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        if (toolbar != null) {
            int resId = getTitleRes();
            // A title resource of 0 or less keeps the toolbar's own title.
            if (resId > 0) toolbar.setTitle(resId);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new BaseBackClickListener(this));
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.pp));
        }
        // Read again because setSupportActionBar may have put the toolbar's action bar in place of
        // the earlier one.
        androidx.appcompat.app.ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayHomeAsUpEnabled(true);
            homeActionBar.setDisplayShowHomeEnabled(true);
            Drawable backIcon = getResources().getDrawable(R.drawable.jc);
            // -1 as a color int is 0xFFFFFFFF, opaque white, so the back arrow is tinted white.
            androidx.core.graphics.drawable.DrawableCompat.setTint(backIcon, -1);
            homeActionBar.setHomeAsUpIndicator(backIcon);
        }
    }

    public Context getContext() {
        return this;
    }

    public int getTitleRes() {
        return 0;
    }

    public abstract void initData();

    public void onBackClick(View v) {
        onBackPressed();
    }

    public void showLoadingRes(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showLoading() {
        showLoadingRes(R.string.gy);
    }

    public void showProgressDialog(String msg) {
        // Any earlier dialog is dismissed first, so only one stays on screen.
        dismissProgressDialog();
        ProgressDialog dialog = new SafeProgressDialog(this, R.style.fm);
        dialog.setMessage(msg);
        dialog.show();
        progressDialog = dialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always creates a fresh
        // one.
        progressDialog = null;
    }
}
