/*
 * Callbacks the subscription presenter uses to show purchase results, loaded SKU details and owned
 * subscription ids.
 */
package app.subscribe;

import com.android.billingclient.api.SkuDetails;

import app.base.mvp.BaseView;

import java.util.List;

public interface SubView extends BaseView {
    void showPurchaseResult(String sku, boolean success);

    void showSkuDetails(List<SkuDetails> list);

    void showSubscriptions(List<String> skus, boolean restored);
}
