package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.shifang.R;

/**
 * Progress dialog shown while a video is re-encoded. The screens build it with their progress
 * layout (cutprogress_layout) and the listener that hears the outcome; MyRxFFmpegSubscriber feeds it
 * the percentage, dismisses it at the end and hands the outcome to getListener().
 */
public class NormalProgressDialog extends Dialog {
    private final int layoutRes;
    private final FFmpegCompleteListener listener;
    private ProgressBar progressBar;
    private TextView progressText;
    private int progress = 0;

    public NormalProgressDialog(Context context, int layoutRes, FFmpegCompleteListener listener) {
        super(context);
        this.layoutRes = layoutRes;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        progressBar = findViewById(R.id.cut_progress);
        progressText = findViewById(R.id.cut_progress_text);
        showProgress();
    }

    /**
     * Percentage 0..100; values outside are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        showProgress();
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            progressText.setText("视频处理中 " + progress + "%");
        }
    }

    public FFmpegCompleteListener getListener() {
        return listener;
    }
}
