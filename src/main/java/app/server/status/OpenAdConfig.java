package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The remote settings of the start (open) ad: on or off, and how long the splash shows it.
 */
public class OpenAdConfig implements IMembers {
    public boolean adStatus;
    /**
     * An absent value parses to 0, and an absent adStatus to false.
     */
    public int animDuration;

    public boolean isAdStatus() {
        return adStatus;
    }
}
