/*
 * Fills a scrollable detail header for one local-life entry (title, address, link, contact
 * numbers, promotional images, a WeChat-style ID row and rich-text description) and wires each
 * piece to an action. The constructor inflates the layout, binds the views and builds an address
 * popup once; setDetail must then be called with the entry, which fills every view and ends by
 * calling initWeb to render the description in the embedded WebView. Page script calls back
 * through two JavaScript bridges: one opens tapped images, the other reports the body height. The
 * isOpen flag is shared between the image bridge and link navigation so that a tap that also
 * follows a link does not open the image viewer.
 */
package com.smart.core.newlife;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class NewLifeDetailHeaderView extends FrameLayout {

    @BindView(R.id.lifeTitle)
    public TextView lifeTitle;
    @BindView(R.id.lifeaddr)
    public TextView lifeaddr;
    @BindView(R.id.lifeurl)
    public TextView lifeurl;
    @BindView(R.id.show_recycle)
    public RecyclerView showbanner;  //广告横栏
    @BindView(R.id.liferecycle)
    public RecyclerView liferecycle; //电话列表
    @BindView(R.id.linear_wxid)
    public View linear_wxid;
    @BindView(R.id.wxid)
    public TextView wxid;
    @BindView(R.id.newsplayer_webview)
    public WebView mWvContent;
    /**
     * Created in initWeb; it handles full-screen custom views for the WebView's chrome client.
     */
    public VideoImpl mVideoImpl;
    // 分享用
    public ShareTools myshare;
    //当前项目
    public NewLifeDetail.NewLifeinfo mdetail;
    /**
     * Replaced on every setDetail call; it is either started on the first image of the entry or
     * given a null bitmap when the entry has no images.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private LifeNumberListAdapter mAdapter;
    private LifeImgAdapter mLifeImgAdapter;
    /**
     * Built once in initView and reused; each tap on the address row shows it again.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Created on the constructing thread, normally the UI thread, so runnables posted from
     * JavaScript bridge calls touch views on that thread.
     */
    private Handler localHandler = new Handler();
    /**
     * 0 means idle, 1 means an image tap is pending, 2 means a link navigation cancelled that tap;
     * it is volatile because bridge calls and WebView callbacks run on different threads.
     */
    private volatile int isOpen = 0;

    /**
     * 网页加载回调
     */
    public interface NewsLiftLoadWebListener {
        public void onLoadFinished();

        public void onCareClick();

        public void onIconClick();
    }

    /**
     * 网页加载回调
     */
    public NewsLiftLoadWebListener mWebListener;
    /*
    网页 WebChromeClient
     */
    public BaseWebChromeClient mBaseWebChromeClient;


    public NewLifeDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewLifeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;

    /**
     * The one- and two-argument constructors both end here. The context must be an Activity,
     * because initView casts it to inflate the popup.
     */
    public NewLifeDetailHeaderView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Runs once per instance, before any setDetail call, so the views and the popup exist when
     * setDetail fills them.
     */
    private void initView() {
        FrameLayout.inflate(getContext(), R.layout.header_newlife_detail, this);
        // Binds the @BindView fields by running the matching _ViewBinding class; after this, each
        // bound field refers to a view in the inflated layout.
        ButterKnife.bind(this, this);
        myshare = new ShareTools(mContext);
        liferecycle.setHasFixedSize(true);
        // Contact numbers are laid out two per row, while the banner list scrolls horizontally.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        liferecycle.setLayoutManager(layoutManager);
        showbanner.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        showbanner.setLayoutManager(manager);
        /*--------地图popwindow调出-------*/
        pop = new PopupWindow(mContext);
        // The popup layout is inflated separately from the header, so its buttons are looked up in
        // that view rather than bound.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // Tapping the dimmed area around the panel closes the popup, just as the cancel button
        // does.
        RelativeLayout parent = (RelativeLayout) view.findViewById(com.smart.general.R.id.parent);
        Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    // Builds a driving-directions URI from the current entry's latitude and
                    // longitude, so setDetail must have run before this button is tapped. If the
                    // map app is missing, a toast is shown instead; the popup is closed in both
                    // cases.
                    String address = "baidumap://map/direction?destination=" + mdetail.getLatitude() + "," + mdetail.getLongitude() + "&mode=driving";
                    Uri uri = Uri.parse(address);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(it);
                } else {
                    ToastHelper.showToastShort("请下载安装百度地图");
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    //检查是否安装了指定包名的应用
    private boolean isAppInstalled(Context context, String packagename) {
        // Looks for the package by listing all installed packages and comparing names, so a null
        // list or no match both give false.
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packagename);
    }


    /**
     * Wraps the HTML fragment in a fixed page template with its own styles, so images and tables
     * are scaled to the screen width, and then loads it with no base URL.
     */
    @SuppressLint("JavascriptInterface")
    public void initWeb(String content) {


        //启用javascript
        mWvContent.getSettings().setJavaScriptEnabled(true);
        //获取视频播放接口
        mVideoImpl = new VideoImpl((Activity) mContext, mWvContent);
        //隐藏自定义视图时回调加载完成
        mVideoImpl.setmHideCustomViewListener(new VideoImpl.HideCustomViewListener() {
            @Override
            public void onHide() {
                if (mWebListener != null) {
                    // Leaving full-screen video reports load-finished again, so the listener can
                    // re-measure the header.
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public void onShow() {
            }
        });

        //WebView 设置加载
        mBaseWebChromeClient = new BaseWebChromeClient(mVideoImpl);
        // Mixed-content mode is set before loading so the description's http resources still load.
        mWvContent.setWebChromeClient(mBaseWebChromeClient);
        mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Whatever markup the description contains is placed, unescaped, inside the styled div.
        String data = "<!DOCTYPE html>\n" +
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
                "<div class=\"akr\">" + content + "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // Page script reaches JSInterface.openImage as imagelistner, and this view's resize method
        // as App.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // The WebView client is attached just after this load call.
        mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

        mWvContent.setWebViewClient(new WebViewClient() {
            // Once the page has loaded, links that target _blank are rewritten to open in the same
            // window, the body height is sent back to resize, and the listener is told the load is
            // done.
            @Override
            public void onPageFinished(WebView view, String url) {
                //onPageFinished 阶段的时候
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // The height is in CSS pixels; resize converts it to device pixels.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

            //链接交由浏览器打开，并标记图片点击被链接打断
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If an image tap is still waiting, changing 1 to 2 makes the delayed runnable in
                // openImage skip the image viewer. Every link opens in the external browser and
                // never in this WebView.
                if (isOpen == 1) {
                    isOpen = 2;
                }
                NewsUtil.ShowBrowser(mContext, url);
                return (true);
            }
        });
    }


    /**
     * Expects a non-null entry: the first check tolerates null, but every later step dereferences
     * detail directly.
     */
    public void setDetail(final NewLifeDetail.NewLifeinfo detail) {
        mdetail = detail;
        // Only the first image is handed to the cache task.
        if (mdetail != null && mdetail.getImgs() != null && mdetail.getImgs().size() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImgs().get(0));
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        /*
        显示图片拼接
         */
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            List<BannerInfoList.BannerInfo> mList = new ArrayList<>();
            for (int i = 0; i < detail.getImgs().size(); i++) {
                BannerInfoList.BannerInfo item = new BannerInfoList.BannerInfo();
                item.setMtype(0);
                item.setId(1);
                item.setImgs(Arrays.asList(detail.getImgs().get(i)));
                item.setTitle(detail.getTitle()); //标题
                mList.add(item);
            }
        }

        /*
        广告牌拼接
         */
        if (detail.getPropaganda() != null && detail.getPropaganda().size() > 0) {
            // The banner list and its click handler are set only when the entry has promotional
            // images; otherwise any earlier adapter is left in place.
            mLifeImgAdapter = new LifeImgAdapter(showbanner, detail.getPropaganda());
            showbanner.setAdapter(mLifeImgAdapter);

            mLifeImgAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    // A tap opens the full-screen viewer over the whole promotional list, starting
                    // at the tapped position.
                    ScanPictureActivity.startActivity(mContext, detail.getPropaganda(), position);
                }
            });
        }
        /*
        地址
         */
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.location_blue);
        // Shrinks the location icon to 60% of its natural size; for example, a 40×40 drawable gets
        // bounds of 24×24.
        double scal = drawable.getIntrinsicWidth() * 0.6;
        double scaH = drawable.getIntrinsicHeight() * 0.6;
        drawable.setBounds(0, 0, (int) scal, (int) scaH);
        lifeaddr.setCompoundDrawables(drawable, null, null, null);
        lifeTitle.setText(detail.getTitle());
        lifeaddr.setText(" " + detail.getAddress());
        lifeaddr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                // Shows the map popup anchored to the bottom of the window and slides its panel
                // in.
                pop.showAtLocation(NewLifeDetailHeaderView.this.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        });
        /*
        列表拼接
         */
        if (detail.getPhones() != null) {
            // A non-null but empty phone list still installs an adapter, with no rows.
            mAdapter = new LifeNumberListAdapter(liferecycle, detail.getPhones());
            liferecycle.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, final BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    // A null entry in the list shows a "no number" toast. Otherwise a confirmation
                    // dialog appears, and the call starts only if the CALL_PHONE permission is
                    // already granted; if it is not, a toast asks for it and no permission request
                    // is made.
                    if (detail.getPhones().get(position) != null) {
                        new android.app.AlertDialog.Builder(getContext()).setMessage("确认拨打" + detail.getPhones().get(position) + "吗？")
                                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String telUrl = "tel:" + detail.getPhones().get(position);
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));
                                        if (ContextCompat.checkSelfPermission(getContext(),
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            ToastHelper.showToastShort("请授予拨打电话权限");
                                        } else {
                                            getContext().startActivity(intent);
                                        }

                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        ToastHelper.showToastShort("无电话号码");
                    }
                }
            });
        }
        /*
         *show info
         *
         * */
        if (detail.getWeixinID() != null && !"".equals(detail.getWeixinID())) {
            // The row is shown only for a non-null, non-empty ID; tapping it opens a dialog that
            // needs an AppCompatActivity context.
            linear_wxid.setVisibility(VISIBLE);
            wxid.setText(detail.getWeixinID());
            linear_wxid.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new WXQrcodeDialog(detail.getWeixinname(), detail.getWeixinID(), detail.getWexinqrcode())
                            .show(((AppCompatActivity) mContext).getSupportFragmentManager(), "WXQrcodeDialog");
                }
            });
        } else {
            linear_wxid.setVisibility(GONE);
        }
        // A non-empty link is underlined, coloured and opened inside the app's web activity when
        // tapped.
        if (StringUtil.isEmpty(detail.getLinkurl())) {
            lifeurl.setVisibility(GONE);
        } else {
            lifeurl.setVisibility(VISIBLE);
            lifeurl.setTextColor(getContext().getResources().getColor(R.color.blue_30));
            lifeurl.setText(detail.getLinkurl());
            lifeurl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            lifeurl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WapOpinion wapOpinion = new WapOpinion(true, false, detail.getLinkurl(), detail.getLinkurl(), "", "", -1);
                    NewsUtil.GoShowWapActivity(mContext, wapOpinion);
                }
            });
        }
        /*
        加载内容
         */
        initWeb(detail.getDescription());
    }

    /**
     * Its method is called from page script on a WebView background thread, not on the UI thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] images, final int index) {
            // Waits 400 ms before acting, so that a link navigation caused by the same tap can set
            // isOpen to 2 first. For example, a tap on an image wrapped in a link sets 1, the link
            // handler then sets 2, and the viewer is skipped.
            isOpen = 1;
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOpen != 2) {
                        showImage(images, index);
                    }
                    // Resets to idle after every delayed check, whether the viewer was opened or
                    // not.
                    isOpen = 0;
                }
            }, 400);
        }
    }

    /**
     * Reached from page script as App.resize. The work is posted to the handler because layout
     * params may only be changed on the UI thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        localHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only very short content is resized; pages 50 CSS pixels or taller keep their
                // existing layout height.
                if (height < 50) {
                    android.view.ViewGroup.LayoutParams params = mWvContent.getLayoutParams();
                    // Adds 50 CSS pixels and scales by screen density; for example, height 30 at
                    // density 3 gives (30+50)*3 = 240 pixels.
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Also called from JSInterface after the tap delay.
     */
    public void showImage(String[] images, int index) {
        ScanPictureActivity.startActivity(mContext, images, index);
    }
}
