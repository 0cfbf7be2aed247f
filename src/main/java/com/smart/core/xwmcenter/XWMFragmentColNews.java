/*
 * newInstance sets the column, the class and the banner flag. finishCreateView then builds either
 * the row list or the two-column grid, adds the banner header, and calls lazyLoad for the first
 * request. loadData fetches the items and the banner in one request and replaces newsList and
 * bannerList together. finishLoadData rebuilds the banner and redraws the list. While a
 * pull-to-refresh is running, touches on the list are consumed. A tap on an item records it as
 * read before opening it.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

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
 * News list of one column of the civilisation practice centre (getlminfolist): an optional banner
 * header, then the column's items, pull to refresh. classid narrows the column to one of its
 * classes (XWMNewsListActivity passes the tapped class; -1 means the whole column). In classroom
 * mode (the "XWMFragmentClassRoom" page) the items are drawn as two cards a row by
 * XWMClassRoomAdapter instead of XWMNewsLinerAdapter's rows.
 */
public class XWMFragmentColNews extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    /**
     * True from the start of a pull until finishLoadData; while true, the touch listener consumes
     * touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Set only when hasbanner is true; otherwise both stay null.
     */
    private View headView = null;
    private BannerView bannerView = null;
    private BaseRecyclerViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Banner entries as the service returns them; each is shown and opened as a NewsInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list object is given to the adapter, so replacing its contents and then notifying
     * the wrapper redraws the rows.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private boolean islazyload = true;
    private boolean hasbanner = true;
    private boolean classRoom = false;
    private int lmid = 0;
    /**
     * Sent only when greater than 0, so 0 and -1 both request the whole column.
     */
    private int classid = -1;

    /**
     * Only hasbanner == 1 turns the banner header on.
     */
    public static XWMFragmentColNews newInstance(int lmid, boolean islazyload, int hasbanner, int classid) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setMulti(true);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        fragment.setClassid(classid);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the first visible time loads; later visible times only redraw.
        if (islazyload && (!isLoaded || !isUserVisible || isInit)) {
            // This branch only redraws from the lists already held; it sends no request.
            if (isLoaded && isUserVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isLoaded = false;
        isInit = true;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        if (classRoom) {
            mAdapter = new XWMClassRoomAdapter(mRecyclerView, newsList);
        } else {
            mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is recorded only once. If the database add fails, the row stays unread,
                // but the content still opens below.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        // Redraws just the tapped row, not the whole list.
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        if (classRoom) {
            // Two cards a row; the banner header spans the whole row.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with one banner header: position 0 spans both columns, and positions
                    // 1 and 2 share the next row.
                    return position < mHeaderFooterViewAdapter.getHeaderCount() ? 2 : 1;
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The header is added after the wrapper adapter is set, which puts it at position 0.
        if (hasbanner)
            createHeadView();
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // during a refresh.
                return mIsRefreshing;
            }
        });
    }

    /**
     * A banner entry as a NewsInfo, the form the banner item and the router take.
     */
    private static NewsInfoList.NewsInfo toNewsInfo(Object entity) {
        // A NewsInfo is returned as it is. Anything else is cast to BannerInfo, so any other type
        // throws ClassCastException.
        if (entity instanceof NewsInfoList.NewsInfo) {
            return (NewsInfoList.NewsInfo) entity;
        }
        BannerInfoList.BannerInfo banner = (BannerInfoList.BannerInfo) entity;
        NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
        // Only these six fields are copied; the other fields of the new NewsInfo keep their
        // defaults.
        info.setId(banner.getId());
        info.setTitle(banner.getTitle());
        info.setImgs(banner.getImgs());
        info.setCtype(banner.getCtype());
        info.setMtype(banner.getMtype());
        info.setTurnurl(banner.getTurnurl());
        return info;
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
        // 16:9 banner
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(param);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        // A null entry does nothing when tapped.
                        if (entity != null)
                            XWMNewsUtil.showNewsContent(getActivity(), toNewsInfo(entity));
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        XWMNewsBannerItemView itemView = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        itemView.attachEntity(toNewsInfo(entity));
                        return itemView;
                    }
                });
        // Built first from the still-empty list; finishLoadData builds it again after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("lmid", lmid);
        if (classid > 0) {
            params.put("classid", classid);
        }
        params.put("haslist", 1);
        // When there is no banner header, any banner entries in the reply still go into
        // bannerList, but finishLoadData never shows them.
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getXWMAPI().getlminfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMNewsInforList list = (XWMNewsInforList) o;
                            // Only a reply with status 1 replaces both lists. A null reply or any
                            // other status keeps what is already shown.
                            if (list.getStatus() == 1) {
                                newsList.clear();
                                bannerList.clear();
                                if (list.getData() != null) {
                                    if (list.getData().getItems() != null)
                                        newsList.addAll(XWMNewsUtil.isRead(list.getData().getItems()));
                                    if (list.getData().getBanner() != null)
                                        bannerList.addAll(list.getData().getBanner());
                                }
                            }
                        }
                        // The success path and the failure path both end here, so the spinners
                        // stop and mIsRefreshing is cleared either way.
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

    public void finishLoadData() {
        // Rebuilt after every load, so the banner matches the replaced bannerList.
        if (hasbanner && bannerView != null)
            bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches come back only after the list has been redrawn.
        mIsRefreshing = false;
    }

    public void showProgressBar() {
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

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * Must be set before the view is created.
     */
    public void setClassRoom(boolean classRoom) {
        this.classRoom = classRoom;
    }
}
