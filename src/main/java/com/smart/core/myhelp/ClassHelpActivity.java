/*
 * Shows the reports filed under one category, with pull-to-refresh, scroll-triggered paging,
 * tapping a report to open its details, and a button to start a new upload. initViews reads the
 * category id, builds the list and refresh layout, then calls loadData. Scrolling near the end
 * calls loadMoreData, which pages by the id of the last loaded item. Both loaders fill the shared
 * mlist, which MyHelpAdapter reads through a HeaderFooterViewAdapter wrapper, and end in
 * finishLoadData or finishLoadMoreData to notify the wrapper and hide progress. mIsRefreshing
 * blocks list touches while a refresh runs.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UploadImgActivity;
import com.smart.shifang.activity.UploadVodActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 每个专栏里都有很多爆料的列表，点击列表获得该问题详情 */
public class ClassHelpActivity extends RxBaseActivity {
    /**
     * Page length assumed for load more: a reply shorter than this is taken as the last page, and
     * the footer is removed.
     */
    private static final int PAGE_SIZE = 4;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while set, the touch listener swallows
     * list touches.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    //上拉显示更多的相关类
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer row that createLoadMoreView adds hidden; onLoadMore shows it while a page is loading.
     */
    private View loadMoreView = null;
    @BindView(R.id.myhelp_upload)
    public ImageView myhelp_upload;

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * The same instance is handed to MyHelpAdapter, so the loaders change it in place and then
     * notify the wrapper.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    /**
     * Category id from the launching intent, sent as classid by both loaders.
     */
    private int classid = 0;

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be dragged while a refresh
                // runs.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles follow state for one report; holder is not read. Expects a logged-in user, since sid
     * is read here without the null check the loaders make.
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo problemInfo) {
        String tempdata = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The request is signed with the MD5 of the timestamp followed by the app token, and the
        // same timestamp is sent as time; the loaders build their maps the same way.
        map.put("apitoken", StringUtil.md5(tempdata + MyApplication.getInstance().getApitoken()));
        map.put("time", tempdata);
        map.put("id", problemInfo.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 unfollows a report already followed (isfollow 1); any other isfollow sends 1 to
        // follow.
        map.put("type", problemInfo.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI()
                .followhelp(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response == null) {
                            return;
                        }
                        BaseInfo htbaseinfom = (BaseInfo) response;
                        // Only status 1 changes local state: the flag flips and the follow count
                        // moves by one, e.g. 5 followers become 4 on cancel.
                        if (htbaseinfom.getStatus() == 1) {
                            //成功
                            if (problemInfo.getIsfollow() == 1) {
                                ToastHelper.showToastShort("已取消");
                                problemInfo.setIsfollow(0);
                                problemInfo.setFollows(problemInfo.getFollows() - 1);
                            } else {
                                ToastHelper.showToastShort("关注成功");
                                problemInfo.setIsfollow(1);
                                problemInfo.setFollows(problemInfo.getFollows() + 1);
                            }
                        } else {
                            ToastHelper.showToastShort(htbaseinfom.getMessage());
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
     * 创建加载更多的view
     */
    private void createLoadMoreView() {
        // Needs mHeaderFooterViewAdapter, which is why initRecyclerView calls this only after
        // building the wrapper.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Ends a full load whether it succeeded or failed.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer after a short last page; a reload may allow paging
        // again, so the footer is put back.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper, not MyHelpAdapter, because the wrapper is the adapter the
        // RecyclerView holds.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list take touches again.
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more that got a reply, hiding the footer row that onLoadMore showed.
     */
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_help;
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager LayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(LayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist);
        // The wrapper adds the footer around MyHelpAdapter and is the adapter actually set on the
        // list.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(ClassHelpActivity.this, HelpInfoActivity.class);
                // position indexes mlist directly; the report id goes to HelpInfoActivity as
                // send_int.
                intent.putExtra("send_int", mlist.get(position).getId());
                ClassHelpActivity.this.startActivity(intent);
            }
        });

        createLoadMoreView();
        SetRecycleNoScroll();
        //滚动监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(LayoutManager) {
            @Override
            public void onLoadMore() {
                //加载更多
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
                // Set before loading, so list touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's counter together with the reload.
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
        Bundle bundle = getIntent().getExtras();
        // Expects extras on the intent; when send_int is absent the category is 0.
        classid = bundle.getInt("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassHelpActivity.this.finish();
            }
        });
        // Order matters: loadData ends in finishLoadData, which uses the wrapper that
        // initRecyclerView builds.
        initRecyclerView();
        initRefreshLayout();
        loadData();
        isInit = true;
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs a logged-in user whose getIsmobilerz is 1; otherwise the user is
                // sent to the login screen or told to bind a phone.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能发布爆料");
                    Intent i = new Intent();
                    i.setClass(ClassHelpActivity.this, UserLoginActivity.class);
                    ClassHelpActivity.this.startActivity(i);
                    return;
                }
                // 检查是否绑定手机
                if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() != 1) {
                    ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布爆料");
                    return;
                }
                // The chosen type picks the image or video upload screen; both receive send_string
                // "help".
                new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                    @Override
                    public void ClickType(int type) {
                        if (type == UploadTypeDialog.TYPE_IMAGE) {
                            Intent intent = new Intent();
                            intent.setClass(ClassHelpActivity.this, UploadImgActivity.class);
                            intent.putExtra("send_string", "help");
                            ClassHelpActivity.this.startActivity(intent);
                        } else if (type == UploadTypeDialog.TYPE_VIDEO) {
                            Intent intent = new Intent();
                            intent.setClass(ClassHelpActivity.this, UploadVodActivity.class);
                            intent.putExtra("send_string", "help");
                            ClassHelpActivity.this.startActivity(intent);
                        }
                    }
                }, true).show(getSupportFragmentManager(), "upload");
            }
        });
    }

    /**
     * Paging is keyed on the last loaded item's id, so with an empty list there is nothing to page
     * from and the call returns.
     */
    public void loadMoreData() {
        // 加载更多
        if (mlist.size() <= 0) {
            return;
        }
        String tempdata = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempdata + MyApplication.getInstance().getApitoken()));
        map.put("time", tempdata);
        map.put("classid", classid);
        // The cursor: e.g. when the last loaded report has id 57, id=57 is sent.
        map.put("id", mlist.get(mlist.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI()
                .gethelpinfomore(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            ProblemList HtHelpInfoList = (ProblemList) response;
                            // On status 1, a null page or one with fewer than PAGE_SIZE items ends
                            // paging: the footer is hidden and removed, though a short page such
                            // as 3 items is still appended.
                            if (HtHelpInfoList.getStatus() == 1) {
                                // 成功拿到数据
                                if (HtHelpInfoList.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    if (HtHelpInfoList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    mlist.addAll(HtHelpInfoList.getData());
                                }
                            }
                        }
                        // Runs for every reply, including null or a failed status, so the footer
                        // is hidden afterward.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is left unchanged and no notify happens.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion hides the footer and progress once more after the reply was
                        // handled.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                });
    }

    /**
     * Replaces mlist only on status 1 with non-null data; otherwise the previous items stay on
     * screen.
     */
    @Override
    public void loadData() {
        String tempdata = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempdata + MyApplication.getInstance().getApitoken()));
        map.put("time", tempdata);
        map.put("classid", classid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI()
                .gethelpinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            ProblemList HtHelpInfoList = (ProblemList) response;
                            if (HtHelpInfoList.getStatus() == 1) {
                                // 成功拿到数据
                                if (HtHelpInfoList.getData() != null) {
                                    mlist.clear();
                                    mlist.addAll(HtHelpInfoList.getData());
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the refresh spinner
                        // stops either way.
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
}
