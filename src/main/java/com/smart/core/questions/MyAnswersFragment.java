/*
 * Shows the current user's answers in a pull-to-refresh list, with a count in the header and paged
 * loading at the bottom. finishCreateView sets up the RecyclerView, then the refresh layout, then
 * requests the first page. loadData replaces the shared list and loadMoreData appends a further
 * page; each ends in finishLoadData or finishLoadMoreData, which notify the wrapping header/footer
 * adapter. mIsRefreshing is set on a swipe, blocks touch scrolling while true, and is cleared in
 * finishLoadData.
 */
package com.smart.core.questions;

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

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.questions.bean.MyAnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class MyAnswersFragment extends RxLazyFragment{

    /**
     * Static accessors used from the anonymous callbacks below; each reads or writes the field of
     * the fragment passed in.
     */
    public static List getAnswerList(MyAnswersFragment answersFragment) {
        return answersFragment.mlist;
    }

    public static TextView getHeadText(MyAnswersFragment answersFragment) {
        return answersFragment.headText;
    }

    public static View getLoadMoreView(MyAnswersFragment answersFragment) {
        return answersFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(MyAnswersFragment answersFragment) {
        return answersFragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(MyAnswersFragment answersFragment) {
        return answersFragment.mIsRefreshing;
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setRefreshing(MyAnswersFragment answersFragment,
                                        boolean mIsRefreshing) {
        answersFragment.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }

    private MyAnswersListAdapter mAdapter;

    public static final int INITIAL_OFFSET = 0;
    /**
     * A more-page with fewer than this many items is taken as the last one, so for example 5
     * returned items hide and remove the load-more footer.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private View headView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private boolean mIsRefreshing = false;
    /**
     * Shared by reference with MyAnswersListAdapter, so it is cleared and filled in place and
     * never reassigned.
     */
    private List<MyAnswerListBean.MyAnswerList> mlist=new ArrayList<>();
    private TextView headText;

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll(){
        // Returning true consumes each touch event, so the list cannot be scrolled by hand while a
        // refresh started in onRefresh is pending.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing(MyAnswersFragment.this);
            }
        });
    }

    /**
     * Must run after mHeaderFooterViewAdapter exists, since it adds the inflated header there;
     * headText later shows the answer count.
     */
    private void createHeadView(){
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.myquestion_ask_list_head_layout,mRecyclerView,false);
        headText = headView.findViewById(R.id.tv_head);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added but hidden, and only onLoadMore makes it visible.
     */
    private void createLoadMoreView(){
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_answer;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The order matters: the callbacks of loadData use the wrapper adapter, header text and
        // footer that initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets mlist itself, so later clear and addAll calls show up once the wrapper
        // is notified.
        mAdapter = new MyAnswersListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener((position,holder)->
        {
            Intent mintent = new Intent(getActivity(), AnswerReplyActivity.class);
            // The clicked position indexes mlist directly, and that item's id is passed to
            // AnswerReplyActivity as send_int.
            mintent.putExtra("send_int", ((MyAnswerListBean.MyAnswerList) getAnswerList(MyAnswersFragment.this).get(position)).getId());
            startActivity(mintent);
        });
        // The RecyclerView displays the wrapper, not mAdapter, so all notifications go to the
        // wrapper.
        mHeaderFooterViewAdapter=new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
        // When scrolling reaches the end, the next page is requested and the footer is shown; the
        // callbacks in loadMoreData hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                getLoadMoreView(MyAnswersFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading, so the touch listener blocks scrolling until finishLoadData
                // clears the flag.
                mIsRefreshing=true;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Fills the request map through AppUtils with entries derived from a random uuid and the
        // timestamp, then adds the sid that the signing call returns.
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(map,"uuid");
        String sid = AppUtils.putSignedParamAndGetSid(
                AppUtils.newStringBuilder(timeStamp),
                uuid, map, "apitoken", "time", timeStamp);
        map.put("sid", sid);
        // bindToLifecycle ties the request to the fragment's lifecycle; the work runs on the io
        // scheduler and results arrive on the main thread, where the views are touched.
        RetrofitHelper.getQuestionsAnswersAPI().getmyanswerlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                            if (result!=null) {
                                MyAnswerListBean bean=(MyAnswerListBean)result;
                                // Only a status of 1 with non-null data replaces the list; any
                                // other result keeps the old items but still ends the refresh. The
                                // header then shows the item count, so 8 items put 8 in the
                                // parentheses.
                                if (bean.getStatus()==1&&bean.getData()!=null){
                                    getAnswerList(MyAnswersFragment.this).clear();
                                    getAnswerList(MyAnswersFragment.this).addAll(bean.getData());
                                    if (getAnswerList(MyAnswersFragment.this)!=null)
                                        getHeadText(MyAnswersFragment.this).setText(AppUtils.newStringBuilder("我的回答(").append(getAnswerList(MyAnswersFragment.this).size()).append(")").toString());
                                }
                            }
                        finishLoadData();
                            }

                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the spinner and the refresh flag are still reset, so the list
                        // becomes scrollable again.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    public void loadMoreData() {
        // With an empty list there is no item to take lid from, so nothing is requested.
        if (mlist.size()>0) {
            String timeStamp = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putSignedParam(
                    AppUtils.newStringBuilder(timeStamp),
                    uuid, map, "apitoken", "time", timeStamp);
            // lid is the id of the item that AppUtils.getFromEnd returns for -1; unlike in
            // loadData, sid comes from the current user stored in MyApplication.
            map.put("lid", ((MyAnswerListBean.MyAnswerList) AppUtils.getFromEnd(mlist, -1)).getId());
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getQuestionsAnswersAPI().getmyanswermore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                MyAnswerListBean bean = (MyAnswerListBean) result;
                                if (bean.getStatus() == 1) {
                                    // Null data, or a short page such as 3 items when PAGE_SIZE is
                                    // 8, hides and removes the footer; a short page still has its
                                    // items appended.
                                    if (bean.getData() == null) {
                                        getLoadMoreView(MyAnswersFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(MyAnswersFragment.this).removeFootView();
                                    } else {
                                        if (bean.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(MyAnswersFragment.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(MyAnswersFragment.this).removeFootView();
                                        }
                                        getAnswerList(MyAnswersFragment.this).addAll(bean.getData());
                                        if (getAnswerList(MyAnswersFragment.this) != null)
                                            getHeadText(MyAnswersFragment.this).setText(AppUtils.newStringBuilder("我的回答(").append(getAnswerList(MyAnswersFragment.this).size()).append(")").toString());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion only hide the footer and the spinner; the list
                            // and the header text stay unchanged.
                            getLoadMoreView(MyAnswersFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(MyAnswersFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void finishLoadData() {
        // mRefreshLayout becomes null once the view binding's unbind has run, so it is checked
        // first.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short or empty more-page removes the footer, and a full reload adds it back so paging
        // can work again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing=false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Also hides the footer that onLoadMore showed.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
}
