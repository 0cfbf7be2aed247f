package com.smart.shifang.fragment;

import com.smart.core.newlife.ShopListFragment;

/**
 * 生活号分类页：一个生活号分类(lmid)下的商家列表，带轮播图，下拉刷新，分页加载。
 * It is the life shop list of core.newlife for one class; the view binding is ShopListFragment's.
 */
public class FragmentLife extends ShopListFragment {

    /**
     * The shop list always asks for its own banner, so hasbanner is not needed here.
     */
    public static FragmentLife newInstance(int lmid, boolean islazyload, int hasbanner) {
        FragmentLife fragment = new FragmentLife();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }
}
