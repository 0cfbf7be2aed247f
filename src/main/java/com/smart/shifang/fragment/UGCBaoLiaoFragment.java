/*
 * Shows a pull-to-refresh, page-by-page list of user-submitted reports, with a floating button
 * that opens the upload screen, or the login screen when no user is signed in. finishCreateView
 * builds the list and calls lazyLoad, which starts loadData for the first page. loadData replaces
 * newsList, and loadMoreData appends the next page when the user scrolls to the end. Both requests
 * go through the same signed all_ugc call and end in finishLoadData or finishLoadMoreData, which
 * refresh the adapter and hide the spinners. newsList is shared with the adapter and is changed in
 * place, so each change shows only after the adapter is notified.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialogFragment;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UploadAllActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.MyBaoliaoAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Class name UGC爆料
 */

public class UGCBaoLiaoFragment extends RxLazyFragment {
    /**
     * A page that returns fewer items than this is taken as the last one, and the load-more footer
     * is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set after the first load, so later lazyLoad calls only finish the display instead of
     * fetching again.
     */
    private boolean isInit   = false;
    //是否正在刷新
    private boolean mIsRefreshing = false;

    @BindView(R.id.circle_progress)
    public   CircleProgressView      mProgress;
    @BindView(R.id.recycle)
    public   RecyclerView   mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public   SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public   ImageView      circle_upload;

    /**
     * Footer row shown while a next page is being fetched; it is created hidden.
     */
    private View loadMoreView = null;
    private MyBaoliaoAdapter                mAdapter                    = null;
    private HeaderFooterViewAdapter         mHeaderFooterViewAdapter    = null;
    private LoadMoreOnScrollListener        mLoadMoreOnScrollListener   = null;
    /**
     * The same list instance the adapter was built with, so it is cleared and refilled rather than
     * replaced.
     */
    private List<MyBaoliao.Baoliao>         newsList                    = new ArrayList<>();
    private boolean islazyload = true;

    /**
     * Passing false makes the first lazyLoad fetch at once, whatever the inherited visibility
     * flags say.
     */
    public static UGCBaoLiaoFragment newInstance(boolean islazyload) {
        UGCBaoLiaoFragment fragment = new UGCBaoLiaoFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // isLoaded and isUserVisible are inherited flags; the first branch runs once the view
        // exists and the page is visible, or at once when lazy loading is off.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Clearing isLoaded and setting isInit keeps repeated visibility changes from starting
            // another fetch.
            isLoaded = false;
            isInit = true;
        }
        else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            // Set before the request so the touch listener blocks list scrolling until
            // finishLoadData clears it.
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Must be set before lazyLoad, or the first-load branch could never match when lazy
        // loading is on.
        isLoaded = true;
        lazyLoad();
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Without a current user a toast is shown and the intent goes to the login screen
                // instead of the upload screen.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登录后才能发布内容");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                }
                else {
                    intent.setClass(getActivity(), UploadAllActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    // Block touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch before the RecyclerView handles it, so
                // scrolling is blocked only while mIsRefreshing is true.
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with the list as parent but not attached (false); the wrapping adapter adds it
        // as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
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

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyBaoliaoAdapter(mRecyclerView, newsList, new MyBaoliaoAdapter.MyHelpClickListener() {
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder mbholder, MyBaoliao.Baoliao baoliao, int position) {
                // position indexes the report's attachment list; an image opens the viewer with
                // every attachment path, starting at that index.
                if(baoliao.getAttachlist().get(position).getFiletype().equals("img")){
                    ArrayList<String> list = new ArrayList<>();
                    for(int i = 0; i < baoliao.getAttachlist().size(); i++){
                        list.add(baoliao.getAttachlist().get(i).getFilepath());
                    }
                    ScanPictureActivity.startActivity(getContext(), list, position);
                }
                else if(baoliao.getAttachlist().get(position).getFiletype().equals("video")){
                    // A video with an empty path gets a toast instead of the full-screen player.
                    if(!StringUtil.isEmpty(baoliao.getAttachlist().get(position).getFilepath())){
                        DialogFragment playVideoDialogFragment = PlayVideoDialogFragment.newInstance(baoliao.getAttachlist().get(position).getFilepath());
                        playVideoDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                        playVideoDialogFragment.show(getChildFragmentManager(), "PlayVideoDialogFragment");
                    }
                    else{
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }

        });
        // Wraps the list adapter so header and footer views can be added around its rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown even when loadMoreData skips the request because the list is
                // empty.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void finishLoadData() {
        //结束加载的动作
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that loadMoreData removes after a short last page, so paging works
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView != null) {
            //增加footview
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper and not the inner adapter, so footer positions are recounted as
        // well.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void loadData() {

        // Each request is signed from the current time, a fresh uuid stored in params, and the
        // app's API token.
        String create_time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();

        String random = AppUtils.putRandomUuid(params, "uuid");
        // The apitoken parameter carries this computed signature, not the raw token.
        String sign = StringUtil.md5(AppUtils.newStringBuilder(create_time).append(MyApplication.getInstance().getApitoken()).toString(), random);
        params.put("apitoken",sign);
        params.put("time",create_time);

        // The base URL comes from StringUtil.checkUrl, given a fixed default and the stored remote
        // list; bindToLifecycle ends the request with the fragment, and results arrive on the main
        // thread.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload.example:9090", PreferencesHelper.getInstance().getRmtlist()))
                .all_ugc(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data != null) {
                        MyBaoliao response = data;
                        // Status 1 replaces the whole list with the first page; any other status
                        // empties it, and a null body leaves it unchanged.
                        if (response.getStatus()==1) {
                            newsList.clear();
                            newsList.addAll(response.getList());
                        }
                        else{
                            newsList.clear();
                        }
                    }
                    // Called on success and on error, so the refresh spinner and the scroll block
                    // are always released.
                    finishLoadData();
                }, error -> {
                    finishLoadData();
                }, () -> {
                });
    }

    public void loadMoreData() {
        // With no items loaded there is nothing to page from, so no request is made.
        if (newsList.size() > 0) {
            showProgressBar();
            String create_time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<String, Object>();

            String random = AppUtils.putRandomUuid(params, "uuid");

            StringBuilder s1 = AppUtils.newStringBuilder(create_time);
            // The id parameter is the text of this builder with the id of the item from
            // AppUtils.getFromEnd(newsList, -1) appended.
            StringBuilder s2 = AppUtils.putSignedAndNewBuilder(s1, random, params, "apitoken", "time", create_time)
                    .append(((MyBaoliao.Baoliao) AppUtils.getFromEnd(newsList, -1)).getId());
            params.put("id", s2.append("").toString());

            RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload.example:9090", PreferencesHelper.getInstance().getRmtlist()))
                    .all_ugc(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data != null) {
                            MyBaoliao response = data;
                            if (response.getStatus()==1) {
                                // For example, 5 results with PAGE_SIZE 8 marks the last page, so
                                // the footer is hidden and removed before the items are appended.
                                if (response.getList().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                newsList.addAll(response.getList());
                            }
                        }
                        finishLoadMoreData();
                    }, error -> {
                        // On error the list is left as it was; only the footer and the spinner are
                        // hidden.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }

    public boolean islazyload() {
        return this.islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
