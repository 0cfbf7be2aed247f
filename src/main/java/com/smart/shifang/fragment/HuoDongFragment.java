/*
 * Shows the column news list of one column id with rows drawn by HuoDongAdapter. Only the adapter
 * is swapped; loading and paging belong to the FragmentColNews base.
 */
package com.smart.shifang.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.HuoDongAdapter;

import java.util.List;

/**
 * 活动栏目：一个栏目(lmid)的活动、投票、直播条目，带状态标记，可带轮播图头部，下拉刷新，按最后一条 id 分页加载。
 * The column news list, its rows drawn by HuoDongAdapter.
 */
public class HuoDongFragment extends FragmentColNews {

    /**
     * Only hasbanner == 1 turns the banner header on.
     */
    public static HuoDongFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        HuoDongFragment fragment = new HuoDongFragment();
        fragment.setMulti(true);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        // Only 1 turns the banner header on, so 0, 2 or -1 all leave it off.
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<NewsInfoList.NewsInfo> news) {
        // The adapter receives the same list object and RecyclerView that the base passes in.
        return new HuoDongAdapter(list, news);
    }
}
