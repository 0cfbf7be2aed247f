/*
 * Shows a paged feed of circle posts for one zone (lmid), with pull-to-refresh, load-more paging,
 * likes, sharing and an upload button. finishCreateView builds the list and starts loadData, which
 * fills circleList with the first page. CircleAdapter reads circleList directly. loadMoreData
 * appends later pages, using an item taken from the end of the list as the cursor. Each request
 * sends a signed parameter map through an Rx chain tied to the fragment lifecycle, and its results
 * arrive on the main thread. There, finishLoadData or finishLoadMoreData notifies the wrapping
 * header/footer adapter and hides the spinner. mIsRefreshing is set by
 * CircleFragment3RefreshListener and cleared in finishLoadData, and it blocks touches on the list
 * while a refresh runs.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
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

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.CircleAdapter;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFragment3 extends RxLazyFragment {
    /**
     * A load-more response with fewer items than this counts as the last page, and the loading
     * footer is then removed from the adapter.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Zone id sent as "zoneid" in both list requests and as "send_int" to the upload screens. It
     * defaults to 0, so it must be set through newInstance or setLmid before the first loadData.
     */
    private int lmid = 0;
    private int preCount = 0;

    private boolean isInit = false;
    /**
     * While true, the RecyclerView's touch listener consumes every touch, so the list cannot be
     * scrolled during a refresh.
     */
    private boolean mIsRefreshing = false;

    /**
     * Loading footer, created once in createLoadMoreView and visible only while a next-page
     * request runs. It is detached from the adapter when the last page is reached and re-attached
     * by finishLoadData.
     */
    private View loadMoreView = null;

    private CircleAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter actually set on the RecyclerView, so all change
     * notifications go through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Shared by reference with CircleAdapter. It is changed only in main-thread subscribe
     * callbacks, and each change is followed by a notify on the wrapper adapter.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    private ShareTools myshare;

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        // The adapters and the footer must exist before loadData, because its callback calls
        // finishLoadData, which uses mHeaderFooterViewAdapter.
        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new CircleFragment3RefreshListener(this));
        // The spinner is shown before the first request and hidden again when that request
        // finishes or fails.
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        //上传
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading requires a logged-in user; otherwise only a toast is shown.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int pos) {
                            Intent intent = new Intent();
                            // The dialog's choice picks the image or video upload screen. Both get
                            // the same extras: the zone id, 0, and the "circle" tag. Any other
                            // value does nothing.
                            switch (pos) {
                                case UploadTypeDialog.TYPE_IMAGE:
                                    intent.setClass(getContext(), XWMUploadImgActivity.class);
                                    intent.putExtra("send_int", lmid);
                                    intent.putExtra("send_int_string", 0);
                                    intent.putExtra("send_string", "circle");
                                    getContext().startActivity(intent);
                                    break;
                                case UploadTypeDialog.TYPE_VIDEO:
                                    intent.setClass(getContext(), XWMUploadVodActivity.class);
                                    intent.putExtra("send_int", lmid);
                                    intent.putExtra("send_int_string", 0);
                                    intent.putExtra("send_string", "circle");
                                    getContext().startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, true).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Lets the separate refresh listener set the private flag. It returns the value it was given.
     */
    public static boolean setIsRefreshing(CircleFragment3 fragment, boolean mIsRefreshing) {
        fragment.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }

    /**
     * Returns null until initRecyclerView has created the listener.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(CircleFragment3 fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event. The list therefore ignores touches while
        // mIsRefreshing is true and behaves normally once it is false.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Sends a like or unlike for one post and, on success, updates the post's model and its
     * visible row in place. The caller must ensure a user is logged in, because the user's sid is
     * read here.
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CircleItem.Circle item) {
        final String tempDate = DateUtil.getTempDate();
        final HashMap<String, Object> params = new HashMap<>();
        // Adds a random nonce plus a time-based signature to the map; both list requests build
        // their parameters the same way.
        final String rUuid = AppUtils.putRandomUuid(params, "uuid");// 随机数参数处理
        StringBuilder sb = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(sb, rUuid, params, "apitoken", "time", tempDate);// 签名数据参数处理

        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Toggles the current state: isdigg 1 sends type 0 (cancel), and isdigg 0 sends type 1
        // (like).
        final int type = item.getIsdigg() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getCircle3API().diggzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            final BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                // View holders are recycled, so the row is redrawn only if the
                                // holder's position still maps to this same item object in
                                // circleList. Otherwise only the model changes, and the next bind
                                // shows the new state.
                                boolean shown = holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < circleList.size() && circleList.get(holder.getAdapterPosition()) == item;
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // Subtracts isdigg rather than 1. For example, diggs 5 with
                                    // isdigg 1 becomes 4, while isdigg 0 leaves it at 5, so the
                                    // count never drops twice.
                                    item.setDiggs(item.getDiggs() - item.getIsdigg());
                                    item.setIsdigg(0);
                                    if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleItemViewHolder) holder).digg.setText(item.getDiggs() + "");
                                    } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleVodViewHolder) holder).digg.setText(item.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // For example, diggs 5 with isdigg 0 becomes 6. If the post
                                    // was already liked (isdigg 1), it stays 5, so a repeated like
                                    // is not counted twice.
                                    item.setDiggs(item.getDiggs() + 1 - item.getIsdigg());
                                    item.setIsdigg(1);
                                    if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleItemViewHolder) holder).digg.setText(item.getDiggs() + "");
                                    } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleVodViewHolder) holder).digg.setText(item.getDiggs() + "");
                                    }
                                }
                            } else {
                                // Any status other than 1 shows the server's message and leaves
                                // the model unchanged.
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error only a toast is shown; the like state is not changed.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached to it. The
        // footer adapter owns it, and it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Factory that sets the zone id before the view is created, so the first loadData in
     * finishCreateView already uses it.
     */
    public static CircleFragment3 newInstance(int lmid) {
        CircleFragment3 fragment =  new CircleFragment3();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        return fragment;
    }

    /**
     * Ends a first-page load. It stops the swipe indicator and re-adds the footer if an earlier
     * last page removed it, so paging works again after a refresh. It then redraws the list and
     * clears mIsRefreshing to re-enable touches.
     */
    public void finishLoadData()
    {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // No footer views means removeFootView ran on a previous last page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more: redraws the appended rows and hides the footer. Whether the footer stays
     * attached was already decided by the caller.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getLmid() {
        return lmid;
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        // Item callbacks cover: opening the reply screen, playing video or viewing images, liking,
        // opening the poster's profile, and sharing. onDelItem does nothing.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {

            @Override
            public void onDelItem(CircleItem.Circle item) {
            }

            @Override
            public void onItemClick(CircleItem.Circle item) {
                //重新 小微评获取评论信息
                Intent intent = new Intent(CircleFragment3.this.getContext(), Circle3ReplyActivity.class);
                // The reply screen receives the whole post serialized under "send_object", with
                // "send_boolean" set to false.
                intent.putExtra("send_boolean", false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("send_object", item);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item, int position) {
                //先只处理 单个视频，-1 为视频播放
                if (position == -1) {
                    // A post with no media URL gets a toast instead of the player. The player
                    // needs the host context to be an Activity because of the cast.
                    if (!StringUtil.isEmpty(item.getMediaurl())) {
                        PlayVideoDialog dialog = new PlayVideoDialog((Activity) getContext(), item.getMediaurl());
                        dialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    //图片详情页面
                    ScanPictureActivity.startActivity(CircleFragment3.this.getContext(), item.getImgs(), position);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item) {
                // A login check comes first because StartCircleCommentZan reads the current user's
                // sid.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, item);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }

            @Override
            public void onUserIconClick(CircleItem.Circle item) {
                NewsUtil.GoTypeinforActivity(CircleFragment3.this.getContext(), item.getUserid(), "FansInfoFragment", item.getUsername(), 0);
            }

            @Override
            public void onShareClick(CircleItem.Circle item) {
                // Title and description fall back to the username when the content is empty. The
                // link is a share base taken from preferences, checked against a default base,
                // followed by "/show/zone?id=" and the post id.
                myshare.showShareDialog(item.getContent().isEmpty() ? item.getUsername() : item.getContent(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/show/zone?id=" + item.getId(), "", item.getContent().isEmpty() ? item.getUsername() : item.getContent(), null, item.getId(), 1);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // Setting the wrapper rather than mAdapter is what makes the footer appear as the last
        // row.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                //重新 小微评获取评论信息
                Intent intent = new Intent(CircleFragment3.this.getContext(), Circle3ReplyActivity.class);
                intent.putExtra("send_boolean", false);
                Bundle bundle = new Bundle();
                // The position is used directly as an index into circleList.
                bundle.putSerializable("send_object", circleList.get(position));
                intent.putExtras(bundle);
                getContext().startActivity(intent);

            }
        });

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Starts the next-page request and shows the footer spinner. The refresh listener
                // calls resetCurrentCount on this listener after a reload.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    public void loadData() {

        final String tempDate = DateUtil.getTempDate();
        final HashMap<String, Object> params = new HashMap<>();
        final String rUuid = AppUtils.putRandomUuid(params, "uuid");// 随机数参数处理
        StringBuilder sb = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(sb, rUuid, params, "apitoken", "time", tempDate);// 签名数据参数处理
        // subid is always 0 here. The sid is added only when a user is logged in.
        params.put("zoneid", lmid);
        params.put("subid", 0);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getCircle3API().getzoneinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem cirs = (CircleItem) o;
                            // Only status 1 replaces the list, and status 1 with null data empties
                            // it. Other statuses keep the old items, but finishLoadData still runs
                            // so the refresh ends.
                            if (cirs.getStatus() == 1) {
                                circleList.clear();
                                if (cirs.getData() != null) {
                                    circleList.addAll(cirs.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also call finishLoadData so the swipe indicator and the touch
                        // lock are released before the failure view is shown.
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

    public void loadMoreData() {
        // No paging happens until the list has at least one item, because the cursor comes from
        // the list itself.
        if (circleList.size() > 0) {
            showProgressBar();
            final String tempDate = DateUtil.getTempDate();
            final HashMap<String, Object> params = new HashMap<>();
            final String rUuid = AppUtils.putRandomUuid(params, "uuid");// 随机数参数处理
            StringBuilder sb = AppUtils.newStringBuilder(tempDate);
            AppUtils.putSignedParam(sb, rUuid, params, "apitoken", "time", tempDate);// 签名数据参数处理
            params.put("zoneid", lmid);
            params.put("subid", 0);
            // The "id" cursor is the id of the item AppUtils.getFromEnd returns for circleList and
            // -1.
            params.put("id", ((CircleItem.Circle) AppUtils.getFromEnd(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getCircle3API().getzoneinfolistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem item = (CircleItem) o;
                                if (item.getStatus() == 1) {
                                    // Page-size rule: null data appends nothing and removes the
                                    // footer. For example, 5 items (fewer than 8) are appended and
                                    // the footer is removed. 8 or more are appended and the footer
                                    // stays for the next page.
                                    if (item.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else if (item.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                        circleList.addAll(item.getData());
                                    } else {
                                        circleList.addAll(item.getData());
                                    }
                                }
                            }
                            // Runs for every non-error response, including non-1 statuses, which
                            // change nothing in the list.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden without a toast, and the
                            // list is unchanged so the user can scroll again to retry.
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
     * Only affects requests made after the call; loadData reads lmid each time it runs.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }
}
