package app.openfail.toast;

import android.util.Log;

import com.smart.core.tools.ToastHelper;
import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

/**
 * Shows the reason the album/camera picker could not open in a toast, and logs it.
 * A singleton (Kotlin object style): use INSTANCE.
 */
public final class OpenFailToastLogger5 implements OnMainListener {
    public static final OpenFailToastLogger5 INSTANCE = new OpenFailToastLogger5();

    private OpenFailToastLogger5() {
    }

    @Override
    public void onOpenFail(String errorMessage) {
        Log.e("onOpenFail", errorMessage);
        ToastHelper.showToastShort(errorMessage);
    }
}
