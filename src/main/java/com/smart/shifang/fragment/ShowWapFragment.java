/*
 * Shows one web page in an embedded web view with a progress bar. The address comes from setUrl,
 * or from the "url" argument when that field is empty, and finishCreateView wires the page, chrome
 * and download callbacks before loading it. Links clicked in the page load in the same view and
 * update the stored address that getUrl returns. Pages opened as new windows are sent back into
 * the main view, and downloads are handed to an external app. isCanBack lets the host use a back
 * press to step back through the page history.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;

public class ShowWapFragment extends RxLazyFragment {

    public @BindView(R.id.wap_progress)
    ProgressBar mProgressBar;

    private boolean isInit = false;

    /**
     * Address of the current page. It is set before loading and overwritten each time a clicked
     * link is loaded, so it follows the latest navigation.
     */
    private String Url;

    /**
     * Hands the download URL to an external app that handles ACTION_VIEW with the BROWSABLE
     * category. When no app resolves the intent, a toast says the link cannot be opened.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showToastShort("无法打开链接");
        }
    }


    public @BindView(R.id.newsplayer_webview)
    X5WebView mWebView;
      public void setUrl(String url)
    {
        this.Url = url;
    }


    public static ShowWapFragment newInstance(String url) {
        ShowWapFragment fragment = new ShowWapFragment();
        fragment.setUrl(url);
        fragment.setMulti(false);
        // Kept in the arguments too, so a fragment that the system recreates loads the same page.
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // The field is null when the system recreated the fragment instead of newInstance building
        // it, so the address saved in the arguments is used.
        if (Url == null && getArguments() != null) {
            Url = getArguments().getString("url");
        }

        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page that starts loading shows the view again after an earlier load error hid it.
                mWebView.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                // 页面加载完成

                super.onPageFinished(view, url);

            }
            /*
         * 网页加载出错
         *
         * @see
         * android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
         * int, java.lang.String, java.lang.String)
         */
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the page is hidden but still takes up its layout space, until
                // the next page starts.
                mWebView.setVisibility(View.INVISIBLE);
            }

            // Every link loads in this same view, and returning true stops the default handling.
            // The stored address is updated too, so getUrl reports the new page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Url = url;
                return true;

            }

        });

        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(getActivity(), mWebView)) {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                // A page asking for a new window gets a child web view through the transport
                // message. The child's own navigations load in the main view, so popups open in
                // place.
                WebView newWebView = new WebView(getContext());
                view.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mWebView.loadUrl(url);
                        return true;
                    }
                });

                return true;
            }


            @Override

            public void onProgressChanged(WebView view, int newProgress) {
                // A finished page drops the bar back to zero so it reads empty when idle: progress
                // 45 shows 45, while 100 shows 0.
                if (newProgress == 100) {
                    newProgress = 0;
                }
                mProgressBar.setProgress(newProgress);


            }
        });




        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);

            }
        });

        isLoaded = true;


        mWebView.loadUrl(Url);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.showwap_fragment_layout;
    }


    @Override
    public void loadData()
    {

    }


    public String getUrl()
    {
        return Url;
    }

    /**
     * Returns true when it went back one page in the history, so the caller should not handle the
     * back press itself. Returns false when there is no earlier page.
     */
    public boolean isCanBack()
    {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return  false;
    }


    @Override
    public void onDestroy() {
        // The binding's unbind nulls this field, so it is checked before the web view is
        // destroyed.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }


}
