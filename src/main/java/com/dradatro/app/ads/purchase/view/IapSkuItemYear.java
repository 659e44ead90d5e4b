/*
 * A plan row that hands the yearly label to SkuItem and can also write the monthly plan's price
 * into its note line.
 */
package com.dradatro.app.ads.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.app.any.vpn.pro.R;

import core.app.module.ads.purchase.view.SkuItem;

/**
 * The yearly plan; it also shows the monthly price to compare with.
 */
public class IapSkuItemYear extends SkuItem {

    public IapSkuItemYear(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.sku_year);
    }

    /**
     * details should be the monthly SKU; its formatted price fills the sku_vs_month string, which
     * replaces the text of sku_note.
     */
    public void setMonthlySkuDetails(SkuDetails details) {
        ((TextView) findViewById(R.id.sku_note)).setText(getContext().getString(R.string.sku_vs_month, details.getPrice()));
    }
}
