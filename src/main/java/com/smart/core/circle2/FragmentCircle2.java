/*
 * Loads the sub-categories of one zone id, puts a fixed catch-all entry first, and turns the
 * result into swipeable tabs. finishCreateView starts loadData, and its success and error
 * callbacks both end in finishLoadData. finishLoadData builds the pager only when mColInfoList
 * holds status 1. RefreshViewPager then creates a HomeColPagerAdapter whose child fragments all
 * get the zone id plus their own category id, and links the tab strip to the pager. The tab
 * indicator is resized to the selected title whenever the page changes.
 */
package com.smart.core.circle2;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCircle2 extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;


    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /**
     * Holds the server response after loadData has rewritten its data list; it is null until the
     * first non-null response, and finishLoadData, MeasureTabLayoutTextWidth and RefreshViewPager
     * all read it.
     */
    private CircleTypeList mColInfoList=null;
    /**
     * Zone id set by newInstance; it is sent as the id request parameter and handed to every child
     * fragment.
     */
    private int lmid=0;
    /**
     * Creates every child fragment up front and serves them by position, so fragments and colList
     * must keep the same length and order.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<CircleTypeList.CircleType> colList=null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> colList) {
            super(fm);
            this.colList=colList;
            InitFragments();
        }

        /**
         * Chooses the fragment type per entry: ctype 1 gives a LivingVideoFragment2 and any other
         * value gives a CircleFragment2, each built with this fragment's zone id and the entry's
         * id. The prepended catch-all entry has ctype 0 and id 0, so it becomes a CircleFragment2
         * with id 0.
         */
        private void  InitFragments()
        {
            if(colList!=null) {
                for (int i=0;i<colList.size();i++)
                {
                    if(colList.get(i).getCtype()==1)
                        fragments.add(LivingVideoFragment2.newInstance(readLmid(FragmentCircle2.this), colList.get(i).getId()));
                    else
                        fragments.add(CircleFragment2.newInstance(readLmid(FragmentCircle2.this),colList.get(i).getId()));
                }
            }
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, and InitFragments then leaves fragments empty as well.
            if(colList!=null)
                return colList.size();
            else
                return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already created in InitFragments instead of building a new one.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int index) {
            if(colList!=null)
                return  colList.get(index).getName();
            else
                return  "";
        }
    }

    /**
     * Sizes the tab indicator to a third of the title's measured width at text size 17; for
     * example, a title measuring 90 gives an indicator width of 30. The title is read from
     * mColInfoList, so position must be a valid index into its data list.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title=mColInfoList.getData().get(position).getName();
        TextView firstTab = mSlidingTab.getTitleView(position);
        firstTab.setTextSize(17);
        TextPaint paint = firstTab.getPaint();
        float tabwidth = paint.measureText(title);
        mSlidingTab.setIndicatorWidth(tabwidth/3);
    }

    /**
     * Expects mColInfoList to be non-null with a data list; finishLoadData calls this only after
     * it has seen status 1.
     */
    private void RefreshViewPager()
    {
        // The child fragment manager keeps the tab fragments nested inside this fragment.
        HomeColPagerAdapter mTabsAdapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(mTabsAdapter);
        // Sets the offscreen limit to the tab count, so no tab fragment is torn down when the user
        // swipes away from it.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        // The adapter has to be on the pager before the tab strip is linked, because the strip
        // reads its titles from that adapter.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);

        // Sizes the indicator for the first tab, which is the selected one after setup; the page
        // listener below handles later tabs.
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);
        // Only onPageSelected does any work, resizing the indicator to the newly selected tab's
        // title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabIndicator(FragmentCircle2.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }
    /**
     * Static helpers give the inner adapter and the page listener access to this fragment's
     * private state and methods.
     */
    public static void updateTabIndicator(FragmentCircle2 fragment, int position) {
        fragment.MeasureTabLayoutTextWidth(position);
    }

    public static CircleTypeList getColInfoList(FragmentCircle2 fragment) {
        return fragment.mColInfoList;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static CircleTypeList setColInfoList(FragmentCircle2 fragment, CircleTypeList colInfoList) {
        fragment.mColInfoList = colInfoList;
        return colInfoList;
    }

    public static int readLmid(FragmentCircle2 fragment) {
        return fragment.lmid;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public FragmentCircle2() {
    }

    /**
     * Sets the zone id and calls setMulti(false) before the fragment is attached.
     */
    public static FragmentCircle2 newInstance(int lmid) {
        FragmentCircle2 instance = new FragmentCircle2();
        instance.setLmid(lmid);
        instance.setMulti(false);
        return instance;
    }

    /**
     * Runs once the view is created and bound, and starts the single category request.
     */
    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * Builds the request map with uuid, apitoken and time entries through the AppUtils helpers,
     * then adds the zone id under id. The list is fetched on the io scheduler and handled on the
     * main thread, and bindToLifecycle ties the subscription to this fragment's lifecycle.
     */
    @Override
    public void loadData() {
        String ctime= DateUtil.getTempDate();

        HashMap<String, Object> mapParams = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(mapParams,"uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(ctime), uuid, mapParams, "apitoken","time",ctime);
        mapParams.put("id", lmid);

        RetrofitHelper.getCircleAPI().getzonesubtypelist(mapParams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object responseBody) throws Exception {
                        // A null body skips the rewrite but still reaches finishLoadData, which
                        // builds the pager only if a status 1 response is still stored.
                        if (responseBody != null) {
                            mColInfoList = (CircleTypeList) responseBody;
                            // Status 0 gets a fresh list holding only the catch-all entry (ctype
                            // 0, id 0), and the status is rewritten to 1 so finishLoadData builds
                            // the pager with that single tab.
                            if (mColInfoList.getStatus() == 0) {
                                List<CircleTypeList.CircleType> circleTypeList = new ArrayList<>();
                                CircleTypeList.CircleType circleType = new CircleTypeList.CircleType();
                                circleType.setCancomment(1);
                                circleType.setCtype(0);
                                circleType.setDes("");
                                circleType.setId(0);
                                circleType.setImg("");
                                circleType.setName("全部");
                                circleTypeList.add(circleType);
                                mColInfoList.setData(circleTypeList);
                                mColInfoList.setStatus(1);
                            } else {
                                CircleTypeList.CircleType circleType = new CircleTypeList.CircleType();
                                circleType.setCancomment(1);
                                circleType.setCtype(0);
                                circleType.setDes("");
                                circleType.setId(0);
                                circleType.setImg("");
                                circleType.setName("全部");
                                mColInfoList.getData().add(0,circleType);
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mColInfoList is unchanged, so the pager appears only if an
                        // earlier status 1 response is stored; after that the load-failure view is
                        // shown.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    // Completion needs no work, because the success callback has already called
                    // finishLoadData.
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Shared end point for success and failure: it hides the progress indicator and builds the
     * tabs only for a stored response with status 1.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (mColInfoList!= null && mColInfoList.getStatus() == 1) {
            RefreshViewPager();
        }
    }

    public void finishLoadMoreData() {

    }
}
