package com.smart.core.videocut;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import java.io.File;

/**
 * Video recording screen. The upload screens start it with request code 110 and take the recorded
 * file's path from the "url" extra of result code 3 (their VIDEO_CAMERA_RESULT). The recording
 * itself is done by the device's camera app; its clip is copied into a file the caller can read.
 */
public class VideoCameraActivity extends RxBaseActivity {
    /**
     * The result code the callers test for.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    private static final int REQUEST_CAPTURE = 1;
    /**
     * The upload screens refuse clips longer than 60 seconds.
     */
    private static final int MAX_SECONDS = 60;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.video_record)
    public TextView recordview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
    }

    private void startRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("当前设备无法录制视频");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = FileUtil.uriToFileApiQ(data.getData(), this);
        if (file == null || !file.exists()) {
            ToastHelper.showToastShort("视频录制失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("url", file.getAbsolutePath());
        setResult(VIDEO_CAMERA_RESULT, result);
        finish();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
