/*
 * Connects the pull gesture to BianMingFragment: it raises the fragment's refreshing flag, which
 * blocks list touches, then reloads, and finishLoadData lowers the flag.
 */
package com.smart.shifang.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
     * 下拉刷新
     */
    public class BianMingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BianMingFragment fragment;

        public BianMingRefreshListener(BianMingFragment fragment){
        this.fragment = fragment;
         };//透过构造将这个对象传入 并存放在fragment
            @Override
            public void onRefresh() {
                BianMingFragment.setRefreshing(fragment,true);
  fragment.loadData();
  }
  }
