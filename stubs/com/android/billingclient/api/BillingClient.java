// Stand-in for the Play Billing library: a billing service is not rebuilt; it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of a store that sells nothing here: the account owns no purchase unless a test adds one
 * with {@link #setOwnedPurchasesForTest}, every checkout ends cancelled by the user, and SKU details
 * come from a small catalogue of the app's subscription ids with made-up prices. Callbacks arrive on
 * the main looper.
 */
public class BillingClient {
    /**
     * Owned purchases by SKU type; shared by all clients, as they belong to the account.
     */
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();
    /**
     * Subscriptions only: id, title, price, billing period, free trial period ("" for none).
     */
    private static final String[][] CATALOGUE = {
            {"vpn.subs.week01.premium", "Premium weekly", "$2.99", "P1W", ""},
            {"vpn.subs.week01", "Weekly", "$2.99", "P1W", "P3D"},
            {"vpn.subs.month01.premium", "Premium monthly", "$7.99", "P1M", ""},
            {"vpn.subs.month01", "Monthly", "$7.99", "P1M", "P7D"},
            {"vpn.subs.month12.premium", "Premium yearly", "$39.99", "P1Y", ""},
            {"vpn.subs.month12", "Yearly", "$39.99", "P1Y", "P7D"},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook: sets the purchases the account owns for skuType; none given clears them.
     */
    public static void setOwnedPurchasesForTest(String skuType, Purchase... purchases) {
        OWNED.put(skuType, new ArrayList<>(Arrays.asList(purchases)));
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This always succeeds on the next main-loop turn and never calls
     * onBillingServiceDisconnected. Play Billing binds to the store service and can fail.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Subscriptions are the one supported feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        return result("subscriptions".equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        if (SkuType.SUBS.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                for (String[] item : CATALOGUE) {
                    if (item[0].equals(sku)) {
                        found.add(toSkuDetails(item));
                    }
                }
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    private static SkuDetails toSkuDetails(String[] item) {
        try {
            return new SkuDetails(new JSONObject().put("productId", item[0]).put("type", SkuType.SUBS)
                    .put("title", item[1]).put("price", item[2]).put("subscriptionPeriod", item[3])
                    .put("freeTrialPeriod", item[4]).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> owned = OWNED.get(skuType);
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), owned == null ? new ArrayList<>() : new ArrayList<>(owned));
    }

    /**
     * No checkout screen is shown: the flow starts and ends cancelled by the user, buying nothing.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        // An empty token gives ITEM_NOT_OWNED here; Play Billing answers DEVELOPER_ERROR.
        final int responseCode = ready ? acknowledge(params.getPurchaseToken()) : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(responseCode)));
    }

    /**
     * Marks the owned purchase with this token acknowledged in its JSON (the signature is kept, as
     * nothing here can sign); ITEM_NOT_OWNED when the account owns none.
     */
    private static int acknowledge(String purchaseToken) {
        for (List<Purchase> purchases : OWNED.values()) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    try {
                        String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
                        purchases.set(i, new Purchase(json, purchase.getSignature()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return BillingResponseCode.OK;
                }
            }
        }
        return BillingResponseCode.ITEM_NOT_OWNED;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Pending purchases are always reported here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds without a listener or enablePendingPurchases(); Play Billing throws for
         * either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }
}
