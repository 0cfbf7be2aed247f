/*
 * Lists the tasks of one supporter id and lets the user open a task's details or pick one and
 * return it to the calling activity. finishCreateView sets up the list, the footer and
 * pull-to-refresh, then lazyLoad shows the spinner. onStart and each refresh call loadData, which
 * fetches getsupporttask and refills newsList, the list the adapter reads. finishLoadData then
 * redraws the list and clears the spinner and refresh state. The task_ok button sends back the
 * selected task's id and title with result code 120.
 */
package com.smart.core.simultaneousadvance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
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

public class TaskListFragment extends RxLazyFragment {

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Becomes true once the first visible lazy load has shown the spinner, so that branch does not
     * run again.
     */
    private boolean isInit = false;   //判断加载状态

    /**
     * While true, the touch listener from SetRecycleNoScroll swallows every touch on the list;
     * finishLoadData sets it back to false.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private SelectTaskListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The adapter is built over this same list instance, so loadData clears and refills it in
     * place instead of replacing it.
     */
    private List<AdminInfo.Tasks> newsList=new ArrayList<>();
    /**
     * Sent to the server as "supportid"; it stays -1 unless newInstance or setSupporterid sets it.
     */
    private int supporterid=-1;
    private boolean islazyload=true;
    private int supportid=0;
    public static TaskListFragment newInstance(int supporterid,boolean islazyload)
    {
        TaskListFragment fragment=new TaskListFragment();
        fragment.setMulti(false);
        fragment.setSupporterid(supporterid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return  R.layout.fragment_selecttask;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull starts a reload and resets the load-more counter so scrolling can trigger
        // load-more again on the new data.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();

            }
        });
        // isLoaded must be true before lazyLoad, or the first-load branch cannot run.
        isLoaded = true;//加载完成
        lazyLoad();  //加载数据

    }

    @Override
    public void lazyLoad() {
        // With islazyload false the spinner is shown on every call. Otherwise it is shown only
        // when the view is ready and visible and nothing has loaded yet. A later call with the
        // view ready, visible and isInit set goes to finishLoadData.
        if(!islazyload||(isLoaded && isUserVisible && !isInit))//防止重复加载
        {
            showProgressBar();
            //正在加载
            isLoaded = false;
            isInit = true;
        }
        else if (isLoaded && isUserVisible &&isInit) {

            //加载结束
            finishLoadData();
        }
    }

    public void finishLoadData() {
        if(mRefreshLayout!=null&&mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // The footer is added only when none is present; it is missing after loadMoreData removes
        // it, and a check-free add would stack duplicates.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0)
        {
            if(loadMoreView!=null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapping adapter is notified rather than mAdapter, so both the task rows and the
        // footer redraw.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
    /**
     * No further page is requested: reaching the end hides and removes the load-more row, and the
     * next finishLoadData adds it back.
     */
    public void loadMoreData()
    {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so scrolling and item taps are blocked while
                // a refresh is running.
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView()
    {

    }
    private void createLoadMoreView() {
        // The list is passed as parent only so the footer gets correct layout params; false keeps
        // it from being attached directly.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        String newDate=DateUtil.getTempDate();
        HashMap<String, Object> params=new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newBuilder(newDate), uuid, params, "apitoken", "time", newDate);
        params.put("supportid",supporterid);
        RetrofitHelper.GetAdvanceAPI()
                .getsupporttask(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            FollowTaskData info = (FollowTaskData) o;
                            // The list is cleared before the status check, so any status other
                            // than 1 leaves it empty. A null response leaves the list as it was,
                            // and so does an error.
                            newsList.clear();
                            if (info.getStatus() == 1) {
                                    newsList.addAll(info.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The fetch itself starts here on every start; the lazy-load path only shows the spinner.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void hideProgressBar() {

            // mProgress is a bound view and may be null when the view is not bound, so both
            // progress methods check it first.
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
                mProgress.stopSpinning();
            }

    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SelectTaskListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            // The tapped position indexes newsList directly to get the task id for the detail
            // screen.
            NewsUtil.GoAdvTypeinforActivity(getContext(),newsList.get(position).getId(), "TaskDetailFragment", "任务详情", 2);

            }
        });

        // mHeaderFooterViewAdapter must exist before createLoadMoreView, which adds the footer to
        // it, and it is what the RecyclerView displays.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }
    @OnClick({R.id.task_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_ok:
                {
                    // getSelectid returns -1 when no task is chosen; any other value is used as an
                    // index into newsList.
                    if(mAdapter!=null&&mAdapter.getSelectid()!=-1)
                    {
                        Intent i = new Intent();
                        i.putExtra("taskid",newsList.get(mAdapter.getSelectid()).getId());
                        i.putExtra("tasktitle",newsList.get(mAdapter.getSelectid()).getTitle());
                        // The caller gets result code 120 with the extras "taskid" and
                        // "tasktitle".
                        getActivity().setResult(120,i);
                        getActivity().finish();
                    }
                    else
                        ToastHelper.showToastShort("请选择任务");
                }
                break;
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    public int getSupporterid() {
        return supporterid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setSupporterid(int supporterid) {
        this.supporterid = supporterid;
    }
}
