/*
 * Shows a fixed banner and description, plus one link whose label and target depend on the
 * signed-in user's helper record. The first load comes from lazyLoad, and each later onResume
 * loads again, so returning from login or registration updates the link. finishLoadData and
 * onViewClicked check the same three things in the same order: signed-in user, mSupport, then
 * mLoadFailed. That way the label always names the page a tap opens. Signed out, no request is
 * made.
 */
package com.smart.core.twoandone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 帮扶人入口 of the two-and-one scheme (TypeinforActivity, "PeopleEntranceFragment"). It asks for
 * the signed-in user's helper record: a registered helper goes on to HelperDetailActivity (their
 * targets), anyone else to HelperRegisterActivity to register. Without a signed-in user the link
 * leads to the login first. ClockoutEntranceFragment is the clock-in module's page of this kind.
 */
public class PeopleEntranceFragment extends RxLazyFragment {
    @BindView(R.id.povertyhelper)
    public ImageView povertyhelper;
    @BindView(R.id.peopleentrance_text)
    public TextView peopleentrance_text;
    @BindView(R.id.peopleentrance_des)
    public TextView peopleentrance_des;

    /**
     * Kept only in this field, not in the arguments, so a fragment recreated by the system falls
     * back to true.
     */
    private boolean islazyload = true;
    private boolean isInit = false;
    /** The signed-in user's helper record, null while they have none (or none is loaded). */
    private Mysupportinfo.Support mSupport;
    /** True while the last request for the helper record failed. */
    private boolean mLoadFailed = false;

    public static PeopleEntranceFragment newInstance(boolean islazyload) {
        PeopleEntranceFragment fragment = new PeopleEntranceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.peopleentrance_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        povertyhelper.setImageResource(R.mipmap.defaut640_360);
        peopleentrance_des.setText("帮扶人登记后可添加自己的帮扶对象；对象认领并经帮扶人确认后，可查看和发布帮扶成果。");
        // Marks the view as ready, which the visible-page path of lazyLoad requires.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            loadData();
            // Closes the lazy path after the first load; onResume takes over from here.
            isLoaded = false;
            isInit = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from registering or signing in, the state is asked for again.
        if (isInit && getView() != null) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Signed out, the record is cleared so a previous user's helper name cannot stay on the
        // label; no request is sent.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            mSupport = null;
            finishLoadData();
            return;
        }
        String toTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // The returned sid goes along as a parameter with the signed fields.
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(toTime), uuid, map, "apitoken", "time", toTime);
        map.put("sid", sid);
        RetrofitHelper.getSupportAPI().getmysupportinfo(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Mysupportinfo entry = (Mysupportinfo) o;
                        // Any reply that is not status 1 with data counts as "not registered", not
                        // as a failure; for example, status 0 leads to "未注册，去登记>>" and a tap opens
                        // registration.
                        if (entry != null && entry.getStatus() == 1 && entry.getData() != null) {
                            mSupport = entry.getData().getSupport();
                        } else {
                            mSupport = null;
                        }
                        // Any reply, even a refusal, clears the failure flag, so the retry label
                        // shows only after a network error.
                        mLoadFailed = false;
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // mSupport is left as it was: if a helper record was loaded earlier, the
                        // label keeps the name; otherwise it offers a retry.
                        mLoadFailed = true;
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // The label may not be bound when this runs, and in that case nothing is shown.
        if (peopleentrance_text == null) {
            return;
        }
        if (MyApplication.getInstance().getCurrentUser() == null) {
            peopleentrance_text.setText("登录后查看>>");
        } else if (mSupport != null) {
            peopleentrance_text.setText(new StringBuilder("帮扶人：").append(mSupport.getName()).append(">>").toString());
        } else if (mLoadFailed) {
            peopleentrance_text.setText("加载失败，点击重试>>");
        } else {
            peopleentrance_text.setText("未注册，去登记>>");
        }
    }

    @OnClick(R.id.peopleentrance_text)
    public void onViewClicked(View view) {
        // The destination is chosen in the same order as the label in finishLoadData, so a tap
        // matches what the link says.
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getContext(), UserLoginActivity.class);
        } else if (mSupport != null) {
            intent.setClass(getContext(), HelperDetailActivity.class);
        } else if (mLoadFailed) {
            // The retry path reloads in place and returns before startActivity, so no page is
            // opened with an intent that has no class set.
            loadData();
            return;
        } else {
            intent.setClass(getContext(), HelperRegisterActivity.class);
        }
        startActivity(intent);
    }
}
