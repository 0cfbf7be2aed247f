/*
 * Handles a pull-to-refresh gesture on the fragment's SwipeRefreshLayout. It marks the fragment as
 * refreshing, which makes its list ignore touches, reloads the first page of comments, and resets
 * the load-more listener's count when the listener exists.
 */
package com.smart.shifang.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
* 刷新回话列表
*/
public class HomeLiveCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeLiveCommentFragment fragment;

    public HomeLiveCommentRefreshListener(HomeLiveCommentFragment homeLiveCommentFragment2) {
        this.fragment = homeLiveCommentFragment2;
    }

    @Override
    public void onRefresh() {
        HomeLiveCommentFragment.setIsRefreshing(this.fragment, true);
        this.fragment.loadData();
        if (HomeLiveCommentFragment.getLoadMoreOnScrollListener(this.fragment) != null) {
            HomeLiveCommentFragment.getLoadMoreOnScrollListener(this.fragment).resetCurrentCount();
        }
    }
}
