/*
 * Shows one of two server-side question lists in a pull-to-refresh RecyclerView, with a count
 * header and a load-more footer. The header text given to newInstance picks the list: "我的提问" uses
 * getMyQList and getmyqmore, and any other text uses getMyFavqList and getmyfavqmore.
 * finishCreateView wires up the list and the refresh layout, then calls loadData, which replaces
 * mlist with the first page. Scrolling to the end calls loadMoreData, which appends the next page
 * keyed by the last item's id. Requests run on the io scheduler, deliver on the main thread and
 * are tied to the fragment lifecycle, while mIsRefreshing blocks list touches during a refresh.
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
import com.smart.core.questions.bean.MyQuestionListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQuestionAskFragment extends RxLazyFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * A load-more reply shorter than this is taken as the last page and removes the footer.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    /**
     * Serves as the header label and as the list selector; it is restored from saved state when
     * the fragment is recreated without going through newInstance.
     */
    private String hText;
    private View headView = null;
    private View loadMoreView = null;
    private TextView headText = null;
    private MyQuestionListAdapter mAdapter = null;
    /**
     * Set by the pull-to-refresh callback and cleared in finishLoadData; the touch listener reads
     * it.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list shared with MyQuestionListAdapter; loadData clears and refills it, loadMoreData
     * appends to it, and item clicks index into it by position.
     */
    private List<MyQuestionListBean.MyQuestion> mlist = new ArrayList<>();

    // Touches are consumed while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView neither scrolls nor takes
                // item clicks while the list is about to be replaced.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // Inflated against the RecyclerView for its layout params but not attached (false); the
        // header adapter adds it instead.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.myquestion_ask_list_head_layout, mRecyclerView, false);
        headText = headView.findViewById(R.id.tv_head);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is present from the start but hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    public static MyQuestionAskFragment newInstance(String data) {
        MyQuestionAskFragment fragment = new MyQuestionAskFragment();
        // Held in a field rather than arguments; onSaveInstanceState and onCreate carry it across
        // recreation.
        fragment.setText(data);
        fragment.setMulti(true);
        return fragment;
    }

    private void setText(String data) {
        this.hText = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hText == null check keeps a value already set by newInstance, so only a recreated
        // instance reads the saved one.
        if (savedInstanceState != null && hText == null) {
            hText = savedInstanceState.getString("hText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hText", hText);
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // loadData compares hText with equals, so hText must be non-null by this point.
        loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myquestion_ask;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter works on mlist itself, so changes to the list appear once the wrapping
        // adapter is notified.
        mAdapter = new MyQuestionListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent intent = new Intent(getActivity(), AnswerMainActivity.class);
                // Passes the question id as "send_int", with its title, to AnswerMainActivity.
                intent.putExtra("send_int", mlist.get(position).getId());
                intent.putExtra("title", mlist.get(position).getTitle());
                startActivity(intent);
            }
        });
        // The wrapper adds header and footer rows around mAdapter and is the adapter set on the
        // RecyclerView, so data changes are announced on it rather than on mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after mHeaderFooterViewAdapter is created, because both helpers add their
        // views to it.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // The request is asynchronous; the footer shown now is hidden again in
                // finishLoadMoreData or in the error and completion callbacks.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData, so list touches stay blocked until finishLoadData clears
                // the flag.
                mIsRefreshing = true;
                loadData();
            }

        });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // Re-adds a footer that was removed after a short last page, so paging can start again
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the data change is announced, so touches resume only on the new
        // list.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void loadData() {

        // The timestamp and a random uuid feed the signed parameters; the value returned by
        // putSignedParamAndGetSid is sent as "sid".
        String currentTimeStamp = DateUtil.getTempDate();

        HashMap<String,Object> sidparams = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(sidparams,"uuid");
        String prerawsid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(currentTimeStamp),uuid,sidparams,
                "apitoken", "time", currentTimeStamp);
        sidparams.put("sid", prerawsid);

        Observable<Object> observable = null;
        Consumer<Object> consumer = null;
        Consumer<Throwable> errorConsumer = null;
        Action action = null;

        // The header text picks the endpoint; both branches then cast the reply to
        // MyQuestionListBean and handle it the same way.
        if (hText.equals("我的提问")) {

             observable = RetrofitHelper.getQuestionsAnswersAPI()
                    .getMyQList(sidparams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
             consumer = new Consumer<Object>() {
                @Override
                public void accept(Object myQuestionListBean) throws Exception {
                    if (myQuestionListBean != null) {
                        MyQuestionListBean myQuestionListBean1 = (MyQuestionListBean) myQuestionListBean;
                        // Only status 1 with non-null data replaces the list; any other reply
                        // keeps the old items but still ends the refresh below.
                        if (myQuestionListBean1.getStatus() == 1) {
                            if (myQuestionListBean1.getData() != null) {
                                mlist.clear();
                                mlist.addAll(myQuestionListBean1.getData());
                                if (mlist != null) {
                                    // The header shows the label with the item count; e.g. 8 items
                                    // show the label followed by "(8)".
                                    headText.setText(hText + "(" + mlist.size() + ")");
                                }
                            }
                        }
                    }

                    finishLoadData();
                }
            };
             errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request still stops the spinner and clears mIsRefreshing, so the
                    // list does not stay locked.
                    finishLoadData();
                    hideProgressBar();
                }
            };
             action = new Action() {
                @Override
                public void run() throws Exception {
                    hideProgressBar();
                }
            };

        }else {
             observable = RetrofitHelper.getQuestionsAnswersAPI()
                    .getMyFavqList(sidparams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
             consumer = new Consumer<Object>() {
                @Override
                public void accept(Object myQuestionListBean) throws Exception {
                    if (myQuestionListBean != null) {
                        MyQuestionListBean myQuestionListBean1 = (MyQuestionListBean) myQuestionListBean;
                        if (myQuestionListBean1.getStatus() == 1) {
                            if (myQuestionListBean1.getData() != null) {
                                mlist.clear();
                                mlist.addAll(myQuestionListBean1.getData());
                                if (mlist != null) {
                                    headText.setText(hText + "(" + mlist.size() + ")");
                                }
                            }
                        }
                    }

                    finishLoadData();
                }
            };
             errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    finishLoadData();
                    hideProgressBar();
                }
            };
             action = new Action() {
                @Override
                public void run() throws Exception {
                    hideProgressBar();
                }
            };
        }


        // bindToLifecycle in the chain ties this subscription to the fragment's lifecycle.
        observable.subscribe(consumer,errorConsumer,action);
    }

    public void loadMoreData() {
        // An empty list has no last id to page from, so no request is made.
        if (mlist.size() > 0) {
            String currentTimeStamp = DateUtil.getTempDate();

            HashMap<String,Object> sidparams = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(sidparams,"uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(currentTimeStamp),uuid,sidparams,
                    "apitoken", "time", currentTimeStamp);

            // Paging continues after the id of the last loaded question
            sidparams.put("lid",((MyQuestionListBean.MyQuestion) AppUtils.getFromEnd(mlist,-1)).getId());
            // Here the sid comes from the current user held by MyApplication, not from the signing
            // helper that loadData uses.
            sidparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            Observable<Object> observable = null;
            Consumer<Object> consumer = null;
            Consumer<Throwable> errorConsumer = null;
            Action action = null;

            if (hText.equals("我的提问")) {

                observable = RetrofitHelper.getQuestionsAnswersAPI()
                        .getmyqmore(sidparams)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                consumer = new Consumer<Object>() {
                    @Override
                    public void accept(Object baseEntity) throws Exception {
                        if (baseEntity != null) {
                            MyQuestionListBean moreQuestion = (MyQuestionListBean) baseEntity;
                            if (moreQuestion.getStatus() == 1) {
                                // Status 1 with no data also counts as the end of the list and
                                // removes the footer.
                                if (moreQuestion.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    // A page shorter than PAGE_SIZE ends paging; e.g. 5 items
                                    // against a size of 8 hide and remove the footer, and the 5
                                    // are still appended.
                                    if (moreQuestion.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    mlist.addAll(moreQuestion.getData());
                                    if (mlist != null) {
                                        headText.setText(hText + "(" + mlist.size() + ")");
                                    }
                                }
                            }

                        }

                        // Runs after every non-null or null reply, including other statuses, so
                        // the footer is hidden and the wrapper adapter is notified.
                        finishLoadMoreData();
                    }
                };
                errorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the footer is only hidden, not removed, so a later scroll to
                        // the end can request the page again.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                };
                action = new Action() {
                    @Override
                    public void run() throws Exception {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                };
            }else {
                // Favourites branch: it sends the same parameters to getmyfavqmore and handles the
                // reply the same way as the branch above.
                observable = RetrofitHelper.getQuestionsAnswersAPI()
                        .getmyfavqmore(sidparams)
                        .compose(this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                consumer = new Consumer<Object>() {
                    @Override
                    public void accept(Object myQuestionListBean) throws Exception {
                        if (myQuestionListBean != null) {
                            MyQuestionListBean moreQuestion = (MyQuestionListBean) myQuestionListBean;
                            if (moreQuestion.getStatus() == 1) {
                                if (moreQuestion.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    if (moreQuestion.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    mlist.addAll(moreQuestion.getData());
                                    if (mlist!= null) {
                                        headText.setText(hText + "(" + mlist.size() + ")");
                                    }
                                }
                            }

                        }

                        finishLoadMoreData();
                    }
                };
                errorConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                };
                action = new Action() {
                    @Override
                    public void run() throws Exception {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                };
            }


            observable.subscribe(consumer,errorConsumer,action);

        }
    }
}
