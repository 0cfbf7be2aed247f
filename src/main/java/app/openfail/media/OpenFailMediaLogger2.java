package app.openfail.media;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailMediaLogger2 implements OnMainListener {
    public static final OpenFailMediaLogger2 INSTANCE = new OpenFailMediaLogger2();

    private OpenFailMediaLogger2() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
