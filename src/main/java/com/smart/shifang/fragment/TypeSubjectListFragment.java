/*
 * Shows the subjects of one cid in a two-column grid, with the first two subjects lifted out into
 * a header view above it. finishCreateView builds the grid and header first, then loadData sends a
 * signed request on an IO thread and, back on the main thread, refills newsList before
 * finishLoadData splits it into header and grid items. newsList is shared by the grid adapter, the
 * item click handler and that split, while newsListtop keeps the two header items between loads. A
 * swipe refresh reruns loadData, and while mIsRefreshing is set every touch on the grid is
 * consumed.
 */
package com.smart.shifang.fragment;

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
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.TypeSubjectAdapter;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypeSubjectListFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;

    private ImageView boss_faceimg, boss_faceimg2;
    private TextView boss_name, boss_name2, boss_position, boss_position2;

    /**
     * Set once finishCreateView has started the first load.
     */
    private boolean isInit = false;
    /**
     * Set by a swipe refresh and cleared at the end of finishLoadData; the touch listener reads it
     * to block the grid meanwhile.
     */
    private boolean mIsRefreshing = false;

    private TypeSubjectAdapter mGirdadapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private View centerView = null;

    private int preCount = 0;

    /**
     * Set only when a status 1 response arrives, so finishLoadData knows newsList holds a full
     * fresh result and must not get the old header items put back.
     */
    private boolean listReplaced = false;

    /**
     * Grid items: after each split, the subjects from the third one on.
     */
    private List<SubjectContent.Subject> newsList = new ArrayList<>();
    /**
     * Holds the two header subjects after a split, or nothing when fewer than two arrived.
     */
    private List<SubjectContent.Subject> newsListtop = new ArrayList<>();
    private boolean islazyload = true;

    /**
     * Sent as the "cid" request parameter.
     */
    private int cid = 0;

    /**
     * Stores cid and the lazy flag in fields through setters, not in an arguments Bundle.
     */
    public  static TypeSubjectListFragment newInstance(int cid,boolean isLazy) {
        TypeSubjectListFragment fragment = new TypeSubjectListFragment();
        fragment.setMulti(false);
        fragment.setCid(cid);
        fragment.setIslazyload(isLazy);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_type_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raised before loading so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // The first load shows the spinner; both the result and error paths hide it again.
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void loadData() {
        //网络加载
        String date = DateUtil.getTempDate();
        // Parameters are a random uuid, a signed apitoken/time pair built from the date and the
        // returned timestamp, then cid.
        HashMap<String, Object> paramsMap = new HashMap<>();
        String timeStamp = AppUtils.putRandomUuid(paramsMap, "uuid");
        StringBuilder signTemp = AppUtils.newStringBuilder(date);
        AppUtils.putSignedParam(signTemp, timeStamp, paramsMap, "apitoken", "time", date);
        paramsMap.put("cid",cid);
        // bindToLifecycle ends the subscription with the fragment; the callbacks run on the main
        // thread because they touch views.
        RetrofitHelper.getLminfolistAPI().getspeciallist(paramsMap).compose(this.<SubjectContent>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            SubjectContent rmidd = (SubjectContent) object;
                            // Other statuses leave newsList as it was, and finishLoadData then
                            // puts the header items back in front of it.
                            if (rmidd.getStatus() == 1) {
                                listReplaced = true;
                                // With null data the list is emptied, and the header keeps its
                                // last texts because finishLoadData writes them only when two
                                // items exist.
                                if (rmidd.getData() != null) {
                                    getNewsList(TypeSubjectListFragment.this).clear();
                                    if (rmidd.getData() != null) {
                                        getNewsList(TypeSubjectListFragment.this).addAll(rmidd.getData());
                                    }
                                } else {
                                    getNewsList(TypeSubjectListFragment.this).clear();
                                }
                            }
                        }
                        // Success and failure both end in finishLoadData, so the refresh indicator
                        // and flag are always reset.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure listReplaced stays false, so the previous header items are
                        // merged back and split again unchanged.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {

                    // Completion needs no work; the result callback already finished the load.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Splits newsList into header and grid items. Example: a fresh result of 5 subjects gives
     * newsListtop = items 0 and 1 and newsList = items 2, 3, 4; a failed reload then reinserts the
     * two header items (5 again) and splits to the same state.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // the first two items are shown in the header view
        // When the list was not replaced, the header items go back in front before the split.
        if (!listReplaced) {
            newsList.addAll(0, newsListtop);
        }
        // Reset so a later load that does not replace the list reinserts the header items.
        listReplaced = false;
        newsListtop.clear();
        // With 0 or 1 subjects nothing moves to the header; a single subject stays in the grid.
        if (newsList.size() >= 2) {
            newsListtop.add(newsList.get(0));
            newsListtop.add(newsList.get(1));
            // Removing index 0 twice drops the first two, since the list shifts left after each
            // removal.
            newsList.remove(0);
            newsList.remove(0);
        }
        if (newsListtop.size()==2){
            boss_name.setText(newsListtop.get(0).getTitle());
            boss_name2.setText(newsListtop.get(1).getTitle());
            boss_position.setText(newsListtop.get(0).getDes());
            boss_position2.setText(newsListtop.get(1).getDes());
            // A null or empty image URL shows the default picture as background instead of
            // loading.
            if (newsListtop.get(0).getImg() != null && newsListtop.get(0).getImg().length() > 0) {
                AppUtils.applyImageOptions(
                        GlideApp.with(getContext()).load(newsListtop.get(0).getImg()),
                        DiskCacheStrategy.ALL,
                        R.mipmap.defaut375_667).into(boss_faceimg);
            } else {
                boss_faceimg.setBackgroundResource(R.mipmap.defaut375_667);
            }

            if (newsListtop.get(1).getImg() != null && newsListtop.get(1).getImg().length() > 0) {
                AppUtils.applyImageOptions(
                        GlideApp.with(getContext()).load(newsListtop.get(1).getImg()),
                        DiskCacheStrategy.ALL,
                        R.mipmap.defaut375_667).into(boss_faceimg2);
            } else {
                boss_faceimg2.setBackgroundResource(R.mipmap.defaut375_667);
            }
            hideProgressBar();
        }
        // The header views and the grid may change here, so the whole wrapped adapter is
        // refreshed.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Clears the flag last, which lets touches reach the grid again.
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        // The view can be null once the bindings are cleared, so the spinner is touched only while
        // bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


    /**
     * Must run before loadData, because finishLoadData writes header views and notifies
     * mHeaderFooterViewAdapter, both created here.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // improve performance if you know that changes in content
        // do not change the size of the RecyclerView
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);

        // The adapter is given newsList, the same list loadData and finishLoadData change in
        // place.
        mGirdadapter = new TypeSubjectAdapter(mRecyclerView, newsList);

        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the detail screen with the id and title read from newsList at the tapped
                // position.
                NewsUtil.GoTypeinforActivity(getContext(),((SubjectContent.Subject) getNewsList(TypeSubjectListFragment.this).get(position)).getId(), "TypeSubjectInfoFragment",((SubjectContent.Subject) getNewsList(TypeSubjectListFragment.this).get(position)).getTitle(),0);
            }
        });

        // Wraps the grid adapter so the header view can sit above the grid items.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    // blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid cannot scroll or be tapped while
                // refreshing.
                return getIsRefreshing(TypeSubjectListFragment.this);
            }
        });
    }

    private void createHeadView() {
        // Inflated against the RecyclerView for layout params but not attached; the wrapping
        // adapter adds it as a header.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.people_top, mRecyclerView, false);
        boss_faceimg = (ImageView) centerView.findViewById(R.id.boss_faceimg);
        boss_faceimg2 = (ImageView) centerView.findViewById(R.id.boss_faceimg2);
        boss_name = (TextView) centerView.findViewById(R.id.boss_name);
        boss_position = (TextView) centerView.findViewById(R.id.boss_position);
        boss_name2 = (TextView) centerView.findViewById(R.id.boss_name2);
        boss_position2 = (TextView) centerView.findViewById(R.id.boss_position2);

        boss_faceimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check makes taps before the first successful split do nothing.
                if (getNewsListTop(TypeSubjectListFragment.this)!=null&&getNewsListTop(TypeSubjectListFragment.this).size()>=2){
                    NewsUtil.GoTypeinforActivity(getContext(),((SubjectContent.Subject) getNewsListTop(TypeSubjectListFragment.this).get(0)).getId(), "TypeSubjectInfoFragment",((SubjectContent.Subject) getNewsListTop(TypeSubjectListFragment.this).get(0)).getTitle(),0);
                }
            }
        });

        boss_faceimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second header subject, index 1 of newsListtop.
                if (getNewsListTop(TypeSubjectListFragment.this)!=null&&getNewsListTop(TypeSubjectListFragment.this).size()>=2){
                    NewsUtil.GoTypeinforActivity(getContext(),((SubjectContent.Subject) getNewsListTop(TypeSubjectListFragment.this).get(1)).getId(), "TypeSubjectInfoFragment",((SubjectContent.Subject) getNewsListTop(TypeSubjectListFragment.this).get(1)).getTitle(),0);
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Static accessors let the anonymous listeners reach the instance fields through the fragment
     * passed in.
     */
    public static List getNewsList(TypeSubjectListFragment girdlist) {
        return girdlist.newsList;
    }

    public static List getNewsListTop(TypeSubjectListFragment girdlist) {
        return girdlist.newsListtop;
    }

    public static boolean getIsRefreshing(TypeSubjectListFragment girdlist) {
        return girdlist.mIsRefreshing;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setIsRefreshing(TypeSubjectListFragment girdlist,boolean isRefreshing) {
        girdlist.mIsRefreshing =isRefreshing;
        return isRefreshing;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
