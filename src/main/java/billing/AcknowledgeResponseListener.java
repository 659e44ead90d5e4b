/*
 * Bridges the billing library's acknowledge callback back into BillingManager. It carries the
 * purchase and the follow-up task, so the static handler knows what was acknowledged and what to
 * run on success.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {
    private final Purchase purchase;
    private final Runnable runnable;

    public AcknowledgeResponseListener(Purchase purchase, Runnable runnable) {
        this.purchase = purchase;
        this.runnable = runnable;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingManager.onAcknowledgeResult(this.purchase, this.runnable, billingResult);
    }
}
