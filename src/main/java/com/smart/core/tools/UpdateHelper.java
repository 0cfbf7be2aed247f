package com.smart.core.tools;

import android.content.Context;

/**
 * The app-update check. The app names no update service, so the installed version is the newest
 * one known and the listener is told 0 ("already up to date"); a result of 1 would mean the user
 * chose to download a newer version.
 */
public class UpdateHelper {
    public static final int RESULT_UP_TO_DATE = 0;
    private final Context context;
    private final ChooseListener listener;

    public UpdateHelper(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkUpdateInfo() {
        if (listener != null) {
            listener.ChooseCallBack(RESULT_UP_TO_DATE);
        }
    }

    public interface ChooseListener {
        void ChooseCallBack(int isDownload);
    }
}
