/*
 * Screen showing the activity_publishinfo layout; apart from getLayoutId, every overridden hook is
 * empty, so it does no toolbar, view or data setup.
 */
package com.smart.shifang.activity;

import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class PublishinfoActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_publishinfo;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
