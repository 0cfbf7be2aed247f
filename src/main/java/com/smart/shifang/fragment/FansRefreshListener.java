/*
 * Pull-to-refresh handler that marks the fragment as refreshing, which blocks list touches,
 * reloads the first page, and resets the load-more listener's count once initRecyclerView has
 * created it.
 */
package com.smart.shifang.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FansRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FansFragment fragment;

    public FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FansFragment.setRefreshing(this.fragment, true);
        this.fragment.loadData();
        if (FansFragment.getLoadMoreOnScrollListener(this.fragment) != null) {
            FansFragment.getLoadMoreOnScrollListener(this.fragment).resetCurrentCount();
        }
    }
}
