/*
 * Installs a fake package through Robolectric's package manager, opens AppsManagerActivity and
 * finds the row labelled Browser. Ticking its box must store the package in AppPrefs, and a second
 * opening must show the box already ticked with exactly one stored package.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.manager.AppLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.store.AppStore;
import app.vpn.config.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppsManagerActivityTest {

    /** Opens the screen (after the read the splash starts) and returns the row box of the label. */
    private static CheckBox open(String label) throws InterruptedException {
        AppLoader.Holder.INSTANCE.load();
        AppsManagerActivity screen = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        // The adapter appears only once the app list has loaded, so poll up to 500 times, 10 ms
        // apart, draining the looper each time.
        for (int i = 0; i < 500 && screen.appsList.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An explicit measure and layout at 1080 by 1920 makes the list create its visible rows,
        // so there are children to search.
        screen.appsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.appsList.layout(0, 0, 1080, 1920);
        for (int i = 0; i < screen.appsList.getChildCount(); i++) {
            View row = screen.appsList.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.qz)).getText().toString())) {
                return row.findViewById(R.id.p0);
            }
        }
        // Only rows laid out on screen are children, so a label far down the list also ends here.
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void listsInstalledAppsAndKeepsCheck() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.browser";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Browser";
        shadowOf(AppStore.context.getPackageManager()).installPackage(app);

        CheckBox box = open("Browser");
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(AppPrefs.getAppList().contains("org.example.browser"));

        // A fresh screen opens with the box ticked, so the choice was stored; a size of 1 shows
        // that the click added the package once.
        assertTrue(open("Browser").isChecked());
        assertEquals(1, AppPrefs.getAppList().size());
    }
}
