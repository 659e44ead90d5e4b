// Stand-in for the Play Billing library: a billing service is not rebuilt; it answers unpaid.
package com.android.billingclient.api;

/**
 * Told when a connection is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
