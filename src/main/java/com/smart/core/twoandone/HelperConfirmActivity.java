/*
 * Reads the target id from the intent and hides all three sections, then asks the support API for
 * the target's details. The request carries a timestamp, a uuid, a signed apitoken and the
 * returned sid. A successful reply is stored in info, and finishLoadData shows either the claiming
 * user with the decision buttons, or the no-user notice. The two buttons call confirm with 1 or 2,
 * which posts the decision and closes the page on success; submitting stops a second request while
 * one is still running.
 */
package com.smart.core.twoandone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 帮扶对象确认页面: a helper's target that is not confirmed yet (state 0) or was turned down
 * (state 2), opened from HelperDetailActivity with the target id in "send_int". It shows the
 * target as entered and the app user who claimed it; the helper confirms (state 1) or turns the
 * claim down (state 2). Without a claiming user there is nothing to confirm and the buttons hide.
 */
public class HelperConfirmActivity extends RxBaseActivity {
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.support_icon)
    public ImageView support_icon;
    @BindView(R.id.support_name)
    public TextView support_name;
    @BindView(R.id.support_phone)
    public TextView support_phone;
    @BindView(R.id.support_address)
    public TextView support_address;
    @BindView(R.id.support_certcode)
    public TextView support_certcode;
    @BindView(R.id.tv_number_list_icon)
    public ImageView tv_number_list_icon;
    @BindView(R.id.cms_nouser)
    public TextView cms_nouser;
    @BindView(R.id.cms_userinfo)
    public View cms_userinfo;
    @BindView(R.id.cms_action)
    public View cms_action;
    @BindView(R.id.tv_number_list_name)
    public TextView tv_number_list_name;
    @BindView(R.id.tv_number_list_time)
    public TextView tv_number_list_time;

    /**
     * Target id from the "send_int" extra; a missing extra leaves 0, which is sent as it is.
     */
    private int id = 0;
    /**
     * Null until a reply with status 1 arrives; while it is null, finishLoadData does nothing and
     * every section stays hidden.
     */
    private TargetInfo.TargetInfoData info;
    /** True while a confirm/turn-down request runs, so a second tap sends nothing. */
    private boolean submitting = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_confirm;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
        titleview.setText("帮扶对象确认");
        // All three sections start hidden, and the reply decides which of them to show; after a
        // failed load they stay hidden.
        cms_userinfo.setVisibility(View.GONE);
        cms_action.setVisibility(View.GONE);
        cms_nouser.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void loadData() {
        String toTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // The sid returned while signing is sent as its own parameter alongside uuid, apitoken and
        // time.
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(toTime), uuid, map, "apitoken", "time", toTime);
        map.put("sid", sid);
        map.put("id", id);
        RetrofitHelper.getSupportAPI().gettargetinfo(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TargetInfo>() {
                    @Override
                    public void accept(TargetInfo entry) throws Exception {
                        // Any status other than 1 leaves info unchanged and shows the server's
                        // message, if there is one; finishLoadData runs on every path.
                        if (entry != null && entry.getStatus() == 1) {
                            info = entry.getData();
                        } else if (entry != null && entry.getMessage() != null) {
                            ToastHelper.showToastShort(entry.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The network failure shows a toast; finishLoadData then returns early
                        // because info is still null.
                        ToastHelper.showToastShort("加载失败");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        if (info == null) {
            return;
        }
        TargetInfo.Target target = info.getTarget();
        if (target != null) {
            loadHead(target.getPhoto(), support_icon);
            support_name.setText(target.getName());
            // nonNull keeps the label clean: a null phone gives "联系电话：" rather than "联系电话：null",
            // which StringBuilder.append would produce.
            support_phone.setText(new StringBuilder("联系电话：").append(nonNull(target.getPhone())).toString());
            support_certcode.setText(new StringBuilder("证件号：").append(nonNull(target.getCertcode())).toString());
            support_address.setText(new StringBuilder("住址：").append(nonNull(target.getAddresss())).toString());
        }
        TargetInfo.User user = info.getUser();
        if (user != null) {
            // With a claiming user, the buttons show unless the target's status is 1; for example,
            // status 0 or 2 shows them, and so does a reply without a target.
            cms_nouser.setVisibility(View.GONE);
            cms_userinfo.setVisibility(View.VISIBLE);
            loadHead(user.getFace(), tv_number_list_icon);
            tv_number_list_name.setText(user.getNickname());
            tv_number_list_time.setText(new StringBuilder("认领时间：").append(nonNull(user.getTime())).toString());
            // A confirmed pairing has nothing left to decide.
            cms_action.setVisibility(target != null && target.getStatus() == 1 ? View.GONE : View.VISIBLE);
        } else {
            // No claiming user means nothing to decide, so only the notice is shown.
            cms_userinfo.setVisibility(View.GONE);
            cms_action.setVisibility(View.GONE);
            cms_nouser.setVisibility(View.VISIBLE);
            cms_nouser.setText("暂无用户认领该帮扶对象");
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * A null or empty url sets the default icon directly. Otherwise Glide shows that icon as the
     * placeholder, caches on disk and crops the image to a circle.
     */
    private void loadHead(String url, ImageView view) {
        if (url != null && url.length() > 0) {
            GlideApp.with(this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this))
                    .dontAnimate()
                    .into(view);
        } else {
            view.setImageResource(R.mipmap.default_myicon);
        }
    }

    /**
     * Maps null to "" so that labels built with StringBuilder never show the word null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Sends the helper's decision: 1 confirms the claim, 2 turns it down. On success the page
     * closes and HelperDetailActivity reloads its list in onResume.
     */
    private void confirm(final int status) {
        // A tap during a running request is ignored; the flag clears in both the success and error
        // consumers.
        if (submitting) {
            return;
        }
        submitting = true;
        String toTime = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(toTime), uuid, map, "apitoken", "time", toTime);
        map.put("sid", sid);
        // This map holds strings, so the id and status are converted, unlike the Object map in
        // loadData.
        map.put("id", String.valueOf(id));
        map.put("status", String.valueOf(status));
        RetrofitHelper.getSupportAPI().confirmtarget(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo s) throws Exception {
                        // Cleared before the status is checked, so a refused request lets the
                        // helper tap again.
                        submitting = false;
                        if (s.getStatus() == 1) {
                            ToastHelper.showToastShort(status == 1 ? "已确认" : "已拒绝");
                            // Closing only on status 1 keeps the page open after a refusal, so the
                            // helper can retry.
                            finish();
                        } else {
                            AppUtils.showMessageToast(s, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        submitting = false;
                        // The page stays open after a network failure, and submitting is already
                        // clear for another try.
                        ToastHelper.showToastShort("提交失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The back view closes the page without sending anything; the two confirm views send status 1
     * or 2.
     */
    @OnClick({R.id.confirm_ok, R.id.confirm_cancel, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_ok:
                confirm(1);
                break;
            case R.id.confirm_cancel:
                // The confirm_cancel view turns the claim down on the server (status 2); it does
                // not just close the page.
                confirm(2);
                break;
        }
    }
}
