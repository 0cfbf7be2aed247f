/*
 * Shows one user's profile header (avatar, name, follow and fan counts) above a tabbed pager of
 * that user's posts, one tab per circle type, and lets the viewer open fan lists, send a message
 * or toggle following. Loading runs through lazyLoad: finishCreateView marks the view ready, and
 * loadData then starts two independent signed requests. One fills mPublisher and the header
 * through finishLoadData, and the other rebuilds mColInfoList and the pager through
 * RefreshViewPager. The follow and message actions read mPublisher, so they do nothing until the
 * profile has loaded.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.UserCircleFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.ReplyDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDongtaiFragment extends RxLazyFragment {

    public static final int DEFAULT_VALUE = 0;

    private boolean isfirst = true;
    private List<Publisher.Lmlist> newsList = new ArrayList<Publisher.Lmlist>();
    /**
     * The user whose profile and posts are shown; 0 until setUid runs. It is passed to the
     * requests, the fan lists and every child page.
     */
    private int uid = 0;
    /**
     * When false, lazyLoad fetches on every call without checking the view and visibility flags.
     */
    private boolean islazyload = true;

    /**
     * Kept as a field so the OK handler and ReplyContent's success callback can read and close the
     * open dialog.
     */
    private ReplyDialog checkDialog;
    /**
     * Set once loadData has run under lazyLoad; after that, lazyLoad only rebinds cached data and
     * does not fetch again.
     */
    private boolean isInit = false;
    /**
     * Tab source for the pager: a synthetic entry with id 0 followed by the server's circle types.
     * The current adapter holds this same list object.
     */
    public List<CircleTypeList.CircleType> mColInfoList = new ArrayList<CircleTypeList.CircleType>();
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.publish_fan)
    public Button publish_fans;

    @BindView(R.id.publish_total)
    public Button publish_total;
    @BindView(R.id.publish_name)
    public TextView publish_name;

    @BindView(R.id.publish_icon)
    public ImageView publish_icon;
    @BindView(R.id.publish_care)
    public Button publish_care;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.colhome_line)
    public View colhome_line;

    /**
     * The profile from the last getuserinfo response with status 1; null until then, and kept when
     * a later request fails.
     */
    private PublishUser.PublishUserinfo mPublisher;

    /**
     * Configures a new instance before it is attached: uid selects whose data loads, and
     * islazyload picks deferred or immediate loading.
     */
    public static MyDongtaiFragment newInstance(int uid, boolean islazyload) {
        MyDongtaiFragment fragment = new MyDongtaiFragment();
        fragment.setMulti(true);
        fragment.setUid(uid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Sets the i-th tab title to size 17 and makes the indicator a third of that title's measured
     * text width, so a name measuring 90 gives an indicator width of 30. i must index
     * mColInfoList, and the tab's title view must be a TextView or the cast fails.
     */
    private void MeasureTabLayoutTextWidth(int i) {
        String typename = mColInfoList.get(i).getName();
        View titleview = mSlidingTab.getTitleView(i);
        TextView textview = (TextView) titleview;
        textview.setTextSize(17);
        float dw = textview.getPaint().measureText(typename);
        mSlidingTab.setIndicatorWidth(dw / 3);
    }

    private void RefreshViewPager() {
        // A fresh adapter is built on each refresh, creating one child fragment for each entry of
        // mColInfoList.
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList);
        mViewPager.setAdapter(adapter);
        int tabcount = mColInfoList.size();
        // An offscreen limit equal to the tab count keeps the fragment of every page alive while
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(tabcount);
        // The tab strip is attached only after the adapter is set, because it takes its titles
        // from the adapter's getPageTitle.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator for the first tab. The list always holds at least the synthetic
        // entry when this runs, so index 0 exists.
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each newly selected page resizes the indicator to fit its own title.
                MeasureTabLayoutTextWidth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds every page up front in the constructor instead of on demand, and reads the outer uid
     * when it creates them. colList is the caller's list object itself, so the list must stay
     * unchanged while this adapter is in use or getCount and the prebuilt fragments fall out of
     * step.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<CircleTypeList.CircleType> colList = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> collist) {
            super(fm);
            colList = collist;
            InitFragments();
        }

        /**
         * Creates one UserCircleFragment per circle type, in list order, each with that type's id
         * and the outer uid; a null list yields no pages.
         */
        private void InitFragments() {
            if (colList != null) {
                int count = colList.size();
                for (int i = 0; i < count; i++) {
                    UserCircleFragment fragment = UserCircleFragment.newInstance(colList.get(i).getId(),uid);
                    fragments.add(fragment);
                }
            }
        }

        @Override
        public int getCount() {
            if (colList != null)
                return colList.size();
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt fragment, so position must be below the number created in
            // InitFragments.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            }
            return "";
        }
    }

    /**
     * With lazy loading on, a fetch happens only when the base class's isLoaded and isUserVisible
     * flags are both set and isInit is still false. If all three flags are set, the data was
     * already fetched, so the cached profile is only rebound, for example after the view is
     * rebuilt. With lazy loading off, every call fetches.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        //在这里实现Fragment数据的缓加载
        loadData();
        // Clearing isLoaded means the next fetch or rebind waits for finishCreateView to set it
        // again, and isInit records that the fetch was made.
        isLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view ready before lazyLoad decides whether to fetch; with lazy loading on, the
        // fetch still waits for visibility.
        isLoaded = true;
        lazyLoad();
    }

    /**
     * Copies mPublisher into the header views and does nothing while it is null, so a pending or
     * failed first load leaves the header as it is. A non-empty avatar URL is loaded as a circular
     * bitmap through Glide with the default icon passed to applyImageOptions; a missing or empty
     * one sets the default icon as the background.
     */
    public void finishLoadData() {
        if (mPublisher != null) {
            if (mPublisher.getUserface() != null && mPublisher.getUserface().length() > 0) {
                AppUtils.applyImageOptions(
                        GlideApp.with(this)
                                .asBitmap()
                                .load(mPublisher.getUserface()), DiskCacheStrategy.ALL, R.mipmap.default_myicon
                ).transform(new GlideCircleTransform(getApplicationContext()))
                        .into(publish_icon);
            } else {
                publish_icon.setBackgroundResource(R.mipmap.default_myicon);
            }

            // In this class showFollow only hides the follow button.
            showFollow(mPublisher);

            // Each count is placed after its label and followed by a space, so 12 follows become
            // the label, then "12 ".
            publish_total.setText(AppUtils.newBuilder("关注 ").append(mPublisher.getFollows()).append(" ").toString());
            publish_fans.setText(AppUtils.newBuilder("粉丝 ").append(mPublisher.getFans()).append(" ").toString());
            publish_name.setText(mPublisher.getName());
        }
    }

    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fansinfo_layout;
    }

    public int getUid() {
        return uid;
    }

    public boolean islazyload() {
        return islazyload;
    }


    /**
     * Starts two requests that run independently and can finish in either order: the profile,
     * which updates the header, and the circle-type list, which rebuilds the tabs. Each request is
     * signed with the current time and a random uuid. Each subscription is bound to the fragment's
     * lifecycle, and its callbacks run on the main thread.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newBuilder(time), uuid, params, "apitoken", "time", time);
        // A sid is added only when putIntAndGetUser returns non-null.
        if (AppUtils.putIntAndGetUser(uid, params, "uid") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        // bindToLifecycle ends the subscription along with the fragment's lifecycle, so the
        // callbacks do not touch views of a finished fragment.
        RetrofitHelper.getActionAPI().getuserinfo(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       PublishUser result = (PublishUser) o;
                                       if (result != null) {
                                           if (result.getStatus() == 1) {
                                               // Only a status of 1 replaces mPublisher; any other
                                               // status keeps the previous profile.
                                               mPublisher = result.getData();
                                           }
                                       }
                                   }
                                   // Success and error both hide the progress bar and rebind the
                                   // header, so the spinner is cleared on either outcome.
                                   hideProgressBar();
                                   finishLoadData();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

        String time1 = DateUtil.getTempDate();
        HashMap<String, Object> params1 = new HashMap<String, Object>();
        String uuid1 = AppUtils.putRandomUuid(params1, "uuid");
        // Unlike the profile request, this token is built here: StringUtil.md5 receives the time
        // followed by the app's apitoken, together with the uuid.
        params1.put("apitoken", StringUtil.md5(AppUtils.newBuilder(time1).append(MyApplication.getInstance().getApitoken()).toString(), uuid1));
        params1.put("time", time1);
        RetrofitHelper.getCircleAPI().getzoneclasslist(params1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       CircleTypeList result = (CircleTypeList) o;
                                       if (result.getStatus() == 1) {
                                           // The list is cleared and refilled in place because the
                                           // current adapter holds the same object. The synthetic
                                           // entry with id 0 is always added before the server's
                                           // types.
                                           mColInfoList.clear();

                                           CircleTypeList.CircleType topcol = new CircleTypeList.CircleType();
                                           topcol.setCancomment(1);
                                           topcol.setCtype(0);
                                           topcol.setId(0);
                                           topcol.setName("全部");

                                           mColInfoList.add(topcol);
                                           mColInfoList.addAll(result.getData());

                                           if (mColInfoList != null && mColInfoList.size() > 0) {
                                               RefreshViewPager();
                                           }
                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               // A failed type request is ignored and leaves the existing tabs in
                               // place.
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    @Override
    public void onResume() {
        if (isfirst) {

            isfirst = false;

        }

        super.onResume();
    }

    /**
     * One handler serves the four header buttons and chooses the action by the clicked view's id.
     */
    @OnClick(value = {R.id.publish_care, R.id.publish_msg, R.id.publish_fan, R.id.publish_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_care:
                // Following needs a signed-in user. Without one, a prompt is shown and
                // UserLoginActivity opens; with one, the tap is ignored until the profile has
                // loaded.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mPublisher != null) {
                        StartCare();
                    }
                } else {
                    Intent intent = AppUtils.showToastAndNewIntent("登录后才能关注");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.publish_msg:
                if (mPublisher == null) {
                    break;
                }
                // The dialog is titled with the publisher's name. OK sends only when the trimmed
                // title is non-empty; otherwise it shows a prompt and leaves the dialog open. The
                // content may be empty.
                checkDialog = ReplyDialog.newInstance(mPublisher.getName(), new OnOkCancelListener() {
                    @Override
                    public void onCancel() {
                        checkDialog.dismiss();
                    }

                    @Override
                    public void onOk() {
                        String newtitle = checkDialog.reply_title.getText().toString().trim();
                        String newcontent = checkDialog.reply_content.getText().toString().trim();
                        if (newtitle.length() > 0) {
                            ReplyContent(newtitle, newcontent);
                        } else {
                            ToastHelper.showToastShort("请输入内容");
                        }
                    }
                });
                checkDialog.show(getChildFragmentManager(), "Reply");
                break;
            case R.id.publish_fan:
                // Both buttons open the FansFragment list for uid; the last argument picks the
                // list, 1 from the fans button and 2 from the follows button.
                NewsUtil.GoTypeinforActivity(getContext(), uid, "FansFragment", "全部粉丝", 1);
                break;
            case R.id.publish_total:
                NewsUtil.GoTypeinforActivity(getContext(), uid, "FansFragment", "TA的关注", 2);
                break;
        }
    }

    /**
     * Sends the dialog's text to uid, added as touid, with the usual time and uuid signature. On
     * status 1 it clears both dialog fields and dismisses the dialog. Any other status, or an
     * error, leaves the dialog open with its text so the user can retry.
     */
    private void ReplyContent(final String newtitle, final String newcontent) {

        final String timestr = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String apiTokenSource = AppUtils.putSignedAndNewBuilder(AppUtils.newBuilder(timestr), uuid, params, "apitoken", "time", timestr).append(newtitle).append("").toString();
        params.put("title", apiTokenSource);
        params.put("content", new StringBuilder().append("").append(newcontent).toString());
        params.put("sid", AppUtils.putAppendedAndGetSid(new StringBuilder(), uid, "", params, "touid"));

        RetrofitHelper.getActionAPI().send(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo result = (BaseInfo) o;
                            if (result != null) {
                                if (result.getStatus() == 1) {
                                    ToastHelper.showToastShort("回复成功");
                                    checkDialog.reply_content.setText("");
                                    checkDialog.reply_title.setText("");
                                    checkDialog.dismiss();
                                } else {
                                    AppUtils.showMessageToast(result, new StringBuilder(), "");
                                }
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }
        );
    }

    public void setIslazyload(boolean lazyload) {
        this.islazyload = lazyload;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Toggles following of uid on the server. The request type is the opposite of the current
     * flag: a getFollow() of 1 sends "0" and sets the flag to 0 on success, and any other value
     * sends "1". type is final so the success callback can tell which change was made.
     */
    private void StartCare() {
        String timestr = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<String, String>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder apiTokenSource = AppUtils.putSignedAndNewBuilder(AppUtils.newBuilder(timestr), uuid, params, "apitoken", "time", timestr);
        params.put("sid", AppUtils.putAppendedAndGetSid(apiTokenSource, uid, "", params, "id"));
        final String type = mPublisher.getFollow() == 1 ? "0" : "1";
        params.put("type", type);

        RetrofitHelper.getActionAPI().efollow(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo result = (BaseInfo) o;
                                       if (result != null) {
                                           if (result.getStatus() == 1) {
                                               // On success, the local follow state and the
                                               // button's style and text are set, so the next
                                               // tap sends the opposite type. A non-1 status leaves
                                               // them unchanged and shows the server's message.
                                               if (type.equals("0")) {
                                                   mPublisher.setFollow(0);
                                                   publish_care.setBackgroundResource(R.drawable.toast_bg);
                                                   publish_care.setText("关注");
                                               } else {
                                                   mPublisher.setFollow(1);
                                                   publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                                                   publish_care.setText("已关注");
                                               }
                                           } else {
                                               ToastHelper.showToastShort(result.getMessage());
                                           }
                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed request leaves both the follow flag and the button
                                   // unchanged.
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /** The follow button: one's own profile has nothing to follow. */
    protected void showFollow(PublishUser.PublishUserinfo publisher) {
        publish_care.setVisibility(View.GONE);
    }
}
