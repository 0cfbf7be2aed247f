/*
 * finishCreateView builds the list, the refresh handler and the hidden load-more footer, then
 * calls lazyLoad, which makes the first request. loadData replaces wishList with the first page of
 * the current type. Scrolling to the end calls loadMoreData, which appends the next page.
 * finishLoadData ends every full load: it stops both spinners, puts back a footer that a short
 * page removed, and redraws. wishList is the one list shared with DesireListAdapter, so every
 * change to it shows after the wrapping adapter is notified.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Micro-wish list (微心愿) of DesireActivity: the wishes the centre holds (getwishlist type 0), with
 * pull to refresh and paging after the last wish's id. A tap opens the wish in DesireDetailActivity
 * (DesireRecordFragment), where it is claimed or completed. GetVolWishFragment and
 * MySendWishFragment are the same list narrowed to the user's own wishes.
 */
public class XWMDesireFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer wishes than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;
    /** getwishlist's kinds: every wish, the user's posted wishes, the wishes the user claimed. */
    protected static final int TYPE_ALL = 0;
    protected static final int TYPE_SENT = 1;
    protected static final int TYPE_CLAIMED = 2;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    protected HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private View loadMoreView = null;
    private DesireListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list object is given to mAdapter, so clearing or appending here and then notifying
     * mHeaderFooterViewAdapter redraws the rows.
     */
    private List<DesireDetail.DesireDetailData> wishList = new ArrayList<>();

    /**
     * Set once the first load has started, so lazyLoad never loads again after that.
     */
    private boolean isInit = false;
    /**
     * Makes the first onResume after creation do nothing, because lazyLoad already handles the
     * first load.
     */
    private boolean isfirst = true;
    /**
     * When false, lazyLoad loads as soon as the view is created, whether or not the fragment is
     * visible.
     */
    private boolean islazyload = true;
    /**
     * Read by listParams on each request, so a change applies from the next load or page.
     */
    private int type = TYPE_ALL;

    public static XWMDesireFragment newInstance(boolean islazyload) {
        XWMDesireFragment fragment = new XWMDesireFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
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
                // A refresh reloads the first page and resets the load-more listener's count, so
                // paging starts again from the top.
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view as ready before lazyLoad checks it.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Example in lazy mode: the view is created while hidden, so the method returns. When the
        // fragment becomes visible and isInit is still false, it loads once. After that, isInit
        // keeps it returning.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            return;
        }
        showProgressBar();
        loadData();
        // Cleared so the lazy check fails on later calls until the view is marked ready again.
        isLoaded = false;
        isInit = true;
    }

    /**
     * A wish claimed or completed in its detail screen changes state, so the list reloads whenever
     * the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst = false;
        } else if (mAdapter != null) {
            loadData();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // Gets wishList itself, not a copy.
        mAdapter = new DesireListAdapter(mRecyclerView, wishList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), DesireDetailActivity.class);
                intent.putExtra("send_title", "心愿详情");
                // Only the wish's id is passed to the detail screen, together with its title and
                // the fragment name.
                intent.putExtra("send_int", wishList.get(position).getId());
                intent.putExtra("send_fragmenttype", "DesireRecordFragment");
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Subclasses add their header here, before the footer is added.
        addHeader();
        // The footer is added once and hidden, and is shown only while a page is loading.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        // Uses the same layout manager that the list uses.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * A header above the list; none here.
     */
    protected void addHeader() {
    }

    /**
     * Each call makes a fresh uuid and time and signs them into apitoken. sid is added only when a
     * user is logged in; otherwise the request goes without it.
     */
    private HashMap<String, Object> listParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        map.put("type", type);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getXWMAPI().getwishlist(listParams()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Only a reply with status 1 replaces the list. A null reply or any other
                        // status keeps the wishes already shown. A status-1 reply with null data
                        // empties the list.
                        if (result != null) {
                            DesireList data = (DesireList) result;
                            if (data.getStatus() == 1) {
                                wishList.clear();
                                if (data.getData() != null) {
                                    wishList.addAll(data.getData());
                                }
                            }
                        }
                        // Runs after success and after failure, so the refresh spinner and the
                        // progress view always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void loadMoreData() {
        // Paging needs the last wish's id, so an empty list has nothing to page after.
        if (wishList.size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        // Starts from the same signed parameters as the first page, so type and sid match.
        HashMap<String, Object> map = listParams();
        map.put("lid", wishList.get(wishList.size() - 1).getId());
        RetrofitHelper.getXWMAPI().getwishlistmore(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            DesireList data = (DesireList) result;
                            if (data.getStatus() == 1) {
                                // Example with PAGE_SIZE 8: a reply of 5 wishes, or null data,
                                // removes the footer. A reply of 8 keeps it for the next page.
                                if (data.getData() == null || data.getData().size() < PAGE_SIZE) {
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                if (data.getData() != null) {
                                    wishList.addAll(data.getData());
                                }
                            }
                        }
                        loadMoreView.setVisibility(View.GONE);
                        // The wrapping adapter is notified because it owns the positions of the
                        // footer and the rows.
                        mHeaderFooterViewAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the footer is hidden; the wishes stay and the footer
                        // remains for another try.
                        loadMoreView.setVisibility(View.GONE);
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
        // Puts back a footer that a short last page removed, so paging works again after a refresh
        // or reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Also ends the progress view shown by lazyLoad.
        hideProgressBar();
    }

    public void showProgressBar() {
        // The null check covers the case where the bound views are not set.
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

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One row per wish: its text, who made it, and its state as DesireRecordFragment reads it
     * (0 waiting to be claimed, 1 claimed, anything else completed).
     */
    static class DesireListAdapter extends BaseRecyclerViewAdapter<DesireDetail.DesireDetailData> {
        /**
         * The fragment's wishList, shared by reference.
         */
        private List<DesireDetail.DesireDetailData> _list;

        class DesireViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
            TextView remark = $(R.id.desire_remark);
            TextView name = $(R.id.desire_name);
            TextView status = $(R.id.desire_status);

            DesireViewHolder(View itemView) {
                super(itemView);
            }
        }

        DesireListAdapter(RecyclerView recyclerView, List<DesireDetail.DesireDetailData> list) {
            super(recyclerView);
            _list = list;
        }

        @Override
        public int getItemCount() {
            return _list == null ? 0 : _list.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof DesireViewHolder) {
                DesireViewHolder viewHolder = (DesireViewHolder) holder;
                DesireDetail.DesireDetailData data = _list.get(position);
                // A null remark or name shows as blank, not as the text "null".
                viewHolder.remark.setText(data.getRemark() == null ? "" : data.getRemark());
                viewHolder.name.setText(data.getName() == null ? "" : data.getName());
                // Any status other than 0 or 1, for example 2 or -1, falls to the completed case.
                if (data.getStatus() == 0) {
                    viewHolder.status.setText("待认领");
                    viewHolder.status.setTextColor(Color.parseColor("#E53935"));
                } else if (data.getStatus() == 1) {
                    viewHolder.status.setText("已认领");
                    viewHolder.status.setTextColor(Color.parseColor("#FF9800"));
                } else {
                    viewHolder.status.setText("已完成");
                    viewHolder.status.setTextColor(Color.parseColor("#999999"));
                }
            }
            // The base adapter's binding runs for every holder, after the row's texts are set.
            super.onBindViewHolder(holder, position);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            bindContext(parent.getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.xwm_desire_item_layout, parent, false);
            return new DesireViewHolder(view);
        }
    }
}
