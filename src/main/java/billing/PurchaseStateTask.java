/*
 * Runs after a purchase is acknowledged or found already acknowledged. It forwards the restored
 * flag, which notifyPurchase uses to choose between restore reporting and a success state change.
 */
package billing;

import com.android.billingclient.api.Purchase;

public final class PurchaseStateTask implements Runnable {
    private final BillingManager manager;
    private final boolean restored;
    private final Purchase purchase;

    public PurchaseStateTask(BillingManager billingManager, boolean restored, Purchase purchase) {
        this.manager = billingManager;
        this.restored = restored;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        this.manager.notifyPurchase(this.restored, this.purchase);
    }
}
