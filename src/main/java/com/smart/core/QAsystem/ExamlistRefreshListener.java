/*
 * Starts a reload of the exam list when the user swipes to refresh. It first flags the fragment as
 * refreshing, so the recycler ignores touches until finishLoadData clears the flag.
 */
package com.smart.core.QAsystem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ExamlistRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final ExamlistFragment fragment;

    public ExamlistRefreshListener(ExamlistFragment allExamlistFragment) {
        this.fragment = allExamlistFragment;
    }

    @Override
    public void onRefresh() {
        ExamlistFragment.setRefreshingOf(this.fragment,true);
        this.fragment.loadData();
    }
}
