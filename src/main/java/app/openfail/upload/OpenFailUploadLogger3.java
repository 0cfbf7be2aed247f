package app.openfail.upload;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailUploadLogger3 implements OnMainListener {
    public static final OpenFailUploadLogger3 INSTANCE = new OpenFailUploadLogger3();

    private OpenFailUploadLogger3() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
