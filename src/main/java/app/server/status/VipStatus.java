package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The remote VIP setting: whether the user counts as VIP.
 */
public class VipStatus implements IMembers {
    /**
     * Stays false when the setting omits it, so a missing value means not VIP.
     */
    public boolean status;
}
