/*
 * Lists publishers fetched with getmyfollows for the fansid given to newInstance, which is sent as
 * "cid". There is no paging: the whole list is replaced on each load, and the load-more footer is
 * never made visible. Loading is driven by lazyLoad, which uses isLoaded, isUserVisible and isInit
 * to decide whether to fetch. After the first resume, every onResume reloads. Clicking a publisher
 * opens FaBuUserNewsListActivity with its id, name and logo.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.FaBuUserNewsListActivity;
import com.smart.shifang.adapter.section.PublishListAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishListFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    //RecyclerView 加载更多视图
    private View loadMoreView = null;

    private PublishListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    //发布者列表
    private List<PublisherList.PublisherData> newsList = new ArrayList<>();

    public static PublishListFragment newInstance(int fansid, boolean islazyload) {
        PublishListFragment f = new PublishListFragment();
        f.setMulti(false);
        f.setFansid(fansid);
        f.setIslazyload(islazyload);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    /**
     * Lets onResume skip the first resume and reload only on later ones.
     */
    private boolean isfirst = true;

    /**
     * When false, lazyLoad fetches on every call, ignoring visibility and whether a load already
     * ran.
     */
    private boolean islazyload = true;
    private String title = "";

    /**
     * 当前是否开启懒加载,默认开启
     */
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean lazyload) {
        this.islazyload = lazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //初始化RecyclerView
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the progress bar, since the refresh spinner is
                // already showing.
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as created before lazyLoad checks it.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Example trace: on the first call isLoaded is true, the page is visible and isInit is
        // false, so it loads and sets isLoaded false and isInit true. Later calls return early. If
        // isLoaded is set true again while isInit is true and the page is visible, only
        // finishLoadData runs. If the page was not visible at first, a later visible call still
        // loads because isLoaded stays true.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;
    }

    private int fansid = 0;

    public int getFansid() {
        return fansid;
    }

    public void setFansid(int fansid) {
        this.fansid = fansid;
    }

    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        // fansid goes in as "cid"; "sid" is added only when AppUtils.putIntAndGetUser returns a
        // non-null user.
        if (AppUtils.putIntAndGetUser(fansid, params, "cid") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }

        RetrofitHelper.getActionAPI().getmyfollows(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) value -> {
                    if (value != null) {
                        PublisherList newsInfoList = (PublisherList) value;
                        // Status 1 replaces the list with the returned data. Any other status
                        // empties it, and a null value leaves it unchanged. Errors also end in
                        // finishLoadData, so the spinner and progress bar always stop.
                        if (newsInfoList.getStatus() == 1) {
                            newsList.clear();
                            newsList.addAll(newsInfoList.getData());
                        } else {
                            newsList.clear();
                        }
                    }
                    finishLoadData();
                }, t -> {
                    finishLoadData();

                }, () -> {
                });
    }


    //完成数据加载
    public void finishLoadData() {
        //关闭下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // 确保 FooterView 在最底部
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        //刷新列表
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }


    //SetRecycleNoScroll 用于设置RecyclerView不可滑动（下拉刷新显示时。，刷新完成时恢复）
    private void SetRecycleNoScroll() {
        // Returning true consumes touches, freezing the list while mIsRefreshing is set by a
        // pull-to-refresh.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果当前处于下拉刷新，就拦截事件
                return mIsRefreshing;
            }
        });
    }


    //初始化RecyclerView
    public void initRecyclerView() {
        // 这个设置可以提高性能
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        //将适配器添加到 RecyclerViewBase 中
        mAdapter = new PublishListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                // The receiving activity reads the publisher id from "send_int", its name from
                // "send_title" and its logo from "send_string".
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_title", newsList.get(position).getName());
                intent.putExtra("send_string", newsList.get(position).getLogo());
                intent.setClass(PublishListFragment.this.getContext(), FaBuUserNewsListActivity.class);
                startActivity(intent);
            }
        });
        // 添加头部和尾部适配器处理加载更多，刷新时不显示该视图..
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //创建头部视图
        createHeadView();
        //创建加载视图
        createLoadMoreView();

        SetRecycleNoScroll();
    }

    //创建头部视图

    private void createHeadView() {
    }

    //创建加载更多视图
    private void createLoadMoreView() {
        // Inflated against the list without attaching and added as the footer, but left GONE.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    //显示进度条
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    //隐藏进度条
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped, leaving the initial fetch to lazyLoad. Later resumes, such
        // as returning from the publisher's activity, reload without the progress bar and without
        // checking islazyload.
        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }
}
