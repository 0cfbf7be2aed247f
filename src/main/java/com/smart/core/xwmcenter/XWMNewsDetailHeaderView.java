/*
 * Shows a news article header: title, source, hit count and date in text views, the article body
 * in a WebView, and five share icons. setDetail drives everything: it stores the detail, starts a
 * cover image download for sharing, fills the texts, wraps the body HTML in a styled page and
 * loads it. When the page finishes, injected JavaScript wires image taps to a Java bridge, keeps
 * links in this view and reports the page height to resize. An image tap opens the picture viewer,
 * a link tap opens a browser, and the flag isOpen keeps a tap on a linked image from doing both.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;

public class XWMNewsDetailHeaderView extends FrameLayout {
    private static final String NICK = "sampleuser";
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
    @BindView(R.id.wv_content)
    public WebView mWvContent;
    private Context mContext;
    private NewsDetailHeaderView.LoadWebListener mWebListener;
    public XWMShareTools myshare;
    /**
     * Set by setDetail; share clicks do nothing while it is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    /**
     * Replaced on every setDetail call and null before the first one; its bitmap stays null until
     * the download finishes, or for good when the article has no image.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler localHandler = new Handler();
    /**
     * Written from the bridge thread and the UI thread, hence volatile: 0 idle, 1 an image tap is
     * pending, 2 a link was followed during that pending tap.
     */
    private volatile int isOpen = 0; //判断是图片，还是链接被点击

    /**
     * Exposed to the page as window.imagelistner; its method runs on the WebView's bridge thread,
     * not the UI thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] imageUrl, final int position) {
            isOpen = 1;
            // Waits 400 ms so a link navigation caused by the same tap can set isOpen to 2 first.
            // Example: an img inside an a tag sets 1 here, shouldOverrideUrlLoading turns it into
            // 2 and opens the browser, and this runnable then skips the viewer and resets to 0.
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOpen!=2)
                        showImage(imageUrl,position);
                    isOpen = 0;
                }
            }, 400);
        }
    }

    //回调网页图片获取的查看接口
    public void showImage(String[] imageUrl, int position) {
        // Hands the viewer every image URL of the page together with the tapped index.
        ScanPictureActivity.startActivity(mContext, imageUrl, position);
    }

    /**
     * 为webView注入图片点击事件的JS回调
     */
    private void addImageClickListner() {
        // Collects each img src in document order, stores its index in the img title attribute,
        // overwriting any existing title, and gives each img an onclick that sends the array and
        // its parsed title to openImage. It needs a loaded page, which is why onPageFinished calls
        // it.
        String src = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  {" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;    " +
                "objs[i].onclick=function(position)      " +
                "{          " +
                "window.imagelistner.openImage(imgUrls, parseInt(this.title));      " +
                "}  " +
                "}" +
                "})()";
        mWvContent.loadUrl(src);
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }

    private void initView() {
        // Inflates the layout into this FrameLayout, then binds the annotated fields and the
        // share-icon click handler.
        View view = inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this,view);
        myshare = new XWMShareTools(mContext);
    }
    /**
     * Each icon follows one pattern: the share link is the fixed article address plus the detail
     * id; the cover URL and bitmap are passed only when the image URL is non-empty and the
     * download has already produced a bitmap, otherwise an empty URL and null go instead. A click
     * before setDetail does nothing.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if(mdetail!=null){
                    if(mdetail.getImg() != null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null)
                        myshare.Share_weixinfriend(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else myshare.Share_weixinfriend(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon2:
                if(mdetail!=null){
                    if(mdetail.getImg() != null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null)
                        myshare.Share_weixin(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else myshare.Share_weixin(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon3:
                if(mdetail!=null){
                    if(mdetail.getImg() != null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null)
                        myshare.Share_qq(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else myshare.Share_qq(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon4:
                if(mdetail!=null){
                    if(mdetail.getImg() != null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null)
                        myshare.Share_qqzone(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else myshare.Share_qqzone(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon5:
                if(mdetail!=null){
                    if(mdetail.getImg() != null && mdetail.getImg().length()>0 && ImageCacheAsyncTask.getBmp()!=null)
                        myshare.Share_sina(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),mdetail.getImg(),mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    else myshare.Share_sina(mdetail.getTitle(),"http://www.newsportal.example/EraShow/news?infoid=" + mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                }
                break;
        }
    }
    public void setDetail(NewsDetailInfo.DetailInfo detail, NewsDetailHeaderView.LoadWebListener listener) {
        mWebListener = listener;
        mdetail = detail;
        // Without an image URL a task is still created, holding a null bitmap, so the share
        // handler always finds a task after this call.
        if(detail != null && detail.getImg() != null && detail.getImg().length()>0){
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(detail.getImg());
        }else{
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        // From here on detail is dereferenced, so this call requires a non-null detail.
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText(new StringBuilder("阅").append(detail.getHits()).toString());
        // getTime is in seconds; multiplying by 1000L yields long milliseconds, e.g. 1,600,000,000
        // becomes 1,600,000,000,000 with no int overflow.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The article HTML goes unchanged into a div of class akr, whose stylesheet caps every
        // descendant at the page width, scales images proportionally, sets text to 18px and draws
        // table borders.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>长子</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#333}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important;font-size: 18px !important;}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr section p:last-child{color: #abb3ba;font-size: 12px;}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">"+ detail.getContent() +"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // Both bridges are registered before the load so the page can reach them as imagelistner
        // and App.
        mWvContent.addJavascriptInterface(new JSInterface(),"imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                addImageClickListner();//此处进行注入
                // Switches target _blank links to _self so a click is a normal navigation in this
                // WebView and reaches shouldOverrideUrlLoading.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records that a link was followed during a pending image tap, so the delayed
                // runnable in openImage skips the viewer.
                if(isOpen == 1){
                    isOpen = 2;
                }
                NewsUtil.ShowBrowser(mContext, url);
                // Returning true keeps the WebView on the article; the URL is handed to
                // NewsUtil.ShowBrowser instead.
                return true;
            }
        });
    }

    /**
     * Called from page JavaScript on the bridge thread, so the change is posted to the UI thread;
     * mContext must be an Activity for that cast. Only a height below 50 changes anything: it
     * becomes (height + 50) scaled by display density, e.g. 30 at density 2.0 gives 160 px; taller
     * pages keep the layout height. The WebView's layout params must be LinearLayout params.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (height < 50) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    layoutParams.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
