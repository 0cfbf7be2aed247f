/*
 * Shows a paged, pull-to-refresh list of news items for one publishid, and lets the user digg an
 * item or share it. finishCreateView builds the RecyclerView, with PublishinfoAdapter over
 * newsList wrapped in a HeaderFooterViewAdapter that carries a load-more footer, then calls
 * lazyLoad to decide whether to fetch. loadData fetches the first page, loadMoreData appends pages
 * after the last item's id, and StartNewsZan toggles a digg. Each request runs on the io
 * scheduler, is bound to the fragment lifecycle and delivers on the main thread, where it changes
 * the shared newsList and rebinds the wrapper adapter. mIsRefreshing is set when a pull refresh
 * starts and blocks touches on the list until finishLoadData clears it.
 */
package com.smart.shifang.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.FaBuNewsListAdapter;
import com.smart.shifang.adapter.section.PublishinfoAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentPublishNews extends RxLazyFragment {

    /**
     * Expected size of a load-more page: a page with fewer items, for example 5 when the limit is
     * 8, is treated as the last one and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Sent as the publishid parameter on both list requests, so a new value applies from the next
     * request on.
     */
    private int publishid;
    private int preCount = 0;
    /**
     * Becomes true after the first lazyLoad fetch; together with isLoaded and isUserVisible it
     * stops lazyLoad from fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull refresh until finishLoadData; while true, the list's touch
     * listener consumes every touch event.
     */
    private boolean mIsRefreshing = false;
    /**
     * icon and name are passed to PublishinfoAdapter in initRecyclerView, so they must be set
     * before the view is created, as newInstance does.
     */
    private String icon ;
    private String name ;
    /**
     * Created in finishCreateView and used by onShareClick to open the share dialog.
     */
    private ShareTools myshare;

    /**
     * Holds the latest image download started by onShareClick; each share replaces it.
     */
    private getImageCacheAsyncTask imageCacheTask;

    /**
     * Footer shown while a load-more request runs; created once in createLoadMoreView and added
     * again by finishLoadData when the wrapper has no footer left.
     */
    private View loadMoreView = null;
    private PublishinfoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list for PublishinfoAdapter; loads clear and refill it rather than reassign it, and
     * the click handlers index it by position, so it must stay in step with the rows shown.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call whatever the visibility flags say.
     */
    private boolean islazyload=true;
    /**
     * Builds the list, hooks pull-to-refresh to loadData, then marks the view loaded and calls
     * lazyLoad so the first fetch can run once the fragment is also visible.
     */
    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // isLoaded must be true before lazyLoad runs, otherwise a lazy fragment returns without
        // fetching.
        isLoaded = true;
        lazyLoad();
    }

    /**
     * Returning mIsRefreshing from onTouch consumes every touch during a pull refresh, so the user
     * cannot scroll or tap rows while newsList is cleared and refilled.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }


    /**
     * Toggles the current user's digg on one item and, on status 1, updates the model's counts and
     * the holder's icon, count text and color. getCurrentUser() is dereferenced for the sid, so a
     * user must be logged in; onItemZanClick checks that before calling here.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final NewsInfoList.NewsInfo newINFO){
        String ctime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // Adds the signature under apitoken and the stamp under time, built from ctime and the
        // random uuid; loadData and loadMoreData open their requests the same way.
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ctime), uuid, params, "apitoken", "time", ctime);
        params.put("id", newINFO.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // For example, selfdigg 1 gives type 0 to undo the digg, and selfdigg 0 gives type 1 to
        // add one.
        final int type = newINFO.getSelfdigg() == 1 ? 0 : 1;
        params.put("type", type);
        RetrofitHelper.getLminfolistAPI().diggnews(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o3) throws Exception {
                if (o3 != null) {
                    BaseInfo baseinfo = (BaseInfo) o3;
                    if (baseinfo.getStatus() == 1) {
                        if (type == 0) {
                            ToastHelper.showToastShort("已取消");
                            // Subtracts selfdigg, which is 1 when type 0 was chosen, so diggs 10
                            // becomes 9.
                            newINFO.setDiggs(newINFO.getDiggs() - newINFO.getSelfdigg());
                            newINFO.setSelfdigg(0);
                            // Only these two holder types get their views updated; any other
                            // holder keeps its old look although the model has changed.
                            if (holder instanceof PublishinfoAdapter.FaBuNewsViewHolder) {
                                PublishinfoAdapter.FaBuNewsViewHolder viewHol = (PublishinfoAdapter.FaBuNewsViewHolder) holder;
                                viewHol.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                viewHol.digg.setText(newINFO.getDiggs() + "");
                                viewHol.digg.setTextColor(getResources().getColor(R.color.color_333333));
                            } else if (holder instanceof PublishinfoAdapter.FaBuVodViewHolder) {
                                PublishinfoAdapter.FaBuVodViewHolder viewHol = (PublishinfoAdapter.FaBuVodViewHolder) holder;
                                viewHol.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                viewHol.digg.setText(newINFO.getDiggs() + "");
                                viewHol.digg.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            // Adds 1 minus selfdigg, so diggs 10 with selfdigg 0 becomes 11, and
                            // with selfdigg already 1 the count stays the same.
                            newINFO.setDiggs(newINFO.getDiggs() + 1 - newINFO.getSelfdigg());
                            newINFO.setSelfdigg(1);
                            if (holder instanceof PublishinfoAdapter.FaBuNewsViewHolder) {
                                PublishinfoAdapter.FaBuNewsViewHolder viewHol = (PublishinfoAdapter.FaBuNewsViewHolder) holder;
                                viewHol.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                viewHol.digg.setText(newINFO.getDiggs() + "");
                                viewHol.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                            } else if (holder instanceof PublishinfoAdapter.FaBuVodViewHolder) {
                                PublishinfoAdapter.FaBuVodViewHolder viewHol = (PublishinfoAdapter.FaBuVodViewHolder) holder;
                                viewHol.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                viewHol.digg.setText(newINFO.getDiggs() + "");
                                viewHol.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                            }
                        }
                    } else {
                        // On any status other than 1 the item is left unchanged and the server's
                        // message is shown.
                        ToastHelper.showToastShort(baseinfo.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o1) throws Exception {
                // A failed request leaves the item and its views unchanged.
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });

    }


    /**
     * Inflates the footer against mRecyclerView without attaching it, adds it to the wrapper and
     * hides it until onLoadMore shows it; mHeaderFooterViewAdapter must already exist.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Stores the arguments in fields before the view exists, so initRecyclerView can hand icon and
     * name to the adapter and loadData can read publishid.
     */
    public static FragmentPublishNews newInstance(int publishid,boolean islazyload,String icon,String name){
        FragmentPublishNews publishnewfragment = new FragmentPublishNews();
        publishnewfragment.setPublishid(publishid);
        publishnewfragment.setName(name);
        publishnewfragment.setIcon(icon);
        publishnewfragment.setMulti(true);
        publishnewfragment.setIslazyload(islazyload);
        return publishnewfragment;
    }

    /**
     * A lazy fragment fetches only when the view is loaded, the fragment is visible and nothing
     * has been fetched yet; for example isLoaded true, isUserVisible true and isInit false leads
     * to a fetch. If it is visible and already initialized, only finishLoadData runs.
     */
    @Override
    public void lazyLoad() {
        // 只有在当前Fragment可见并且第一次初始化才加载数据
        if (islazyload && !(isLoaded&&isUserVisible&&!isInit)){
            if (isLoaded&&isUserVisible&&isInit){
                // 可见状态，已加载完成，初始化完成， 状态数据没有改变的情况下不在加载数据
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit keeps later calls from fetching until
        // finishCreateView sets isLoaded again, after which they only call finishLoadData.
        isLoaded = false;
        isInit = true;
    }
    /**
     * Expects ImgShowProgressBar to have run first, since that is where mProgressDialog is
     * created.
     */
    public void ImgHideProgressBar() {
        mProgressDialog.cancel();
    }
    private ProgressDialog mProgressDialog;
    /**
     * Reuses one dialog per fragment; touching outside does not close it, but the back key can
     * cancel it.
     */
    public void ImgShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(getContext());
            mProgressDialog.setMessage("图片处理中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Notifies the wrapper adapter that the RecyclerView uses, so every visible row rebinds.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a first-page load or refresh: stops the swipe spinner, adds the footer back if the
     * wrapper has none (for example after a short load-more page removed it), rebinds, hides the
     * spinner and lets touches through again.
     */
    public void finishLoadData() {

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Rebinds after appended items and hides the footer; it does not add the footer back, so after
     * a short page it stays removed until the next finishLoadData.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_publish_news;
    }

    public String getName() {
        return name;
    }

    public int getPublishid() {
        return publishid;
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null before binding and after the binding's unbind, hence the check.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Wires the adapter chain: PublishinfoAdapter over newsList, wrapped in the
     * HeaderFooterViewAdapter that the RecyclerView actually uses, then the footer and the scroll
     * listener that calls loadMoreData. It must run before any data callback, since those notify
     * mHeaderFooterViewAdapter.
     */
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PublishinfoAdapter(mRecyclerView,newsList,icon,name,new FaBuNewsListAdapter.MyNewsClickListener() {
            @Override
            public void onItemClick(NewsInfoList.NewsInfo newsInfo) {
                NewsUtil.showNewsContent(getContext(), newsInfo);
            }

            @Override
            public void onItemZanClick(final BaseRecyclerViewAdapter.BaseViewHolder holder,final NewsInfoList.NewsInfo newINFO) {
                // With no logged-in user it opens the login screen with a toast instead of sending
                // the request.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent localIntent = AppUtils.showToastAndNewIntent("登录后才能点赞");
                    localIntent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(localIntent);
                } else {
                    doNewsZan(FragmentPublishNews.this, holder, newINFO);
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder vh, NewsInfoList.NewsInfo newsInfo, int position) {

                // Looks the item up by position in newsList; the newsInfo argument is not used.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }

            @Override
            public void onShareClick(final NewsInfoList.NewsInfo newINFO) {
                // Items without images are shared at once with an empty image URL and no bitmap;
                // the link joins the share base from PreferencesHelper, checked by
                // StringUtil.checkUrl, with the item id.
                if ((newINFO.getImgs() == null) || (newINFO.getImgs().size() <= 0)) {
                    myshare.showShareDialog(newINFO.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + newINFO.getId(), "", newINFO.getDes(), null, newINFO.getId(), 0);
                    return;
                }

                // A dialog blocks the screen while the first image downloads; onFailed and
                // onSuccess both close it and still open the share dialog, with the bitmap only on
                // success.
                ImgShowProgressBar();
                imageCacheTask = new getImageCacheAsyncTask(getContext(), new getImageCacheAsyncTask.OnTaskListener() {
                    @Override
                    public void onFailed() {
                        ImgHideProgressBar();
                        StringBuilder url = new StringBuilder();
                        AppUtils.appendUrlPath("http://www.newsportal.example", url, "/Show/news?infoid=");
                        myshare.showShareDialog(newINFO.getTitle(), url.append(newINFO.getId()).toString(), "", newINFO.getDes(), null, newINFO.getId(), 0);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ImgHideProgressBar();
                        StringBuilder url = new StringBuilder();
                        AppUtils.appendUrlPath("http://www.newsportal.example", url, "/Show/news?infoid=");
                        myshare.showShareDialog(newINFO.getTitle(), url.append(newINFO.getId()).toString(), newINFO.getImgs().get(0), newINFO.getDes(), bitmap, newINFO.getId(), 0);
                    }
                });
                // Only the first image is downloaded; onSuccess passes the same URL and the bitmap
                // to the share dialog.
                imageCacheTask.execute(newINFO.getImgs().get(0));
            }

            @Override
            public void onUserIconClick(NewsInfoList.NewsInfo newsInfo, int position) {

            }
        });
        // 给adapter设置item的CLick事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the item at this position, as MyNewsClickListener.onItemClick does.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // 包装Adapter，使其支持添加头部和尾部View
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow the wrapper's creation, since createLoadMoreView adds the footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();

        // 设置加载更多的监听事件
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after the request starts; each response callback of
                // loadMoreData hides it again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * These static accessors let the anonymous callbacks reach private state through the fragment
     * instance; getNewsList returns the field itself, the same list the adapter is built on.
     */
    public static List getNewsList(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.newsList;
    }

    public static View getLoadMoreView(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.mHeaderFooterViewAdapter;
    }

    /**
     * Static entry used by onItemZanClick; it passes straight through to StartNewsZan.
     */
    public static void doNewsZan(FragmentPublishNews fragmentPublishNews,BaseRecyclerViewAdapter.BaseViewHolder viewHolder,NewsInfoList.NewsInfo newINFO){
        fragmentPublishNews.StartNewsZan(viewHolder,newINFO);
    }

    public static getImageCacheAsyncTask getImageCacheTask(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.imageCacheTask;
    }
    /**
     * Assigns the task and returns it, like an assignment expression.
     */
    public static getImageCacheAsyncTask setImageCacheTask(FragmentPublishNews fragmentPublishNews,getImageCacheAsyncTask task) {
        return fragmentPublishNews.imageCacheTask = task;
    }

    public static ShareTools getMyShare(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.myshare;
    }

    public static boolean isRefreshing(FragmentPublishNews fragmentPublishNews) {
        return fragmentPublishNews.mIsRefreshing;
    }

    /**
     * Assigns the flag and returns the new value; while true, list touches are consumed.
     */
    public static boolean setRefreshing(FragmentPublishNews fragmentPublishNews, boolean refreshing) {
        return fragmentPublishNews.mIsRefreshing = refreshing;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Fetches the first page with lmid 0, and with the user's sid when logged in. On status 1 it
     * clears newsList and refills it through AppUtils.addReadNews; a null response or another
     * status keeps the old list. Both the success and the error path end in finishLoadData, which
     * rebinds and ends the refresh.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("publishid", Integer.valueOf(publishid));
        params.put("lmid", 0);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }

        RetrofitHelper.getActionAPI().getlminfolist(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    NewsInfoList newsInfoList = (NewsInfoList) o;
                    if (newsInfoList.getStatus() == 1) {
                        // A status-1 response with null data leaves the list empty.
                        if (newsInfoList.getData() == null) {
                            getNewsList(FragmentPublishNews.this).clear();
                        } else {
                            getNewsList(FragmentPublishNews.this).clear();
                            if (newsInfoList.getData() != null) {
                                AppUtils.addReadNews(newsInfoList, newsList);
                            }
                        }
                    }
                }
                // finishLoadData also hides the spinner, so the spinner is cleared on every path
                // here.
                hideProgressBar();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o1) throws Exception {
                hideProgressBar();
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Sends the id of the item AppUtils.getFromEnd picks from newsList as plid, and sends no
     * request at all while newsList is empty. Null data, or fewer than PAGE_SIZE items, ends
     * paging by hiding and removing the footer.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
            params.put("publishid", Integer.valueOf(publishid));
            params.put("lmid", 0);
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            params.put("plid", Integer.valueOf(((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId()));
            RetrofitHelper.getActionAPI().getlminfomore(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o != null) {
                        NewsInfoList newsInfoList = (NewsInfoList) o;
                        if (newsInfoList.getStatus() == 1) {
                            if (newsInfoList.getData() == null) {
                                getLoadMoreView(FragmentPublishNews.this).setVisibility(View.GONE);
                                getHeaderFooterViewAdapter(FragmentPublishNews.this).removeFootView();
                            } else {
                                // Example: with PAGE_SIZE 8, a page of 5 items is still appended
                                // below, but the footer is removed first; a page of 8 keeps it.
                                if (newsInfoList.getData().size() < PAGE_SIZE) {
                                    getLoadMoreView(FragmentPublishNews.this).setVisibility(View.GONE);
                                    getHeaderFooterViewAdapter(FragmentPublishNews.this).removeFootView();
                                }
                                AppUtils.addReadNews(newsInfoList, newsList);
                            }
                        }
                    }
                    // Runs whatever the status, rebinding the list and hiding the footer and
                    // spinner.
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable o1) throws Exception {
                    // On error the footer is hidden but stays in the wrapper, unlike the
                    // end-of-list case, and newsList is unchanged.
                    getLoadMoreView(FragmentPublishNews.this).setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // Completion also hides the footer and spinner, so they are cleared even when
                    // success returned early.
                    getLoadMoreView(FragmentPublishNews.this).setVisibility(View.GONE);
                    hideProgressBar();
                }
            });
        }
    }

    public void setIcon(String icon) {
        // Must be set before the view is created to reach the adapter, which receives icon in
        // initRecyclerView.
        this.icon = icon;
    }

    public void setIslazyload(boolean islazyload) {
        // Read on each lazyLoad call, so a change affects the next visibility check.
        this.islazyload = islazyload;
    }

    public void setName(String name) {
        // Like icon, must be set before initRecyclerView passes it to the adapter.
        this.name = name;
    }

    public void setPublishid(int publishid) {
        // Read on every loadData and loadMoreData call.
        this.publishid = publishid;
    }

    public void showProgressBar() {
        // Null check for the same reason as in hideProgressBar; spin starts the animation that
        // stopSpinning ends.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
