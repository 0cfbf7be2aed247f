package com.smart.shifang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

/**
 * Web screen of the Discuz forum module: ShowWapActivity's page, share and JavaScript login, but a
 * forum always acts as the signed-in user, so without a user the login screen opens first and the
 * forum is loaded with the sid once the user is back.
 */
public class ShowDiscuzActivity extends ShowWapActivity {
    private static final int FORUM_LOGIN_REQUEST = 98;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivityForResult(intent, FORUM_LOGIN_REQUEST);
        }
    }

    @Override
    public String buildUrl() {
        String url = opinion.getWapUrl();
        if (MyApplication.getInstance().getCurrentUser() != null && url != null) {
            String sid = MyApplication.getInstance().getCurrentUser().getSid();
            url = url + (url.contains("?") ? "&sid=" : "?sid=") + sid;
        }
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FORUM_LOGIN_REQUEST && MyApplication.getInstance().getCurrentUser() != null) {
            curUrl = buildUrl();
            mWebView.loadUrl(curUrl);
        }
    }
}
