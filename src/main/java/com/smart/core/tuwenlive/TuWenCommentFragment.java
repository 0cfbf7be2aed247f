/*
 * Shows the comments of one event in a pull-to-refresh RecyclerView and lets a logged-in user
 * post, like and delete comments. finishCreateView reads the event id and lazy flag from the
 * arguments, builds the list in initRecyclerView, then calls lazyLoad, which starts the first
 * fetch through loadData. loadData replaces the shared newsList, and loadMoreData appends to it
 * using the last loaded comment. Both end by notifying the header/footer wrapper adapter. Each
 * request builds a map holding a uuid, a signed apitoken and a time, runs on the io scheduler,
 * delivers on the main thread and is bound to the fragment lifecycle.
 */
package com.smart.core.tuwenlive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.LiveCommentAdapter;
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

public class TuWenCommentFragment extends RxLazyFragment {
    /**
     * Expected page size for load-more. A reply with fewer items than this is treated as the last
     * page, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first fetch. Later visible calls then only finish the
     * loading UI instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True while a pull-to-refresh is running. The touch listener returns it, so the list swallows
     * touches until finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer shown while a next page loads. It is created hidden in createLoadMoreView and may be
     * taken out of the adapter when a short page arrives.
     */
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list shared with mAdapter. loadData replaces its contents, loadMoreData appends, and
     * startRemove removes items. All of this happens in main-thread callbacks.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * When false, lazyLoad fetches on every call instead of waiting for the first visible call.
     */
    private boolean islazyload = true;
    /**
     * Event whose comments are listed. It is sent as "id" with the list, load-more and post
     * requests.
     */
    private int eventid = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tuwen_comment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Values stored in the arguments by newInstance's setters override the field defaults, so
        // they are restored when the fragment is re-created.
        Bundle args = getArguments();
        if (args != null) {
            islazyload = args.getBoolean("islazyload", islazyload);
            eventid = args.getInt("eventid", eventid);
        }
        initRecyclerView();
        //设置刷新监听事件和颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh re-fetches the first page. It also resets the scroll listener's count so
        // load-more starts over with the new list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //开始刷新，设置当前标志为true
                mIsRefreshing = true;
                //重新加载数据
                loadData();
                //重置加载更多的计数
                if (mLoadMoreOnScrollListener != null) mLoadMoreOnScrollListener.resetCurrentCount();}
        });
        // isLoaded belongs to the base class. Setting it here lets the lazyLoad call below pass
        // its views-ready check.
        isLoaded = true;
        lazyLoad();
    }

    @OnClick({R.id.comment_write})
    public void onViewClicked(View view) {
        if (view.getId()==R.id.comment_write){
            // The cast requires the host to be TuWenDetailActivity. Its event detail must already
            // be loaded, or the user only gets a toast.
            TuWenDetail.TuWenDetailData live =((TuWenDetailActivity)getActivity()).mLiveInfo;
            if (live==null){
                ToastHelper.showToastShort("获取活动信息失败，请稍后重试");
                return;
            }
            // Posting needs a logged-in user, because startComment reads the current user's sid
            // without a check.
            if(MyApplication.getInstance().getCurrentUser()==null){
                Intent intent =AppUtils.showToastAndNewIntent("登陆后才能评论");
                intent.setClass(getContext(), UserLoginActivity.class);
                startActivity(intent);
                return;
            }
            // Only a cancomment value of 1 opens the comment dialog. Any other value shows a
            // closed notice.
            if (live.getDetail().getCancomment()==1){
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String input) {
                        // The event id is read when the text is sent, not when the dialog was
                        // opened.
                        startComment(input,getEventid());
                    }
                }).show(getChildFragmentManager(), "comment");
            }else{
                ToastHelper.showToastShort("已关闭评论");
            }

        }
    }

    /**
     * Posts a new comment. The map carries the uuid, the signed apitoken with time, the event id
     * as "id", "from" set to "2", the user's sid and the text. Status 1 only means the comment was
     * accepted for review, so the list is not reloaded.
     */
    private void startComment(String content,int eventid){
        String unixTime = DateUtil.getTempDate();
        HashMap<String,String> map = new HashMap<>();
        String random = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putAppended(AppUtils.putSignedAndNewBuilder(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime),eventid,"",map,"id");
        map.put("from","2");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("content",content);
        RetrofitHelper.getTuWenLiveAPI()
                .commentgl(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null reply shows nothing. Any status other than 1 shows the server
                        // message built by appendMessage.
                        if (o !=null){
                            BaseInfo baseInfo=(BaseInfo) o;
                            if (baseInfo.getStatus()==1){
                                ToastHelper.showToastShort("已提交，请等待审核");
                            }else{
                                ToastHelper.showToastShort(AppUtils.appendMessage(baseInfo,new StringBuilder(),""));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * 点赞请求
     */
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment){
        // Toggles the like on one comment. The request map gets the same signed uuid, apitoken and
        // time, plus the comment id and sid.
        String unixTime = DateUtil.getTempDate();
        HashMap<String,String> map = new HashMap<>();
        String random = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putSignedParam(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime);
        int id = AppUtils.putCommentIdAndSid(comment, map, "id", "sid");
        // A returned value of 1 sends type 0, which the reply handler treats as cancelling the
        // like. Any other value sends type 1, a new like.
        final int type = (id==1)?0:1;
        AppUtils.diggComment(type, map, "type", map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o !=null){
                            BaseInfo baseInfo=(BaseInfo) o;
                            if (baseInfo.getStatus()==1){
                                // On success the local like state follows the type that was sent,
                                // not data in the reply; the count moves only when isdigg changes.
                                if (type==0){
                                    ToastHelper.showToastShort("已取消");
                                    // The old isdigg value is passed, so a comment that was
                                    // already unliked is not decremented again.
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);//未点赞
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                                    holder.tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    // The bound holder is updated directly rather than through an
                                    // adapter notification, so only this row redraws.
                                    holder.tv_like_count.setText(comment.getDiggs()+"");
                                    holder.tv_like_count.setTextColor(Color.parseColor("#cacaca"));
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    // 1 - isdigg is 1 when the comment was not yet liked and 0
                                    // when it already was.
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);//已点赞
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                                    holder.tv_like_count.setCompoundDrawables(null, drawable, null, null);
                                    holder.tv_like_count.setText(comment.getDiggs()+"");
                                    holder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                                }
                            }else{
                                // 失败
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

    /**
     * 刷新时屏蔽列表的触摸事件
     */
    private void SetRecycleNoScroll(){
        // Returning true marks the event as consumed, which blocks taps and scrolling during a
        // refresh. finishLoadData clears the flag on both the success and the error path of
        // loadData.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * The footer needs the wrapper adapter, so it must be created after mHeaderFooterViewAdapter.
     * It starts hidden, and onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * An empty Bundle is attached first so the setters below write islazyload and eventid into the
     * arguments, which finishCreateView reads back.
     */
    public static TuWenCommentFragment newInstance(boolean islazyload,int eventid) {
        TuWenCommentFragment fragment = new TuWenCommentFragment();
        fragment.setArguments(new Bundle());
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        fragment.setEventid(eventid);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // A fetch runs if lazy loading is off, or on the first call made while the views are ready
        // and the fragment is visible. For example, with islazyload true, isLoaded true,
        // isUserVisible true and isInit false, loadData runs, isLoaded becomes false and isInit
        // becomes true.
        if (islazyload==false||(isLoaded&&isUserVisible&& isInit==false)) {
            showProgressBar();
            //网络请求数据 这里是调用自己的刷新的方法进行数据请求
            loadData();
            isLoaded = false;
            isInit=true;
            return;
        }
        // After the first fetch, a visible call with isLoaded set again only stops the loading UI.
        if (isLoaded&&isUserVisible&& isInit){
           finishLoadData();
        }
    }
    public  void finishLoadData(){
        //停止加载动作行为
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If loadMoreData removed the footer after a short page, this puts it back so later pages
        // can show it again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            //先判断尾部是否为0，为0那么久添加尾部
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        //刷新Header和Footer
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //隐藏加载动画
        hideProgressBar();
        // Re-enables touches that SetRecycleNoScroll blocks during a refresh.
        mIsRefreshing = false;
    }

    /**
     * Called only after a load-more reply arrives. The error and completion callbacks hide the
     * footer and spinner themselves.
     */
    public  void finishLoadMoreData(){
        //刷新列表数据
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void initRecyclerView() {
        // Row content does not change the RecyclerView's own size, so adapter updates skip a full
        // relayout of the list.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        //创建头部
        createHeadView();
        // The adapter reports three actions: a row tap opens the reply dialog, a like tap toggles
        // the like, and a delete tap asks for confirmation.
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList,new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(),"ReplyDialogFragment");
            }

            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder lmTypeItemViewHolder, CommentList.Comment comment) {
                // Liking needs a logged-in user. Otherwise the login screen opens with a notice.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    Intent intent =AppUtils.showToastAndNewIntent("登陆后才能点赞");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    if (newsList != null) {
                        StartCommentZan(lmTypeItemViewHolder, comment);
                    }
                }
            }

            @Override
            public void onDeleteClick(final LiveCommentAdapter.LmTypeItemViewHolder holder,final  CommentList.Comment comment) {
                // Deletion happens only after the user confirms. Cancel just closes the dialog.
                new android.app.AlertDialog.Builder(getContext())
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
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        // The wrapper, not mAdapter, is set on the RecyclerView. Footer changes and most refresh
        // notifications go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //在recyclerivew底部视图显示之前必须先为RecyclerView添加LayoutManager
        createLoadMoreView();
        // The scroll listener uses the same layout manager to detect the end of the list, then
        // shows the footer while the next page loads.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                //显示加载更多
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, once the adapter and scroll listener are in place.
        SetRecycleNoScroll();
    }



    /**
     * 删除评论
     * @param comment
     */
    private void startRemove(final CommentList.Comment comment){
        // Deletes a comment. The map gets the uuid, signed apitoken and time, the sid and the
        // comment id, and putUserAndGetUpdateService supplies the service used. On status 1 the
        // same comment object is removed from newsList and mAdapter is refreshed.
        String unixTime = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        String random = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putUserAndGetUpdateService(map, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime), comment, "id")
                .deletecomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o !=null){
                            BaseInfo baseInfo=(BaseInfo) o;
                            if (baseInfo.getStatus()==1){
                                ToastHelper.showToastShort("删除成功");
                                newsList.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                ToastHelper.showToastShort(baseInfo.getMessage());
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
     * 刷新
     */
    @Override
    public void loadData() {
        // Fetches the first page for eventid. The sid is added only when putIntAndGetUser returns
        // a user, so logged-out requests leave it out.
        String unixTime = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        String random = AppUtils.putRandomUuid(map,"uuid");
        AppUtils.putSignedParam(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime);
        if (AppUtils.putIntAndGetUser(eventid, map, "id")!=null){
            AppUtils.putCurrentSid(map, "sid");
        }
        RetrofitHelper.getTuWenLiveAPI()
                .getglcomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o !=null){
                            CommentList commentList=(CommentList) o;
                            // Status 1 replaces the list with the reply. Any other status empties
                            // it, and a null reply keeps the old items.
                            if (commentList.getStatus()==1){
                                newsList.clear();
                                newsList.addAll(commentList.getData());
                            }else{
                                newsList.clear();
                            }
                        }
                        // Both the success and error callbacks end here, so the refresh spinner
                        // and the touch block clear either way.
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

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Skipped on an empty list, because the request needs a last loaded comment.
        if (newsList.size() > 0) {
            showProgressBar();
            String unixTime = DateUtil.getTempDate();
            HashMap<String,Object> map = new HashMap<>();
            String random = AppUtils.putRandomUuid(map,"uuid");
            AppUtils.putSignedParam(AppUtils.startBuilder(unixTime), random, map, "apitoken", "time", unixTime);
            map.put("id", eventid);
            // The comment named lastItem supplies the "plid" value. The sid is added only when a
            // user is returned.
            CommentList.Comment lastItem = (CommentList.Comment) AppUtils.getFromEnd(newsList, -1);
            if (AppUtils.putCommentIdAndGetUser(lastItem, map, "plid")!=null){
                AppUtils.putCurrentSid(map, "sid");
            }
            RetrofitHelper.getTuWenLiveAPI()
                    .getglcommentmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o !=null){
                                CommentList lmblogList=(CommentList) o;
                                if (lmblogList.getStatus()==1){
                                    // A short page, for example 5 items when PAGE_SIZE is 8, hides
                                    // the footer and removes it. A full page of 8 keeps it.
                                    if (lmblogList.getData().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        //把FootView冲列表上移除
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Any status other than 1 appends nothing, but the loading UI
                                    // still finishes below.
                                    newsList.addAll(lmblogList.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and spinner again. After a successful
                            // reply this repeats what finishLoadMoreData already did.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }



    /**
     * mProgress is null-checked so this can be called when the view is not bound.
     */
    public void showProgressBar() {
        if (mProgress != null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Writes into the arguments only when a Bundle is attached. newInstance attaches one first so
     * the value is restored on re-creation.
     */
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
        if (getArguments() != null) {
            getArguments().putBoolean("islazyload", islazyload);
        }
    }

    public int getEventid() {
        return eventid;
    }

    /**
     * Same as setIslazyload: the id reaches the arguments only if a Bundle is already attached.
     */
    public void setEventid(int eventid) {
        this.eventid = eventid;
        if (getArguments() != null) {
            getArguments().putInt("eventid", eventid);
        }
    }
}
