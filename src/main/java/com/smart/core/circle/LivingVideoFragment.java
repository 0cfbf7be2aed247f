/*
 * Shows the circle posts of one zone (lmid) as a two-column grid, with pull-to-refresh, paging on
 * scroll, an upload button for logged-in users, and delete and share actions on each item.
 * finishCreateView builds the confirm dialog and the list first, then starts the first loadData.
 * loadData replaces circleList from the first page, and loadMoreData appends the next page using
 * the id of an item at the end of the list as the cursor. circleList is the list handed to the
 * adapter and to the player screen, and del_data_bean carries the chosen item from the adapter
 * callback to the confirm dialog. A delete request goes through RestHelp, which answers through
 * success, fail or timeOut under the mode string "subsys/zone/delzone".
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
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
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.CircleUploadVodActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.z.NoFastClickListener;
import com.smart.z.dialog.ConfirmContentWindow;
import com.smart.z.http.HttpNetHelpInterface;
import com.smart.z.http.RestHelp;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The suppression covers the switch on R.id.pop_dialog_ok in initDialog, which lint flags where
 * resource IDs are not constants.
 */
@SuppressLint("NonConstantResourceId")
public class LivingVideoFragment extends RxLazyFragment implements HttpNetHelpInterface {
    private int preCount = 0;
    /**
     * Set to true once finishCreateView has started the first load.
     */
    private boolean isInit = false;
    /**
     * The four bound views are filled by LivingVideoFragment_ViewBinding, which writes these
     * public fields directly.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    /**
     * Eight items per page; loadMoreData uses the same number, as a literal, to decide that a page
     * was the last one.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is true, the touch listener
     * set in SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row that is shown while a load-more request runs, removed when a short page arrives,
     * and re-added by finishLoadData after a refresh.
     */
    private View loadMoreView = null;
    private LivingVideoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    private List<Object> bannerList = new ArrayList<>();
    /**
     * Handed to LivingVideoAdapter when it is built and to ScrollVodActivity on item click;
     * loadData clears and refills it, loadMoreData appends to it, and both then notify the wrapper
     * adapter.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    /**
     * Search key sent as "key" with every list request; it starts empty and is changed only by
     * seach.
     */
    private String title = "";
    /**
     * Zone id sent as "zoneid" and passed on to the upload and player screens.
     */
    private int lmid = 0;//导航栏目
    private Boolean isShowAdd =false;
    /**
     * Read once in initRecyclerView, so it must be set before the view is created, as newInstance
     * does.
     */
    private Boolean isShowDel =false;
    private ConfirmContentWindow confirmContentWindow;//确认选择界面
    /**
     * Holds only the id and isdigg of the item last chosen in onDelItem; the confirm dialog's OK
     * handler deletes whatever it holds at that moment.
     */
    public CircleItem.Circle del_data_bean = new CircleItem.Circle();
    private ShareTools myshare;

    public LivingVideoFragment() {
    }

