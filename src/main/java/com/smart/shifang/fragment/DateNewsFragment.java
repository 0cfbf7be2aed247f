/*
 * Shows a dated news list with pull-to-refresh, paging on scroll and a header (day, month, full
 * date) that follows the timestamp of the first visible item. finishCreateView builds the list and
 * refresh listener, then calls lazyLoad, which uses the inherited isLoaded and isUserVisible flags
 * plus isInit to decide when the first fetch runs. loadData replaces the contents of newsList from
 * the server and ends in finishLoadData. loadMoreData appends the next page, keyed by the last
 * item's id, and ends in finishLoadMoreData. newsList is shared by the adapter, the click listener
 * and the scroll listener. While a pull refresh is running, mIsRefreshing makes the touch listener
 * swallow touches.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.DateNewsAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DateNewsFragment extends RxLazyFragment {
	private int preCount = 0;
	/**
	 * Becomes true after the first fetch in lazyLoad; later lazy calls then only refresh the UI
	 * instead of fetching again.
	 */
	private boolean isInit = false;
	private static final int PAGE_SIZE = 8;
	/**
	 * Set in onRefresh and cleared in finishLoadData; while it is true the RecyclerView touch
	 * listener consumes every touch.
	 */
	private boolean mIsRefreshing = false;
	/**
	 * Paging footer, created hidden in createLoadMoreView and shown by onLoadMore.
	 */
	private View loadMoreView = null;
	@BindView(R.id.recycle)
	public RecyclerView mRecyclerView;
	@BindView(R.id.circle_progress)
	public CircleProgressView mProgress;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.top_date)
	public TextView top_date;
	@BindView(R.id.top_month)
	public TextView top_month;
	@BindView(R.id.top_day)
	public TextView top_day;

	private DateNewsAdapter mAdapter = null;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

	private List<Object> bannerList = new ArrayList<>();  //轮播
	/**
	 * This same list instance is handed to DateNewsAdapter, so loads must clear or fill it in
	 * place rather than assign a new list.
	 */
	private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();  //新闻列表
	//构建一个intance
	public static DateNewsFragment newInstance(boolean islazylaod){
		DateNewsFragment fragment = new DateNewsFragment();
		fragment.setMulti(false);
		fragment.setIslazyload(islazylaod);
		return fragment;
	}

	//是否使用懒加载
	private boolean islazyload = true;

	@Override
	public void finishCreateView(Bundle state) {
		// Must run before lazyLoad, because finishLoadData and finishLoadMoreData use
		// mHeaderFooterViewAdapter and loadMoreView created here.
		initRecyclerView();
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 刷新不进行滑动
				mIsRefreshing = true;
				// 下拉刷新
				loadData();
				// 重置LoadMoreOnScrollListener初始化时Item的个数
				if (null != mLoadMoreOnScrollListener) {
					mLoadMoreOnScrollListener.resetCurrentCount();
				}
			}
		});
		// Marks the views as ready so lazyLoad may fetch once the fragment is also visible.
		isLoaded = true;
		lazyLoad();   //如果是懒加载的试试
	}

	/**
	 * 不允许RecyclerView滑动
	 */
	private void SetRecycleNoScroll() {
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// 禁止RecyclerView滑动
				return mIsRefreshing;
			}
		});
	}

	private void createHeadView() {
	}

	private void createLoadMoreView() {
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		// 开始不显示
		loadMoreView.setVisibility(View.GONE);
	}

	@Override
	public void lazyLoad() {
		// In lazy mode a fetch happens only when views are ready, the fragment is visible and
		// nothing was loaded yet: isLoaded true, isUserVisible true, isInit false fetches. A later
		// visible call after the view is recreated (isLoaded true, isInit true) only runs
		// finishLoadData.
		if(islazyload == true && !(isLoaded && isUserVisible && !isInit)) {   //如果是懒加载，且没有加载完数据，则无返回
			if(isLoaded && isUserVisible && isInit){
				finishLoadData();
			}
			return;
		}
		showProgressBar();
		loadData();
		// Clearing isLoaded makes further lazy calls return at once until finishCreateView sets it
		// again.
		isLoaded = false;
		isInit = true;
	}

	/**
	 * 加载完成
	 **/
	public void finishLoadData() {
		// 设置未刷新
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}

		// A short last page removes the footer in loadMoreData; this puts it back after a refresh
		// so paging can resume.
		if( mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null){
			mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		}
		// Notifies the wrapper, since that is the adapter attached to the RecyclerView.
		mHeaderFooterViewAdapter.notifyDataSetChanged();  //刷新列表
		hideProgressBar();
		mIsRefreshing = false;
	}

	/**
	 * 加载更多完毕
	 */
	public void finishLoadMoreData() {
		// loadMoreView is assumed non-null here because createLoadMoreView always runs during
		// initRecyclerView.
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_date_news;
	}

	@Override
	public void hideProgressBar() {
		if(null != mProgress) {
			mProgress.setVisibility(View.GONE);
			mProgress.stopSpinning();
		}
	}

	/**
	 * 初始化recyclerview操作
	 */
	public void initRecyclerView() {
		mRecyclerView.setHasFixedSize(true);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new DateNewsAdapter(mRecyclerView, newsList);

		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
				// An item is marked read only when DBHelper.addNews returns true; the row is then
				// redrawn through NewsUtil.updateView. The news content opens either way.
				if(!newsList.get(position).isReaded()){
					if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
						newsList.get(position).setReaded(true);
						NewsUtil.updateView(holder, 0);  //刷新显示
					}
				}
               NewsUtil.showNewsContent(getActivity(), newsList.get(position));
			}
		});

		// Wraps DateNewsAdapter so that header and footer rows can be added around the news rows.
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		// 设置适配器
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

		// 创建头部
		createHeadView();

		// 创建加载更多布局
		createLoadMoreView();

		// 设置滚动监听事件
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager){
			@Override
			public void onLoadMore() {
				// 加载更多
				loadMoreData();
				// 加载更多执行显示加载更多布局
				loadMoreView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				int visibleItem = 0;
				// Mid-fling updates are skipped; the header changes only when scrolling stops or a
				// drag begins.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
					return;
				} else if (newState == RecyclerView.SCROLL_STATE_IDLE
						|| newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					visibleItem = layoutManager.findFirstVisibleItemPosition();
				}

				// visibleItem is a wrapper position; no header is added, so it equals the newsList
				// index, and the footer position (newsList.size()) is excluded here.
				if(visibleItem >= 0 && visibleItem < newsList.size()) {   //防止数组下标越界
					// Server times are in seconds; multiplying by 1000 gives milliseconds for
					// DateUtil, e.g. 2 becomes 2000.
					Long time = newsList.get(visibleItem).getTime() * 1000L;
					top_day.setText(DateUtil.getDate_dd(time));
					top_month.setText(DateUtil.getDate_month(time));
					top_date.setText(DateUtil.getDateThree(time));
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		};
		mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
		SetRecycleNoScroll();
	}


	public boolean islazyload() {
		return islazyload;
	}

	/**
	 * 下拉刷新加载数据
	 */
	@Override
	public void loadData() {
		// The same time string is both sent and signed: apitoken is the md5 of time plus the app
		// token, computed with the request uuid.
		final String time = DateUtil.getTempDate();

		HashMap<String, Object> paramsMap = new HashMap<>();

		String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");

		String timewithkey = time + MyApplication.getInstance().getApitoken();

		paramsMap.put("apitoken", StringUtil.md5(timewithkey, uuid));
		paramsMap.put("time", time);

		RetrofitHelper.getActionAPI()
				.get_inforlist(paramsMap)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object response) throws Exception {
						if (null != response) {
							final NewsInfoList data = (NewsInfoList) response;

							// Status 1 rebuilds the list from the response, any other status
							// empties it, and a null response leaves it unchanged; each path ends
							// in finishLoadData.
							if(data.getStatus() == 1){
								newsList.clear();
								AppUtils.addReadNews(data, newsList);

								if(!newsList.isEmpty()){
									// After a refresh the header shows the newest item's date.
									Long time = newsList.get(0).getTime()* 1000L;
									top_day.setText(DateUtil.getDate_dd(time));
									top_month.setText(DateUtil.getDate_month(time));
									top_date.setText(DateUtil.getDateThree(time));
								}

							}else
								newsList.clear();
						}
						finishLoadData();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On error, finishLoadData still stops the spinner and the refresh
						// indicator and clears mIsRefreshing, so the list can be scrolled again.
						finishLoadData();
					}
				}, new Action() {
					@Override
					public void run() {
						//nothing
					}
				});


	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// An empty list has no last id to page from, so no request is made.
		if (newsList.size() > 0) {
			showProgressBar();
			final String time = DateUtil.getTempDate();

			HashMap<String, Object> paramsMap = new HashMap<>();

			final String uuid = AppUtils.putRandomUuid(paramsMap, "uuid");

			StringBuilder timewithkey = new StringBuilder(time);

			// AppUtils.putSignedAndNewBuilder adds the signed apitoken and time to paramsMap and
			// returns the builder used for the id parameter.
			StringBuilder idBuilder = AppUtils.putSignedAndNewBuilder(timewithkey, uuid, paramsMap,"apitoken", "time", time);

			idBuilder.append(((NewsInfoList.NewsInfo) AppUtils.getFromEnd(newsList, -1)).getId());  // LastId

			paramsMap.put("id", idBuilder.append("").toString());

			RetrofitHelper.getActionAPI()
					.get_inforlistmore(paramsMap)
					.compose(this.bindToLifecycle())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object response) throws Exception {
							if (null != response) {
								final NewsInfoList data = (NewsInfoList) response;
								if(data.getStatus() == 1){
									// Fewer than 8 items marks the last page, e.g. 5 returned
									// removes the footer and 8 keeps it; the items are appended in
									// both cases.
									if(data.getData().size()<8){
										loadMoreView.setVisibility(View.GONE);
										mHeaderFooterViewAdapter.removeFootView();
									}
									AppUtils.addReadNews(data, newsList);
								}
							}
							finishLoadMoreData();
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// On failure nothing is appended, so the footer and spinner are only
							// hidden, with no list notification.
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();
						}
					}, new Action() {
						@Override
						public void run() {
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();
						}
					});

		}
	}

	public void showProgressBar() {
		if(null != mProgress) {
			mProgress.setVisibility(View.VISIBLE);
			mProgress.spin();
		}
	}

	@OnClick(R.id.top_refresh)
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.top_refresh:
				// Unlike pull-to-refresh, this path leaves mIsRefreshing false, so the list stays
				// scrollable while loading.
				mRecyclerView.scrollToPosition(0);
				loadData();
				break;
		}
	}

	/**
	 * Has effect on the first load only if called before finishCreateView, as newInstance does.
	 */
	public void setIslazyload(boolean islazyload) {
		this.islazyload = islazyload;
	}
}
