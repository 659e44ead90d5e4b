package core.app.module.ads.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.app.any.vpn.pro.R;

/**
 * One plan of the subscription screen: its name, its price, and whether it is the chosen plan.
 * It keeps the plan's premium SKU and its free-trial SKU.
 */
public abstract class SkuItem extends FrameLayout {
    /**
     * Null until setSkuDetails is called.
     */
    private SkuDetails skuDetails;
    private SkuDetails trialSkuDetails;

    public SkuItem(Context context, AttributeSet attrs, int titleRes) {
        super(context, attrs);
        // The layout must be inflated before any findViewById on this view, or the lookups return
        // null.
        inflate(context, R.layout.sku_item, this);
        setBackgroundResource(R.drawable.sku_item_bg);
        ((TextView) findViewById(R.id.sku_title)).setText(titleRes);
    }

    /**
     * The chosen plan shows as selected.
     */
    public void setItemActive(boolean active) {
        setSelected(active);
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /**
     * Keeps the premium SKU and shows its price.
     */
    public void setSkuDetails(SkuDetails details) {
        // details must not be null; getPrice gives the store's formatted price text.
        skuDetails = details;
        ((TextView) findViewById(R.id.sku_price)).setText(details.getPrice());
    }

    public SkuDetails getTrialSkuDetails() {
        return trialSkuDetails;
    }

    /**
     * This is only stored; nothing on screen shows the trial SKU.
     */
    public void setTrialSkuDetails(SkuDetails details) {
        trialSkuDetails = details;
    }
}
