/*
 * Shows a pull-to-refresh, paged list of ProblemList entries, with a header row of two actions and
 * a load-more footer. initViews wires the back button and the title, then builds the list stack
 * before the first loadData: MyHelpAdapter is wrapped in HeaderFooterViewAdapter, and both read
 * the shared mlist. A swipe reloads the first page and replaces mlist. Scrolling to the end calls
 * loadMoreData, which appends a page requested relative to an entry already in mlist. Every
 * network result is observed on the main thread and ends in finishLoadData or finishLoadMoreData,
 * which notify the wrapper adapter and clear the progress and refresh state.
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
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UploadImgActivity;
import com.smart.shifang.activity.UploadVodActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyHelpActivity extends RxBaseActivity {

    /**
     * Expected length of a page from the more-items request; a page with fewer entries is taken as
     * the end of the data. For example, 3 returned entries hide and remove the footer, while 4
     * keep it.
     */
    private static final int PAGE_SIZE = 4;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.myhelp_upload)
    public TextView myhelp_upload;

    /**
     * Header labels are looked up in createHeadView rather than bound from the activity layout,
     * because they live inside the inflated header row.
     */
    private TextView per_baoliao;
    private TextView my_baoliao;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private boolean isInit = false;
    /**
     * True from a swipe until finishLoadData runs; while it is set, the touch listener from
     * SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private View headView = null;

    /**
     * Single backing list, shared by reference with MyHelpAdapter; refresh clears and refills it,
     * load-more appends to it, and the wrapper adapter must be notified after each change.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();


    @Override
    public void initViews(Bundle bundle) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Expects the launching Intent to carry extras; when send_title is absent, the title shows
        // the empty default.
        Bundle extra = getIntent().getExtras();
        String title = extra.getString("send_title", "");
        titleview.setText(title);


        // Order matters: initRecyclerView creates the wrapper adapter and the footer that the
        // loadData callbacks later touch, and the refresh listener is in place before the first
        // request goes out.
        initRecyclerView();
        initRefreshLayout();
        loadData();

        isInit = true;

        myhelp_upload.setVisibility(View.GONE);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request, so the touch block covers the whole reload;
                // the scroll listener's count is reset because the list is about to be replaced by
                // the first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyHelpActivity.this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // The adapter stores the mlist reference itself, so it sees every later clear, refill and
        // append made here.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist);
        // Wrapping puts a header and a footer around MyHelpAdapter's rows; the RecyclerView is
        // given the wrapper, so every notify in this class goes to mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(MyHelpActivity.this, HelpInfoActivity.class);
                // The clicked position is used directly as an index into mlist, and that entry's
                // id is passed to HelpInfoActivity as send_int.
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);

            }
        });
        // Both helpers add views to mHeaderFooterViewAdapter, so they must run after it is created
        // above.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();

        // onLoadMore starts the request first and shows the footer second; results are observed on
        // the main thread, so the callback that hides the footer cannot run until this method has
        // returned.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);


    }

    @Override
    public void initToolBar() {

    }

    /**
     * 设置recycleview不可滑动 -- 等待，刷新结束
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so no scroll or fling reaches the list during
                // a refresh, which also keeps the load-more listener from firing mid-reload.
                if (mIsRefreshing) {
                    //刷新时，可不进行下拉加载
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 关注或取消关注
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder holder, final ProblemList.ProblemInfo info) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(AppUtils.newBuilder(tempDate).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", tempDate);
        params.put("id", info.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", info.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo baseInfo = (BaseInfo) object;
                            if (baseInfo.getStatus() == 1) {
                                if (info.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsfollow(0);
                                    info.setFollows(info.getFollows() - 1);
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    info.setIsfollow(1);
                                    info.setFollows(info.getFollows() + 1);
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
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
     * 创建headview
     */
    private void createHeadView() {
        // Inflated against the RecyclerView for layout params but not attached (false); the
        // wrapper adapter places it as the header.
        headView = LayoutInflater.from(MyHelpActivity.this).inflate(R.layout.layout_baoliao_top, mRecyclerView, false);
        per_baoliao = (TextView) headView.findViewById(R.id.per_baoliao);
        my_baoliao = (TextView) headView.findViewById(R.id.my_baoliao);

        //个人爆料
        per_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user whose getIsmobilerz() is 1. A logged-in user
                // with any other value only gets a toast, and a logged-out user is sent to
                // UserLoginActivity.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {
                        UploadTypeDialog dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int i) {
                                Intent intent;
                                // Both upload screens receive send_string "help"; any other type
                                // value from the dialog starts nothing.
                                switch (i) {
                                    case UploadTypeDialog.TYPE_IMAGE:
                                        intent = new Intent();
                                        intent.setClass(MyHelpActivity.this, UploadImgActivity.class);
                                        intent.putExtra("send_string", "help");
                                        startActivity(intent);
                                        break;
                                    case UploadTypeDialog.TYPE_VIDEO:
                                        intent = new Intent();
                                        intent.setClass(MyHelpActivity.this, UploadVodActivity.class);
                                        intent.putExtra("send_string", "help");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }, true);
                        dialog.show(getSupportFragmentManager(), "upload");
                    } else {
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布爆料");
                    }
                } else {
                    Intent loginIntent = AppUtils.showToastAndNewIntent("登录后才能发布爆料");
                    loginIntent.setClass(MyHelpActivity.this, UserLoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });


        //我的爆料
        my_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Without a current user, the login screen opens instead of MyUploadHelpActivity.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(MyHelpActivity.this, UserLoginActivity.class);
                } else {
                    intent.setClass(MyHelpActivity.this, MyUploadHelpActivity.class);
                }
                startActivity(intent);
            }
        });


        mHeaderFooterViewAdapter.addHeaderView(headView);
    }


    /**
     * 创建底部加载布局
     */
    private void createLoadMoreView() {
        // The footer is attached once and hidden at once. It stays in the adapter but invisible
        // until onLoadMore shows it, and loadMoreData removes it when the end of the data is
        // reached.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }


    @Override
    public void loadData() {
        // time carries the same tempDate that is hashed with the application's apitoken, so both
        // values must come from this one getTempDate call.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(AppUtils.newBuilder(tempDate).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", tempDate);
        // sid is sent only for a logged-in user; a logged-out request omits it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }

        RetrofitHelper.getMyHelpAPI().gethelpinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            ProblemList mProblemInfo = (ProblemList) object;
                            // Only a status of 1 with non-null data replaces the list; any other
                            // response leaves mlist as it was. finishLoadData still runs in either
                            // case, so the spinner and the refresh flag are cleared.
                            if (mProblemInfo.getStatus() == 1 && mProblemInfo.getData() != null) {
                                getList(MyHelpActivity.this).clear();
                                getList(MyHelpActivity.this).addAll(mProblemInfo.getData());

                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also end in finishLoadData, so a failed refresh still clears
                        // mIsRefreshing and the swipe spinner.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // With an empty list there is no entry to page from, so no request is sent.
        if (mlist.size() > 0) {
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(AppUtils.newBuilder(tempDate).append(MyApplication.getInstance().getApitoken()).toString()));
            params.put("time", tempDate);
            // Paging is keyed on the id of the entry AppUtils.getFromEnd picks from mlist with -1,
            // not on a page number.
            params.put("id", ((ProblemList.ProblemInfo) AppUtils.getFromEnd(mlist, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getMyHelpAPI().gethelpinfomore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                ProblemList mProblemInfo = (ProblemList) object;
                                if (mProblemInfo.getStatus() == 1) {
                                    // A successful response with null data is treated as the end.
                                    // The footer is hidden and removed from the wrapper, so
                                    // showing it in onLoadMore no longer puts it on screen until
                                    // finishLoadData re-adds it after a refresh.
                                    if (mProblemInfo.getData() == null) {
                                        getLoadMoreView(MyHelpActivity.this).setVisibility(View.GONE);
                                        getHeaderFooterAdapter(MyHelpActivity.this).removeFootView();
                                    } else {
                                        // A short page is the last one, but its entries are still
                                        // appended. For example, 2 entries against PAGE_SIZE 4
                                        // remove the footer and add 2 rows.
                                        if (mProblemInfo.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(MyHelpActivity.this).setVisibility(View.GONE);
                                            getHeaderFooterAdapter(MyHelpActivity.this).removeFootView();
                                        }
                                        getList(MyHelpActivity.this).addAll(mProblemInfo.getData());
                                    }
                                }
                            }
                            // Runs whatever the status, so appended rows are drawn and the footer
                            // is hidden; a status other than 1 leaves mlist unchanged.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and the progress bar but does not
                            // notify the adapter, since mlist was not changed.
                            getLoadMoreView(MyHelpActivity.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // On completion the footer and the progress bar are hidden again,
                            // which covers a stream that completes without emitting.
                            getLoadMoreView(MyHelpActivity.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishLoadData() {
        // mRefreshLayout is checked for null because unbind in MyHelpActivity_ViewBinding sets it
        // to null.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If an earlier load-more removed the footer at the end of the data, a refresh puts it
        // back so paging can start again from the new first page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified rather than mAdapter because the RecyclerView observes the
        // wrapper; the flag is cleared last, which releases the touch block.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Redraws the appended rows, then hides the footer that onLoadMore showed.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    /**
     * Static accessors let the anonymous callbacks reach fields through an explicit activity
     * instance; getList returns the live mlist, so changes made through it are what the adapter
     * shows.
     */
    public static List getList(MyHelpActivity activity) {
        return activity.mlist;
    }

    public static View getLoadMoreView(MyHelpActivity activity) {
        return activity.loadMoreView;
    }

    public static boolean isRefreshing(MyHelpActivity activity) {
        return activity.mIsRefreshing;
    }

    /**
     * Stores the flag and returns the value passed in, not the previous one.
     */
    public static boolean setRefreshing(MyHelpActivity activity, boolean isRefreshing) {
        activity.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreListener(MyHelpActivity activity) {
        return activity.mLoadMoreOnScrollListener;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapter(MyHelpActivity activity) {
        return activity.mHeaderFooterViewAdapter;
    }

}
