/*
 * Hooks a SwipeRefreshLayout pull to the fragment: it marks the fragment as refreshing, which
 * blocks list touches, reloads the first page, and resets the load-more listener's count when that
 * listener exists.
 */
package com.smart.core.xwmcenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class Circle3ReplyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Circle3ReplyFragment fragment;

    public Circle3ReplyRefreshListener(Circle3ReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Circle3ReplyFragment.setIsRefreshing(fragment, true);
        fragment.loadData();
        if (Circle3ReplyFragment.getLoadMoreOnScrollListener(fragment) != null) {
            Circle3ReplyFragment.getLoadMoreOnScrollListener(fragment).resetCurrentCount();
        }
    }
}
