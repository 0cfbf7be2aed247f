/*
 * Supplies one NewslistFragment per ViewPager page through FragmentStatePagerAdapter and takes
 * each page's title from the Channel at the same index in a parallel list.
 */
package com.smart.shifang.adapter.section;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.shifang.fragment.NewslistFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewslistFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<NewslistFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        // Null lists become empty ones, so getCount returns 0 instead of throwing; the two lists
        // must stay index-aligned, because titles are looked up by page position.
        mFragments = fragments == null ? new ArrayList<NewslistFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
