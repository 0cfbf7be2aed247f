/*
 * Lists the current user's own service requests in a pull-to-refresh RecyclerView with a load-more
 * footer. finishCreateView builds the list and then calls lazyLoad, which requests the first
 * batch. loadData replaces the shared newsList, and loadMoreData appends batches requested with an
 * id from the end of the list. Both adapters read newsList directly, so each response changes it
 * in place and then calls finishLoadData or finishLoadMoreData to notify the header/footer wrapper
 * and stop the spinners. mIsRefreshing blocks touches on the list from a pull until the reload
 * ends, and tapping an item opens XWMRequestDetailActivity.
 */
package com.smart.core.xwmcenter;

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

public class XWMMyApplyFragment extends RxLazyFragment {
    /**
     * A load-more reply shorter than this ends paging: the footer is removed.
     */
    private static final int PAGE_SIZE = 8;//每次加载多少个数据
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount =0;
    /**
     * Becomes true once lazyLoad starts a load; with lazy loading on, later lazyLoad calls then
     * only close the loading UI instead of loading again.
     */
    private boolean isInit = false;
    /**
     * Set by a pull-to-refresh and cleared in finishLoadData; while it is true, the list's touch
     * listener consumes touches.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Shared with mAdapter by reference; responses clear or extend it in place and never replace
     * it.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();

    /**
     * Only resumes after the first one reload; the first data comes from lazyLoad, called in
     * finishCreateView.
     */
    private boolean isfirst = true;
    /**
     * When false, every lazyLoad call starts a load, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;


    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
       mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
             // Set before loadData so that the list ignores touches until finishLoadData clears
             // the flag.
             mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view as ready; lazyLoad needs isLoaded true to start the first request.
        isLoaded = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning true consumes the event, so the list cannot be scrolled or tapped by
                // touch during a refresh.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated without attaching, because the wrapper owns it as a footer; it stays hidden
        // until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }


    public static XWMMyApplyFragment newInstance(boolean islazyload){
        XWMMyApplyFragment fragment = new XWMMyApplyFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // With lazy loading on, a load starts only when isLoaded and isUserVisible are true
            // and isInit is false. If all three are true, a load has already run, so only the
            // loading UI is closed; any other mix returns silently.
            if (!isLoaded || !isUserVisible || isInit) {

                //当数据准备好了和用户可见性都为true 的时候就可以进行加载了。
                if(isLoaded&&isUserVisible&&isInit){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Once isLoaded is reset and isInit is set, later lazyLoad calls with lazy loading on will
        // not load again unless isLoaded is set true once more.
        isLoaded = false;
        isInit = true;
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public  void finishLoadData(){
        if(mRefreshLayout != null && mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer that loadMoreData removes when a short or empty batch arrives, so
        // paging works again after a reload.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 )
            if(loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the list take touches again.
        mIsRefreshing = false;

    }

    public  void finishLoadMoreData(){

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Uses loadMoreView, so initRecyclerView must have run first.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }


    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The adapter gets newsList itself, so after the list changes it is enough to notify the
        // wrapper.
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                // position indexes newsList directly; this fragment adds no header views, which
                // keeps the positions aligned.
                intent.putExtra("send_int", newsList.get(position).getId() );
                intent.putExtra("send_int_string",1);
                intent.putExtra("type" , 0 );
                getContext().startActivity(intent);
            }
        });

        // The wrapper, not mAdapter, is set on the list, so all notifications go through
        // mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after the call; loadMoreData's handlers hide it again when
                // the request ends.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
       mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        // Each request carries a time and a random uuid, plus a sid that AppUtils computes from
        // them with the apitoken key; the sid goes into the same map.
        String time =  DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<String,Object>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time),uuid,map,"apitoken","time",time);
        map.put("sid",sid);

        RetrofitHelper.getXWMAPI().getmyservice(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Only status 1 with non-null data replaces the list. A null result,
                        // another status or null data keeps the old items, but the UI is still
                        // finished below.
                        if (result != null) {
                            XWMmyOrderList data = (XWMmyOrderList)result;
                            if (data.getStatus() == 1) {
                                if(data.getData() != null) {
                                    newsList.clear();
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
                        // A failed request keeps the current items but still stops the spinners
                        // and lets the list take touches again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void loadMoreData() {
        // Does nothing while the list is empty, since there is no item to page from.
        if (newsList.size() > 0) {
            showProgressBar();
            String time =  DateUtil.getTempDate();
            HashMap<String,Object> map = new HashMap<String,Object>();
            String uuid = AppUtils.putRandomUuid(map,"uuid");
            String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time),uuid,map,"apitoken","time",time);
            map.put("sid",sid);
            // lid is the id of the item that AppUtils.getFromEnd returns for offset -1, sent with
            // the request for the next batch.
            map.put("lid",((XWMOrderDetail.OrderDetail) AppUtils.getFromEnd(newsList, -1)).getId());

            RetrofitHelper.getXWMAPI().getmyservicemore(map).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                XWMmyOrderList data = (XWMmyOrderList)result;
                                if (data.getStatus()==1) {
                                    if(data.getData() == null) {

                                        // Status 1 with null data means there are no more items,
                                        // so the footer is hidden and removed.
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short batch is still appended but ends paging. For
                                        // example, 5 items with PAGE_SIZE 8 remove the footer,
                                        // while exactly 8 keep it for another request.
                                        if(data.getData().size() < PAGE_SIZE ) {

                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(data.getData());
                                    }

                                }
                            }
                            // Runs for any result, including null or a status other than 1, and
                            // redraws the list.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is not notified; only the footer and the spinner
                            // are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }


    //回退
    @Override
    public void onResume() {
        if(isfirst){
            isfirst = false;
        }else {
            // Later resumes, such as coming back from the detail screen, jump to the top and
            // reload; on success this replaces any batches appended before.
            mRecyclerView.scrollToPosition(0);
            loadData();
        }
        super.onResume();
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * These static accessors expose the fragment's private state to outside code; setRefreshing
     * returns the value it has just stored.
     */
    public static List getNewsList(XWMMyApplyFragment xwmMyApplyFragment) {
        return xwmMyApplyFragment.newsList;
    }

    public static View getLoadMoreView(XWMMyApplyFragment xwmMyApplyFragment) {
        return xwmMyApplyFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(XWMMyApplyFragment xwmMyApplyFragment) {
        return xwmMyApplyFragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(XWMMyApplyFragment XWMMyApplyFragment) {
        return XWMMyApplyFragment.mIsRefreshing;
    }

    public static boolean setRefreshing(XWMMyApplyFragment xwmMyApplyFragment, boolean b) {
        return xwmMyApplyFragment.mIsRefreshing =b;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(XWMMyApplyFragment xwmMyApplyFragment) {
        return xwmMyApplyFragment.mLoadMoreOnScrollListener;
    }
}
