/*
 * Defers querySkuDetails until connectAndRun has a ready client, keeping the SKU list and SKU type
 * used to build the request.
 */
package billing;

import java.util.List;

public final class SkuDetailsTask implements Runnable {
    private final BillingManager manager;
    private final List list;
    private final String skuType;

    public SkuDetailsTask(BillingManager manager, List list, String skuType) {
        this.manager = manager;
        this.list = list;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        this.manager.querySkuDetails(this.list, this.skuType);
    }
}
