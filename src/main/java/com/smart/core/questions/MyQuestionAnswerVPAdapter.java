/*
 * Serves a fixed list of fragments to a pager, with titles from a parallel list. The page count
 * comes from the fragment list, so the title list needs at least as many entries.
 */
package com.smart.core.questions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyQuestionAnswerVPAdapter extends FragmentStatePagerAdapter {


    private List<String> mList;
    private List<Fragment> mFragments;

    public MyQuestionAnswerVPAdapter(FragmentManager fm, List<String> list,
                                     List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
        mList = list;
    }
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are rebuilt through getItem.
        return POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        return mList.get(position);
    }


}
