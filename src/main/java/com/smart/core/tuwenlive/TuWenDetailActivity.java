/*
 * Shows a picture-and-text live event, with a video player at the top and a tab bar that switches
 * between a live-feed fragment, a description fragment and, when allowed, a comment fragment.
 * initViews reads the event id and the comment flag from the intent extras. It then sizes the
 * player, builds the tabs, creates the fragments and calls loadData, in that order. The detail
 * response is stored in mLiveInfo, and finishLoadData uses it to choose live, replay or preview
 * mode, fill the hit and like counts and cache the cover bitmap used for sharing. The share and
 * like buttons read mLiveInfo, so they have no effect until a detail has loaded.
 */
package com.smart.core.tuwenlive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图文直播详情页
 */

public class TuWenDetailActivity extends RxBaseActivity  {

    //播放器布局
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;

    /**
     * Hidden when the player enters full screen and shown again when it exits.
     */
    @BindView(R.id.status_view)
    public View status_view;

    //返回
    @BindView(R.id.back)
    public View back;
    //相关活动
    @BindView(R.id.tuwen_related)
    public ImageView tuwen_related;
    /**
     * Shows the detail's hit count once finishLoadData runs.
     */
    @BindView(R.id.my_turn)
    public TextView my_turn;
    //分享
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    //直播间、活动介绍、评论
    @BindView(R.id.live_mhsv)
    public CommonTabLayout mhsv;

    /**
     * Its background switches between the liked and not-liked drawables, following the detail's
     * isdiggs flag.
     */
    @BindView(R.id.tuwen_live_zan)
    public ImageView tuwen_live_zan;

    @BindView(R.id.tuwen_live_zancount)
    public TextView tuwen_live_zancount;

    //直播预告
    @BindView(R.id.live_pre)
    public ImageView live_pre;

    /**
     * Event id from the "send_int" extra, -1 when the key is absent; it is passed to the live and
     * comment fragments and to the detail, view-count and like requests.
     */
    private int newsid  = 0;

    public ShareTools myshare;

    /**
     * Null until a detail response arrives with status 1; the share handler, like handler and
     * finishLoadData all check for null before using it.
     */
    public TuWenDetail.TuWenDetailData mLiveInfo;

