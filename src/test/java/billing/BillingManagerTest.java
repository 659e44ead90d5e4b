/*
 * Checks the listener calls BillingManager makes under Robolectric. Each test drives the manager
 * through querySkuDetailsAsync, queryPurchasesAsync or onPurchasesUpdated, runs the main looper,
 * and compares the text lines the listener recorded with the expected ones in order. The test
 * billing client's owned purchases are set inside a test and cleared after each one.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * The loaded line prints this list with List.toString, so the expected strings are built from
     * the same list.
     */
    private static final List<String> SKUS = Arrays.asList("vpn.subs.month01", "vpn.subs.month12.premium");
    /**
     * Holds one line per listener callback, in arrival order; assertEquals compares order as well
     * as content.
     */
    private final List<String> calls = new ArrayList<>();
    private BillingManager manager;

    @Before
    public void setUp() {
        // Each callback is turned into a string such as "state <sku> <success>", so one list
        // captures both the kind and the order of calls.
        manager = new BillingManager(Robolectric.buildActivity(Activity.class).get(), new BillingManager.BillingListener() {
            @Override
            public void onPurchasesLoaded(List<String> skus, List<Purchase> purchases, boolean restored) {
                calls.add("loaded " + skus + " " + purchases.size() + " " + restored);
            }

            @Override
            public void onPurchaseStateChanged(String sku, boolean success) {
                calls.add("state " + sku + " " + success);
            }

            @Override
            public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
                for (SkuDetails details : skuDetails) {
                    calls.add("details " + details.getSku());
                }
            }
        });
    }

    @After
    public void tearDown() {
        // With no purchases given, nothing is left owned for the next test.
        BillingClient.setOwnedPurchasesForTest("subs");
    }

    /**
     * Builds an unacknowledged purchase whose token is "t-" plus the sku and whose state is 0,
     * paired with a fixed signature string.
     */
    private static Purchase purchase(String sku) throws JSONException {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku
                + "\",\"purchaseState\":0,\"acknowledged\":false}", "c2lnbmF0dXJl");
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * Callbacks that are posted to the main looper run only when it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skuDetailsArrive() {
        manager.querySkuDetailsAsync(SKUS, "subs");
        idle();
        // Details are reported one per sku, in the order of the list passed in.
        assertEquals(Arrays.asList("details vpn.subs.month01", "details vpn.subs.month12.premium"), calls);
    }

    @Test
    public void nothingOwnedReportsCallersListUnrestored() {
        manager.queryPurchasesAsync(SKUS, "subs");
        idle();
        // With nothing owned, a single loaded call still arrives, carrying the caller's list, 0
        // purchases and restored false.
        assertEquals(Collections.singletonList("loaded " + SKUS + " 0 false"), calls);
    }

    @Test
    public void purchaseFailingVerificationIsNeitherAcknowledgedNorReported() throws Exception {
        Purchase purchase = purchase("vpn.subs.month01");
        BillingClient.setOwnedPurchasesForTest("subs", purchase);
        manager.queryPurchasesAsync(SKUS, "subs");
        idle();
        manager.onPurchasesUpdated(result(0), Collections.singletonList(purchase));
        idle();
        assertEquals(Collections.emptyList(), calls);
        // Reads the purchase back from the test client to show that no acknowledge call changed
        // it.
        assertFalse(manager.billingClient.queryPurchases("subs").getPurchasesList().get(0).isAcknowledged());
    }

    @Test
    public void cancelledOrFailedCheckoutReportsFailure() throws Exception {
        // Codes 1 and 6 are the client's user-cancelled and error codes; with no idle before the
        // assert, both failures are expected to be reported at once, in call order.
        manager.onPurchasesUpdated(result(1), Collections.singletonList(purchase("vpn.subs.week01")));
        manager.onPurchasesUpdated(result(6), Collections.singletonList(purchase("vpn.subs.month12")));
        assertEquals(Arrays.asList("state vpn.subs.week01 false", "state vpn.subs.month12 false"), calls);
    }
}
