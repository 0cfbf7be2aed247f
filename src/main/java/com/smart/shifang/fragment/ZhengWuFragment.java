/*
 * Loads the sub-columns of one column id from the server and lists them under an optional banner
 * header, with pull-to-refresh and a spinner while loading. finishCreateView sets up the list and
 * the refresh listener, then calls lazyLoad. lazyLoad starts loadData at once or, in lazy mode,
 * when the inherited ready and visible flags allow it. loadData refills lmList and bannerList in
 * place from the response. finishLoadData then rebuilds the banner, stops the refresh indicator
 * and spinner, and redraws through the header wrapper. Subclasses change only the layout manager
 * and the adapter, through newLayoutManager and newAdapter.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.ZhengwuAdapter;
import com.smart.shifang.banner.NewsBannerItemView;

import app.util.AppUtils;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 政务栏目：一个栏目(lmid)的下级栏目，每行一张图和名称，可带轮播图头部；点开下级栏目按其类型打开。
 */
public class ZhengWuFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Sent as the lmid request parameter; set through setmLmID before the fragment loads.
     */
    private int mLmID;
    /**
     * Set once the first load starts, so in lazy mode lazyLoad never requests again by itself;
     * after that only a pull refresh calls loadData.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull refresh until finishLoadData; while it is true, the list
     * swallows touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Both stay null unless hasbanner was true when initRecyclerView ran.
     */
    private View headView = null;
    private BannerView bannerView = null;
    private BaseRecyclerViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Handed to bannerView.build. It must hold only BannerInfoList.BannerInfo entries, because the
     * banner callbacks cast each entry to that type.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Filled in place, because the adapter holds this same list.
     */
    private List<LmInforList.LmData> lmList = new ArrayList<>();

    private boolean islazyload = true;
    /**
     * Defaults to true for an instance made without newInstance. It is read when the header is
     * created and when each request is built.
     */
    private boolean hasbanner = true;

    /**
     * Only hasbanner == 1 turns the banner header on; any other value also sends hasbanner=0.
     */
    public static ZhengWuFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        ZhengWuFragment fragment = new ZhengWuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        // The layout must carry the ids recycle, circle_progress and swipe_refresh_layout, which
        // the view binding requires.
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before lazyLoad runs, because a returning load calls
        // finishLoadData, which notifies mHeaderFooterViewAdapter.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready for the inherited lazy-load check; in lazy mode the load still
        // waits for the user-visible flag.
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the first visible time loads; later visible times only redraw.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        // Reached in two cases: every call when lazy mode is off, or, in lazy mode, when isLoaded
        // and isUserVisible are true and isInit is false. A first call while the fragment is not
        // yet visible returns above without loading.
        showProgressBar();
        loadData();
        // isLoaded is cleared and isInit is set, so in lazy mode the next lazyLoad returns before
        // this point.
        isLoaded = false;
        isInit = true;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(newLayoutManager());
        // The adapter receives lmList itself, which is why loadData clears and refills that list
        // instead of assigning a new one.
        mAdapter = newAdapter(mRecyclerView, lmList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into lmList, and the entry at that
                // index is handed to NewsUtil.showLMActivity.
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Runs after the wrapper has been set, because createHeadView adds the header to
        // mHeaderFooterViewAdapter.
        if (hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
    }

    private void createHeadView() {
        // Inflated with the list as parent but not attached to it, so its layout params are
        // resolved against the RecyclerView while the wrapper adapter places it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // 16:9 banner
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        // On a 1080 px wide screen the height works out to 1080 * 9 / 16 = 607 px, with integer
        // division dropping the .5.
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                // Null entries are ignored; any other entry must be a BannerInfo, or the cast
                // fails.
                if (entity != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                // Each banner page is a new NewsBannerItemView filled from its BannerInfo.
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity((BannerInfoList.BannerInfo) entity);
                return itemView;
            }
        });
        // Built now with a possibly empty list; finishLoadData builds it again after each
        // response.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a pull refresh is in flight. The first load from lazyLoad leaves mIsRefreshing
                // false and does not block touches.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void loadData() {
        // A new time stamp and uuid are made for every request and passed with the map to AppUtils
        // before the column parameters are added.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        // Only the sub-columns are shown here, so no news list is asked for.
        params.put("haslist", 0);
        // The banner is requested only when a header exists to show it.
        params.put("hasbanner", hasbanner ? 1 : 0);
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on an io
        // thread and the callbacks run on the main thread, so lmList and bannerList, which the
        // adapters read, change only on the main thread.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            LmInforList data = (LmInforList) response;
                            // Only status 1 replaces the lists; anything else keeps what is shown.
                            if (data.getStatus() == 1) {
                                // Both lists are cleared before refilling, so a status-1 response
                                // with no data leaves the screen empty.
                                lmList.clear();
                                bannerList.clear();
                                if (data.getData() != null) {
                                    if (data.getData().getLmlist() != null)
                                        lmList.addAll(data.getData().getLmlist());
                                    if (data.getData().getBanner() != null)
                                        bannerList.addAll(data.getData().getBanner());
                                }
                            }
                        }
                        // A response of any status and a failure both end by calling
                        // finishLoadData, so the spinner and refresh indicator stop and
                        // mIsRefreshing is reset either way.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion needs no work, because the success or error callback has already
                    // finished the load.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void finishLoadData() {
        // Rebuilt from the refilled bannerList; skipped when no header was made.
        if (hasbanner && bannerView != null) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The wrapper is notified, since it is the adapter the RecyclerView actually holds.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void showProgressBar() {
        // The null check covers a call after the view binding has cleared the field.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void setmLmID(int lmid) {
        this.mLmID = lmid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /** How the sub-columns are laid out: one a row here; other column styles lay them out their way. */
    protected RecyclerView.LayoutManager newLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /** The sub-column rows: a picture and a name here; other column styles draw them their way. */
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<LmInforList.LmData> lms) {
        return new ZhengwuAdapter(list, lms);
    }
}
