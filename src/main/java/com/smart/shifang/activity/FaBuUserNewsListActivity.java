/*
 * Shows a publisher's header (logo, name, follow button and counts of publications, fans and
 * diggs) above a FragmentPublishNews for the same id, and lets a logged-in user follow or
 * unfollow. initViews reads the id, title and icon from the starting intent, places the fragment
 * in reply_frame, then calls loadData. loadData fetches the publisher info; a status 1 reply is
 * stored in mPublisherInfo and finishLoadData paints the header from it. The follow button does
 * nothing useful until mPublisherInfo is set, and StartCare flips the follow state on the server
 * and mirrors it in mPublisherInfo and the button.
 */
package com.smart.shifang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.FragmentPublishNews;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FaBuUserNewsListActivity extends RxBaseActivity {

    /**
     * Publisher id from the "send_int" extra, 0 if absent; sent as "id" by loadData and given to
     * the fragment.
     */
    private int id;

    /**
     * From "send_title", empty if absent; only passed on to the fragment.
     */
    private String title;

    /**
     * From "send_string", empty if absent; only passed on to the fragment.
     */
    private String icon;

    /**
     * Null until loadData gets a status 1 reply; onViewClicked checks it before StartCare reads
     * it, and finishLoadData draws nothing while it is null.
     */
    private Publisher.PublisherInfo mPublisherInfo;

    @BindView(R.id.publish_icon)
    public ImageView publish_icon;

    @BindView(R.id.publish_care)
    public TextView publish_care;

    @BindView(R.id.fabu_name)
    public TextView fabu_name;

    @BindView(R.id.publish_total)
    public TextView publish_total;

    @BindView(R.id.publish_fans)
    public TextView publish_fans;

    @BindView(R.id.publish_zan)
    public TextView publish_zan;

    /**
     * Requires a non-null mPublisherInfo and a logged-in user, both checked by onViewClicked;
     * sends the signed token, time, uuid, id, the user's sid and the requested type.
     */
    private void StartCare() {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, String> maps = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(maps, "uuid");
        // Signs the request; the fresh builder it returns turns the publisher id into the "id" text.
        final String signedParam = AppUtils.putSignedParamAndNewBuilder(
                AppUtils.newStringBuilder(currentTime), uuid
                , maps, "apitoken", "time", currentTime).append(mPublisherInfo.getId()).append("").toString();
        maps.put("id", signedParam);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request asks for the opposite of the current state: follow 1 sends "0", any other
        // value sends "1". For example follow = 0 sends "1", and a status 1 reply sets follow to 1
        // and switches the button to the followed style.
        final String type = mPublisherInfo.getFollow() == 1 ? "0" : "1";
        maps.put("type", type);
        // bindToLifecycle drops the reply once the activity's lifecycle ends; the call runs on the
        // io scheduler and the callbacks on the main thread, where views may be changed.
        RetrofitHelper.getActionAPI().follow(maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                if (result != null) {
                    BaseInfo data = (BaseInfo) result;
                    // Local state and the button follow the sent type only on status 1. A null
                    // result changes nothing and shows no message.
                    if (data.getStatus() == 1) {
                        if (type.equals("0")) {
                            mPublisherInfo.setFollow(0);
                            publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhu);
                            publish_care.setTextColor(getResources().getColor(R.color.white));
                            publish_care.setText("关注");
                        } else {
                            mPublisherInfo.setFollow(1);
                            publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhued);
                            publish_care.setTextColor(getResources().getColor(R.color.text_dark));
                            publish_care.setText("已关注");
                        }
                    } else {
                        // Any status other than 1 shows the server's message and leaves the follow
                        // state unchanged.
                        ToastHelper.showToastShort(data.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // Any error only shows a toast; follow state and button keep their values, so
                // tapping again sends the same type.
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {}
        });
    }

    /**
     * Both ids share this handler; the binding class wires it with debounced listeners.
     */
    @OnClick({R.id.back, R.id.publish_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_care:
                // Before the publisher info arrives there is nothing to follow, so the tap only
                // shows a toast.
                if (mPublisherInfo == null) {
                    ToastHelper.showToastShort("获取信息失败，请稍后重试");
                    return;
                }
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare();
                } else {
                    // Without a logged-in user the tap opens the login screen; nothing in this
                    // class repeats the follow afterwards.
                    ToastHelper.showToastShort("登录后才能关注");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_bu_user_news_list;
    }

    /**
     * Suppresses the restricted-API warning for the openTransaction call below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle bundle) {
        // Missing keys fall back to 0 or empty strings; the intent itself must carry an extras
        // bundle.
        id = getIntent().getExtras().getInt("send_int", 0);
        title = getIntent().getExtras().getString("send_title", "");
        icon = getIntent().getExtras().getString("send_string", "");
        FragmentPublishNews f2 = FragmentPublishNews.newInstance(id, false, icon, title);
        // replace drops whatever fragment reply_frame held before this one.
        FragmentTransaction transaction2 = getSupportFragmentManager().openTransaction();
        transaction2.replace(R.id.reply_frame, f2);
        transaction2.commit();
        // commit only schedules the transaction, so the header request starts without waiting for
        // the fragment to attach.
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(maps, "uuid");
        // Adds the signed apitoken and the time for currentTime to maps next to the uuid.
        AppUtils.putTokenAndTime(
                AppUtils.newStringBuilder(currentTime), uuid
                , maps, "apitoken", "time", currentTime);
        // id is always added; sid is added only when putIntAndGetUser returns non-null.
        if (AppUtils.putIntAndGetUser(id, maps, "id") != null) {
            AppUtils.putCurrentSid(maps, "sid");
        }
        RetrofitHelper.getActionAPI().getpublishinfo(maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            Publisher data = (Publisher) result;
                            // Only status 1 replaces mPublisherInfo; any other status leaves the
                            // previous value in place.
                            if (data.getStatus() == 1) {
                                setPublisherInfo(FaBuUserNewsListActivity.this, data.getData());
                            }
                        }
                        // finishLoadData runs after success, a failed status, a null reply and an
                        // error alike, and repaints only if info exists.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {}
                });
    }


    @Override
    public void finishLoadData() {
        if (mPublisherInfo != null) {
            // A null or empty logo leaves publish_icon as laid out; otherwise the image is fitted,
            // cropped to a circle and cached on disk, with default_myicon passed as the image
            // option.
            if (mPublisherInfo.getLogo() != null && mPublisherInfo.getLogo().length() > 0) {
                AppUtils.applyImageOptions(
                        GlideApp.with(this).load(mPublisherInfo.getLogo()).fitCenter()
                        , DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this)).into(publish_icon);
            }

            // Uses the same two styles StartCare applies; follow 1 means followed, any other value
            // shows the follow prompt.
            if (mPublisherInfo.getFollow() == 1) {
                publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhued);
                publish_care.setTextColor(getResources().getColor(R.color.text_dark));
                publish_care.setText("已关注");
            } else {
                publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhu);
                publish_care.setTextColor(getResources().getColor(R.color.white));
                publish_care.setText("关注");
            }

            // Appending "" turns the counts into Strings, since an int passed to setText is taken
            // as a string resource id; a null name would show as "null".
            publish_total.setText(mPublisherInfo.getPublishs() + "");
            publish_fans.setText(mPublisherInfo.getFans() + "");
            publish_zan.setText(mPublisherInfo.getDiggs() + "");
            fabu_name.setText(mPublisherInfo.getName() + "");
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Static accessors let other code read or replace the shown info; setPublisherInfo returns the
     * stored value and does not redraw the header.
     */
    public static Publisher.PublisherInfo getPublisherInfo(FaBuUserNewsListActivity activity) {
        return activity.mPublisherInfo;
    }

    public static Publisher.PublisherInfo setPublisherInfo(FaBuUserNewsListActivity activity, Publisher.PublisherInfo info) {
        activity.mPublisherInfo = info;
        return activity.mPublisherInfo;
    }
}
