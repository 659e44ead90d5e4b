/*
 * Receives AdManager calls arriving over Binder and turns each numbered transaction into a call on
 * the abstract AdManager methods that a subclass implements. asInterface is the caller's entry
 * point: it returns the local object when the binder belongs to the same process and otherwise
 * wraps it in AdManagerProxy. dispatchTransaction reads any arguments from the request parcel in a
 * fixed order, invokes the matching method, then writes a no-exception marker followed by any
 * result into the reply parcel. Binders received as arguments are turned into listener or
 * dispatcher interfaces before reaching the subclass, so it never handles raw binders.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;
import com.google.android.gms.internal.ads.zzut;
import com.google.android.gms.internal.ads.zzxr;
import com.google.android.gms.internal.ads.zzze;

import ads.wrapper.ObjectWrapper;

public abstract class AdManagerStub extends BinderStub implements AdManager {
    public AdManagerStub() {
        // asInterface looks the local object up by this same descriptor string, so the two must
        // stay identical or a same-process caller falls through to the proxy path.
        super("luna_com.google.android.gms.ads.internal.client.IAdManager");
    }

    /**
     * A null binder returns null, so an absent service passes straight through. If
     * queryLocalInterface yields an AdManager, the caller gets the object itself and calls go
     * directly with no parceling. Any other result, including null for a binder from another
     * process, leads to a new AdManagerProxy around the binder.
     */
    public static AdManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IAdManager");
        if (queryLocalInterface instanceof AdManager) {
            return (AdManager) queryLocalInterface;
        }
        return new AdManagerProxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        AdListener adListener;
        AppEventListener appEventListener;
        AdClickListener adClickListener;
        CorrelationIdProvider correlationIdProvider;
        AdMetadataListener adMetadataListener;
        OnPaidEventListener onPaidEventListener;
        // Each case number is a transaction code shared with the sending proxy. Codes with no case
        // here, for example 16, 17, 27 and 28, reach default and return false, while every handled
        // code breaks out and returns true.
        switch (i) {
            case 1:
                ObjectWrapper objectWrapper = getObjectWrapper();
                // writeNoException comes before any result so the reading side can check the
                // status first and then read the value in the same position; writing the result
                // first would make that reader misinterpret the reply.
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, objectWrapper);
                break;
            case 2:
                destroy();
                parcel2.writeNoException();
                break;
            case 3:
                boolean isReady = isReady();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isReady);
                break;
            case 4:
                // The load result is written as a plain int, 1 for true and 0 for false, rather
                // than through ParcelUtils.writeBoolean as codes 3 and 23 do, so the reader must
                // decode this reply as an int in that form.
                boolean loaded = loadAd(ParcelUtils.readParcelable(parcel, zzuj.CREATOR));
                parcel2.writeNoException();
                parcel2.writeInt(loaded ? 1 : 0);
                break;
            case 5:
                pause();
                parcel2.writeNoException();
                break;
            case 6:
                resume();
                parcel2.writeNoException();
                break;
            case 7:
                // A null binder gives a null listener that is handed to setAdListener as is. A
                // non-null binder is first checked for a local AdListener registered under the
                // IAdListener descriptor; if one is found it is used directly, otherwise
                // AdListenerProxy forwards the calls back across Binder. Codes 8, 20, 21, 36 and
                // 42 repeat this pattern with their own descriptors and proxy classes.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    adListener = null;
                } else {
                    IInterface queryLocalInterface3 = readStrongBinder.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IAdListener");
                    adListener = queryLocalInterface3 instanceof AdListener ? (AdListener) queryLocalInterface3 : new AdListenerProxy(readStrongBinder);
                }
                setAdListener(adListener);
                parcel2.writeNoException();
                break;
            case 8:
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 == null) {
                    appEventListener = null;
                } else {
                    IInterface queryLocalInterface4 = readStrongBinder2.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IAppEventListener");
                    appEventListener = queryLocalInterface4 instanceof AppEventListener ? (AppEventListener) queryLocalInterface4 : new AppEventListenerProxy(readStrongBinder2);
                }
                setAppEventListener(appEventListener);
                parcel2.writeNoException();
                break;
            case 9:
                showInterstitial();
                parcel2.writeNoException();
                break;
            case 10:
                stopLoading();
                parcel2.writeNoException();
                break;
            case 11:
                recordManualImpression();
                parcel2.writeNoException();
                break;
            case 12:
                zzum adSize = getAdSize();
                parcel2.writeNoException();
                // Parcelable results, here and for code 37, go out through
                // ParcelUtils.writeParcelableResult after the no-exception marker, while
                // parcelable arguments such as those of codes 4, 13, 29, 30 and 39 come in through
                // ParcelUtils.readParcelable with the type's CREATOR.
                ParcelUtils.writeParcelableResult(parcel2, adSize);
                break;
            case 13:
                setAdSize(ParcelUtils.readParcelable(parcel, zzum.CREATOR));
                parcel2.writeNoException();
                break;
            case 14:
                // Here the conversion from binder to interface is left to
                // AppEventDispatcher.asInterface instead of being done inline; codes 15, 19, 24
                // and 40 do the same with their own types, so their handling of a null binder is
                // decided by those methods.
                setAppEventDispatcher(AppEventDispatcher.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 15:
                // Arguments are read in the order the caller wrote them: the dispatcher binder
                // first, then the string. Reading the string first would misalign every later read
                // from the parcel.
                setNativeAdDispatcher(NativeAdDispatcher.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                break;
            case 18:
                String mediationAdapterClassName = getMediationAdapterClassName();
                parcel2.writeNoException();
                // String results for codes 18, 31 and 35 are written directly with writeString,
                // which also accepts a null return.
                parcel2.writeString(mediationAdapterClassName);
                break;
            case 19:
                setAdEventCallback(AdEventCallback.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 20:
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 == null) {
                    adClickListener = null;
                } else {
                    IInterface queryLocalInterface5 = readStrongBinder3.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IAdClickListener");
                    adClickListener = queryLocalInterface5 instanceof AdClickListener ? (AdClickListener) queryLocalInterface5 : new AdClickListenerProxy(readStrongBinder3);
                }
                setAdClickListener(adClickListener);
                parcel2.writeNoException();
                break;
            case 21:
                IBinder readStrongBinder4 = parcel.readStrongBinder();
                if (readStrongBinder4 == null) {
                    correlationIdProvider = null;
                } else {
                    IInterface queryLocalInterface6 = readStrongBinder4.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    correlationIdProvider = queryLocalInterface6 instanceof CorrelationIdProvider ? (CorrelationIdProvider) queryLocalInterface6 : new CorrelationIdProviderProxy(readStrongBinder4);
                }
                setCorrelationIdProvider(correlationIdProvider);
                parcel2.writeNoException();
                break;
            case 22:
                // The flags for codes 22 and 34 are read with ParcelUtils.readBoolean, so the
                // caller must write them in the encoding that method expects.
                setManualImpressionsEnabled(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                break;
            case 23:
                boolean isLoading = isLoading();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isLoading);
                break;
            case 24:
                setAdStateCallback(AdStateCallback.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 25:
                setUserId(parcel.readString());
                parcel2.writeNoException();
                break;
            case 26:
                VideoController videoController = getVideoController();
                parcel2.writeNoException();
                // The video controller, like the wrapper for code 1 and the results of codes 32,
                // 33 and 41, is returned as a strong binder interface so the caller can call back
                // into the object rather than receive a copy.
                ParcelUtils.writeStrongInterface(parcel2, videoController);
                break;
            case 29:
                setVideoOptions(ParcelUtils.readParcelable(parcel, zzze.CREATOR));
                parcel2.writeNoException();
                break;
            case 30:
                setAdOptions(ParcelUtils.readParcelable(parcel, zzxr.CREATOR));
                parcel2.writeNoException();
                break;
            case 31:
                String adUnitId = getAdUnitId();
                parcel2.writeNoException();
                parcel2.writeString(adUnitId);
                break;
            case 32:
                AppEventListener currentAppEventListener = getAppEventListener();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, currentAppEventListener);
                break;
            case 33:
                AdListener currentAdListener = getAdListener();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, currentAdListener);
                break;
            case 34:
                setImmersiveMode(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                break;
            case 35:
                String responseId = getResponseId();
                parcel2.writeNoException();
                parcel2.writeString(responseId);
                break;
            case 36:
                IBinder readStrongBinder5 = parcel.readStrongBinder();
                if (readStrongBinder5 == null) {
                    adMetadataListener = null;
                } else {
                    IInterface queryLocalInterface7 = readStrongBinder5.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IAdMetadataListener");
                    adMetadataListener = queryLocalInterface7 instanceof AdMetadataListener ? (AdMetadataListener) queryLocalInterface7 : new AdMetadataListenerProxy(readStrongBinder5);
                }
                setAdMetadataListener(adMetadataListener);
                parcel2.writeNoException();
                break;
            case 37:
                Bundle adMetadata = getAdMetadata();
                parcel2.writeNoException();
                ParcelUtils.writeParcelableResult(parcel2, adMetadata);
                break;
            case 38:
                setCustomData(parcel.readString());
                parcel2.writeNoException();
                break;
            case 39:
                setRequestConfiguration(ParcelUtils.readParcelable(parcel, zzut.CREATOR));
                parcel2.writeNoException();
                break;
            case 40:
                setPaidEventDispatcher(PaidEventDispatcher.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 41:
                ResponseInfo responseInfo = getResponseInfo();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, responseInfo);
                break;
            case 42:
                IBinder readStrongBinder6 = parcel.readStrongBinder();
                if (readStrongBinder6 == null) {
                    onPaidEventListener = null;
                } else {
                    IInterface queryLocalInterface8 = readStrongBinder6.queryLocalInterface("luna_com.google.android.gms.ads.internal.client.IOnPaidEventListener");
                    onPaidEventListener = queryLocalInterface8 instanceof OnPaidEventListener ? (OnPaidEventListener) queryLocalInterface8 : new OnPaidEventListenerProxy(readStrongBinder6);
                }
                setOnPaidEventListener(onPaidEventListener);
                parcel2.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }
}
