/*
 * Header view for a life-service detail. It inflates its layout into itself, binds the title and
 * WebView, and fills them in setDetail. setDetail starts a fresh fetch of the first picture, or
 * records a null bitmap when there are none. It then enables JavaScript and mixed content,
 * attaches full-screen video support when the context is an Activity, and loads the content
 * wrapped in a small HTML page. The public fields keep the last detail and its fetch task for
 * other code to read.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.shifang.R;

/**
 * Header of a life-service detail page: the title and the item's content as a web page. It keeps
 * the detail (mdetail), the share tool (myshare) and the fetch of the first picture, which the
 * screen uses as the share thumbnail (ImageCacheAsyncTask).
 */
public class LifeDetailHeaderView extends FrameLayout {
    @BindView(R.id.life_detail_title)
    public TextView mTvTitle;
    @BindView(R.id.life_detail_content)
    public WebView mWvContent;

    public LifeDetail.LifeDetailData mdetail;
    public ShareTools myshare;
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private VideoImpl mVideoImpl;
    private final Context mContext;

    public LifeDetailHeaderView(Context context) {
        this(context, null);
    }

    public LifeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(getContext(), R.layout.header_life_detail, this);
        // Binding after inflate fills mTvTitle and mWvContent, which setDetail needs.
        ButterKnife.bind(this, this);
        myshare = new ShareTools(mContext);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDetail(LifeDetail.LifeDetailData detail) {
        mdetail = detail;
        // Each call replaces the previous task, so the field matches the latest detail.
        ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            ImageCacheAsyncTask.execute(detail.getImgs().get(0));
        } else {
            // With no pictures the task is not run, and its bitmap is set to null directly.
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Full-screen video needs an Activity window; with any other kind of context, no chrome
        // client is set here.
        if (mContext instanceof Activity) {
            mVideoImpl = new VideoImpl((Activity) mContext, mWvContent);
            mWvContent.setWebChromeClient(new BaseWebChromeClient(mVideoImpl));
        }
        // Falls back to the description when content is null; if both are null, the page body is
        // empty.
        String content = detail.getContent() != null ? detail.getContent() : detail.getDescription();
        // The CSS caps images at the page width and keeps their proportions, and the viewport tag
        // turns off zooming.
        String html = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n"
                + "<style>.akr{font-size:14px;line-height:1.8;color:#000}"
                + ".akr img{max-width:100%!important;height:auto!important;}</style>\n"
                + "</head>\n<body>\n<div class=\"akr\">" + (content == null ? "" : content) + "</div>\n</body>\n</html>";
        // With a null base URL, the page loads as about:blank, so relative links in the content
        // have no site to resolve against.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
