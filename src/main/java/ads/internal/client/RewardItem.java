package ads.internal.client;

import android.os.IInterface;

/** The reward a user earned from a rewarded ad, passed over binder. */
public interface RewardItem extends IInterface {
    /**
     * Sent as the interface token, so it must equal the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.rewarded.client.IRewardItem";
}
