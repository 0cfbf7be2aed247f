/*
 * Shows the same sub-column screen as ZhengWuFragment and reuses its loading, refresh and banner
 * handling unchanged. It swaps in only a two-column grid layout manager and its own two-column
 * adapter, through the hooks that the base calls while setting up the list.
 */
package com.smart.shifang.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.adapter.section.XiangZhenGridTwoViewAdapter;

import java.util.List;

/**
 * 乡镇栏目（两列）：一个栏目(lmid)的下级栏目，两列圆角图片网格，可带轮播图头部；点开下级栏目按其类型打开。
 * The sub-column screen of ZhengWuFragment, its sub-columns drawn by XiangZhenGridTwoViewAdapter.
 */
public class XiangZhengTwoFragment extends ZhengWuFragment {

    /**
     * Only hasbanner == 1 turns the banner header on; any other value also sends hasbanner=0.
     */
    public static XiangZhengTwoFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        // Built here rather than through ZhengWuFragment.newInstance so that the instance is of
        // this subclass and uses its grid overrides. The setup calls match the base's.
        XiangZhengTwoFragment fragment = new XiangZhengTwoFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        // Two spans: with the default one cell per item, seven sub-columns fill rows of 2, 2, 2
        // and 1.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView list, List<LmInforList.LmData> lms) {
        return new XiangZhenGridTwoViewAdapter(list, lms);
    }
}
