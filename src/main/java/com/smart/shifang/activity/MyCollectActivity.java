/*
 * Builds a four-page pager with a matching tab bar and keeps the two in step. A tab tap moves the
 * pager, and a page change moves the tab, ends delete mode on every other page and refreshes the
 * edit label. The edit label toggles delete mode on the current page through isEditing and
 * setEditing, which dispatch on the fragment's class, and finishLoadData then rewrites the label
 * from that page's mode. The fragments list is the shared state that ties tab positions, pages and
 * these helpers together.
 */
package com.smart.shifang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.TabEntity;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.shifang.R;
import com.smart.shifang.fragment.MyCollectFragment;
import com.smart.shifang.fragment.MyCommnetFragment;
import com.smart.shifang.fragment.MyHistoryFragment;
import com.smart.shifang.fragment.MyZanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's lists, one tab each: favourites (MyCollectFragment), comments
 * (MyCommnetFragment), likes (MyZanFragment) and history (MyHistoryFragment). "send_int" is
 * MyFragment's index (0 collect, 1 comment, 2 like, 3 history). 编辑 switches the shown list into
 * its delete mode and back.
 */
public class MyCollectActivity extends RxBaseActivity {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public CommonTabLayout mSlidingTab;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.collect_edit)
    public TextView collect_edit;

    /**
     * Titles, tab entries and fragments are matched by position, so these titles must stay in the
     * same order as the fragments added in initViews.
     */
    private final String[] mTitles = new String[]{"收藏", "评论", "点赞", "历史"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int index = getIntent().getIntExtra("send_int", 0);
        // An out-of-range start such as 7 or -1 opens the favourites tab.
        if (index < 0 || index >= mTitles.length) {
            index = 0;
        }
        fragments.add(MyCollectFragment.newInstance());
        fragments.add(MyCommnetFragment.newInstance());
        fragments.add(MyZanFragment.newInstance());
        fragments.add(MyHistoryFragment.newInstance());
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        mSlidingTab.setTabData(mTabEntities);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With the limit equal to the page count, the pager creates all four pages and keeps them
        // instead of destroying far ones, so their views and the delete bars that setEditing
        // drives stay in place.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a tab ends its delete mode.
                for (int i = 0; i < fragments.size(); i++) {
                    // For example, with the comments tab in delete mode, swiping to likes turns
                    // off the comments tab's delete mode, so returning to it shows the normal
                    // list.
                    if (i != position && isEditing(i)) {
                        setEditing(i, false);
                    }
                }
                mSlidingTab.setCurrentTab(position);
                finishLoadData();
            }
        });
        mViewPager.setCurrentItem(index);
        mSlidingTab.setCurrentTab(index);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collect_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = mViewPager.getCurrentItem();
                // On the favourites page isEditing is always false and setEditing changes nothing,
                // so the label stays 编辑 there.
                setEditing(current, !isEditing(current));
                finishLoadData();
            }
        });
    }

    /**
     * Returns false for the favourites page and for any fragment type not listed, so those pages
     * never count as editing.
     */
    private boolean isEditing(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof MyCommnetFragment) {
            return ((MyCommnetFragment) fragment).isEditorStatus();
        } else if (fragment instanceof MyZanFragment) {
            return ((MyZanFragment) fragment).isEditorStatus();
        } else if (fragment instanceof MyHistoryFragment) {
            return ((MyHistoryFragment) fragment).isEditorStatus();
        }
        return false;
    }

    private void setEditing(int position, boolean editing) {
        Fragment fragment = fragments.get(position);
        // A page whose view is not created yet has no delete bar to show.
        if (fragment.getView() == null) {
            return;
        }
        if (fragment instanceof MyCommnetFragment) {
            ((MyCommnetFragment) fragment).setEditorStatus(editing);
        } else if (fragment instanceof MyZanFragment) {
            ((MyZanFragment) fragment).setEditorStatus(editing);
        } else if (fragment instanceof MyHistoryFragment) {
            ((MyHistoryFragment) fragment).setEditorStatus(editing);
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Shows 编辑 or 完成 for the current tab's mode.
     */
    @Override
    public void finishLoadData() {
        // Called after each toggle and page change so that the label follows the page on screen.
        collect_edit.setText(isEditing(mViewPager.getCurrentItem()) ? "完成" : "编辑");
    }

    @Override
    public void finishLoadMoreData() {
    }
}
