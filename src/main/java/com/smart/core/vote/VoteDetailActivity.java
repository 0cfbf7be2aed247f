/*
 * Shows one entry of a vote contest and lets a signed-in user vote for it. initViews reads the
 * entry id, contest id and a deadline from the launching intent, then loadData fetches the entry;
 * whether that request succeeds or fails, finishLoadData fills the header, starts the countdown
 * and shows at most one content view chosen by the entry's ctype (image, web page, text, audio or
 * video). initijkplayer and initweb prepare the video player and web view while that request is
 * still pending, and its response is handled on the main thread. The vote button runs StartVote,
 * which posts the vote and rewrites the total count, and the share button relies on the thumbnail
 * bitmap task that finishLoadData creates.
 */
package com.smart.core.vote;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.VoiceView;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;

/**
 * Both network calls are composed with bindToLifecycle, so their subscriptions are tied to this
 * activity's lifecycle.
 */
public class VoteDetailActivity extends RxBaseActivity {

    /**
     * 竞赛投票的详细界面
     **/

    @BindView(R.id.main_title)
    public View main_title;
    @BindView(R.id.vote_title)
    public TextView vote_title;
    @BindView(R.id.vote_img)
    public ImageView vote_img;
    @BindView(R.id.vote_count)
    public TextView vote_count;
    @BindView(R.id.vote_des)
    public TextView vote_des;
    /**
     * Countdown view; it is started only when the deadline still lies in the future, otherwise it
     * shows the ended text.
     */
    @BindView(R.id.vote_limit_time)
    public TimerTextView vote_limit_time;
    @BindView(R.id.vote_line)
    public View vote_line;
    @BindView(R.id.vote_line2)
    public View vote_line2;


