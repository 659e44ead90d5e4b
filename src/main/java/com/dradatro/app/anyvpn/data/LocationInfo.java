/*
 * Turns a location lookup response into a serializable record of the device's ip, country code,
 * region and city.
 */
package com.dradatro.app.anyvpn.data;

import com.common.utils.proguard.IMembers;

import java.io.Serializable;

import app.server.status.LocationResponse;

/**
 * Where the device is, as kept in the file location_ifno.
 */
public class LocationInfo implements IMembers, Serializable {
    /**
     * Fixed, so changing it makes records stored under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String ip;
    public String countryCode;
    public String region;
    public String city;

    public static LocationInfo transform(LocationResponse response) {
        LocationInfo info = new LocationInfo();
        info.ip = response.ip;
        // The response's country field becomes countryCode, the value callers read through
        // getCountryCode.
        info.countryCode = response.country;
        info.region = response.region;
        info.city = response.city;
        return info;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
