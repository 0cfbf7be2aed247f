/*
 * Shows a full-height panel on the right edge that lists the comments for the item `lmid`
 * identifies. A logged-in user can post a comment, like or unlike one, delete one and open its
 * replies, and further pages load as the list scrolls. `onCreateDialog` builds the window and
 * views, wires every listener and calls `LoadData`. `LoadData` replaces the contents of `mDatas`
 * and calls `finishLoadData`, which refreshes the `HeaderFooterViewAdapter` wrapping
 * `CommentAdapter`. `loadMoreData` appends pages, using the last loaded comment as the cursor.
 * `mDatas` is shared by the adapter and by every request callback, and those callbacks are
 * observed on the main thread.
 */
package com.smart.core.tuwenlive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuWenLanDialogFragment extends DialogFragment {
    private Dialog dialog;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    /**
     * Backing list handed to `CommentAdapter` by reference, so every refresh, append and removal
     * changes it in place and then notifies an adapter.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private int preCount = 0;
    private ImageView icon_close;
    private DialogInterface.OnDismissListener mOnDismissListener;//dismiss事件监听
    private boolean isInit = false;
    /**
     * A load-more page with fewer than this many comments counts as the last one. With 5 items the
     * footer is hidden and removed; with 8 it stays for the next scroll.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Set when a pull-to-refresh starts and cleared in `finishLoadData`; while it is true, the
     * touch listener from `SetRecycleNoScroll` consumes touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page is loading; it is added to the wrapper adapter as a
     * footer, not as a data item.
     */
    private View loadMoreView = null;
    private CircleProgressView mProgress;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private ImageView comment_write;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Sent as `id` by the first-page, load-more and post-comment requests; it stays 0 until the
     * constructor, `setLmid` or saved state sets it.
     */
    private int lmid=0;

    public TuWenLanDialogFragment() {
    }

    /**
     * lmid is kept in the field and saved with the instance state, not in the fragment arguments.
     * An instance the framework rebuilds through the no-arg constructor restores it in
     * onCreateDialog.
     */
    @SuppressLint("ValidFragment")
    public TuWenLanDialogFragment(int lmid) {
        this.lmid = lmid;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The current field value is the fallback, so a bundle without the key keeps whatever the
        // constructor set.
        if (savedInstanceState != null) {
            lmid = savedInstanceState.getInt("lmid", lmid);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View tuwenlan_pop = View.inflate(getActivity(), R.layout.tuwenlanvideo_pop, null);
        dialog.setContentView(tuwenlan_pop);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the panel to the right edge at the full screen height; the slide animation set
        // above plays on that window.
        lp.gravity = Gravity.RIGHT;
        lp.height = DisplayUtil.getScreenHeight(getContext());
        // The view this call returns is what the rest of the method uses as the comment list, so
        // it must exist before the adapter and scroll listener are attached below.
        mRecyclerView = (RecyclerView) AppUtils.applyWindowParams(dialogWindow, lp,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND, tuwenlan_pop, R.id.rv_reply);
        icon_close = tuwenlan_pop.findViewById(R.id.cd_fragment_close);
        mProgress = tuwenlan_pop.findViewById(R.id.circle_progress);
        mRefreshLayout = tuwenlan_pop.findViewById(R.id.swipe_refresh_layout);
        comment_write = tuwenlan_pop.findViewById(R.id.comment_write);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        comment_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user the write button only opens the login screen. Otherwise
                // the comment dialog's send callback posts the text through `startComment` for the
                // current `lmid`.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能评论");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            //增加评论
                            startComment(inputText, lmid);
                        }
                    });
                    commentDialog.show(getChildFragmentManager(), "comment");
                }
            }
        });


        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter callbacks split row actions: delete asks for confirmation before calling
        // `startRemove`, like requires login and goes through `StartCommentZan`, and the plain
        // item callback opens the reply dialog for that comment.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment data) {
                new android.app.AlertDialog.Builder(getActivity()).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startRemove(data);

                            }
                        }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment data) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mDatas != null) {
                        StartCommentZan(holder, data);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment data) {
                ReplyDialogFragment.newInstance(data).show(getChildFragmentManager(),
                        "ReplyDialogFragment");
            }

        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes straight into `mDatas`, the list the adapter was built from.
                ReplyDialogFragment.newInstance(mDatas.get(position))
                        .show(getChildFragmentManager(),
                                "ReplyDialogFragment");
            }
        });
        // The wrapper carries the load-more footer, so the footer lives outside `mDatas`. The
        // RecyclerView gets the wrapper, not `CommentAdapter` directly.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must run after the wrapper exists, because it attaches the footer to
        // `mHeaderFooterViewAdapter`.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {

                loadMoreData();
                // The footer becomes visible as the request starts; `finishLoadMoreData` or a
                // short page hides it again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();//设置滑动互斥

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh blocks list touches, reloads the first page and resets the scroll listener's
        // count, so paging starts over from the fresh list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                LoadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // Initial first-page load; its result fills `mDatas` and the adapter is notified in
        // `finishLoadData`.
        LoadData();
        isInit = true;
        return dialog;
    }

    /**
     * Builds the request map from a random `uuid`, a `time` stamp and a signed `apitoken`, plus
     * `id` from `lmid`. `sid` is added only when the `putIntAndGetUser` call returns a non-null
     * value.
     */
    private void LoadData() {
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> TWLInfoParam = new HashMap<>();
        String randomUuid = AppUtils.putRandomUuid(TWLInfoParam, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timeStamp), randomUuid, TWLInfoParam, "apitoken", "time", timeStamp);
        if (AppUtils.putIntAndGetUser(lmid, TWLInfoParam, "id") != null) {
            AppUtils.putCurrentSid(TWLInfoParam, "sid");
        }
        RetrofitHelper.getTuWenLiveAPI()
                .getglcomment(TWLInfoParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    CommentList commentList = o;
                    // Clearing before adding makes a refresh replace the list rather than append a
                    // duplicate first page. If the status is not 1 or the data is null, the list
                    // is left empty.
                    mDatas.clear();//清空，否则重复
                    if (commentList.getStatus() == 1 && commentList.getData() != null) {
                        mDatas.addAll(commentList.getData());
                    }
                    finishLoadData();
                }, throwable -> {
                    // Errors still go through `finishLoadData`, so the refresh spinner stops and
                    // `mIsRefreshing` is cleared, which unblocks touches.
                    finishLoadData();
                }, () -> {
                });
    }

    public int getLmid() {
        return lmid;
    }

    /**
     * Changes only the id used by later requests; nothing already shown is reloaded.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Persists `lmid` so the no-arg-constructed instance the framework rebuilds can read it back
     * in `onCreateDialog`.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lmid", lmid);
    }

    /**
     * Sends a like or unlike for one comment and, on success, updates that row's holder directly
     * instead of notifying the adapter.
     */
    private void StartCommentZan(BaseViewHolder viewHolder, CommentList.Comment data) {
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> CommentZanParam = new HashMap<>();
        String randomUuid = AppUtils.putRandomUuid(CommentZanParam, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timeStamp), randomUuid,
                CommentZanParam, "apitoken", "time", timeStamp);
        int i = AppUtils.putCommentIdAndSid(data, CommentZanParam, "id", "sid");
        // The value returned when `id` and `sid` are added selects the direction: 1 gives action 0
        // (unlike), and any other value gives action 1 (like).
        final int action = i == 1 ? 0 : 1;
        AppUtils.diggComment(action, CommentZanParam,
                "type", CommentZanParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            if (o != null) {
                                BaseInfo baseInfo = (BaseInfo) o;
                                if (baseInfo.getStatus() == 1) {
                                    // The toggle direction is the action sent with this request:
                                    // 0 means this tap removed the like, 1 means it added one. The
                                    // count moves only when isdigg changes.
                                    if (action == 0) {
                                        ToastHelper.showToastShort("已取消");
                                        // Decreases by the previous `isdigg`. For example, `diggs`
                                        // 10 with `isdigg` 1 becomes 9; with `isdigg` already 0 it
                                        // stays 10.
                                        AppUtils.subtractDiggs(data, data.getIsdigg());
                                        data.setIsdigg(0);
                                        Drawable zan_nor = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.zan);
                                        // `setCompoundDrawables` draws using the drawable's own
                                        // bounds, so they are set here to half the intrinsic size.
                                        // Without bounds the icon would not show.
                                        zan_nor.setBounds(0, 0, (int) (zan_nor.getIntrinsicWidth() * 0.5), (int) (zan_nor.getIntrinsicHeight() * 0.5));
                                        TextView like_count = viewHolder.getView(R.id.tv_like_count);
                                        like_count.setCompoundDrawables(zan_nor, null, null, null);
                                        viewHolder.setText(R.id.tv_like_count, new StringBuilder().append(data.getDiggs()).append("").toString());

                                    } else {
                                        ToastHelper.showToastShort("点赞成功");
                                        // Increases by 1 − `isdigg`: from `isdigg` 0 with `diggs`
                                        // 10 the count becomes 11, and from `isdigg` 1 it stays
                                        // 10.
                                        AppUtils.addDiggs(data, 1 - data.getIsdigg());
                                        data.setIsdigg(1);
                                        Drawable zan_nor = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.zan_nor);
                                        zan_nor.setBounds(0, 0, (int) (zan_nor.getIntrinsicWidth() * 0.5), (int) (zan_nor.getIntrinsicHeight() * 0.5));
                                        TextView like_count = viewHolder.getView(R.id.tv_like_count);
                                        like_count.setCompoundDrawables(zan_nor, null, null, null);
                                        viewHolder.setText(R.id.tv_like_count, new StringBuilder().append(data.getDiggs()).append("").toString());
                                    }
                                } else {
                                    ToastHelper.showToastShort(baseInfo.getMessage());
                                }
                            }
                        },
                        throwable -> {
                            ToastHelper.showToastShort("网络错误，请稍后重试");
                        },
                        () -> {
                        });
    }

    /**
     * Returning true from `onTouch` consumes the event, so the list cannot be scrolled or tapped
     * while `mIsRefreshing` is set.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflating against `mRecyclerView` without attaching gives the footer layout params from
        // the list. The footer starts hidden so it only shows during a load-more.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,
                false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);//默认情况下加载更多隐藏
    }

    /**
     * Ends both refresh paths: it stops the spinner, clears `mIsRefreshing` and notifies the
     * wrapper about the replaced `mDatas`.
     */
    private void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false); //取消刷新状态
        }
        // A short page in `loadMoreData` removes the footer, so it is put back here; without this,
        // paging would have no footer after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    /**
     * Posts a new comment for `param_infoid`, with `from` fixed to "2" and the current user's
     * `sid`. It is reached from the logged-in branch of the write button.
     */
    private void startComment(String content, int param_infoid) {
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, String> commentParam = new HashMap<>();
        String randomUuid = AppUtils.putRandomUuid(commentParam, "uuid");
        AppUtils.putAppended(AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(timeStamp), randomUuid, commentParam, "apitoken",
                "time", timeStamp), param_infoid, "", commentParam, "id");
        commentParam.put("from", "2");
        commentParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        commentParam.put("content", content);
        RetrofitHelper.getTuWenLiveAPI().commentgl(commentParam)
                .subscribeOn(Schedulers.io())//请求在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo sendComment = o;
                        // Status 1 only shows the pending-review message; `mDatas` is not changed,
                        // so the comment appears only after a later reload returns it.
                        ToastHelper.showToastShort(sendComment.getStatus() == 1 ? "已提交，请等待审核" :
                                AppUtils.appendMessage(sendComment, new StringBuilder(), ""));
                    }
                }, throwable -> {
                    //错误提示
                    ToastHelper.showToastShort("提交失败，请稍后重试");
                }, () -> {
                });

    }

    /**
     * Deletes one comment on the server, with `sid` and the comment's `id` added to the signed
     * parameters.
     */
    private void startRemove(CommentList.Comment data) {
        String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> RemoveParam = new HashMap<>();
        String randomUuid = AppUtils.putRandomUuid(RemoveParam, "uuid");
        AppUtils.putUserAndGetUpdateService(RemoveParam, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeStamp), randomUuid,
                        RemoveParam, "apitoken", "time", timeStamp), data, "id")
                .deletecomment(RemoveParam)//请求服务器
                .subscribeOn(Schedulers.io())//请求在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo info = o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // Removes the same object the row was bound to, then notifies
                            // `CommentAdapter` rather than the wrapper.
                            mDatas.remove(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort(info.getMessage());

                        }
                    }
                }, throwable -> {
                    //错误提示
                    ToastHelper.showToastShort("删除失败,请稍后重试");
                }, () -> {
                });

    }

    /**
     * Common end of a load-more, whether it succeeded or failed: refresh the wrapper and hide the
     * footer.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreData() {
        // An empty list has no last comment to serve as the paging cursor, so no request is made.
        if (mDatas.size() > 0) {
            // 增加分页加载时的数据加载
            String timeStamp = DateUtil.getTempDate();
            HashMap<String, Object> CommentInfoMoreParam = new HashMap<>();
            String randomUuid = AppUtils.putRandomUuid(CommentInfoMoreParam, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(timeStamp), randomUuid,
                    CommentInfoMoreParam, "apitoken", "time", timeStamp);
            CommentInfoMoreParam.put("id", getLmid());
            // The comment taken from the end of `mDatas` supplies `plid`, so the server returns
            // the comments that follow it. `sid` is added only when that call returns a non-null
            // value.
            CommentList.Comment lastDefItem = (CommentList.Comment) AppUtils.getFromEnd(mDatas, -1);
            if (AppUtils.putCommentIdAndGetUser(lastDefItem, CommentInfoMoreParam, "plid") != null) {
                AppUtils.putCurrentSid(CommentInfoMoreParam, "sid");
            }
            RetrofitHelper.getTuWenLiveAPI().getglcommentmore(CommentInfoMoreParam)
                    .subscribeOn(Schedulers.io())//请求在IO线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(o -> {
                        if (o != null) {
                            CommentList dataAll = o;
                            if (dataAll.getStatus() == 1) {
                                // A page shorter than `PAGE_SIZE` means nothing more remains, so
                                // the footer is hidden and detached. The items are still appended
                                // afterwards.
                                if (dataAll.getData().size() < PAGE_SIZE) {
                                    //最后一条数据
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                mDatas.addAll(dataAll.getData());
                            }
                            finishLoadMoreData();
                        }

                    }, throwable -> {
                        // On failure nothing is appended; the footer is hidden and a network error
                        // is shown.
                        finishLoadMoreData();
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }, () -> {

                    });
        }
    }

    /**
     * The framework dismissal runs first, then the optional listener from `setOnDismissListener`
     * is told.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores at most one listener; a later call replaces it, and null stops the forwarding in
     * `onDismiss`.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }


}
