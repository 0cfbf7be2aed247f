// Stand-in for the AMap location SDK, which is left out of the build. There is no location hardware
// here, so the device's city is read from a setting, the system property "amap.city". startLocation()
// delivers one result to the listener on the main thread, after the call returns: with the city and
// error code 0 when the setting is there, otherwise a failed result (error code 13, "no location
// information available") with an empty city. Only single fixes are made, which is what the app asks for.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String CITY_PROPERTY = "amap.city";
    private static final int ERROR_NO_LOCATION = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /** Throws when it is given no context, as there is then nothing to locate with. */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new Exception("AMapLocationClient needs a context");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        String city = System.getProperty(CITY_PROPERTY);
        final AMapLocation location = city == null || city.trim().isEmpty()
                ? new AMapLocation(ERROR_NO_LOCATION, "")
                : new AMapLocation(0, city.trim());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener current = listener;
                if (current != null) {
                    current.onLocationChanged(location);
                }
            }
        });
    }
}
