/*
 * Care tab fragment that shows one pager tab per care class. loadData requests the class list with
 * a time-based token and replaces newsList with the returned classes plus a trailing entry of id
 * -1. finishLoadData then builds a HomeColPagerAdapter over that same list and wires it to the
 * SlidingTabLayout and to a popup grid listing every tab. lazyLoad uses isLoaded, isUserVisible
 * and isInit to choose between fetching and only redrawing. A login prompt is shown on resume
 * while no user is signed in.
 */
package com.smart.shifang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.MoreGirdAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCareFragment extends RxLazyFragment {

    public static final int defaultIndex = 0;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.button_more_columns)
    public ImageView button_more_columns;

    @BindView(R.id.all_carelogin)
    public TextView all_carelogin;

    @BindView(R.id.loginview)
    public View loginview;

    private boolean isfirst = true;
    private PopupWindow morePop;
    private MoreGirdAdapter mMoreGirdAdapter;
    private SmartGridView more_gridviwe;
    private boolean isMorePopShowing = false;
    private List<CareClasslist.CareClass> newsList = new ArrayList<>();


    /**
     * Sizes the tab indicator to a third of the title's width measured at text size 17. For
     * example, a title measuring 120 px passes 40 to setIndicatorWidth. position must be a valid
     * index into newsList.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        //measure text width
        String channelName = newsList.get(position).getName();
        TextView tabTitleView = mSlidingTab.getTitleView(position);
        tabTitleView.setTextSize(17);
        float textWidth = tabTitleView.getPaint().measureText(channelName);
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    /**
     * Only called when newsList is non-empty, so measuring position 0 is valid. Each call makes a
     * new adapter and so a new set of tab fragments. The grid adapter goes onto more_gridviwe,
     * which initMorePopView must already have created.
     */
    private void RefreshViewPager() {

        HomeColPagerAdapter homeColPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(homeColPagerAdapter);
        mSlidingTab.setViewPager(mViewPager);

        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mMoreGirdAdapter = new MoreGirdAdapter(getContext(), newsList);
        more_gridviwe.setAdapter(mMoreGirdAdapter);
    }

    /**
     * Builds the popup that lists every tab in a grid. Tapping cell n selects page n, which relies
     * on the grid and the pager both being built from newsList in the same order.
     */
    private void initMorePopView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.newsplayer_more_layout, null, false);

        more_gridviwe = (SmartGridView) customView.findViewById(R.id.more_gridviwe);

        more_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                morePop.dismiss();
            }
        });

        morePop = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.more_pop_bg));
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        morePop.setFocusable(true);
        // Clears the flag however the popup closes (outside tap, back key or grid selection), so
        // the next button press opens it again.
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }

    /**
     * Toggles the popup using the flag and places it 10 px below the pressed view, in screen
     * coordinates. For example, a button at y=200 with height 48 puts the popup at y=258.
     */
    private void showMore(View view) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            morePop.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight() + 10);
        } else {
            morePop.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_allcare_layout;
    }

    @Override
    public void finishCreateView(Bundle saveInstanceState) {
        /* 伪全局变量赋值 */

        isLoaded = true;

        // isLoaded is set first so this lazyLoad call can fetch. When it does, the result comes
        // back through observeOn on the main thread after this method returns. By then
        // initMorePopView has created the grid that RefreshViewPager fills.
        lazyLoad();

        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore(view);
            }
        });

        initMorePopView();

        all_carelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), UserLoginActivity.class);
                startActivity(intent);
            }
        });

    }

    public void finishLoadMoreData() {

    }

    /**
     * With classes present the pager is rebuilt. With an empty list and an existing adapter, the
     * pager adapter shares newsList, so notifying drops its count to zero.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (newsList != null && newsList.size() > 0)
            RefreshViewPager();
        else if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            mSlidingTab.notifyDataSetChanged();
            mMoreGirdAdapter.notifyDataSetChanged();
        }

    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {

        // The token is the timestamp followed by the app's stored apitoken, passed to
        // StringUtil.md5 with the uuid returned by putRandomUuid for the "uuid" key. Time and
        // token go into the same params map.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> usercareparams = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(usercareparams, "uuid");
        String apitoken = AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString();
        apitoken = StringUtil.md5(apitoken, uuid);
        usercareparams.put("apitoken", apitoken);
        usercareparams.put("time", time);


        // bindToLifecycle ends delivery with the fragment's lifecycle. The call runs on the io
        // scheduler, and results arrive on the main thread where views may be touched.
        RetrofitHelper.getActionAPI()
                .getclasslist(
                        usercareparams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object entity) throws Exception {
                                   if (entity != null) {
                                       CareClasslist careclasslist = (CareClasslist) entity;
                                       // Only status 1 changes newsList. Non-null data replaces
                                       // the list and appends a "圈子" entry with id -1; null data
                                       // empties it. Any other status, or a null entity, keeps the
                                       // previous list.
                                       if (careclasslist.getStatus() == 1) {
                                           if (careclasslist.getData() != null) {

                                               newsList.clear();
                                               if (careclasslist.getData() != null) {
                                                   newsList.addAll(careclasslist.getData());
                                                   CareClasslist.CareClass sc = new CareClasslist.CareClass();
                                                   sc.setId(-1);
                                                   sc.setName("圈子");
                                                   newsList.add(sc);
                                               }

                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                    // On failure the current list is shown again, so an earlier successful load
                    // stays on screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    /**
     * Pager adapter that creates every tab fragment up front and returns them by position. colList
     * is the caller's list itself, so getCount and the titles follow later changes to it, but
     * fragments does not.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<CareClasslist.CareClass> colList = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();

        public HomeColPagerAdapter(FragmentManager fm, List<CareClasslist.CareClass> collist) {
            super(fm);
            colList = collist;
            InitFragments();

        }

        /**
         * Id -1 maps to the user's own care list; any other id maps to a PublishListFragment for
         * that class id. Both are created with false.
         */
        private void InitFragments() {

            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getId() == -1)
                        fragments.add(UserCareListFragment.newInstance(false));
                    else
                        fragments.add(PublishListFragment.newInstance(colList.get(i).getId(), false));
                }
            }
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    private boolean islazyload = true;

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The prompt is re-checked on every resume, so it hides after the user returns from
     * UserLoginActivity signed in.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isfirst) {
            isfirst = false;
            if (MyApplication.getInstance().getCurrentUser() != null) {
                loginview.setVisibility(View.GONE);
            } else
                loginview.setVisibility(View.VISIBLE);
        } else {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                loginview.setVisibility(View.GONE);
            } else
                loginview.setVisibility(View.VISIBLE);
        }

    }

    private boolean isInit = false;

    /**
     * By Java precedence, the test reads !islazyload || (isLoaded && isUserVisible && !isInit). A
     * non-lazy instance fetches on every call, and a lazy one fetches once when loaded and
     * visible. After that, a call where isLoaded and isUserVisible are both true again only
     * redraws through finishLoadData.
     */
    @Override
    public void lazyLoad() {
        if (!islazyload || (isLoaded && isUserVisible) && !isInit) {
            loadData();
            isLoaded = false;
            isInit = true;

        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }
    }

    /* 针对ViewPager搞一个新的创建函数 */
    public static AllCareFragment newInstance(boolean islazyload) {
        // setMulti(true) is applied to every instance built here. The stored flag is the one
        // lazyLoad reads; false makes every lazyLoad call fetch again.
        AllCareFragment fragment = new AllCareFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }
}
