package com.smart.shifang.fragment;

/**
 * 商城栏目：一个栏目(lmid)的商品条目，两列图文网格，可带轮播图头部，下拉刷新，分页加载。
 * It is the two-column column grid of LunYingFragment; the view binding is LunYingFragment's.
 */
public class BigShopFragment extends LunYingFragment {

    /**
     * Only hasbanner == 1 turns the banner header on.
     */
    public static BigShopFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        BigShopFragment fragment = new BigShopFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }
}
