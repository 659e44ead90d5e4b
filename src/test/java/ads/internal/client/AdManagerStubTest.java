/*
 * Tests the binder stub and proxy pair of the ad manager interface. An AdManagerProxy is wrapped
 * directly around a recording AdManagerStub, so every call is marshalled into a Parcel, dispatched
 * by transaction code and answered through the reply. Impl records arguments in got and keeps the
 * last listener it was given. Local is a listener binder that lives in the same process. The tests
 * check the order of arguments and replies, how listener binders are wrapped or cleared, and how
 * unknown codes and asInterface behave.
 */
package ads.internal.client;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.internal.ads.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerStubTest {
    /** A local listener object: a stub under the given descriptor. */
    static final class Local extends BinderStub implements AdListener, AdRequestCallback, NativeAd, RewardItem {
        Local(String descriptor) {
            super(descriptor);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            return false;
        }
    }

    /** Records what reaches the implementation. */
    static final class Impl extends AdManagerStub {
        /**
         * Holds arguments in the order they arrive. The first test asserts its exact size and
         * positions, so recording another call changes those expectations.
         */
        final List<Object> got = new ArrayList<>();
        AdListener listener;

        public ObjectWrapper getObjectWrapper() { return null; }
        public void destroy() { got.add("destroy"); }
        public boolean isReady() { return true; }
        /**
         * Returns whether a request arrived, so the test can see that a null request crosses the
         * Parcel as null.
         */
        public boolean loadAd(zzuj r) { got.add(r); return r != null; }
        public void pause() {}
        public void resume() {}
        public void setAdListener(AdListener l) { listener = l; }
        public void setAppEventListener(AppEventListener l) {}
        public void showInterstitial() {}
        public void stopLoading() {}
        public void recordManualImpression() {}
        public zzum getAdSize() { return null; }
        public void setAdSize(zzum s) {}
        public void setAppEventDispatcher(AppEventDispatcher d) {}
        /**
         * Records both arguments, so one call adds two entries.
         */
        public void setNativeAdDispatcher(NativeAdDispatcher d, String s) { got.add(d); got.add(s); }
        public String getMediationAdapterClassName() { return null; }
        public void setAdEventCallback(AdEventCallback c) {}
        public void setAdClickListener(AdClickListener l) {}
        public void setCorrelationIdProvider(CorrelationIdProvider p) {}
        public void setManualImpressionsEnabled(boolean b) {}
        public boolean isLoading() { return false; }
        public void setAdStateCallback(AdStateCallback c) {}
        public void setUserId(String s) {}
        public VideoController getVideoController() { return null; }
        public void setVideoOptions(zzze o) {}
        public void setAdOptions(zzxr o) {}
        /**
         * This fixed unit id, and the Bundle from getAdMetadata, are read back through the proxy
         * to check that String and Bundle replies are unmarshalled.
         */
        public String getAdUnitId() { return "unit-1"; }
        public AppEventListener getAppEventListener() { return null; }
        public AdListener getAdListener() { return listener; }
        public void setImmersiveMode(boolean b) {}
        public String getResponseId() { return null; }
        public void setAdMetadataListener(AdMetadataListener l) {}
        public Bundle getAdMetadata() { Bundle b = new Bundle(); b.putString("k", "v"); return b; }
        public void setCustomData(String s) {}
        public void setRequestConfiguration(zzut c) {}
        public void setPaidEventDispatcher(PaidEventDispatcher d) {}
        public ResponseInfo getResponseInfo() { return null; }
        public void setOnPaidEventListener(OnPaidEventListener l) {}
    }

    @Test
    public void callsAndRepliesCrossTheBinderToTheImplementation() throws Exception {
        Impl impl = new Impl();
        // The proxy's remote is the stub itself, so each call reaches impl before the proxy method
        // returns, and the assertions can read impl right afterwards.
        AdManager proxy = new AdManagerProxy(impl);
        proxy.destroy();
        assertTrue(proxy.isReady());
        assertTrue(proxy.loadAd(new zzuj()));
        assertFalse(proxy.loadAd(null));
        proxy.setNativeAdDispatcher(null, "name");
        // There are five entries: destroy, the non-null request, the null request, then the null
        // dispatcher and "name" from setNativeAdDispatcher. isReady records nothing.
        assertEquals(5, impl.got.size());
        assertEquals("destroy", impl.got.get(0));
        assertTrue(impl.got.get(1) instanceof zzuj);
        assertEquals(Arrays.asList(null, null, "name"), impl.got.subList(2, 5));
        assertEquals("unit-1", proxy.getAdUnitId());
        assertEquals("v", proxy.getAdMetadata().getString("k"));
    }

    @Test
    public void listenerBindersAreSetWrappedOrCleared() throws Exception {
        Impl impl = new Impl();
        AdManager proxy = new AdManagerProxy(impl);
        Local local = new Local(AdListener.DESCRIPTOR);
        // A binder whose descriptor matches the listener interface arrives as the same local
        // object, not as a proxy.
        proxy.setAdListener(local);
        assertSame(local, impl.listener);
        assertSame(local, proxy.getAdListener());
        Binder remote = new Binder();
        // A plain Binder has no local interface, so the stub side wraps it in a new
        // AdListenerProxy around that same binder.
        proxy.setAdListener(new AdListenerProxy(remote));
        assertTrue(impl.listener instanceof AdListenerProxy);
        assertSame(remote, impl.listener.asBinder());
        // A null listener is passed on as null rather than as a proxy around nothing.
        proxy.setAdListener(null);
        assertNull(impl.listener);
    }

    @Test
    public void unknownCodeIsUnhandledAndAsInterfacePrefersTheLocalObject() throws Exception {
        Impl impl = new Impl();
        Parcel data = Parcel.obtain();
        // The token matches the stub's descriptor, so only the transaction code decides the
        // outcome.
        data.writeInterfaceToken("luna_com.google.android.gms.ads.internal.client.IAdManager");
        // 16 is not a code the stub handles, so transact returns false instead of throwing.
        assertFalse(impl.transact(16, data, Parcel.obtain(), 0));
        // asInterface returns the object itself when the binder already implements the interface,
        // a new proxy for a foreign binder, and null for null.
        assertSame(impl, AdManagerStub.asInterface(impl));
        assertTrue(AdManagerStub.asInterface(new Binder()) instanceof AdManagerProxy);
        assertNull(AdManagerStub.asInterface(null));
    }
}
