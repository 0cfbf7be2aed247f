/*
 * Shows one publisher's header (logo, name, publish/fan/like counts and a follow button) above
 * that publisher's news list, loading it once the page is ready and, in lazy mode, visible.
 * newInstance keeps the id both in a field and in the arguments, and finishCreateView reads it
 * back before calling lazyLoad. lazyLoad adds the child list once and calls loadData, which stores
 * the answer in mPublisherInfo and then calls finishLoadData to copy it into the views. A tap on
 * the follow button goes through StartCare, which asks for the opposite state and redraws the
 * button on success. finishLoadData returns at once until both the info and the bound views exist,
 * so it can be called in any order.
 */
package com.smart.shifang.fragment;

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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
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
 * 发布者主页：发布者 id 的图标、名称、发布数、粉丝数、获赞数和关注按钮，下面是 TA 发布的新闻列表(FragmentPublishNews)。
 * The fragment form of FaBuUserNewsListActivity, for TypeinforActivity.
 */
public class PublishinfoFragment extends RxLazyFragment {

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
     * Starts at 0; finishCreateView replaces it with the "id" argument when one is present.
     */
    private int id = 0;
    private boolean islazyload = true;
    /**
     * Set after the first load; together with isLoaded and isUserVisible it decides whether
     * lazyLoad fetches, repaints or does nothing.
     */
    private boolean isInit = false;
    /**
     * Stays null until getpublishinfo answers with status 1.
     */
    private Publisher.PublisherInfo mPublisherInfo;

    /**
     * The id also goes into the arguments Bundle, because a recreated fragment gets its arguments
     * back but not its fields; an existing Bundle is reused rather than replaced.
     */
    public static PublishinfoFragment newInstance(int id, boolean islazyload) {
        PublishinfoFragment fragment = new PublishinfoFragment();
        fragment.setMulti(true);
        fragment.setId(id);
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_publishinfo_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // The current field value is the fallback, so an id set by setId is kept when the key
            // is missing.
            id = getArguments().getInt("id", id);
        }
        // Marks the view as created, so lazyLoad may now load, or wait until the page is visible.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Example in lazy mode: first visible with the view ready and isInit false, so it falls
        // through and loads; when the view is later recreated and visible with isInit true, the
        // inner branch only repaints from the info already held, without a new request. With
        // islazyload false every call loads.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        // The news list is the publisher's own list screen, placed below the header.
        if (getChildFragmentManager().findFragmentById(R.id.reply_frame) == null) {
            // The lookup keeps a second lazyLoad call from adding another list; the child gets
            // false for its lazy flag, so it loads at once.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.reply_frame, FragmentPublishNews.newInstance(id, false, "", ""))
                    .commit();
        }
        loadData();
        // Clearing isLoaded makes later lazyLoad calls return without loading again until
        // finishCreateView runs for a new view.
        isLoaded = false;
        isInit = true;
    }

    @OnClick({R.id.publish_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_care:
                // Before the info arrives there is no follow state to invert, so the tap only
                // shows a toast.
                if (mPublisherInfo == null) {
                    ToastHelper.showToastShort("获取信息失败，请稍后重试");
                    return;
                }
                // A user who is not logged in is sent to the login screen; the follow is not sent
                // again after login.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare();
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks for the opposite of the current follow state; the button takes it on status 1.
     */
    private void StartCare() {
        String time = DateUtil.getTempDate();
        HashMap<String, String> maps = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(maps, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, maps, "apitoken", "time", time);
        maps.put("id", mPublisherInfo.getId() + "");
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: getFollow() 1 sends type "0" to unfollow; 0 or any other value sends "1" to
        // follow.
        final String type = mPublisherInfo.getFollow() == 1 ? "0" : "1";
        maps.put("type", type);
        RetrofitHelper.getActionAPI().follow(maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result is dropped with no toast and no change.
                        if (result != null) {
                            BaseInfo data = (BaseInfo) result;
                            if (data.getStatus() == 1) {
                                // Only the local follow flag changes and nothing is fetched again,
                                // so the fan count on screen keeps its old value.
                                mPublisherInfo.setFollow(type.equals("0") ? 0 : 1);
                                finishLoadData();
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // On a failed request the follow state and the button stay as they were.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(maps, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, maps, "apitoken", "time", time);
        // sid is sent only for a logged-in user, so the answer can tell whether they follow.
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
                            if (data.getStatus() == 1) {
                                // A status other than 1 keeps the info already held, which may be
                                // null.
                                mPublisherInfo = data.getData();
                            }
                        }
                        // Runs whatever the outcome, so the header shows the latest good info, or
                        // stays empty while none has arrived.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // A failed request repaints from the info already held, as in the status
                        // case.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // publish_care is null while the views are not bound, so this also skips answers that
        // arrive before or after the view exists.
        if (mPublisherInfo == null || publish_care == null) {
            return;
        }
        // A null or empty logo leaves the icon as laid out; otherwise the image is loaded with
        // default_myicon passed to applyImageOptions and cropped to a circle.
        if (mPublisherInfo.getLogo() != null && mPublisherInfo.getLogo().length() > 0) {
            AppUtils.applyImageOptions(
                    GlideApp.with(this).load(mPublisherInfo.getLogo()).fitCenter(),
                    DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext())).into(publish_icon);
        }
        if (mPublisherInfo.getFollow() == 1) {
            publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhued);
            publish_care.setTextColor(getResources().getColor(R.color.text_dark));
            publish_care.setText("已关注");
        } else {
            publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhu);
            publish_care.setTextColor(getResources().getColor(R.color.white));
            publish_care.setText("关注");
        }
        // The counts are joined with "" to make text, since setText with a bare int would treat it
        // as a resource id.
        publish_total.setText(mPublisherInfo.getPublishs() + "");
        publish_fans.setText(mPublisherInfo.getFans() + "");
        publish_zan.setText(mPublisherInfo.getDiggs() + "");
        fabu_name.setText(mPublisherInfo.getName() + "");
    }

    /**
     * Only the field is set here; newInstance also writes the id into the arguments, which win
     * when the view is created.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
