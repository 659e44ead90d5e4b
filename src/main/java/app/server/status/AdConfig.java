package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The remote ad settings of one ad place.
 */
public class AdConfig implements IMembers {
    public String adPlaceID;
    public boolean adStatus;

    public boolean isAdStatus() {
        return adStatus;
    }
}
