/*
 * Moves a WebView's full-screen video into a black container added to the activity's decor view,
 * and moves it back again. onShowCustomView saves the requested orientation, forces landscape and
 * the fullscreen window flag, hides the WebView, and stores the view and its callback.
 * onHideCustomView reverses each of those steps using the saved values. mCustomView doubles as the
 * full-screen flag, so the two calls must alternate: a second show is refused, and a hide without
 * a show does nothing.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Full-screen video for a WebView: when a page's video asks for full screen, its view is laid over
 * the activity's window in landscape and the WebView is hidden; leaving full screen undoes it.
 * The listener is told when full screen is shown and hidden.
 */
public class VideoImpl {
    private final Activity mActivity;
    private final WebView mWebView;
    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCallback;
    /**
     * Orientation requested before entering full screen, which hide restores; it only has meaning
     * while mCustomView is set.
     */
    private int mOriginalOrientation;
    private HideCustomViewListener mHideCustomViewListener;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public void setmHideCustomViewListener(HideCustomViewListener listener) {
        this.mHideCustomViewListener = listener;
    }

    public boolean isVideoFullscreen() {
        return mCustomView != null;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mActivity == null) {
            return;
        }
        // Already in full screen, so the new view is refused by telling its caller at once that it
        // was hidden; the first view and the saved orientation stay intact.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved before landscape is forced so that hide can put it back; for example, a
        // portrait-locked screen returns to portrait.
        mOriginalOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mFullscreenContainer = new FrameLayout(mActivity);
        mFullscreenContainer.setBackgroundColor(Color.BLACK);
        mFullscreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mFullscreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomView = view;
        mCallback = callback;
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        if (mHideCustomViewListener != null) {
            mHideCustomViewListener.onShow();
        }
    }

    public void onHideCustomView() {
        if (mCustomView == null || mActivity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // The video view leaves the container before the container leaves the decor, and the
        // fields are cleared before the callback runs, so isVideoFullscreen already reports false
        // while the callback runs.
        mFullscreenContainer.removeAllViews();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
            mCallback = null;
        }
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(mOriginalOrientation);
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mHideCustomViewListener != null) {
            mHideCustomViewListener.onHide();
        }
    }

    public interface HideCustomViewListener {
        void onHide();

        void onShow();
    }
}
