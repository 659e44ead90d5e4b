/*
 * With no owned subscriptions, AccountActivity must show the free plan, the placeholder xx.xx.xxxx
 * as the valid date, and a no-purchase toast.
 */
package com.dradatro.app.anyvpn.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void showsNoPlanWithoutPurchase() {
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS);
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Drains the main looper so the purchase query's result reaches the texts and the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Free plan", screen.accountText.getText().toString());
        assertEquals("xx.xx.xxxx", screen.validText.getText().toString());
        assertEquals("No purchase found", ShadowToast.getTextOfLatestToast());
    }
}
