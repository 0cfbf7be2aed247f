/*
 * Shows a web page described by a serialized WapOpinion in an X5WebView, with title, share,
 * back/forward/refresh controls and a progress bar. initViews reads the extra, starts caching the
 * share image, builds curUrl (adding the current user's sid when the page requires login) and
 * calls loadData, which installs the web, chrome, download and JavaScript hooks before loading
 * curUrl. File uploads requested by the page are held in one of two callback fields until
 * showDialog's choice comes back through onActivityResult or cancelUpload answers with null. The
 * page can also call nologin to open the login screen, and a successful return reloads the page
 * with a fresh sid.
 */
package com.smart.shifang.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.util.Date;

public class MuseumActivity extends RxBaseActivity {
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
    @BindView(R.id.btnBack1)
    public ImageView mBack;
    @BindView(R.id.btnForward1)
    public ImageView mForward;
    @BindView(R.id.btnrefresh)
    public ImageView mBtnrefresh;
    private String curUrl;
    /**
     * Page description taken from the "send_object" extra; initViews and onActivityResult assume
     * it and the extras bundle are present.
     */
    private WapOpinion opinion;
    private ShareTools myshare;
    /**
     * Fetches the share image in the background so the share button can later pass its bitmap
     * through getBmp.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * Pending upload callback for the single-Uri openFileChooser path; non-null means a chooser is
     * already open.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending upload callback for the onShowFileChooser path, answered with an array of one Uri.
     */
    private ValueCallback<Uri[]> mUploadMessage_;
    public final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * MediaStore row created for a camera shot, used as the result when the camera returns no data
     * Uri.
     */
    private Uri imagePath;
    /**
     * Set when a dialog item is picked, so the dismiss listener can tell a pick from the dialog
     * simply being closed.
     */
    private boolean isChoose = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_museum;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        // With no image URL the cached bitmap is set to null, so sharing goes through the branch
        // without an image.
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is attached only when the URL exists and the bitmap has finished
                // loading; otherwise an empty image URL and null bitmap are shared.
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
        // The share button is hidden unless the page description allows sharing.
        if (opinion.isshare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }
        if (opinion.islogin()) {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                String sid = MyApplication.getInstance().getCurrentUser().getSid();
                // The sid is appended as an extra query parameter, e.g. "page?id=3" becomes
                // "page?id=3&sid=abc" and "page" becomes "page?sid=abc"; with no logged-in user
                // the URL is used unchanged.
                if (opinion.getWapUrl().contains("?")) {
                    curUrl = opinion.getWapUrl() + "&sid=" + sid;
                } else {
                    curUrl = opinion.getWapUrl() + "?sid=" + sid;
                }
            } else {
                curUrl = opinion.getWapUrl();
            }
        } else {
            curUrl = opinion.getWapUrl();
        }
        loadData();
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mWebView != null) {
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                }
            }
        });

        mForward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mWebView != null) {
                    if (mWebView.canGoForward())
                        mWebView.goForward();
                }
            }
        });

        mBtnrefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reload is skipped until the WebView has an original URL, that is, until
                // something has been loaded.
                if (mWebView != null && mWebView.getOriginalUrl() != null) {
                    mWebView.reload();
                }
            }
        });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Steps the WebView back one page and reports true, or reports false when there is no history
     * to go back to.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else
            return false;
    }

    /**
     * Hands a URL to any app that can browse it; when no activity can take the intent, a short
     * toast is shown instead of failing.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showToastShort("无法打开链接");
        }
    }

    @Override
    public void loadData() {
        // Page scripts can reach JSInterface under the name "sharelistner" to trigger the login
        // flow.
        mWebView.addJavascriptInterface(new JSInterface(),
                "sharelistner");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView instead of being passed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Rewrites every link with target "_blank" to "_self" once a page finishes, so
                // such links also navigate inside this WebView instead of asking for a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // The page's own title replaces the toolbar title only when it is non-empty, so
                // the WapOpinion title stays otherwise.
                if (!TextUtils.isEmpty(title)) {
                    titleview.setText(title);
                }
                // Back and forward button images switch between the enabled and the "_un"
                // drawables according to the WebView history after each page load.
                if (mWebView != null && mWebView.canGoBack())
                    mBack.setBackgroundResource(R.drawable.backurl);
                else
                    mBack.setBackgroundResource(R.drawable.backurl_un);
                if (mWebView != null && mWebView.canGoForward())
                    mForward.setBackgroundResource(R.drawable.forwardurl);
                else
                    mForward.setBackgroundResource(R.drawable.forwardurl_un);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, final KeyEvent event) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hiding the WebView on a load error keeps the failed page from showing;
                // onPageStarted makes it visible again on the next load.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWebView)) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A finished load resets the bar to 0 so it shows empty instead of staying full.
                if (progress == 100) {
                    progress = 0;
                }
                mProgressBar.setProgress(progress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Only the first callback is stored while one is pending; returning true tells the
                // WebView the app handles the chooser.
                if (mUploadMessage_ == null) {
                    mUploadMessage_ = filePathCallback;
                    showDialog();
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                this.openFileChooser(valueCallback, "");
            }

            // Single-Uri chooser path; the accept type is not used and the dialog is shown only
            // when no callback is pending.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (mUploadMessage != null)
                    return;
                mUploadMessage = valueCallback;
                showDialog();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                this.openFileChooser(valueCallback, acceptType);
            }
        });
        // Downloads are not handled in the WebView; the URL is passed to downloadByBrowser.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                downloadByBrowser(url);
            }
        });
        mWebView.loadUrl(curUrl);
    }

    /**
     * Methods here are called from page JavaScript, so they run off the UI thread that owns the
     * activity's views.
     */
    public class JSInterface {
        @JavascriptInterface
        public void nologin() {
            Intent intent = new Intent();
            ToastHelper.showToastShort("用户无效或未登录");
            intent.setClass(MuseumActivity.this, UserLoginActivity.class);
            // Request code 99 is what onActivityResult checks to reload the page after login.
            MuseumActivity.this.startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for the file chooser is delivered here; a cancelled chooser
        // falls to the else branch, where cancelUpload answers the pending callback with null.
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == RESULT_OK) {
            if (mUploadMessage == null && mUploadMessage_ == null)
                return;
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            // A camera capture often returns no data Uri, so the MediaStore Uri prepared in
            // createCameraIntent is used instead and then cleared.
            if (uri == null && imagePath != null) {
                uri = imagePath;
                imagePath = null;
            }
            // Both callbacks are answered and cleared, so the next upload request can open the
            // dialog again.
            if (mUploadMessage_ != null) {
                mUploadMessage_.onReceiveValue(new Uri[]{uri});
                mUploadMessage_ = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } else if (requestCode != 10103 && requestCode != 10104 && requestCode != 765) {
            if (requestCode == 99) {
                // After login, the sid is added again only for pages that need login, and nothing
                // is reloaded if the user is still not logged in.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (opinion.islogin()) {
                        String sid = MyApplication.getInstance().getCurrentUser().getSid();
                        if (opinion.getWapUrl().contains("?")) {
                            curUrl = opinion.getWapUrl() + "&sid=" + sid;
                        } else {
                            curUrl = opinion.getWapUrl() + "?sid=" + sid;
                        }
                    }
                    mWebView.loadUrl(curUrl);
                }
            } else {
                cancelUpload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity; moving through web history is left to the mBack button.
        finish();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before the superclass teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Lets the user choose a file, take a photo or cancel, and makes sure the pending upload
     * callback is always answered.
     */
    private void showDialog() {
        isChoose = false;
        final CharSequence[] items = new CharSequence[]{"文件选择", "相机", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isChoose = true;
                dialog.dismiss();
                Intent intent = null;
                // Item 0 opens a content picker for any type, item 1 the camera, and item 2
                // cancels the upload.
                if (which == 0) {
                    intent = createCamcorderIntent();
                } else if (which == 1) {
                    intent = createCameraIntent();
                } else {
                    cancelUpload();
                    return;
                }
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            }
        });
        Dialog dialog = builder.create();
        // dismiss() after an item pick also fires this listener; isChoose keeps that from
        // cancelling the upload just started, while a back press or outside touch still cancels
        // it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isChoose) {
                    cancelUpload();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private Intent createCamcorderIntent() {
        // Opens a content picker for openable files of any MIME type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // A MediaStore row titled with the current date string is inserted first, and its Uri is
        // kept in imagePath and passed as EXTRA_OUTPUT so the camera writes the photo there.
        String timeStamp = new Date().toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, timeStamp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, (imagePath = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
        return intent;
    }

    /**
     * Answers every pending callback with null and clears it, which ends the page's file request
     * and lets a later one open the dialog.
     */
    private void cancelUpload() {
        if (mUploadMessage_ != null) {
            mUploadMessage_.onReceiveValue(null);
            mUploadMessage_ = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Looks up the file-system path stored in the MediaStore DATA column for the first row of a
     * content Uri query.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

}
