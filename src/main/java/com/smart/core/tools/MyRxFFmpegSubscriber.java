package com.smart.core.tools;

import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.videocut.NormalProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

/**
 * Follows a video re-encode on its progress dialog: the progress goes to the dialog; at the end the
 * dialog closes and the listener the dialog was made with hears the outcome (onOk with the output
 * path, onCancel, or onError with the message). The dialog is held weakly, so a finished screen is
 * not kept alive; the screen disposes of the subscriber when it is destroyed.
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private final String mOutputPath;
    private final WeakReference<NormalProgressDialog> mDialog;

    public MyRxFFmpegSubscriber(String outputPath, NormalProgressDialog dialog) {
        this.mOutputPath = outputPath;
        this.mDialog = new WeakReference<>(dialog);
    }

    private FFmpegCompleteListener closeDialog() {
        NormalProgressDialog dialog = mDialog.get();
        if (dialog == null) {
            return null;
        }
        dialog.dismiss();
        return dialog.getListener();
    }

    @Override
    public void onFinish() {
        FFmpegCompleteListener listener = closeDialog();
        if (listener != null) {
            listener.onOk(mOutputPath);
        }
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        NormalProgressDialog dialog = mDialog.get();
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    @Override
    public void onCancel() {
        FFmpegCompleteListener listener = closeDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(String message) {
        FFmpegCompleteListener listener = closeDialog();
        if (listener != null) {
            listener.onError(message);
        }
    }
}
