package com.smart.shifang.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.VodGirdAdapter;

import java.util.List;

/**
 * 视频列表栏目：一个栏目(lmid)的下级视频栏目，两列 16:9 封面网格，可带轮播图头部；点开下级栏目按其类型打开。
 * The sub-column screen of ZhengWuFragment, its sub-columns drawn by VodGirdAdapter.
 */
public class ListvodFragment extends ZhengWuFragment {

    /**
     * Only hasbanner == 1 turns the banner header on; any other value also sends hasbanner=0.
     */
    public static ListvodFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        ListvodFragment fragment = new ListvodFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<LmInforList.LmData> lms) {
        return new VodGirdAdapter(list, lms);
    }
}
