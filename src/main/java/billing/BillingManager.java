/*
 * Wraps a Play Billing client for one activity and reports results to a BillingListener. The
 * public entry points wrap their work in a Runnable task and pass it to connectAndRun, which
 * builds the shared billingClient lazily and runs the task once the client is connected. Library
 * replies come back through SkuDetailsListener, AcknowledgeResponseListener and
 * onPurchasesUpdated, since this object is the client's purchases listener. Purchases are
 * signature-checked, and purchased but unacknowledged ones are acknowledged before notifyPurchase
 * tells the listener. disconnect ends the connection and clears the client, so the next call
 * builds a new one.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.vpn.config.ConfigFetcher;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Created lazily by connectAndRun and set back to null by disconnect; the other methods check
     * it for null and then do nothing.
     */
    public BillingClient billingClient;
    public Activity activity;
    public BillingListener listener;

    /**
     * Called from AcknowledgeResponseListener. Response code 0 (OK) runs the follow-up task, which
     * acknowledgePurchase supplies as a PurchaseStateTask. Any other code drops the task, so the
     * listener hears nothing about that purchase.
     */
    public static void onAcknowledgeResult(Purchase purchase, Runnable runnable, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            new StringBuilder("onAcknowledgePurchaseResponse: acknowledgePurchase ok,").append(purchase.getSku()).toString();
            runnable.run();
            return;
        }
        new StringBuilder("onAcknowledgePurchaseResponse: acknowledgePurchase error : ").append(billingResult.getResponseCode()).append(",").append(purchase.getSku()).toString();
    }

    /**
     * Only stores references; no client is built until the first connectAndRun call.
     */
    public BillingManager(Activity activity, BillingListener billingListener) {
        this.activity = activity;
        this.listener = billingListener;
    }


    /**
     * Nulling the client after endConnection makes the next connectAndRun build a fresh client
     * instead of reusing an ended one.
     */
    public void disconnect() {
        if (this.billingClient != null) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }


    /**
     * Invoked through SkuDetailsListener. The loop only builds log text. On code 0 the listener
     * receives the same list the library passed in; on any other code it receives nothing.
     */
    public void handleSkuDetails(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            for (SkuDetails skuDetail : (List<SkuDetails>) list) {
                new StringBuilder("SkuDetails : ").append(",sku : ")
                        .append(skuDetail.getSku()).append(",productName : ")
                        .append(skuDetail.getTitle()).append(",price : ")
                        .append(skuDetail.getPrice()).append(",type : ")
                        .append(skuDetail.getType()).append(",Period :")
                        .append(skuDetail.getSubscriptionPeriod()).toString();
            }
            if (listener != null) {
                listener.onSkuDetailsLoaded(list);
            }
        }
    }

    /**
     * Used by queryPurchases for purchases that still need acknowledging; the acknowledge runs
     * only after the client is connected.
     */
    public final void acknowledgeAfterConnect(Purchase purchase, boolean restored) {
        connectAndRun(new AcknowledgeTask(this, purchase, restored));
    }


    /**
     * oldSku goes to the builder as the SKU being replaced. If the activity or the client is null,
     * no flow starts and no error reaches the listener. The launch result code only goes into log
     * text, and the purchase outcome arrives later in onPurchasesUpdated.
     */
    public void launchBillingFlow(SkuDetails skuDetails, String oldSku) {
        new StringBuilder("onSkuDetailsResponse: 准备发起支付请求 : ").append(skuDetails.getSku()).toString();
        BillingFlowParams build = BillingFlowParams.newBuilder()
                .setOldSku(oldSku)
                .setSkuDetails(skuDetails)
                .build();
        if (activity != null && billingClient != null) {
            new StringBuilder("onSkuDetailsResponse: 调用支付界面结果 : ").append(billingClient.launchBillingFlow(activity, build).getResponseCode()).toString();
        }
    }

    /**
     * Runs the task at once when the client is already ready; otherwise it starts a connection and
     * runs the task from onBillingSetupFinished on code 0. A failed setup drops the task with no
     * retry and no listener callback, and a disconnect is ignored, so callers never learn that
     * their work did not run.
     */
    public final void connectAndRun(final Runnable runnable) {
        if (billingClient == null) {
            // setListener(this) routes purchase updates from launched flows to onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        }
        if (billingClient.isReady()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override // com.android.billingclient.api.BillingClientStateListener
                public void onBillingServiceDisconnected() {
                }

                @Override // com.android.billingclient.api.BillingClientStateListener
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        if (runnable != null) {
                            runnable.run();
                            return;
                        }
                        return;
                    }
                    new StringBuilder("onBillingSetupFinished: 连失败  : ").append(billingResult.getResponseCode()).toString();
                }
            });
        }
    }


    /**
     * Queries the client's cached purchases of the given type and sorts them for the listener.
     * Example: take two verified purchases, p1 purchased and acknowledged and p2 not yet
     * acknowledged. The listener first gets onPurchasesLoaded([sku2],[p2],false), then
     * onPurchasesLoaded([sku1],[p1],true). p2 is also queued for acknowledging, and on success it
     * produces a further restored callback.
     */
    public void queryPurchases(String type, List list) {
        Purchase.PurchasesResult queryPurchases;
        // Subscription purchases are only queried when the client supports subscriptions
        if ((this.billingClient != null && this.billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) || !TextUtils.equals(type, "subs")) {
            if (this.billingClient != null && (queryPurchases = this.billingClient.queryPurchases(type)) != null && queryPurchases.getResponseCode() == 0) {
                BillingResult billingResult = queryPurchases.getBillingResult();
                // A null result ends the query silently, with no listener call.
                if (billingResult == null) {
                    return;
                }
                if (billingResult.getResponseCode() == 0) {
                    List<Purchase> purchaseList = queryPurchases.getPurchasesList();
                    if (purchaseList != null && purchaseList.size() > 0) {
                        // A null caller list stops here, so any purchases found are neither
                        // reported nor acknowledged.
                        if (list != null) {
                            ArrayList skuList = new ArrayList();
                            ArrayList resumedSkuList = new ArrayList();
                            ArrayList resumedPurchaseList = new ArrayList();
                            ArrayList unacknowledged = new ArrayList();
                            Iterator<Purchase> it = purchaseList.iterator();
                            while (true) {
                                boolean hasNext = it.hasNext();
                                if (!hasNext) {
                                    break;
                                }
                                Purchase next = it.next();
                                // Purchases that fail verification are left out of both lists and
                                // are never acknowledged.
                                if (!hasValidSignature(next)) {
                                    continue;
                                }
                                // Purchase state 1 (PURCHASED) that is already acknowledged counts
                                // as restored; everything else, including pending purchases, goes
                                // to the unacknowledged list.
                                if (next.getPurchaseState() == 1 && next.isAcknowledged()) {
                                    String sku = next.getSku();
                                    resumedSkuList.add(sku);
                                    resumedPurchaseList.add(next);
                                    new StringBuilder("handlePurchase resumePurchase : ").append(sku);
                                } else {
                                    String sku = next.getSku();
                                    skuList.add(sku);
                                    unacknowledged.add(next);
                                    // Pending purchases are queued here too, but
                                    // acknowledgePurchase ignores any state other than 1, so only
                                    // purchased ones actually get acknowledged.
                                    acknowledgeAfterConnect(next, true);
                                }
                            }
                            if (listener != null) {
                                if (!skuList.isEmpty()) {
                                    listener.onPurchasesLoaded(skuList, unacknowledged, false);
                                }
                                if (!resumedSkuList.isEmpty()) {
                                    listener.onPurchasesLoaded(resumedSkuList, resumedPurchaseList, true);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // With no purchases found, the listener receives the caller's original list
                    // and the empty or null purchase list, flagged as not restored.
                    BillingListener billingListener = listener;
                    if (billingListener != null) {
                        billingListener.onPurchasesLoaded(list, purchaseList, false);
                    }
                }
            }
        }
    }


    /**
     * An IOException during verification counts as invalid, so the purchase is skipped.
     */
    private boolean hasValidSignature(Purchase purchase) {
        try {
            return ConfigFetcher.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Relies on the client already existing. SkuDetailsTask calls this after connectAndRun has
     * prepared it, and with a null client nothing is queried and the listener is never called.
     */
    public void querySkuDetails(List list, String skuType) {
        SkuDetailsParams build = SkuDetailsParams.newBuilder()
                .setSkusList(list)
                .setType(skuType)
                .build();
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(build, new SkuDetailsListener(this));
        }
    }


    /**
     * Called through PurchaseStateTask once a purchase has been acknowledged or was found already
     * acknowledged. A restored purchase is reported as one-element lists with restored=true; a new
     * purchase is reported as a successful state change for its SKU.
     */
    public void notifyPurchase(boolean restored, Purchase purchase) {
        if (restored) {
            BillingListener billingListener = listener;
            if (billingListener != null) {
                billingListener.onPurchasesLoaded(Collections.singletonList(purchase.getSku()), Collections.singletonList(purchase), true);
            }
        } else {
            BillingListener billingListener = listener;
            if (billingListener != null) {
                billingListener.onPurchaseStateChanged(purchase.getSku(), true);
            }
        }
    }


    /**
     * Handles only state 1 (PURCHASED); pending and other states return silently. A verified,
     * unacknowledged purchase is acknowledged, and the listener is told only if the library
     * answers 0. An already acknowledged one is reported at once. Failed verification or an
     * IOException reports nothing.
     */
    public void acknowledgePurchase(Purchase purchase, boolean restored) {
        if (purchase.getPurchaseState() == 1) {
            new StringBuilder("acknowledgePurchase: 准备确认支付 : ").append(purchase.getSku()).toString();
            try {
                Runnable purchaseStateTask = new PurchaseStateTask(this, restored, purchase);
                // Only purchases with a valid signature are acknowledged or reported
                if (ConfigFetcher.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchase.getOriginalJson(), purchase.getSignature())) {
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        // With a null client the acknowledge is skipped and the purchase is never
                        // reported.
                        if (billingClient != null) {
                            billingClient.acknowledgePurchase(build, new AcknowledgeResponseListener(purchase, purchaseStateTask));
                        }
                    } else {
                        purchaseStateTask.run();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deferred through connectAndRun, so the flow launches only after the client connects.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails, String oldSku) {
        connectAndRun(new LaunchFlowTask(this, skuDetails, oldSku));
    }


    /**
     * Results reach the listener through onPurchasesLoaded from queryPurchases, not as a return
     * value.
     */
    public void queryPurchasesAsync(List<String> list, String type) {
        connectAndRun(new QueryPurchasesTask(this, type, list));
    }


    /**
     * Results arrive later through SkuDetailsListener and handleSkuDetails.
     */
    public void querySkuDetailsAsync(List<String> list, String skuType) {
        connectAndRun(new SkuDetailsTask(this, list, skuType));
    }

    /**
     * Purchases from a launched flow arrive here. Code 0 queues an acknowledge for each purchase
     * with restored=false, so success is reported later as onPurchaseStateChanged(sku, true).
     * Codes 1 and 6 report each purchase as failed, and any other code reports nothing. A null
     * list sends no failure callback even for codes 1 and 6.
     */
    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        boolean failed;
        switch (billingResult.getResponseCode()) {
            // 1: user canceled, 6: error
            case 1:
            case 6:
                failed = true;
                break;
            case 0:
                if (list != null) {
                    for (Purchase purchase : list) {
                        connectAndRun(new AcknowledgeTask(this, purchase, false));
                    }
                }
                // fall through
            default:
                failed = false;
                break;
        }
        if (failed && list != null) {
            for (Purchase purchase : list) {
                BillingListener billingListener = listener;
                if (billingListener != null) {
                    billingListener.onPurchaseStateChanged(purchase.getSku(), false);
                }
            }
        }
    }


    /**
     * In this contract, restored=true marks purchases found already acknowledged, or acknowledged
     * during a purchase query; success=false on a state change marks a flow that was cancelled or
     * failed.
     */
    public interface BillingListener {
        void onPurchasesLoaded(List<String> skus, List<Purchase> purchases, boolean restored);

        void onPurchaseStateChanged(String sku, boolean success);

        void onSkuDetailsLoaded(List<SkuDetails> skuDetails);
    }
}
