/*
 * Receives the asynchronous SKU details reply requested by querySkuDetails and passes the result
 * and list unchanged to BillingManager.handleSkuDetails, which checks the response code.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    private final BillingManager manager;

    public SkuDetailsListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.manager.handleSkuDetails(billingResult, list);
    }
}
