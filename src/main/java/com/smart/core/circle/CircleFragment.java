/*
 * Shows a paged, refreshable feed of circle posts for one zone id (lmid) and lets a logged-in user
 * like, delete, share and publish posts. finishCreateView wires the confirm dialog, the list and
 * the refresh control, then loadData fetches the first page; scrolling to the end calls
 * loadMoreData, which asks for items after the last loaded id and appends them. Both loads write
 * into circleList, the same list the adapter was built with, and finish by notifying the
 * HeaderFooterViewAdapter wrapper that owns the load-more footer. Likes are sent directly and
 * patch the item and its row in place, while deletion goes through a confirm dialog, RestHelp and
 * success(), which reloads the first page.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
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
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.CircleUploadImgActivity;
import com.smart.shifang.activity.CircleUploadVodActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.z.NoFastClickListener;
import com.smart.z.dialog.ConfirmContentWindow;
import com.smart.z.http.HttpNetHelpInterface;
import com.smart.z.http.RestHelp;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CircleFragment extends RxLazyFragment implements HttpNetHelpInterface {
    /**
     * Zone id sent as "zoneid" by both list requests and passed as "send_int" to the upload
     * screens; set only through setLmid, normally from newInstance.
     */
    private int lmid = 0;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Page length used to detect the end of paging: a load-more reply shorter than this removes
     * the footer.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while set, the list's touch
     * listener swallows every touch.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list for the adapter; loadData replaces its contents and loadMoreData appends, so
     * both must call notifyDataSetChanged on the wrapper afterwards.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    private ShareTools myshare;
    private Boolean isShowAdd = Boolean.FALSE, isShowDel = Boolean.FALSE;
    /**
     * Holds only the id and like flag of the post awaiting delete confirmation; id 0 (set in
     * initRecyclerView) means nothing is selected and makes circleDelItem return early.
     */
    public CircleItem.Circle del_data_bean = new CircleItem.Circle();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    private ConfirmContentWindow confirmContentWindow;

    /**
     * Sends the delete request for the post copied into del_data_bean; the reply arrives in
     * success(), fail() or timeOut() rather than in a subscriber here.
     */
    private void circleDelItem(CircleItem.Circle myitem) {
        if (myitem.getId() == 0) {
            return;
        }
        // Each request starts with the same signing block: a time key from DateUtil, a random uuid
        // stored under "uuid", and "apitoken"/"time" entries added by AppUtils.putSignedParam from
        // that key and uuid.
        String key = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(key), uuid, params, "apitoken", "time", key);
        params.put("id", myitem.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type is derived from the like flag copied in onDelItem: a liked post (isdigg 1) sends 0,
        // anything else sends 1.
        params.put("type", (myitem.getIsdigg() == 1) ? 0 : 1);
        Observable observable = RetrofitHelper.getCircleAPI()
                .circle_del_item_api(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The method name given here is the one success() compares against, so the two strings
        // must stay identical.
        RestHelp.getInstance().setNetHelper(this, observable, "subsys/zone/delzone", "zxx");
        showProgressBar();
    }

    /**
     * Toggles the like on one post and, on a status-1 reply, updates the item's count and flag and
     * redraws the row if the holder still shows this item.
     */
    private void StartCircleCommentZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item) {
        String key = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(key), uuid, params, "apitoken", "time", key);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Chooses the action from the current flag: 0 removes an existing like, 1 adds one; the
        // lambda captures it so the reply is applied for the action actually sent.
        final int type = (item.getIsdigg() == 1) ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getCircleAPI()
                .diggzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o == null) {
                        return;
                    }
                    BaseInfo base = o;
                    // Local like state changes only on status 1. The count is adjusted by one on
                    // the client, only when the flag changes, instead of being read back from the
                    // server.
                    if (base.getStatus() == 1) {
                        // The holder may have been recycled to another post while the request was
                        // in flight, so rows are redrawn only when its adapter position is in
                        // range and maps to this same item object; the model is updated either
                        // way.
                        boolean shown = holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < circleList.size() && circleList.get(holder.getAdapterPosition()) == item;
                        if (type == 0) {
                            ToastHelper.showToastShort("已取消");
                            // Worked case for unliking: diggs 5 with isdigg 1 becomes 5 - 1 = 4;
                            // if isdigg were already 0 the count would stay 5.
                            item.setDiggs(item.getDiggs() - item.getIsdigg());
                            item.setIsdigg(0);
                            if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder myholder = (CircleAdapter.CircleItemViewHolder) holder;
                                myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                myholder.digg.setText(item.getDiggs() + "");
                                myholder.digg.setTextColor(getResources().getColor(R.color.color_333333));
                            } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder myholder = (CircleAdapter.CircleVodViewHolder) holder;
                                myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                myholder.digg.setText(item.getDiggs() + "");
                                myholder.digg.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            // Worked case for liking: diggs 5 with isdigg 0 becomes 5 + 1 - 0 = 6;
                            // with isdigg already 1 it stays 5, so the count never rises twice.
                            item.setDiggs(item.getDiggs() + 1 - item.getIsdigg());
                            item.setIsdigg(1);
                            if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder myholder = (CircleAdapter.CircleItemViewHolder) holder;
                                myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                myholder.digg.setText(item.getDiggs() + "");
                                myholder.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                            } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder myholder = (CircleAdapter.CircleVodViewHolder) holder;
                                myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                myholder.digg.setText(item.getDiggs() + "");
                                myholder.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                            }
                        }
                    } else {
                        // Any status other than 1 leaves the item untouched and shows the server
                        // message.
                        ToastHelper.showToastShort(base.getMessage());
                    }
                }, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"), () -> {

                });
    }

    /**
     * The footer is attached once here but starts hidden; onLoadMore makes it visible and the
     * load-more callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    /**
     * Must run before the first loadData, because finishLoadData and the load-more callbacks use
     * mHeaderFooterViewAdapter and loadMoreView created here.
     */
    public void initRecyclerView() {
        del_data_bean.setId(0);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives circleList itself plus the row callbacks; every action below reads
        // the clicked post object rather than a position.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onUserIconClick(CircleItem.Circle myitem) {
                NewsUtil.GoTypeinforActivity(getContext(), myitem.getUserid(), "FansInfoFragment", myitem.getUsername(), 0);
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle myitem) {
                // Liking needs a logged-in user because the request carries the user's sid.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, myitem);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞"); // Login required to like
                }
            }

            @Override
            public void onItemClick(CircleItem.Circle myitem) {
                NewsUtil.GoCircleReplyActivity(getContext(), myitem, false);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle itemthis, int index) {
                // Index -1 marks a tap on the video area; any other index is the position of the
                // tapped picture within getImgs().
                if (index == -1) {
                    if (!StringUtil.isEmpty(itemthis.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), Smallvideo.class);
                        intent.putExtra("send_object", itemthis);
                        intent.putExtra("send_int", 0);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在"); // No video
                    }
                } else {
                    ScanPictureActivity.startActivity(getContext(), itemthis.getImgs(), index);
                }
            }

            @Override
            public void onShareClick(CircleItem.Circle itemthis) {
                // Both the title and the description fall back to the author's name when the post
                // text is empty; the link is the configured share host, or the built-in default,
                // plus the zone page with the post id.
                myshare.showShareDialog(itemthis.getContent().isEmpty() ? itemthis.getUsername() : itemthis.getContent(),
                        StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/show/zone?id=" +
                                itemthis.getId(), "", itemthis.getContent().isEmpty() ? itemthis.getUsername() : itemthis.getContent(),
                        null, itemthis.getId(), 1);
            }

            @Override
            public void onDelItem(CircleItem.Circle myitem) {
                // The id and like flag are copied before the login check, so a non-logged-in tap
                // still leaves this post selected but opens no dialog.
                del_data_bean.setId(myitem.getId());
                del_data_bean.setIsdigg(myitem.getIsdigg());
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    showDialog("提示", "是否确定删除！"); // Are you sure you want to delete?
                } else {
                    ToastHelper.showToastShort("登录后才能删除"); // Login required to delete
                }
            }
        });
        // The delete flag is read only here, so setShowDel must be called before the view is
        // created, as newInstance does.
        mAdapter.setShowDel(isShowDel);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into circleList.
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position), false);
            }
        });
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after the request is started; finishLoadMoreData or the
                // error and completion callbacks hide it again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Blocks scrolling and taps on the list during a pull refresh, when circleList may be cleared
     * and refilled under the user's finger.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so nothing reaches the RecyclerView until
                // mIsRefreshing is cleared in finishLoadData.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Fetches the next page after the last loaded post and appends it; an empty list has no
     * cursor, so the call does nothing.
     */
    public void loadMoreData() {
        if (circleList.size() > 0) {
            showProgressBar();
            String key = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(key), uuid, params, "apitoken", "time", key);
            params.put("zoneid", lmid);
            params.put("subid", 0);
            // The paging cursor is the id of the entry AppUtils.getFromEnd takes from the end of
            // circleList.
            params.put("id", ((CircleItem.Circle) AppUtils.getFromEnd(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getCircleAPI()
                    .getzoneinfolistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o != null) {
                            CircleItem base = o;
                            if (base.getStatus() == 1) {
                                if (base.getData() != null) {
                                    // For example a reply of 5 items (less than 8) is appended and
                                    // the footer removed, ending the loading indicator; 8 items
                                    // keep the footer for the next scroll.
                                    if (base.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    circleList.addAll(base.getData());
                                } else {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                            }
                        }
                        // Runs for every delivered reply, including a null body or a non-1 status,
                        // so the spinner and footer are always reset.
                        finishLoadMoreData();
                    }, throwable -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }

    /**
     * Loads the first page and replaces the list; used for the first load, pull-to-refresh and
     * after a successful delete.
     */
    @Override
    public void loadData() {
        String key = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(key), uuid, params, "apitoken", "time", key);
        params.put("zoneid", lmid);
        params.put("subid", 0);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getCircleAPI()
                .getzoneinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        CircleItem base = o;
                        if (base.getStatus() == 1) {
                            // The list is cleared only on status 1, so a failed refresh keeps the
                            // posts already shown.
                            circleList.clear();
                            if (base.getData() != null) {
                                circleList.addAll(base.getData());
                            }
                        }
                    }
                    finishLoadData();
                }, throwable -> {
                    // On error finishLoadData still stops the refresh indicator and clears
                    // mIsRefreshing, so the list does not stay locked, before the failure view is
                    // shown.
                    finishLoadData();
                    hideProgressBar();
                    showLoadFail();
                }, () -> {
                    hideProgressBar();
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * Order matters: the dialog exists before the adapter callbacks can call showDialog, and the
     * list is built before loadData can finish into it.
     */
    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        initDialog();
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh locks touches, reloads page one and resets the load-more listener's
        // count so paging starts over with the new list.
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Only the first load shows the spinner; refreshes rely on the swipe indicator instead.
        showProgressBar();
        loadData();
        isInit = true;

        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能发布内容"); // Login required to publish
                    return;
                }

                // The dialog's choice picks the upload screen; both receive the zone id and the
                // same two extra values, and any other choice does nothing.
                UploadTypeDialog upload = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                    @Override
                    public void ClickType(int position) {

                        if (position == UploadTypeDialog.TYPE_IMAGE) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), CircleUploadImgActivity.class);
                            intent.putExtra("send_int", lmid);
                            intent.putExtra("send_int_string", 0);
                            intent.putExtra("send_string", "circle");
                            getContext().startActivity(intent);
                        } else if (position == UploadTypeDialog.TYPE_VIDEO) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), CircleUploadVodActivity.class);
                            intent.putExtra("send_int", lmid);
                            intent.putExtra("send_int_string", 0);
                            intent.putExtra("send_string", "circle");
                            getContext().startActivity(intent);
                        }
                    }
                }, true);
                upload.show(getChildFragmentManager(), "upload"); // Pass "upload" as the tag
            }
        });
    }

    @Override
    public void success(String methodName, Object o) {
        // Only the delete reply is handled; other method names are ignored here.
        if (methodName.equals("subsys/zone/delzone")) {
            if (o != null) {
                BaseInfo base = (BaseInfo) o;
                // A successful delete reloads the whole first page rather than removing the row
                // locally.
                if (base.getStatus() == 1) {
                    loadData();
                } else {
                    ToastHelper.showToastShort(base.getMessage());
                    hideProgressBar();
                }
            }
            // Runs whatever the outcome, hiding the spinner started by circleDelItem; loadData
            // does not show it again.
            hideProgressBar();
        }
    }

    /**
     * Shared network failure and timeout handlers for RestHelp requests; both stop the spinner.
     */
    @Override
    public void fail(String methodName) {
        hideProgressBar();
        ToastHelper.showToastShort("网络错误，请稍后重试");
    }

    @Override
    public void timeOut(String methodName) {
        hideProgressBar();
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

    /**
     * Finishes a first-page load: the footer may have been removed when paging ended, so it is
     * re-attached if missing to let paging resume on the new list.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Finishes a load-more reply by redrawing the appended rows and hiding the footer and spinner;
     * it does not touch the refresh state.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return lmid;
    }

    public void setShowAdd(Boolean showAdd) {
        isShowAdd = showAdd;
    }

    public void setShowDel(Boolean showDel) {
        isShowDel = showDel;
    }

    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public Boolean getShowDel() {
        return isShowDel;
    }

    /**
     * Builds a fragment for one zone with the delete control left off.
     */
    public static CircleFragment newInstance(int lmid, Boolean isAdd) {
        CircleFragment fragment = new CircleFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setShowAdd(isAdd);
        return fragment;
    }

    /**
     * Same as the two-flag version but also sets whether rows show the delete control.
     */
    public static CircleFragment newInstance(int lmid, Boolean isAdd, Boolean isDel) {
        CircleFragment fragment = new CircleFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setShowAdd(isAdd);
        fragment.setShowDel(isDel);
        return fragment;
    }

    private void initDialog() {
        confirmContentWindow = new ConfirmContentWindow(getActivity());
        // Only the OK button triggers deletion and closes the window; other clicks reaching this
        // listener do nothing.
        confirmContentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void fastPopClick(View v) {
                if (v.getId() == R.id.pop_dialog_ok) {
                    circleDelItem(del_data_bean);
                    confirmContentWindow.dismiss();
                }
            }
        });
    }

    public void showDialog(String title, String context) {
        // Returns silently if called before initDialog has created the window.
        if (confirmContentWindow == null) {
            return;
        }
        confirmContentWindow.setTitle_s(title, context);
        confirmContentWindow.showAtCenter();
    }

}
