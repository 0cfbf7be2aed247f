/*
 * Three fields drive the dialog: mRecording while the MediaRecorder runs, mFilePath for the
 * current take, and mKeep once done is pressed. The record button toggles between startRecording
 * and stopRecording. A new take deletes the previous file first. While recording, a main-thread
 * ticker refreshes the time. Every way of closing ends in onDismiss, which stops a running
 * recording, then either hands the kept file on or deletes it, and resets the state.
 */
package com.smart.core.record.manager;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.SmartContent;

import java.io.File;
import java.util.Locale;

/**
 * A voice recorder dialog: the record button starts and stops an AAC recording while the time
 * runs; "done" closes the dialog and hands the recorded length (seconds) and file to the dismiss
 * listener, "cancel" throws the recording away. The listener is called only when a recording was
 * kept.
 */
public class AudioDialogFragment extends DialogFragment implements View.OnClickListener {
    private AudioDialogDismissListener mDismissListener;
    private MediaRecorder mRecorder;
    /**
     * Null before any take, after a failed start or stop, and after dismiss; set only once start()
     * succeeded.
     */
    private String mFilePath;
    private boolean mRecording = false;
    private boolean mKeep = false;
    private long mStartTime;
    /**
     * Seconds from start to stop by elapsedRealtime, e.g. 10000 ms to 13500 ms gives 3.5.
     */
    private float mSeconds;
    private TextView mTimeText;
    private TextView mRecordButton;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 200 ms while mRecording holds; stopRecording clears the flag and
     * removes pending posts, which ends the loop.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mRecording) {
                showTime((SystemClock.elapsedRealtime() - mStartTime) / 1000f);
                mHandler.postDelayed(this, 200);
            }
        }
    };

    public static AudioDialogFragment newInstance() {
        return new AudioDialogFragment();
    }

    public void setOnDismissListener(AudioDialogDismissListener listener) {
        this.mDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, hence the guard.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.audio_dialog_layout, container, false);
        mTimeText = view.findViewById(R.id.audio_record_time);
        mRecordButton = view.findViewById(R.id.audio_record_button);
        mRecordButton.setOnClickListener(this);
        view.findViewById(R.id.audio_record_done).setOnClickListener(this);
        view.findViewById(R.id.audio_record_cancel).setOnClickListener(this);
        showTime(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_record_button) {
            if (mRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        } else if (id == R.id.audio_record_done) {
            // A take still running is stopped first, so done keeps it rather than dropping it.
            if (mRecording) {
                stopRecording();
            }
            // Null when nothing was recorded or the stop failed; the dialog then stays open.
            if (mFilePath == null) {
                ToastHelper.showToastShort("请先录音");
                return;
            }
            // Set before dismiss, because onDismiss decides from it whether to deliver or delete
            // the file.
            mKeep = true;
            dismiss();
        } else if (id == R.id.audio_record_cancel) {
            dismiss();
        }
    }

    private void startRecording() {
        // Starting again replaces the previous take and removes its file.
        if (mFilePath != null) {
            new File(mFilePath).delete();
            mFilePath = null;
        }
        File dir = new File(SmartContent.SRC_AUDIO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = new File(dir, "audio_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            mFilePath = path;
            mStartTime = SystemClock.elapsedRealtime();
            mRecording = true;
            mRecordButton.setText("停止");
            mHandler.post(mTicker);
        } catch (Exception e) {
            releaseRecorder();
            ToastHelper.showToastShort("录音失败");
        }
    }

    private void stopRecording() {
        mRecording = false;
        mHandler.removeCallbacks(mTicker);
        mSeconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as a stop right after start. The broken file is then removed, and done asks the user
            // to record first.
            mRecorder.stop();
        } catch (RuntimeException e) {
            new File(mFilePath).delete();
            mFilePath = null;
        }
        // Runs whether or not stop threw, so the recorder is freed in both cases.
        releaseRecorder();
        showTime(mSeconds);
        mRecordButton.setText("重录");
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void showTime(float seconds) {
        if (mTimeText != null) {
            // Truncates to whole seconds, e.g. 75.9 gives 75 and shows 01:15.
            int s = (int) seconds;
            mTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissing mid-recording, by cancel or any other way, stops and frees the recorder
        // first.
        if (mRecording) {
            stopRecording();
        }
        super.onDismiss(dialog);
        if (mKeep && mFilePath != null) {
            if (mDismissListener != null) {
                mDismissListener.onDismiss(mSeconds, mFilePath);
            }
        } else if (mFilePath != null) {
            new File(mFilePath).delete();
        }
        // Reset so a later dismiss of a reused fragment neither delivers nor deletes this file
        // again.
        mFilePath = null;
        mKeep = false;
    }

    public interface AudioDialogDismissListener {
        /**
         * Receives the take's length in seconds and its absolute file path.
         */
        void onDismiss(float currentPosition, String filename);
    }
}
