package app.openfail.album;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailAlbumLogger3 implements OnMainListener {
    public static final OpenFailAlbumLogger3 INSTANCE = new OpenFailAlbumLogger3();

    private OpenFailAlbumLogger3() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
