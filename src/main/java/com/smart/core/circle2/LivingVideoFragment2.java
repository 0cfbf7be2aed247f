/*
 * Shows a two-column grid of video posts for one zone and sub-category, with pull-to-refresh,
 * scroll-triggered paging and an upload button. finishCreateView builds the grid, starts loadData
 * and wires up the upload dialog. loadData replaces circleList with the first page, and
 * loadMoreData appends the next page, requested by the id of an entry near the end.
 * LivingVideoAdapter shares circleList and is wrapped in a HeaderFooterViewAdapter whose footer is
 * the load-more view. mIsRefreshing is set by LivingVideo2RefreshListener and cleared in
 * finishLoadData, and it blocks list touches during a refresh.
 */
package com.smart.core.circle2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.CircleUploadVodActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingVideoFragment2 extends RxLazyFragment {

    /**
     * A more-page response with fewer items than this is treated as the last page: 8 items keep
     * the footer, while 5 remove it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    private int preCount=0;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    private boolean isInit=false;


    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the touch listener
     * consumes list touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row showing loading progress; created once in createLoadMoreView and made visible
     * only while a more-page request runs.
     */
    private View loadMoreView = null;

    private LivingVideoAdapter mAdapter=null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list handed to LivingVideoAdapter; it is changed in place, so the adapter shows the
     * changes after notifyDataSetChanged.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * Search keyword sent as key; empty until seach sets it.
     */
    private String title = "";
    /**
     * Zone id from newInstance; it is sent as zoneid with every request and passed to the upload
     * screen.
     */
    private  int lmid=0;
    /**
     * Sub-category id from newInstance; it is sent with both list requests and passed to the
     * upload screen.
     */
    private  int subid=0;

    /**
     * Grid setup has to come first, because loadData's callbacks end in finishLoadData, which uses
     * the header-footer adapter.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new LivingVideo2RefreshListener(this));
        showProgressBar();
        loadData();
        isInit=true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user gets the upload type dialog; anyone else gets a short
                // toast.
                if (MyApplication.getInstance().getCurrentUser()!=null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Only the video choice does anything: it opens the upload activity
                            // with the zone id, the sub-category id and the string circle as
                            // extras.
                            if(type==UploadTypeDialog.TYPE_VIDEO)
                            {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CircleUploadVodActivity.class);
                                intent.putExtra("send_int",readLmid(LivingVideoFragment2.this));
                                intent.putExtra("send_int_string",readSubid(LivingVideoFragment2.this));
                                intent.putExtra("send_string","circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, false).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }

            }
        });
    }

    /**
     * Static accessors let LivingVideo2RefreshListener and the anonymous callbacks read and write
     * this fragment's private state.
     */
    public static  int readLmid(LivingVideoFragment2 fragment)
    {
        return  fragment.lmid;
    }
    public static  int readSubid(LivingVideoFragment2 fragment)
    {
        return  fragment.subid;
    }
    public static  List getCircleList(LivingVideoFragment2 fragment)
    {
        return  fragment.circleList;
    }
    public static  View getLoadMoreView(LivingVideoFragment2 fragment)
    {
        return  fragment.loadMoreView;
    }
    public static HeaderFooterViewAdapter  getHeaderFooterViewAdapter(LivingVideoFragment2 fragment)
    {
        return  fragment.mHeaderFooterViewAdapter;
    }
    public static boolean isRefreshing(LivingVideoFragment2 fragment)
    {
        return fragment.mIsRefreshing;
    }
    /**
     * Stores the flag and returns the value just stored.
     */
    public static boolean setRefreshing(LivingVideoFragment2 fragment,boolean value)
    {
        return fragment.mIsRefreshing=value;
    }

    public static  LoadMoreOnScrollListener getLoadMoreOnScrollListener(LivingVideoFragment2 fragment)
    {
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * Returning true from onTouch consumes the event, so the list cannot scroll during a refresh;
     * once mIsRefreshing is false, touches pass through again.
     */
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新过程中拦截触摸，禁止列表滑动
                return isRefreshing(LivingVideoFragment2.this);
            }
        });
    }
    private void createHeadView() {
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist, so initRecyclerView calls it only after creating
     * that adapter. The footer starts hidden, and onLoadMore shows it.
     */
    private void createLoadMoreView() {
        //设置Recyclerview的底部"正在加载中"布局,第一次设置隐藏
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Sets the zone id, and the second argument becomes subid, before the fragment is attached.
     */
    public static LivingVideoFragment2 newInstance(int lmid,int stylid) {
        LivingVideoFragment2 instance = new LivingVideoFragment2();
        instance.setMulti(false);
        instance.setLmid(lmid);
        instance.setSubid(stylid);
        return instance;
    }

    /**
     * Stops the swipe spinner, puts back the load-more footer if a short page removed it, redraws
     * the list, and clears mIsRefreshing so touches work again. Checking for an empty footer list
     * keeps the footer from being added twice.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if(mHeaderFooterViewAdapter.getFooterViews().size()==0)
        {
            if(loadMoreView!=null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Called by the success callback of loadMoreData: it redraws the list to show appended items
     * and hides the footer row.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //隐藏LoadMore布局
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * Requests the first page. The AppUtils helpers supply the uuid, apitoken and time entries,
     * then zoneid, key and subid are added, plus a sid entry when putIntAndGetUser returns
     * non-null. No id is sent, unlike in loadMoreData.
     */
    @Override
    public void loadData() {
        String ctime= DateUtil.getTempDate();
        HashMap<String, Object> mapParams = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(mapParams,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ctime), uuid, mapParams, "apitoken","time",ctime);
        mapParams.put("zoneid", lmid);
        mapParams.put("key", title);
        if(AppUtils.putIntAndGetUser(subid,mapParams,"subid") != null)
        {
            AppUtils.putCurrentSid(mapParams,"sid");
        }


        RetrofitHelper.getCircleAPI().getzoneinfolist(mapParams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object responseBody) throws Exception {


                        if (responseBody != null) {
                            CircleItem circleItem = (CircleItem) responseBody;
                            // Only status 1 replaces the list; any other status, or a null body,
                            // keeps the current items but still ends the refresh through
                            // finishLoadData.
                            if (circleItem.getStatus() == 1) {
                                getCircleList(LivingVideoFragment2.this).clear();
                                // Status 1 with a null data list leaves the grid empty.
                                if (circleItem.getData() != null) {
                                    getCircleList(LivingVideoFragment2.this).addAll(circleItem.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still ends the refresh state and then shows the
                        // load-failure view, and the current items stay.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion only hides the progress indicator, which finishLoadData has
                        // already hidden on success.
                        hideProgressBar();
                    }
                });

    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }


    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * Hides this layout's CircleProgressView and stops its spin animation.
     */
    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    /**
     * Builds the chain in order: GridLayoutManager, LivingVideoAdapter, HeaderFooterViewAdapter,
     * then the RecyclerView's adapter, and after that the footer and the paging scroll listener.
     * The order matters because createLoadMoreView adds to the header-footer adapter, and the
     * scroll listener is given the same GridLayoutManager that the list uses.
     */
    public void initRecyclerView() {
        //创建适配器,并设置点击事件
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Item clicks and delete requests do nothing here; a click on a user icon calls
        // NewsUtil.GoTypeinforActivity with FansInfoFragment and the poster's user id and name.
        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList, new LivingVideoAdapter.UserClick() {
            @Override
            public void onItemClick(CircleItem.Circle item) {
            }

            @Override
            public void onDelItem(CircleItem.Circle item, String str) {

            }

            @Override
            public void onUserIconClick(CircleItem.Circle item) {
                NewsUtil.GoTypeinforActivity(getContext(), item.getUserid(), "FansInfoFragment", item.getUsername(), 0);
            }
        });

        // A row click opens Smallvideo with the clicked item and its position, using request code
        // 119. The position indexes circleList directly, because createHeadView adds no header and
        // the footer sits after all items.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent=new Intent();
                intent.setClass(getContext(),Smallvideo.class);
                intent.putExtra("send_object", (Serializable) getCircleList(LivingVideoFragment2.this).get(position));
                intent.putExtra("send_int", position);
                startActivityForResult(intent,119);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // When the listener fires onLoadMore, the next page request starts and the footer row is
        // shown; the refresh listener resets this listener's count on each pull.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                getLoadMoreView(LivingVideoFragment2.this).setVisibility(View.VISIBLE);
            }
        };
        // 添加滚动监听
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //刷新时禁止列表滑动
        SetRecycleNoScroll();
    }

    /**
     * Appends the next page, and does nothing on an empty list, because the request's id is taken
     * from the entry that AppUtils.getFromEnd returns with -1. Unlike loadData, subid is always
     * sent, and sid is added only for a logged-in user.
     */
    public void loadMoreData() {
        int listSize = circleList.size();
        if (listSize > 0) {
            showProgressBar();
            String ctime= DateUtil.getTempDate();
            HashMap<String, Object> mapParams = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(mapParams,"uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(ctime), uuid, mapParams, "apitoken","time",ctime);
            mapParams.put("zoneid",lmid);
            mapParams.put("subid",subid);
            mapParams.put("key", title);
            mapParams.put("id", ((CircleItem.Circle) AppUtils.getFromEnd(circleList, -1)).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null) {
                AppUtils.putCurrentSid( mapParams,"sid");
            }

            RetrofitHelper
                    .getCircleAPI()
                    .getzoneinfolistmore(mapParams)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object responseBody) throws Exception {

                            if (responseBody != null) {

                                CircleItem circleItem = (CircleItem) responseBody;
                                if (circleItem.getStatus() == 1) {
                                    // Status 1 with no data list means there are no more items, so
                                    // the footer is hidden and removed from the adapter until
                                    // finishLoadData adds it back after the next refresh.
                                    if (circleItem.getData() == null) {
                                        getLoadMoreView(LivingVideoFragment2.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(LivingVideoFragment2.this).removeFootView();
                                    } else {
                                        // A short page still has its items appended; only the
                                        // footer is removed, and the next full reload restores it.
                                        if (circleItem.getData().size() < PAGE_SIZE) {
                                            //不足一页时，移除加载更多布局
                                            getLoadMoreView(LivingVideoFragment2.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(LivingVideoFragment2.this).removeFootView();
                                        }
                                        getCircleList(LivingVideoFragment2.this).addAll(circleItem.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer is hidden and the list is left unchanged.
                            getLoadMoreView(LivingVideoFragment2.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and the progress indicator once more, as
                            // the success path does.
                            getLoadMoreView(LivingVideoFragment2.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Stores the keyword that is sent as key and reloads the first page, which replaces the
     * current items on success.
     */
    public void seach(String title){
        this.title = title;
        loadData();
    }



    /**
     * Shows this layout's CircleProgressView and starts it spinning; hideProgressBar undoes both.
     */
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }


}
