/*
 * Every constructor ends in initWebViewSettings, so each instance gets the same settings whether
 * it is created in code or inflated from a layout.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web page view: a WebView with scripts, DOM storage, zoom and wide viewports on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // Delegates to the two-argument constructor, so the settings are applied exactly once.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while their on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, a page without its own viewport setting loads zoomed
        // out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
