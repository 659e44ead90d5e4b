package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback for the events of a rewarded ad. */
public interface RewardedAdCallback extends IInterface {
    void onAdOpened() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onUserEarnedReward(RewardItem rewardItem) throws RemoteException;

    /**
     * Errors come as an int code here, not as a message.
     */
    void onAdFailedToShow(int errorCode) throws RemoteException;
}
