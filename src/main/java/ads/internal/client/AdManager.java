/*
 * Declares the calls a client makes on a remote ad manager. Lifecycle calls load, pause, resume,
 * stop and destroy the ad. Setters hand listener and dispatcher interfaces or parcelable options
 * across, and getters return state, size, ids and sub-interfaces. AdManagerProxy turns each method
 * into one binder transaction with its own call code, so each may throw RemoteException when that
 * transaction fails.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;
import com.google.android.gms.internal.ads.zzut;
import com.google.android.gms.internal.ads.zzxr;
import com.google.android.gms.internal.ads.zzze;

import ads.wrapper.ObjectWrapper;

/** The IAdManager binder interface: loads and shows one ad and holds its listeners. */
public interface AdManager extends IInterface {
    ObjectWrapper getObjectWrapper() throws RemoteException;

    void destroy() throws RemoteException;

    boolean isReady() throws RemoteException;

    /**
     * Through AdManagerProxy, true only when the reply's int is exactly 1; a 2 reads as false.
     */
    boolean loadAd(zzuj request) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAdListener(AdListener listener) throws RemoteException;

    void setAppEventListener(AppEventListener listener) throws RemoteException;

    void showInterstitial() throws RemoteException;

    void stopLoading() throws RemoteException;

    void recordManualImpression() throws RemoteException;

    /**
     * Null when the reply's presence flag is 0.
     */
    zzum getAdSize() throws RemoteException;

    void setAdSize(zzum adSize) throws RemoteException;

    void setAppEventDispatcher(AppEventDispatcher dispatcher) throws RemoteException;

    /**
     * The proxy writes the dispatcher's binder before the name, so both ends must keep that order.
     */
    void setNativeAdDispatcher(NativeAdDispatcher dispatcher, String name) throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void setAdEventCallback(AdEventCallback callback) throws RemoteException;

    void setAdClickListener(AdClickListener listener) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider provider) throws RemoteException;

    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

    boolean isLoading() throws RemoteException;

    void setAdStateCallback(AdStateCallback callback) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    /**
     * Null when the remote side replies with a null binder; a binder of this process yields its
     * local object.
     */
    VideoController getVideoController() throws RemoteException;

    void setVideoOptions(zzze options) throws RemoteException;

    void setAdOptions(zzxr options) throws RemoteException;

    String getAdUnitId() throws RemoteException;

    /**
     * Null for a null binder; otherwise the local listener or an AppEventListenerProxy.
     */
    AppEventListener getAppEventListener() throws RemoteException;

    AdListener getAdListener() throws RemoteException;

    void setImmersiveMode(boolean immersive) throws RemoteException;

    String getResponseId() throws RemoteException;

    void setAdMetadataListener(AdMetadataListener listener) throws RemoteException;

    /**
     * Null when the reply's presence flag is 0.
     */
    Bundle getAdMetadata() throws RemoteException;

    void setCustomData(String customData) throws RemoteException;

    void setRequestConfiguration(zzut configuration) throws RemoteException;

    void setPaidEventDispatcher(PaidEventDispatcher dispatcher) throws RemoteException;

    /**
     * Null for a null binder, as with getVideoController.
     */
    ResponseInfo getResponseInfo() throws RemoteException;

    void setOnPaidEventListener(OnPaidEventListener listener) throws RemoteException;
}
