/*
 * Shows a project's entry card and decides where the user goes next, based on a configuration
 * fetched from the punch API. loadData sends a request carrying uuid, time, sid and the project
 * id, and stores the returned config when its status is 1. finishLoadData then renders the
 * description, the image and a status text chosen by the user code. For codes 2 and 3 it opens a
 * detail screen and finishes the host activity. lazyLoad gates loading on the visibility flags
 * inherited from RxLazyFragment. onViewClicked repeats the code-based routing when the status text
 * is tapped, and for code 1 it triggers a fresh load.
 */
package com.smart.core.clockout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ClockoutEntranceFragment extends RxLazyFragment {

    /**
     * Becomes true after the first loadData call. Later visible calls then only re-render the
     * config instead of fetching it again.
     */
    private boolean isInit = false;
    private boolean islazyload = true;
    /**
     * Sent as the request's "id" parameter and, for signup, passed on as "send_int". It is 0
     * unless newInstance or setPrjid sets it.
     */
    private int prjid = 0;


    /**
     * Static setter used from the anonymous success callback. It returns the same config it
     * stores.
     */
    public static PunchConfig.PunchConfigData setConfig(ClockoutEntranceFragment fragment, PunchConfig.PunchConfigData config) {
        fragment.mConfig = config;
        return config;
    }

    private PunchConfig.PunchConfigData mConfig;
    private PunchConfig.Prjinfo mRegistInfo;

    @BindView(R.id.povertyhelper)
    public ImageView povertyhelper;

    @BindView(R.id.peopleentrance_text)
    public TextView peopleentrance_text;

    @BindView(R.id.peopleentrance_des)
    public TextView peopleentrance_des;

    @Override
    public int getLayoutResId() {
        return R.layout.clockoutentrance_layout;
    }

    public static final int emptyCode = 0;

    /**
     * Flags the fragment as multi and sets the lazy mode and project id before it is attached, so
     * lazyLoad sees them on its first run.
     */
    public static ClockoutEntranceFragment newInstance(boolean islazyload, int pid) {
        ClockoutEntranceFragment fragment = new ClockoutEntranceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setPrjid(pid);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a fetch needs isLoaded and isUserVisible true and isInit false. For
            // example, the first call from finishCreateView with the page visible loads. Once
            // isInit is true, the same visible state only re-renders, and any other state returns
            // without doing anything.
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        // When islazyload is false, every call reaches here and fetches again.
        loadData();
        // Reset so a later lazyLoad does not fetch again until finishCreateView sets it once more.
        isLoaded = false;
        isInit = true;
    }


    public void finishLoadData() {
        // Renders nothing when the fetch failed or returned a status other than 1 and no earlier
        // config exists.
        if (mConfig != null) {
            mRegistInfo = mConfig.getPrjinfo();
            if (mRegistInfo != null) {
                peopleentrance_des.setText(mRegistInfo.getDescription());
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(mRegistInfo.getDefaultpic()).centerCrop(), DiskCacheStrategy.ALL,R.mipmap.defaut640_360).into(povertyhelper);

                if (mConfig.getUserinfo() != null) {
                    // The user code picks the status text: 0 depends on whether new objects may be
                    // added, 1 only shows a pending text, and 2 and 3 navigate away.
                    if (mConfig.getUserinfo().getCode() == 0) {
                        if (mRegistInfo.getCanaddactiveobj() == 1) {
                            peopleentrance_text.setText("未注册，去申请>>");
                        } else {
                            peopleentrance_text.setText("未注册");
                        }
                    } else if (mConfig.getUserinfo().getCode() == 1) {   //仅仅显示申请提示
                        peopleentrance_text.setText("申请待审中");
                    } else if (mConfig.getUserinfo().getCode() == 2) {
                        peopleentrance_text.setText(mRegistInfo.getActiveobj() + ">>");
                        Intent intent = new Intent(getContext(), GuiderDetailActivity.class);
                        intent.putExtra("send_object", mConfig);
                        // The host context is cast to Activity and finished, so this fragment has
                        // to live inside an Activity.
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    } else if (mConfig.getUserinfo().getCode() == 3) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SimAdvTypeinforActivity.class);
                        intent.putExtra("send_title", "");
                        // For code 3 the user id, the code itself and the whole config are handed
                        // to the generic host activity, which is told which fragment to show.
                        intent.putExtra("send_int", mConfig.getUserinfo().getId());
                        intent.putExtra("send_fragmenttype", "FollowerDetailFragment");
                        intent.putExtra("send_int_string", mConfig.getUserinfo().getCode());
                        intent.putExtra("send_object", mConfig);
                        startActivity(intent);
                        ((Activity) getContext()).finish();
                    }
                }
            }
        }
    }


    @Override
    public void loadData() {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> requestMap = new HashMap<>();
        // The generated uuid goes into the map and is also returned so it can be part of the
        // signature below.
        String uuid = AppUtils.putRandomUuid(requestMap, "uuid");
        StringBuilder builder = AppUtils.newStringBuilder(timestamp);
        // The timestamp seeds the builder and is also passed as the "time" value, so the signature
        // and the sent time match.
        String sid = AppUtils.putSignedParamAndGetSid(builder, uuid, requestMap, "apitoken", "time", timestamp);
        requestMap.put("sid", sid);
        requestMap.put("id", prjid);
        // bindToLifecycle ties the subscription to the fragment, the network call runs on the io
        // scheduler, and the result is delivered on the main thread, where the views are updated.
        RetrofitHelper.GetPunchAPI().getprjinfo(requestMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            PunchConfig baseData = (PunchConfig) object;
                            // When the status is not 1, mConfig keeps any earlier value, and
                            // finishLoadData below renders that instead.
                            if (baseData.getStatus() == 1) {
                                setConfig(ClockoutEntranceFragment.this, baseData.getData());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are not reported here; the progress bar is hidden and the current
                        // config, if any, is rendered again.
                        hideProgressBar();
                        finishLoadData();
                     }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public int getPrjid() {
        return prjid;
    }

    public void setPrjid(int prjid) {
        this.prjid = prjid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isLoaded = true;
        lazyLoad();
    }


    @OnClick(R.id.peopleentrance_text)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.peopleentrance_text:
                // Taps do nothing until a config with user info has loaded.
                if (mConfig != null && mConfig.getUserinfo() != null) {
                    if (mConfig.getUserinfo().getCode() == 2) {
                        Intent intent = new Intent(getContext(), GuiderDetailActivity.class);
                        intent.putExtra("send_object", mConfig);
                        getContext().startActivity(intent);
                    } else if (mConfig.getUserinfo().getCode() == 3) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SimAdvTypeinforActivity.class);
                        intent.putExtra("send_title", "");
                        intent.putExtra("send_int", mConfig.getUserinfo().getId());
                        intent.putExtra("send_fragmenttype", "FollowerDetailFragment");
                        intent.putExtra("send_int_string", mConfig.getUserinfo().getCode());
                        intent.putExtra("send_object", mConfig);
                        startActivity(intent);
                    } else if (mConfig.getUserinfo().getCode() == 1) {
                        // Does not finish the activity. It reloads, so the status updates if the
                        // review has completed.
                        ToastHelper.showToastShort("申请审核中，请稍后重试");
                        loadData();
                        return;
                    } else if (mConfig.getUserinfo().getCode() == 0 && mRegistInfo != null && mRegistInfo.getCanaddactiveobj() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SignupSupporterActivity.class);
                        intent.putExtra("send_title", mRegistInfo.getActiveobj() + "");
                        intent.putExtra("send_int", prjid);
                        startActivity(intent);
                        return;
                    } else {
                        if (mConfig.getUserinfo().getCode() == 0) {
                            ToastHelper.showToastShort("未注册，请联系管理员");
                        }
                        return;
                    }
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }
}