    @BindView(R.id.vote_web)
    public WebView mWebView;
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.linear_count)
    public View linear_count;
    @BindView(R.id.linear_btn)
    public View linear_btn;

    @BindView(R.id.vote_audio)
    public VoiceView vote_audio;

    /**
     * The loaded entry. It stays null if the detail request fails or returns a status other than
     * 1; finishLoadData and the share handler check for null before using it.
     */
    private VoteItem.VoteDetail mVoteDetail;
    /**
     * voteid comes from the intent extra "send_int" and acid from "send_int_string", both
     * defaulting to 0 when absent.
     */
    private int voteid = 0;
    private int acid = 0;
    /**
     * Read from the extra "send_float" as a long; finishLoadData multiplies it by 1000 before
     * comparing with the current time in milliseconds, so it is a deadline in seconds.
     */
    private long target = 0;
    /**
     * Replaced with a new task on every finishLoadData call; the share handler reads its bitmap,
     * so sharing depends on finishLoadData having run.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    private ShareTools myshare;
    private ProgressDialog mProgressDialog;
    @BindView(R.id.root_lin)
    public LinearLayout root_lin;
    /**
     * border_params, video_params and padding are captured once in initijkplayer so that leaving
     * full screen can put the layout back exactly as it was.
     */
    private  LinearLayout.LayoutParams border_params;
    private  RelativeLayout.LayoutParams  video_params;

    private int  padding = 0;
    private int  nTempHeight;

    /**
     * 开始投票
     * */
    private void StartVote(){
        // The dialog is shown first; both the success and the error path cancel it again.
        showProgressBar();

        // The request map is filled by AppUtils helpers from this timestamp, a random uuid, voteid
        // and acid before it is posted.
        String mdate = DateUtil.getTempDate();
        HashMap<String,String> paras = new HashMap<>();
        String strUuid = AppUtils.putRandomUuid(paras,"uuid");
        paras.put("acid", AppUtils.appendPutAndNewBuilder(AppUtils.putAndNewBuilder(paras,"sid",AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(mdate),strUuid,paras,"apitoken","time",mdate)),voteid,"",paras,"id").append(acid).append("").toString());

        RetrofitHelper.getVoteAPI().uservote(paras)
                .compose(this.<VoteBak>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VoteBak>() {
                               @Override
                               public void accept(VoteBak mvotebak) throws Exception {
                                   // Only status 1 rewrites the total; the server message is
                                   // toasted whatever the status.
                                   if (mvotebak.getStatus() == 1){
                                       vote_count.setText(AppUtils.newStringBuilder("累计票数：").append(mvotebak.getData().getVotecount()).toString());
                                   }
                                   ToastHelper.showToastShort(mvotebak.getMessage());
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures close the dialog and tell the user the vote failed.
                                hideProgressBar();
                                ToastHelper.showToastShort("投票失败，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        } );


    }

    /**
     * Hands the url to any app that handles ACTION_VIEW in the BROWSABLE category; if none exists
     * the ActivityNotFoundException is swallowed and the user sees nothing.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
    }
    /**
     * These static accessors only read the given instance's fields; the full-screen callback uses
     * them to fetch the values saved by initijkplayer.
     */
    public static LinearLayout.LayoutParams getBorderParams(VoteDetailActivity mVoteDetailActivity){
        return  mVoteDetailActivity.border_params;
    }

    public static RelativeLayout.LayoutParams getVideoParams(VoteDetailActivity mVoteDetailActivity){
        return  mVoteDetailActivity.video_params;
    }

    public static int getPadding(VoteDetailActivity mVoteDetailActivity){
        return  mVoteDetailActivity.padding;
    }
    /**
     * Called by the web view's download listener so downloads leave the app instead of loading
     * inside the WebView.
     */
    public static void openInBrowser(VoteDetailActivity mVoteDetailActivity,String url) {
        mVoteDetailActivity.downloadByBrowser(url);
    }

    /**
     * Must run before any full-screen toggle, because the exit branch of the callback restores
     * border_params, video_params and padding stored here.
     */
    private void initijkplayer(){
        border_params =  (LinearLayout.LayoutParams)root_lin.getLayoutParams();  //记住xml布局参数
         // 10 dp converted to pixels and applied on all four sides of the framed container.
         padding =10;
         padding = DisplayUtil.dp2px(this,padding);

        root_lin.setPadding(padding,padding,padding,padding);

        // The player height is the screen width minus 60 dp, scaled to 16:9. For example, 1080 px
        // at density 3 gives 1080 - 180 = 900, and 900 * 9 / 16 = 506, since integer division
        // drops the 0.25.
        nTempHeight = DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 60);
        nTempHeight = nTempHeight * 9 / 16;

        video_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
        mPlayerView.setLayoutParams(video_params);   //切回来的时候参数是正确的 因此 在这里记住参数

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isfullScreen,boolean isDirection) {
                try {
                    // Entering full screen hides every surrounding view and strips the container's
                    // background and padding, so only the player fills the window.
                    if(isfullScreen) {

                        RelativeLayout.LayoutParams lp;
                        main_title.setVisibility(View.GONE);
                        vote_line.setVisibility(View.GONE);
                        linear_count.setVisibility(View.GONE);
                        vote_title.setVisibility(View.GONE);
                        vote_line2.setVisibility(View.GONE);
                        linear_btn.setVisibility(View.GONE);
                        vote_limit_time.setVisibility(View.GONE);

                        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        root_lin.setBackground(null);
                        root_lin.setLayoutParams(mlp);
                        root_lin.setPadding(0, 0, 0, 0);

                        // The window flags are swapped here and swapped back in the exit branch,
                        // so the two branches must stay symmetric.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        // When rotating, the width is taken from the screen height and the height
                        // from the screen width, because landscape swaps the axes; otherwise the
                        // player simply fills its parent in the current orientation.
                        if (isDirection) {

                            lp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(VoteDetailActivity.this), DisplayUtil.getScreenWidth(VoteDetailActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {

                            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        mPlayerView.setLayoutParams(lp);

                    }else{
                        // Leaving full screen shows the same seven views that entering hid, then
                        // restores the saved container and player parameters.
                        main_title.setVisibility(View.VISIBLE);
                        vote_line.setVisibility(View.VISIBLE);
                        linear_count.setVisibility(View.VISIBLE);
                        vote_title.setVisibility(View.VISIBLE);
                        vote_line2.setVisibility(View.VISIBLE);
                        linear_btn.setVisibility(View.VISIBLE);
                        vote_limit_time.setVisibility(View.VISIBLE);

                        root_lin.setLayoutParams(getBorderParams(VoteDetailActivity.this)); //切回来的时候设置原来的参数
                        mPlayerView.setLayoutParams(getVideoParams(VoteDetailActivity.this));

                        root_lin.setBackgroundResource(R.drawable.border_vote_top);
                        root_lin.setPadding(getPadding(VoteDetailActivity.this),getPadding(VoteDetailActivity.this),getPadding(VoteDetailActivity.this),getPadding(VoteDetailActivity.this));
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // Orientation always returns to portrait here, even if entering full
                        // screen did not force landscape.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                    }
                }catch (Exception e){
                    // An exception is only printed, so the layout can be left half switched.
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView image, String url) {
                // The thumbnail is fitted and disk cached, with a placeholder shown until the
                // image arrives.
                GlideApp.with(VoteDetailActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(image);
            }
        });
        /*
        * 亮度
        * */
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                // A screenBrightness of -1 means the window follows the system setting; 0.5 is
                // reported instead so the player's brightness gesture has a midpoint to start
                // from.
                float lightNess =  getWindow().getAttributes().screenBrightness;
                if(lightNess == -1.0f){
                    lightNess = 0.5f;
                }
                return lightNess;
            }

            @Override
            public void setWindowLight(float lightNess) {
                // The new brightness applies only to this window's attributes, not to the system
                // setting.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = lightNess;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initweb(){

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page loads, injected script changes links whose target is _blank to
                // _self, so they open inside this WebView instead of asking for a new window;
                // assigning href to itself writes back the resolved absolute address.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the view is made INVISIBLE, so it still keeps its space in the
                // layout.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public  boolean shouldOverrideUrlLoading(WebView view,String url){
                // Every navigation is loaded in this same WebView; returning true tells the
                // WebView the url has been handled here.
                view.loadUrl(url);
                return true;
            }
        });

        // The chrome client wraps a VideoImpl bound to this activity and the web view.
        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWebView)));
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                openInBrowser(VoteDetailActivity.this, url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The keep-screen-on flag is added here because getLayoutId runs during setup, and it
        // stays set for the whole life of the activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_vote_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        voteid = getIntent().getExtras().getInt("send_int",0);
        acid = getIntent().getExtras().getInt("send_int_string",0);
        target = getIntent().getExtras().getLong("send_float",0);
        myshare = new ShareTools(this);


        // loadData only starts the request; its result is delivered on the main thread afterwards,
        // so the player and web view set up below are ready before finishLoadData uses them.
        loadData();

        initijkplayer();
        initweb();
    }


    @Override
    public void initToolBar() {
    }

    @OnClick({R.id.back,R.id.vote_btn,R.id.vote_share,R.id.vote_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.vote_img:
                /*
                * 图片浏览*/
                ScanPictureActivity.startActivity(this,new String[]{mVoteDetail.getContent()},0);
                break;
            case R.id.vote_share:
                if(mVoteDetail == null)return;
                // The share carries a thumbnail and bitmap only when the thumbnail url is
                // non-empty and the cache task already holds a bitmap; otherwise it sends an empty
                // thumbnail and a null bitmap. Both share the same link, the base address plus
                // "/Vote/showitem?id=" plus the entry id.
                if(mVoteDetail.getThumbnail() != null && mVoteDetail.getThumbnail().length()>0 && ImageCacheAsyncTask.getBmp() != null) {
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendCheckedUrl("http://www.news.example",builder,"/Vote/showitem?id=");
                    myshare.showShareDialog(mVoteDetail.getTitle(), builder.append(mVoteDetail.getId()).toString(), mVoteDetail.getThumbnail(), mVoteDetail.getTitle(), ImageCacheAsyncTask.getBmp(),mVoteDetail.getId(),7);

                }else {
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendCheckedUrl("http://www.news.example",builder,"/Vote/showitem?id=");
                    myshare.showShareDialog(mVoteDetail.getTitle(), builder.append(mVoteDetail.getId()).toString(), "", mVoteDetail.getTitle(), null,mVoteDetail.getId(),7);

                }
                break;
            case R.id.vote_btn:
                // The vote proceeds only when isFastClick returns true; otherwise the tap is
                // ignored.
                if (CommonUtil.isFastClick()) {
                    // Without a current user the vote is not sent; the login screen opens, and the
                    // vote is not retried after logging in.
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(VoteDetailActivity.this, UserLoginActivity.class);
                        ToastHelper.showToastShort("登录后才能投票");
                        startActivity(intent);
                        return;
                    }
                    StartVote();

                }
                break;

        }

    }


    @Override
    public void loadData() {
        final String date = DateUtil.getTempDate();

        // Unlike StartVote's String map, this map holds Object values, so id and acid are put as
        // ints.
        HashMap<String,Object> paras = new HashMap<>();
        String strUuid = AppUtils.putRandomUuid(paras,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date),strUuid,paras,"apitoken","time",date);

        paras.put("id",voteid);
        paras.put("acid",acid);

        RetrofitHelper.getVoteAPI().getvoteitemdetail(paras)
                .compose(this.<VoteItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VoteItem>() {
                               @Override
                               public void accept(VoteItem mvotebak) throws Exception {
                                   // Only a status of 1 with non-null data stores the entry;
                                   // finishLoadData runs after success and error alike, so it
                                   // handles a missing entry itself.
                                   if (mvotebak != null && mvotebak.getStatus() == 1 && mvotebak.getData() != null) {
                                       setVoteDetail(mvotebak.getData());
                                   }
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        } );
    }

    @Override
    public void finishLoadData() {
        // With no entry or no thumbnail the bitmap is set to null, so the share handler takes its
        // plain branch.
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        if(mVoteDetail == null){
            ImageCacheAsyncTask.setBmp(null);
            return;
        }
        if (mVoteDetail.getThumbnail() != null && mVoteDetail.getThumbnail().length() > 0) {
            ImageCacheAsyncTask.execute(mVoteDetail.getThumbnail());
        }else{
            ImageCacheAsyncTask.setBmp(null);
        }
        int ntemp = 0;
        vote_count.setText(AppUtils.newStringBuilder("累计票数：").append(mVoteDetail.getVotecount()).toString());
        vote_title.setText(mVoteDetail.getTitle()+"");
        Date now = new Date();
        // Remaining time in milliseconds. For example, target 500 with a current time of 400,000
        // ms gives 500,000 - 400,000 = 100,000 ms, a 100-second countdown; zero or less shows the
        // ended text.
        long s =   (target*1000) - now.getTime();
        if(s>0){
            vote_limit_time.setTimes(s);
            // The timer is started only if it is not already running, so a repeated finishLoadData
            // call does not start it twice.
            if (!vote_limit_time.isRun()) {
                vote_limit_time.start();
            }
        }else{
            vote_limit_time.setText("投票已结束");
        }

        // Maps ctype to an index for the switch below; any unknown type gives -1, and then no
        // content view is made visible.
        switch (mVoteDetail.getCtype()){
            case "img":
                ntemp = 0;
                break;
            case "url":
                ntemp = 1;
                break;
            case "text":
                ntemp = 2;
                break;

            case "audio":
                ntemp = 3;
                break;

            case "video":
                ntemp = 4;
                break;
            default:
                ntemp = -1;
                break;
        }

        switch (ntemp) {
            case 0:
                vote_img.setVisibility(View.VISIBLE);
                if(mVoteDetail.getContent() != null && mVoteDetail.getContent().length()>0){

                    // The image is center-cropped and disk cached with a placeholder; an empty
                    // content url leaves the view visible but loads nothing.
                    AppUtils.applyImageOptions(GlideApp.with(this).load(mVoteDetail.getContent()).centerCrop(),DiskCacheStrategy.ALL,R.mipmap.defaut640_320)
                            .into(vote_img);

                }

                break;
            case 1:
                mWebView.setVisibility(View.VISIBLE);
                // For url entries the content is loaded as a page in the WebView.
                mWebView.loadUrl(mVoteDetail.getContent());
                break;
            case 2:

                vote_des.setVisibility(View.VISIBLE);
                vote_des.setText(mVoteDetail.getContent()+"");
                break;
            case 3:
                vote_audio.setVisibility(View.VISIBLE);
                // Any running audio service is closed before the voice view takes the content, so
                // two audio sources do not play at once.
                if(MyApplication.getAudioService() != null){
                    MyApplication.getAudioService().close();
                }
                if(mVoteDetail.getContent() != null && mVoteDetail.getContent().length()>0){
                    vote_audio.setData(mVoteDetail.getContent());
                }else{
                    ToastHelper.showToastShort("暂无音频");
                }
                break;
            case 4:
                mPlayerView.setVisibility(View.VISIBLE);
                if(mVoteDetail.getContent() != null && mVoteDetail.getContent().length()>0) {
                    // The video gets the thumbnail and content url only when content exists; the
                    // audio service is closed in either case.
                    mPlayerView.setVideoInfo("", mVoteDetail.getThumbnail(), mVoteDetail.getContent(),false);
                }
                if(MyApplication.getAudioService() != null){
                    MyApplication.getAudioService().close();
                }

                break;
            default:
                break;
        }

    }

    /*
    * 加载更多
    *
    */

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Only stores the entry; the views change when finishLoadData runs afterwards.
     */
    public void setVoteDetail(VoteItem.VoteDetail mVoteDetail) {
        this.mVoteDetail = mVoteDetail;
    }
    @Override
    public void onBackPressed() {
        // A full-screen player consumes the back press by leaving full screen; otherwise playing
        // audio is paused and the activity finishes.
        if(mPlayerView != null){
            if(mPlayerView.isFullScreen()){
                mPlayerView.ExitFullScreen();
                return;
            }

            if (vote_audio != null) {
                if (vote_audio.isplaying()) {
                    vote_audio.pause();
                }
            }
            finish();
        }
    }

    public void showProgressBar() {
        // The dialog is created lazily once and reused; it can be cancelled with back but not by
        // touching outside.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @Override
    public void onDestroy() {
        if(mPlayerView != null){
            // The player is released before the base class tears down the activity.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {

        // Video and audio are paused when the activity stops, so playback does not continue in the
        // background.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }

        if (vote_audio != null) {
            if (vote_audio.isplaying()) {
                vote_audio.pause();
            }
        }
        super.onStop();
    }
}
