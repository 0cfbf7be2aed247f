/*
 * Hosts a MyFragment in the seach_fl container, with a back button that finishes the activity.
 * initViews creates a new fragment each time it runs and replaces whatever occupies the container.
 * The data-loading callbacks and onClick do nothing.
 */
package com.smart.shifang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;
import com.smart.shifang.fragment.MyFragment;

public class MyInfoActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    public View back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void initToolBar() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        // A fresh fragment is made on each call, including after recreation, and the replace below
        // swaps out any restored instance.
        MyFragment fragment = new MyFragment();

        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.seach_fl, fragment)
                .commit();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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


    @Override
    public void onClick(View v) {

    }
}
