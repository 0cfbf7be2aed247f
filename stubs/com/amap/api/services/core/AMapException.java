// Stand-in for the AMap search SDK, which is left out of the build: the checked exception its search
// objects (here WeatherSearch) throw when they cannot be created.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
