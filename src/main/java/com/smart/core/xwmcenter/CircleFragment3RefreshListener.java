/*
 * Connects the swipe gesture to CircleFragment3. It first sets the fragment's refreshing flag,
 * which locks list touches. It then reloads the first page and resets the load-more listener's
 * count once the list has been set up.
 */
package com.smart.core.xwmcenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CircleFragment3RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CircleFragment3 fragment;

    public CircleFragment3RefreshListener(CircleFragment3 rCircleFragment) {
        this.fragment = rCircleFragment;
    }

    @Override
    public void onRefresh() {
        // The flag is set before loadData so touches stay blocked until finishLoadData clears it.
        CircleFragment3.setIsRefreshing(fragment, true);
        fragment.loadData();

        // The listener is null until initRecyclerView has run.
        if (CircleFragment3.getLoadMoreOnScrollListener(fragment) != null) {
            CircleFragment3.getLoadMoreOnScrollListener(fragment).resetCurrentCount();
        }
    }
}
