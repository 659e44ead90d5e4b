/*
 * Defers queryPurchases until the client is connected, carrying the purchase type and the caller's
 * list that queryPurchases reports back.
 */
package billing;

import java.util.List;

public final class QueryPurchasesTask implements Runnable {
    private final BillingManager manager;
    private final String type;
    private final List list;

    public QueryPurchasesTask(BillingManager manager, String type, List list) {
        this.manager = manager;
        this.type = type;
        this.list = list;
    }

    @Override
    public final void run() {
        this.manager.queryPurchases(this.type, this.list);
    }
}
