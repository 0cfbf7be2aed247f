/*
 * Builds the header of a news detail screen and renders the article body in an embedded WebView.
 * setDetail fills either a publisher bar (avatar, name, follow button) or a plain author/time/hits
 * row, wraps the article HTML in a styled page and loads it. The page calls back through two
 * JavaScript bridges: "App" reports the content height to resize, and "imagelistner" reports image
 * taps to JSInterface.openImage. openImage and shouldOverrideUrlLoading share the isOpen flag, so
 * a tap that also follows a link opens the browser instead of the picture viewer. Host events go
 * through the LoadWebListener stored by setDetail, and share clicks do nothing until setDetail has
 * supplied an article.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;

/**
 * Content header for one article; one instance is reused by calling setDetail again, which
 * replaces the article, listener, image task and WebView clients.
 */
public class NewsDetailHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;

    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;

    @BindView(R.id.tv_author)
    public TextView mTvAuthor;

    @BindView(R.id.tv_time)
    public TextView mTvTime;

    @BindView(R.id.tv_hits)
    public TextView mhits;

    /**
     * resize casts this view's layout params to LinearLayout.LayoutParams, so the layout must keep
     * it directly inside a LinearLayout.
     */
    @BindView(R.id.wv_content)
    public WebView mWvContent;



    /**
     * Cast to Activity in resize and setDetail, so the view has to be constructed with an Activity
     * context or those casts throw ClassCastException.
     */
    private Context mContext;

    private VideoImpl mVideoImpl;

    private BaseWebChromeClient mBaseWebChromeClient;

    /**
     * May be null; every call site checks it before calling.
     */
    private LoadWebListener mWebListener;
    /**
     * Null until setDetail runs; each share branch tests it first and does nothing while it is
     * null.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    /**
     * Replaced on every setDetail; getBmp stays null until the download finishes, and share
     * handlers then fall back to sharing without an image.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public ShareTools myshare;

    @BindView(R.id.ll_care)
    public LinearLayout ll_care;
    @BindView(R.id.tv_care)
    public Button tv_care;
    @BindView(R.id.care_author)
    public TextView care_author;
    @BindView(R.id.care_time)
    public TextView care_time;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_icon)
    public ImageView tv_icon;

    private static final String NICK = "demo_nick";

    /**
     * Runs the delayed image-open check from openImage on the thread that built the view.
     */
    private Handler localHandler = new Handler();

    /**
     * 0 = idle, 1 = image tapped and waiting, 2 = a link navigation arrived during that wait. It
     * is written from the JavaScript bridge thread and the UI thread, hence volatile.
     */
    private volatile int isOpen = 0;


    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors end here, so every instance is inflated and bound before it can
     * be used.
     */
    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Children must be inflated into this view before bind, because binding looks each field
        // up by id among them.
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        // One ShareTools per header, shared by all five share buttons.
        myshare = new ShareTools(mContext);
    }


    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                //分享到朋友圈
                if(mdetail!=null){
                    // The image variant is used only when the article has a non-empty image URL
                    // and the background task has produced a bitmap; otherwise an empty URL and a
                    // null bitmap are passed, so sharing still works before the download ends. The
                    // shared link ends with the article id as infoid, e.g. id 123 gives
                    // infoid=123.
                    if(mdetail.getImg()!=null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }
                    else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                "",mdetail.getDes(), null,mdetail.getId(),0);
                    }

                }
                break;
            case R.id.share_icon2:
                //分享到朋友
                if(mdetail!=null){
                    // Same image/no-image choice as the first case, passed to Share_weixin.
                    if(mdetail.getImg()!=null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }
                    else {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                "",mdetail.getDes(), null,mdetail.getId(),0);
                    }

                }
                break;
            case R.id.share_icon3:
                //分享到QQ
                if(mdetail!=null){
                    // Same choice again, passed to Share_qq.
                    if(mdetail.getImg()!=null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qq(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }
                    else {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                "",mdetail.getDes(), null,mdetail.getId(),0);
                    }

                }
                break;
            case R.id.share_icon4:
                //分享到QQzone
                if(mdetail!=null){
                    // Same choice again, passed to Share_qqzone.
                    if(mdetail.getImg()!=null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }
                    else {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                "",mdetail.getDes(), null,mdetail.getId(),0);
                    }

                }
                break;
            case R.id.share_icon5:
                //分享到sina
                if(mdetail!=null){
                    // Same choice again, passed to Share_sina.
                    if(mdetail.getImg()!=null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_sina(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }
                    else {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.newsportal.example" + "/Show/news?infoid=" +mdetail.getId(),
                                "",mdetail.getDes(), null,mdetail.getId(),0);
                    }

                }
                break;
        }

    }

    // 由页面js回调，传入内容高度
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            // Bridge calls arrive on a WebView background thread, and layout params may only be
            // changed on the UI thread, hence runOnUiThread.
            @Override
            public void run() {
                // Only a reported height under 50 changes the layout: the height is padded by 50
                // and converted to device pixels, e.g. 20 at density 2.0 gives (50 + 20) * 2 = 140
                // px. Taller pages keep the height the layout already gives the WebView.
                if(height<50) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    layoutParams.height = (int) ((50 + height) * getResources().getDisplayMetrics().density);

                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Binds one article: starts the cover download, fills the header rows, sets up the WebView
     * clients and bridges, then loads the wrapped HTML. From the publisher test onward detail is
     * used without a null check, so callers must pass a non-null article.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener webListener) {
        mWebListener = webListener;
        mdetail = detail;
        if(mdetail != null && mdetail.getImg()!=null && mdetail.getImg().length()>0){
            // A fresh task is made on every call; with no image it is never executed and its
            // bitmap is set to null, so share handlers see no bitmap.
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        //有发布者时显示关注栏
        if(detail.getPublishid()!=0){
            GlideRequest<Drawable> requestBuilder = null;
            // With a logo URL the avatar is loaded and cropped to a circle; without one the
            // default icon resource is loaded without the circle transform.
            if(detail.getPublishlogo()!=null && detail.getPublishlogo().length() > 0){
                requestBuilder = GlideApp.with(getContext())
                        .load(detail.getPublishlogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()));// 使用占位图
            }
            else {
                requestBuilder = GlideApp.with(getContext())
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon);// 使用占位图
            }
            // dontAnimate turns off Glide's fade, so the placeholder is swapped for the image at
            // once.
            requestBuilder.
                    dontAnimate()
                    .into(tv_icon);
            tv_name.setText(detail.getPublishname());
            // getTime is in seconds; the long 1000L makes the product a long, so large values
            // don't overflow int, e.g. 90 s becomes 90,000 ms.
            care_time.setText(DateUtil.getDate(detail.getTime() * 1000L));
            care_author.setText(detail.getCopyfrom());
            // The listener is read through getWebListener at click time, so a later setDetail with
            // a new listener takes effect.
            tv_care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击关注
                        if (NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this) != null) {
                            NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this).onCareClick();
                        }
                }
            });
            tv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击头像
                    if (NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this) != null) {
                        NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this).onIconClick();
                    }
                }
            });
            // The publisher bar and the plain info row are exclusive; each branch shows one and
            // hides the other.
            ll_care.setVisibility(VISIBLE);
            mLlInfo.setVisibility(GONE);
        }
        else {
            mTvAuthor.setText(detail.getCopyfrom());
            // The count is prefixed with a read marker, e.g. 42 hits shows as 阅42.
            mhits.setText("阅"+detail.getHits());
            mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
            ll_care.setVisibility(GONE);
            mLlInfo.setVisibility(VISIBLE);
        }
        mTvTitle.setText(detail.getTitle());
        // Needed for both bridges and for every javascript: URL injected in onPageFinished.
        mWvContent.getSettings().setJavaScriptEnabled(true);

        // Closing a full-screen video reports onLoadFinished to the host again, the same call made
        // when the page finishes.
        mVideoImpl = new VideoImpl((Activity) mContext, mWvContent);
        mVideoImpl.setmHideCustomViewListener(new VideoImpl.HideCustomViewListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                //视频关闭，通知页面
                if (NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this) != null) {
                    NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this).onLoadFinished();
                }
            }
        });
        // Full-screen video requests from the page go through this client to VideoImpl.
        mBaseWebChromeClient = new BaseWebChromeClient(mVideoImpl);

        mWvContent.setWebChromeClient(mBaseWebChromeClient);
        mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // The article HTML goes unescaped into div.akr; the .akr styles cap images and every child
        // at the page width and give tables full width with borders.
        String header = "";

        header += "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title></title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "         body,html{font-family: FZYaSongS-R-GB,FZYaSong-M-GBK,PingFang SC,miui,system-ui,-apple-system,BlinkMacSystemFont,Helvetica Neue,Helvetica,sans-serif;}\n" +
                "        .akr{font-size:14px;line-height:1.8;color:#000}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important;}\n" +
                "        .akr img{max-width:100%!important;height:auto!important;margin: 10px auto !important;}\n" +
                "        .akr section p:last-child{color: #abb3ba;font-size: 12px;}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">" + detail.getContent() +"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";


        // The bridge names must match the injected scripts: imagelistner is used by
        // addImageClickListner and App by the resize call in onPageFinished. Both are added before
        // the load, so the page being loaded can use them.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this,"App");
        // With a null base URL the content is loaded as inline data.
        mWvContent.loadDataWithBaseURL(null, header, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Order matters: image handlers go on first, then links with target _blank are
                // changed to _self so their clicks come through shouldOverrideUrlLoading, then the
                // page reports its height, and only then is the host told the load finished.
                addImageClickListenerFor(NewsDetailHeaderView.this);
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this) != null) {
                    NewsDetailHeaderView.getWebListener(NewsDetailHeaderView.this).onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A pending image tap (1) is marked 2 so the delayed check in openImage skips the
                // viewer. Every URL opens through NewsUtil.ShowBrowser, and returning true stops
                // the WebView from navigating itself.
                if (isOpen == 1) {
                    isOpen = 2 ;
                }
                NewsUtil.ShowBrowser(getHostContext(NewsDetailHeaderView.this), url);
                return true;
            }

        });
    }


    /**
     * onLoadFinished fires after each page finish and after a full-screen video closes;
     * onCareClick and onIconClick fire only in publisher mode, the only branch that sets those
     * click listeners.
     */
    public interface LoadWebListener {

        void onLoadFinished();

        void onCareClick();

        void onIconClick();

    }
    // 注入js函数监听，js里面调用window.imagelistner.openImage，就会调用到下面的openImage
    // 点击图片后通过handler延时判断，若期间触发了链接跳转（isOpen=2），就放弃打开图片，由shouldOverrideUrlLoading打开链接
    private void addImageClickListner() {

        // Each img gets its index in its title attribute, overwriting any title it had; a click
        // sends every image URL plus that index, e.g. the third image sends title "2", parsed to
        // 2.
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrls, parseInt(this.title));"  +
                "      }  " +
                "}" +
                "})()");
    }

    // js通信接口
    public class JSInterface {

        /**
         * Called on the bridge thread; it only raises the flag and posts the decision to
         * localHandler, so a link navigation reported within 400 ms can cancel it.
         */
        @JavascriptInterface
        public void openImage(final String[] images, final int position) {

            isOpen = 1;
            // 延时400ms，期间没有发生链接跳转就打开图片
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Either way the flag goes back to 0 afterwards, so the next tap starts clean.
                    if (isOpen != 2) {
                        showImage(images, position);
                    }
                    // 重置标志
                    isOpen = 0;
                }
            }, 400);
        }
    }

    /**
     * The viewer gets the full list of image URLs and starts at the tapped position.
     */
    public void showImage(String[] images, int position) {
        ScanPictureActivity.startActivity(mContext, images, position);
    }



    /**
     * These static helpers let the anonymous and inner classes reach this instance's private state
     * through an explicit instance argument.
     */
    public static void addImageClickListenerFor(NewsDetailHeaderView demoActivity) {
        demoActivity.addImageClickListner();
    }

    public static LoadWebListener getWebListener(NewsDetailHeaderView newsDetailHeaderView) {
        return newsDetailHeaderView.mWebListener;
    }

    public static int getIsOpen(NewsDetailHeaderView newsDetailHeaderView) {
        return newsDetailHeaderView.isOpen;
    }

    public static int setIsOpen(NewsDetailHeaderView newsDetailHeaderView, int newIsOpen) {
        // Returns the value just assigned.
        return newsDetailHeaderView.isOpen = newIsOpen;
    }

    public static Context getHostContext(NewsDetailHeaderView newsDetailHeaderView) {
        return newsDetailHeaderView.mContext;
    }

    public static Handler getLocalHandler(NewsDetailHeaderView newsDetailHeaderView) {
        return newsDetailHeaderView.localHandler;
    }

}
