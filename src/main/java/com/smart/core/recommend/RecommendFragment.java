package com.smart.core.recommend;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

/**
 * Recommended reading ("荐读"), a tab of MyColFragment (column type 20) and the RecommendFragment
 * page of TypeinforActivity. The callers hand it only the lazy-load flag and its service
 * (RecommendService) offers no call, so the page has nothing to load.
 */
public class RecommendFragment extends RxLazyFragment {
    private boolean islazyload = true;

    public static RecommendFragment newInstance(boolean lazy) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazy);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isLoaded = true;
        lazyLoad();
    }

    @Override
    public void loadData() {
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
