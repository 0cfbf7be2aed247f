/*
 * Shows the subjects of one subject category as a vertical list and fetches them again on
 * pull-to-refresh. finishCreateView builds the list, hooks up refresh and then calls lazyLoad,
 * which decides whether to fetch now. loadData asks the server and, on success and failure alike,
 * ends in finishLoadData, which redraws the list and releases the touch lock. newsList is shared
 * by reference with SubjectListAdapter, so it is refilled in place and never replaced.
 * mIsRefreshing is set by a pull, read by the list's touch listener and cleared by finishLoadData.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.SubjectListAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题列表：专题分类 cid 下的全部专题(cid 为 0 时为全部分类)，每行一张大图、标题和时间；点开进入该专题。
 */
public class SubjectListFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Becomes true once the first fetch starts; with lazy loading on, it stops lazyLoad from
     * fetching again.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    /**
     * When false, lazyLoad fetches on every call instead of waiting for the page to be visible.
     */
    private boolean islazyload = true;
    private int cid = 0;

    private SubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<SubjectContent.Subject> newsList = new ArrayList<>();

    public static SubjectListFragment newInstance(boolean islazyload, int cid) {
        SubjectListFragment fragment = new SubjectListFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setCid(cid);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready so lazyLoad may fetch; if the page is not visible yet, lazyLoad
        // returns and the fetch waits for a later call.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, this skips the fetch unless the view is ready, the page is visible
        // and no fetch has been made yet. Example: a view rebuilt while visible after the first
        // fetch has isLoaded, isUserVisible and isInit all true, so it only redraws the kept
        // newsList through finishLoadData.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded means a later lazyLoad waits until finishCreateView marks a new view
        // ready.
        isLoaded = false;
        isInit = true;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SubjectListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                SubjectContent.Subject subject = newsList.get(position);
                NewsUtil.GoTypeinforActivity(getContext(), subject.getId(), "SubjectFragment", subject.getTitle(), 0);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Returning true consumes each touch while a refresh is running, so the list can't be
        // scrolled or tapped while newsList is being replaced.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("cid", cid);
        RetrofitHelper.getLminfolistAPI().getspeciallist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            SubjectContent data = (SubjectContent) object;
                            // Only status 1 replaces the list. A null response or any other status
                            // keeps the rows already shown, and status 1 with null data leaves the
                            // list empty.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                if (data.getData() != null) {
                                    newsList.addAll(data.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still stops the spinners and releases the touch lock,
                        // and the old rows stay.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The wrapping adapter is notified because it is the one set on the RecyclerView;
        // initRecyclerView must have run first.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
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

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
