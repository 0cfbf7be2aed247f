/*
 * Shows one published article by id, with its comments, related articles and the signed-in user's
 * like, favourite and follow state. loadData fetches the article and, only when it returns data,
 * fills the header and calls loadCommentData, which requests the comments and the related list
 * side by side. Comment rows can be liked or unliked, replied to or deleted, and more pages are
 * appended from the end of mCommentList. Scroll position near the top is recorded while scrolling
 * and restored when the header content reports it has finished loading. Comment, favourite and
 * like in the bottom bar only show toasts here.
 */
package com.smart.shifang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.adapter.section.NewsLinerAdapter;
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
import java.util.Map;

/**
 * Implements the load-more listener so the comment adapter calls onLoadMoreRequested when the list
 * reaches its end.
 */
public class FaBuNewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    public View iv_back;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Not bound by the view binder; initViews injects it into mFlContent to switch between
     * loading, retry and content states.
     */
    public StateView stateView;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.news_digg)
    public ImageView news_digg;


    /**
     * A more-page shorter than this ends paging: 3 items returned calls loadMoreEnd, while 5 calls
     * loadMoreComplete and keeps paging on.
     */
    private static final int PAGE_SIZE = 5;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    private NewsDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    private boolean isfirst=true;
    /**
     * Backing list of mCommentAdapter, mutated in place and never reassigned: replaced by
     * loadCommentData, appended by onLoadMoreRequested, shrunk by startRemove.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Read from the "send_int" extra and sent as "id" in the detail, comment, related, user-state
     * and more-comments requests; -1 if the extra is absent.
     */
    private int newsid = -1;
    /**
     * Second header view holding the related-articles list; stays GONE until the related request
     * succeeds.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * From the "send_boolean" extra; when true, finishLoadData smooth-scrolls the list each time
     * the comments finish loading.
     */
    private boolean GotoComment=false;
    private Digginfo.Digg mDigg;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_bu_news_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must return a bundle, so the launching intent is expected to carry extras.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment=getIntent().getBooleanExtra("send_boolean",false);
        // Results are delivered on the main-thread scheduler, which posts them, so these handlers
        // run only after initViews returns and stateView and mHeaderView exist.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // Row callbacks: like or unlike requires a signed-in user, tapping a comment opens the
        // reply dialog, and delete asks for confirmation first.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList,
                new CommentAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(BaseViewHolder adapterHelper, CommentList.Comment comment) {
                        // With no signed-in user the like request is skipped and the login screen
                        // is opened instead.
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            Intent MyIntent=AppUtils.showToastAndNewIntent("登陆后才能点赞");
                            MyIntent.setClass(FaBuNewsDetailActivity.this, UserLoginActivity.class);
                            startActivity(MyIntent);
                            return;
                        }
                        if(mCommentList!=null)
                        StartCommentZan(adapterHelper, comment);
                    }

                    @Override
                    public void onItemClick(CommentList.Comment comment) {
                        ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
                    }

                    @Override
                    public void onDeleteClick(BaseViewHolder adapterHelper, CommentList.Comment comment) {
                        // The comment is removed only from the positive button; the negative
                        // button has no listener and just closes the dialog.
                        new AlertDialog.Builder(FaBuNewsDetailActivity.this).setMessage("确认删除此条评论吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startRemove(comment);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        // Added before relatelistView, so the article header sits above the related list in the
        // adapter's header area.
        mCommentAdapter.addHeaderView(mHeaderView);
        // Passing mRvComment as parent with attachToRoot false lets the layout params resolve
        // without attaching the view here.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An unread item is marked read and restyled only when the database add reports
                // success; either way the article is opened.
                if (newsList.get(position).isReaded() == false) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(FaBuNewsDetailActivity.this, newsList.get(position));
                // Finishing means a related article replaces this screen rather than stacking on
                // top of it.
                FaBuNewsDetailActivity.this.finish();
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Shows the empty view together with the headers, so the article stays visible when there
        // are no comments.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-row taps index mCommentList with the adapter-supplied position.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Retry reruns loadData, which refetches the article and, if signed in, the user state.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A 0,0 callback comes from a layout pass rather than a user scroll, so it is
                // ignored to keep the saved offset from being overwritten.
                if (dx == 0 && dy == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    /**
     * Saved scroll state written by getPositionAndOffset and applied by scrollToPosition when the
     * header content finishes loading.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Casts without a check, so the list must use a LinearLayoutManager.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();
        //获取可视的第一个view
        View topView = mLayoutManager.getChildAt(0);
        // Records only while adapter position 0 is the first child; once it scrolls off, the
        // values keep the last state in which it was visible. Example: header top at -300 px gives
        // lastOffset -300, lastPosition 0.
        if (topView != null && mLayoutManager.getPosition(topView) == 0) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = mLayoutManager.getPosition(topView);
        }
    }

    //让列表滑动到指定的位置
    private void scrollToPosition() {
        RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
        if(layoutManager==null)
            return;
        if (lastPosition >= 0) {
            LinearLayoutManager linearLayoutManager=(LinearLayoutManager)layoutManager;
            // With 0 and -300 this puts the header's top 300 px above the list top, returning the
            // view to where the user was before the header content changed height.
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
    /**
     * Likes or unlikes one comment row and updates its count and icon in place through the row's
     * view holder.
     */
    private void StartCommentZan(final BaseViewHolder adapterHelper, final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> jsonMap = new HashMap<>();
        // Same uuid, time and apitoken prelude as every request in this class; the token returned
        // here is what gets signed with the time.
        String apitoken = AppUtils.putRandomUuid(jsonMap,"uuid");
        AppUtils.putSignedParam( AppUtils.newStringBuilder(time), apitoken, jsonMap, "apitoken", "time",time);
        // The returned flag picks the request type: 1 sends type 0, any other value sends type 1.
        int isDigg = AppUtils.putCommentIdAndSid(comment, jsonMap, "id", "sid");
        int type = 0;
        if (isDigg == 1) type = 0;
        else type = 1;
        // bindToLifecycle drops the subscription with the activity, so callbacks do not touch
        // views after it is gone.
        AppUtils.diggComment(type, jsonMap, "type", jsonMap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {

                                // The UI change follows the type that was sent (from isDigg, the
                                // flag at request time), and only on status 1. Any other status
                                // shows the server message and leaves the row unchanged.
                                if (isDigg == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    // The amount passed is the flag before it is cleared, so
                                    // getIsdigg must be read before setIsdigg(0).
                                    AppUtils.subtractDiggs(comment, comment.getIsdigg());
                                    comment.setIsdigg(0);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables uses the drawable's bounds as given, so
                                    // they are set explicitly, here to half size: a 48x48 icon is
                                    // drawn at 24x24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                                            (int) (drawable.getIntrinsicHeight() * 0.5));
                                    adapterHelper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(drawable, null, null, null);
                                    adapterHelper.setText(R.id.tv_like_count, comment.getDiggs()+"");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // The amount is 1 - isdigg: 1 when the flag was 0, and 0 when
                                    // the row already showed as liked.
                                    AppUtils.addDiggs(comment, 1 - comment.getIsdigg());
                                    comment.setIsdigg(1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5),
                                            (int) (drawable.getIntrinsicHeight() * 0.5));
                                    adapterHelper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(drawable, null, null, null);
                                    adapterHelper.setText(R.id.tv_like_count,  comment.getDiggs()+"");
                                }

                            } else{

                                    ToastHelper.showToastShort(baseInfo.getMessage());
                            }


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the row's count, icon and flag are left unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadData() {
     // GotoComment is never reset, so every comment reload, including after a retry, scrolls
     // again.
     if(GotoComment){
         RecyclerView.SmoothScroller mSmoothScroller = new  LinearSmoothScroller( this){
           @Override
           public int getVerticalSnapPreference() {
               // -1 is SNAP_TO_START, so the target item ends aligned with the top of the list
               // rather than just brought into view.
               return -1;
           }
         };
         // Adapter position 2 is the scroll target; the smooth scroller animates to it rather than
         // jumping.
         mSmoothScroller.setTargetPosition(2);
         mRvComment.getLayoutManager().startSmoothScroll(mSmoothScroller);
     }
    }

    /**
     * Hook called after each more-comments response; it does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    /**
     * Sends the same parameter map to two independent requests, the first comment page and the
     * related list. sid is added only when the id helper returns non-null.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> jsonMap = new HashMap<>();
        String apitoken = AppUtils.putRandomUuid(jsonMap,"uuid");
        AppUtils.putSignedParam( AppUtils.newStringBuilder(time), apitoken, jsonMap, "apitoken", "time",time);
        if (AppUtils.putIntAndGetUser(newsid, jsonMap, "id") != null) {
            AppUtils.putCurrentSid(jsonMap, "sid");
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(jsonMap).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentList = (CommentList) o;
                            // Status 1 with data replaces the whole list; any other non-null
                            // response clears it, so the empty view shows.
                            if (commentList.getStatus() == 1 && commentList.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(commentList.getData());
                            }
                            else {
                             mCommentList.clear();
                            }
                        }

                        // Runs even for a null response, so the adapter refreshes and the optional
                        // scroll happens regardless.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        RetrofitHelper.getLminfolistAPI().getrelatelist(jsonMap).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList newsInfoList = (NewsInfoList) o;
                            // Any other status leaves relatelistView as it was, hidden on first
                            // load.
                            if (newsInfoList.getStatus() == 1 && newsInfoList.getData() != null) {
                                // Cleared first so a repeat load does not duplicate the related
                                // items.
                                newsList.clear();
                                AppUtils.addReadNews(newsInfoList, newsList);
                                mAdapter.notifyDataSetChanged();
                                relatelistView.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Requests the article detail and, when a user is signed in, that user's like, favourite and
     * follow state for it; the two run in parallel and either may finish first.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> jsonMap = new HashMap<>();
        String apitoken = AppUtils.putRandomUuid(jsonMap,"uuid");
        AppUtils.putSignedParam( AppUtils.newStringBuilder(time), apitoken, jsonMap, "apitoken", "time",time);
        jsonMap.put("id", newsid);
        RetrofitHelper.getFaBuAPI().getnewsdetail(jsonMap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o3) throws Exception {
                        if (o3 != null) {
                            // Any non-null response leaves the loading state, even before checking
                            // that data is present.
                            stateView.showContent();
                            NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o3;
                            if (newsDetailInfo.getData() != null) {
                                mHeaderView.setDetail(newsDetailInfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                        // Header content has its final height now, so the saved
                                        // scroll position is reapplied.
                                        scrollToPosition();
                                    }

                                    @Override
                                    public void onCareClick() {
                                        // The follow button here only shows a toast; no follow
                                        // request is sent.
                                        ToastHelper.showToastShort("自己不能关注自己");
                                    }

                                    @Override
                                    public void onIconClick() {
                                        Intent intent = new Intent();
                                        // Passes the publisher's id, name and logo under the same
                                        // extra keys this class reads its own input from.
                                        intent.putExtra("send_int",mHeaderView.mdetail.getPublishid());
                                        intent.putExtra("send_title",mHeaderView.mdetail.getPublishname());
                                        intent.putExtra("send_string",mHeaderView.mdetail.getPublishlogo());
                                        intent.setClass(FaBuNewsDetailActivity.this,FaBuUserNewsListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                // Comments and related articles load only after the detail returns
                                // data, so a failed detail leaves both empty.
                                loadCommentData();
                                // A zero comment count hides the badge instead of showing 0.
                                if (newsDetailInfo.getData().getComment() != 0) {
                                    mTvCommentCount.setText(newsDetailInfo.getData().getComment() + "");
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else mTvCommentCount.setVisibility(View.GONE);

                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any detail failure shows the retry page, whose button reruns loadData.
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // Skipped entirely for guests, leaving the like, favourite and follow views in their
        // layout defaults.
        if(MyApplication.getInstance().getCurrentUser() != null) {
            String time2 = DateUtil.getTempDate();
            Map<String, Object> jsonMap2 = new HashMap<>();
            String apitoken2 = AppUtils.putRandomUuid(jsonMap2,"uuid");
            AppUtils.putSignedParam( AppUtils.newStringBuilder(time2), apitoken2, jsonMap2, "apitoken", "time",time2);
            jsonMap2.put("id", newsid);
            jsonMap2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getActionAPI().getnewsuserinfo(jsonMap2).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo digginfo = (Digginfo) o;
                                if (digginfo.getData() != null) {
                                    mDigg = digginfo.getData();
                                    // Selected state drives the icon look; only a value of 1
                                    // counts as liked, and the same holds for favourite and follow
                                    // below.
                                    if(digginfo.getData().getDigg()==1)
                                        news_digg.setSelected(true);
                                    else
                                        news_digg.setSelected(false);
                                    if(digginfo.getData().getFav()==1)
                                        news_fav.setSelected(true);
                                    else
                                        news_fav.setSelected(false);
                                    if(digginfo.getData().getIsfan()==1){
                                        // Follow state restyles the header's button: 1 shows the
                                        // followed style and text, anything else the follow style.
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_cancer_care);
                                        mHeaderView.tv_care.setTextColor(FaBuNewsDetailActivity.this.getResources().getColor(R.color.text_dark));
                                        mHeaderView.tv_care.setText("已关注");
                                    }
                                    else{
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.toast_bg);
                                        mHeaderView.tv_care.setTextColor(FaBuNewsDetailActivity.this.getResources().getColor(R.color.white));
                                        mHeaderView.tv_care.setText("关注");
                                    }

                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, with no extra back-stack handling.
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // With no comments there is no last item to page from, so no request is made.
        if (mCommentList.size() <= 0) return;
        String time = DateUtil.getTempDate();
        Map<String, Object> jsonMap = new HashMap<>();
        String apitoken = AppUtils.putRandomUuid(jsonMap,"uuid");
        AppUtils.putSignedParam( AppUtils.newStringBuilder(time), apitoken, jsonMap, "apitoken", "time",time);
        jsonMap.put("id", newsid);
        // The comment picked by getFromEnd supplies plid for the next page; sid is added only when
        // that helper returns non-null.
        CommentList.Comment comment = (CommentList.Comment) AppUtils.getFromEnd(mCommentList, -1);
        if (AppUtils.putCommentIdAndGetUser(comment, jsonMap, "plid") != null) {
            AppUtils.putCurrentSid(jsonMap, "sid");
        }
        RetrofitHelper.getLminfolistAPI().getnewscommentmore(jsonMap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentList = (CommentList) o;
                            if (commentList.getStatus() == 1 && commentList.getData() != null) {
                                // Paging state is set before the new items are appended.
                                if (commentList.getData().size() < PAGE_SIZE) {
                                    mCommentAdapter.loadMoreEnd();
                                } else {
                                    mCommentAdapter.loadMoreComplete();
                                }
                                mCommentList.addAll(commentList.getData());
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                // A non-success status ends paging; a null response changes
                                // neither list nor paging state.
                                mCommentAdapter.loadMoreEnd();
                            }


                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error loading is marked complete rather than ended, so a later scroll
                        // can request the page again.
                        mCommentAdapter.loadMoreComplete();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void onPause() {
        super.onPause();
    }
    // 移除评论
    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> jsonMap = new HashMap<>();
        String apitoken = AppUtils.putRandomUuid(jsonMap,"uuid");

        AppUtils.putUserAndGetUpdateService(
                jsonMap, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), apitoken, jsonMap, "apitoken", "time",time),
                comment, "id").deletecomment(jsonMap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes by equals on the same comment object the row passed in,
                                // then redraws the whole list.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else{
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
    @Override
    public void onResume() {
        if(isfirst){
            isfirst=false;
        }
        super.onResume();
    }
    /**
     * Bottom-bar clicks; only the comment icon and share do real work here.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment,R.id.news_share,R.id.news_fav,R.id.news_digg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager manager = mRvComment.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // When only position 0 is on screen the list jumps to 1; otherwise it returns
                    // to 0, toggling between article and comments.
                    if (firstPosition == 0 && lastPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.tv_comment:
                // Commenting, favouriting and liking are blocked on this screen with a toast.
                ToastHelper.showToastShort("未审核文章不能评论");
                break;
            case R.id.news_share:
                // Sharing needs a loaded detail; with a non-empty image name and a cached bitmap
                // both are shared, otherwise an empty image and a null bitmap are passed.
                if((mHeaderView!=null)&&(mHeaderView.mdetail!=null)){
                    if((mHeaderView.mdetail.getImg()!=null)&&(mHeaderView.mdetail.getImg().length()>0)
                            &&(mHeaderView.ImageCacheAsyncTask.getBmp()!=null))
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news-site.example" + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                            mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    else mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news-site.example" + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                            "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId(), 0);
                }
                break;
            case R.id.news_fav:
               ToastHelper.showToastShort("未审核文章不能收藏");
                break;
            case R.id.news_digg:
                ToastHelper.showToastShort("未审核文章不能点赞");
                break;
        }
    }
}
