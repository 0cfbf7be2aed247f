/*
 * Shows a paged, pull-to-refresh list of service requests fetched from getmyservice and
 * getmyservicemore. finishCreateView must build the list first, because the refresh callback,
 * onResume and both finish methods use the adapter, footer view and scroll listener created in
 * initRecyclerView. loadData replaces orderList with the first page. loadMoreData is triggered by
 * the scroll listener and appends the page that follows the last shown id. Both end in a finish
 * method that hides the loading footer and redraws the adapter, and every request is signed the
 * same way and carries the sid that AppUtils returns.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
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
 * The service requests a registered volunteer serves, in 我要接单 (XWMOrderActivity) and in 我的服务
 * (XWMTypeActivity, from the personal page). The list comes from getmyservice asked with type 1,
 * the volunteer's side of the requests (the requester's own list, XWMMyApplyFragment, sends no
 * type). A tap opens the request in XWMRequestDetailActivity as the volunteer (type 1), where an
 * accepted request is finished.
 */
public class XWMMyServiceFragment extends RxLazyFragment {
    /**
     * A more-page with fewer items than this counts as the last one: 5 returned items remove the
     * loading footer, while 8 keep it for another try.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * The volunteer's side of getmyservice, and the role XWMRequestDetailActivity opens with.
     */
    private static final int TYPE_VOLUNTEER = 1;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Cleared and refilled in place on each load rather than replaced. The click handler reads ids
     * from it by position, so it has to match what the adapter shows.
     */
    private List<XWMOrderDetail.OrderDetail> orderList = new ArrayList<>();
    /**
     * The first onResume follows the initial load started in finishCreateView, so only later
     * resumes reload.
     */
    private boolean isFirst = true;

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
                loadData();
                // Called with every full reload, here and in onResume, so the scroll listener's
                // count restarts along with the first page.
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // The spinner shows only for this first load. finishLoadData hides it after each load,
        // whether it succeeded or failed.
        showProgressBar();
        loadData();
    }

    /**
     * A request finished in the detail screen changes state, so the list reloads on every return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            loadData();
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, orderList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), XWMRequestDetailActivity.class);
                intent.putExtra("send_int", orderList.get(position).getId());
                // The detail screen gets the request id under send_int, a fixed 1 under
                // send_int_string and the volunteer role under type.
                intent.putExtra("send_int_string", 1);
                intent.putExtra("type", TYPE_VOLUNTEER);
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // loadMoreView is the only footer ever added. It stays hidden except while a next page is
        // being fetched.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        map.put("type", TYPE_VOLUNTEER);
        RetrofitHelper.getXWMAPI().getmyservice(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMmyOrderList data = (XWMmyOrderList) result;
                            // Only status 1 clears the list, so a refresh that fails or returns
                            // another status keeps the items already shown.
                            if (data.getStatus() == 1) {
                                orderList.clear();
                                if (data.getData() != null) {
                                    orderList.addAll(data.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also go through finishLoadData, so the refresh indicator and the
                        // spinner stop on failure too.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The next page is asked for after the id of the last request shown.
     */
    public void loadMoreData() {
        // With no items there is no last id to page from, so nothing is requested.
        if (orderList.size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("sid", sid);
        map.put("type", TYPE_VOLUNTEER);
        // lid is the id of the last item shown; after 8 items whose last id is 33, the next page
        // is asked for with lid 33.
        map.put("lid", orderList.get(orderList.size() - 1).getId());
        RetrofitHelper.getXWMAPI().getmyservicemore(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMmyOrderList data = (XWMmyOrderList) result;
                            if (data.getStatus() == 1) {
                                if (data.getData() == null || data.getData().size() < PAGE_SIZE) {
                                    // Removing the footer marks the end of the list. It comes back
                                    // only through finishLoadData on a full reload.
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                if (data.getData() != null) {
                                    orderList.addAll(data.getData());
                                }
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed more-page only hides the footer and leaves the list and adapter
                        // as they were.
                        loadMoreView.setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // The null check covers a call made after the binding has released the views.
        // setRefreshing(false) runs only when a pull started one.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer that was taken away when the last page was reached. Checking for zero
        // footers keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    public void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void showProgressBar() {
        // mProgress is null once the view binding has been released, so both progress methods
        // check it first.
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
}
