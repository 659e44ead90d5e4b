/*
 * Shows the user's subscription status. On each resume, and when the R.id.q2 view is clicked, it
 * asks BillingManager for the six weekly, monthly and yearly subscription SKUs. onPurchasesLoaded
 * then turns the first returned purchase into a valid-until date and a status text id. Loaded SKU
 * details are handed to SkuDetailsStore. The activity passes itself to BillingManager as both
 * arguments in initData and disconnects it in onDestroy, and the result goes to the main thread
 * through AccountStringConsumer.
 */
package com.dradatro.app.anyvpn.ui.user;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.any.vpn.pro.R;

import billing.BillingManager;
import app.vpn.core.billing.SkuDetailsStore;
import app.ui.listeners.BaseActivity;
import app.account.listener.AccountStringConsumer;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AccountActivity extends BaseActivity implements BillingManager.BillingListener {
    @BindView(R.id.au)
    public TextView accountText;
    @BindView(R.id.rq)
    public TextView validText;
    @SuppressLint("SimpleDateFormat")
    public final static DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
    public BillingManager billingManager;

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public int getTitleRes() {
        return R.string.a4;
    }

    @Override
    public void initData() {
        billingManager = new BillingManager(this, this);
    }

    /**
     * accountTextId is a string resource id, so the TextView resolves it to text; the date string
     * is set as it is.
     */
    public void showAccountInfo(int accountTextId, String accountValidText) throws Exception {
        validText.setText(accountValidText);
        accountText.setText(accountTextId);
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        SkuDetailsStore.save(this, skuDetailsList);
    }

    @Override
    public void onPurchasesLoaded(List<String> subs, List<Purchase> purchases, boolean isRestored) {
        // These defaults are kept when there is no restored purchase or its SKU is not listed
        // below: the placeholder date and the a7 text.
        String accountValidText = "xx.xx.xxxx";
        int accountTextId = R.string.a7;
        // Only the first purchase counts, and any other entries in the list are not looked at. If
        // any one of the three conditions fails, the code goes to the toast branch and keeps the
        // defaults.
        if (isRestored && purchases != null && !purchases.isEmpty()) {
            Purchase purchase = purchases.get(0);
            long purchaseTime = purchase.getPurchaseTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(purchaseTime);

            // Valid until: purchase time plus the subscription period of the SKU
            String sku = purchase.getSku();
            switch (sku) {
                case "vpn.subs.month01.premium":
                case "vpn.subs.month01":
                    accountTextId = R.string.a9;
                    // Calendar clamps to the month's last day, so a monthly purchase made on the
                    // 31st of January runs to the last day of February.
                    calendar.add(Calendar.MONTH, 1);
                    break;
                case "vpn.subs.week01.premium":
                case "vpn.subs.week01":
                    accountTextId = R.string.a9;
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case "vpn.subs.month12.premium":
                case "vpn.subs.month12":
                    accountTextId = R.string.a9;
                    calendar.add(Calendar.YEAR, 1);
                    break;
                // An unlisted SKU keeps text a7 and shows the purchase date itself as the date.
                default:
                    break;
            }
            accountValidText = dateFormat.format(calendar.getTimeInMillis());
        } else {
            // Even on this path the code goes on below to post the placeholder date with the a7
            // id.
            Toast.makeText(this, R.string.nj, Toast.LENGTH_SHORT).show();
        }

        // The date string goes to the main thread, where AccountStringConsumer receives it with
        // the chosen text id.
        Observable.just(accountValidText).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AccountStringConsumer(this, accountTextId));
    }

    @Override
    public void onPurchaseStateChanged(String s, boolean b) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingManager is null if onDestroy runs before initData.
        if (billingManager != null) {
            billingManager.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is refreshed each time the screen comes back to the foreground, not only when
        // it is created.
        restorePurchase();
    }

    @OnClick(R.id.q2)
    public void restorePurchase() {
        if (billingManager != null) {
            // These are the same six SKUs as the switch in onPurchasesLoaded; a SKU added here
            // needs a matching case there to get a period added.
            billingManager.queryPurchasesAsync(Arrays.asList("vpn.subs.week01.premium"
                    , "vpn.subs.week01"
                    , "vpn.subs.month01.premium"
                    , "vpn.subs.month01"
                    , "vpn.subs.month12.premium"
                    , "vpn.subs.month12"
            ), BillingClient.SkuType.SUBS);
        }
    }
}
