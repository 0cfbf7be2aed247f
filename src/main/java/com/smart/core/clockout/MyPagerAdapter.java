/*
 * Supplies a ViewPager with pages taken directly from a shared list of views, each page a third of
 * the pager's width so three sit side by side. The pager adds and removes the views itself, and
 * getItemPosition lets notifyDataSetChanged keep existing pages in place while dropping any that
 * left the list.
 */
package com.smart.core.clockout;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public MyPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        if (viewList != null) {
            return viewList.size();
        }
        return 0;
    }

    @Override
    public float getPageWidth(int position) {
        // The base result is ignored; every page gets the same fixed fraction.
        super.getPageWidth(position);
        // 每页占三分之一宽度
        return 0.33333334f;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The view itself serves as the page key, matching what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((MyViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages still in the list keep their index, so appending a level leaves earlier pages
        // untouched; a view no longer present gets POSITION_NONE and is removed by the pager.
        int index = viewList != null ? viewList.indexOf(object) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((MyViewPager) container).addView(viewList.get(position), 0);
        return viewList.get(position);
    }
}
