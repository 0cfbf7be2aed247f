package com.smart.shifang.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.widget.SecretDialog;
import com.smart.shifang.R;

/**
 * Launcher. On a first start it asks for consent with SecretDialog: agreeing is kept and goes on,
 * declining, or closing the dialog without an answer, closes the app. Once agreed, it starts
 * MainActivity at once and closes itself. A PushNews handed to it as "send_object" (a push opened
 * while the app was not running) is passed on to MainActivity under the same key, where it is
 * opened.
 */
public class SplashActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (PreferencesHelper.getInstance().getSecretAgreed()) {
            loadData();
            return;
        }
        SecretDialog dialog = new SecretDialog();
        dialog.setOnCallBackListener(new SecretDialog.OnCallBackListener() {
            @Override
            public void onCallBackListener(int pos) {
                if (pos == 1) {
                    PreferencesHelper.getInstance().saveSecretAgreed();
                    loadData();
                } else {
                    finish();
                }
            }
        });
        dialog.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Gone with no answer (its close icon): nothing is kept and the launcher ends.
                if (event == Lifecycle.Event.ON_DESTROY && !isFinishing() && !isChangingConfigurations()) {
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "SecretDialog");
    }

    @Override
    public void loadData() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("send_object") instanceof PushNews) {
            intent.putExtra("send_object", (PushNews) extras.getSerializable("send_object"));
        }
        startActivity(intent);
        finishLoadData();
    }

    @Override
    public void finishLoadData() {
        finish();
    }

    @Override
    public void finishLoadMoreData() {
    }
}
