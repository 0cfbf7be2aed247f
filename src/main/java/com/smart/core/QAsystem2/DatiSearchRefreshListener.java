/*
 * Handles the pull-to-refresh gesture for DatiSearchFragment by marking it as refreshing, clearing
 * the search text, fetching the department list again and resetting the load-more counter.
 */
package com.smart.core.QAsystem2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DatiSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DatiSearchFragment fragment;

    public DatiSearchRefreshListener(DatiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set first, so list touches are blocked while the reload runs.
        DatiSearchFragment.setRefreshing(fragment, true);
        fragment.top_search.setText("");
        fragment.loadData();

        if (DatiSearchFragment.getLoadMoreOnScrollListener(fragment) != null) {
            DatiSearchFragment.getLoadMoreOnScrollListener(fragment).resetCurrentCount();
        }
    }
}
