/*
 * Shows one related item that arrives with the starting Intent: its HTML content in a web view,
 * with its title and time above it. initViews reads the item from the "send_object" extra,
 * installs the web view's clients, the download listener and the back button, and calls
 * finishLoadData last, so mdata is set before rendering. Tapped links and downloads leave the page
 * and go to an external app through openUrlInBrowser. A page opened as a new window is loaded into
 * the main web view instead.
 */
package com.smart.core.tuwenlive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.X5WebView;
import com.smart.shifang.R;

public class RelateDetailActivity extends RxBaseActivity {
    @BindView(R.id.newsplayer_webview)
    public X5WebView mWebView;
    @BindView(R.id.des_title)
    public TextView des_title;
    @BindView(R.id.des_time)
    public TextView des_time;
    @BindView(R.id.back)
    public View back;
    /**
     * The item being shown; assigned once in initViews and read by finishLoadData.
     */
    private RelatedList.RelatedData mdata;

    /**
     * Left empty because all content comes with the Intent, so nothing is fetched here.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {
        // Wraps the item's HTML fragment, unescaped, in a full page. The .akr styles cap every
        // element at the screen width, scale images proportionally and border table cells, so
        // content laid out for wider pages fits a phone. The viewport meta turns off zooming, and
        // the referrer meta asks the page to send no referrer.
        String html = new StringBuilder( "<!DOCTYPE html>\n" +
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
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">").append( mdata.getContent() ) .append( "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>" ).toString();
        // With a null base URL the page resolves against about:blank, so only absolute links and
        // image sources inside the content load.
        mWebView.loadDataWithBaseURL( null, html, "text/html", "UTF-8", null );
        // Concatenating with "" turns a null title into the text "null" instead of an empty view.
        des_title.setText( mdata.getTitle() +"" );
        // addtime is taken as seconds: for example, 1500000000 becomes 1500000000000 ms before
        // DateUtil formats it.
        des_time.setText( DateUtil.getDateThree1( mdata.getAddtime() * 1000L ) );
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relate_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the activity must be started with a
        // RelatedData under "send_object".
        mdata = (RelatedList.RelatedData) getIntent().getExtras().get( "send_object" );
        mWebView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished( webView, s );
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError( webView, i, s, s1 );
                // On a load error the web view is hidden rather than showing its error page; the
                // title and time stay visible.
                mWebView.setVisibility( View.INVISIBLE );
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from following the link itself, so the item's
                // content stays loaded while the link opens outside.
                openUrlInBrowser( RelateDetailActivity.this, url );
                return true;
            }
        } );
        mWebView.setWebChromeClient( new BaseWebChromeClient( new VideoImpl( this, mWebView ) ) {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // Serves requests from the page to open a new window. A throwaway WebView is added
                // inside the requesting view and handed back through the transport; the message
                // must be sent for the new window to be created.
                WebView mWebView2 = new WebView( RelateDetailActivity.this );
                view.addView( mWebView2 );
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView( mWebView2 );
                resultMsg.sendToTarget();
                mWebView2.setWebViewClient( new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The new window's navigation is redirected into the main web view, which
                        // replaces the item's content with that page.
                        RelateDetailActivity.this.mWebView.loadUrl( url );
                        return true;
                    }
                } );
                return true;
            }
        } );
        // Downloads are handed to the external browser
        mWebView.setDownloadListener( new MyWebViewDownLoadListener() );
        //设置加载http和https混合
        mWebView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        // Rendering runs last, after the clients and settings are installed, so the first load
        // already goes through them.
        finishLoadData();
    }


    //内部类开启浏览器方法
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // A download URL is handed off in the same way as a tapped link, so no file is saved
            // by this activity.
            openUrlInBrowser( RelateDetailActivity.this, url );
        }
    }

    /**
     * 开启浏览器方法
     */
    public static void openUrlInBrowser(RelateDetailActivity activity, String url) {
        // Shared entry point for the page client and the download listener; it only delegates to
        // the instance method.
        activity.downloadByBrowser( url );
    }

    /**
     * 通过一个外部浏览器打开链接
     **/
    private void downloadByBrowser(String url) {
        // CATEGORY_BROWSABLE restricts the match to activities that declare they accept links
        // opened from a browser.
        Intent intent = new Intent( Intent.ACTION_VIEW );
        intent.addCategory( Intent.CATEGORY_BROWSABLE );
        intent.setData( Uri.parse( url ) );
        try {
            // If no installed app can handle the URI, the exception is swallowed and the activity
            // stays where it is with no message.
            startActivity( intent );
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
    }


}
