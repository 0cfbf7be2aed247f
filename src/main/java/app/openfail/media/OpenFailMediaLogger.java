package app.openfail.media;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailMediaLogger implements OnMainListener {
    public static final OpenFailMediaLogger INSTANCE = new OpenFailMediaLogger();

    private OpenFailMediaLogger() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
