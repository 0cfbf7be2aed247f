/*
 * Handles the pull-down gesture for FollowerDetailFragment: it blocks touches on the list, reloads
 * the data and resets the load-more listener's count.
 */
package com.smart.core.clockout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowerDetailFragment fragment;

    public FollowerRefreshListener(FollowerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Must come before loadData, because finishLoadData is what clears this flag.
        fragment.setRefreshing(true);
        fragment.loadData();
        if (fragment.getLoadMoreOnScrollListener() != null) {
            fragment.getLoadMoreOnScrollListener().resetCurrentCount();
        }
    }
}
