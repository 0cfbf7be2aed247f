/*
 * Shows a ranked list of users fetched from one of two endpoints picked by type, with the first
 * three entries pulled out into dedicated header views and the rest shown in a RecyclerView.
 * finishCreateView builds the list, wires pull-to-refresh to loadData and calls lazyLoad, which
 * fetches once the view is ready and visible, or at once when lazy loading is off. loadData
 * replaces newsList and the three top entries, then finishLoadData pushes them to the views.
 * Scrolling to the end calls loadMoreData, which appends a page keyed by the last row's vid.
 * mIsRefreshing blocks touches on the list while a refresh runs.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LovelistFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer than this many items is taken as the last page, and the footer
     * is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Set by loadData and reset to null on each refresh answered with status 1. finishLoadData
     * shows each one that is non-null and clears the views of the others.
     */
    private 			UserLoveList.UserLoveData Nub_1;
    private 			UserLoveList.UserLoveData Nub_2;
    private 			UserLoveList.UserLoveData Nub_3;
    @BindView(R.id.circle_progress)
    public 				CircleProgressView 	mProgress;
    @BindView(R.id.recycle)
    public 				RecyclerView 		mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public 				SwipeRefreshLayout 	mRefreshLayout;
    //第一名
    @BindView(R.id.number_1)
    public 				ImageView           number_1;
    @BindView(R.id.number_1name)
    public 				TextView            number_1name;
    @BindView(R.id.number_1time)
    public 				TextView            number_1time;
    //第二名
    @BindView(R.id.number_2)
    public 				ImageView           number_2;
    @BindView(R.id.number_2name)
    public 				TextView            number_2name;
    @BindView(R.id.number_2time)
    public 				TextView            number_2time;
    //第三名
    @BindView(R.id.number_3)
    public 				ImageView           number_3;
    @BindView(R.id.number_3name)
    public 				TextView            number_3name;
    @BindView(R.id.number_3time)
    public 				TextView            number_3time;
    private 			int                 preCount 				= 0;
    /**
     * Becomes true after the first lazyLoad fetch, so later visible calls only redraw the data
     * already held instead of fetching again.
     */
    private 			boolean             isInit                  = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the touch listener
     * swallows every touch on the list.
     */
    private 			boolean             mIsRefreshing 			= false;
    private 			View                loadMoreView              = null;
    private 			LoveListAdapter                   		 	mAdapter            = null;
    private 			HeaderFooterViewAdapter             	mHeaderFooterViewAdapter 	= null;
    private 			LoadMoreOnScrollListener             	mLoadMoreOnScrollListener 	= null;
	/**
	 * Rows shown by mAdapter; after loadData it holds the reply minus up to its first three
	 * entries, which go to Nub_1, Nub_2 and Nub_3 instead.
	 */
	private 			List<UserLoveList.UserLoveData>     newsList            		= new ArrayList<>();
	//是否延迟加载
	private 			boolean 							islazyload 					= true;
	//类型：0->月度  1->年度
	private           int                                  type                        = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_love;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the count kept by the scroll listener, since the list is about to be
                    // replaced.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marks the view as ready, so lazyLoad can fetch now if the fragment is also visible.
        isLoaded = true;
        lazyLoad();
    }


    /**
     * Redraws the rows through the wrapper adapter without fetching anything.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returning true from onTouch consumes the event, so the list ignores drags and taps while a
     * refresh is in flight.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mIsRefreshing == true)
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * The footer is added hidden; onLoadMore shows it and the load-more handlers hide it again.
     */
    private void createLoadMoreView(){
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Sets the multi-tab flag, the lazy-load mode and the list type on a new instance before it is
     * attached.
     */
    public static LovelistFragment newInstance(boolean islazyload, int type) {
        LovelistFragment newsFragment = new LovelistFragment();
		//配置多标签
		newsFragment.setMulti(true);
		//配置延迟加载
		newsFragment.setIslazyload(islazyload);
		//设置类型
		newsFragment.setType(type);
        return newsFragment;
    }


	@Override
	public void lazyLoad() {

		// First branch: a first call in lazy mode once the view is ready and visible, or any call
		// at all when lazy mode is off. Second branch: a later visible call only redraws.
		if((islazyload && isLoaded && isUserVisible && !isInit) ||
				!islazyload){
			//第一次进入,加载数据
			showProgressBar();
			loadData();
			// Clearing isLoaded means the first branch cannot run again until isLoaded is set once
			// more.
			isLoaded = false;
			isInit = true;

		}else if(isLoaded && isUserVisible && isInit){
			//不是第一次进入,加载数据完成,加载页面数据到UI
			finishLoadData();
		}
	}

    /**
     * Also the redraw path lazyLoad takes on later visits; it stops the refresh indicator,
     * restores the footer, clears mIsRefreshing and then fills the three top views.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short load-more reply removes the footer; this puts it back after a refresh so paging
        // can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
        // Each of the three slots follows the same pattern: avatar loaded from Vuserface through
        // Glide with a circular transform, or the default icon when it is null or empty; then the
        // name; then Number divided by 3600 as an int with the suffix 时, e.g. 7250 gives "2时". A
        // null slot gets the default icon and blank text.
        if(Nub_1 != null){
			if(Nub_1.getVuserface()!= null && Nub_1.getVuserface().length() >0) {
				String icon = Nub_1.getVuserface();
				GlideApp.with(getContext())
						.load(icon)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
						.into(number_1);
			}
			else{
				number_1.setImageResource(R.mipmap.default_myicon);
			}
            // Concatenating with "" turns a null username into the text "null" rather than
            // throwing.
            number_1name.setText(""+Nub_1.getVusername());
            number_1time.setText((int) (Nub_1.getNumber() / 3600L) + "时");
        } else {
            number_1.setImageResource(R.mipmap.default_myicon);
            number_1name.setText("");
            number_1time.setText("");
        }
        if(Nub_2 != null){

			if(Nub_2.getVuserface()!= null  && Nub_2.getVuserface().length() >0) {
				String icon = Nub_2.getVuserface();
				GlideApp.with(getContext())
						.load(icon)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
						.into(number_2);
			}
			else{
				number_2.setImageResource(R.mipmap.default_myicon);
			}
            number_2name.setText(""+Nub_2.getVusername());
            number_2time.setText((int) (Nub_2.getNumber() / 3600L) + "时");
        } else {
            number_2.setImageResource(R.mipmap.default_myicon);
            number_2name.setText("");
            number_2time.setText("");
        }
        if(Nub_3 != null){
			if(Nub_3.getVuserface()!= null && Nub_3.getVuserface().length() >0) {
					String icon = Nub_3.getVuserface();
					GlideApp.with(getContext())
							.load(icon)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate()
							.into(number_3);
			}
			else{
				number_3.setImageResource(R.mipmap.default_myicon);
			}
            number_3name.setText(""+Nub_3.getVusername());
            number_3time.setText((int) (Nub_3.getNumber() / 3600L) + "时");
        } else {
            number_3.setImageResource(R.mipmap.default_myicon);
            number_3name.setText("");
            number_3time.setText("");
        }
    }

    /**
     * Ends a paging round: redraws the appended rows and hides the footer and spinner, leaving the
     * three top views untouched.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getType() {
        return type;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LoveListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
            }
        });
        // Wraps mAdapter so the load-more footer can follow the rows; the RecyclerView gets the
        // wrapper, so redraws go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // When the listener reports the end of the list, the next page is requested and the footer
        // is shown.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager){
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

	public boolean islazyload() {
		return islazyload;
	}


	@Override
    public void loadData() {
        // AppUtils fills the uuid, apitoken and time entries; the key returned by putRandomUuid is
        // passed on to putSignedParam together with the timestamp.
        HashMap<String, Object> map = new HashMap<String, Object>();
		String timestap = DateUtil.getTempDate();
		String secretKey = AppUtils.putRandomUuid( map,
				"uuid");
		AppUtils.putSignedParam(new StringBuilder(timestap),
				secretKey,
				map,"apitoken","time",
				timestap);

        Observable<Object> myObservable;


		// Type 0 uses the monthly endpoint and any other value the yearly one; bindToLifecycle
		// ties the request to the fragment, the call runs on the io scheduler and the reply
		// arrives on the main thread.
		if(type == 0){
			myObservable = RetrofitHelper
					.getXWMAPI()
					.getmonthlovetimelist(map)
					.compose(this.<Object>bindToLifecycle())
					.subscribeOn (Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

		}else{
			myObservable = RetrofitHelper
					.getXWMAPI()
					.getyearlovetimelist(map)
					.compose(this.<Object>bindToLifecycle())
					.subscribeOn (Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());
		}


		myObservable.subscribe(
				new Consumer<Object>() {
					@Override
					public void accept(Object obj) throws Exception {


                        if (obj != null) {

                            UserLoveList factor = (UserLoveList) obj;
                            // Only status 1 changes the data; any other status, or a null reply,
                            // leaves the old rows and top three in place and just redraws them.
                            if (factor.getStatus() == 1) {
								Nub_1 = null;
								Nub_2 = null;
								Nub_3 = null;

								if (factor.getData() != null) {

									// newsList takes the whole reply, then index 0 is removed once
									// per filled top slot: with 10 items the top three are items 0
									// to 2 and newsList keeps items 3 to 9; with 2 items Nub_3
									// stays null and newsList is empty.
									newsList.clear();
									if(factor.getData() != null && factor.getData().size() > 0) {
										newsList.addAll(factor.getData());
										if(factor.getData().size() >= 1) {
											Nub_1 = factor.getData().get(0);
											newsList.remove(0);
										}
										if(factor.getData().size() >= 2) {
											Nub_2 = factor.getData().get(1);
											newsList.remove(0);
										}
										if(factor.getData().size() >= 3) {
											Nub_3 = factor.getData().get(2);
											newsList.remove(0);
										}
									}
								}
								else{
									newsList.clear();
								}
                            }
                        }
						// The redraw runs for every reply, whatever its status.
						hideProgressBar();
						finishLoadData();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On error the current data is redrawn and the refresh state cleared, so
						// the spinner and the touch block end.
						hideProgressBar();
						finishLoadData();

					}
				}, new Action() {
					@Override
					public void run() throws Exception {

					}
				});


    }


    public void loadMoreData() {
        // Paging needs an existing last row to key from; with an empty list nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            HashMap<String, Object> map = new HashMap<String, Object>();
			String timestap = DateUtil.getTempDate();
			String secretKey = AppUtils.putRandomUuid( map,
					"uuid");
			AppUtils.putSignedParam(new StringBuilder(timestap),
					secretKey,
					map,"apitoken","time",
					timestap);

            // getFromEnd with -1 picks the last row, and its vid is sent as id.
            UserLoveList.UserLoveData mVideoDataEntity = ( UserLoveList.UserLoveData) AppUtils.getFromEnd(newsList, -1);
			map.put("id", mVideoDataEntity.getVid());

            Observable<Object> myObservable;

			if(type == 0){
				myObservable =  RetrofitHelper
						.getXWMAPI()
						.getmonthlovetimelist(map)
						.compose(this.<Object>bindToLifecycle())
						.subscribeOn (Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());

			}else{
				myObservable = RetrofitHelper
						.getXWMAPI()
						.getyearlovetimelist(map)
						.compose(this.<Object>bindToLifecycle())
						.subscribeOn (Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
			}

			myObservable.subscribe(
					new Consumer<Object>() {
						@Override
						public void accept(Object obj) throws Exception {


                            if (obj != null) {

                                UserLoveList factor = (UserLoveList) obj;
                                // A null data list, or fewer than PAGE_SIZE items, ends paging by
                                // hiding and removing the footer; with PAGE_SIZE 8, a reply of 5
                                // is appended and the footer removed, while a reply of 8 keeps it.
                                if (factor.getStatus() == 1) {

                                    if (factor.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (factor.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(factor.getData());
                                    }
                                }
                            }
							finishLoadMoreData();

						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// On error the footer and spinner are hidden, but the rows are kept
							// and nothing is redrawn.
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();

						}
					}, new Action() {
						@Override
						public void run() throws Exception {
							// Completion hides the footer and spinner again after the reply has
							// been handled.
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();
						}
					});


        }
    }

	public void setIslazyload(boolean islazyload) {
		this.islazyload = islazyload;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The null check makes this a no-op once the views are unbound.
	 */
	public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
