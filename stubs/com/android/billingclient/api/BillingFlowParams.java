// Stand-in for the Play Billing library: a billing service is not rebuilt; it answers unpaid.
package com.android.billingclient.api;

/**
 * What a checkout is for: the SKU to buy and the SKU it replaces, if any.
 */
public final class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            // This builds with no SkuDetails; Play Billing throws.
            return params;
        }
    }
}
