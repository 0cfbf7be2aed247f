package com.smart.shifang.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.BigVodAdapter;

import java.util.List;

/**
 * 大平台视频首页风格：一个栏目(lmid)的视频条目，以 16:9 大图列出，不带轮播图，下拉刷新，按最后一条 id 分页加载。
 * The column news list without a banner, its rows drawn by BigVodAdapter.
 */
public class BigVodFragment extends FragmentColNews {

    /**
     * This style has no banner, so hasbanner=0 is sent to the server.
     */
    public static BigVodFragment newInstance(int lmid, boolean islazyload) {
        BigVodFragment fragment = new BigVodFragment();
        fragment.setMulti(true);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(false);
        return fragment;
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<NewsInfoList.NewsInfo> news) {
        return new BigVodAdapter(list, news);
    }
}
