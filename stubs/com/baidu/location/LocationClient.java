// Stand-in for the unserved Baidu location SDK: there is no location hardware here, so the device
// position is read from a setting: the system property "baidu.location", or else the first line
// of the file "baidu_location.txt" in the app's files folder, each written "latitude,longitude"
// in degrees. start() delivers that fix to the registered listeners on the main thread, once per
// second until stop(), as the SDK does; without a setting each delivery is a failed fix
// (location type 62), again as the SDK reports when it cannot locate.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "baidu.location";
    public static final String FILE_NAME = "baidu_location.txt";
    private static final long INTERVAL_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readLocation() {
        String text = System.getProperty(PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            text = readFile(new File(context.getFilesDir(), FILE_NAME));
        }
        if (text != null) {
            String[] parts = text.trim().split("\\s*,\\s*");
            if (parts.length >= 2) {
                try {
                    double lat = Double.parseDouble(parts[0]);
                    double lng = Double.parseDouble(parts[1]);
                    if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                        return new BDLocation(BDLocation.TypeGpsLocation, lat, lng, null);
                    }
                } catch (NumberFormatException ignored) {
                    // falls through to a failed fix
                }
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null);
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
