/*
 * Shows the signed-in user's followed help posts in a swipe-to-refresh list that pages in more
 * entries as the user scrolls. initViews wires the back button and title, builds the RecyclerView
 * with its adapter wrapped in a header/footer adapter plus a load-more footer, sets up refresh,
 * then fetches the first page. loadData replaces the shared list mlist and loadMoreData appends to
 * it, each with a time-based signature. finishLoadData and finishLoadMoreData then stop the
 * indicators and redraw on the main thread. While a pull-to-refresh runs, touches on the list are
 * swallowed so it cannot scroll.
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFollowHelpActivity extends RxBaseActivity {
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
    private boolean isInit=false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData. The touch listener returns
     * it, so touches are consumed while a reload is in flight.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * A page shorter than this is treated as the last one: with 4, a load-more reply of 3 items
     * removes the footer.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Backing list handed to MyHelpAdapter. Changes here show on screen once the wrapping adapter
     * is notified.
     */
    private List<ProblemList.ProblemInfo> mlist=new ArrayList<ProblemList.ProblemInfo>();

    @Override
    public void finishLoadData() {

        // Runs after every loadData reply, success or error, so the spinner and the refresh flag
        // are reset either way.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short load-more page removes the footer, and re-adding it here after a refresh brings
        // paging back. It is added only when no footer exists, so repeated refreshes never stack
        // copies.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The outer header/footer adapter is the one attached to the RecyclerView, so it is the
        // one notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Runs after a successful load-more reply. It redraws with the appended items and hides the
     * footer indicator; the footer itself stays unless the page was short.
     */
    @Override
    public void finishLoadMoreData() {
        //隐藏加载更多图标
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist);
        // The wrapper must exist before createLoadMoreView, which adds the footer to it, and
        // before any finishLoadData call.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyFollowHelpActivity.this,HelpInfoActivity.class);
                // The clicked post's help id is passed under send_int for the detail screen.
                intent.putExtra("send_int",(mlist.get(position)).getHelpid());
                MyFollowHelpActivity.this.startActivity(intent);
            }
        });

        //加载更多
        createLoadMoreView();
        SetRecycleNoScroll();
        // onLoadMore starts the request and then shows the footer. Because the reply arrives later
        // on the main thread, finishLoadMoreData or the error and complete handlers hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);


    }

    /**
     * 刷新时使Recycle不可以滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list ignores drags during a refresh;
                // false lets touches through normally.
                return mIsRefreshing;
            }
        });
    }

    /**
     * 关注或取消关注
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder holder, final ProblemList.ProblemInfo problem) {
        // The request is signed with the current time and an MD5 of that time joined with the
        // app's API token. loadData and loadMoreData use the same scheme.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", problem.getHelpid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 asks to unfollow a post that is currently followed (isfollow 1); any other state
        // sends 1 to follow.
        params.put("type", problem.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI()
                .followhelp(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                // The local post is updated only on status 1: its flag flips and
                                // its follow count moves by one, e.g. 10 becomes 9 on unfollow.
                                // Other statuses show the server's message and leave the post
                                // unchanged.
                                if (problem.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    problem.setIsfollow(0);
                                    problem.setFollows(problem.getFollows() - 1);
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    problem.setIsfollow(1);
                                    problem.setFollows(problem.getFollows() + 1);
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 初始化加载布局
     */
    private void createLoadMoreView() {
        // The RecyclerView is passed only for layout params (attachToRoot false). The footer
        // adapter adds the view, and it stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 加载初始化RefreshLayout需要的信息
     */
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked during the reload; finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
                // Resets the load-more listener's count together with the reload of the first
                // page.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();

                }
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFollowHelpActivity.this.finish();
            }
        });
        titleview.setText("我的关注");

        // Order matters: the adapters and footer must exist before loadData, because its
        // finishLoadData uses mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        loadData();
        isInit=true;
        myhelp_upload.setVisibility(View.GONE);


    }

    public void loadMoreData() {
        // The last loaded item's id is the paging cursor, so an empty list sends no request.
        if(mlist.size()>0){
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            // This uses getId of the last entry, not the help id used for clicks and follows.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            // sid is sent only when a user is signed in; otherwise the request goes out without
            // it.
            if(MyApplication.getInstance().getCurrentUser()!=null){
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI()
                    .gethelpfollowsmore(params)
                    .compose(this.<ProblemList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ProblemList>() {
                        @Override
                        public void accept(ProblemList baseInfo) throws Exception {
                            // A reply whose status is not 1 appends nothing but still reaches
                            // finishLoadMoreData.
                            if (baseInfo != null && baseInfo.getStatus() == 1) {
                                // A null data list is treated like the end of the list.
                                if (baseInfo.getData() != null ) {
                                    //判断是否是最后一页
                                    if(baseInfo.getData().size()<PAGE_SIZE) {
                                        //隐藏加载更多图标
                                        loadMoreView.setVisibility(View.GONE);
                                        //移除footview
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appended after the last-page check, so a final short page is
                                    // still shown.
                                    mlist.addAll(baseInfo.getData());
                                } else {
                                    //隐藏加载更多图标
                                    loadMoreView.setVisibility(View.GONE);
                                    //移除footview
                                    mHeaderFooterViewAdapter.removeFootView();
                                }


                            }
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the indicator is hidden and the progress bar stopped;
                            // the footer is not removed.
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

    /**
     * Fetches the first page of followed posts. It runs both at start-up and on pull-to-refresh.
     */
    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        if(MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI()
                .gethelpfollows(params)
                .compose(this.<ProblemList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList baseInfo) throws Exception {
                        // Only a status-1 reply with data replaces the list; otherwise the
                        // previous entries stay on screen.
                        if (baseInfo != null && baseInfo.getStatus() == 1) {
                            if (baseInfo.getData() != null) {
                                // Clear then addAll keeps the same list instance the adapter was
                                // built with.
                                mlist.clear();
                                mlist.addAll(baseInfo.getData());
                            }


                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still end the refresh, so the spinner and the touch block are
                        // released.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }
}
