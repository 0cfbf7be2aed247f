/*
 * Shows one question as a list header with its answers below, and lets the user like answers,
 * favourite the question, answer it or ask a new one. initViews builds the list first, then
 * loadData starts two independent requests. The detail response is stored in mQuestionDetails and
 * drawn into the header by finishLoadDetail. The answer response replaces the contents of mlist,
 * which the list adapter also holds, and finishLoadData redraws the list. Scrolling to the end
 * calls loadMoreAnswers, which uses the last answer's id to fetch the next page and appends it.
 * Pull-to-refresh repeats loadData and blocks touches on the list through mIsRefreshing until
 * finishLoadData clears it.
 */
package com.smart.core.questions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.questions.bean.AnswerListBean;
import com.smart.core.questions.bean.QuestionDetailsBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UploadImgActivity;
import com.smart.shifang.activity.UploadVodActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.GridAdapter;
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
 * The overridden hooks come from RxBaseActivity. Each request here is composed with its
 * bindToLifecycle, runs on the io scheduler and delivers its callbacks on the main thread, so the
 * callbacks can touch views directly.
 */
public class AnswerMainActivity extends RxBaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.ll_ask_question)
    public LinearLayout llAskQuestion;
    @BindView(R.id.ll_concern_question)
    public LinearLayout llConcernQuestion;
    @BindView(R.id.iv_concern_question)
    public ImageView ivConcernQuestion;
    @BindView(R.id.tv_concern_question)
    public TextView tvConcernQuestion;

    @BindView(R.id.ll_answer)
    public LinearLayout llAnswer;
    @BindView(R.id.title)
    public TextView title;


    /**
     * These header views are looked up in createHeadView from the inflated header layout. They are
     * null before that, and finishLoadDetail writes into them, so createHeadView must run before
     * any detail response arrives.
     */
    private TextView tvNum;
    private ImageView ivHead;
    private TextView name;
    private TextView tv_time;

    private View headView = null;
    /**
     * Wraps mAdapter and adds the question header and the load-more footer around its rows.
     * Refreshes call notifyDataSetChanged on this wrapper rather than on mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Created in initRecyclerView; the refresh handler calls its resetCurrentCount so paging can
     * start again after a reload.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private AnswerMainListAdapter mAdapter;
    /**
     * A load-more page with fewer than 8 answers is taken as the last one: for example 3 answers
     * are appended and the footer is removed, while 8 leave the footer in place. The first page's
     * size is not checked.
     */
    private final static int PAGE_SIZE = 8;
    private View loadMoreView = null;
    /**
     * Set to true when a swipe refresh starts and back to false in finishLoadData; while true, the
     * touch listener from SetRecycleNoScroll consumes touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Holds the question title in the header; tv_des below holds the description.
     */
    private CollapsibleTextView mCollapsibleTextView;
    /**
     * The latest question detail from the server. A response with a failed status or null data
     * leaves the previous value, which finishLoadDetail then draws again.
     */
    private QuestionDetailsBean.QuestionDetails mQuestionDetails;
    private SmartGridView mSmartGridView;
    private GridAdapter adapter;
    private CollapsibleTextView tv_des;

    // Swallows touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event so the RecyclerView does not scroll;
        // returning false lets it through as usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the current user's like on one answer and, on success, updates both the model and
     * the row's views in place without notifying the adapter. It reads the user's sid without a
     * null check, so callers must make sure someone is logged in, as onItemZanClick does.
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder vh, final AnswerListBean.AnswerList baseInfo) {
        // Every request in this class starts the same way: a timestamp, a random uuid under
        // "uuid", and a call to AppUtils.putSignedParam with the timestamp, the uuid and the keys
        // "apitoken" and "time".
        String dateString = DateUtil.getTempDate();
        HashMap<String, Object> object = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(object, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString), uuid, object, "apitoken", "time", dateString);
        object.put("id", baseInfo.getId());
        object.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // 0 asks the server to cancel an existing like and 1 asks it to add one. The same type
        // later decides how the local state changes.
        final int type = baseInfo.getIsdigg() == 1 ? 0 : 1;
        object.put("type", type);
        RetrofitHelper
                .getQuestionsAnswersAPI()
                .digganswer(object)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response is ignored: no toast, and the model and views are left
                        // unchanged.
                        if (o == null) {
                            return;
                        }
                        BaseInfo info = (BaseInfo) o;
                        // Status 1 is taken as success; any other status only shows the server's
                        // message and leaves the like state as it was.
                        if (info.getStatus() == 1) {
                            if (type == 0) {
                                ToastHelper.showToastShort("已取消");
                                // The count is adjusted locally by one, only when the flag
                                // changes, instead of being re-read from the server.
                                baseInfo.setDiggs(baseInfo.getDiggs() - baseInfo.getIsdigg());
                                baseInfo.setIsdigg(0);
                                // Only the two holder types with dianzan and digg fields are
                                // redrawn here; for any other holder the model changes but the row
                                // keeps its old look until it is rebound.
                                if (vh instanceof AnswerMainListAdapter.CircleItemViewHolder) {
                                    AnswerMainListAdapter.CircleItemViewHolder itemViewHolder = (AnswerMainListAdapter.CircleItemViewHolder) vh;
                                    itemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    itemViewHolder.digg.setText(baseInfo.getDiggs() + "");
                                } else if (vh instanceof AnswerMainListAdapter.CircleVodViewHolder) {
                                    AnswerMainListAdapter.CircleVodViewHolder itemViewHolder = (AnswerMainListAdapter.CircleVodViewHolder) vh;
                                    itemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    itemViewHolder.digg.setText(baseInfo.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                // Worked example: 5 likes with isdigg 0 become 6; with isdigg
                                // already 1 the count stays 5, so a repeated like never counts
                                // twice. After a like the icon is bottom_good_image_nor, after a
                                // cancel it is bottom_good_image.
                                baseInfo.setDiggs(baseInfo.getDiggs() + 1 - baseInfo.getIsdigg());
                                baseInfo.setIsdigg(1);
                                if (vh instanceof AnswerMainListAdapter.CircleItemViewHolder) {
                                    AnswerMainListAdapter.CircleItemViewHolder itemViewHolder = (AnswerMainListAdapter.CircleItemViewHolder) vh;
                                    itemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    itemViewHolder.digg.setText(baseInfo.getDiggs() + "");
                                } else if (vh instanceof AnswerMainListAdapter.CircleVodViewHolder) {
                                    AnswerMainListAdapter.CircleVodViewHolder itemViewHolder = (AnswerMainListAdapter.CircleVodViewHolder) vh;
                                    itemViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    itemViewHolder.digg.setText(baseInfo.getDiggs() + "");
                                }
                            }
                        } else
                            ToastHelper.showToastShort(info.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error only a toast is shown; the model and views keep their
                        // state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Inflated with the list as parent but not attached, so the header gets the list's layout
     * params before the wrapper adds it. mHeaderFooterViewAdapter must already exist, which is why
     * initRecyclerView creates it before calling this.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(this)
                .inflate(R.layout.answer_main_list_head_layout, mRecyclerView, false);
        name = headView.findViewById(R.id.tv_name);
        tv_des = headView.findViewById(R.id.tv_des);
        tvNum = headView.findViewById(R.id.tv_answer_num);
        ivHead = headView.findViewById(R.id.iv_head);
        mCollapsibleTextView = headView.findViewById(R.id.circle_text_content);
        mSmartGridView = headView.findViewById(R.id.circle_gridviwe);
        tv_time = headView.findViewById(R.id.tv_time);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added hidden; onLoadMore makes it visible while a page is loading, and the
     * load-more callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this)
                .inflate(R.layout.layout_load_more, mRecyclerView, false);

        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * Favourite flag of the question, 1 when favourited and 0 when not. It is set from the
     * detail's isfav in finishLoadDetail and flipped at once when the button is tapped, before the
     * server replies.
     */
    private int concern = 0;


    /**
     * This is the same list object handed to AnswerMainListAdapter, so clearing or adding to it
     * changes what the adapter shows once the wrapper is notified. For that reason it is changed
     * in place and never replaced.
     */
    private List<AnswerListBean.AnswerList> mlist = new ArrayList<>();

    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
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

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_main;
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AnswerMainListAdapter(mRecyclerView, mlist, new AnswerMainListAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(AnswerListBean.AnswerList answerList) {
                Intent intent = new Intent(AnswerMainActivity.this, AnswerReplyActivity.class);
                intent.putExtra("send_int", answerList.getId());
                startActivity(intent);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder vh, AnswerListBean.AnswerList answerList, int i) {
                // The adapter reports a video tap with index -1; any other index is the position
                // of the tapped picture in the answer's image list.
                if (i == -1) {
                    if (!StringUtil.isEmpty(answerList.getVediourl())) {
                        Intent intent = new Intent();
                        intent.setClass(AnswerMainActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", answerList.getVediourl());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    ScanPictureActivity.startActivity(getBaseContext(), answerList.getImgs(), i);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder vh, AnswerListBean.AnswerList answerList) {
                // The like request needs the user's sid, so without a logged-in user only a toast
                // is shown.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(vh, answerList);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent intent = new Intent(AnswerMainActivity.this, AnswerReplyActivity.class);
                // The position given by the base adapter is used directly as an index into mlist
                // to find the answer's id, which is passed on as "send_int".
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();

        // When the scroll listener decides the end of the list is reached, the next page is
        // requested and the footer is shown while it loads.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreAnswers();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initRecyclerView();
        initRefreshLayout();
        // loadData also runs on every refresh, while viewQuestion runs only once, when the screen
        // is set up.
        loadData();//问答详情
        viewQuestion();//浏览问答 增加浏览
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The toolbar title is taken as is from the "title" extra; the question itself is
        // identified by the int extra "send_int".
        title.setText(getIntent().getStringExtra("title"));
        // Logged-in users choose between an image and a video answer in UploadTypeDialog, and each
        // choice opens its own screen. Users who are not logged in are sent to the login screen
        // instead.
        llAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser()!=null){//已登录跳转上传问答
                    UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            Intent intent = new Intent();
                            switch (type) {
                                case UploadTypeDialog.TYPE_IMAGE:
                                    intent.setClass(AnswerMainActivity.this, AnswerQuestionActivity.class);
                                    // Passes this question's id on under "qid", the key the
                                    // answer screens read.
                                    intent.putExtra("qid", getIntent().getIntExtra("send_int",0));
                                    // Both upload choices pass the same extras and differ only in
                                    // their target activity.
                                    intent.putExtra("send_int_string", -1);
                                    intent.putExtra("send_string", "q&a");
                                    startActivity(intent);
                                    break;
                                case UploadTypeDialog.TYPE_VIDEO:
                                    intent.setClass(AnswerMainActivity.this, AnswerQuestionAllActivity.class);
                                    intent.putExtra("qid", getIntent().getIntExtra("send_int",0));
                                    intent.putExtra("send_int_string", -1);
                                    intent.putExtra("send_string", "q&a");
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }, true);
                    uploadTypeDialog.show(getSupportFragmentManager(), "upload");
                }
                else{//没登录跳转到登录页面
                    Intent intent;
                    intent = AppUtils.showToastAndNewIntent("请先登录");
                    intent.setClass(AnswerMainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        llAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    intent = new Intent(AnswerMainActivity.this, AskQuestionActivity.class);
                } else {
                    intent = AppUtils.showToastAndNewIntent("请先登录");
                    intent.setClass(AnswerMainActivity.this, UserLoginActivity.class);
                }

                startActivity(intent);

            }
        });
        // Flips concern first and then sends it, so the request carries the new state: for example
        // concern 0 becomes 1 and is sent as type 1. Without a logged-in user it shows a toast and
        // opens the login screen.
        llConcernQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null){
                        setConcern(AnswerMainActivity.this, concern == 0 ? 1 : 0);
                        sendConcern();
                }
                else {
                    ToastHelper.showToastShort("请先登录");
                    startToLign();
                }

            }
        });
    }

    /**
     * Sends the current concern value as "type" for the question id from "send_int", which is 0
     * when the extra is missing. It reads the user's sid without a null check, so it must only run
     * when someone is logged in.
     */
    private void sendConcern() {
        String dateString = DateUtil.getTempDate();
        HashMap<String, Object> object = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(object, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString), uuid, object, "apitoken", "time", dateString);
        object.put("id", getIntent().getIntExtra("send_int",0));
        object.put("type", concern);
        object.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getQuestionsAnswersAPI().getFavoriteQuestion(object).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null){
                            BaseInfo info = (BaseInfo) o;
                            // The branch follows the flag the click has already flipped, so 1
                            // means a favourite was requested and 0 means a removal was requested.
                            // Icon and label change only when status is 1.
                            if (getConcern(AnswerMainActivity.this) ==1){
                                if (info.getStatus() ==1) {
                                    ivConcernQuestion.setImageResource(R.drawable.qaq_collected);
                                    tvConcernQuestion.setText("已收藏");
                                    ToastHelper.showToastShort("收藏成功");
                                }else{
                                    ToastHelper.showToastShort("收藏失败");
                                }
                            } else {
                                if (info.getStatus() ==1){
                                    ToastHelper.showToastShort("取消收藏成功");
                                    tvConcernQuestion.setText("收藏");
                                    ivConcernQuestion.setImageResource(R.drawable.qaq_collect);
                                }else{
                                    ToastHelper.showToastShort("取消收藏失败");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors leave the icon and label as they were and restore the local
                    // flag to match them.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setConcern(AnswerMainActivity.this, getConcern(AnswerMainActivity.this) == 0 ? 1 : 0);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * These static helpers take the activity as an argument and read or write its private state;
     * callbacks in this class call them with AnswerMainActivity.this.
     */
    public static int getConcern(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.concern;
    }

    /**
     * Returns the value it has just stored.
     */
    public static int setConcern(AnswerMainActivity answerMainActivity, int concern) {
        answerMainActivity.concern = concern;
        return concern;
    }

    public static void triggerSendConcern(AnswerMainActivity answerMainActivity) {
        answerMainActivity.sendConcern();
    }

    public static void triggerStartCircleCommentZan(AnswerMainActivity answerMainActivity, BaseRecyclerViewAdapter.BaseViewHolder vh, AnswerListBean.AnswerList answerList) {
        answerMainActivity.StartCircleCommentZan(vh, answerList);
    }

    /**
     * Only when no user is logged in does the intent get the login screen as its target; the shown
     * caller calls this only in that case.
     */
    private void startToLign() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        }
        startActivity(intent);
    }

    public static void triggerStartToLign(AnswerMainActivity answerMainActivity) {
        answerMainActivity.startToLign();
    }

    /**
     * Reports a view of the question to the server, adding the sid only when a user is logged in.
     * The result is not used and errors are dropped, so a failure changes nothing on screen.
     */
    private void viewQuestion() {
        String dateString = DateUtil.getTempDate();
        HashMap<String, Object> object = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(object, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString), uuid, object, "apitoken", "time", dateString);
        object.put("id", getIntent().getIntExtra("send_int",0));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(object, "sid");
        }

        RetrofitHelper.getQuestionsAnswersAPI().viewquestion(object).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null){
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1){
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

    public static QuestionDetailsBean.QuestionDetails getQuestionDetails(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.mQuestionDetails;
    }

    public static QuestionDetailsBean.QuestionDetails setQuestionDetails(AnswerMainActivity answerMainActivity, QuestionDetailsBean.QuestionDetails questionDetails) {
        answerMainActivity.mQuestionDetails = questionDetails;
        return questionDetails;
    }



    /**
     * Draws mQuestionDetails into the header and does nothing while it is null. It resets concern
     * from the server's isfav, which replaces any local toggle made before the response arrived.
     */
    private void finishLoadDetail() {
        if (mQuestionDetails != null) {
            concern = mQuestionDetails.getIsfav();
            if (concern ==1){
                ivConcernQuestion.setImageResource(R.drawable.qaq_collected);
                tvConcernQuestion.setText("已收藏");
            } else {
                ivConcernQuestion.setImageResource(R.drawable.qaq_collect);
                tvConcernQuestion.setText("收藏");
            }
            name.setText(mQuestionDetails.getUsername());
            // The server time is in seconds and is converted to milliseconds, so 90 becomes 90000.
            tv_time.setText(DateUtil.getDateThree1(mQuestionDetails.getTime() * 1000L));
            // An empty avatar URL still loads the default icon through the same circle transform,
            // so both cases get the same round look.
            if (!TextUtils.isEmpty(mQuestionDetails.getUserface())) {
                GlideApp.with(this)
                        .load(mQuestionDetails.getUserface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getApplicationContext()))
                        .dontAnimate()
                        .into(ivHead);
            } else {
                GlideApp.with(this)
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getApplicationContext()))
                        .dontAnimate()
                        .into(ivHead);
            }
            if (!TextUtils.isEmpty(mQuestionDetails.getDescription())) {
                tv_des.setFullString(mQuestionDetails.getDescription());
            } else {
                tv_des.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mQuestionDetails.getTitle())) {
                mCollapsibleTextView.setFullString(mQuestionDetails.getTitle());
            } else {
                mCollapsibleTextView.setVisibility(View.GONE);
            }
            // For example 3 answers and 2 favourites give "3个回答   ·   2个收藏".
            tvNum.setText(mQuestionDetails.getAnswers() + "个回答" + "   ·   " + mQuestionDetails.getFavs() + "个收藏");
            // The click handler reads the images from mQuestionDetails at the moment of the click,
            // not from the list argument it receives.
            adapter = new GridAdapter(AnswerMainActivity.this, mQuestionDetails.getImgs(), new GridAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(List<String> list, int position) {
                    ScanPictureActivity.startActivity(getBaseContext(), getQuestionDetails(AnswerMainActivity.this).getImgs(), position);
                }
            });
            mSmartGridView.setAdapter(adapter);
            mSmartGridView.setVisibility(View.VISIBLE);
        }
    }

    public static void triggerFinishLoadDetail(AnswerMainActivity answerMainActivity) {
        answerMainActivity.finishLoadDetail();
    }

    @Override
    public void loadData() {
        String dateString = DateUtil.getTempDate();
        HashMap<String, Object> object = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(object, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString), uuid, object, "apitoken", "time", dateString);
        object.put("id", getIntent().getIntExtra("send_int",0));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(object, "sid");
        }
        RetrofitHelper
                .getQuestionsAnswersAPI()
                .getDetail(object)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // Any non-null response redraws the header, even when its status failed,
                        // so the header then shows the previous details again.
                        if (obj != null) {
                            QuestionDetailsBean infoBean = (QuestionDetailsBean) obj;
                            if (infoBean.getStatus() == 1) {
                                if (infoBean.getData() != null) {
                                    setQuestionDetails(AnswerMainActivity.this, infoBean.getData());
                                }
                            }
                            triggerFinishLoadDetail(AnswerMainActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable errMsg) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        String dateString2 = DateUtil.getTempDate();
        HashMap<String, Object> object2 = new HashMap<>();
        String uuid2 = AppUtils.putRandomUuid(object2, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString2), uuid2, object2, "apitoken", "time", dateString2);
        object2.put("qid", getIntent().getIntExtra("send_int",0));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(object2, "sid");
        }
        RetrofitHelper
                .getQuestionsAnswersAPI()
                .getAnswerList(object2)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // With status 1 and data, the list is cleared and refilled in place, so
                        // the adapter keeps working with the same list object.
                        if (obj != null) {
                            AnswerListBean infoBean = (AnswerListBean) obj;
                            if (infoBean.getStatus() == 1) {
                                if (infoBean.getData() != null) {
                                    getAnswerList2(AnswerMainActivity.this).clear();
                                    getAnswerList2(AnswerMainActivity.this).addAll(infoBean.getData());
                                }
                            }
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable errMsg) throws Exception {
                        // A failed first-page request still finishes the load, so the spinner
                        // stops and touches on the list are unblocked.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Returns the raw List shared with the adapter, so callers change the displayed answers
     * directly through it.
     */
    public static List getAnswerList2(AnswerMainActivity answerMainActivity) {
        return  answerMainActivity.mlist;
    }

    public static View getLoadMoreView(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.mHeaderFooterViewAdapter;
    }

    /**
     * Fetches the page after the last loaded answer and appends it to mlist. With an empty list no
     * request is sent, because there is no last id to start from.
     */
    public void loadMoreAnswers() {

        if (mlist.size() > 0) {
            String dateString = DateUtil.getTempDate();
            HashMap<String, Object> object = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(object, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(dateString), uuid, object, "apitoken", "time", dateString);
            // the last loaded answer's id marks where the next page starts
            object.put("id", ((AnswerListBean.AnswerList) AppUtils.getFromEnd(mlist, -1)).getId());
            object.put("qid", getIntent().getIntExtra("send_int", 0));
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(object, "sid");
            }
            RetrofitHelper
                    .getQuestionsAnswersAPI()
                    .getAnswerMore(object)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (obj != null) {
                                AnswerListBean infoBean = (AnswerListBean) obj;
                                if (infoBean.getStatus() == 1) {
                                    // A successful response with no data means there are no more
                                    // answers, so the footer is hidden and removed.
                                    if (infoBean.getData() == null) {
                                        getLoadMoreView(AnswerMainActivity.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(AnswerMainActivity.this).removeFootView();
                                    } else {
                                        // A short page is still appended; it only ends paging by
                                        // removing the footer, which finishLoadData puts back
                                        // after the next refresh.
                                        if (infoBean.getData().size() < PAGE_SIZE) {
                                            getLoadMoreView(AnswerMainActivity.this).setVisibility(View.GONE);
                                            getHeaderFooterViewAdapter(AnswerMainActivity.this).removeFootView();
                                        }
                                        getAnswerList2(AnswerMainActivity.this).addAll(infoBean.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable errMsg) throws Exception {
                            getLoadMoreView(AnswerMainActivity.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(AnswerMainActivity.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Reads the same flag the touch listener checks to decide whether touches on the list are
     * consumed.
     */
    public static boolean isRefreshing(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.mIsRefreshing;
    }

    public static boolean setRefreshing(AnswerMainActivity answerMainActivity, boolean refreshing) {
        answerMainActivity.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(AnswerMainActivity answerMainActivity) {
        return answerMainActivity.mLoadMoreOnScrollListener;
    }

}
