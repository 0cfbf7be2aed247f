// Stand-in for the AMap location SDK, which is left out of the build: the listener that
// AMapLocationClient hands each location result to, on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
