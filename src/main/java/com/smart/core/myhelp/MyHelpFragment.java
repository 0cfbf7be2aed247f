/*
 * Shows a paged list of items in a RecyclerView wrapped by HeaderFooterViewAdapter, with a header
 * of upload and my-uploads buttons and a hidden load-more footer. finishCreateView builds the
 * list, wires pull-to-refresh and calls lazyLoad. loadData replaces mlist with the first page, and
 * loadMoreData appends the items after the last id in mlist. Each request ends in finishLoadData
 * or finishLoadMoreData, which notify the wrapping adapter and hide the progress spinner. The
 * mIsRefreshing flag is shared: a pull-to-refresh sets it, it blocks touches on the list, and
 * finishLoadData clears it.
 */
package com.smart.core.myhelp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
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

@SuppressLint("NonConstantResourceId")
public class MyHelpFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.myhelp_upload)
    public ImageView myhelp_upload;
    /**
     * A load-more response with fewer items than this counts as the last page: for example, 5
     * returned items are still appended, but the footer is removed so no further pages are
     * requested.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Becomes true after the first lazy load, so later lazyLoad calls only refresh the view
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * While true, the touch listener from SetRecycleNoScroll consumes every touch on the list;
     * finishLoadData resets it.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private MyHelpAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * loadData replaces and loadMoreData appends to this list; item clicks and the next-page
     * cursor both read from it.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    private View headView = null;
    private TextView per_baoliao;
    private TextView my_baoliao;


    /**
     * When false, every lazyLoad call fetches data regardless of visibility; newInstance sets it.
     */
    private boolean islazyload = true;

    @Override
    public void finishCreateView(Bundle state) {

        // Must run first: lazyLoad below can reach finishLoadData, which uses
        // mHeaderFooterViewAdapter created here.
        initRecyclerView();
        //下拉刷新时  设置progress颜色
        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the list ignores touches until the reload finishes.
                mIsRefreshing = true;
                loadData();
                // The listener's count is reset because loadData replaces mlist rather than
                // appending to it.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view as ready so the following lazyLoad can load when the fragment is visible.
        isLoaded = true;
        lazyLoad();
        // The button stays hidden, but its click listener is still attached and runs the same
        // checks as the header's upload button.
        myhelp_upload.setVisibility(View.GONE);
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user, the click leads to the login screen; a logged-in user needs the
                // getIsmobilerz flag equal to 1 before the upload type dialog opens.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                Intent it = new Intent();
                                switch (type) {
                                    case UploadTypeDialog.TYPE_IMAGE:
                                        it.setClass(getContext(), UploadImgActivity.class);
                                        // Both upload activities get the same "send_string" extra;
                                        // only the chosen type decides which activity starts.
                                        it.putExtra("send_string", "help");
                                        startActivity(it);
                                        break;
                                    case UploadTypeDialog.TYPE_VIDEO:
                                        it.setClass(getContext(), UploadVodActivity.class);
                                        it.putExtra("send_string", "help");
                                        startActivity(it);
                                        break;
                                }
                            }
                        }, true).show(getChildFragmentManager(), "upload");
                    } else {
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布爆料");
                    }
                } else {
                    ToastHelper.showToastShort("登录后才能发布爆料");
                    Intent it = new Intent();
                    it.setClass(getContext(), UserLoginActivity.class);
                    startActivity(it);
                }
            }
        });
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so the list cannot scroll or take taps while
                // a refresh is running; returning false keeps normal handling.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the follow state of one item and needs a logged-in user, since the sid is read from
     * getCurrentUser() with no null check.
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo temp) {
        String cst_time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(cst_time + MyApplication.getInstance().getApitoken()));
        param.put("time", cst_time);
        param.put("id", temp.getId());
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends type 0 when the item is already followed (isfollow 1) and type 1 otherwise, so the
        // same call both follows and unfollows.
        param.put("type", temp.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(param)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo base = (BaseInfo) object;
                            if (base.getStatus() == 1) {
                                // Only a status of 1 changes local state: the flag flips and the
                                // follows count moves by one, e.g. 10 becomes 9 on unfollow.
                                if (temp.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    temp.setIsfollow(0);
                                    temp.setFollows(temp.getFollows() - 1);
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    temp.setIsfollow(1);
                                    temp.setFollows(temp.getFollows() + 1);
                                }
                            } else {
                                ToastHelper.showToastShort(base.getMessage());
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

    private void createHeadView() {
        // Inflated against mRecyclerView with attach false so layout params come from the list
        // without adding the view directly; the wrapper adapter shows it.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_baoliao_top, mRecyclerView, false);
        per_baoliao = (TextView) headView.findViewById(R.id.per_baoliao);
        my_baoliao = (TextView) headView.findViewById(R.id.my_baoliao);
        per_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                Intent it = new Intent();
                                switch (type) {
                                    case UploadTypeDialog.TYPE_IMAGE:
                                        it.setClass(getContext(), UploadImgActivity.class);
                                        it.putExtra("send_string", "help");
                                        startActivity(it);
                                        break;
                                    case UploadTypeDialog.TYPE_VIDEO:
                                        it.setClass(getContext(), UploadVodActivity.class);
                                        it.putExtra("send_string", "help");
                                        startActivity(it);
                                        break;
                                }
                            }
                        }, true).show(getChildFragmentManager(), "upload");
                    } else {
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布爆料");
                    }
                } else {
                    ToastHelper.showToastShort("登录后才能发布爆料");
                    Intent it = new Intent();
                    it.setClass(getContext(), UserLoginActivity.class);
                    startActivity(it);
                }

            }
        });
        my_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Without a user this opens login instead of the user's own uploads list.
                if (MyApplication.getInstance().getCurrentUser() == null)
                    it.setClass(getContext(), UserLoginActivity.class);
                else
                    it.setClass(getContext(), MyUploadHelpActivity.class);
                startActivity(it);
            }
        });
        // Needs mHeaderFooterViewAdapter to exist already, which is why initRecyclerView creates
        // it before calling this.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays in the adapter but hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    //初始化recyclerview 设置adapter
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // The adapter is built over mlist, which the load methods change in place before notifying
        // the wrapper.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist);

        //设置recyclerview 添加头和脚
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        //设置recyclerview添加头和脚的adapter
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent it = new Intent();
                it.setClass(getContext(), HelpInfoActivity.class);
                // The chosen item's id is passed to the detail screen under the "send_int" extra.
                it.putExtra("send_int", mlist.get(position).getId());
                startActivity(it);
            }
        });
        // Header and footer are added after the wrapper adapter is set on the list.
        createHeadView();
        //添加加载更多脚部view
        createLoadMoreView();
        SetRecycleNoScroll();
        //添加加载更多的回调函数
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener((LinearLayoutManager) mLayoutManager) {

            @Override
            public void onLoadMore() {
                // loadMoreData sends nothing when mlist is empty, but the footer is shown here
                // either way.
                loadMoreData();
                //显示loadmoreview
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    public static MyHelpFragment newInstance(boolean lazyLoad) {
        MyHelpFragment fragment = new MyHelpFragment();
        // setMulti is inherited from RxLazyFragment; the lazy flag then decides whether lazyLoad
        // waits for visibility.
        fragment.setMulti(true);
        fragment.setIslazyload(lazyLoad);
        return fragment;

    }

    @Override
    public void lazyLoad() {
        // Loads when lazy loading is off, or on the first call where the view is loaded and
        // visible; e.g. a visible first call with isInit false fetches, then marks isInit true.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            // isLoaded is cleared after starting the fetch, so this branch runs again only once
            // isLoaded is set to true again.
            isLoaded = false;
            isInit = true;
        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    public boolean islazyload() {
        return this.islazyload;
    }

    public void setIslazyload(boolean lazyload) {
        this.islazyload = lazyload;
    }

    public void finishLoadData() {
        if (mRefreshLayout != null)
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);

        // A last-page response in loadMoreData removes the footer, so it is re-added here to let
        // paging resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        // Notifying the wrapper rather than mAdapter keeps header and footer positions in step
        // with mlist.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        // Cleared last, which lets touches reach the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer that onLoadMore showed.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.myhelp_fragment_layout;
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }


    @Override
    public void loadData() {
        /**
         * 获取爆料列表
         */
        String cst_time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        // The token is the md5 of the request time joined with the app's api token, and the same
        // time is sent alongside so both values go with the request.
        param.put("apitoken", StringUtil.md5(cst_time + MyApplication.getInstance().getApitoken()));
        param.put("time", cst_time);
        // The sid is sent only when a user is logged in; otherwise the list is requested without
        // it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI().gethelpinfolist(param)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            ProblemList problemList = (ProblemList) object;
                            // A status other than 1 or a null data field empties the list, while a
                            // null response object leaves mlist as it was.
                            if (problemList.getStatus() == 1) {
                                if (problemList.getData() != null) {
                                    mlist.clear();
                                    mlist.addAll(problemList.getData());
                                } else mlist.clear();
                            } else mlist.clear();

                        }
                        // Runs on every success path, so the spinner stops and touches are
                        // re-enabled whatever the response held.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the list is left as it was, but the refresh state is
                        // still cleared.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadMoreData() {
        /**
         * 加载更多爆料
         *
         */
        if (mlist.size() > 0) {
            showProgressBar();
            String cst_time = DateUtil.getTempDate();
            HashMap<String, Object> param = new HashMap<>();
            param.put("apitoken", StringUtil.md5(cst_time + MyApplication.getInstance().getApitoken()));
            param.put("time", cst_time);
            param.put("id", mlist.get(mlist.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI().gethelpinfomore(param)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                ProblemList problemList = (ProblemList) object;
                                if (problemList.getStatus() == 1) {
                                    // A null data field means there are no more items: the footer
                                    // is hidden and removed so load-more stops.
                                    if (problemList.getData() == null) {

                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is still appended below, but the footer is
                                        // removed first because no further page is expected.
                                        if (problemList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(problemList.getData());
                                    }
                                }
                            }
                            // Reached for a null response or a status other than 1 as well, so the
                            // footer and spinner are always hidden after a reply.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden but the adapter is not
                            // notified, since mlist did not change.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Repeats the cleanup on completion so the footer and spinner stay
                            // hidden after a reply.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }


}
