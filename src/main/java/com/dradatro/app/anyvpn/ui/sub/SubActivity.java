/*
 * Runs the subscription purchase screen: a full-screen pager of seven feature pages above three
 * plan items (week, month, year), each able to hold a paid SKU and a trial SKU. At creation the
 * activity binds its views, fills the item array and asks the MVP presenter to load subscriptions;
 * the presenter answers through showSkuDetails, showPurchaseResult and showSubscriptions. The
 * selectedItem field ties the flow together: a click or the configured default sets it, and the
 * pay buttons launch billing with its SKU details. A successful purchase or restore marks the app
 * as pro, records the SKU in AppPrefs and shows a confirmation dialog.
 */
package com.dradatro.app.anyvpn.ui.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.app.any.vpn.pro.R;
import com.dradatro.app.ads.purchase.view.IapSkuItemMonth;
import com.dradatro.app.ads.purchase.view.IapSkuItemWeek;
import com.dradatro.app.ads.purchase.view.IapSkuItemYear;
import com.dradatro.app.anyvpn.ui.PrivateActivity;

import core.app.module.ads.purchase.view.SkuItem;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import app.analytics.Analytics;
import app.vpn.config.AppPrefs;
import app.ui.dialog.CustomAlertDialog;
import app.subscribe.SkuPurchaseRunnable;
import app.subscribe.SubDialogButtonListener;
import app.subscribe.SubPresenter;
import app.subscribe.SubPresenterImpl;
import app.subscribe.SubRestoreRunnable;
import app.subscribe.SubView;
import app.store.AppStore;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import java.util.List;
import java.util.Locale;

public class SubActivity extends MvpActivity<SubView, SubPresenter<SubView>> implements SubView {
    private static final String EXTRA_START_ORIGIN = "START_ORIGIN";

