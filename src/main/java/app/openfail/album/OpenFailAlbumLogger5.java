package app.openfail.album;

import android.util.Log;

import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Logs the reason the album/camera picker could not open.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailAlbumLogger5 implements OnMainListener {
    public static final OpenFailAlbumLogger5 INSTANCE = new OpenFailAlbumLogger5();

    private OpenFailAlbumLogger5() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
    }
}
