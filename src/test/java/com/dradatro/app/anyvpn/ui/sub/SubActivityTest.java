/*
 * Opens SubActivity with no owned subscriptions and checks the three plan prices, the yearly plan
 * selected at first, and the trial and billing text after choosing the weekly plan. It then checks
 * that tapping dc leaves the user unsubscribed with no SKU id and no dialog, and that tapping dd
 * shows a no-purchase toast and hides the progress view.
 */
package com.dradatro.app.anyvpn.ui.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.app.any.vpn.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.vpn.config.AppPrefs;
import core.app.module.ads.purchase.view.SkuItem;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    private static String price(SkuItem item) {
        return ((TextView) item.findViewById(R.id.sku_price)).getText().toString();
    }

    @Test
    public void showsPlansPurchaseStaysUnpaidRestoreFindsNothing() {
        // Only the SKU type is passed, with no purchases after it, so the later restore finds
        // none.
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS);
        SubActivity screen = Robolectric.buildActivity(SubActivity.class).setup().get();
        // Drains the main looper so the loaded plan details reach the SKU items before prices are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$2.99", price(screen.mSkuItemWeek));
        assertEquals("$7.99", price(screen.mSkuItemMonth));
        assertEquals("$39.99", price(screen.mSkuItemYear));
        assertTrue(screen.mSkuItemYear.isSelected());
        assertEquals("Start 7-day free trial", screen.mStartFreeTrial.getText().toString());

        // Selection moves from the year item to the week item, and both the trial button and the
        // plan description follow the weekly plan.
        screen.mSkuItemWeek.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mSkuItemWeek.isSelected());
        assertFalse(screen.mSkuItemYear.isSelected());
        assertEquals("Start 3-day free trial", screen.mStartFreeTrial.getText().toString());
        assertEquals("Billed $2.99/weekly thereafter", screen.mPlanDesc.getText().toString());

        // However the purchase flow ends here, nothing may be stored as a subscription, and the
        // dialog field must be null.
        screen.findViewById(R.id.dc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.isSubscribed());
        assertNull(AppPrefs.getSkuId());
        assertNull(screen.dialog);

        screen.findViewById(R.id.dd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No purchase found", ShadowToast.getTextOfLatestToast());
        // Restoring with nothing owned must hide the progress view again.
        assertEquals(View.GONE, screen.mProgress.getVisibility());
        assertFalse(AppPrefs.isSubscribed());
    }
}
