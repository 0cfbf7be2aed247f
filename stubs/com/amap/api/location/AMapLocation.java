// Stand-in for the AMap location SDK, which is left out of the build: one location result, as
// AMapLocationClient delivers it: the city and an error code (0 for success).
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String city;

    AMapLocation(int errorCode, String city) {
        this.errorCode = errorCode;
        this.city = city;
    }

    /** 0 when the location succeeded, otherwise the reason it failed. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The city name, e.g. "什邡市"; empty when the location failed. */
    public String getCity() {
        return city;
    }
}
