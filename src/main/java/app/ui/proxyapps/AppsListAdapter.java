/*
 * Binds one row per AppItem, showing its label, its icon loaded through packageManager and a check
 * box for item.checked. A click on the box stores the new state in the item and passes the whole
 * data list to the static AppsManagerActivity.saveAppList.
 */
package app.ui.proxyapps;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppsListAdapter extends BaseQuickAdapter {

    /**
     * Read on every bind to load the row icon, and the adapter never assigns it itself.
     */
    public PackageManager packageManager;

    public AppsListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object entity) {
        AppItem item = (AppItem) entity;
        ImageView ig = (ImageView) helper.getView(R.id.im);
        CheckBox cb = (CheckBox) helper.getView(R.id.p0);
        ((TextView) helper.getView(R.id.qz)).setText(item.label);
        Drawable drawable = item.packageInfo.applicationInfo.loadIcon(packageManager);
        ig.setImageDrawable(drawable);
        // setChecked does not fire the click listener, so rebinding a recycled row restores the
        // box without triggering a save.
        cb.setChecked(item.checked);
        // A tap on the box updates the item and keeps the whole selection at once.
        cb.setOnClickListener(v -> {
            item.checked = cb.isChecked();
            AppsManagerActivity.saveAppList(data);
        });
    }
}
