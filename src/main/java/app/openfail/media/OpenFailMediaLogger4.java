package app.openfail.media;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailMediaLogger4 implements OnMainListener {
    public static final OpenFailMediaLogger4 INSTANCE = new OpenFailMediaLogger4();

    private OpenFailMediaLogger4() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
