/*
 * Hosts two pages, TV (LivingFragment) and radio (AudioFragment), under a tab bar, keeping the
 * tabs and the pager in step in both directions. Both child fragments are created once in
 * InitFragments and held in fragments, which the pager adapter returns by index. mTitles sets both
 * the tab count and the adapter count, so it must stay the same length as fragments. On a page
 * change, leaving for the radio page pauses a playing TV player, returning to TV closes the app's
 * audio service, and the radio page rebinds audio when it has items. The tab indicator is resized
 * to the selected title's text width.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频主页面
 */
public class VideoFragment extends RxLazyFragment {

    /**
     * Order is fixed: index 0 is the TV page and index 1 the radio page, and onPageSelected checks
     * these same indices.
     */
    private String[] mTitles = {
            "电视"
            , "广播"
    };

    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.sliding_tabs)
    public CommonTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.line)
    public View line;
    /**
     * Kept as fields so onPageSelected can reach the TV player and the radio list.
     */
    public LivingFragment mLivingFragment;
    public AudioFragment mAudioFragment;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_vod;
    }

    @Override
    public void loadData() {

    }

    public static VideoFragment newInstance() {
        VideoFragment _newInstance = new VideoFragment();
        _newInstance.setMulti(false);
        return _newInstance;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before the adapter is set, because getItem indexes into fragments.
        InitFragments();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mSlidingTab.setTabData(mTabEntities);
        ShequPagerAdapter mAdapter = new ShequPagerAdapter(getChildFragmentManager(), mTitles);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.color_222222));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.colorAccent));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator to the first tab's title, which is the one shown at start.
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 is more than the two pages, so neither child page is destroyed when
        // switching and their players and state persist.
        mViewPager.setOffscreenPageLimit(4);
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // The indicator is resized here on a tab tap; a page change made by swiping only
                // moves the tab through setCurrentTab, without resizing.
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSlidingTab.setCurrentTab(position);
                // On the radio page the TV player is paused if playing, so video and audio never
                // play together.
                if (position == 1) {
                    //去广播页面的时候要停止视频
                    if (mLivingFragment != null) {
                        if (mLivingFragment.mPlayerView != null) {
                            if (mLivingFragment.mPlayerView.isPlaying()) {
                                mLivingFragment.mPlayerView.pause();
                            }
                        }
                    }
                }

                // Every page other than 0 takes the else branch, which with two titles means only
                // the radio page.
                if (position == 0) {
                    if (MyApplication.getAudioService() != null) {
                        MyApplication.getAudioService().close();
                    }
                } else {
                    if (mAudioFragment != null) {
                        // Audio is rebound only when the radio list has at least one item; with an
                        // empty or null list nothing is bound.
                        if (mAudioFragment._list != null && mAudioFragment._list.size() > 0) {
                            mAudioFragment.BindAudioService();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both the tab bar and the pager start on the TV page.
        mSlidingTab.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 使下划线与title的宽度进行相同
     */
    private void MeasureTabLayoutTextWidth(int position) {
        // position must be a valid index into mTitles; measureText uses the title view's own
        // paint, so the width matches the text as drawn.
        String title = mTitles[position];
        float width = mSlidingTab.getTitleView(position).getPaint().measureText(title);
        mSlidingTab.setIndicatorWidth(width);
    }

    /**
     * Page count comes from the titles array, while pages come from the shared fragments list, so
     * the adapter returns the existing instances instead of creating new ones.
     */
    public class ShequPagerAdapter extends FragmentStatePagerAdapter {

        private String[] colList;

        public ShequPagerAdapter(FragmentManager fm, String[] collist) {
            super(fm);
            this.colList = collist;
        }

        @Override
        public int getCount() {
            // With a null titles array the count is 0, and getPageTitle below falls back to an
            // empty title.
            if (colList != null) {
                return colList.length;
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList[position];
            }
            return "";
        }

    }

    /**
     * Insertion order sets the page index of each fragment and must match mTitles.
     */
    private void InitFragments() {
        mLivingFragment=new LivingFragment();
        fragments.add(mLivingFragment);
        mAudioFragment=new AudioFragment();
        fragments.add(mAudioFragment);
    }
}
