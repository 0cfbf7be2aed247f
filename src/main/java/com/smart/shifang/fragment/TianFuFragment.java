package com.smart.shifang.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.TianfuAdapter;

import java.util.List;

/**
 * 天府栏目：一个栏目(lmid)的下级栏目，每行一张按屏宽 16:6 的大图，可带轮播图头部；点开下级栏目按其类型打开。
 * The sub-column screen of ZhengWuFragment, its sub-columns drawn by TianfuAdapter.
 */
public class TianFuFragment extends ZhengWuFragment {

    /**
     * Only hasbanner == 1 turns the banner header on; any other value also sends hasbanner=0.
     */
    public static TianFuFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        TianFuFragment fragment = new TianFuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<LmInforList.LmData> lms) {
        return new TianfuAdapter(list, lms);
    }
}
