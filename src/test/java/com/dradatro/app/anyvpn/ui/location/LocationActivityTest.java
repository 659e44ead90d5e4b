/*
 * One Robolectric test of LocationActivity. With a local BackendServer running, whose base URL
 * goes into the AppStore.HOST_PROPERTY system property before the screen is built, the screen
 * shows the country and the IP details. With the backend stopped, a second screen shows a failure
 * toast and keeps its loading text.
 */
package com.dradatro.app.anyvpn.ui.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.store.AppStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Polls up to 500 times, 10 ms apart, draining the main looper each time so posted results
     * reach the views; on timeout it returns quietly and leaves the assertions to report.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsBackendCountryAndSaysWhenLookupFails() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty(AppStore.HOST_PROPERTY, backend.start());
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        await(() -> screen.detailText.length() > 0);
        backend.stop();
        assertEquals("Germany", screen.countryText.getText().toString());
        assertEquals("IP 127.0.0.1\nFrankfurt, Frankfurt", screen.detailText.getText().toString());

        LocationActivity failed = Robolectric.buildActivity(LocationActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not find your location", ShadowToast.getTextOfLatestToast());
        assertEquals("Loading…", failed.countryText.getText().toString());
    }
}
