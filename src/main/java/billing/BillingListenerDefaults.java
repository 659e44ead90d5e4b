package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Default bodies for BillingManager.BillingListener methods a listener has no use for.
 */
public final class BillingListenerDefaults {

    /**
     * SKU details are not needed by a listener that only tracks purchases: nothing is done.
     */
    public static void notifySkuDetails(BillingManager.BillingListener listener, List<SkuDetails> skuDetails) {
    }
}
