/*
 * Fetches the sub-columns of column mLmID and shows each one as a tab whose page is that
 * sub-column's news list. finishCreateView marks the view ready and calls lazyLoad, which shows
 * the spinner and calls loadData once. loadData fills lmList from getsublmlist, then
 * finishLoadData builds a SubColPagerAdapter over it and attaches the tab strip to the pager. A
 * failed request resets isInit and isLoaded, so the next lazyLoad call fetches again. hasbanner is
 * not sent to the server and only reaches each page.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 滑动标签栏目：一个栏目(lmid)的下级栏目排成可滑动的标签，每个标签页是该下级栏目的新闻列表(FragmentColNews)。
 */
public class SlidingTabFragment extends RxLazyFragment {

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    private int mLmID;
    private boolean isInit = false;
    private boolean islazyload = true;
    /**
     * Passed on to every tab page, so the pages show their banners only when this column does.
     */
    private int hasbanner = 1;

    /**
     * Replaced only by a status-1 answer that has a list; otherwise the previous entries are kept.
     */
    private List<LmInforList.LmData> lmList = new ArrayList<>();

    public static SlidingTabFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        SlidingTabFragment fragment = new SlidingTabFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sliding_tab;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view as created, so lazyLoad may now load, or wait until the page is visible.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the sub-columns are fetched once, the first time the page is visible.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            return;
        }
        // The spinner is hidden by both the success and the error handler.
        showProgressBar();
        loadData();
        // Clearing isLoaded blocks another load until a new view is created or the error handler
        // sets it back.
        isLoaded = false;
        isInit = true;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        // Both flags go out as 0 whatever the hasbanner field holds.
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            LmInforList data = (LmInforList) response;
                            // With another status or a missing list, lmList keeps its old contents
                            // and finishLoadData still runs with them.
                            if (data.getStatus() == 1 && data.getData() != null && data.getData().getLmlist() != null) {
                                lmList.clear();
                                lmList.addAll(data.getData().getLmlist());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        // Example: if the first request fails, isInit becomes false and isLoaded
                        // true, so the next lazyLoad call with the page visible passes the check
                        // and requests again.
                        isInit = false;
                        isLoaded = true;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Rebuilds the tabs from lmList; with no sub-columns the pager stays empty.
     */
    public void finishLoadData() {
        // No pager or no sub-columns leaves the tabs unset.
        if (mViewPager == null || lmList.size() == 0) {
            return;
        }
        mViewPager.setAdapter(new SubColPagerAdapter(getChildFragmentManager(), lmList));
        // The limit equals the page count, so with 5 sub-columns all 5 pages stay alive and are
        // not destroyed while swiping.
        mViewPager.setOffscreenPageLimit(lmList.size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.colorAccent));
        mSlidingTab.setTextsize(15.0f);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);
        // Each rebuild selects the first tab again.
        mSlidingTab.setCurrentTab(0);
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setmLmID(int lmid) {
        this.mLmID = lmid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * One news list per sub-column, titled with the sub-column's name. The first page loads at
     * once; the others load when they are first shown.
     */
    public class SubColPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the same list object as lmList, so titles are read from it when asked for, while
         * the pages are made once in the constructor.
         */
        private List<LmInforList.LmData> colList;
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public SubColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> colList) {
            super(fm);
            this.colList = colList;
            for (int i = 0; i < colList.size(); i++) {
                // The lazy flag is i != 0: with 3 sub-columns the pages get false, true, true.
                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), i != 0, hasbanner));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in the constructor, so each position always maps to the
            // same fragment object.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList.get(position).getName();
        }
    }
}
