/*
 * Lists the current user's records, pages them by the last id and lets them be deleted in edit
 * mode. finishCreateView builds the list with a load-more footer, hooks pull-to-refresh and runs
 * the first loadData. Scrolling to the end calls loadMoreData, which appends a page and removes
 * the footer when a page comes back short. setEditorStatus switches taps from opening a record to
 * selecting it; the delete bar then removes the selection or clears everything. The requests go
 * through delete, clear, list and listMore, and recordName names the records in messages; each
 * subclass overrides these.
 */
package com.smart.shifang.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CollectNewsAdapter;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的点赞：当前用户点过赞的内容，下拉刷新，按最后一条 id 分页；编辑状态下可多选删除或清空，平时点一条打开该内容。
 */
public class MyZanFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.delete_more)
    public TextView delete_more;
    @BindView(R.id.check_rl)
    public View check_rl;

    /**
     * Load-more pages with fewer items than this are the last page.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Created on first use and reused; it covers the detail lookup, while mProgress covers the
     * list loads.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True from a pull until finishLoadData; while it is true the list consumes touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * The load-more footer: hidden until paging starts, removed after a short page and put back by
     * finishLoadData.
     */
    private View loadMoreView = null;
    private CollectNewsAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept so a pull can reset its count; it is also the RecyclerView's scroll listener.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * The items of newsList whose selected flag is set; both change together.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * Edit mode flag; only setEditorStatus changes it, and the click and refresh handlers branch
     * on it.
     */
    private boolean editorStatus = false;

    public static MyZanFragment newInstance() {
        MyZanFragment fragment = new MyZanFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        // The layout must hold the list, the refresh layout, the progress circle and the delete
        // bar with delete_more, delete_all and check_rl.
        return R.layout.fragment_mycollect;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In edit mode a refresh only stops the spinner, so the selection stays valid.
                mIsRefreshing = true;
                // A refresh in edit mode would replace the items behind the selection, so it only
                // ends the refresh.
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                // The count is reset on both branches, in edit mode as well.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The circle spins for the first load; finishLoadData hides it.
        showProgressBar();
        loadData();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to newsList, which is why the list is only ever changed in
        // place.
        mAdapter = new CollectNewsAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // No header is added, only a footer, so pos indexes newsList directly.
                CollectList.Collect news = newsList.get(pos);
                if (isEditorStatus()) {
                    // In edit mode a tap only flips selection and never opens the record.
                    toggleSelected(news);
                    return;
                }
                // News is looked up first for its mtype; every other kind opens directly.
                if (news.getTypeid() == 0) {
                    loaddetailData(news);
                } else {
                    NewsUtil.showCollect(getContext(), news, 0, false);
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Inflated with the list as parent for its layout params but not attached, because the
        // wrapper adapter adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden at first; onLoadMore shows it while a page is loading.
        loadMoreView.setVisibility(View.GONE);
        // The listener watches the same layout manager the list uses, so it can tell when the end
        // is reached.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true eats the touch, so the list cannot be scrolled or tapped during a
                // refresh.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Flips one item's selection; the delete button then shows the count, e.g. 删除(3).
     */
    private void toggleSelected(CollectList.Collect news) {
        // The flag and selectlList change together, so selectlList always holds exactly the
        // flagged items.
        if (!news.isSelected()) {
            news.setSelected(true);
            selectlList.add(news);
        } else {
            news.setSelected(false);
            selectlList.remove(news);
        }
        // The label and the rows are redrawn together after each tap.
        showSelectCount();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    private void showSelectCount() {
        // With no selection the button reads 删除 in grey; with two items it reads 删除(2) in red.
        if (selectlList.size() == 0) {
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        } else {
            delete_more.setText("删除(" + selectlList.size() + ")");
            delete_more.setTextColor(Color.parseColor("#f05f5c"));
        }
    }

    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // The confirm dialog opens only when there is something to clear; otherwise a
                // toast says there are no records.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空" + recordName() + "记录吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemoveAll();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("还没有" + recordName() + "记录");
                }
                break;
            case R.id.delete_more:
                if (selectlList.size() > 0) {
                    // The prompt carries the count and the name, e.g. 确认删除3条点赞记录吗？ for three
                    // likes.
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条" + recordName() + "记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemove();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    // The cancel buttons pass null, so they just close the dialog.
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    /**
     * The selected ids joined with commas, e.g. "12,40,7"; "" when nothing is selected.
     */
    private String CheckList() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectlList.size(); i++) {
            // A comma goes before each id except the first, so ids 12, 40 and 7 give "12,40,7".
            if (i > 0) {
                ids.append(",");
            }
            ids.append(selectlList.get(i).getId());
        }
        return ids.toString();
    }

    private HashMap<String, Object> newUserParams() {
        // A fresh map is built per request, with its own timestamp and random uuid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        // AppUtils signs the parameters under "apitoken" with the time and uuid, and the value it
        // returns is stored as "sid".
        p.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time));
        return p;
    }

    /**
     * Deletes the selected records in one request; the rows go only after status 1.
     */
    private void startRemove() {
        String removes = CheckList();
        // An empty selection gives "", and then no request is sent.
        if (removes.length() == 0) {
            return;
        }
        HashMap<String, Object> p = newUserParams();
        // All selected ids go in one request as a comma-joined string.
        p.put("id", removes);
        delete(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo info = (BaseInfo) object;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The rows go through the adapter while selectlList still holds
                                // them; the selection is cleared only afterwards.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                showSelectCount();
                                mHeaderFooterViewAdapter.notifyDataSetChanged();
                            } else {
                                // Any other status leaves rows and selection as they were and
                                // shows the server message; a null reply does nothing.
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error nothing is removed and the selection stays.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Clears all of the user's records; the list empties only after status 1.
     */
    private void startRemoveAll() {
        // Only the signed user fields are sent, with no ids, because the whole record set is
        // cleared.
        HashMap<String, Object> p = newUserParams();
        clear(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo info = (BaseInfo) object;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                // The list is emptied in place so the adapter sees it, and the
                                // selection goes with it.
                                newsList.clear();
                                selectlList.clear();
                                showSelectCount();
                                // finishLoadData redraws the empty list and puts the load-more
                                // footer back if a short page had removed it.
                                finishLoadData();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void ShowProgressBar() {
        // Created once on the first call, then only shown again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog, but a touch outside it cannot.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void HideProgressBar() {
        if (mProgressDialog != null) {
            // cancel is used, and it does nothing when the dialog was never created.
            mProgressDialog.cancel();
        }
    }

    /**
     * Looks the news up for its mtype, which chooses the detail screen.
     */
    public void loaddetailData(final CollectList.Collect collect) {
        // The dialog covers the lookup so the user does not tap again while it runs.
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        // The lookup sends the news item's targetid, while delete requests send the record's own
        // id.
        p.put("id", collect.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The dialog is hidden first on both the success and the error path.
                        HideProgressBar();
                        NewsDetailInfo newDetail = (NewsDetailInfo) object;
                        if (newDetail != null && newDetail.getData() != null) {
                            // The looked-up mtype picks the screen; other record kinds pass 0 from
                            // the click handler.
                            NewsUtil.showCollect(getContext(), collect, newDetail.getData().getMtype(), false);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HideProgressBar();
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Status 1 replaces the whole list; a failure keeps it but still ends the refresh.
     */
    @Override
    public void loadData() {
        // The list request uses only the signed user fields; paging adds an id in loadMoreData.
        HashMap<String, Object> p = newUserParams();
        list(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CollectList mCollectList = (CollectList) object;
                            if (mCollectList.getStatus() == 1) {
                                // The selection is cleared as well, because the items it pointed
                                // to are gone.
                                newsList.clear();
                                selectlList.clear();
                                if (mCollectList.getData() != null) {
                                    newsList.addAll(mCollectList.getData());
                                }
                            }
                        }
                        // Each result ends the refresh, including a null reply or a status other
                        // than 1, which leave the list as it was.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the old list stays and the spinners still stop.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // The layout can already be unbound or not spinning, so both are checked.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that a short page removed, so paging works again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified so rows and footer are redrawn together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches return only after the redraw.
        mIsRefreshing = false;
    }

    /**
     * Pages by the id of the last loaded record.
     */
    public void loadMoreData() {
        // With an empty list there is no last id to page from, so nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            HashMap<String, Object> p = newUserParams();
            // The next page starts after the last shown record; a last id of 57 is sent as "57".
            p.put("id", newsList.get(newsList.size() - 1).getId() + "");
            listMore(p)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CollectList mCollectList = (CollectList) object;
                                if (mCollectList.getStatus() == 1) {
                                    // A page shorter than PAGE_SIZE is the last one: 8 items keep
                                    // the footer, while 5 or none remove it.
                                    if (mCollectList.getData() == null || mCollectList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        // With the footer gone, paging stops until finishLoadData
                                        // puts it back after a refresh or a clear.
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    if (mCollectList.getData() != null) {
                                        newsList.addAll(mCollectList.getData());
                                    }
                                }
                            }
                            // Each result, even a null reply or a failing status, hides the footer
                            // and the circle.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error the footer is only hidden, not removed, so it
                            // stays attached.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    public void finishLoadMoreData() {
        // Redraws the list after a page has been appended in place.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void showProgressBar() {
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

    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Edit mode shows the delete bar; leaving it drops every selection.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        // check_rl is read without a null check, so this needs the view to be bound.
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Leaving edit mode clears both the list and every item's flag, so the two stay in
            // step.
            selectlList.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            // The button label goes back to 删除 in grey and the rows lose their marks.
            showSelectCount();
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        }
    }

    /** What the records are, for the messages: likes here. */
    protected String recordName() {
        return "点赞";
    }

    protected Observable<?> delete(HashMap<String, Object> p) {
        // Subclasses replace the four request hooks; the defaults here work on likes.
        return RetrofitHelper.UpdateuserAPI().deletedigg(p);
    }

    protected Observable<?> clear(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().cleardigg(p);
    }

    protected Observable<?> list(HashMap<String, Object> p) {
        // The first page comes from p with only the user fields; listMore gets the last id added.
        return RetrofitHelper.UpdateuserAPI().getmydigg(p);
    }

    protected Observable<?> listMore(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().getmydiggmore(p);
    }
}
