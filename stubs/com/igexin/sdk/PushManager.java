// Stand-in for the unserved Getui push SDK: initialize finds the app's GTIntentService subclass
// among the services its manifest declares, gives the install a client id (made once and kept in
// the app's preferences) and tells the receiver its client id, the service pid and that it is
// online. Pass-through messages sent to PushService are forwarded to that receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import java.util.UUID;

/**
 * Holds one shared instance whose initialize and forward start the app's receiver service with
 * Intents, finding the receiver among the manifest's services when none was registered; with no
 * receiver found, nothing is sent.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stand_in";

    private Context context;
    private Class<? extends GTIntentService> intentService;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (intentService == null) {
            intentService = findIntentService(this.context);
        }
        log("initialize, receiver " + (intentService == null ? "none" : intentService.getName()));
        if (intentService == null) {
            return;
        }
        send(new Intent(GTIntentService.ACTION_SERVICE_PID).putExtra(GTIntentService.EXTRA_PID, Process.myPid()));
        send(new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(this.context)));
        send(new Intent(GTIntentService.ACTION_ONLINE_STATE).putExtra(GTIntentService.EXTRA_ONLINE, true));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentService = service;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            // The client id is a random hex string made on first use and kept in this app's
            // preferences, unlike Getui, whose client id is issued by its servers after the device
            // registers.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", id).apply();
        }
        return id;
    }

    void forward(Context from, Intent message) {
        if (context == null) {
            context = from.getApplicationContext() != null ? from.getApplicationContext() : from;
        }
        if (intentService == null) {
            intentService = findIntentService(context);
        }
        log("transmit message, " + (message.getByteArrayExtra(GTIntentService.EXTRA_PAYLOAD) == null ? 0
                : message.getByteArrayExtra(GTIntentService.EXTRA_PAYLOAD).length) + " bytes");
        send(new Intent(message));
    }

    private void send(Intent intent) {
        if (intentService == null || context == null) {
            return;
        }
        intent.setClass(context, intentService);
        context.startService(intent);
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends GTIntentService> findIntentService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    Class<?> c = Class.forName(service.name, false, context.getClassLoader());
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        return (Class<? extends GTIntentService>) c;
                    }
                } catch (ClassNotFoundException ignored) {
                    // a declared service that is not on the class path
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: no receiver
        }
        return null;
    }
}
