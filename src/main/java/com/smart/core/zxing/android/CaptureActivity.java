package com.smart.core.zxing.android;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.shifang.R;

/**
 * Scan screen opened by MyFragment with a ZxingConfig as "zxingConfig" (request code 111). Scanning
 * needs a camera, which this host lacks, so this plain stand-in takes the code's text instead: from
 * a "codedContent" extra when the launcher gives one, or typed into the field. Confirming returns
 * that text as "codedContent" with RESULT_OK, after the beep and vibration the config asks for.
 */
public class CaptureActivity extends RxBaseActivity {
    public static final String CODED_CONTENT = "codedContent";

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.capture_content)
    public EditText contentview;
    @BindView(R.id.capture_ok)
    public TextView okview;

    private ZxingConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        String given = getIntent().getStringExtra(CODED_CONTENT);
        if (given != null) {
            contentview.setText(given);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentview.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToastShort("请输入二维码内容");
                    return;
                }
                handleDecode(content);
            }
        });
    }

    private void handleDecode(String content) {
        if (config.isPlayBeep()) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(CODED_CONTENT, content);
        setResult(RESULT_OK, intent);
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
