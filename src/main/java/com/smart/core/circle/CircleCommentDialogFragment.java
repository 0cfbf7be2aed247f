/*
 * Shows a bottom-anchored dialog that lists the comments for the item identified by lmid.
 * Logged-in users can tap another user's comment to reply, or long-press their own comment to
 * delete it. onCreateDialog builds the window, wires the adapter to mDatas and starts LoadData.
 * Each request runs on the io scheduler and delivers its result on the main thread, where it
 * changes mDatas and notifies the adapter. A successful reply or delete calls reloadData to fetch
 * the whole list again, and finishLoadData sets the empty-state text after every load.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CircleCommentAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class CircleCommentDialogFragment extends DialogFragment {
    /**
     * Sent as "id" in every request and saved under "lmid", so it must be set through the
     * constructor or setLmid before the dialog is created; it stays 0 otherwise.
     */
    private int lmid=0;
    private CircleCommentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The code clears and refills this one list in place, then notifies the adapter it was given,
     * and never assigns a new list.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private Dialog dialog;
    private ImageView icon_close;
    /**
     * Optional listener that onDismiss forwards to after the framework's own dismiss handling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private TextView tv_content;

    /**
     * The framework uses this constructor when it recreates the fragment; lmid is then restored
     * from the saved instance state.
     */
    public CircleCommentDialogFragment(){

    }
    public CircleCommentDialogFragment(int lmid){
        super();
        this.lmid=lmid;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved value wins; the current lmid is only the fallback when the
        // key is absent.
        if (savedInstanceState != null) {
            lmid = savedInstanceState.getInt("lmid", lmid);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       View view = View.inflate(getActivity(), R.layout.smallvideo_pop_circle, null);
        dialog.setContentView(view);
        // Touching outside the dialog cancels it, which also dismisses it and reaches onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes a full-width sheet along the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The helper gets the window, the edited params, FLAG_DIM_BEHIND and the inflated view;
        // its result is cast to RecyclerView, so it must return the rv_reply view or this line
        // throws ClassCastException.
        mRecyclerView = (RecyclerView) AppUtils.applyWindowParams(window,layoutParams,WindowManager.LayoutParams.FLAG_DIM_BEHIND,view,R.id.rv_reply);
        icon_close=   (ImageView)view.findViewById(R.id.cd_fragment_close);
        mAdapter = new CircleCommentAdapter(mRecyclerView, mDatas);
        mAdapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Long-press deletes only the user's own comments: logged out opens login, a
                // matching userid asks for confirmation, and any other comment does nothing; the
                // event is always consumed.
                if (MyApplication.getInstance().getCurrentUser()!=null) {
                    // Captured as final so the confirm button deletes the comment that was
                    // pressed, not whatever is at that position when the button is clicked.
                    final CommentList.Comment comment = mDatas.get(position);
                    if(comment.getUserid()== MyApplication.getInstance().getCurrentUser().getUserid()){
                        new AlertDialog.Builder(getActivity())
                                .setMessage("确认删除此条评论吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeComment(comment);
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    }
                } else {
                    Intent intent = AppUtils.showToastAndNewIntent("请登陆");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A tap while logged out opens login; a tap on the user's own comment does
                // nothing; any other comment opens a reply addressed to that comment's userid.
                if (MyApplication.getInstance().getCurrentUser()==null){
                    //还没登陆
                    Intent intent=AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(),UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    CommentList.Comment comment = mDatas.get(position);
                    if (comment.getUserid() != MyApplication.getInstance().getCurrentUser().getUserid())
                        replayToCommentDo(comment.getUserid());
                }
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
         // Empty-state text toggled by finishLoadData; it is looked up before LoadData so the load
         // callbacks can reach it.
         tv_content=(TextView) view.findViewById(R.id.tv_content_circle_comment_vod);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {dismiss();}
        });
        // Runs each time the dialog is built, including after recreation, so the list always comes
        // fresh from the server.
        LoadData();
        return dialog;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateDialog so a recreated dialog asks for the same item.
        outState.putInt("lmid", lmid);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null){
            mOnDismissListener.onDismiss(dialog);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
    /**
     * Builds a signed body of uuid, apitoken and time from one datetime, adds id=lmid, and adds
     * sid only when the helper returns non-null. Then it fetches the comment list.
     */
    private void LoadData(){
        String datetime= DateUtil.getTempDate();
        HashMap<String,Object> body=new HashMap<String,Object>();
        String uuid = AppUtils.putUuid(body,"uuid");
        AppUtils.putSignedParam(AppUtils.withDate(datetime),uuid,body,"apitoken","time",datetime);
        if (AppUtils.putIntAndGetUser(lmid,body,"id")!=null)
            AppUtils.putCurrentSid(body,"sid");
        RetrofitHelper.getCircleAPI().circle_get_comment_api(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CommentList commentList = (CommentList) o;
                        // The list is cleared before the status check, so any reply other than
                        // status 1 with data leaves it empty. For example, status 0 gives zero
                        // comments, and the empty-state text is shown.
                        mDatas.clear();
                        if (commentList.getStatus() == 1&&commentList.getData()!=null){
                            mDatas.addAll(commentList.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        // Called on success and failure alike so the empty-state text always
                        // matches what mDatas holds.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the previous list stays, the empty-state text is refreshed
                        // to match it, and a failure message is shown.
                        ToastHelper.showToastShort("加载失败");
                        finishLoadData();
                        //加载数据失败
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //加载完成后的回调
                    }
                });

    }
    private void finishLoadData(){
        // Three comments hide the text (GONE); zero comments show it (VISIBLE).
        if (mDatas!=null&&mDatas.size()!=0){
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }
    }
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
    /**
     * 回复其他用户评论
     * @param tocommentuserid
     */
    public void replayToCommentDo(final int tocommentuserid){
        // Opens an input dialog through the activity's support fragment manager with tag
        // "comment". getActivity() is dereferenced, so the fragment must still be attached.
        new CommentDialog("评论", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String input) {
                // The text from the input dialog is posted as a reply to the user captured when
                // the comment was tapped.
                submitComment(input,tocommentuserid);
            }
        }).show(getActivity().getSupportFragmentManager(),
                "comment");
    }
    private void submitComment(String input, final int tocommentuserid){
        sendCommentA(input,tocommentuserid);
    }
    private void sendCommentA(String input, final int tocommentuserid){
        String datetime= DateUtil.getTempDate();
        HashMap<String,String> body=new HashMap<String,String>();
        String uuid = AppUtils.putUuid(body,"uuid");
        // The builder returned by the signing step is passed into the sid helper together with
        // lmid as "id", so the signing must happen first and the two calls must stay nested this
        // way.
        body.put("sid",AppUtils.putAppendedAndGetSid(AppUtils.putSignedAndNewBuilder(AppUtils.withDate(datetime),uuid,body,"apitoken","time",datetime),lmid,"",body,"id"));
        body.put("from","2");
        // Adds the target user as replyuserid, built with a fresh builder and an empty prefix.
        AppUtils.putAppended(new StringBuilder(),tocommentuserid,"",body,"replyuserid");
        body.put("content",input);
        RetrofitHelper.getCircleAPI().commentSubmitApi(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo= (BaseInfo) o;
                        // Status 1 refetches the whole list so the new reply appears; any other
                        // status shows the server message through the helper and leaves the list
                        // as it is.
                        if (baseInfo.getStatus()==1){
                            reloadData();
                        } else {
                            AppUtils.showMessageToast(baseInfo,new StringBuilder(),"");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error nothing is reloaded and the list stays unchanged.
                        ToastHelper.showToastShort("提交失败");
                    }
                });
    }
    private void reloadData(){
        LoadData();
    }
    private void removeComment(final CommentList.Comment comment){

        startRemove(comment);
    }
    private void startRemove(final CommentList.Comment comment){
        String datetime= DateUtil.getTempDate();
        HashMap<String,Object> param=new HashMap<String,Object>();
        String uuid = AppUtils.putUuid(param,"uuid");
        // Adds uuid, signature fields, sid and the comment's id to param, gets the service from
        // the helper and calls deletecomment with that map.
        AppUtils.putUserAndGetUpdateService(param,"sid",AppUtils.putSignedParamAndGetSid(AppUtils.withDate(datetime),uuid,param,"apitoken","time",datetime),comment,"id").deletecomment(param).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // A null response is ignored with no toast and no change to the
                                // list.
                                if (o!=null){
                                    BaseInfo baseInfo= (BaseInfo) o;
                                    if (baseInfo.getStatus()==1){
                                        ToastHelper.showToastShort("删除成功");
                                        // The comment is removed from the list at once for quick
                                        // feedback, and reloadData then replaces the list with the
                                        // server's copy.
                                        mDatas.remove(comment);
                                        mAdapter.notifyDataSetChanged();
                                        reloadData();
                                    } else {
                                        ToastHelper.showToastShort(baseInfo.getMessage());
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request keeps the comment in the list and only shows
                                // the retry message.
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }
}
