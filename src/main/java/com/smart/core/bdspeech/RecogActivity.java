/*
 * Sends the platform speech-recognition intent for free-form Chinese speech and writes the top
 * result into resultview. initViews wires the back button to finish and the start button to
 * startRecog; the reply comes back through onActivityResult, matched by REQUEST_RECOG. The base
 * class's loading hooks are left empty since nothing is fetched.
 */
package com.smart.core.bdspeech;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import java.util.ArrayList;

/**
 * Speech recognition screen (语音识别), opened by ModulerUtil (module type 19) and by the voice
 * button of MyColFragment once the audio permission is granted. The caller hands it nothing; a tap
 * on the start button asks the platform's speech recogniser and the best match is shown.
 */
public class RecogActivity extends RxBaseActivity {
    /**
     * Lets onActivityResult tell this recognition reply from others; any value works as long as no
     * other request in this activity uses it.
     */
    private static final int REQUEST_RECOG = 1;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.recog_start)
    public TextView startview;
    @BindView(R.id.recog_result)
    public TextView resultview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recog;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecog();
            }
        });
    }

    private void startRecog() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language is fixed to zh-CN whatever the device locale is.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        try {
            startActivityForResult(intent, REQUEST_RECOG);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("当前设备不支持语音识别");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees replies it owns.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition returns another resultCode and leaves the earlier text
        // in place.
        if (requestCode == REQUEST_RECOG && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // EXTRA_RESULTS lists matches best first, so index 0 is the top guess; an empty list
            // changes nothing.
            if (results != null && results.size() > 0) {
                resultview.setText(results.get(0));
            }
        }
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
