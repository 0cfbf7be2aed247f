package app.openfail.media;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailMediaLogger3 implements OnMainListener {
    public static final OpenFailMediaLogger3 INSTANCE = new OpenFailMediaLogger3();

    private OpenFailMediaLogger3() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
