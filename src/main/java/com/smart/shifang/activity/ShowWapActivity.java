/*
 * Loads one web page described by a WapOpinion into an X5WebView. initViews reads the opinion,
 * starts loading the share thumbnail, sets up the title, back and share buttons, builds curUrl
 * through buildUrl and calls loadData. loadData registers the JavaScript bridge and the WebView
 * clients before it loads curUrl. A nologin() call from the page opens the login screen for a
 * result, and onActivityResult rebuilds the URL and reloads it. opinion, curUrl and buildUrl are
 * public so a subclass can change how the URL is made, and back walks the web history before
 * closing.
 */
package com.smart.shifang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

/**
 * Web page screen for a WapOpinion handed over as "send_object": the page title in the bar, a
 * share button when the page may be shared, and, for pages that need a login, the user's sid
 * appended to the URL. A page that calls sharelistner.nologin() from JavaScript sends the user to
 * the login screen and is reloaded with the sid afterwards.
 */
public class ShowWapActivity extends RxBaseActivity {
    /**
     * Request code that links the login started from JavaScript to the reload in onActivityResult.
     */
    private static final int LOGIN_REQUEST = 99;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView share;
    @BindView(R.id.wap_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.newsplayer_webview)
    public X5WebView mWebView;

    public WapOpinion opinion;
    /**
     * The URL that was built last; it is set only in initViews and after a login, and it does not
     * follow links clicked inside the page.
     */
    public String curUrl;
    private ShareTools myshare;
    /**
     * Fetches the share thumbnail in the background, and the share click reads its bitmap.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry a WapOpinion under "send_object"; there is no fallback when it is
        // absent.
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        } else {
            // With no image URL the bitmap is set to null explicitly, so the share click takes the
            // branch without an image.
            ImageCacheAsyncTask.setBmp(null);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setVisibility(opinion.isshare() ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is shared only when the URL is present and getBmp() returned a bitmap;
                // otherwise the dialog gets an empty image URL and no bitmap.
                if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), opinion.getImgUrl(),
                            opinion.getTitle(), ImageCacheAsyncTask.getBmp(), opinion.getId(), 0);
                } else {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "", opinion.getTitle(),
                            null, opinion.getId(), 0);
                }
            }
        });
        titleview.setText(opinion.getTitle());
        // curUrl must be built before loadData, which loads it.
        curUrl = buildUrl();
        loadData();
    }

    /**
     * The page URL, with "sid" appended for pages that need a login when a user is signed in.
     */
    public String buildUrl() {
        String url = opinion.getWapUrl();
        // The sid is joined with "&" when the URL already has a query and with "?" when it does
        // not, e.g. "/page?id=3" becomes "/page?id=3&sid=abc" and "/page" becomes "/page?sid=abc".
        if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null && url != null) {
            String sid = MyApplication.getInstance().getCurrentUser().getSid();
            url = url + (url.contains("?") ? "&sid=" : "?sid=") + sid;
        }
        return url;
    }

    @Override
    public void loadData() {
        // Registered before the first loadUrl, so the starting page can already call
        // sharelistner.nologin().
        mWebView.addJavascriptInterface(new JSInterface(), "sharelistner");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView. Because true is returned on every
                // path, the WebView never tries to open other schemes itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // tel:, mailto: and app links go to the system.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // Shown when no app can handle the link, or when starting one fails.
                    ToastHelper.showToastShort("无法打开链接");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                finishLoadData();
                // A title that is part of the URL is skipped, which keeps the opinion's title when
                // the page only reports its address.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && !url.contains(title)) {
                    titleview.setText(title);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100; finishLoadData also hides it once the page has finished
                // loading.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to whatever app can view
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.showToastShort("无法打开链接");
                }
            }
        });
        // A null URL leaves the WebView blank, although its clients are still set up.
        if (curUrl != null) {
            mWebView.loadUrl(curUrl);
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void nologin() {
            ToastHelper.showToastShort("用户无效或未登录");
            Intent intent = new Intent();
            intent.setClass(ShowWapActivity.this, UserLoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only when a user is signed in after the login screen, so cancelling the
        // login leaves the current page as it is.
        if (requestCode == LOGIN_REQUEST && MyApplication.getInstance().getCurrentUser() != null) {
            curUrl = buildUrl();
            mWebView.loadUrl(curUrl);
        }
    }

    @Override
    public void finishLoadData() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and closes the screen only when there is
        // none left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy releases the rest of the activity.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
