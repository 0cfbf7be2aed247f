/*
 * Shows one voting activity: a header with its picture, title, start and end times, rules and a
 * live countdown, above a two-column grid of entries that users can open or vote for. initViews
 * reads the activity id, then builds the adapter chain (entry adapter wrapped by a header/footer
 * adapter) before the header and footer views are added to it, and then calls loadData. loadData
 * replaces the shared mlist and mdetail, and finishLoadData pushes them into the views. Scrolling
 * to the end calls loadMoreData, which appends pages to the same mlist. A pull refresh sets
 * mIsRefreshing, which blocks touches on the list until finishLoadData clears it.
 */
package com.smart.core.vote;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VoteActivity extends RxBaseActivity
{
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private ProgressDialog mProgressDialog;
    /**
     * The header holds the activity detail; the footer is the load-more indicator, which is
     * hidden, removed and re-added as paging runs out and restarts.
     */
    private View headView = null, loadMoreView = null;
    private ImageView vote_topimg, vote_seach, vote_range;
    private TextView vote_title, vote_start_time, vote_end_time, vote_rule, vote_rule_text, vote_rule_more;
    private TimerTextView vote_limit_time;

    private boolean isInit = false, mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private VoteItemsListAdapter mAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private VoteData.Detail mdetail;
    /**
     * The same list instance is handed to VoteItemsListAdapter, so it is cleared and refilled in
     * place, never replaced.
     */
    private List<VoteData.Items> mlist = new ArrayList<>();
    private boolean isPause = false;
    /**
     * A page with fewer entries than this is taken as the last one, and the load-more footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;

    private int acid = 0;//获取的活动id

    /**
     * Scales the drawable's intrinsic size and places it left of the text; at scale 0.35 a 40x40
     * icon is drawn at 14x14.
     */
    private void SetMargin(TextView view, int drawable, double scale)
    {
        Drawable drawables = getResources().getDrawable(drawable);
        drawables.setBounds(0, 0, (int) (drawables.getIntrinsicWidth() * scale), (int) (drawables.getIntrinsicHeight() * scale));//设置边界
        view.setCompoundDrawables(drawables, null, null, null);
    }

    private void SetRecycleNoScroll()
    {
        //禁止recyclerview滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true consumes every touch while a pull refresh is running, so the list
                // cannot be scrolled or tapped while mlist is about to be replaced; finishLoadData
                // sets the flag back to false.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Sends one vote for entry id in the current activity and writes the new count straight into
     * the tapped row's holder instead of reloading the list.
     */
    private void StartVote(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int id)
    {
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        final HashMap<String, Object> paramsss = new HashMap<>();
        // A random uuid and the timestamp are signed into the parameters, and the helper also
        // returns the sid value.
        String uuid = AppUtils.putRandomUuid(paramsss, "uuid");
        paramsss.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempDate), uuid, paramsss, "apitoken", "time", tempDate));
        // The entry id is added through AppUtils.putAndNewBuilder, and the "acid" value is the
        // text of the builder it returns with the activity id appended.
        paramsss.put("acid", AppUtils.putAndNewBuilder(paramsss, "id", "" + id).append(acid).append("").toString());
        RetrofitHelper.getVoteAPI()
                .uservote(paramsss)
                .compose(this.<VoteBak>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VoteBak>()
                {
                    @Override
                    public void accept(VoteBak response) throws Exception
                    {
                        // The server's message is shown whatever the outcome, and the count is
                        // only rewritten for holders of the entry adapter's own row type.
                        ToastHelper.showToastShort(response.getMessage());
                        //更新票数
                        if (viewHolder instanceof VoteItemsListAdapter.VoteItemsViewHolder)
                        {
                            ((VoteItemsListAdapter.VoteItemsViewHolder) viewHolder).voteCount.setText(response.getData().getVotecount() + "票");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // On failure the dialog is closed and a short message is shown.
                        hideProgressBar();
                        ToastHelper.showToastShort("投票失败，请稍后重试");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    private void createHeadView()
    {
        // Inflated against the RecyclerView without attaching, so the grid's layout params apply
        // when the header adapter adds it.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_head_votelist, mRecyclerView, false);
        vote_topimg = headView.findViewById(R.id.vote_topimg);//图片
        vote_seach = headView.findViewById(R.id.vote_seach);//搜索
        vote_range = headView.findViewById(R.id.vote_range);//排行榜
        vote_limit_time = headView.findViewById(R.id.vote_limit_time);//活动倒计时
        vote_title = headView.findViewById(R.id.vote_title);//活动标题
        vote_start_time = headView.findViewById(R.id.vote_start_time);//开始时间
        vote_end_time = headView.findViewById(R.id.vote_end_time);//结束时间
        vote_rule = headView.findViewById(R.id.vote_rule);//活动规则标题
        vote_rule_text = headView.findViewById(R.id.vote_rule_text);//活动规则文本
        vote_rule_more = headView.findViewById(R.id.vote_rule_more);//更多活动规则

        vote_seach.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Search needs the loaded detail because its end time is passed on; before the
                // first load finishes, a toast is shown instead.
                if (mdetail != null)
                {
                    Intent intent = new Intent();
                    intent.setClass(VoteActivity.this, VoteTypeFragmentActivity.class);
                    intent.putExtra("send_title", "");
                    intent.putExtra("send_int", acid);
                    // The search and ranking screens share one host activity; this extra selects
                    // which fragment it shows.
                    intent.putExtra("send_fragmenttype", "VoteSearchFragment");
                    intent.putExtra("send_float", mdetail.getEndtime());
                    startActivity(intent);
                }
                else
                {
                    ToastHelper.showToastShort("暂未获取到投票信息，请稍后");
                }

            }
        });

        // Same as search, except the ranking fragment is chosen.
        vote_range.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mdetail != null)
                {
                    Intent intent = new Intent();
                    intent.setClass(VoteActivity.this, VoteTypeFragmentActivity.class);
                    intent.putExtra("send_title", "");
                    intent.putExtra("send_int", acid);
                    intent.putExtra("send_fragmenttype", "VoteRankFragment");
                    intent.putExtra("send_float", mdetail.getEndtime());
                    startActivity(intent);
                }
                else
                {
                    ToastHelper.showToastShort("暂未获取到投票信息，请稍后");
                }

            }
        });

        vote_rule_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before the detail is loaded a tap on "more rules" does nothing, with no toast.
                if (mdetail == null) return;
                Intent intent = new Intent();
                intent.setClass(VoteActivity.this, RuleDetailActivity.class);
                intent.putExtra("send_string", "" + mdetail.getDescription());
                intent.putExtra("send_strings", "" + mdetail.getRemark());
                startActivity(intent);
            }
        });


        SetMargin(vote_start_time, R.drawable.vote_time, 0.35);
        SetMargin(vote_end_time, R.drawable.vote_time, 0.35);
        SetMargin(vote_rule, R.drawable.vote_info, 0.35);
        // Needs mHeaderFooterViewAdapter to exist already, which is why initRecyclerView creates
        // it before calling this.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView()
    {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added hidden; it is only made visible while a next page is being fetched.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // getInt falls back to 0 when the extra is missing; loadData and every request then use
        // that value.
        acid = getIntent().getExtras().getInt("send_int", 0);

        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        initRecyclerView();
        initRefreshLayout();
        // The dialog opened here is closed by finishLoadData or by the error path of loadData.
        showProgressBar();

        loadData();
        isInit = true;
    }

    @Override
    public void loadData()
    {

        String tempDate = DateUtil.getTempDate();
        final HashMap<String, Object> paramsss = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(paramsss, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, paramsss, "apitoken", "time", tempDate);
        paramsss.put("id", acid);
        RetrofitHelper.getVoteAPI()
                .getvotedetail(paramsss)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        // Only a status of 1 with data present changes the list; otherwise the
                        // views are refreshed from what is already held.
                        if (response != null)
                        {
                            VoteData info = (VoteData) response;
                            if (info.getStatus() == 1 && info.getData() != null)
                            {
                                // The list is cleared before adding, so a refresh replaces the
                                // entries rather than adding to them.
                                mlist.clear();
                                if (info.getData().getItems() != null)
                                {
                                    mlist.addAll(info.getData().getItems());
                                }
                                // A missing detail keeps the previous one, so the header does not
                                // go blank on a partial response.
                                if (info.getData().getDetail() != null)
                                {
                                    mdetail = info.getData().getDetail();
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Errors still run finishLoadData so the refresh spinner stops and
                        // mIsRefreshing is cleared.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    public void loadMoreData()
    {
        // Nothing is requested on an empty list, because the request needs an entry from the end
        // of the list for lpid.
        if (mlist.size() > 0)
        {
            String tempDate = DateUtil.getTempDate();
            final HashMap<String, Object> paramsss = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(paramsss, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(tempDate), uuid, paramsss, "apitoken", "time", tempDate);
            paramsss.put("id", acid);
            // The entry that AppUtils.getFromEnd takes from the end of mlist supplies lpid for the
            // next page.
            paramsss.put("lpid", ((VoteData.Items) AppUtils.getFromEnd(mlist, -1)).getId());
            RetrofitHelper.getVoteAPI()
                    .getvoteitemmore(paramsss)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object response) throws Exception
                        {
                            if (response != null)
                            {
                                VoteMoreData dataInfo = (VoteMoreData) response;
                                if (dataInfo.getStatus() == 1)
                                {
                                    // No data means no more pages: the footer is hidden and
                                    // removed, so the scroll listener's further triggers only show
                                    // and hide nothing.
                                    if (dataInfo.getData() == null)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else
                                    {
                                        // A short page is still appended, but the footer is
                                        // removed; for example 5 entries with PAGE_SIZE 8 ends
                                        // paging.
                                        if (dataInfo.getData().size() < PAGE_SIZE)
                                        {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(dataInfo.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            // On failure the footer is hidden but kept, so a later scroll can try
                            // the same page again.
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }, new Action()
                    {
                        @Override
                        public void run() throws Exception
                        {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onStart()
    {
        isPause = true;
        // The detail and entries are fetched again each time the screen becomes visible, so counts
        // changed on the detail or vote screens show up on return.
        loadData();
        isPause = false;
        super.onStart();
    }

    @Override
    public void onPause()
    {
        isPause = true;
        super.onPause();
    }

    @Override
    public void finishLoadData()
    {
        if (mdetail != null)
        {
            if (mdetail.getPicurl() != null && mdetail.getPicurl().length() > 0)
            {
                AppUtils.applyImageOptions(GlideApp
                        .with(this)
                        .load(mdetail.getPicurl())
                        .centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_320).into(vote_topimg);

            }
            vote_title.setText("" + mdetail.getDisplayname());
            // Start and end times are in seconds and are multiplied by 1000 for millisecond dates.
            vote_start_time.setText(AppUtils.newStringBuilder("投票开始：").append(DateUtil.getDateThree2(mdetail.getStarttime() * 1000L)).toString());
            vote_end_time.setText(AppUtils.newStringBuilder("投票截止：").append(DateUtil.getDateThree2(mdetail.getEndtime() * 1000L)).toString());
            // A total limit of 0 means voting is not limited; otherwise both limits are shown, for
            // example a daily limit of 3 and a total of 30 fill the two %s slots.
            if (mdetail.getLimit_vote() == 0)
                vote_rule_text.setText("当前活动不限制投票票数");
            else
                vote_rule_text.setText(String.format("每人每天限投%s票，每人参与投票的总票数为%s票", mdetail.getLimit_vote_day(), mdetail.getLimit_vote()));


            Date endtimes = new Date();
            // Milliseconds left until the end; with endtime 1,000,000 s and now at 999,400,000 ms,
            // diff is 600,000 ms, a ten-minute countdown.
            long diff = mdetail.getEndtime() * 1000L - endtimes.getTime();
            if (diff > 0)
            {
                vote_limit_time.setTimes(diff);
                // The timer is only started once; later loads just reset its remaining time.
                if (!vote_limit_time.isRun())
                    vote_limit_time.start();
            }
            else
                vote_limit_time.setText("投票已结束");
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Re-adds the footer that a short or empty page removed, so after a refresh paging can run
        // again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the new data is bound, to let touches on the list through again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData()
    {

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // The footer shown by onLoadMore is hidden once the appended entries are bound.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_vote;
    }

    @Override
    public void initRecyclerView()
    {

        mRecyclerView.setHasFixedSize(true);
        // Two columns; the header and footer are added through mHeaderFooterViewAdapter.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new VoteItemsListAdapter(mRecyclerView, mlist, new VoteItemsListAdapter.VoteClickListener()
        {
            @Override
            public void onItemVoteClick(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, VoteData.Items item)
            {
                // A vote goes ahead only when CommonUtil.isFastClick returns true; otherwise the
                // tap is ignored.
                if (CommonUtil.isFastClick())
                {
                    // Users without a signed-in account are sent to the login screen instead of
                    // voting.
                    if (MyApplication.getInstance().getCurrentUser() == null)
                    {
                        Intent intent = new Intent();
                        intent.setClass(VoteActivity.this, UserLoginActivity.class);
                        ToastHelper.showToastShort("登录后才能投票");
                        startActivity(intent);
                    }
                    else
                    {
                        StartVote(viewHolder, item.getId());
                    }
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, final BaseRecyclerViewAdapter.BaseViewHolder viewHolder)
            {
                Intent intent = new Intent();
                intent.setClass(VoteActivity.this, VoteDetailActivity.class);
                // position indexes mlist directly, and mdetail is read without a check, so this
                // path assumes loadData has already filled the detail.
                intent.putExtra("send_int", mlist.get(position).getId());
                intent.putExtra("send_int_string", acid);
                intent.putExtra("send_float", mdetail.getEndtime());
                startActivity(intent);
            }
        });

        // Header first, then footer: both need mHeaderFooterViewAdapter, which is created just
        // above.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager)
        {
            @Override
            public void onLoadMore()
            {
                // The request is started before the footer is shown; the callbacks and
                // finishLoadMoreData hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout()
    {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Blocks touches on the list until finishLoadData runs, and the load-more
                // listener's count is reset alongside the reload.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    @Override
    public void initToolBar()
    {
        //不使用父类的ToolBar
    }

    public void showProgressBar()
    {
        // The dialog is created once and reused; it can be dismissed with the back key but not by
        // tapping outside it.
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar()
    {
        // cancel rather than dismiss, called from every load and vote path that showed the dialog.
        mProgressDialog.cancel();
    }

}
