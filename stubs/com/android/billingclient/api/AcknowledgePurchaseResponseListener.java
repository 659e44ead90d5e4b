// Stand-in for the Play Billing library: a billing service is not rebuilt; it answers unpaid.
package com.android.billingclient.api;

/**
 * Told whether an acknowledgement went through.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
