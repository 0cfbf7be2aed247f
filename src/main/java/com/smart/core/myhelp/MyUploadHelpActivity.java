/*
 * Keeps the user's posts in mlist and shows them through MyHelpAdapter wrapped in
 * HeaderFooterViewAdapter, which carries a load-more footer. loadData replaces mlist with the
 * first page, and loadMoreData appends the page after the last post's id. Both finish on the main
 * thread by notifying the wrapper and hiding the progress bar. While a pull-to-refresh runs,
 * touches on the list are blocked, and a short page removes the footer until the next full load
 * adds it back.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的爆料: lists the help posts the current user has published, with pull-to-refresh and paging
 * by the id of the last loaded post. Callers open it only for a logged-in user. The help list is
 * asked for with "isself" = 1, so only the posts of the sid's user come back.
 */
public class MyUploadHelpActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.myhelp_upload)
    public TextView myhelp_upload;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * A page with fewer items than this is the last one, and the footer is removed.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Set by pull-to-refresh and cleared at the end of finishLoadData; while it is true, the
     * list's touch listener swallows every touch.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * mAdapter is built on this list, and every load changes it in place and then notifies the
     * wrapper.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<ProblemList.ProblemInfo>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUploadHelpActivity.this.finish();
            }
        });
        titleview.setText("我的爆料");
        myhelp_upload.setVisibility(View.GONE);
        // The list and its wrapper must exist before loadData, whose callbacks notify them.
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The RecyclerView holds the wrapper, not mAdapter, so every refresh notifies
        // mHeaderFooterViewAdapter.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                MyUploadHelpActivity.this.startActivity(intent);
            }
        });
        // createLoadMoreView adds the footer to mHeaderFooterViewAdapter, so it must run after the
        // wrapper is built.
        createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer shows while the next page loads, and each response, error or
                // completion of that request hides it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request starts, so the list stays untouchable until
                // finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * 刷新时使Recycle不可以滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list cannot be scrolled while the flag
                // is set.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Passing the RecyclerView as parent only supplies layout params; with false the view is
        // not attached, and addFooterView places it instead.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The sign-in fields every help request carries, plus the user's sid and the own-posts flag.
     */
    private HashMap<String, Object> baseParams() {
        // The token is the MD5 of the time string followed by the app's api token, and the same
        // time is sent alongside it, so both must come from this single getTempDate call.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // Without a current user, no sid is sent.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        params.put("isself", 1);
        return params;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getMyHelpAPI()
                .gethelpinfolist(baseParams())
                .compose(this.<ProblemList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList baseInfo) throws Exception {
                        // Only a status of 1 replaces mlist; any other status, or an error, keeps
                        // the old list, but finishLoadData still runs to stop the spinner.
                        if (baseInfo != null && baseInfo.getStatus() == 1) {
                            mlist.clear();
                            // A status of 1 with null data leaves the list empty.
                            if (baseInfo.getData() != null) {
                                mlist.addAll(baseInfo.getData());
                            }
                        }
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
        // With nothing loaded there is no last id to page from, so no request is made.
        if (mlist.size() > 0) {
            HashMap<String, Object> params = baseParams();
            // Paging is keyed on the id of the last loaded post.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            RetrofitHelper.getMyHelpAPI()
                    .gethelpinfomore(params)
                    .compose(this.<ProblemList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ProblemList>() {
                        @Override
                        public void accept(ProblemList baseInfo) throws Exception {
                            if (baseInfo != null && baseInfo.getStatus() == 1) {
                                // A page of fewer than PAGE_SIZE posts, such as 3 when PAGE_SIZE
                                // is 4, or no data at all, marks the last page, so the footer is
                                // taken out of the wrapper.
                                if (baseInfo.getData() == null || baseInfo.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                if (baseInfo.getData() != null) {
                                    mlist.addAll(baseInfo.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is unchanged, so only the footer and the progress
                            // bar are reset, and the wrapper is not notified.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // onComplete runs after the success consumer and hides the footer a
                            // second time.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishLoadData() {
        // The spinner is stopped only if it is showing; the first load from initViews runs without
        // it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short last page removed the footer; a refresh puts it back so paging works again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // One notify covers both the replaced list and a footer that was just added back.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // The flag is cleared last, once the data is in place, so touches resume on the updated
        // list.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
}
