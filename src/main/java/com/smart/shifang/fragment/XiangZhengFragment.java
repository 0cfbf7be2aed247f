/*
 * Shows the same sub-column screen as ZhengWuFragment and inherits its loading, refresh and banner
 * handling. It replaces only the two hooks that the base calls in initRecyclerView: a three-column
 * grid layout manager, and its own grid adapter over the shared sub-column list.
 */
package com.smart.shifang.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.XiangZhenGridViewAdapter;

import java.util.List;

/**
 * 乡镇栏目：一个栏目(lmid)的下级栏目，三列圆角图标网格，可带轮播图头部；点开下级栏目按其类型打开。
 * The sub-column screen of ZhengWuFragment, its sub-columns drawn by XiangZhenGridViewAdapter.
 */
public class XiangZhengFragment extends ZhengWuFragment {

    /**
     * Only hasbanner == 1 turns the banner header on; any other value also sends hasbanner=0.
     */
    public static XiangZhengFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // Built here rather than through ZhengWuFragment.newInstance so that the instance is of
        // this subclass and its overrides take effect. The setup calls are the same as the base's.
        XiangZhengFragment fragment = new XiangZhengFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        // Three spans: with the default span size of one cell per item, seven sub-columns fill
        // rows of 3, 3 and 1.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<LmInforList.LmData> lms) {
        return new XiangZhenGridViewAdapter(list, lms);
    }
}
