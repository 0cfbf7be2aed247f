// Stand-in for the unserved Getui push SDK: the push channel service. There is no push server
// here; an Intent sent to this service with action GTIntentService.ACTION_TRANSMIT and a byte[]
// extra "payload" is a pass-through message, which it forwards to the app's GTIntentService
// subclass (found by PushManager among the app's declared services).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && GTIntentService.ACTION_TRANSMIT.equals(intent.getAction())) {
            PushManager.getInstance().forward(this, intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
