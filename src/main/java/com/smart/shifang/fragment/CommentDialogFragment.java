/*
 * Shows the comments for the item whose id is lmid in a full-width dialog at the bottom of the
 * screen, with paging, liking, deleting and replying. onCreateDialog builds the window and the
 * adapter, then calls LoadData for the first page. onLoadMoreRequested appends later pages, keyed
 * on the last loaded comment. mDatas is the one list behind mAdapter: every network callback
 * changes it and then notifies the adapter. Requests run on the io scheduler and deliver results
 * on the main thread, so all list and view updates happen on the UI thread.
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's load-more listener (registered in onCreateDialog), so scrolling to the end
 * of the list calls onLoadMoreRequested.
 */
public class CommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Dialog dialog;
    private PowerfulRecyclerView mRecyclerView;
    private ImageView icon_close;
    private CommentAdapter mAdapter;
    /**
     * Backing list handed to CommentAdapter at construction. It is changed in place (clear,
     * addAll, remove) and never reassigned, so the adapter keeps seeing the same list.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Id of the item whose comments are shown. It is sent as "id" by both the first load and the
     * load-more request, and stays 0 unless it is set through the constructor or setLmid.
     */
    private int lmid = 0;

    public CommentDialogFragment() {
    }

    /**
     * Lint's fragment-constructor check is suppressed because this constructor takes an argument.
     * The value goes only into the lmid field.
     */
    @SuppressLint("ValidFragment")
    public CommentDialogFragment(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return lmid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here rather than through onCreateView. All of its content comes from
        // the smallvideo_pop layout inflated below.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.smallvideo_pop, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width anchors the panel along the lower edge across the
        // whole screen, and the slide animation set above plays as it opens.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The view returned by this helper (given the window, wlp, the dim-behind flag, the
        // inflated view and the rv_reply id) is cast and used as the comment list.
        mRecyclerView = (PowerfulRecyclerView) AppUtils.applyWindowParams(window, wlp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, view, R.id.rv_reply);
        icon_close = view.findViewById(R.id.cd_fragment_close);

        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Deleting needs a confirmation first; only the positive button calls startRemove.
                // The null negative listener just closes the prompt.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(
                    BaseViewHolder holder, CommentList.Comment comment) {
                // 点赞之
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    // With no current user, no like is sent; the user gets the helper's intent,
                    // aimed at the login screen by the next line.
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else if (mDatas != null) {
                    StartCommentZan(holder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the replies for this comment as a child dialog, so it is tied to this
                // fragment's lifecycle.
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // setHeaderAndEmpty(true) keeps the pager_no_comment empty view visible even when the
        // adapter has a header, so an empty result still shows the placeholder.
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the clicked adapter position straight to an index in mDatas.
                CommentList.Comment comment = mDatas.get(position);
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Called last so mAdapter and mRecyclerView already exist when the asynchronous response
        // arrives and its callback touches them.
        LoadData();

        return this.dialog;
    }

    private void LoadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuidValue = AppUtils.putUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newTokenBuilder(tempDate), uuidValue, map, "apitoken", "time", tempDate);
        // "sid" is added only when this helper, after putting lmid under "id", returns non-null.
        if (AppUtils.putIntAndGetUser(lmid, map, "id") != null) {
            AppUtils.putCurrentSid(map, "sid");
        }
        RetrofitHelper
                .getCircleAPI()
                .getzonecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object recommend) throws Exception {
                        CommentList commentList = (CommentList) recommend;
                        // Clearing before adding makes a load replace the list rather than append
                        // to it. A status other than 1 or null data leaves the list empty, and the
                        // empty view shows.
                        mDatas.clear();
                        if (commentList.getStatus() == 1 && commentList.getData() != null) {
                            mDatas.addAll(commentList.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // Each later page is requested relative to the last loaded comment, so an empty list has
        // no anchor and no request is sent.
        if (mDatas.size() > 0) {
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuidValue = AppUtils.putUuid(map, "uuid");
            AppUtils.putSignedParam(AppUtils.newTokenBuilder(tempDate), uuidValue, map, "apitoken", "time", tempDate);
            map.put("id", lmid);

            // The comment from getFromEnd(mDatas, -1) supplies "plid", and "sid" is added only
            // when the helper returns non-null.
            if (AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.getFromEnd(mDatas, -1), map, "plid") != null) {
                AppUtils.putCurrentSid(map, "sid");
            }
            RetrofitHelper
                    .getCircleAPI()
                    .getzonecommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object recommend) throws Exception {
                            if (recommend != null) {
                                CommentList commentList = (CommentList) recommend;
                                if (commentList.getStatus() == 1 && commentList.getData() != null) {
                                    // A page of fewer than 5 comments counts as the last one. For
                                    // example, 3 results call loadMoreEnd and no further requests
                                    // follow, while exactly 5 call loadMoreComplete, so reaching
                                    // the end again asks for more.
                                    if (commentList.getData().size() < 5) {
                                        mAdapter.loadMoreEnd();// no next page
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    mDatas.addAll(commentList.getData());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // A status other than 1, or missing data, also ends paging.
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error the footer is completed rather than ended, so a
                            // later scroll to the end can retry.
                            mAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    private void StartCommentZan(
            BaseViewHolder holder, CommentList.Comment comment) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuidValue = AppUtils.putUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newTokenBuilder(tempDate), uuidValue, map, "apitoken", "time", tempDate);
        // "type" is 0 when the helper returns 1, and 1 otherwise. On success, the branch below
        // sets isdigg from this sent type.
        final int digg = AppUtils.putCommentIdAndSid(comment, map, "id", "sid") == 1 ? 0 : 1;
        // The request sends "type" as digg, and the success branch uses the same digg value to
        // decide between the unlike and like paths.
        AppUtils.diggComment(digg, map, "type", map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object recommend) throws Exception {

                        if (recommend != null) {
                            BaseInfo baseInfo = (BaseInfo) recommend;
                            if (baseInfo.getStatus() == 1) {
                                // The request succeeded, so the local like state and count are
                                // set to match without reloading the list.
                                if (digg == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws with the bounds already set, so
                                    // the icon is sized here to half its intrinsic size. For
                                    // example, a 48×48 drawable is drawn at 24×24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                                            (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv_like_count = holder.getView(R.id.tv_like_count);
                                    tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Passes 1 - isdigg to the count helper. A comment not yet
                                    // liked (isdigg 0) passes 1, and one already liked passes 0.
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                                            (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv_like_count = holder.getView(R.id.tv_like_count);
                                    tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                }
                            } else {
                                // On a failed status the server's message is shown, and neither
                                // the comment nor the row is changed.
                                ToastHelper.showToastShort(baseInfo.getMessage());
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

    private void finishLoadData() {
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Runs the framework's dismiss handling first, then forwards the event to the listener set
     * through setOnDismissListener, if there is one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.mOnDismissListener != null) {
            this.mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    private void startRemove(CommentList.Comment comment) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuidValue = AppUtils.putUuid(map, "uuid");
        // The value returned by putSignedParamAndGetSid is passed in for "sid", along with the
        // comment for "id". The object returned by putUserAndGetUpdateService provides the
        // deletecomment call.
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newTokenBuilder(tempDate), uuidValue, map, "apitoken", "time", tempDate), comment, "id")
                .deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object recommend) throws Exception {
                        if (recommend != null) {
                            BaseInfo baseInfo = (BaseInfo) recommend;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The comment leaves the local list only after the server reports
                                // status 1. remove(Object) takes out the first element equal to
                                // it.
                                mDatas.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the list is left unchanged, so the comment stays
                        // visible and can be deleted again.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
