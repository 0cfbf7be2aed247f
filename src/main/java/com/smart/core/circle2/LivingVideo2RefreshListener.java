/*
 * Handles pull-to-refresh for a LivingVideoFragment2: it sets the refreshing flag, which blocks
 * list touches, reloads the first page, and resets the load-more count when a scroll listener
 * exists.
 */
package com.smart.core.circle2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LivingVideo2RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public LivingVideo2RefreshListener(LivingVideoFragment2 fragment) {
        this.fragment = fragment;
    }

    public final LivingVideoFragment2 fragment;



    @Override
    public void onRefresh() {
        LivingVideoFragment2.setRefreshing(fragment,true);
        fragment.loadData();
        if (LivingVideoFragment2.getLoadMoreOnScrollListener(fragment) != null) {
            LivingVideoFragment2.getLoadMoreOnScrollListener(fragment).resetCurrentCount();
        }
    }
}
