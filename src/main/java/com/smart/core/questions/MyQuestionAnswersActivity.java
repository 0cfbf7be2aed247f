/*
 * Shows a three-tab screen where a CommonTabLayout strip and a NoScrollViewPager page through
 * three fragments: two MyQuestionAskFragment instances, told apart by their header text, and one
 * MyAnswersFragment. initViews builds the fragment list and the tab entries from mTitles, styles
 * the tabs, and attaches the pager adapter. It then links the two widgets both ways: a tab tap
 * moves the pager and resizes the indicator, and a page change selects the tab. The starting page
 * comes from the "send_int" intent extra, and mTitles, the tab entries and the fragments list must
 * line up by index.
 */
package com.smart.core.questions;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyQuestionAnswersActivity extends RxBaseActivity {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public CommonTabLayout mSlidingTab;
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView title;

    /**
     * Tab titles; the entry at index i labels fragments.get(i), and the array length sets how many
     * tab entries are built.
     */
    private String[] mTitles = new String[]{"收藏", "提问", "回答"};
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Page shown first; initViews replaces it with the "send_int" extra, which falls back to
     * DEFAULT_INDEX (0).
     */
    private int defaultindex = MyQuestionAskFragment.DEFAULT_INDEX;


    /**
     * Order must match mTitles; the first two pages reuse MyQuestionAskFragment, and the header
     * text passed in also picks which server list each one loads.
     */
    private void InitFragments() {
        fragments.add(MyQuestionAskFragment.newInstance("收藏问题"));
        fragments.add(MyQuestionAskFragment.newInstance("我的提问"));
        fragments.add(new MyAnswersFragment());
    }

    // Indicator width is a third of the tab title's text width
    private void MeasureTabLayoutTextWidth(int index) {
        String shouldMeasureText = mTitles[index];
        TextView tv = mSlidingTab.getTitleView(index);
        Paint paint = tv.getPaint();
        // Measured with the tab TextView's own Paint so the result follows the text size set on
        // the tabs; e.g. a 96 px title gives a 32 px indicator.
        float width = paint.measureText(shouldMeasureText);
        mSlidingTab.setIndicatorWidth(width / 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question_answers;

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before the pager is built, and applied only after the page listener is added
        // further down.
        defaultindex = getIntent().getIntExtra("send_int",MyQuestionAskFragment.DEFAULT_INDEX);
        InitFragments();

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mSlidingTab.setTabData(mTabEntities);
        MyQuestionAnswerVPAdapter pagerAdapter = new MyQuestionAnswerVPAdapter(getSupportFragmentManager(), Arrays.asList(mTitles), fragments);

        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
        // Only the first tab is measured here, even when defaultindex picks another page; each
        // later tab tap measures its own title.
        MeasureTabLayoutTextWidth(0);
        CommonUtil.SetIncludeFontPadding(mSlidingTab);

        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive once it has been created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);

        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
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
                // Keeps the tab strip in step when the page changes from code, such as the
                // setCurrentItem(defaultindex) call below.
                mSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Placed after the page listener is added, so a non-zero start page also selects its tab
        // through onPageSelected.
        mViewPager.setCurrentItem(defaultindex);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("我的问答");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Page count and titles come from the given array, but pages come from the activity's
     * fragments list, so the array must not be longer than that list.
     */
    public class QAQPagerAdapter extends FragmentStatePagerAdapter {
        private String[] colList;

        public QAQPagerAdapter(FragmentManager fm, String[] mTitles) {
            super(fm);
            this.colList = mTitles;
        }

        @Override
        public int getCount() {
            // A null title array gives zero pages and empty titles instead of throwing.
            if (colList != null) {
                return colList.length;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return MyQuestionAnswersActivity.this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList[position];
            } else {
                return "";
            }
        }

    }

}
