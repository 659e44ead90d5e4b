/*
 * Defers BillingManager.acknowledgePurchase until connectAndRun has a ready client. It keeps the
 * purchase and its restored flag, which later decides whether the listener hears about a restore
 * or a state change.
 */
package billing;

import com.android.billingclient.api.Purchase;

public final class AcknowledgeTask implements Runnable {
    private final BillingManager manager;
    private final Purchase purchase;
    private final boolean restored;

    public AcknowledgeTask(BillingManager billingManager, Purchase purchase, boolean restored) {
        this.manager = billingManager;
        this.purchase = purchase;
        this.restored = restored;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.acknowledgePurchase(this.purchase, this.restored);
    }
}