    /**
     * Configures the zone and flags before the fragment is attached; isShowDel keeps its default
     * of false here.
     */
    public static LivingVideoFragment newInstance( int lmid, Boolean isShowAdd) {
        LivingVideoFragment fragment = new LivingVideoFragment();
        fragment.setMulti(false);
        fragment.setShowAdd(isShowAdd);
        fragment.setLmid(lmid);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but it also sets isShowDel, which initRecyclerView passes
     * to the adapter.
     */
    public static LivingVideoFragment newInstance( int lmid, Boolean isShowAdd,Boolean isShowDel) {
        LivingVideoFragment fragment = new LivingVideoFragment();
        fragment.setMulti(false);
        fragment.setShowAdd(isShowAdd);
        fragment.setShowDel(isShowDel);
        fragment.setLmid(lmid);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        initDialog();
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are blocked until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null){
                    // The list is being replaced from the first page, so the scroll listener's
                    // count has to start over.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Hidden again by finishLoadData, or by the error or completion callback in loadData.
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users get the upload dialog, and only TYPE_VIDEO is handled; any
                // other code does nothing.
                if (MyApplication.getInstance().getCurrentUser() != null){
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int code) {
                            switch (code) {
                                case UploadTypeDialog.TYPE_VIDEO:
                                    //选取本地视频
                                    //发布我们视频界面
                                    Intent vodintent = new Intent();
                                    vodintent.setClass(getContext(), CircleUploadVodActivity.class);
                                    // The zone id, a zero and the "circle" tag go to
                                    // CircleUploadVodActivity as extras.
                                    vodintent.putExtra("send_int", lmid);
                                    vodintent.putExtra("send_int_string", 0);
                                    vodintent.putExtra("send_string", "circle");
                                    getContext().startActivity(vodintent);
                                    break;

                            }

                        }
                    }, false).show(getChildFragmentManager(), "upload");
                }else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });


    }

    /**
     * Returning true from onTouch consumes the event, so the list neither scrolls nor takes taps
     * during a refresh; returning false lets touches through.
     */
    private void SetRecycleNoScroll() {
        // swallow touches while a refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {

        // The footer is inflated against the list for layout params but not attached, because the
        // wrapper adapter adds it; it stays GONE until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);

        (mAdapter = new LivingVideoAdapter(mRecyclerView,circleList, new LivingVideoAdapter.UserClick() {
            @Override
            public void onUserIconClick(CircleItem.Circle data_bean) {
                NewsUtil.GoTypeinforActivity(getContext(), data_bean.getUserid(), "FansInfoFragment", data_bean.getUsername(), 0);
            }
            @Override
            public void onDelItem(CircleItem.Circle data_bean,String mode){
                // Both fields are copied for every mode, share included; a later onDelItem before
                // the dialog is confirmed overwrites them.
                del_data_bean.setId(data_bean.getId());
                del_data_bean.setIsdigg(data_bean.getIsdigg());
                switch (mode){
                    case "del":
                        // Deletion needs a login because circleDelItem reads the current user's
                        // sid.
                        if (MyApplication.getInstance().getCurrentUser() != null)
                            showDialog("提示", "是否确定删除！");
                        else
                            ToastHelper.showToastShort("登录后才能删除");
                        break;
                    case "share":
                        // The share text is the post content, or the username when the content is
                        // empty, and it goes with the media URL and the item id.
                        LivingVideoFragment.this.myshare.showShareDialog(StringUtil.isEmpty(data_bean.getContent()) ? data_bean.getUsername() : data_bean.getContent(), data_bean.getMediaurl(), "", "",null, data_bean.getId(), 1);
                        break;
                }
            }

            @Override
            public void onItemClick(CircleItem.Circle data_bean) {
            }
        })).setShowDel(isShowDel);

        // Tapping an item opens ScrollVodActivity with the whole list and the tapped position, so
        // the player can scroll on from there.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                Intent intent = new Intent();
                intent.setClass(getContext(), ScrollVodActivity.class);
                // The cast holds because circleList is an ArrayList.
                intent.putExtra("send_object", (Serializable) circleList);
                intent.putExtra("send_int_string",position);
                intent.putExtra("send_int",lmid);
                startActivity(intent);
            }
        });
        // The wrapper is the adapter the list actually uses, which is why the load callbacks
        // notify it and not mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // The footer is made visible here, and the callbacks of loadMoreData hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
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
     * Stores the new key and reloads from the first page; unlike onRefresh, it does not reset the
     * scroll listener's count.
     */
    public void seach(String title) {
        this.title = title;
        loadData();
    }

    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    public void loadData() {
        String mtimestamp = DateUtil.getTempDate();
        HashMap<String,Object> mhashMap = new HashMap<>();
        String muuid = AppUtils.putRandomUuid(mhashMap,"uuid");
        StringBuilder mStringBuilder = AppUtils.newStringBuilder(mtimestamp);
        AppUtils.putSignedParam(mStringBuilder,muuid,mhashMap,"apitoken","time",mtimestamp);
        mhashMap.put("zoneid", lmid);
        mhashMap.put("subid", 0);
        mhashMap.put("key", title);

        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(mhashMap,"sid");
        }
        // bindToLifecycle ties the request to the fragment's lifecycle, so the callbacks are not
        // delivered after the fragment is torn down.
        RetrofitHelper.getCircleAPI().getzoneinfolist(mhashMap).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CircleItem mCircleItem = ((CircleItem)object);
                            if (mCircleItem.getStatus() == 1) {
                                // The list is cleared only after a status-1 reply, so a failed
                                // request keeps the old items on screen.
                                circleList.clear();
                                if (mCircleItem.getData() != null)
                                    circleList.addAll(mCircleItem.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }


    /**
     * Stops the refresh spinner and re-adds the load-more footer if a short page had removed it,
     * so paging works again after a refresh. It then notifies the wrapper and clears mIsRefreshing
     * to let touches through.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Does nothing on an empty list, because the cursor sent as "id" is an item's id taken from
     * the end of circleList.
     */
    public void loadMoreData() {
        if (circleList.size()>0) {
            showProgressBar();
            String mtimestamp = DateUtil.getTempDate();
            HashMap<String, Object> mhashMap = new HashMap<>();
            String muuid = AppUtils.putRandomUuid(mhashMap, "uuid");
            StringBuilder mStringBuilder = AppUtils.newStringBuilder(mtimestamp);
            AppUtils.putSignedParam(mStringBuilder, muuid, mhashMap, "apitoken", "time", mtimestamp);
            mhashMap.put("zoneid", lmid);
            mhashMap.put("subid", 0);
            mhashMap.put("key", title);
            mhashMap.put("id",((CircleItem.Circle)AppUtils.getFromEnd(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(mhashMap, "sid");
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(mhashMap).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CircleItem mCircleItem = ((CircleItem)object);
                                if (mCircleItem.getStatus() == 1) {
                                    // With no data or a short page, the footer is removed so no
                                    // further paging shows. For example, 5 items returned are
                                    // appended and the footer goes, while 8 returned keep it.
                                    if (mCircleItem.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if(mCircleItem.getData().size()<8){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(mCircleItem.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and the spinner without notifying
                            // the adapter, since the list was not changed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Refreshes the wrapper after items were appended, then hides the footer and the spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(Boolean showAdd) {
        isShowAdd = showAdd;
    }

    public Boolean getShowDel() {
        return isShowDel;
    }

    public void setShowDel(Boolean showDel) {
        isShowDel = showDel;
    }

    /**
     * Adds no header; initRecyclerView calls it just before createLoadMoreView.
     */
    private void createHeadView() {

    }

    @Override
    public void success(final String mode, Object object) {
        switch (mode) {
            case "subsys/zone/delzone":
                if (object != null) {
                    BaseInfo mBaseInfo = (BaseInfo) object;
                    if (mBaseInfo.getStatus() == 1) {
                        loadData();//更新列表
                    } else {
                        ToastHelper.showToastShort(mBaseInfo.getMessage());
                        hideProgressBar();
                    }
                }
                // The spinner is hidden whatever the reply was, including a null one.
                hideProgressBar();
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(String mode) {
        hideProgressBar();
        ToastHelper.showToastShort("网络错误，请稍后重试");
    }

    @Override
    public void timeOut(String mode) {
        hideProgressBar();
    }

    private void initDialog() {
        confirmContentWindow = new ConfirmContentWindow(getActivity());
        // Only the OK button is handled; it deletes the item held in del_data_bean and closes the
        // window, and other clicks leave it open.
        confirmContentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void fastPopClick(View view) {
                int msgtitle = view.getId();
                switch (msgtitle) {
                    case R.id.pop_dialog_ok:
                        circleDelItem(del_data_bean);
                        confirmContentWindow.dismiss();
                        break;
                }
            }
        });
    }

    public void showDialog(String title, String title_s) {
        // Does nothing until initDialog has created the window.
        if (confirmContentWindow == null) return;
        confirmContentWindow.setTitle_s(title, title_s);
        confirmContentWindow.showAtCenter();
    }

    private void circleDelItem(CircleItem.Circle mdata_bean) {
        // An id of 0 means no item was chosen, so no request is sent.
        if(mdata_bean.getId() == 0) return;
        String mtimestamp = DateUtil.getTempDate();
        HashMap<String, Object> mhashMap = new HashMap<>();
        String muuid = AppUtils.putRandomUuid(mhashMap, "uuid");
        StringBuilder mStringBuilder = AppUtils.newStringBuilder(mtimestamp);
        AppUtils.putSignedParam(mStringBuilder, muuid, mhashMap, "apitoken", "time", mtimestamp);

        mhashMap.put("id", mdata_bean.getId());
        // getCurrentUser is not checked here, so callers must make sure a user is logged in, as
        // onDelItem does.
        mhashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // An isdigg of 1 sends type 0; any other value sends type 1.
        mhashMap.put("type", mdata_bean.getIsdigg() == 1 ? 0 : 1);
        Observable<BaseInfo> observable = RetrofitHelper.getCircleAPI().circle_del_item_api(mhashMap)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The mode string must match the case in success, or the reply is ignored and the spinner
        // shown next stays visible.
        RestHelp.getInstance().setNetHelper(this, observable, "subsys/zone/delzone");
        showProgressBar();
    }


}
