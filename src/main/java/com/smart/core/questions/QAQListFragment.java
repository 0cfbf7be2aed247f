/*
 * Shows a paged list of questions from one of two server feeds, chosen by type, and opens
 * AnswerMainActivity for a tapped row. finishCreateView sets up the RecyclerView, wraps its
 * adapter in a HeaderFooterViewAdapter carrying a load-more footer, then fires loadData. loadData
 * replaces the shared mlist with the first page on start or pull-to-refresh, and loadMoreData,
 * fired by scrolling, appends the next page requested with the id of an item from mlist. Each
 * request carries a timestamp, a random uuid and an md5 token, runs on the io scheduler and
 * reports back on the main thread, where finishLoadData or finishLoadMoreData redraw the list.
 */
package com.smart.core.questions;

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
import com.smart.core.questions.bean.QuestionAnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

public class QAQListFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer than this many items counts as the last page; e.g. 5 items
     * hides and removes the footer, while 8 keeps it so the next scroll asks again.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * In this class it appears only as ZERO-1, the -1 offset passed to AppUtils.getFromEnd.
     */
    public static final int ZERO = 0;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private QuestionsAnswersListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * True from a pull-to-refresh until finishLoadData; the touch listener installed by
     * SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Selects the endpoints: 2 uses getQuestionList/getQuestionListMore, 3 uses
     * get_hits_list/get_hits_listmore; any other value makes loadData and loadMoreData send
     * nothing.
     */
    private int type = 2;

    /**
     * Shared with mAdapter, which reads it directly; the Rx callbacks mutate it in place and then
     * notify the wrapping adapter.
     */
    private List<QuestionAnswerListBean.QuestionAnswerList> mlist = new ArrayList<QuestionAnswerListBean.QuestionAnswerList>();
    /**
     * Footer row shown while a next page loads; it stays attached but GONE when idle and is
     * removed from the footer list once the last page arrives.
     */
    private View loadMoreView = null;

    // Swallows touch events on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already, so initRecyclerView calls it only after
     * creating that wrapper; the footer starts GONE until onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Builds a fragment for feed type 2 or 3; see the type field.
     */
    public static QAQListFragment newInstance(int type){
        QAQListFragment fragment = new QAQListFragment();
        fragment.setType(type);
        fragment.setMulti(true);
        return fragment;
    }
    private void setType(int type){
        this.type = type;
    }

    /**
     * The order matters: initRecyclerView creates the adapters and footer that loadData's
     * callbacks use through finishLoadData.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    /**
     * Runs after a first-page reply or error: stops the refresh spinner, restores the footer,
     * redraws the list and unblocks touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page in loadMoreData removes the footer; when the footer list is empty it is
        // attached again here, so after a refresh the list can page once more.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified because it, not mAdapter, is the adapter set on mRecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Runs after every load-more reply, whatever its status, to redraw appended rows.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer that onLoadMore made visible.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_questions_answers;
    }

    public void initRecyclerView() {
        // setHasFixedSize tells the RecyclerView its own size does not depend on adapter contents,
        // sparing a relayout on each notify.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new QuestionsAnswersListAdapter(mRecyclerView,mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // position indexes mlist directly; the row's id and title are passed on as the
                // extras "send_int" and "title".
                Intent intent = new Intent(getActivity(), AnswerMainActivity.class);
                intent.putExtra("send_int",(mlist.get(position)).getId());
                intent.putExtra("title",(mlist.get(position)).getTitle());
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The RecyclerView shows the wrapper, so footer views appear after mAdapter's rows.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        SetRecycleNoScroll();
        // LoadMoreOnScrollListener, driven by layoutManager, calls onLoadMore, which starts the
        // request and then shows the footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after loadMoreData returns; the reply callbacks hide it
                // again.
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
                // Set before loadData so touches on the list are swallowed until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Both branches build the same signed parameters and differ only in the endpoint; any
        // other type sends no request.
        switch (type){
            case 2:
                // The same timestamp string is hashed into the token and sent as "time".
                String str_1 = DateUtil.getTempDate();
                HashMap<String,Object> getList = new HashMap<>();
                // putRandomUuid is handed the map and the key "uuid"; the string it returns
                // becomes the second argument of md5.
                String randuuid_1 = AppUtils.putRandomUuid(getList, "uuid");

                // apitoken is StringUtil.md5 over the timestamp followed by the application's api
                // token, with the uuid as second argument.
                String apitoken_1 = StringUtil.md5(new StringBuilder(str_1).append(MyApplication.getInstance().getApitoken()).toString(), randuuid_1);
                getList.put("apitoken", apitoken_1);
                getList.put("time", str_1);

                // bindToLifecycle ties the request to the fragment's lifecycle so callbacks stop
                // once it ends; the work runs on the io scheduler and results come back on the
                // main thread for the view updates.
                RetrofitHelper.getQuestionsAnswersAPI()
                        .getQuestionList(getList)
                        .compose(this.<QuestionAnswerListBean>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<QuestionAnswerListBean>() {
                                       @Override
                                       public void accept(QuestionAnswerListBean bean) throws Exception {
                                           // Only a non-null bean with status 1 and non-null data
                                           // replaces mlist; any other reply keeps the old rows
                                           // but still ends the refresh.
                                           if ((bean != null) && (bean.getStatus() == 1) && (bean.getData() != null)) {
                                               mlist.clear();
                                               mlist.addAll(bean.getData());
                                           }
                                           finishLoadData();
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // A failed request also ends the refresh, restoring
                                        // touches and the footer.
                                        finishLoadData();
                                        hideProgressBar();
                                    }
                                }
                                , new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Completion only hides the progress bar; any emitted
                                        // reply was already handled by the success callback.
                                        hideProgressBar();
                                    }
                                });
                break;
            // Same flow as case 2 against get_hits_list.
            case 3:
                String str = DateUtil.getTempDate();
                HashMap<String,Object> getHits_o = new HashMap<>();
                String randuuid = AppUtils.putRandomUuid(getHits_o, "uuid");

                String apitoken = StringUtil.md5(new StringBuilder(str).append(MyApplication.getInstance().getApitoken()).toString(), randuuid);
                getHits_o.put("apitoken", apitoken);
                getHits_o.put("time", str);

                RetrofitHelper.getQuestionsAnswersAPI()
                        .get_hits_list(getHits_o)
                        .compose(this.<QuestionAnswerListBean>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<QuestionAnswerListBean>() {
                                       @Override
                                       public void accept(QuestionAnswerListBean bean) throws Exception {
                                           if ((bean != null) && (bean.getStatus() == 1) && (bean.getData() != null)) {
                                               mlist.clear();
                                               mlist.addAll(bean.getData());
                                           }
                                           finishLoadData();
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        finishLoadData();
                                        hideProgressBar();
                                    }
                                }
                                , new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        hideProgressBar();
                                    }
                                });
                break;
        }
    }

    /**
     * Appends the next page for the current type to mlist.
     */
    public void loadMoreData() {
        // An empty list has no item to supply the "id" parameter, so nothing is requested.
        if (mlist.size() > 0) {
            switch (type){
                case 2:
                    String strMore = DateUtil.getTempDate();
                    HashMap<String,Object> getListmore = new HashMap<>();

                    // Here the token and time are filled by AppUtils.putSignedParam, given the
                    // timestamp, the uuid from putRandomUuid, the map and the key names "apitoken"
                    // and "time", instead of the inline md5 used in loadData.
                    AppUtils.putSignedParam(
                            new StringBuilder(strMore)
                            ,AppUtils.putRandomUuid(getListmore, "uuid")
                            ,getListmore,"apitoken","time",strMore);
                    // The id comes from the item AppUtils.getFromEnd picks from mlist with offset
                    // ZERO-1, that is -1.
                    getListmore.put("id",((QuestionAnswerListBean.QuestionAnswerList) AppUtils.getFromEnd(mlist,ZERO-1)).getId());

                    RetrofitHelper.getQuestionsAnswersAPI().getQuestionListMore(getListmore)
                            .compose(this.<QuestionAnswerListBean>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<QuestionAnswerListBean>() {
                                @Override
                                public void accept(QuestionAnswerListBean bean) throws Exception {
                                    // Any status other than 1 appends nothing but still runs
                                    // finishLoadMoreData.
                                    if ((bean != null) && (bean.getStatus() == 1))
                                    {
                                        // Null data is treated like an empty page: the footer is
                                        // hidden and removed, so only finishLoadData after a
                                        // refresh brings it back.
                                        if (bean.getData() == null) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        } else {
                                            // Fewer than PAGE_SIZE items marks the last page; e.g.
                                            // 3 items are appended and the footer removed, 8 items
                                            // keep it.
                                            if (bean.getData().size() < PAGE_SIZE){
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            // Appended after the footer decision, so the items of
                                            // a short last page are still shown.
                                            mlist.addAll(bean.getData());
                                        }
                                    }
                                    finishLoadMoreData();
                                }
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // An error only hides the footer and progress bar; mlist and
                                    // the footer list are left unchanged.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                            , new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
                    break;
                // Same flow as case 2 against get_hits_listmore.
                case 3:
                    String strGetHitsMore = DateUtil.getTempDate();
                    HashMap<String,Object> getHits = new HashMap<>();

                    AppUtils.putSignedParam(
                            new StringBuilder(strGetHitsMore)
                            ,AppUtils.putRandomUuid(getHits, "uuid")
                            ,getHits,"apitoken","time",strGetHitsMore);
                    getHits.put("id",((QuestionAnswerListBean.QuestionAnswerList) AppUtils.getFromEnd(mlist,ZERO-1)).getId());

                    RetrofitHelper.getQuestionsAnswersAPI().get_hits_listmore(getHits)
                            .compose(this.<QuestionAnswerListBean>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<QuestionAnswerListBean>() {
                                @Override
                                public void accept(QuestionAnswerListBean bean) throws Exception {
                                    if ((bean != null) && (bean.getStatus() == 1))
                                    {
                                        if (bean.getData() == null) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        } else {
                                            if (bean.getData().size() < PAGE_SIZE) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            mlist.addAll(bean.getData());
                                        }
                                    }
                                    finishLoadMoreData();
                                }
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                            , new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
                    break;
            }
        }
    }
}
