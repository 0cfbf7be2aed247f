/*
 * Shows one column's sub-columns as a horizontal row of tabs, with the news list of the chosen
 * sub-column in a frame below them. newInstance stores the column id and lazy flag in fields, and
 * finishCreateView sets up the tab list and calls lazyLoad. lazyLoad calls loadData once the
 * visibility gate allows it, and the response refills lmList in place. finishLoadData then redraws
 * the tabs and picks the first tab if none valid is chosen. showColumn swaps a FragmentColNews
 * child into the frame, and both the tab adapter and showColumn read the same lmList, so its
 * positions must match between them.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CountryTabAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 乡镇标签栏目：一个栏目(lmid)的下级栏目排成一行可横向滑动的圆形图标标签，点哪个标签，下方就显示该下级栏目的新闻列表。
 */
public class CountryTabFragment extends RxLazyFragment {

    /**
     * Assigned by CountryTabFragment_ViewBinding when the view is bound, and set back to null when
     * it is unbound.
     */
    @BindView(R.id.country_tabs)
    public RecyclerView mTabRecyclerView;
    @BindView(R.id.country_frame)
    public FrameLayout mFrame;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * The parent column id sent as "lmid"; set only through setmLmID, so it must be set before
     * loadData runs.
     */
    private int mLmID;
    /**
     * True once a load has started; it keeps lazyLoad from loading again. The error handler clears
     * it so that a later lazyLoad call retries.
     */
    private boolean isInit = false;
    /**
     * When false, lazyLoad skips the visibility gate and loads on every call.
     */
    private boolean islazyload = true;
    /**
     * Index in lmList of the sub-column shown below the tabs, -1 before one is shown.
     */
    private int mCurrent = -1;

    /**
     * Created in finishCreateView; still null before the view exists, which finishLoadData checks.
     */
    private CountryTabAdapter mAdapter = null;
    /**
     * The same list instance is handed to CountryTabAdapter, so it is only ever cleared and
     * refilled, never replaced.
     */
    private List<LmInforList.LmData> lmList = new ArrayList<>();

    /**
     * The values go into fields rather than an arguments Bundle.
     */
    public static CountryTabFragment newInstance(int lmid, boolean islazyload) {
        CountryTabFragment fragment = new CountryTabFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_country_tab;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mTabRecyclerView.setHasFixedSize(true);
        // A horizontal LinearLayoutManager puts the tabs in one row that scrolls sideways.
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CountryTabAdapter(mTabRecyclerView, lmList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The tab position is the index into lmList that showColumn uses.
                showColumn(position);
            }
        });
        mTabRecyclerView.setAdapter(mAdapter);
        // Marks the view as ready before lazyLoad checks it.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode, a load needs the view created, the fragment visible and no load started
        // yet. For example, isLoaded true, isUserVisible false returns at once; the same call
        // while visible and with isInit false goes on to load.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            return;
        }
        showProgressBar();
        loadData();
        // Closes the gate until the error handler reopens it.
        isLoaded = false;
        isInit = true;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // putRandomUuid stores a fresh uuid in params under "uuid" and returns it for the signing
        // call.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The request time and that uuid go to putSignedParam, along with the key names "apitoken"
        // and "time".
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        // Only the sub-column list is wanted here: no news items and no banner. HomeFragment asks
        // the same endpoint with haslist 1.
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // Only a non-null response with status 1 and a list replaces the tabs;
                        // otherwise the old tabs stay. finishLoadData runs in every case.
                        if (response != null) {
                            LmInforList data = (LmInforList) response;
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
                        // On failure the tabs are left as they were and finishLoadData is not
                        // called. Resetting isInit and isLoaded lets the next lazyLoad call try
                        // again.
                        hideProgressBar();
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
     * Redraws the tabs and shows the first sub-column when none is shown yet.
     */
    public void finishLoadData() {
        // No adapter means the view was never created, so there is nothing to redraw.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // mCurrent is -1 on the first load, so tab 0 is shown. If a reload brings 3 items while
        // mCurrent is 5, the index is out of range and tab 0 is shown. An index still in range
        // keeps its child fragment, even if the item at that index changed.
        if (lmList.size() > 0 && (mCurrent < 0 || mCurrent >= lmList.size())) {
            showColumn(0);
        }
    }

    /**
     * Puts the news list of the sub-column at position into the frame below the tabs.
     */
    private void showColumn(int position) {
        // Tapping the tab already shown does nothing, so its list is not rebuilt. isAdded guards
        // getChildFragmentManager, which throws while the fragment is detached.
        if (position == mCurrent || !isAdded()) {
            return;
        }
        // Recorded before the transaction, so a second tap on the same tab right away is ignored.
        mCurrent = position;
        // replace drops the previous child. The new FragmentColNews is not lazy, so it loads at
        // once, and its last argument of 1 turns its banner on.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.country_frame, FragmentColNews.newInstance(lmList.get(position).getId(), false, 1))
                .commit();
    }

    public void showProgressBar() {
        // The bound view may already be null after unbinding, so each access is checked.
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
}
