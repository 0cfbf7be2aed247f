package app.openfail.upload.listeners;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailDefaultPicLogger implements OnMainListener {
    public static final OpenFailDefaultPicLogger INSTANCE = new OpenFailDefaultPicLogger();

    private OpenFailDefaultPicLogger() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
