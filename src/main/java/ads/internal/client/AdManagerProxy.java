/*
 * Turns each AdManager call into one binder transaction on the remote ad manager. Arguments follow
 * the interface token that obtainParcel writes and go out under a fixed call code. Results are
 * read from the reply only after sendTransaction has checked it for an exception the remote side
 * wrote. Five private helpers cover the common argument shapes: none, one interface, one
 * parcelable, one boolean or one string. Codes 16, 17, 27 and 28 are never sent.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;
import com.google.android.gms.internal.ads.zzut;
import com.google.android.gms.internal.ads.zzxr;
import com.google.android.gms.internal.ads.zzze;

import ads.wrapper.ObjectWrapper;

/**
 * Client-side proxy for IAdManager. Each call uses the code and argument order that AdManagerStub
 * reads.
 */
public final class AdManagerProxy extends BinderProxy implements AdManager {
    public AdManagerProxy(IBinder iBinder) {
        // The descriptor is spelled out here because AdManager declares no DESCRIPTOR constant.
        super(iBinder, "luna_com.google.android.gms.ads.internal.client.IAdManager");
    }

    /**
     * Sends only the interface token and returns the reply, already positioned past its exception
     * header.
     */
    private Parcel call(int code) throws RemoteException {
        return sendTransaction(code, obtainParcel());
    }

    /**
     * A null interface is sent as a null binder rather than failing.
     */
    private void sendInterface(int code, IInterface value) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, value);
        sendTransaction(code, parcel);
    }

    /**
     * Writes 0 for null, else 1 followed by the value, which is what readParcelable expects on the
     * other end.
     */
    private void sendParcelable(int code, Parcelable value) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, value);
        sendTransaction(code, parcel);
    }

    /**
     * Booleans travel as ints: true as 1, false as 0.
     */
    private void sendBoolean(int code, boolean value) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBoolean(parcel, value);
        sendTransaction(code, parcel);
    }

    /**
     * Parcel.writeString accepts null, so a null value goes across as a null string.
     */
    private void sendString(int code, String value) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(value);
        sendTransaction(code, parcel);
    }

    @Override
    public ObjectWrapper getObjectWrapper() throws RemoteException {
        // The reply holds one binder; a null binder yields null, and a binder of this process its
        // local object.
        return ObjectWrapper.asInterface(call(1).readStrongBinder());
    }

    @Override
    public void destroy() throws RemoteException {
        call(2);
    }

    @Override
    public boolean isReady() throws RemoteException {
        // Any nonzero int in the reply reads as true.
        return ParcelUtils.readBoolean(call(3));
    }

    @Override
    public boolean loadAd(zzuj request) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, request);
        // The stub replies with a raw int, 1 for true.
        return sendTransaction(4, parcel).readInt() == 1;
    }

    @Override
    public void pause() throws RemoteException {
        call(5);
    }

    @Override
    public void resume() throws RemoteException {
        call(6);
    }

    @Override
    public void setAdListener(AdListener listener) throws RemoteException {
        sendInterface(7, listener);
    }

    @Override
    public void setAppEventListener(AppEventListener listener) throws RemoteException {
        sendInterface(8, listener);
    }

    @Override
    public void showInterstitial() throws RemoteException {
        call(9);
    }

    @Override
    public void stopLoading() throws RemoteException {
        call(10);
    }

    @Override
    public void recordManualImpression() throws RemoteException {
        call(11);
    }

    @Override
    public zzum getAdSize() throws RemoteException {
        // When the flag is 1, zzum.CREATOR builds the size from the rest of the reply.
        return ParcelUtils.readParcelable(call(12), zzum.CREATOR);
    }

    @Override
    public void setAdSize(zzum adSize) throws RemoteException {
        sendParcelable(13, adSize);
    }

    @Override
    public void setAppEventDispatcher(AppEventDispatcher dispatcher) throws RemoteException {
        sendInterface(14, dispatcher);
    }

    @Override
    public void setNativeAdDispatcher(NativeAdDispatcher dispatcher, String name) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The binder goes first, then the string, as the stub reads them.
        ParcelUtils.writeStrongInterface(parcel, dispatcher);
        parcel.writeString(name);
        // Writing the name first would shift the stub's reads and break this call.
        sendTransaction(15, parcel);
    }

    @Override
    public String getMediationAdapterClassName() throws RemoteException {
        return call(18).readString();
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) throws RemoteException {
        sendInterface(19, callback);
    }

    @Override
    public void setAdClickListener(AdClickListener listener) throws RemoteException {
        sendInterface(20, listener);
    }

    @Override
    public void setCorrelationIdProvider(CorrelationIdProvider provider) throws RemoteException {
        sendInterface(21, provider);
    }

    @Override
    public void setManualImpressionsEnabled(boolean enabled) throws RemoteException {
        // Sent as 1 or 0.
        sendBoolean(22, enabled);
    }

    @Override
    public boolean isLoading() throws RemoteException {
        return ParcelUtils.readBoolean(call(23));
    }

    @Override
    public void setAdStateCallback(AdStateCallback callback) throws RemoteException {
        sendInterface(24, callback);
    }

    @Override
    public void setUserId(String userId) throws RemoteException {
        sendString(25, userId);
    }

    @Override
    public VideoController getVideoController() throws RemoteException {
        // Null for a null binder; otherwise the local controller or a VideoController.Proxy.
        return VideoController.asInterface(call(26).readStrongBinder());
    }

    @Override
    public void setVideoOptions(zzze options) throws RemoteException {
        sendParcelable(29, options);
    }

    @Override
    public void setAdOptions(zzxr options) throws RemoteException {
        sendParcelable(30, options);
    }

    @Override
    public String getAdUnitId() throws RemoteException {
        return call(31).readString();
    }

    @Override
    public AppEventListener getAppEventListener() throws RemoteException {
        // AppEventListener has no asInterface of its own, so BinderProxy.asInterface is called
        // with AppEventListenerProxy as the factory.
        return asInterface(call(32).readStrongBinder(), AppEventListener.DESCRIPTOR, AppEventListener.class, AppEventListenerProxy::new);
    }

    @Override
    public AdListener getAdListener() throws RemoteException {
        // Same pattern as getAppEventListener, wrapping non-local binders in AdListenerProxy.
        return asInterface(call(33).readStrongBinder(), AdListener.DESCRIPTOR, AdListener.class, AdListenerProxy::new);
    }

    @Override
    public void setImmersiveMode(boolean immersive) throws RemoteException {
        sendBoolean(34, immersive);
    }

    @Override
    public String getResponseId() throws RemoteException {
        return call(35).readString();
    }

    @Override
    public void setAdMetadataListener(AdMetadataListener listener) throws RemoteException {
        sendInterface(36, listener);
    }

    @Override
    public Bundle getAdMetadata() throws RemoteException {
        // Null when the reply's flag is 0, else built by Bundle.CREATOR.
        return ParcelUtils.readParcelable(call(37), Bundle.CREATOR);
    }

    @Override
    public void setCustomData(String customData) throws RemoteException {
        sendString(38, customData);
    }

    @Override
    public void setRequestConfiguration(zzut configuration) throws RemoteException {
        sendParcelable(39, configuration);
    }

    @Override
    public void setPaidEventDispatcher(PaidEventDispatcher dispatcher) throws RemoteException {
        sendInterface(40, dispatcher);
    }

    @Override
    public ResponseInfo getResponseInfo() throws RemoteException {
        // Null for a null binder, else the local object or a ResponseInfo.Proxy.
        return ResponseInfo.asInterface(call(41).readStrongBinder());
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) throws RemoteException {
        sendInterface(42, listener);
    }
}
