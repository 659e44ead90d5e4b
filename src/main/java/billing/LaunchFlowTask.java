/*
 * Holds the SKU details and the SKU being replaced, so BillingManager.launchBillingFlow can run
 * later, once connectAndRun has a ready client.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

public final class LaunchFlowTask implements Runnable {
    private final BillingManager manager;
    private final SkuDetails skuDetails;
    private final String oldSku;

    public LaunchFlowTask(BillingManager billingManager, SkuDetails skuDetails, String oldSku) {
        this.manager = billingManager;
        this.skuDetails = skuDetails;
        this.oldSku = oldSku;
    }

    @Override
    public final void run() {
        this.manager.launchBillingFlow(this.skuDetails, this.oldSku);
    }
}
