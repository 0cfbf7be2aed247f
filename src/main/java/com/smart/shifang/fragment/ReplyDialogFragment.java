/*
 * Shows one comment and its replies in a dialog, with actions to like, reply to or delete either
 * one. newInstance stores the parent comment. onViewCreated then binds the views, fills a header
 * row from that comment, wires every click and starts LoadData, whose result fills mDatas, the
 * list the CommentAdapter draws; onLoadMoreRequested appends further pages to it. Each network
 * call builds a parameter map through AppUtils helpers, runs on the io scheduler and handles its
 * result on the main thread, so views are only touched there. Outcomes the host may need after
 * closing are kept in isdelete and iszan, which it can read once the forwarded dismiss callback
 * fires.
 */
package com.smart.shifang.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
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
import java.util.Map;

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the list nears
 * its end, once onViewCreated registers it with setOnLoadMoreListener.
 */
public class ReplyDialogFragment extends DialogFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in onViewCreated, so every method that touches it must run after the view exists.
     */
    private CommentAdapter mAdapter;
    @BindView(R.id.rv_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rv_reply)
    public PowerfulRecyclerView mRecyclerView;
    /**
     * Covers mFlContent and switches it between the loading layout, the retry layout and the real
     * content.
     */
    public StateView stateView;
    /**
     * Backing list shared with mAdapter. It is only changed in place (clear, addAll, remove) and
     * never reassigned, so the adapter keeps the same reference and a notifyDataSetChanged is
     * enough to redraw.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    /**
     * Set by the host through setOnDismissListener and called from onDismiss after the dialog
     * closes.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Header row showing the parent comment; the avatar, name, count, time, content and delete
     * views below are looked up inside it.
     */
    private View mHeaderView = null;
    @BindView(R.id.icon_close)
    public ImageView icon_close;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    @BindView(R.id.reply_digg)
    public ImageView reply_digg;
    /**
     * Parent comment whose replies are listed. Its id is sent by LoadData, the likes, replies and
     * deletes, and its like fields are changed in place by StartCommentZan. When it is null the
     * header stays empty and nothing is loaded.
     */
    private CommentList.Comment comment;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_like_count;
    private TextView tv_time;
    private TextView tv_delete;
    /**
     * The isdigg value captured in setComment. StartCommentZan compares the current value against
     * it to decide iszan.
     */
    private int zan=0;
    /**
     * Set true only after the server confirms the parent comment was deleted, just before the
     * dialog is dismissed.
     */
    private boolean isdelete=false;
    /**
     * True when the parent comment's like state now differs from the one the dialog opened with.
     */
    private boolean iszan=false;
    /**
     * Passes the comment through setComment, so zan also gets its starting like state. The comment
     * must not be null, because setComment reads getIsdigg from it.
     */
    public static ReplyDialogFragment newInstance(CommentList.Comment comment){
        ReplyDialogFragment f=new ReplyDialogFragment();
        f.setComment(comment);
        return f;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, so the slide
        // animation is set only when a window exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        // Inflated with a null root, so the layout's root gets no layout params from a parent.
        return inflater.inflate(R.layout.replyfragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every @BindView field used below (mFlContent, mRecyclerView,
        // icon_close, tv_comment, reply_digg) is null until this call.
        ButterKnife.bind(this, view);
        // StateView wraps mFlContent so LoadData can switch between showContent and showRetry; the
        // two resources set next are the views it swaps in.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // The adapter gets three callbacks from its rows: like a reply, reply to the thread, and
        // delete one's own reply.
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder,CommentList.Comment comment) {
                // Liking needs a signed-in user. Without one, AppUtils builds an intent that the
                // code points at UserLoginActivity and then starts.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if(ReplyDialogFragment.this.mDatas==null){
                        return;
                    }
                    StartReplyZan(holder,comment);
                }
            }
            @Override
            public void onItemClick(CommentList.Comment comment) {
                if(ReplyDialogFragment.this.comment==null){
                    return;
                }
                CommentDialog commentDialog = new CommentDialog(AppUtils.newStringBuilder("回复：")
                        .append(ReplyDialogFragment.this.comment.getUsername()).toString(), new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputContent) {
                        SendComment(inputContent,ReplyDialogFragment.this.comment,true);
                    }
                });
                commentDialog.show(getChildFragmentManager(), "comment");
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder,CommentList.Comment comment) {
                // Asks for confirmation first. Only the positive button calls startRemoveReply;
                // the negative button has no listener and just closes the alert.
                new AlertDialog.Builder(ReplyDialogFragment.this.getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemoveReply(comment);
                            }
                        }).setNegativeButton("取消",null).show();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // Passing mRecyclerView as parent with attachToRoot false gives the header proper layout
        // params, while addHeaderView below is what places it in the list.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.reply_top_layout,mRecyclerView,false);
        iv_avatar=mHeaderView.findViewById(R.id.iv_avatar);
        tv_name=mHeaderView.findViewById(R.id.tv_name);
        tv_like_count=mHeaderView.findViewById(R.id.tv_like_count);
        tv_time=mHeaderView.findViewById(R.id.tv_time);
        tv_content=mHeaderView.findViewById(R.id.tv_content);
        tv_delete=mHeaderView.findViewById(R.id.tv_delete);
        // The header is filled only when a comment exists; otherwise its views keep their inflated
        // defaults and have no click handlers.
        if(comment!=null) {
            GlideApp.with(getContext()).load(comment.getUserface())
                    .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext())).dontAnimate().into(iv_avatar);
            tv_name.setText(comment.getUsername());
            tv_like_count.setText(comment.getDiggs()+"");
            tv_content.setText(comment.getContent());
            // isself equal to 1 shows the delete link; any other value hides it.
            if (comment.getIsself() == 1) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ReplyDialogFragment.this.getActivity())
                                .setMessage("确认删除此条评论吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startRemove(comment);
                                    }
                                }).setNegativeButton("取消",null).show();
                    }
                });
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            // The server time is in seconds, and the long literal keeps the product from
            // overflowing int. For example, 100,000,000 s times 1000 is 1e11, which is past the
            // int maximum of 2,147,483,647.
            tv_time.setText(DateUtil.getDate(comment.getTime() * 1000L));
            Drawable drawable;
            // Not liked (isdigg 0) uses zan and liked uses zan_nor, the same pairing that
            // StartCommentZan applies after a toggle.
            if (comment.getIsdigg() == 0) {
                drawable = getContext().getResources().getDrawable(R.drawable.zan);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
            }
            // setCompoundDrawables draws the drawable at whatever bounds are set, so these bounds
            // halve it; a 48×40 image becomes 24×20.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            tv_like_count.setCompoundDrawables(drawable, null, null, null);
            // Tapping the count toggles the like on the parent comment, as reply_digg does below.
            tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                        intent.setClass(getActivity(), UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if(ReplyDialogFragment.this.comment==null){
                            return;
                        }
                        StartCommentZan();
                    }
                }
            });
        }
        // setHeaderAndEmpty(true) keeps this header visible above the no-comment empty view when
        // mDatas is empty.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setEnableLoadMore(true);
        // Registers this fragment as the load-more listener, tied to mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        mAdapter.setHeaderAndEmpty(true);
        // position is used directly as an index into mDatas, both for the prompt and again when
        // the text is sent. isreply is false, so SendComment adds the tapped reply's id as
        // replyid.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ReplyDialogFragment.this.comment==null){
                    return;
                }
                CommentDialog commentDialog = new CommentDialog(AppUtils.newStringBuilder("回复：")
                        .append(ReplyDialogFragment.this.mDatas.get(position).getUsername()).toString(), new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputContent) {
                        SendComment(inputContent,ReplyDialogFragment.this.mDatas.get(position),false);
                    }
                });
                commentDialog.show(getChildFragmentManager(), "comment");
            }
        });
        // Retry reruns the initial load. Its callbacks then switch the StateView back to content,
        // or to retry again on failure.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                LoadData();
            }
        });
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyDialogFragment.this.dismiss();
            }
        });
        // Loading needs the parent id, so with no comment the list is never requested.
        if(comment!=null){
            LoadData();
        }
        // The bottom like button mirrors the like state; a missing comment counts as not liked.
        if (comment == null || comment.getIsdigg() == 0) {
            reply_digg.setSelected(false);
        } else {
            reply_digg.setSelected(true);
        }
        reply_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if(ReplyDialogFragment.this.comment==null){
                        return;
                    }
                    StartCommentZan();
                }
            }
        });
        // The bottom input field replies to the parent comment, the same path as the adapter's
        // reply callback.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ReplyDialogFragment.this.comment==null){
                    return;
                }
                CommentDialog commentDialog = new CommentDialog(AppUtils.newStringBuilder("回复：")
                        .append(ReplyDialogFragment.this.comment.getUsername()).toString(), new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputContent) {
                        SendComment(inputContent,ReplyDialogFragment.this.comment,true);
                    }
                });
                commentDialog.show(getChildFragmentManager(), "comment");
            }
        });
    }
    /**
     * Deletes one reply. On success it drops the reply from mDatas locally, with no reload.
     */
    private void startRemoveReply(final CommentList.Comment comment){
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sb = AppUtils.newStringBuilder(time);
        String sign = AppUtils.putSignedParamAndGetSid(sb,uuid,params,"apitoken","time",time);
        // AppUtils puts the signature under sid and the comment's id under id, then returns the
        // service that sends deletecommentreply. Subscribing on io and observing on the main
        // thread lets the callbacks update the list and show toasts.
        AppUtils.putUserAndGetUpdateService(params, "sid", sign, comment, "id").deletecommentreply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response is ignored with no message; status 1 is success, and
                        // anything else shows the server's message.
                        if (o != null) {
                            BaseInfo res = (BaseInfo) o;
                            if (res.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // List.remove(Object) removes the first element equal to comment;
                                // the list is then redrawn in full.
                                mDatas.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(res.getMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /**
     * Deletes the parent comment, built the same way as startRemoveReply but calling
     * deletecomment. On success it closes the dialog instead of editing the list.
     */
    private void startRemove(final CommentList.Comment comment){
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sb = AppUtils.newStringBuilder(time);
        String sign = AppUtils.putSignedParamAndGetSid(sb,uuid,params,"apitoken","time",time);
        AppUtils.putUserAndGetUpdateService(params, "sid", sign, comment, "id").deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo res = (BaseInfo) o;
                            if (res.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // isdelete must be set before dismiss, because dismiss triggers
                                // onDismiss, and the host's listener reads isIsdelete there.
                                isdelete=true;
                                ReplyDialogFragment.this.dismiss();
                            } else {
                                ToastHelper.showToastShort(res.getMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which happens after onCreate. The
        // dialog gets STYLE_NORMAL with AppTheme.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.AppTheme);
    }

    public void setComment(CommentList.Comment comment) {
        this.comment = comment;
        // Stores the starting like state as the baseline that later iszan checks compare against.
        zan=comment.getIsdigg();
    }
    /**
     * Toggles the like on the parent comment. It reads getCurrentUser().getSid() and
     * comment.getId(), so a signed-in user and a non-null comment are required; every caller
     * checks both first.
     */
    private void StartCommentZan() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sb = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(sb,uuid,params,"apitoken","time",time);
        params.put("id", comment.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Sends the opposite of the current state: isdigg 1 gives type 0 (unlike), and isdigg 0
        // gives type 1 (like).
        final int type = comment.getIsdigg()==1?0:1;
        // type is passed to AppUtils.diggComment along with the key "type" and the params map,
        // which returns the request to send.
        AppUtils.diggComment(type,params,"type",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo res = (BaseInfo) o;
                            if (res.getStatus() == 1) {
                                // The branch follows the sent type and moves the count by one
                                // only when isdigg changes. For example, 7 likes while liked
                                // becomes 6 and unliked.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    ReplyDialogFragment.this.comment.setDiggs(ReplyDialogFragment.this.comment.getDiggs() - ReplyDialogFragment.this.comment.getIsdigg());
                                    ReplyDialogFragment.this.comment.setIsdigg(0);
                                    // Redraws the header count and icon from the updated comment,
                                    // then clears reply_digg's selection so both like controls
                                    // agree.
                                    Resources resources = ReplyDialogFragment.this.tv_like_count.getResources();
                                    Drawable normal = resources.getDrawable(R.drawable.zan);
                                    normal.setBounds(0, 0, (int) (normal.getIntrinsicWidth() * 0.5), (int) (normal.getIntrinsicHeight() * 0.5));
                                    ReplyDialogFragment.this.tv_like_count.setCompoundDrawables(normal, null, null, null);
                                    ReplyDialogFragment.this.tv_like_count.setText(ReplyDialogFragment.this.comment.getDiggs() + "");
                                    ReplyDialogFragment.this.reply_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    ReplyDialogFragment.this.comment.setDiggs(ReplyDialogFragment.this.comment.getDiggs() + 1 - ReplyDialogFragment.this.comment.getIsdigg());
                                    ReplyDialogFragment.this.comment.setIsdigg(1);
                                    // Same redraw for the liked state with zan_nor, and reply_digg
                                    // is selected.
                                    Resources resources = ReplyDialogFragment.this.tv_like_count.getResources();
                                    Drawable normal = resources.getDrawable(R.drawable.zan_nor);
                                    normal.setBounds(0, 0, (int) (normal.getIntrinsicWidth() * 0.5), (int) (normal.getIntrinsicHeight() * 0.5));
                                    ReplyDialogFragment.this.tv_like_count.setCompoundDrawables(normal, null, null, null);
                                    ReplyDialogFragment.this.tv_like_count.setText(ReplyDialogFragment.this.comment.getDiggs() + "");
                                    ReplyDialogFragment.this.reply_digg.setSelected(true);
                                }
                                // iszan tells whether the like state now differs from the one the dialog opened with
                                if (ReplyDialogFragment.this.comment.getIsdigg() == zan) {
                                    iszan=false;
                                } else {
                                    iszan=true;
                                }
                            } else {
                                ToastHelper.showToastShort(res.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the comment and views are left unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the like on one reply row. It changes the reply object held in mDatas and redraws
     * only the views of the given holder.
     */
    private void StartReplyZan(final BaseViewHolder holder, final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sb = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(sb,uuid,params,"apitoken","time",time);
        // The AppUtils helper puts the reply's id and the user's sid into params. A return value
        // of 1 selects type 0 (unlike) and any other value selects 1 (like), matching
        // StartCommentZan.
        final int type = AppUtils.putCommentIdAndSid(comment,params,"id","sid")==1?0:1;
        params.put("type", type);
        RetrofitHelper.getLminfolistAPI().diggcommentreply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo res = (BaseInfo) o;
                            if (res.getStatus() == 1) {
                                // Follows the sent type and changes the reply's count by one,
                                // when its isdigg changes, through the AppUtils helpers.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // AppUtils.subtractDiggs lowers the count by the old isdigg,
                                    // which is 1 when the reply was liked and 0 when it was not.
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    Resources resources = holder.itemView.getResources();
                                    Drawable normal = resources.getDrawable(R.drawable.zan);
                                    normal.setBounds(0, 0, (int) (normal.getIntrinsicWidth() * 0.5), (int) (normal.getIntrinsicHeight() * 0.5));
                                    // Reply rows place the icon above the count, unlike the
                                    // header, which places it to the left.
                                    holder.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(null, normal, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // AppUtils.addDiggs raises the count by 1 minus the old
                                    // isdigg, so a reply already marked liked keeps its count.
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Resources resources = holder.itemView.getResources();
                                    Drawable nor = resources.getDrawable(R.drawable.zan_nor);
                                    nor.setBounds(0, 0, (int) (nor.getIntrinsicWidth() * 0.5), (int) (nor.getIntrinsicHeight() * 0.5));
                                    holder.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(null, nor, null, null);
                                    holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(res.getMessage());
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

    /**
     * Sends a reply under the parent comment; the comment argument is used only for replyid. A
     * signed-in user is required, otherwise the login screen opens.
     */
    private void SendComment(String commentContent,
                             final CommentList.Comment comment,final boolean isreply) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = AppUtils.showToastAndNewIntent("登陆后才能评论");
            intent.setClass(getContext(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            StringBuilder sb = AppUtils.newStringBuilder(time);
            StringBuilder idBuilder = AppUtils.putSignedParamAndNewBuilder(sb,uuid,params,"apitoken","time",time);
            // id is always the parent comment's id, whatever comment was passed in.
            params.put("id", idBuilder.append(ReplyDialogFragment.this.comment.getId()).append("").toString());
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // replyid is added only when answering a reply (isreply false); a direct reply to the
            // parent sends none.
            if(!isreply){
                params.put("replyid",comment.getId()+"");
            }
            params.put("content",commentContent);
            RetrofitHelper.getLminfolistAPI().replycomment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo res = (BaseInfo) o;
                                // Success only shows a toast that the reply awaits review. mDatas
                                // is not reloaded, so the new reply does not appear here. On
                                // failure the message comes from AppUtils.appendMessage.
                                ToastHelper.showToastShort(res.getStatus() == 1
                                        ? "回复成功，请等待审核"
                                        : AppUtils.appendMessage(res, new StringBuilder(), ""));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("回复失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
    /**
     * Fetches the first page of replies for the parent comment and replaces mDatas with it.
     */
    private void LoadData()
    {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sb = AppUtils.newStringBuilder(time);
        AppUtils.putSignedParam(sb,uuid,params,"apitoken","time",time);
        // sid is added only when the AppUtils helper returns a non-null user after putting the
        // comment id under id.
        if(AppUtils.putCommentIdAndGetUser(comment, params, "id")!=null) {
            AppUtils.putCurrentSid(params,"sid");
        }
        RetrofitHelper.getCommonAPI().getcommentreplys(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ReplyList res=(ReplyList)o;
                        // A status of 1 with items replaces the list, and any other response
                        // clears it. Either way no old replies stay, and the StateView returns to
                        // content.
                        if(res.getStatus()==1&&res.getData()!=null&&res.getData().getItems()!=null) {
                            mDatas.clear();
                            mDatas.addAll(res.getData().getItems());
                        }
                        else {
                            mDatas.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                        stateView.showContent();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the retry layout is shown, and its click listener calls
                        // LoadData again.
                        stateView.showRetry();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void finishLoadData() {

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles closing first, then the host's listener is told, so it can read
        // getComment, isIsdelete and isIszan.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        if(mDatas.size()>0) {
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            StringBuilder sb = AppUtils.newStringBuilder(time);
            AppUtils.putSignedParam(sb,uuid,params,"apitoken","time",time);
            // The parent id goes under id, and the reply taken from the end of mDatas gives
            // replyid; sid is added only when that helper returns a user.
            params.put("id", comment.getId());
            if(AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.itemFromEnd(mDatas, -1), params, "replyid")!=null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getCommonAPI().getcommentreplymore(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if(o!=null) {
                                CommentList res = (CommentList) o;
                                if (res.getStatus() == 1&&res.getData()!=null) {
                                    // A page shorter than 5 is treated as the last one. For
                                    // example, 3 items calls loadMoreEnd and stops further
                                    // requests, while 5 items calls loadMoreComplete and allows
                                    // another.
                                    if (res.getData().size() < 5) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    mDatas.addAll(res.getData());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // A non-success status or missing data also ends loading more.
                                    // A null response changes nothing.
                                    mAdapter.loadMoreEnd();
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error only completes this round, so scrolling to the end
                            // again sends a new request.
                            mAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Returns the same comment object that StartCommentZan changed, so its diggs and isdigg
     * reflect any toggles made in the dialog.
     */
    public CommentList.Comment getComment() {
        return comment;
    }

    /**
     * True after the parent comment was deleted; it is set just before the dismiss that calls the
     * host's listener.
     */
    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Read by the host after dismissal to tell whether the parent comment's like state changed.
     */
    public boolean isIszan() {
        return iszan;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

}
