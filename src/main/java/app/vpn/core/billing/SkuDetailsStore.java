package app.vpn.core.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Keeps the last loaded SKU details, as the store sent them, by SKU id.
 */
public final class SkuDetailsStore {

    public static void save(Context context, List<SkuDetails> skuDetailsList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sku_details", Context.MODE_PRIVATE).edit();
        for (SkuDetails skuDetails : skuDetailsList) {
            // Keyed by SKU id, so a reload overwrites the same keys; SKUs missing from a later
            // list keep their old JSON.
            editor.putString(skuDetails.getSku(), skuDetails.getOriginalJson());
        }
        // apply writes to disk in the background; reads through the same preferences see the
        // values at once.
        editor.apply();
    }
}
