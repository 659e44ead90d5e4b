package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The remote ad settings of one ad place.
 */
public class AdConfig implements IMembers {
    public String adPlaceID;
    public boolean adStatus;
    /** "native" for a native ad, else an interstitial. */
    public String adType;
    /** Seconds the start ad may take to load. */
    public int limit;
    public float adVolume;

    /**
     * Reads the same field as adStatus, for callers that want a getter.
     */
    public boolean isAdStatus() {
        return adStatus;
    }
}
