/*
 * A subscription presenter that asks BillingManager for SKU details or purchases of six fixed
 * subscription ids and gets the results through the BillingListener callbacks. Each callback wraps
 * its data in Observable.just and observes it on the Android main thread. A small consumer then
 * calls back into this presenter, which updates the view only if one is attached. Each
 * subscription is added to the presenter's disposables.
 */
package app.subscribe;

import android.app.Activity;

import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubPresenterImpl extends SubPresenter<SubView> implements BillingManager.BillingListener {
    public BillingManager billingManager;

    public SubPresenterImpl(Activity activity) {
        // This presenter is passed as the manager's listener, so billing results come back through
        // the callback methods below.
        this.billingManager = new BillingManager(activity, this);
    }

    @Override
    public void loadSubscriptions() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("vpn.subs.week01.premium");
        arrayList.add("vpn.subs.week01");
        arrayList.add("vpn.subs.month01.premium");
        arrayList.add("vpn.subs.month01");
        arrayList.add("vpn.subs.month12.premium");
        arrayList.add("vpn.subs.month12");
        // "subs" selects subscription products in the Play Billing query.
        this.billingManager.querySkuDetailsAsync(arrayList, "subs");
    }

    public void notifyPurchaseResult(String sku, boolean success, String emittedSku) throws Exception {
        // The emitted value is the same sku and is not used. With no view attached, the result is
        // dropped.
        if (this.view != null) {
            this.view.showPurchaseResult(sku, success);
        }
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> list) {
        // observeOn moves delivery to the main thread, so the view is updated there whichever
        // thread the callback ran on.
        this.disposables.add(io.reactivex.Observable.just(list).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SkuListConsumer(this, list)));
    }

    public void onSubscriptionsLoaded(List skuDetails, List emittedSkuDetails) throws Exception {
        if (this.view != null) {
            this.view.showSkuDetails(skuDetails);
        }
    }

    @Override
    public void onPurchasesLoaded(List<String> skus, List<Purchase> purchases, boolean restored) {
        // Only the sku list and the restored flag reach the view; the purchases list is not passed
        // on.
        this.disposables.add(io.reactivex.Observable.just(skus).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SubListConsumer(this, skus, restored)));
    }

    public void notifySubscriptions(List skus, boolean restored, List emittedSkus) throws Exception {
        if (this.view != null) {
            this.view.showSubscriptions(skus, restored);
        }
    }

    @Override
    public void restorePurchases() {
        // These are the same six ids as in loadSubscriptions, and both lists have to list the same
        // ids.
        List asList = Arrays.asList(new String[]{"vpn.subs.week01.premium", "vpn.subs.week01", "vpn.subs.month01.premium", "vpn.subs.month01", "vpn.subs.month12.premium", "vpn.subs.month12"});
        this.billingManager.queryPurchasesAsync(asList, "subs");
    }

    @Override
    public void onPurchaseStateChanged(String sku, boolean success) {
        this.disposables.add(io.reactivex.Observable.just(sku).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SubStringConsumer(this, sku, success)));
    }
}
