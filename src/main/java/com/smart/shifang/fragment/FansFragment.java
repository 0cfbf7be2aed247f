/*
 * Shows a pull-to-refresh, paginated list of users for one user id (fansid), where type 0, 1 or 2
 * picks the getfanslist, getefanslist or getfollows request and the matching load-more request.
 * finishCreateView builds the RecyclerView chain first, then shows the spinner and calls loadData,
 * because every later callback uses the wrapper adapter, footer and scroll listener that
 * initRecyclerView creates. loadData replaces newsList and ends in finishLoadData. loadMoreData
 * appends pages keyed on the last item's id and ends in finishLoadMoreData. Each request runs on
 * the io scheduler and is handled on the main thread, bound to the fragment's lifecycle. A row's
 * follow action goes through StartCare, and mIsRefreshing, set through FansRefreshListener, blocks
 * touches on the list until a reload finishes.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.UserCareListAdapter;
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

public class FansFragment extends RxLazyFragment {
    /**
     * A load-more page with fewer items than this is treated as the last page and its footer is
     * removed; e.g. a page of 5 items (5 < 8) removes the footer, while a full page of 8 leaves it
     * in place.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * The three views are assigned by FansFragment_ViewBinding and set back to null by its unbind,
     * which is why the progress methods and finishLoadData check for null.
     */
    @BindView(R.id.recycle)
    public RecyclerView      mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int                           preCount                = 0;
    private boolean isInit                          = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true, the
     * touch listener installed by SetRecycleNoScroll swallows touches on the list.
     */
    private boolean                       mIsRefreshing           = false;
    /**
     * Footer shown while a load-more request runs. It is created in createLoadMoreView, so it
     * stays null until initRecyclerView has run, and finishLoadMoreData and the load-more
     * callbacks depend on it.
     */
    private View                          loadMoreView            = null;
    private UserCareListAdapter           mAdapter                = null;
    /**
     * Wraps mAdapter so the footer can be added. It is the adapter actually set on the
     * RecyclerView, so data changes are notified on it rather than on mAdapter.
     */
    private HeaderFooterViewAdapter       mHeaderFooterViewAdapter = null;
    /**
     * Calls onLoadMore when scrolling nears the end; FansRefreshListener resets its count after a
     * pull-to-refresh.
     */
    private LoadMoreOnScrollListener      mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to mAdapter: loadData clears and refills it, loadMoreData appends to it,
     * and its last item's id is the paging cursor.
     */
    private List<UserCareList.UserCareInfo>    newsList            = new ArrayList<>();
    /**
     * Selects the requests in loadData and loadMoreData and is also passed to the adapter, so it
     * has to be set (newInstance does this) before initRecyclerView builds the adapter.
     */
    private int type = 0;
    private String title = "";
    /**
     * User id sent as "id" in every list request.
     */
    private int fansid = 0;

    /**
     * Static accessor used by FansRefreshListener; it returns the value it stores so the call can
     * be used inline.
     */
    public static boolean setRefreshing(FansFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    /**
     * Returns null until initRecyclerView has created the listener, which FansRefreshListener
     * checks before resetting it.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(FansFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * Returning true from onTouch consumes the event, so the user cannot scroll the list while
     * newsList is being reloaded. Returning false lets the RecyclerView handle touches as usual.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //正在刷新的时候
                if (mIsRefreshing ) {
                    return true;//不滑动
                } else {
                    //非刷新时滑动
                    return false;
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    /**
     * initRecyclerView must run before loadData, because finishLoadData notifies
     * mHeaderFooterViewAdapter and may re-add loadMoreView, both created there.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        //下拉刷新控件的圆圈进度条颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新控件进行下拉刷新时触发此事件
        mRefreshLayout.setOnRefreshListener(new FansRefreshListener(this));
        showProgressBar();
        loadData();

        isInit = true;
    }

    /**
     * Sends a follow or unfollow for careInfo's user and restyles the tapped row's button in
     * place. It reads the current user's sid, so it is reached only through the click listener in
     * initRecyclerView, which first checks that a user is logged in.
     */
    private void StartCare(final UserCareListAdapter.UserCareListViewHolder holder, final UserCareList.UserCareInfo careInfo ){
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> maps = new HashMap<>();
        // The id value is the text of the builder returned by AppUtils.putSignedAndNewBuilder for
        // this uuid and tempDate, with the user's uid appended.
        String uuid = AppUtils.putRandomUuid(maps, "uuid");
        maps.put("id", AppUtils
                .putSignedAndNewBuilder(AppUtils.newStringBuilder(tempDate), uuid, maps, "apitoken", "time", tempDate)
                .append(careInfo.getUid()).append("").toString());

        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // The request type depends on the current state. isfans 1 sends "0", and on success isfans
        // becomes 0 and the button goes back to the follow style. Any other isfans value sends
        // "1", and on success isfans becomes 1 with the mutual-follow style and black text.
        final String type = careInfo.getIsfans()==1?"0":"1";
        maps.put("type", type);
        RetrofitHelper.getActionAPI().efollow(maps)
                                             .compose(this.<BaseInfo>bindToLifecycle())
                                             .subscribeOn(Schedulers.io())
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new Consumer<BaseInfo>() {
                                                 @Override
                                                 public void accept(BaseInfo info) throws Exception {
                                                     if (info != null ) {
                                                         // Only status 1 changes anything; any other status
                                                         // shows the server's message and leaves careInfo and
                                                         // the button as they were, and a null body does
                                                         // nothing.
                                                         if (info.getStatus() == 1) {

                                                             // careInfo is updated together with the button, so
                                                             // the model flag matches what the row shows and the
                                                             // next tap sends the opposite type.
                                                             if ( type.equals("0")) {
                                                                 careInfo.setIsfans(0);//取关
                                                                 holder.tv_guanzhu.setText("+关注");
                                                                 holder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                                                                 holder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                                                             }
                                                             else{
                                                                 careInfo.setIsfans(1);
                                                                 holder.tv_guanzhu.setText("互相关注");
                                                                 holder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                                                                 holder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                                                             }
                                                         } else {
                                                             ToastHelper.showToastShort(info.getMessage());
                                                         }
                                                     }

                                                 }
                                             }, new Consumer<Throwable>() {
                                                 // A network failure only shows a toast; careInfo and
                                                 // the button keep their previous state.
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
    private void createHeadView() {/*若你的recyclerView要添加头视图，需要自行实现～*/}

    /**
     * Inflated with the RecyclerView as parent but not attached, so it gets the list's layout
     * params yet is added only as a footer of the wrapper adapter. It starts hidden and is shown
     * by onLoadMore; mHeaderFooterViewAdapter must already exist.
     */
    private void createLoadMoreView() {
        loadMoreView =  LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * fansid names the user whose list is shown and type picks which list (0, 1 or 2); both are
     * stored before the view exists and are read later by initRecyclerView, loadData and
     * loadMoreData.
     */
    public static FansFragment newInstance(int fansid,int type) {
        FansFragment newsListFragment = new FansFragment();
        newsListFragment.setMulti(false);
        newsListFragment.setFansid(fansid);
        newsListFragment.setType(type);
        return newsListFragment;
    }

    /**
     * Ends a first-page load on success, bad status or error. It stops the pull-to-refresh circle,
     * re-adds the footer if a short load-more page removed it, refreshes the wrapper adapter,
     * hides the spinner and clears mIsRefreshing so touches work again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // e.g. after a last page of 3 items removed the footer, the footer list has size 0 here
        // and loadMoreView is added back, so paging can show its footer again after a reload.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a successful load-more response; it assumes loadMoreView exists, which holds once
     * initRecyclerView has run.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getFansid() {
        return fansid;
    }

    public int getType() {
        return type;
    }

    /**
     * mProgress is null before binding and after unbind, so this method and showProgressBar do
     * nothing at those times.
     */
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Builds the chain newsList → UserCareListAdapter → HeaderFooterViewAdapter → RecyclerView,
     * then adds the footer, the load-more listener and the touch guard. The wrapper must exist
     * before createLoadMoreView, which adds the footer to it.
     */
    public void initRecyclerView() {
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //创建Adapter，并指定数据集
        mAdapter = new UserCareListAdapter(mRecyclerView, newsList,new UserCareListAdapter.MyCareClickListener() {
            @Override
            public void onItemClick(UserCareListAdapter.UserCareListViewHolder holder, UserCareList.UserCareInfo careInfo) {
                //关注
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                 // 关注他
                    StartCare(holder,careInfo);
                }

            }
        },type);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens a detail screen through NewsUtil.GoTypeinforActivity, using the uid of the
                // tapped newsList entry.
                NewsUtil.GoTypeinforActivity(getContext(),newsList.get(position).getUid(),"FansInfoFragment","",0);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        //设置Adapter
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // 创建头View
        createHeadView();
        // 创建加载更多布局
        createLoadMoreView();
        // 加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            // loadMoreData returns without a request when newsList is empty; the footer is made
            // visible after the call either way.
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);


        SetRecycleNoScroll();

    }

    /**
     * Requests the first page for fansid through the endpoint chosen by type. Status 1 replaces
     * newsList with the returned data, another status empties it, and a null result or an error
     * leaves it untouched. Every one of these paths still calls finishLoadData, while a type
     * outside 0–2 issues no request.
     */
    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate),
                uuid,
                map,
                "apitoken",
                "time",
                tempDate);
        // Only the uuid, the entries added by putSignedParam and id are sent here; unlike
        // loadMoreData, no sid or cursor is added.
        map.put("id", fansid);
        Observable<UserCareList> observable;

        switch (type) {
            case 0:
            {
                // bindToLifecycle ends the subscription with the fragment's lifecycle. subscribeOn
                // moves the request to the io scheduler, and observeOn brings the callbacks back
                // to the main thread, where they change newsList and views.
                observable = RetrofitHelper.getActionAPI().getfanslist(map)
                        .compose(this.<UserCareList>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            UserCareList newResult = (UserCareList) obj;
                            // clear followed by addAll replaces the whole list. On any other
                            // status the list is emptied so entries from an earlier load do not
                            // stay shown.
                            if (newResult.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(newResult.getData());
                            } else {
                                newsList.clear();
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

                break;
            }
            case 1:
            {
                // Same handling as case 0, using getefanslist.
                observable = RetrofitHelper.getActionAPI().getefanslist(map)
                        .compose(this.<UserCareList>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(new Consumer<Object>() {
                                         @Override
                                         public void accept(Object obj) throws Exception {
                                             if (obj != null) {
                                                 UserCareList newResult = (UserCareList) obj;
                                                 if (newResult.getStatus() == 1) {
                                                     newsList.clear();
                                                     newsList.addAll(newResult.getData());
                                                 } else {
                                                     newsList.clear();
                                                 }
                                             }

                                             finishLoadData();
                                         }
                                     }, new Consumer<Throwable>() {
                                         @Override
                                         public void accept(Throwable e) throws Exception {
                                             finishLoadData();
                                         }
                                     }, new Action() {
                                         @Override
                                         public void run() throws Exception {

                                         }
                                     }
                );
                break;
            }
            case 2:
            {
                // Same handling as case 0, using getfollows.
                observable = RetrofitHelper.getActionAPI().getfollows(map)
                        .compose(this.<UserCareList>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(new Consumer<Object>() {
                                         @Override
                                         public void accept(Object obj) throws Exception {
                                             if (obj != null) {
                                                 UserCareList newResult = (UserCareList) obj;
                                                 if (newResult.getStatus() == 1) {
                                                     newsList.clear();
                                                     newsList.addAll(newResult.getData());
                                                 } else {
                                                     newsList.clear();
                                                 }
                                             }

                                             finishLoadData();
                                         }
                                     }, new Consumer<Throwable>() {
                                         @Override
                                         public void accept(Throwable e) throws Exception {
                                             finishLoadData();
                                         }
                                     }, new Action() {
                                         @Override
                                         public void run() throws Exception {

                                         }
                                     }
                );
                break;
            }

        }
    }

    /**
     * Appends the next page for the current type and does nothing when newsList is empty, since
     * the cursor is taken from its last item. sid is added only when a user is logged in.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate),
                    uuid,
                    map,
                    "apitoken",
                    "time",
                    tempDate);
            map.put("id", fansid);
            // The last item's id is the cursor; e.g. with 8 items loaded, newsList.get(7).getId()
            // is sent as plid.
            map.put("plid", "" + newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(map, "sid");
            }
            Observable<UserCareList> observable;
            switch (type) {
                case 0:
                {
                    observable = RetrofitHelper.getActionAPI().getfansmore(map)
                            .compose(this.<UserCareList>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (obj != null) {
                                UserCareList newResult = (UserCareList) obj;
                                if (newResult.getStatus() == 1) {
                                    // A short page removes the footer; finishLoadData adds it back
                                    // on the next full reload.
                                    if (newResult.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Items are appended only on status 1; otherwise nothing is
                                    // added, but finishLoadMoreData still hides the footer and
                                    // spinner.
                                    newsList.addAll(newResult.getData());
                                }

                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // On error the list is unchanged, so only the footer and spinner are
                        // hidden without notifying the adapter.
                        @Override
                        public void accept(Throwable e) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // Runs after onNext when the request completes, so the footer and spinner
                        // end hidden on that path as well.
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

                    break;
                }
                case 1:
                {
                    // Same handling as case 0, using getefansmore.
                    observable = RetrofitHelper.getActionAPI().getefansmore(map)
                            .compose(this.<UserCareList>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Consumer<Object>() {
                                             @Override
                                             public void accept(Object obj) throws Exception {
                                                 if (obj != null) {
                                                     UserCareList newResult = (UserCareList) obj;
                                                     if (newResult.getStatus() == 1) {
                                                         if (newResult.getData().size() < PAGE_SIZE) {
                                                             loadMoreView.setVisibility(View.GONE);
                                                             mHeaderFooterViewAdapter.removeFootView();
                                                         }
                                                         newsList.addAll(newResult.getData());
                                                     }

                                                 }
                                                 finishLoadMoreData();
                                             }
                                         }, new Consumer<Throwable>() {
                                             @Override
                                             public void accept(Throwable e) throws Exception {
                                                 loadMoreView.setVisibility(View.GONE);
                                                 hideProgressBar();
                                             }
                                         }, new Action() {
                                             @Override
                                             public void run() throws Exception {
                                                 loadMoreView.setVisibility(View.GONE);
                                                 hideProgressBar();
                                             }
                                         }
                    );
                    break;
                }
                case 2:
                {
                    // Same handling as case 0, using getfollowsmore.
                    observable = RetrofitHelper.getActionAPI().getfollowsmore(map)
                            .compose(this.<UserCareList>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Consumer<Object>() {
                                             @Override
                                             public void accept(Object obj) throws Exception {
                                                 if (obj != null) {
                                                     UserCareList newResult = (UserCareList) obj;
                                                     if (newResult.getStatus() == 1) {
                                                         if (newResult.getData().size() < PAGE_SIZE) {
                                                             loadMoreView.setVisibility(View.GONE);
                                                             mHeaderFooterViewAdapter.removeFootView();
                                                         }
                                                         newsList.addAll(newResult.getData());
                                                     }

                                                 }
                                                 finishLoadMoreData();
                                             }
                                         }, new Consumer<Throwable>() {
                                             @Override
                                             public void accept(Throwable e) throws Exception {
                                                 loadMoreView.setVisibility(View.GONE);
                                                 hideProgressBar();
                                             }
                                         }, new Action() {
                                             @Override
                                             public void run() throws Exception {
                                                 loadMoreView.setVisibility(View.GONE);
                                                 hideProgressBar();
                                             }
                                         }
                    );
                    break;
                }

            }

        }
    }


    public void setFansid(int fansid) {
        this.fansid = fansid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Called by finishCreateView and loadMoreData; finishLoadData, finishLoadMoreData and the
     * load-more error and completion callbacks hide it again.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
