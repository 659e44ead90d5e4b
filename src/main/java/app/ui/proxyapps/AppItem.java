package app.ui.proxyapps;

import android.content.pm.PackageInfo;

/**
 * One installed app in the apps manager, with its label and whether it is checked.
 */
public class AppItem {
    public final PackageInfo packageInfo;
    public final String label;
    /**
     * Mutable so the list can toggle it in place; package and label stay fixed.
     */
    public boolean checked;

    public AppItem(PackageInfo packageInfo, String label, boolean checked) {
        this.packageInfo = packageInfo;
        this.label = label;
        this.checked = checked;
    }
}
