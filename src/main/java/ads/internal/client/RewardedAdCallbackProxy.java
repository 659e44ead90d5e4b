/*
 * Sends rewarded-ad lifecycle events to a remote IRewardedAdCallback binder with one transaction
 * code per event: 1 for opened, 2 for closed, 3 for reward earned and 4 for failed to show. The
 * codes do not follow the order of the methods in the class, so keep this mapping when editing.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedAdCallbackProxy extends BinderProxy implements RewardedAdCallback {
    public RewardedAdCallbackProxy(IBinder iBinder) {
        super(iBinder, "luna_com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override // ads.internal.client.RewardedAdCallback
    public final void onAdClosed() throws RemoteException {
        // Events that carry no data send the parcel exactly as obtainParcel returns it, with no
        // arguments added.
        sendTransaction(2, obtainParcel());
    }

    @Override // ads.internal.client.RewardedAdCallback
    public final void onUserEarnedReward(RewardItem rewardItem) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, rewardItem);
        sendTransaction(3, parcel);
    }

    @Override // ads.internal.client.RewardedAdCallback
    public final void onAdOpened() throws RemoteException {
        sendTransaction(1, obtainParcel());
    }

    @Override // ads.internal.client.RewardedAdCallback
    public final void onAdFailedToShow(int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The failure reason travels as a single int and is the only payload.
        parcel.writeInt(i);
        sendTransaction(4, parcel);
    }
}
