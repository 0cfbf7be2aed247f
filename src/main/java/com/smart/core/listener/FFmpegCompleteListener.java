package com.smart.core.listener;

/**
 * Outcome of an ffmpeg run: the output path when it finished, a cancel, or an error message.
 */
public interface FFmpegCompleteListener {
    void onOk(String path);

    void onCancel();

    void onError(String errorMsg);
}
