// Stand-in for the unserved Baidu map SDK: what a reverse geocode asks about.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int newVersion;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    /** The search radius in metres, 0..1000. */
    public ReverseGeoCodeOption radius(int radius) {
        this.radius = Math.max(0, Math.min(1000, radius));
        return this;
    }
}
