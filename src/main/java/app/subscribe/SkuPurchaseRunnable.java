/*
 * A Runnable that, when run, calls applyTrialPeriod on the subscription activity with the
 * SkuDetails fixed at construction.
 */
package app.subscribe;

import com.android.billingclient.api.SkuDetails;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class SkuPurchaseRunnable implements Runnable {
    private final SubActivity activity;
    private final SkuDetails skuDetails;

    public SkuPurchaseRunnable(SubActivity subActivity, SkuDetails skuDetails) {
        this.activity = subActivity;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        this.activity.applyTrialPeriod(this.skuDetails);
    }
}
