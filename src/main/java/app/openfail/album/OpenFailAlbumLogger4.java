package app.openfail.album;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailAlbumLogger4 implements OnMainListener {
    public static final OpenFailAlbumLogger4 INSTANCE = new OpenFailAlbumLogger4();

    private OpenFailAlbumLogger4() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
