/*
 * Shows the detail page for one followed person: a header card with photo, name, address, phone,
 * type and notes, followed by their records, which can be edited, scored or opened as media. Each
 * onStart calls loadData, which sends a signed request with targetid and prjid; the reply fills
 * target, supporterid and the shared newsList, and finishLoadData then binds the header and
 * refreshes the wrapping adapter. Pulling down goes through FollowerRefreshListener, which sets
 * mIsRefreshing; while that flag is set, touches on the list are swallowed until finishLoadData
 * clears it. initRecyclerView must run before any load finishes, because finishLoadData uses
 * mHeaderFooterViewAdapter and the header views. loadData and finishLoadData both read
 * mConfig.getPrjinfo(), so the fragment needs a non-null config.
 */
package com.smart.core.clockout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class FollowerDetailFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.add_interview)
    public ImageView add_interview;
    /**
     * Screen mode: 2 shows the add button, 3 hides it, and the adapter also receives the value.
     */
    private int codeype = 0;
    private int preCount = 0;
    /**
     * Becomes true the first time lazyLoad takes its initial branch, so later calls go to
     * finishLoadData instead.
     */
    private boolean isInit = false;
    /**
     * Read by the touch listener from SetRecycleNoScroll, and cleared only in finishLoadData.
     */
    private boolean mIsRefreshing = false;

    private View centerView = null;
    private View loadMoreView = null;
    private InterviewListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;//加上头布局的adapter
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private ImageView follower_icon;
    private TextView follower_name;
    private TextView follower_phone;
    private TextView follower_address;
    private TextView follower_type;
    private TextView follower_tips;
    /**
     * The same list instance is handed to InterviewListAdapter, so loadData changes the rows in
     * place rather than replacing the list.
     */
    private List<FollowUserInfo.Records> newsList = new ArrayList<>();
    /**
     * Stays -1 until a load succeeds, and is sent to the add and edit screens.
     */
    private int supporterid = -1;
    /**
     * Stays null until a load succeeds; until then the add and edit clicks do nothing and the
     * header keeps its layout defaults.
     */
    private AdminInfo.Supporters target;
    private PunchConfig.PunchConfigData mConfig;
    /**
     * When false, lazyLoad shows the progress spinner on every call, whatever the visibility.
     */
    private boolean islazyload = true;
    private int followerid = 0;

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            // Each default is the current field value, so a value set through newInstance survives
            // if its key is missing.
            followerid = args.getInt("followerid", followerid);
            codeype = args.getInt("codeype", codeype);
            mConfig = (PunchConfig.PunchConfigData) args.getSerializable("mConfig");
            islazyload = args.getBoolean("islazyload", islazyload);
        }
        // Must run before lazyLoad, since that can reach finishLoadData and it needs the adapter
        // and the header views; codeype is already read, so createHeadView sees it.
        initRecyclerView();
        //设置刷新时动画的颜色，可以设置4个
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new FollowerRefreshListener(this));

        // Marks the view as ready so that the isLoaded checks in lazyLoad can pass.
        isLoaded = true;
        lazyLoad();
        add_interview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add screen needs the loaded target, supporter id and config, so
                // clicks made before the first load are ignored.
                if (target != null) {
                    Intent intent = new Intent(getContext(), AddInterviewActivity.class);
                    intent.putExtra("send_int", target);
                    intent.putExtra("send_int_string", supporterid);
                    intent.putExtra("send_object", mConfig);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Fetches no further page: it removes and hides the footer. finishLoadData puts it back, still
     * hidden, on the next load.
     */
    public void loadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * On status 1 the record is changed in place and the list is rebound so that the row showing
     * this record gets the new score.
     */
    private void Score(FollowUserInfo.Records records, BaseRecyclerViewAdapter.BaseViewHolder holder, int num, String feedback) {
        String timeString = DateUtil.getTempDate();
        final HashMap<String, String> map = new HashMap<>();
        // The request map is filled through AppUtils helpers from the current time and a random
        // uuid, then gets the record id, the score and the feedback text.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("id", AppUtils.putAndNewBuilder(map, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeString), uuid, map, "apitoken", "time", timeString)).append(records.getId()).append("").toString());
        map.put("feedback", AppUtils.appendPutAndNewBuilder(new StringBuilder(), num, "", map, "number").append(feedback).append("").toString());
        // bindToLifecycle ends the call together with the fragment; the request runs on the IO
        // scheduler and the result arrives on the main thread.
        RetrofitHelper.GetPunchAPI()
                .evaluatet(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("打分成功");
                            records.setNumber(num);
                            mHeaderFooterViewAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 1 leaves the record's score unchanged and
                            // shows the server's message.
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("打分失败");
                    }
                });
    }

    /**
     * Returning true consumes the touch, so the list can't be scrolled while a refresh is running.
     * Returning false lets touches through.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

        // Inflated with the list as its parent only for layout params (attachToRoot false); the
        // wrapper adapter is what attaches it.
        centerView = LayoutInflater.from(getContext()).inflate(R.layout.followertop_layout, mRecyclerView, false);
        follower_icon = (ImageView) centerView.findViewById(R.id.follower_icon);
        follower_name = (TextView) centerView.findViewById(R.id.follower_name);
        follower_phone = (TextView) centerView.findViewById(R.id.follower_phone);
        follower_address = (TextView) centerView.findViewById(R.id.follower_address);
        follower_type = (TextView) centerView.findViewById(R.id.follower_type);
        follower_tips = (TextView) centerView.findViewById(R.id.follower_tips);

        // Any codeype other than 2 or 3 leaves the button's visibility as the layout set it.
        switch (codeype) {
            case 2:
                add_interview.setVisibility(View.VISIBLE);
                break;
            case 3:
                add_interview.setVisibility(View.GONE);
                break;
        }
        // Needs mHeaderFooterViewAdapter, so it runs only after the adapter is created in
        // initRecyclerView.
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * 创建loadmore
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden: loadMoreData fetches no further page.
        loadMoreView.setVisibility(View.GONE);

    }

    /**
     * The values are set on the fields and kept in the arguments, so a fragment that the system
     * recreates reads them back in finishCreateView.
     */
    public static FollowerDetailFragment newInstance(int id, int codeype, PunchConfig.PunchConfigData mConfig, boolean islazyload) {
        FollowerDetailFragment fragment = new FollowerDetailFragment();
        fragment.setMulti(false);
        fragment.setFollowerid(id);
        fragment.setCodeype(codeype);
        fragment.setmConfig(mConfig);
        fragment.setIslazyload(islazyload);
        Bundle args = new Bundle();
        args.putInt("followerid", id);
        args.putInt("codeype", codeype);
        args.putSerializable("mConfig", mConfig);
        args.putBoolean("islazyload", islazyload);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Example: with islazyload true, the first call after the view is ready and visible shows
        // the spinner, sets isLoaded to false and isInit to true. The else branch then needs
        // isLoaded to be true again. No data is requested here; onStart does that.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            isLoaded = false;
            isInit = true;

        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }

    }

    public void finishLoadData() {
        // Stops the pull-down spinner. This runs on both the success and the error path.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that loadMoreData removed, but only when the footer was already
        // created.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        if (target != null) {
            // A missing or empty photo URL loads the default icon, without the circle transform.
            if (target.getPhoto() != null && target.getPhoto().length() > 0) {
                GlideApp.with(this).load(target.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(follower_icon);
            } else {
                GlideApp.with(this).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate().into(follower_icon);
            }
            follower_name.setText(target.getName());
            // A null address becomes an empty text after the label, and null notes show the
            // fallback text instead.
            follower_address.setText(AppUtils.newStringBuilder("住址：").append(target.getAddress() != null ? target.getAddress() : "").toString());
            follower_phone.setText(AppUtils.newStringBuilder("联系电话：").append(target.getPhone()).toString());
            // mConfig must be non-null here, the same as in loadData.
            follower_type.setText(mConfig.getPrjinfo().getPassiveobj() + "");
            follower_tips.setText(AppUtils.newStringBuilder("备注：").append(target.getDesc() != null ? target.getDesc() : "暂无").toString());
        }
        // Rows are refreshed through the wrapper, so the positions of the header and footer stay
        // correct.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    public int getCodeype() {
        return codeype;
    }

    public int getFollowerid() {
        return followerid;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider;
    }

    public PunchConfig.PunchConfigData getmConfig() {
        return mConfig;
    }

    /**
     * Called by FollowerRefreshListener before it reloads, which blocks touches on the list.
     */
    public void setRefreshing(boolean refreshing) {
        mIsRefreshing = refreshing;
    }

    public LoadMoreOnScrollListener getLoadMoreOnScrollListener() {
        return mLoadMoreOnScrollListener;
    }

    @Override
    public void hideProgressBar() {
        // The bound view can be null once the view is unbound, so every use is checked.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化Recyclerview
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the current codeype and newsList, so these must be set before this
        // call.
        mAdapter = new InterviewListAdapter(mRecyclerView, newsList, codeype, new InterviewListAdapter.MyClickListener() {
            @Override
            public void onItemEditClick(FollowUserInfo.Records records) {
                if (target != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), EditInterviewActivity.class);
                    intent.putExtra("send_int", target);
                    intent.putExtra("send_int_string", supporterid);
                    intent.putExtra("send_object", mConfig);
                    // The chosen record travels as a Serializable extra together with the same
                    // three values the add screen gets.
                    intent.putExtra("send_strings", records);

                    startActivity(intent);
                }
            }

            @Override
            public void onItemDeleteClick(int position) {

            }

            @Override
            public void onItemScoreClick(BaseRecyclerViewAdapter.BaseViewHolder holder, final FollowUserInfo.Records records) {
                // The score is sent only when the dialog confirms; cancel does nothing.
                new GradeDialogFragment(new GradeDialogFragment.OnScoreListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk(int num, String feedback) {
                        Score(records, holder, num, feedback);
                    }
                }).show(getChildFragmentManager(), "GradeDialogFragment");

            }

            @Override
            public void onItemImgClick(List<String> urls, int position) {
                // The extension check is case-sensitive and only matches all-lowercase or
                // all-uppercase .mp3 and .mp4, so a clicked media item opens the player.
                if (urls.get(position).endsWith(".mp3") || urls.get(position).endsWith(".MP3") ||  urls.get(position).endsWith(".mp4") || urls.get(position).endsWith(".MP4") ) {
                    if (!StringUtil.isEmpty(urls.get(position))) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string", urls.get(position));
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("文件不存在");
                    }
                } else {
                    // The image viewer gets only the non-media URLs, so the clicked index is moved
                    // down by one for each media entry before it. Example: [a.jpg, b.mp4, c.jpg]
                    // with position 2 gives [a.jpg, c.jpg] and pos 1.
                    ArrayList<String> urlimgs = new ArrayList<String>();
                    int pos = position;
                    for (int i = 0; i < urls.size(); i++) {
                        if (urls.get(i).endsWith(".mp3") || urls.get(i).endsWith(".MP3")|| urls.get(i).endsWith(".mp4") || urls.get(i).endsWith(".MP4") ) {
                            if (i < position)
                                pos--;
                        } else
                            urlimgs.add(urls.get(i));
                    }

                    ScanPictureActivity.startActivity(getContext(), urlimgs, pos);
                }
            }


        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });


        // Wraps the record adapter so the header and footer sit around the records; every later
        // notify goes to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        createHeadView();

        //实例化“正在加载更多”的view
        createLoadMoreView();

        //recyclerView的滚动监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //刷新过程中拦截触摸，禁止滑动
        SetRecycleNoScroll();
    }


    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {

        // Signed with the current time and a random uuid through AppUtils, then limited to one
        // person (targetid) within the config's project (prjid).
        String timeString = DateUtil.getTempDate();
        final HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(timeString), uuid, map, "apitoken", "time", timeString);

        map.put("targetid", followerid);
        map.put("prjid", mConfig.getPrjinfo().getId());
        RetrofitHelper.GetPunchAPI()
                .gettargetinfo(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            FollowUserInfo info = (FollowUserInfo) o;
                            // A non-null reply always empties the list first; only status 1 fills
                            // it again, so a failure status shows no records.
                            newsList.clear();
                            if (info.getStatus() == 1) {
                                target = info.getData().getTarget();
                                // At status 1 the support object and the records list must be
                                // non-null, because getId and addAll are called on them directly.
                                supporterid = info.getData().getSupport().getId();
                                newsList.addAll(info.getData().getRecords());
                            } else
                                newsList.clear();
                        }
                        // Also runs when the reply is null; in that case the old list is kept and
                        // the header is bound again.
                        hideProgressBar();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the old list and target stay, but the spinner stops and touches
                        // are allowed again.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    public void setCodeype(int codeype) {
        this.codeype = codeype;
    }

    public void setFollowerid(int followerid) {
        this.followerid = followerid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmConfig(PunchConfig.PunchConfigData mConfig) {
        this.mConfig = mConfig;
    }


    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
