/*
 * A plan row that differs from SkuItem only in the monthly label resource it hands to the super
 * constructor.
 */
package com.dradatro.app.ads.purchase.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.any.vpn.pro.R;

import core.app.module.ads.purchase.view.SkuItem;

/**
 * The monthly plan.
 */
public class IapSkuItemMonth extends SkuItem {

    public IapSkuItemMonth(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.sku_month);
    }
}
