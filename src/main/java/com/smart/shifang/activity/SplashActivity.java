package com.smart.shifang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.shifang.R;

/**
 * Launcher. It starts MainActivity at once and closes itself. A PushNews handed to it as
 * "send_object" (a push opened while the app was not running) is passed on to MainActivity under
 * the same key, where it is opened.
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
        loadData();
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
