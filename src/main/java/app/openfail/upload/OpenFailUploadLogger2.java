package app.openfail.upload;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailUploadLogger2 implements OnMainListener {
    public static final OpenFailUploadLogger2 INSTANCE = new OpenFailUploadLogger2();

    private OpenFailUploadLogger2() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
