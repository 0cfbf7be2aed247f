package app.openfail.silent;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Keeps the reason the album/camera picker could not open out of the UI: it only goes to the debug log.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailSilentLogger implements OnMainListener {
    public static final OpenFailSilentLogger INSTANCE = new OpenFailSilentLogger();

    private OpenFailSilentLogger() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.d("onOpenFail", errorMessage);
    }
}
