/*
 * Shows one answer from the questions section: a header row with the author, text, images or video
 * and counters, and a paged list of comments below it. On view creation, the fragment builds the
 * list, then loads the answer detail and the first comment page, and also records a view. Further
 * comment pages are appended as the list scrolls. Likes, favourites, comment deletion and new
 * comments are each sent as a request, and local state changes only when the server replies with
 * status 1. The answer detail (mAnswerDetail) and the comment list (newsList) are shared between
 * the load callbacks and the click handlers, so most handlers do nothing until the detail has
 * loaded.
 */
package com.smart.core.questions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.questions.bean.AnswerDetailBean;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.adapter.section.GridAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The answer is identified by mLmID, which is set only through newInstance. The header views are
 * filled in when the detail request returns, so they must already be inflated by then;
 * finishCreateView guarantees that ordering.
 */
public class AnswerReplyFragment extends RxLazyFragment {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.news_digg)//点赞
    public ImageView news_digg;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    /**
     * A comment page shorter than this (8 items) is read as the last page, and the load-more
     * footer is removed.
     */
    private static final int PAGE_SIZE = 0x8;
    private ImageView vod_bg;
    private View rl_video;
    private SmartGridView talk_gridviwe;
    private ImageView headimage;//头像
    private TextView title;//昵称
    private TextView time;//时间
    private TextView comment;//评论
    private TextView digg;//赞
    private TextView hits;//观看
    private TextView istop;//置顶
    private TextView content;//内容
    private int preCount = 0;
    private ImageView dianzan;
    private int mLmID;
    /**
     * This stays null until a detail response with status 1 arrives. The like, favourite, share
     * and comment handlers check it first.
     */
    private AnswerDetailBean.AnswerDetail mAnswerDetail;
    private boolean isInit = false;
    /**
     * This is true from the moment a pull-to-refresh starts until finishLoadData runs. While it is
     * true, the touch listener swallows list touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * This is the inflated header row that holds the answer itself. The $ helper looks views up
     * inside it, so it must be inflated before $ is called.
     */
    private View headView = null;
    /**
     * This footer is added once and hidden while idle. loadMoreData may remove it after a short
     * page, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    private CommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * This is the one list instance handed to CommentAdapter. Loads clear, fill or append to it in
     * place so that the adapter keeps seeing the same data.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    private GridAdapter adapter;
    private ImageView bottom_comment;

    /**
     * The int parameter becomes the answer id that every request sends as "id".
     */
    public static AnswerReplyFragment newInstance(int position) {
        AnswerReplyFragment fragment = new AnswerReplyFragment();
        fragment.setmLmID(position);
        fragment.setMulti(true);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_answer_reply;
    }

    /**
     * The order matters here. initRecyclerView inflates the header and footer views that the
     * loadData callbacks write into, and showProgressBar starts the spinner that finishLoadData
     * later hides.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        viewAnswer();
        myshare = new ShareTools(getContext());
    }

    /**
     * This is private, so newInstance is the only way the answer id gets set.
     */
    private void setmLmID(int lmID) {
        this.mLmID = lmID;
    }

    /**
     * Builds the adapter chain. CommentAdapter renders newsList, and HeaderFooterViewAdapter wraps
     * it to put the answer header above the comments and the load-more footer below them. The
     * header and footer are created only after the wrapper exists, because both are added to it.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The callback handles three actions on a comment row: deleting after a confirm dialog,
        // liking (which needs a signed-in user, otherwise the login screen opens), and opening a
        // reply dialog for that comment.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, newsList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
                // Without a user there is no sid to send, so the login screen is opened instead of
                // sending the like.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    startActivity(new Intent().setClass(getContext(), UserLoginActivity.class));
                    return;
                }
                if (newsList != null) {
                    StartCommentZan(baseViewHolder, comment);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is shifted down by one before newsList is indexed, so a click
                // reported at position 1 opens the reply dialog for the first comment.
                ReplyDialogFragment.newInstance(newsList.get(position - 1)).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });


        // The RecyclerView is given the wrapper, not CommentAdapter directly. That is why
        // finishLoadData and finishLoadMoreData notify the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Paging is only triggered when newsList is non-empty, because loadMoreData uses the id of
        // the last loaded comment as its cursor.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (newsList.size() > 0) {
                    loadMoreData();
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        //刷新时不能滑动
        SetRecycleNoScroll();

    }

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while a refresh is in progress. finishLoadData clears the flag once the comment request
     * ends.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing ? true : false;
            }
        });

    }

    /**
     * Inflates the header with the list as parent but without attaching it, which is what lets the
     * wrapper add it as a header row. Every $ call and findViewById here relies on headView having
     * just been assigned.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_reply_list_head_layout, mRecyclerView, false);
        vod_bg = $(R.id.homepage_sub_item_img);
        rl_video = $(R.id.rl_video);
        talk_gridviwe = $(R.id.circle_gridviwe);
        //设置视频头图片大小
        int dp2px = DisplayUtil.dp2px(getContext(), 50.0F);
        // The video thumbnail gets a 16:9 height based on the screen width minus 50dp. For
        // example, with a 1080px screen and 50dp equal to 150px, the width is 930 and the height
        // is 930 * 9 / 16 = 523 after integer division.
        int screenWidth = DisplayUtil.getScreenWidth(getContext()) - dp2px;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
        // These margin values are passed to setMargins as raw pixel values, with no dp conversion.
        layoutParams.setMargins(0, 0xF, 0xF, 0xF);
        vod_bg.setLayoutParams(layoutParams);

        bottom_comment = $(R.id.bottom_comment);
        // Some header views are looked up with $ and others with headView.findViewById. Both
        // search the same header view.
        headimage = (ImageView) headView.findViewById(R.id.circle_headimage);
        dianzan = headView.findViewById(R.id.bottom_good_image);
        title = (TextView) headView.findViewById(R.id.answer_nickname);
        time = (TextView) headView.findViewById(R.id.circle_posttime);
        comment = (TextView) headView.findViewById(R.id.bottom_comments);
        digg = (TextView) headView.findViewById(R.id.bottom_good_count);
        hits = (TextView) headView.findViewById(R.id.bottom_hits);
        istop = (TextView) headView.findViewById(R.id.item_zd);
        content = (TextView) headView.findViewById(R.id.circle_text_content);
        // The header like icon behaves like the bottom-bar like button. Signed-in users send the
        // toggle, and others only get a toast, without being redirected to login.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartAnswerZan();
                    return;
                }
                ToastHelper.showToastShort("登录后才能点赞");
            }
        });


        // The header must be registered with the wrapper before any data arrives, so that it sits
        // at position 0 and the comments start at 1.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Toggles the like on a single comment. The current isdigg decides the direction: 1 sends type
     * 0 (unlike), and anything else sends type 1 (like). The caller has already checked that a
     * user is signed in, because the sid is read directly from the current user.
     */
    private void StartCommentZan(final BaseViewHolder baseViewHolder, final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // Every request in this class is signed the same way. A fresh random uuid and the current
        // time string are sent, along with StringUtil.md5 of time plus the application's api
        // token, keyed with that uuid.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        map.put("apitoken", StringUtil.md5(s, uuid));
        map.put("time", time);
        map.put("id", comment.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type is fixed at request time and captured by the callback, so the UI update follows
        // what was asked, not the state of the comment when the reply arrives.
        final int type = comment.getIsdigg() == 0x1 ? 0x0 : 0x1;
        map.put("type", type);
        RetrofitHelper.getQuestionsAnswersAPI().diggcomment(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo info = (BaseInfo) o;
                    if (info.getStatus() == 0x1) {
                        // Local state is changed only after the server reports status 1. The
                        // branch follows the type sent with this request, and the count moves
                        // only when isdigg changes, as a repeated type changes nothing.
                        if (type == 0x0) {
                            ToastHelper.showToastShort("已取消");
                            // Worked example: diggs 5 with isdigg 1 becomes 5 - 1 = 4, and isdigg
                            // becomes 0. If isdigg were already 0, the count would stay at 5.
                            comment.setDiggs(comment.getDiggs() - comment.getIsdigg());
                            comment.setIsdigg(0x0);
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                            // setCompoundDrawables uses the bounds already set on the drawable.
                            // Scaling the bounds to half the intrinsic size is what makes the icon
                            // draw at half size; without setBounds, no icon would be drawn.
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            TextView view = (TextView) baseViewHolder.getView(R.id.tv_like_count);
                            view.setCompoundDrawables(drawable, null, null, null);
                            baseViewHolder.setText(R.id.tv_like_count,
                                    new StringBuilder().append(comment.getDiggs()).append("")
                                        .toString());
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            // Worked example: diggs 4 with isdigg 0 becomes 4 + 1 - 0 = 5, and
                            // isdigg becomes 1. If isdigg was already 1, the count stays the same.
                            comment.setDiggs(comment.getDiggs() + 0x1 - comment.getIsdigg());
                            comment.setIsdigg(0x1);
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            TextView view = (TextView) baseViewHolder.getView(R.id.tv_like_count);
                            view.setCompoundDrawables(drawable, null, null, null);
                            baseViewHolder.setText(R.id.tv_like_count,
                                    new StringBuilder().append(comment.getDiggs()).append("")
                                            .toString());
                        }
                    } else {
                        // A non-1 status leaves the comment and its row unchanged, and only the
                        // server's message is shown.
                        ToastHelper.showToastShort(info.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing failure is reported with a generic toast, and the row is
                // left as it was.
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                //完成状态
            }
        });

    }


    /**
     * Deletes a comment after the user confirms in the dialog. The current user's sid is read
     * unconditionally, so a signed-in user is expected here.
     */
    private void startRemove(final CommentList.Comment comment) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        StringBuilder sb = new StringBuilder().append(tempDate)
                .append(MyApplication.getInstance().getApitoken());
        map.put("apitoken", StringUtil.md5(sb.toString(), uuid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", comment.getId());
        // The comment is removed locally only after a status 1 reply. Any other status shows the
        // server's message and keeps the comment in the list.
        RetrofitHelper.getQuestionsAnswersAPI().deletecomment(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The removal is by object, so it takes out the same Comment
                                // instance that the row was bound to.
                                newsList.remove(comment);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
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
                        //完成状态
                    }
                });

    }

    /**
     * Toggles the like on the answer itself. Both callers check for a signed-in user, and the
     * early return covers taps that arrive before the detail has loaded.
     */
    private void StartAnswerZan() {
        if (mAnswerDetail == null) {
            return;
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        map.put("apitoken", StringUtil.md5(s, uuid));
        map.put("time", time);
        // The like is sent with the fragment's answer id (mLmID). The favourite request sends
        // mAnswerDetail.getId() instead.
        map.put("id", mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        //判断当前点赞状态
        final int type = mAnswerDetail.getIsdigg() == 1 ? 0 : 1;
        // Isdigg 1 sends 0 (unlike), and any other value sends 1 (like). The callback compares
        // against this captured value.
        map.put("type", type);

        RetrofitHelper.getQuestionsAnswersAPI().digganswer(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object value) {
                if (value != null) {
                    BaseInfo info = (BaseInfo) value;
                    if (info.getStatus() == 0x1) {
                        // As with comments, the toggle direction is the type sent with this
                        // request. The header icon, the bottom-bar icon and the count are all
                        // updated together.
                        if (type == 0) {
                            ToastHelper.showToastShort("已取消");
                            // This is the same arithmetic as for comments. The count drops by the
                            // old isdigg, so 7 with isdigg 1 becomes 6.
                            mAnswerDetail.setDiggs(mAnswerDetail.getDiggs() - mAnswerDetail.getIsdigg());
                            mAnswerDetail.setIsdigg(0);
                            news_digg.setSelected(false);
                            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                            digg.setText(new StringBuilder().append(mAnswerDetail.getDiggs()).append("").toString());
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            // With isdigg 0 the count rises by one, for example 6 becomes 7. The
                            // header icon background and the bottom-bar selected state are
                            // switched together so that both views stay in sync.
                            mAnswerDetail.setDiggs(mAnswerDetail.getDiggs() + 1 - mAnswerDetail.getIsdigg());
                            mAnswerDetail.setIsdigg(1);
                            news_digg.setSelected(true);
                            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                            digg.setText(new StringBuilder().append(mAnswerDetail.getDiggs()).append("").toString());
                        }

                    } else {
                        ToastHelper.showToastShort(info.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastHelper.showToastShort("网络错误，请稍后重试");

            }
        }, new Action() {

            @Override
            public void run() {
                //完成状态


            }
        });


    }


    /**
     * The footer is created hidden and only shown while a further page is being fetched.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hiding the footer after adding it keeps it registered with the wrapper, so the footer
        // count that finishLoadData checks is already one.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * A pull sets mIsRefreshing before loading, which blocks list touches until the comment reload
     * finishes.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns the full first load: the detail and comment page one, which
                // replaces the list rather than appending to it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * Starts two independent requests: the answer detail and the first comment page. Only the
     * comment request ends the loading state, through finishLoadData on both success and error. A
     * failed detail request is silently ignored, and the header keeps whatever it showed before.
     */
    @Override
    public void loadData() {
        Object apitoken;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The sid is added only when a user is signed in, so anonymous users can still read the
        // answer. The sid presumably lets the reply carry per-user flags such as isdigg and isfav.
        map.put("id", mLmID);
        map.put("time", time);
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        apitoken = StringUtil.md5(s, uuid);
        map.put("apitoken", apitoken);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getQuestionsAnswersAPI().getanswerdetail(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            AnswerDetailBean answerDetailBean = (AnswerDetailBean) o;
                            // A non-1 status does not clear mAnswerDetail. On a refresh, the
                            // previously loaded detail is shown again by finishloaddetail.
                            if (answerDetailBean.getStatus() == 1) {
                                mAnswerDetail = answerDetailBean.getData();
                            }
                            if (mAnswerDetail != null) {
                                finishloaddetail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载错误
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完成状态


                    }
                });


        // The comment request is signed separately with its own time and uuid, rather than reusing
        // the values from the detail request.
        String time1 = DateUtil.getTempDate();
        HashMap<String, Object> commentmap = new HashMap<>();
        String uuid1 = UUID.randomUUID().toString();
        commentmap.put("uuid", uuid1);
        commentmap.put("id", mLmID);
        commentmap.put("time", time1);
        String s1 = new StringBuilder().append(time1)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        Object apitoken1 = StringUtil.md5(s1, uuid1);
        commentmap.put("apitoken", apitoken1);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            commentmap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getQuestionsAnswersAPI().getAnswerComment(commentmap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) {
                        if (value != null) {
                            CommentList commentList = (CommentList) value;
                            if (commentList.getStatus() == 1) {
                                // The list is cleared only on a status 1 reply, so a failed
                                // refresh keeps the comments already shown.
                                newsList.clear();
                                newsList.addAll(commentList.getData());

                            }
                        }
                        // This runs even when the value is null or the status is not 1, so the
                        // spinner and the refresh indicator always stop.
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //加载错误
                        finishLoadData();

                    }
                }, new Action() {

                    @Override
                    public void run() {
                        //完成状态

                    }
                });

    }

    /**
     * Copies mAnswerDetail into the header and bottom bar. It is only called when mAnswerDetail is
     * non-null. The answer shows either a video thumbnail or an image grid, never both.
     */
    private void finishloaddetail() {
        //details
        if (mAnswerDetail.getImgs() != null && mAnswerDetail.getImgs().size() > 0) {
            // An answer with no images hides the grid entirely, including when getImgs is null.
            talk_gridviwe.setVisibility(View.VISIBLE);
        } else {
            talk_gridviwe.setVisibility(View.GONE);
        }


        // The video block is hidden when the URL is null or empty, because TextUtils.isEmpty
        // covers both.
        if (TextUtils.isEmpty(mAnswerDetail.getVediourl())) {
            rl_video.setVisibility(View.GONE);
        } else {
            rl_video.setVisibility(View.VISIBLE);
        }
        // An empty or missing avatar URL falls back to the default icon. Otherwise Glide loads the
        // avatar with a circular transform and the same icon as placeholder.
        if (mAnswerDetail.getUserface() != null && mAnswerDetail.getUserface().length() > 0) {
            GlideApp.with(getContext()).load(mAnswerDetail.getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).into(headimage);
        } else {
            headimage.setImageResource(R.mipmap.default_myicon);
        }
        // The initial like state is drawn here, and StartAnswerZan later switches the same two
        // views.
        if (mAnswerDetail.getIsdigg() == 1) {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            news_digg.setSelected(true);
        } else {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
            news_digg.setSelected(false);
        }
        if (mAnswerDetail.getIsfav() == 1) {
            news_fav.setSelected(true);

        } else {
            news_fav.setSelected(false);

        }
        title.setText(mAnswerDetail.getUsername());
        // The server time is multiplied by 1000L. The long literal makes the multiplication happen
        // in long arithmetic, because any seconds value above 2,147,483 times 1000 would overflow
        // an int.
        time.setText(DateUtil.getDateThree1(mAnswerDetail.getTime() * 1000L));
        content.setText(mAnswerDetail.getAnswer());
        hits.setText("" + mAnswerDetail.getHtis());
        digg.setText("" + mAnswerDetail.getDiggs());
        comment.setText("" + mAnswerDetail.getReplys());
        mTvCommentCount.setText("" + mAnswerDetail.getReplys());
        // The bottom-bar count badge appears only when there is at least one reply, although its
        // text is set either way.
        if (mAnswerDetail.getReplys() > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.GONE);
        }

        if (mAnswerDetail.getAnswer() != null && mAnswerDetail.getAnswer().length() > 0) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // The thumbnail is loaded from the video URL itself, with centerCrop and a 16:9
        // placeholder.
        if (mAnswerDetail.getVediourl() != null && mAnswerDetail.getVediourl().length() > 0) {
            GlideApp.with(getContext()).load(mAnswerDetail.getVediourl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360)
                    .into(vod_bg);
            // The click listener checks the URL again when tapped, and opens the player with the
            // URL in the "send_string" extra.
            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtil.isEmpty(mAnswerDetail.getVediourl())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string", mAnswerDetail.getVediourl());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }

            });

        } else {
            // The image grid adapter is only built when there is no video. Tapping an image opens
            // the picture viewer on the answer's image list at the tapped position.
            adapter = new GridAdapter(getContext(), mAnswerDetail.getImgs(), new GridAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(List<String> strings, int position) {
                    ScanPictureActivity.startActivity(getContext(), mAnswerDetail.getImgs(), position);
                }

            });
            talk_gridviwe.setAdapter(adapter);
        }
    }

    /**
     * Ends the first-page load or refresh. It stops the pull indicator, hides the spinner and
     * re-enables touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A previous short page may have removed the footer. Adding it back here lets paging start
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifying the wrapper rather than CommentAdapter refreshes the header and footer rows as
        // well as the comments.
        mHeaderFooterViewAdapter.notifyDataSetChanged();


        hideProgressBar();
        mIsRefreshing = false;
    }


    /**
     * Fetches the next comment page after the last loaded comment. The guard repeats the caller's
     * check, because an empty list has no last id to use as a cursor.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            String s = new StringBuilder().append(time)
                    .append(MyApplication.getInstance().getApitoken())
                    .toString();
            map.put("apitoken", StringUtil.md5(s, uuid));
            map.put("time", time);
            map.put("id", mLmID);
            // The id of the last comment is sent as "plid", so the server returns comments after
            // it. For example, if the last loaded comment has id 120, the next page starts after
            // 120.
            CommentList.Comment comment = newsList.get(newsList.size() - 0x1);
            map.put("plid", comment.getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getQuestionsAnswersAPI().getAnswerCommentMore(map).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object value) {
                            if (value != null) {
                                CommentList commentList = (CommentList) value;
                                if (commentList.getStatus() == 1) {
                                    // A page with fewer than PAGE_SIZE items ends paging. For
                                    // example, 5 items (fewer than 8) hides and removes the
                                    // footer, while exactly 8 keeps it in place for another load.
                                    if (commentList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // New items are appended, never replacing what is already in
                                    // the list, so earlier pages stay in view.
                                    newsList.addAll(commentList.getData());
                                }
                            }
                            // This runs for null and non-1 replies as well, so the footer and
                            // spinner are always hidden after a successful response.
                            finishLoadMoreData();


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            //加载错误
                            loadMoreView.setVisibility(View.GONE);
                            // On error the list is left as it was. Scrolling to the end again will
                            // retry with the same cursor.
                            hideProgressBar();

                        }
                    }, new Action() {

                        @Override
                        public void run() {
                            //完成状态
                            loadMoreView.setVisibility(View.GONE);
                            // The completion action hides the footer and spinner as well, which
                            // repeats what finishLoadMoreData already did.
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Redraws the whole wrapper so that appended comments appear, then hides the footer and
     * spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Both this method and hideProgressBar toggle visibility and spinning together, so the view is
     * never shown while it is stopped.
     */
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
     * 问答浏览
     */
    private void viewAnswer() {
        // Records a view of the answer. The sid is sent only when a user is signed in. The reply
        // status is read but not acted on, and errors are ignored, so this request never changes
        // the UI.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        map.put("apitoken", StringUtil.md5(s, uuid));
        map.put("time", time);
        map.put("id", mLmID);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getQuestionsAnswersAPI().viewanswer(map).compose(bindToLifecycle())
                 .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            info.getStatus();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载错误
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完成状态


                    }
                });

    }

    /**
     * 问答收藏
     */
    private void sendcollect() {
        // Toggles the favourite on the answer. Callers check for a signed-in user and a loaded
        // mAnswerDetail first, because both are dereferenced directly here.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        map.put("apitoken", StringUtil.md5(s, uuid));
        map.put("time", time);
        // The favourite request uses the id from the loaded detail, not mLmID.
        map.put("id",mAnswerDetail.getId());
        // This type is a string, unlike the integer type used by the like requests. Isfav 1 sends
        // "0" (remove), and anything else sends "1" (add).
        final String type = mAnswerDetail.getIsfav() == 1 ? "0" : "1";
        map.put("type", type);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getQuestionsAnswersAPI().favoriteanswer(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // The outcome is read against the type sent with this request, and
                            // state changes only when the status is 1.
                            int status = baseInfo.getStatus();
                            // This branches on the requested direction, then on the status, so
                            // each of the four outcomes shows its own toast. Only the two status 1
                            // cases change isfav and the bottom-bar icon.
                            if (type.equals("1")) {
                                if (status == 1) {
                                    mAnswerDetail.setIsfav(1);
                                    news_fav.setSelected(true);
                                    ToastHelper.showToastShort("收藏成功");
                                } else {
                                    ToastHelper.showToastShort("收藏失败");
                                }
                            } else {
                                if (status == 1) {
                                    ToastHelper.showToastShort("取消收藏");
                                    mAnswerDetail.setIsfav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("取消失败");
                                }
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
                        //完成状态
                    }
                });
    }

    /**
     * Looks up a view inside the header and casts it to whatever type the assignment expects. The
     * cast is unchecked, so a mismatched type fails at the call site with a ClassCastException.
     * headView must be inflated before this is called.
     */
    public <T extends View> T $(@IdRes int viewId) {
        return (T) headView.findViewById(viewId);
    }

    /**
     * Created at the end of finishCreateView and used only by the share button.
     */
    private ShareTools myshare;

    /**
     * ButterKnife routes the bottom-bar clicks here. The favourite, like and comment actions need
     * a signed-in user and otherwise open the login screen. Share, favourite, like and comment all
     * do nothing until the detail has loaded.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_fav, R.id.news_digg, R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The comment icon toggles between the header and the comments. If the header is the
            // only visible row (first and last visible both 0), the list jumps to position 1, the
            // first comment. Otherwise it jumps back to the top.
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if(firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0){
                        mRecyclerView.scrollToPosition(1);
                    } else {
                        mRecyclerView.scrollToPosition(0);
                    }

                }
                break;
            // Shares the answer using its question title, a share link built from the answer id,
            // and the answer text. Nothing happens before the detail has loaded.
            case R.id.news_share:
                if (mAnswerDetail != null) {
                    myshare.showShareDialog(mAnswerDetail.getQtitle(),
                            new StringBuilder().append("http://www.media.example").append("/show/sharequestionanswer?id=")
                            .append(mAnswerDetail.getId()).toString(),
                            "",
                            mAnswerDetail.getAnswer(),
                            null,
                            mAnswerDetail.getId(),
                            0x5);
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mAnswerDetail != null) {
                        sendcollect();
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    startActivity(new Intent().setClass(getContext(), UserLoginActivity.class));
                }
                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mAnswerDetail != null) {
                        StartAnswerZan();
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    startActivity(new Intent().setClass(getContext(), UserLoginActivity.class));

                }
                break;
            case R.id.tv_comment:
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mAnswerDetail != null) {
                        // The dialog hands the typed text to Comment. The string shown in it is
                        // the dialog's hint text.
                        CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                            @Override
                            public void sendComment(String inputText) {
                                Comment(inputText);
                            }
                        });
                        dialog.show(getChildFragmentManager(), "comment");
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能评论");
                    startActivity(new Intent().setClass(getContext(), UserLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Posts a new comment on the answer. A status 1 reply only shows a toast saying the comment
     * was submitted and awaits review; newsList is not changed, so the comment does not appear in
     * the list here.
     */
    private void Comment(String inputText) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String s = new StringBuilder().append(time)
                .append(MyApplication.getInstance().getApitoken())
                .toString();
        map.put("apitoken", StringUtil.md5(s, uuid));
        map.put("time", time);
        // This local copy shadows the field with the same value, so the request carries the
        // fragment's answer id.
        int mLmID = this.mLmID;
        map.put("id", mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // These fixed values are sent with every comment from this screen: from "2", fromadin 0,
        // and an empty photos string.
        map.put("from", "2");
        map.put("content", inputText);
        map.put("fromadin", 0x0);
        map.put("photos", "");
        RetrofitHelper.getQuestionsAnswersAPI().commentAnswer(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        String m = "";
                        // Any status other than 1 shows the server's message. Appending "" turns a
                        // null message into the text "null" rather than throwing.
                        if (info.getStatus() == 1) {
                            m = "已提交，请等待审核";
                        } else {
                            m = new StringBuilder().append(info.getMessage()).append("").toString();
                        }
                        ToastHelper.showToastShort(m);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败");
                    }
                });
    }


}
