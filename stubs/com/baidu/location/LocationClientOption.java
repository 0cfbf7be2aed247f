// Stand-in for the unserved Baidu location SDK: the options of a location request.
package com.baidu.location;

/**
 * Options are only stored; this stub's LocationClient ignores them, while the SDK applies them to
 * each fix.
 */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    String addrType;
    boolean isNeedAddress;
    boolean isNeedAltitude;
    boolean disableCache;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
