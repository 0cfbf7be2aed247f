/*
 * Shows a bottom-anchored dialog listing the comments for the item identified by lmid, with
 * paging, deletion, liking and replies. onCreateDialog builds the window and the list, wires the
 * adapter callbacks, then calls LoadData for the first page. Scrolling to the end of the list
 * triggers onLoadMoreRequested, which asks for the comments after the last loaded one. Every
 * handler edits the single mDatas list that CommentAdapter also holds and then notifies the
 * adapter. Requests run on the io scheduler and their results are handled on the main thread, and
 * each request map is filled by AppUtils helpers under the key names passed to them.
 */
package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.smart.shifang.fragment.ReplyDialogFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private CommentAdapter mAdapter;
    /**
     * The adapter is built over this same list object and the field is never reassigned, so
     * clearing or adding here followed by a notify is how the list on screen changes; replacing
     * the list would cut that link.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private Dialog dialog;
    private ImageView icon_close;
    private PowerfulRecyclerView mRecyclerView;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Sent as "id" by both the first-page and the load-more requests; it stays 0 unless a
     * constructor, setLmid or the arguments supply a value.
     */
    private int lmid = 0;
    public int getLmid() {
        return lmid;
    }
    /**
     * Fetches the first page. The list is cleared before the status is checked, so a status other
     * than 1 or a null data list leaves it empty and the adapter's empty view appears. A failed
     * request leaves the current rows untouched.
     */
    private void LoadData(){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        // "sid" is added only when this helper returns a non-null value; the helper also receives
        // lmid and the "id" key.
        if(AppUtils.putIntAndGetUser(lmid, map, "id") != null){
            AppUtils.putCurrentSid(map, "sid");
        }
        RetrofitHelper.getNewYearAPI().getcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        CommentList list = (CommentList)o;
                        getDatas(VideoCommentDialogFragment.this).clear();
                        if(list.getStatus()==1){
                            if(list.getData()!=null){
                                getDatas(VideoCommentDialogFragment.this).addAll(list.getData());
                            }
                        }
                        getAdapter(VideoCommentDialogFragment.this).notifyDataSetChanged();
                        notifyLoadFinished(VideoCommentDialogFragment.this);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        notifyLoadFinished(VideoCommentDialogFragment.this);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    private void finishLoadData(){

    }
    /**
     * When the framework recreates this fragment it uses the no-arg constructor. The lmid passed
     * here is also kept in the arguments, so onCreateDialog reads it back after recreation.
     */
    @SuppressLint("ValidFragment")
    public VideoCommentDialogFragment(int lmid) {
        super();
        this.lmid = lmid;
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        setArguments(args);
    }

    /**
     * Used when the framework recreates the fragment; lmid stays 0 here and is restored from the
     * arguments in onCreateDialog.
     */
    public VideoCommentDialogFragment() {
        super();
    }
    /**
     * Deletes one comment on the server. The row is taken out of the list only after the server
     * reports status 1; any other status shows the server's message and the list is unchanged.
     */
    private void startRemove(final CommentList.Comment comment){

        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedParamAndGetUser(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time), comment, "id").deletecomment(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o == null)
                            return;
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // Removes by object, so it must be the same Comment instance the
                            // adapter passed to onDeleteClick.
                            getDatas(VideoCommentDialogFragment.this).remove(comment);
                            getAdapter(VideoCommentDialogFragment.this).notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    /**
     * Likes or unlikes one comment. The row's holder is passed in so that only that row's drawable
     * and count are redrawn, without notifying the whole adapter.
     */
    private void StartCommentZan(final BaseViewHolder b, final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
        // When the helper returns 1, type is 0 and a successful reply takes the cancel branch; any
        // other return value gives type 1 and the like branch.
        final int type = AppUtils.putCommentIdAndSid(comment, map, "id", "sid") == 1 ? 0 : 1;
        AppUtils.diggComment(type, map, "type", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o == null)
                            return;
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            // Local like state changes only after the server reports status 1. The
                            // branch follows the type sent with this request, and the count moves
                            // only when isdigg changes.
                            if (type == 0) {
                                ToastHelper.showToastShort("已取消");

                                // The amount passed is the current isdigg, so with diggs 5 and
                                // isdigg 1 the helper gets 1, while with isdigg 0 it gets 0.
                                AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                comment.setIsdigg(0);
                                Drawable drawable = b.itemView.getResources().getDrawable(R.drawable.zan);
                                // setCompoundDrawables draws using the drawable's own bounds, so
                                // they must be set first; here they are half the intrinsic size,
                                // so a 48x48 icon is drawn at 24x24.
                                drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() *0.5), (int)(drawable.getIntrinsicHeight() *0.5));
                                ((TextView) b.getView(R.id.tv_like_count)).setCompoundDrawables(null,drawable,null,null);
                                b.setText(R.id.tv_like_count, comment.getDiggs() + "");
                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                // 1 - isdigg gives 1 when the comment was not yet liked and 0 when
                                // it already was.
                                AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                comment.setIsdigg((1));
                                Drawable drawable = b.itemView.getResources().getDrawable(R.drawable.zan_nor);
                                drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() *0.5), (int)(drawable.getIntrinsicHeight() *0.5));
                                ((TextView) b.getView(R.id.tv_like_count)).setCompoundDrawables(null,drawable,null,null);
                                b.setText(R.id.tv_like_count, comment.getDiggs() + "");
                            }
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * These static accessors let the anonymous callbacks reach the fragment's fields and methods.
     * getDatas returns a raw List, which is why callers cast each element to CommentList.Comment.
     */
    public static CommentAdapter getAdapter(VideoCommentDialogFragment fragment) {
        return fragment.mAdapter;
    }

    public static List getDatas(VideoCommentDialogFragment fragment) {
        return fragment.mDatas;
    }

    public static void notifyLoadFinished(VideoCommentDialogFragment fragment) {
        fragment.finishLoadData();
    }

    public static void removeComment(VideoCommentDialogFragment fragment, CommentList.Comment comment) {
        fragment.startRemove(comment);
    }

    public static void zanComment(VideoCommentDialogFragment fragment, BaseViewHolder holder, CommentList.Comment comment) {
        fragment.StartCommentZan(holder, comment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If the key is missing, the current field value is kept. When arguments exist, their
        // stored value takes precedence over any value set through setLmid.
        if (getArguments() != null) {
            lmid = getArguments().getInt("lmid", lmid);
        }
        Activity activity = getActivity();
        dialog = new Dialog(activity, R.style.CustomDialogStyle);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(activity, R.layout.smallvideo_pop, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        // 获取Dialog当前窗口
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // 设置悬浮窗口长宽
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Hands the bottom gravity, full width and dim flag to the helper along with the list's
        // id. Its return value is cast, so rv_reply in smallvideo_pop must be a
        // PowerfulRecyclerView.
        mRecyclerView =(PowerfulRecyclerView)AppUtils.applyWindowParams(dialogWindow, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND,contentView, R.id.rv_reply);
        icon_close = contentView.findViewById(R.id.cd_fragment_close);

        // The adapter shares mDatas, which is why later handlers only mutate the list and call
        // notifyDataSetChanged.
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder holder, final CommentList.Comment comment) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VideoCommentDialogFragment.removeComment(VideoCommentDialogFragment.this, comment);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
            @Override
            public void onItemClick(BaseViewHolder holder, final CommentList.Comment comment) {
                // Liking needs a signed-in user. Without one, a message is shown, the login screen
                // is opened, and no request is sent.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    Intent intent = AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if(VideoCommentDialogFragment.getDatas(VideoCommentDialogFragment.this)!=null){
                    VideoCommentDialogFragment.zanComment(VideoCommentDialogFragment.this,holder,comment);
                }

            }

            // Opens the reply dialog as a child of this fragment, so it belongs to this fragment's
            // child fragment manager.
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment
                        .newInstance(comment)
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more calls back into onLoadMoreRequested on this fragment. pager_no_comment is
        // shown while mDatas is empty, and setHeaderAndEmpty(true) lets any header show together
        // with that empty view.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the comment by the clicked position in the shared list and opens the
                // same reply dialog as the adapter's own item callback.
                ReplyDialogFragment
                        .newInstance((CommentList.Comment) getDatas(VideoCommentDialogFragment.this).get(position))
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCommentDialogFragment.this.dismiss();
            }
        });


        // Runs only after mAdapter is assigned, because the result callback calls getAdapter and
        // notifies it.
        LoadData();


        return dialog;

    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds annotated members against the view passed in; the views this class uses are found
        // by id in onCreateDialog instead.
        ButterKnife.bind(this, view);
    }

    public void setLmid(int lmid){
        this.lmid = lmid;
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The stored listener runs after the framework's own dismiss handling and is skipped when
        // none was set.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Needs at least one loaded comment, because the next page is requested relative to a
        // comment taken from the end of mDatas. With an empty list no request is sent.
        if(mDatas.size()>0){
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(map, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, map, "apitoken", "time", time);
            map.put("id",lmid);
            // The comment that getFromEnd returns for -1 supplies the "plid" value, and "sid" is
            // added only when the helper returns non-null.
            if(AppUtils.putCommentIdAndGetUser((CommentList.Comment) AppUtils.getFromEnd(mDatas, -1), map, "plid") != null){
                AppUtils.putCurrentSid(map, "sid");
            }
            RetrofitHelper.getNewYearAPI().getcommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if(o==null)
                                return;
                            CommentList list = (CommentList)o;
                            if(list.getStatus()==1&&list.getData()!=null){
                                // A page of fewer than 5 comments is treated as the last one. For
                                // example, 3 rows call loadMoreEnd and stop further requests,
                                // while 5 rows call loadMoreComplete so the next scroll asks
                                // again.
                                if(list.getData().size()<5){
                                    getAdapter(VideoCommentDialogFragment.this).loadMoreEnd();
                                }else{
                                    getAdapter(VideoCommentDialogFragment.this).loadMoreComplete();
                                }
                                getDatas(VideoCommentDialogFragment.this).addAll(list.getData());
                                getAdapter(VideoCommentDialogFragment.this).notifyDataSetChanged();
                            }else{
                                getAdapter(VideoCommentDialogFragment.this).loadMoreEnd();
                            }


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // A failed request resets only the loading state, so scrolling to the
                            // end again retries from the same last comment.
                            getAdapter(VideoCommentDialogFragment.this).loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }


    }
}
