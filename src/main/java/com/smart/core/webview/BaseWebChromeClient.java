package com.smart.core.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web pages: full-screen video goes through the VideoImpl. The
 * openFileChooser forms are the ones older WebViews call for file inputs; screens that take
 * uploads override them.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final VideoImpl mVideoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mVideoImpl != null) {
            mVideoImpl.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mVideoImpl != null) {
            mVideoImpl.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooser(valueCallback, acceptType, "");
    }

    /** Without an override there is nothing to pick from: the page is told no file was chosen. */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
    }
}
