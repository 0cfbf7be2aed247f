/*
 * Shows a bottom-anchored dialog listing comments for the item whose id is lmid, and lets the user
 * refresh, page, post, like, delete and open replies. onCreateDialog builds the window and views,
 * wires the adapters and listeners, then calls LoadData for the first page. Pull-to-refresh calls
 * LoadData again, and scrolling near the end calls loadMoreData, which appends the next page keyed
 * on the last comment held. mDatas is the list the adapter shows, and every network callback
 * changes it on the main thread. mIsRefreshing makes the list ignore touches until a refresh
 * finishes.
 */
package com.smart.core.tuwenlive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuWenPorDialogFragment extends DialogFragment {
    private RecyclerView mRecyclerView;
    private Dialog dialog;
    private ImageView icon_close;
    private ImageView comment_write;
    private CommentAdapter mAdapter;
    private CircleProgressView mProgress;
    /**
     * A load-more reply with fewer items than this is taken as the last page and removes the
     * footer.
     */
    private static final int PAGE_SIZE = 8;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Set when a pull-to-refresh starts and cleared in finishLoadData. The touch listener from
     * SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;
    /**
     * The same list instance is handed to CommentAdapter, so code changes it in place and then
     * notifies an adapter rather than replacing it.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Footer spinner shown during load-more. It is kept here so finishLoadData can re-add it after
     * a short page has removed it.
     */
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Id of the commented item, sent under "id" by every request here. It is saved in
     * onSaveInstanceState and read back before the first load.
     */
    private int lmid = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This must run before LoadData below, which reads lmid. Without it a recreated fragment
        // would query id 0.
        if (savedInstanceState != null) lmid = savedInstanceState.getInt("lmid", lmid);
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.tuwenporvideo_pop, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The gravity and width set on lp only matter once lp reaches win, which happens through
        // this helper along with the dim flag. Its return value is cast and used as the comment
        // list.
        this.mRecyclerView = (RecyclerView) AppUtils.applyWindowParams(win, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, view, R.id.rv_reply);

        icon_close = (ImageView) view.findViewById(R.id.cd_fragment_close);
        mProgress = (CircleProgressView) view.findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        comment_write = (ImageView) view.findViewById(R.id.comment_write);

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuWenPorDialogFragment.this.dismiss();
            }
        });

        comment_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get a toast intent pointed at the login screen instead of the comment
                // editor.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能评论");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // The entered text is posted for the current lmid. startComment is only
                    // reached through this branch, so it can read the current user's sid without a
                    // null check.
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String comment) {
                            startComment(comment, lmid);
                        }
                    });
                    // Showing it with the child fragment manager keeps the editor owned by this
                    // dialog fragment.
                    dialog.show(getChildFragmentManager(), "comment");
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Deletion only starts after the user confirms in this alert. Cancelling does
                // nothing.
                new AlertDialog.Builder(getActivity()).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Liking also needs a logged-in user, checked the same way as posting.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mDatas != null) {
                        StartCommentZan(holder, comment);
                    }
                }
            }

            // Both this adapter callback and the plain item-click listener below open the same
            // reply dialog.
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, so it must be the inner adapter's position
                // and not the wrapper's, which may include the footer.
                ReplyDialogFragment.newInstance(mDatas.get(position)).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        // The wrapper adds footer support around CommentAdapter. Whole-list refreshes notify the
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // This must follow the wrapper's creation, because it adds the footer view to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // 添加上拉加载更多
                loadMoreData();
                // The footer spinner stays visible until finishLoadMoreData hides it or a short
                // page removes it.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // A touch listener, installed after the scroll listener, that swallows touches while a
        // refresh runs.
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                mIsRefreshing = true;
                LoadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Restarts the listener's counting so load-more can fire again on the
                    // refreshed, shorter list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // First page load. isInit is set only after the request has been started.
        LoadData();
        isInit = true;
        return dialog;
    }

    /**
     * The framework recreates fragments through this constructor, which is why lmid also goes
     * through the saved state.
     */
    public TuWenPorDialogFragment() {
        super();
    }

    /**
     * The system re-creates fragments through the no-arg constructor, which restores no fields, so
     * lmid is kept in the saved instance state and read back in onCreateDialog.
     */
    @SuppressLint("ValidFragment") public TuWenPorDialogFragment(int id) {
        super();
        this.lmid = id;
    }

    /**
     * Returning true consumes every touch on the list while mIsRefreshing is set, so the user
     * cannot scroll or tap rows while mDatas is being cleared and refilled.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Inflating with mRecyclerView as parent but attachToRoot false gives the footer the right
     * layout params without adding it to the list. The wrapper then hosts it, hidden until paging
     * begins.
     */
    private void createLoadMoreView() {
        // 添加底部加载中的圆圈
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Builds the signed parameter map with a time, a random uuid, an apitoken, id=lmid, and sid
     * only when a user is logged in. It then replaces mDatas with the first page.
     */
    private void LoadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate);
        if (AppUtils.putIntAndGetUser(lmid, params, "id") != null) {
            AppUtils.putUserSid(params, "sid");
        }
        Consumer<Object> onNext = new Consumer<Object>() {
            @Override public void accept(Object l) throws Exception {
                CommentList CommentList = (CommentList) l;
                // The list is cleared before the status check. A reply with a status other than 1
                // or with null data leaves an empty list, while a network error keeps the old one.
                mDatas.clear();
                if (CommentList.getStatus() == 1 && CommentList.getData() != null) {
                    mDatas.addAll(CommentList.getData());
                }
                // Both success and error end in finishLoadData, so the refresh spinner and the
                // touch block are always released.
                finishLoadData();
            }
        };
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                finishLoadData();
            }
        };
        Action onComplete = new Action() {
            @Override public void run() throws Exception {

            }
        };
        // The request runs on the io scheduler, and results come back on the main thread because
        // the callbacks change views and mDatas.
        RetrofitHelper.getTuWenLiveAPI().getglcomment(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError, onComplete);
    }

    private void StartCommentZan(final BaseViewHolder viewHolder, final CommentList.Comment comment) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate);
        // The helper puts the comment id and sid and returns a type. tp is its opposite: type 1
        // gives tp 0, an un-like, and any other value gives tp 1, a like.
        int type = AppUtils.putCommentIdAndSid(comment, params, "id", "sid");
        final int tp = type == 1 ? 0 : 1;
        // tp is handed to the request together with the key "type".
        Observable<Object> observable = AppUtils.diggComment(tp, params, "type", params);
        Consumer<Object> onNext = new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo resultInfo = (BaseInfo) o;
                    // With a status other than 1 the server message is shown and the row is left
                    // unchanged.
                    if (resultInfo.getStatus() != 1) {
                        ToastHelper.showToastShort(resultInfo.getMessage());
                        return;
                    }
                    StringBuilder builder;
                    // The local toggle follows the tp that was sent, and the count moves only
                    // when isdigg changes. Un-liking shows R.drawable.zan and liking shows
                    // R.drawable.zan_nor.
                    if (tp == 0) {
                        ToastHelper.showToastShort("已取消");
                        AppUtils.subtractDiggs(comment, comment.getIsdigg());
                        comment.setIsdigg(0);
                        Drawable drawable = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.zan);
                        // setCompoundDrawables draws using the drawable's own bounds, so bounds
                        // must be set here. At half the intrinsic size, a 48x48 icon is drawn at
                        // 24x24.
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                            (int) (drawable.getIntrinsicHeight() * 0.5));
                        ((TextView) viewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                        builder = new StringBuilder();
                    }
                    else {
                        ToastHelper.showToastShort("点赞成功");
                        AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                        comment.setIsdigg(1);
                        Drawable drawable = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.zan_nor);
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                            (int) (drawable.getIntrinsicHeight() * 0.5));
                        ((TextView) viewHolder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                        builder = new StringBuilder();
                    }
                    // Writes the updated diggs value into the count view as text. This touches
                    // only the bound holder, so the row changes without notifying the adapter.
                    viewHolder.setText(R.id.tv_like_count, builder.append(comment.getDiggs()).append("").toString());
                }
            }
        };
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        };
        Action onComplete = new Action() {
            @Override public void run() throws Exception {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError, onComplete);
    }

    /**
     * Ends a refresh. It stops the spinner, puts the footer back if an earlier short page removed
     * it so paging can work again, and redraws the wrapper.
     */
    private void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Clearing this last re-enables touches on the list once the new data is shown.
        mIsRefreshing = false;
    }

    /**
     * Posts a comment for id. The map holds strings, so id is appended to "" and "from" is the
     * string "2".
     */
    private void startComment(String content, int id) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putAppended(
            AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate),
            id, "", params, "id");
        params.put("from", "2");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("content", content);

        Observable<?> observable = RetrofitHelper.getTuWenLiveAPI().commentgl(params);
        Consumer<Object> onNext = new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo resultInfo = (BaseInfo) o;
                    // Status 1 only shows a pending-review message. The list is not reloaded, so
                    // the new comment appears only after a later refresh.
                    ToastHelper.showToastShort(
                        resultInfo.getStatus() == 1 ? "已提交，请等待审核" : AppUtils.appendMessage(resultInfo, new StringBuilder(), ""));
                }
            }
        };
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("提交失败，请稍后重试");
            }
        };
        Action onComplete = new Action() {
            @Override public void run() throws Exception {}
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError, onComplete);
    }

    /**
     * The chained helpers fill uuid, time, apitoken, sid and the comment id, and return the
     * service that deletecomment is called on.
     */
    private void startRemove(final CommentList.Comment comment) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putUserAndGetUpdateService(params, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate),
                comment, "id").deletecomment(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override public void accept(Object o) throws Exception {
                    if (o != null) {
                        BaseInfo resultInfo = (BaseInfo) o;
                        if (resultInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // The comment is removed by object from mDatas. Only the inner adapter
                            // is notified, and the footer is left as it is.
                            mDatas.remove(comment);
                            mAdapter.notifyDataSetChanged();
                        }
                        else {
                            ToastHelper.showToastShort(resultInfo.getMessage());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                    ToastHelper.showToastShort("删除失败,请稍后重试");
                }
            }, new Action() {
                @Override public void run() throws Exception {}
            });
    }

    /**
     * Redraws after a page arrives or fails and hides the spinner that onLoadMore showed.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    public int getLmid() {
        return lmid;
    }

    public void loadMoreData() {
        // With no comments there is no last id to page from, so nothing is requested.
        if (mDatas.size() <= 0) return;
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate);
        params.put("id", lmid);
        // The last comment held is passed in under "plid", so the next page starts after what is
        // already shown.
        CommentList.Comment last = (CommentList.Comment) AppUtils.getFromEnd(mDatas, -1);
        if (AppUtils.putCommentIdAndGetUser(last, params, "plid") != null) {
            AppUtils.putUserSid(params, "sid");
        }

        Observable<?> observable = RetrofitHelper.getTuWenLiveAPI().getglcommentmore(params);
        Consumer<Object> onNext = new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                if (o != null) {
                    CommentList commentList = (CommentList) o;
                    if (commentList.getStatus() == 1) {
                        // With PAGE_SIZE 8, a page of 5 items removes the footer and ends paging.
                        // A page of exactly 8 keeps it, so the next request may come back empty.
                        if (commentList.getData().size() < PAGE_SIZE) {
                            // 没有更多数据了
                            loadMoreView.setVisibility(View.GONE);
                            mHeaderFooterViewAdapter.removeFootView();
                        }
                        // New items are appended after the footer check. finishLoadMoreData then
                        // redraws the whole wrapper.
                        mDatas.addAll(commentList.getData());
                    }
                    finishLoadMoreData();
                }
            }
        };
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
                // On failure the spinner is still hidden, so a later scroll can retry.
                finishLoadMoreData();
            }
        };
        Action onComplete = new Action() {
            @Override public void run() throws Exception {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError, onComplete);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the framework's own dismiss handling, the listener set by setOnDismissListener is
        // told, if one was set.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Changing lmid after the dialog is built does not reload. It only affects requests made
     * afterwards.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores lmid under the key that onCreateDialog reads back.
        outState.putInt("lmid", lmid);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }
}
