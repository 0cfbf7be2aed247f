/*
 * Touch events drive a small state machine. ACTION_DOWN starts a MediaRecorder into a new
 * timestamped file, and moves flip mWantCancel. ACTION_UP or ACTION_CANCEL go through
 * finishRecording, which stops and releases the recorder and then either delivers the file or
 * deletes it. mRecording guards finishRecording, so after a failed start the later release does
 * nothing.
 */
package com.smart.core.record.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.app.SmartContent;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts recording an AMR file, releasing finishes it and hands the
 * length in seconds and the file to the listener; sliding up off the button cancels. Recordings
 * under one second are discarded. Nothing is recorded until setHasRecordPromission(true).
 */
public class AudioRecordButton extends AppCompatButton {
    /**
     * Measured in pixels above the button's top edge. Event y is relative to the view, so y = -60
     * counts as cancel and y = -40 does not.
     */
    private static final int CANCEL_DISTANCE = 50;
    private static final float MIN_SECONDS = 1f;

    private boolean hasRecordPromission = false;
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mRecording = false;
    private boolean mWantCancel = false;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasRecordPromission) {
            // Without permission the view acts as a plain button and records nothing.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Returning true claims the gesture, so the view receives the following moves and
                // the up.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    mWantCancel = event.getY() < -CANCEL_DISTANCE;
                    setText(mWantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(!mWantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel from the system or from a parent intercepting the gesture never keeps
                // the take.
                finishRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        File dir = new File(SmartContent.SRC_AUDIO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each press gets a new path, so earlier takes are never overwritten.
        mFilePath = new File(dir, "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            mRecording = true;
            mWantCancel = false;
            setText("松开 结束");
        } catch (Exception e) {
            releaseRecorder();
            // Left false so the coming up or cancel event returns early in finishRecording.
            mRecording = false;
            ToastHelper.showToastShort("录音失败");
        }
    }

    private void finishRecording(boolean keep) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        // Elapsed time by elapsedRealtime, e.g. 0.8 for a press held 800 ms.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean stopped = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured; the take is then
            // dropped.
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        setText("按住 说话");
        // A cancel, a failed stop or a take under one second each delete the file. For example, a
        // 0.8 s press released normally is deleted with a too-short toast, while a slide-up cancel
        // is deleted silently.
        if (!keep || !stopped || seconds < MIN_SECONDS) {
            new File(mFilePath).delete();
            if (keep && seconds < MIN_SECONDS) {
                ToastHelper.showToastShort("录音时间太短");
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