    /**
     * Tab titles in the same order as mFragments; initTab swaps in a two-entry array when
     * cancomment is 0, so tab positions stay equal to fragment indexes.
     */
    private String[] mTitles = {"直播间", "活动介绍", "评论"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index in mFragments of the fragment now shown; -1 means none has been added yet, which tells
     * replaceFragment there is nothing to hide.
     */
    private int curIndex = -1;

    /**
     * Created in finishLoadData; the share handler checks its bitmap to choose between
     * showShareDialog with an image and the Share_weixinfriend call without one.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * Any value but 0 adds the comment tab and fragment. It is read as an int from the "send_string" extra,
     * default 1.
     */
    private int cancomment = 1;

    /**
     * Kept apart from mFragments so that finishLoadData can hand this fragment the loaded detail.
     */
    private TuWenDesFragment mTuWenDesFragment;

    /**
     * Both fragments capture newsid, so this must run after the extras are read in initViews. The
     * comment fragment is added unless cancomment is 0, mirroring the trimmed titles in
     * initTab.
     */
    private void createFragment() {
        // Index 0 is the live tab, which replaceFragment(0) below shows first.
        mFragments.add(TuWenLiveingFragment.newInstance(false, newsid));
        mTuWenDesFragment = TuWenDesFragment.newInstance();
        mFragments.add(mTuWenDesFragment);
        if (cancomment != 0) {
            mFragments.add(TuWenCommentFragment.newInstance(false, newsid));
        }
        replaceFragment(0);
    }

    /**
     * Fragments by tab position, filled once by createFragment; replaceFragment indexes it with
     * the selected tab position.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuwen_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Sets the indicator width to the measured pixel width of one title divided by 3; for example,
     * a title measuring 150 px gives 50. It is only called for position 0, so every tab uses that
     * width.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String tabText = mTitles[position];
        //可以知道其字符串的显示宽度.也就可以轻松动态设置并指示器的宽度, 否则并不好看
        TextView viewText = mhsv.getTitleView(position);
        Paint paint = viewText.getPaint();
        float length = paint.measureText(tabText);
        float widthDpi = length / 3;
        mhsv.setIndicatorWidth(widthDpi);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        myshare = new ShareTools(TuWenDetailActivity.this);
        //打开常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The launching intent must carry an extras bundle, because it is used without a null
        // check; missing keys fall back to -1 for the id and 1 for the comment flag.
        Bundle bundle = getIntent().getExtras();
        newsid = bundle.getInt("send_int", -1);
        cancomment = bundle.getInt("send_string", 1);


        // initTab and createFragment both read cancomment, so they must run after the extras are
        // read and must agree on the tab count; loadData runs last because its callback uses
        // mTuWenDesFragment.
        initPlayer();
        initTab();

        createFragment();

        loadData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //相关活动
        tuwen_related.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a related-content list for this event, passing newsid and the list
                // fragment's name as a string.
                NewsUtil.GoTypeinforActivity(TuWenDetailActivity.this, newsid, "TuWenRelatelistFragment", "相关内容", 1);
            }
        });
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image share is used only when the detail has a cover URL and the cover
                // bitmap has loaded; otherwise the plain share gets an empty image URL and no
                // bitmap. Both build the same link by appending the detail id to the base path.
                if (mLiveInfo != null) {
                    if (mLiveInfo.getDetail() != null && mLiveInfo.getDetail().getPicurl() != null && ImageCacheAsyncTask.getBmp() != null) {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendBoth("http://www.newsportal.example", builder, "/Gl?id=");
                        myshare.showShareDialog(mLiveInfo.getDetail().getDisplayname(), builder.append(mLiveInfo.getDetail().getId()).toString(), mLiveInfo.getDetail().getPicurl(), mLiveInfo.getDetail().getDisplayname(), ImageCacheAsyncTask.getBmp(), mLiveInfo.getDetail().getId(), 6);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendBoth("http://www.newsportal.example", builder, "/Gl?id=");
                        myshare.Share_weixinfriend(mLiveInfo.getDetail().getDisplayname(), builder.append(mLiveInfo.getDetail().getId()).toString(), "", mLiveInfo.getDetail().getDisplayname(), null, mLiveInfo.getDetail().getId(), 6);
                    }
                }
            }
        });
        //点赞
        tuwen_live_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a logged-in user the like button opens the login screen instead, because
                // StartZan reads the current user's sid directly.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(TuWenDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                        // Passes the current flag to StartZan: 1 means the user has already liked,
                        // so an unlike is sent.
                        StartZan(mLiveInfo.getDetail().getIsdiggs());
                    }
                }
            }
        });

    }

    /**
     * Portrait player height, saved so that leaving full screen can restore it.
     */
    private int nTempHeight;


    /**
     * Sizes the player to a 16:9 box across the screen width and sets its full-screen, thumbnail
     * and brightness callbacks. For example, a 1080 px wide screen gives nTempHeight 1080*9/16 =
     * 607.5, which integer division truncates to 607.
     */
    private void initPlayer() {

        nTempHeight = (DisplayUtil.getScreenWidth(this) * 9) / 16;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
        mPlayerView.setLayoutParams(layoutParams);


        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean bIsFullScream, boolean bIsHengPing) {

                try {
                    if (bIsFullScream) {
                        RelativeLayout.LayoutParams lp = null;

                        // Landscape full screen uses the portrait height as the width and the
                        // portrait width as the height, to match the rotated screen requested on
                        // the next line.
                        if (bIsHengPing) {

                            lp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(TuWenDetailActivity.this), DisplayUtil.getScreenWidth(TuWenDetailActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            // Portrait full screen fills the parent without rotating.
                            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        }
                        //全屏
                        TuWenDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // The fullscreen flag takes effect only because FLAG_FORCE_NOT_FULLSCREEN
                        // was cleared just above; that flag would otherwise override it and keep
                        // the status bar.
                        TuWenDetailActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mPlayerView.setLayoutParams(lp);

                        //status_view 隐藏
                        status_view.setVisibility(View.GONE);
                    } else {
                        // 退出全屏
                        RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
                        // Restores the saved portrait height and the status bar, then forces
                        // portrait, even if full screen was entered without rotating.
                        mPlayerView.setLayoutParams(lp);
                        status_view.setVisibility(View.VISIBLE);
                        TuWenDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        TuWenDetailActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    // Any layout or orientation error is printed and otherwise ignored, so the
                    // player keeps whatever size it had.
                    e.printStackTrace();
                }
            }
        });

        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageview, String url) {
                // Loads the thumbnail scaled to fit, caches it on disk with DiskCacheStrategy.ALL,
                // and shows a default placeholder until the image arrives.
                GlideApp.with(TuWenDetailActivity.this).
                        load(url).
                        fitCenter().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.xwmdefaut640_360).
                        dontAnimate().
                        into(imageview);
            }
        });

        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public void setWindowLight(float baLiang) {
                //屏幕亮度
                WindowManager.LayoutParams lp = TuWenDetailActivity.this.getWindow().getAttributes();
                // The player's value is written directly into the window brightness override.
                lp.screenBrightness = baLiang;
                TuWenDetailActivity.this.getWindow().setAttributes(lp);
            }

            @Override
            public float getWindowLight() {

                float fValue = TuWenDetailActivity.this.getWindow().getAttributes().screenBrightness;
                // -1 is the window's "no override" value, so the player starts its brightness
                // control from the midpoint 0.5 instead.
                if (fValue == -1) {
                    fValue = 0.5f;
                }
                return fValue;
            }
        });


        //停止声音播放
        if (MyApplication.getAudioService() != null) {
            // Closes any running audio service so it does not play alongside the video.
            MyApplication.getAudioService().close();
        }
    }

    /**
     * Builds one icon-less tab entry per title, styles the bar, and switches fragments when a tab
     * is selected; reselecting a tab does nothing.
     */
    private void initTab() {

        // Removing the comment title keeps the tab count equal to the number of fragments
        // createFragment builds for the same flag.
        if (cancomment == 0) {
            mTitles = new String[]{"直播间", "活动介绍"};

        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mhsv.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mhsv.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mhsv.setTextsize(16);
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mhsv);

        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Skipping the current tab here avoids an empty transaction in replaceFragment.
                if (curIndex != position) {
                    replaceFragment(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * Shows the fragment at index in R.id.main_fl. The first visit adds it and hides the current
     * fragment if there is one; later visits only hide and show, so each fragment keeps its state.
     * Example: going from tab 0 to a tab 2 never opened before hides fragment 0 and adds fragment
     * 2; going back to tab 0 then hides 2 and shows 0.
     */
    private void replaceFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!mFragments.get(index).isAdded()) { // 如果fragment还未被添加
            try {
                fm.beginTransaction();
                if (curIndex != -1)
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                else
                    transaction.add(R.id.main_fl, mFragments.get(index));


                transaction.addToBackStack(null);
            } catch (Exception ex) {
                ex.getMessage();
            }

        } else { // 如果已被添加，直接显示、隐藏
            if (curIndex != index) {
                transaction.hide(mFragments.get(curIndex));
                transaction.show(mFragments.get(index));
            }
        }
        // A single commit serves both branches; curIndex is updated only afterwards, so the hide
        // calls above still target the previous fragment.
        transaction.commit();
        curIndex = index;
    }


    /**
     * Sends a like or unlike for newsid, stamped with a fresh timestamp and a random uuid. It
     * needs a logged-in user because it reads the sid without a check. nType is the current
     * isdiggs flag: 1 sends type 0, which the success branch treats as a cancel, and any other
     * value sends type 1, a like.
     */
    private void StartZan(final int nType) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The same uuid, timestamp and signing helper calls are repeated for each request in
        // loadData.
        AppUtils.putSignedParam(AppUtils.newBuilder(tempDate), uuid, params, "apitoken", "time", tempDate);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", (nType == 1) ? 0 : 1);
        RetrofitHelper.getTuWenLiveAPI()
                .digggl(params)
                .compose(this.<java.lang.Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            // On status 1 the count and icon are updated locally instead of
                            // reloading the detail; the count moves only when the flag changes. Any other status shows the server message.
                            if (info.getStatus() == 1) {
                                if (nType == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    // Example: diggs 10 with isdiggs 1 becomes 9; if isdiggs were
                                    // already 0 the count stays at 10.
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() - mLiveInfo.getDetail().getIsdiggs());
                                    mLiveInfo.getDetail().setIsdiggs(0);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan_nornor);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Example: diggs 10 with isdiggs 0 becomes 11; if isdiggs were
                                    // already 1 the count stays at 10.
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() + 1 - mLiveInfo.getDetail().getIsdiggs());
                                    mLiveInfo.getDetail().setIsdiggs(1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the like icon and count keep their previous state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Runs after every detail response, including non-1 statuses, so it does nothing while
     * mLiveInfo is still null. Status 2 plays the live URL, 100 plays the recorded file and 1
     * shows the preview image; each playback starts only if its URL is non-empty. Any other status
     * only fills the counts.
     */
    @Override
    public void finishLoadData() {
        if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
            if (mLiveInfo.getDetail().getStatus() == 2) {
                if (mLiveInfo.getDetail().getLiveurl() != null && mLiveInfo.getDetail().getLiveurl().length() > 0) {
                    mPlayerView.immediatelyPlay(mLiveInfo.getDetail().getLiveurl(), true);
                }

            } else if (mLiveInfo.getDetail().getStatus() == 100) {

                if (mLiveInfo.getDetail().getRecordfile() != null && mLiveInfo.getDetail().getRecordfile().length() > 0) {
                    mPlayerView.immediatelyPlay(mLiveInfo.getDetail().getRecordfile(), false);
                }

            } else if (mLiveInfo.getDetail().getStatus() == 1) {
                //直播预告
                live_pre.setVisibility(View.VISIBLE);
            }

            my_turn.setText(mLiveInfo.getDetail().getHits() + "");
            // mTuWenDesFragment is already set because createFragment ran before loadData.
            mTuWenDesFragment.setMdata(mLiveInfo.getDetail());

            // A new image task is created in both branches, so the share handler reads the bitmap
            // from this load; without a cover URL the bitmap is set to null, which sends shares
            // down the plain path.
            if (mLiveInfo.getDetail().getPicurl() != null && mLiveInfo.getDetail().getPicurl().length() > 0) {
                ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                ImageCacheAsyncTask.execute(mLiveInfo.getDetail().getPicurl());
            } else {
                ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                ImageCacheAsyncTask.setBmp(null);
            }

            // The icon and count come from the server's isdiggs and diggs; StartZan later updates
            // both locally without reloading.
            tuwen_live_zan.setBackgroundResource((mLiveInfo.getDetail().getIsdiggs() == 1) ? R.drawable.tuwen_live_zan : R.drawable.tuwen_live_zan_nornor);
            tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
        }
    }

    /**
     * Starts two independent requests, each with its own uuid and timestamp: the detail request,
     * whose result goes through finishLoadData, and a view-count request whose result is ignored.
     * Each adds sid only when putIntAndGetUser returns non-null, and both are bound to the
     * activity lifecycle.
     */
    @Override
    public void loadData() {
        //刷新数据
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newBuilder(tempDate), uuid, params, "apitoken", "time", tempDate);

        if (AppUtils.putIntAndGetUser(newsid, params, "id") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }

        RetrofitHelper.getTuWenLiveAPI()
                .getgldetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            TuWenDetail mTuWenDetail = (TuWenDetail) response;
                            // Any status other than 1 leaves the earlier mLiveInfo in place and
                            // shows the server message; finishLoadData still runs.
                            if (mTuWenDetail.getStatus() == 1) {
                                mLiveInfo = mTuWenDetail.getData();
                            } else {
                                ToastHelper.showToastShort("" + mTuWenDetail.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Detail errors are dropped silently, so mLiveInfo keeps its previous value
                    // and the share and like buttons stay inactive if nothing has loaded yet.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // 阅读统计
        String tempDate1 = DateUtil.getTempDate();
        HashMap<String, Object> params1 = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(params1, "uuid");
        AppUtils.putSignedParam(AppUtils.newBuilder(tempDate1), uuid1, params1, "apitoken", "time", tempDate1);

        if (AppUtils.putIntAndGetUser(newsid, params1, "id") != null) {
            AppUtils.putCurrentSid(params1, "sid");
        }

        RetrofitHelper.getTuWenLiveAPI()
                .viewgl(params1)
                .compose(this.<java.lang.Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The first back press only leaves full screen and a later press finishes the activity; the
     * superclass is not called, so back-stack entries added by replaceFragment are not popped by
     * back.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
                return;
            } else {
                finish();
                return;

            }
        }

    }

    /**
     * Releases the player before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses only if the player is currently playing, then lets the superclass stop.
     */
    @Override
    public void onStop() {
        if (mPlayerView != null) {
            if (mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
        }
        super.onStop();
    }

}