    /**
     * A null activity makes this a no-op; the origin string travels as an extra and is read back
     * in onCreate only to log it to analytics.
     */
    public static void start(Activity activity, String startFrom) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SubActivity.class);
        intent.putExtra(EXTRA_START_ORIGIN, startFrom);
        activity.startActivity(intent);
    }

    @Override
    public SubPresenter<SubView> createPresenter() {
        return new SubPresenterImpl(this);
    }

    @BindView(R.id.dg)
    public TextView mStartFreeTrial;
    @BindView(R.id.lr)
    public TextView mPlanDesc;
    @BindView(R.id.rt)
    public ViewPager viewPager;
    @BindView(R.id.hw)
    public IapSkuItemWeek mSkuItemWeek;
    @BindView(R.id.hv)
    public IapSkuItemMonth mSkuItemMonth;
    @BindView(R.id.hx)
    public IapSkuItemYear mSkuItemYear;
    @BindView(R.id.ly)
    public ProgressBar mProgress;

    /**
     * Static pages with no data binding; the page count is fixed by the size of layoutIds, so
     * adding a page means growing the array and adding a layout entry together.
     */
    public static class PlanPagerAdapter extends PagerAdapter {
        public static int[] layoutIds = new int[7];

        static {
            layoutIds[0] = R.layout.fs;
            layoutIds[1] = R.layout.ft;
            layoutIds[2] = R.layout.fv;
            layoutIds[3] = R.layout.fr;
            layoutIds[4] = R.layout.fx;
            layoutIds[5] = R.layout.fw;
            layoutIds[6] = R.layout.fu;
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are inflated without a parent and attached by hand below, which is the
            // contract PagerAdapter expects from instantiateItem.
            View pageView = View.inflate(container.getContext(), layoutIds[position], null);
            TextView tvContent = pageView.findViewById(R.id.qm);
            // Not every page layout has this text view, so the null check lets the same code serve
            // all seven layouts.
            if (tvContent != null) {
                tvContent.setText(container.getResources().getString(R.string.fb, container.getResources().getString(R.string.al)));
            }
            container.addView(pageView);
            Context context = container.getContext();
            int statusBarHeight = 0;
            // The status bar height is looked up as a platform dimen by name; if the lookup fails
            // the padding stays 0 rather than breaking the page.
            try {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable ignored) {
            }
            // Needed because onCreate lays content out under a transparent status bar; the top
            // padding keeps page content from being drawn beneath it.
            pageView.setPadding(0, statusBarHeight, 0, 0);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Ordered week, month, year; filled in onCreate and scanned by onSkuItemClick to make exactly
     * one item active.
     */
    public SkuItem[] skuItems = new SkuItem[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure applying the flag on API 23 and above is swallowed so the screen still
            // opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Throwable ignored) {
        }
        Window window = this.getWindow();
        // On Lollipop and above the content is drawn behind a transparent status bar; older
        // versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(vis);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.et);
        // Must run after setContentView and before any bound field is touched below, or the fields
        // are still null.
        ButterKnife.bind(SubActivity.this);

        viewPager.setAdapter(new PlanPagerAdapter());

        // The array is filled before the presenter is asked to load, so any later click or
        // callback finds all three items in place.
        skuItems[0] = mSkuItemWeek;
        skuItems[1] = mSkuItemMonth;
        skuItems[2] = mSkuItemYear;

        getPresenter().loadSubscriptions();


        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_START_ORIGIN)) {
            String origin = intent.getStringExtra(EXTRA_START_ORIGIN);
            Analytics.Tracker.instance.log("inapp", "click_origin", origin);
        }
    }

    @OnClick(R.id.ed)
    public void close() {
        finish();
    }

    /**
     * Null until the user taps a plan or showSkuDetails picks the configured default; every pay
     * path checks it for null first.
     */
    public SkuItem selectedItem;

    @OnClick({R.id.hw, R.id.hv, R.id.hx})
    public void onSkuItemClick(View view) {
        // Only the three plan views are wired to this handler, and they are stored as SkuItem, so
        // the cast holds for every click that reaches here.
        SkuItem item = (SkuItem) view;
        for (SkuItem skuItem : skuItems) {
            if (skuItem == item) {
                skuItem.setItemActive(true);
                selectedItem = item;
                // The trial text and plan description are refreshed only once the trial details
                // are loaded; before that the item still becomes active but the texts stay as they
                // were.
                if (selectedItem != null
                        && selectedItem.getTrialSkuDetails() != null) {
                    setFreeTrialText(selectedItem.getTrialSkuDetails().getFreeTrialPeriod());
                    updatePlanDesc(selectedItem);
                }
            } else {
                skuItem.setItemActive(false);
            }
        }
    }


    @OnClick(R.id.dd)
    public void restorePurchase() {
        // The progress bar stays visible until showSubscriptions hides it when the presenter
        // reports back.
        mProgress.setVisibility(View.VISIBLE);
        getPresenter().restorePurchases();
    }

    @OnClick(R.id.de)
    public void startPayFreeTrial() {
        if (selectedItem != null
                && selectedItem.getTrialSkuDetails() != null) {
            SkuDetails detail = selectedItem.getTrialSkuDetails();
            // canPurchaseSku blocks buying the SKU already recorded as subscribed. The recorded
            // SKU is also passed to launchPurchaseFlow as the old SKU.
            if (canPurchaseSku(detail.getSku())) {
                SubPresenterImpl p = (SubPresenterImpl) getPresenter();
                p.billingManager.launchPurchaseFlow(detail, AppPrefs.getSkuId());
            }
        }
    }

    @OnClick(R.id.dc)
    public void startPayPremium() {
        if (selectedItem != null
                && selectedItem.getSkuDetails() != null) {
            SkuDetails detail = selectedItem.getSkuDetails();
            if (canPurchaseSku(detail.getSku())) {
                SubPresenterImpl p = (SubPresenterImpl) getPresenter();
                p.billingManager.launchPurchaseFlow(detail, AppPrefs.getSkuId());
            }
        }
    }

    public Dialog dialog;

    /**
     * Any dialog already showing is dismissed first, so the field only ever refers to the latest
     * one; onlyConfirm is passed on and later decides whether confirming also closes the screen.
     */
    public void showConfirmDialog(int resId, final boolean onlyConfirm) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setLayout(R.layout.f9);
        builder.setTextById(R.id.r8, resId);
        builder.clickableIds = new int[]{R.id.bc};
        builder.listener = new SubDialogButtonListener(this, onlyConfirm);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showPurchaseResult(@NonNull final String sku, final boolean result) {
        // The result counts only if it matches the paid or the trial SKU of the item currently
        // selected; a success for another SKU is ignored here.
        if (result
                && selectedItem != null
                && (TextUtils.equals(sku, selectedItem.getSkuDetails().getSku())
                || TextUtils.equals(sku, selectedItem.getTrialSkuDetails().getSku()))) {
            AdManager.Holder.INSTANCE.onSubscribed();
            AppPrefs.setProVersion(true);
            // The stored SKU is what canPurchaseSku compares against and what later purchases pass
            // as the old SKU.
            AppPrefs.setSkuId(sku);
            // Passing true means confirming this dialog also finishes the activity.
            showConfirmDialog(R.string.nl, true);
        }
    }

    public final void updatePlanDesc(SkuItem selectedItem) {
        try {
            String planDesc;
            // Anything that is not a week or month item, including null, takes the yearly branch.
            // For a month item priced "$4.99" the text is "Billed $4.99/monthly thereafter". If
            // the details are not loaded yet the call throws and the catch leaves the description
            // unchanged.
            if (selectedItem instanceof IapSkuItemWeek) {
                planDesc = String.format("Billed %s/%s thereafter", selectedItem.getSkuDetails().getPrice(), "weekly");
            } else if (selectedItem instanceof IapSkuItemMonth) {
                planDesc = String.format("Billed %s/%s thereafter", selectedItem.getSkuDetails().getPrice(), "monthly");
            } else {
                planDesc = String.format("Billed %s/%s thereafter", selectedItem.getSkuDetails().getPrice(), "yearly");
            }
            if (!TextUtils.isEmpty(planDesc)) {
                mPlanDesc.setVisibility(View.VISIBLE);
                mPlanDesc.setText(planDesc);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void showSubscriptions(List<String> owned, boolean confirm) {
        mProgress.setVisibility(View.GONE);
        // A restore counts only when at least one SKU is owned and confirm is set; the first owned
        // SKU is recorded. Every other case shows the toast, and passing false to the dialog keeps
        // the screen open after confirming.
        if (owned != null && owned.size() > 0 && confirm) {
            AdManager.Holder.INSTANCE.onSubscribed();
            AppPrefs.setProVersion(true);
            AppPrefs.setSkuId(owned.get(0));
            showConfirmDialog(R.string.nk, false);
        } else {
            Toast.makeText(SubActivity.this, R.string.nj, Toast.LENGTH_SHORT).show();
        }
    }

    public void onDialogButtonClick(final boolean onlyConfirm, final int clickId, final DialogInterface dialog) {
        // Only the one clickable id set up in showConfirmDialog is handled; clicks on anything
        // else leave the dialog open.
        if (clickId == R.id.bc) {
            dialog.dismiss();
            if (onlyConfirm) {
                finish();
            }
        }
    }

    public final boolean canPurchaseSku(@NonNull String sku) {
        // Returns true whenever no subscription is recorded or the SKU differs from the recorded
        // one, so moving to another plan is allowed.
        if (AppPrefs.isSubscribed()) {
            String currentSku = AppPrefs.getSkuId();
            if (TextUtils.equals(sku, currentSku)) {
                Toast.makeText(SubActivity.this, R.string.ni, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void showSkuDetails(List<SkuDetails> details) {
        // Preferred plan: 0 = yearly, 1 = monthly, 2 = weekly
        int selected = AppStore.get(AppStore.config, "subscribe_plan", 0);
        SkuDetails selectedDetail = null;
        // Each plan has a paid SKU, stored with setSkuDetails, and a trial SKU, stored with
        // setTrialSkuDetails. The paid SKU of the preferred plan becomes selectedItem and its
        // trial SKU becomes selectedDetail. Both month SKUs also go to the year item, so whichever
        // comes later in the list is the one the year item keeps. Unknown SKUs are skipped.
        for (SkuDetails detail : details) {
            String sku = detail.getSku();
            switch (sku) {
                case "vpn.subs.week01.premium":
                    mSkuItemWeek.setSkuDetails(detail);
                    if (selected == 2) {
                        selectedItem = mSkuItemWeek;
                    }
                    break;
                case "vpn.subs.week01":
                    mSkuItemWeek.setTrialSkuDetails(detail);
                    if (selected == 2) {
                        selectedDetail = detail;
                    }
                    break;
                case "vpn.subs.month01.premium":
                    mSkuItemMonth.setSkuDetails(detail);
                    mSkuItemYear.setMonthlySkuDetails(detail);
                    if (selected == 1) {
                        selectedItem = mSkuItemMonth;
                    }
                    break;
                case "vpn.subs.month01":
                    mSkuItemMonth.setTrialSkuDetails(detail);
                    mSkuItemYear.setMonthlySkuDetails(detail);
                    if (selected == 1) {
                        selectedDetail = detail;
                    }
                    break;
                case "vpn.subs.month12.premium":
                    mSkuItemYear.setSkuDetails(detail);
                    if (selected == 0) {
                        selectedItem = mSkuItemYear;
                    }
                    break;
                case "vpn.subs.month12":
                    mSkuItemYear.setTrialSkuDetails(detail);
                    if (selected == 0) {
                        selectedDetail = detail;
                    }
                    break;
                default:
            }
        }
        // If the preferred plan's paid SKU never arrived, no item is activated and only the
        // purchase runnable is posted, with selectedDetail possibly still null.
        if (selectedItem != null) {
            selectedItem.setItemActive(true);
            this.runOnUiThread(new SubRestoreRunnable(this));
        }
        this.runOnUiThread(new SkuPurchaseRunnable(this, selectedDetail));
    }

    public void refreshSelectedSku() {
        updatePlanDesc(selectedItem);
    }

    /**
     * Null is allowed and leaves the button text untouched, which covers the case where the
     * preferred plan has no trial SKU.
     */
    public void applyTrialPeriod(SkuDetails trialDetail) {
        if (trialDetail != null) {
            setFreeTrialText(trialDetail.getFreeTrialPeriod());
        }
    }

    // Reads periods such as "P7D": the number after 'P' and the unit letter at the end
    public final void setFreeTrialText(String freeTrialPeriod) {
        try {
            // Returns early while the activity is finishing so late billing callbacks don't update
            // a screen that is closing.
            if (isFinishing()) {
                return;
            }
            if (TextUtils.isEmpty(freeTrialPeriod) || freeTrialPeriod.length() <= 1) {
                return;
            }
            freeTrialPeriod = freeTrialPeriod.toUpperCase();
            // For "P1W" the last character 'W' maps to "week", the digits between 'P' and the unit
            // parse to 1, and the button shows the formatted "1-week" text.
            char unit = freeTrialPeriod.charAt(freeTrialPeriod.length() - 1);
            String strUnit = "";
            switch (unit) {
                case 'D':
                    strUnit = "day";
                    break;
                case 'W':
                    strUnit = "week";
                    break;
                case 'M':
                    strUnit = "month";
                    break;
                case 'Y':
                    strUnit = "year";
                    break;
                default:
            }
            int fromIndex = freeTrialPeriod.indexOf("P");
            int duration = 0;
            if (fromIndex != -1) {
                String numberStr = freeTrialPeriod.substring(fromIndex + 1, freeTrialPeriod.length() - 1);
                // An input like "PD" leaves an empty digit string, so parseInt throws and the
                // catch falls back to the generic trial text.
                duration = Integer.parseInt(numberStr);
            }
            // A duration of 0, such as "P0D", also falls back to the generic text instead of
            // showing a zero-length trial.
            if (duration != 0) {
                String freeTrialText = String.format(Locale.US, "%d-%s", duration, strUnit);
                mStartFreeTrial.setText(getString(R.string.fk, freeTrialText));
            } else {
                mStartFreeTrial.setText(R.string.fj);
            }
        } catch (Throwable ig) {
            mStartFreeTrial.setText(R.string.fj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing connection is closed and its reference cleared on the presenter once the
        // screen is destroyed.
        SubPresenterImpl p = (SubPresenterImpl) getPresenter();
        p.billingManager.disconnect();
        p.billingManager = null;
    }

    @OnClick(R.id.qp)
    public void go2Privacy() {
        AppStore.startActivity(this, PrivateActivity.class);
    }
}
