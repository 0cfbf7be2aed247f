/*
 * Runs an admin screen with a vertical list of supporters, a horizontal strip of tasks above it as
 * a header, a load-more footer, pull-to-refresh and a sector menu that opens add screens. loadData
 * runs on every onStart and on every pull-to-refresh. It fetches the tasks and the first supporter
 * page in one request and replaces both lists. loadMoreData appends the next supporter page,
 * anchored on the current list, and Deleteitem removes one supporter on the server and then
 * locally. Both lists belong to the fragment and are shared by reference with their adapters, so
 * each change must be followed by a notify on the adapter that draws it.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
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

/**
 * Lazy loading, progress handling and the isLoaded and isUserVisible flags come from
 * RxLazyFragment; this class sets them and reacts to them.
 */
public class AdminFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tab_channel)
    public SectorMenuButton tab_channel;

    private int preCount = 0;

    /**
     * A more-page with fewer rows than this is taken as the last page. For example, 8 rows keep
     * the footer, while 3 rows are appended and then the footer is hidden and removed.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Set by the first lazyLoad that gets past its checks. After that, a loaded-and-visible call
     * only runs finishLoadData.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData. The list's touch listener
     * returns this value, so touches on the rows are consumed while it is set.
     */
    private boolean mIsRefreshing = false;

    private View centerView =  null;

    private View loadMoreView = null;

    private GuiderListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private RecyclerView centercycle = null;

    private AdminTaskListAdapter mAdminTaskListAdapter = null;

    private ImageView center_search = null;

    /**
     * Backing list of GuiderListAdapter, held by reference. Positions passed to the adapter's
     * callbacks index into this list.
     */
    private List<AdminInfo.Supporters> mSupporters = new ArrayList<>();

    /**
     * Backing list of the header's AdminTaskListAdapter. It is cleared and refilled only by
     * loadData.
     */
    private List<AdminInfo.Tasks> mTasks = new ArrayList<>();

    /**
     * When false, lazyLoad skips its loaded, visible and first-time checks and always shows the
     * progress bar.
     */
    private boolean islazyload = true;

    private int followerid = 0;

    /**
     * The options are applied through setters before the fragment is attached, so they are already
     * in place when finishCreateView and lazyLoad run.
     */
    public static AdminFragment newInstance(int followerid, boolean lazyload) {
        AdminFragment fragment = new AdminFragment();
        fragment.setMulti(false);
        fragment.setFollowerid(followerid);
        fragment.setIslazyload(lazyload);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_admin_sim;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters and header must exist before any load, because loadData's callbacks notify
        // mAdminTaskListAdapter and mHeaderFooterViewAdapter.
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request, so list touches stay blocked until
                // finishLoadData clears it. Resetting the scroll listener lets paging start again
                // from the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // isLoaded must be true before lazyLoad runs; otherwise a lazy fragment returns early and
        // never shows its progress bar.
        isLoaded = true;
        lazyLoad();
    }

    public void initRecyclerView() {
        // The order matters here: the wrapper adapter must exist before createHeadView and
        // createLoadMoreView add views to it. The load-more listener also needs the same layout
        // manager as the list.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        // The adapter reads mSupporters directly, so notifies on the wrapper redraw whatever the
        // fragment has put into the list.
        mAdapter = new GuiderListAdapter(mRecyclerView, mSupporters, new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onAllClick(int position) {
                Intent intent = new Intent(getContext(), GuiderDetailActivity.class);
                intent.putExtra("send_int", mSupporters.get(position).getId());
                intent.putExtra("send_int_string", 1);
                getContext().startActivity(intent);
            }
            @Override
            public void onSelectClick(int position) {
            }

            @Override
            public void onItemDeleteClick(final int position) {
                // The dialog opens only when CommonUtil.isFastClick() returns true; otherwise the
                // tap is dropped.
                if (!CommonUtil.isFastClick()) {
                    return;
                }

                // The delete runs only from the positive button, for the item shown when the dialog
                // opened.
                final AdminInfo.Supporters item = mSupporters.get(position);
                final StringBuilder msg = AppUtils.newStringBuilder("确认删除").append(item.getName()).append("吗？");
                new AlertDialog.Builder(getContext()).setMessage(msg.toString()).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up again because a refresh or a page load while the
                        // dialog was open can shift or drop it. If it is no longer in the list,
                        // nothing is deleted.
                        if (mSupporters.indexOf(item) >= 0) {
                            Deleteitem(mSupporters.indexOf(item));
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        },1);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        // Wrapping the supporter adapter lets the task header and the load-more footer sit above
        // and below the supporter rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // loadMoreData does nothing while mSupporters is empty, so the footer shown on the
                // next line is hidden again only by a later request outcome.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        // Touches are blocked while refreshing so the rows cannot be scrolled or tapped while both
        // lists are being cleared and refilled.
        SetRecycleNoScroll();
        // 初始化扇形菜单按钮数据
        int[]   drawable      = {R.drawable.pop_add ,R.drawable.pop_guider,R.drawable.pop_task};
        // The buttons are built in drawable order, and setListener keys on the same order: index 1
        // is the guider icon and index 2 is the task icon.
        List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
        for (int i = 0; i < 3; i++) {
            ButtonData buttonData;
            buttonData = ButtonData.buildIconButton(getContext(), drawable[i], 0.0F);
            buttonData.setBackgroundColorId(getContext(), R.color.transparent );
            buttonDatas.add(buttonData);
        }
        tab_channel.setButtonDatas(buttonDatas);
        setListener(tab_channel);
    }

    /**
     * Consumes every touch on the list while mIsRefreshing is true and passes touches through
     * otherwise.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void setListener(final SectorMenuButton button) {
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }

            @Override
            public void onButtonClicked(int index) {
                Intent intent = null;
                // Only indexes 1 and 2 start an activity. Index 0, the add icon, and any other
                // index return without starting anything.
                switch (index) {
                    case 1:
                        intent = new Intent(getContext(), AddGuiderActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getContext(), AddTaskActivity.class);
                        break;
                    default:
                        return;
                }
                getContext().startActivity(intent);
            }
        });
    }



    /**
     * Inflates the header with the horizontal task strip and a search icon, and adds it to the
     * wrapper. It must run after mHeaderFooterViewAdapter is created.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getContext()).inflate(R.layout.admincenter_layout_sim, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        center_search = (ImageView) centerView.findViewById(R.id.center_search);
        centercycle.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(manager);
        mAdminTaskListAdapter = new AdminTaskListAdapter(centercycle, mTasks);
        mAdminTaskListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The task detail screen is opened by the tapped task's id, read from mTasks at
                // that position.
                NewsUtil.GoAdvTypeinforActivity(getContext(), mTasks.get(position).getId(), "TaskDetailFragment", "任务详情", 1);
            }
        });
        center_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens with id 0, since no row is chosen.
                NewsUtil.GoAdvTypeinforActivity(getContext(),
                        0,
                        "SimAdvSearchFragment",
                        "查询联户干部",
                        0);
            }
        });
        centercycle.setAdapter(mAdminTaskListAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        // The footer is added hidden. It is shown only while a more-page request runs, and
        // finishLoadData adds it back if a last page removed it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public void loadData() {
        // This is a full reload of tasks and the first supporter page. It is signed with time and
        // a random uuid; the signing helper returns the user's sid, sent as "sid".
        String time = DateUtil.getTempDate();
        HashMap<String, Object> paramsMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");

        String sign = AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, paramsMap, "apitoken", "time", time);

        paramsMap.put("sid", sign);

        // The response is cast to AdminInfo, and its data carries both the task list and the first
        // supporter page.
        Observable<?> observable = RetrofitHelper.GetAdvanceAPI().getadminshowinfo(paramsMap);
        observable.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       AdminInfo page = (AdminInfo) object;
                                       // Only status 1 replaces the lists. A null response or any
                                       // other status leaves both lists as they were.
                                       if (page.getStatus() == 1) {
                                           // Both lists are cleared before being refilled, so a
                                           // refresh replaces the rows instead of appending. The
                                           // task adapter is notified here because finishLoadData
                                           // notifies only the supporter wrapper.
                                           mTasks.clear();
                                           mSupporters.clear();
                                           mAdminTaskListAdapter.notifyDataSetChanged();
                                           if (page.getData() == null) {

                                           } else {
                                               if (page.getData().getTasks() != null) {
                                                   mTasks.addAll(page.getData().getTasks());
                                                   mAdminTaskListAdapter.notifyDataSetChanged();
                                               }


                                                // The supporters are not notified here;
                                                // finishLoadData's notifyDataSetChanged on the
                                                // wrapper redraws them.
                                                if (page.getData().getSupporters() != null) {
                                                    mSupporters.addAll(page.getData().getSupporters());
                                                }
                                           }
                                       }
                                   }
                                   // The success and error paths both end in finishLoadData, so
                                   // the refresh spinner stops and mIsRefreshing is cleared
                                   // whether or not the request worked.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, only a call that finds the view loaded, visible and not yet
        // initialised goes on. For example, loaded=true, visible=true and init=false goes on; the
        // same flags with init=true only run finishLoadData. Starting the request is left to
        // onStart.
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        // Clearing isLoaded makes later lazyLoad calls return early until finishCreateView sets it
        // again.
        isLoaded = false;
        isInit = true;

    }


    public void showProgressBar() {
            // mProgress is null once the view bindings are cleared, and then both progress methods
            // do nothing.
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

    /**
     * Ends any load: it stops the refresh spinner, redraws the wrapper, hides the progress bar and
     * lifts the touch block set during refresh.
     */
    public void finishLoadData() {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // A last page removes the footer. Re-adding it here lets the next reload page again.
            if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
                if (loadMoreView != null)
                    mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
            mHeaderFooterViewAdapter.notifyDataSetChanged();
            hideProgressBar();
            mIsRefreshing = false;
    }

    public void loadMoreData() {
            // Paging needs an existing last supporter to anchor on, so an empty list sends no
            // request.
            if (mSupporters.size() > 0) {
                showProgressBar();

                String time = DateUtil.getTempDate();
                HashMap<String, Object> paramsMap = new HashMap<>();
                String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");

                AppUtils.addSignedParam(AppUtils.newStringBuilder(time), uuid, paramsMap, "apitoken", "time", time);
                // "lid" carries the id of the supporter that AppUtils.getFromEnd returns for -1,
                // which tells the server where the next page starts.
                paramsMap.put("lid", ((AdminInfo.Supporters)AppUtils.getFromEnd(mSupporters, -1)).getId());
                // As in loadData, "sid" is the logged-in user's sid.
                paramsMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

                Observable<?> observable = RetrofitHelper.GetAdvanceAPI().getadminshowinfomore(paramsMap);
                observable.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object object) throws Exception {
                                           if (object != null) {
                                               AdminSupporterData page = (AdminSupporterData) object;
                                               // Only status 1 changes the list. Null data or a
                                               // short page hides the footer and removes it from
                                               // the wrapper; the rows of a short page are still
                                               // appended.
                                               if (page.getStatus() == 1) {
                                                   if (page.getData() == null) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   } else {
                                                       if (page.getData().size() < PAGE_SIZE) {
                                                           loadMoreView.setVisibility(View.GONE);
                                                           mHeaderFooterViewAdapter.removeFootView();
                                                       }
                                                       mSupporters.addAll(page.getData());

                                                   }
                                               }
                                           }
                                           // New rows are drawn by finishLoadMoreData's notify on
                                           // the wrapper, not on the supporter adapter.
                                           finishLoadMoreData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           // A failed page request leaves mSupporters unchanged
                                           // and just hides the footer and progress bar.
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
            }

    }

    /**
     * Redraws the wrapper after rows were appended and hides the footer and progress bar.
     */
    public void finishLoadMoreData()
    {
            mHeaderFooterViewAdapter.notifyDataSetChanged();
            loadMoreView.setVisibility(View.GONE);
            hideProgressBar();
    }

    /**
     * The position is the supporter's index in mSupporters when the delete was confirmed. The
     * progress bar stays up until the request returns.
     */
    private void Deleteitem(final int position) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> paramsMap = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");
        String sign = AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, paramsMap, "apitoken", "time", time);
        // putAndNewBuilder also stores the user's sid under "sid". The id goes in as a string
        // because this map holds only strings.
        final AdminInfo.Supporters item = mSupporters.get(position);
        paramsMap.put("id", AppUtils.putAndNewBuilder(paramsMap, "sid", sign).append(item.getId()).append("").toString());

        Observable<?> observable = RetrofitHelper.GetAdvanceAPI().delsupport(paramsMap);
        observable.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   hideProgressBar();
                                   BaseInfo page = (BaseInfo) object;
                                   if (page.getStatus() == 1) {
                                       ToastHelper.showToastShort("删除成功");
                                       // The row is found again by identity, not by position,
                                       // because a refresh or page load during the request can
                                       // move it. If it is gone, nothing is removed.
                                       int index = mSupporters.indexOf(item);
                                       if (index >= 0) {
                                           mSupporters.remove(index);
                                           mAdapter.notifyItemRemoved(index);
                                       }
                                   } else {
                                       // Any status other than 1 shows the server's message
                                       // through AppUtils and keeps the row.
                                       AppUtils.showMessageToast(page, new StringBuilder(), "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A network or parse failure keeps the row and only reports
                                   // that the delete failed.
                                   hideProgressBar();
                                   ToastHelper.showToastShort("删除失败，请稍后重试");
                               }
                           }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public int getFollowerid() {
        return followerid;
    }

    public void setFollowerid(int followerid) {
        this.followerid = followerid;
    }

    /**
     * Reloading on every start means that returning from the add screens opened by the sector menu
     * shows the new entries.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }



}
