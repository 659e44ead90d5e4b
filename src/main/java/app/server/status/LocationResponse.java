package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * IP info: the address seen from outside and where it is (country as an ISO code).
 */
public class LocationResponse implements IMembers {
    public String ip;
    /**
     * Gson leaves a field null when the answer lacks it.
     */
    public String country;
    public String region;
    public String city;
}
