/*
 * Hosts the volunteer's request list under the fixed title 我要接单. It reuses XWMTypeActivity's
 * layout (activity_xwmtype), puts an XWMMyServiceFragment into its R.id.seach_fl container, and
 * lets the back view finish the screen.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * 我要接单, from the centre's home grid: the requests the volunteer serves (XWMMyServiceFragment).
 */
public class XWMOrderActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("我要接单");
        // The screen reads no intent extras, so the fragment is built without arguments, unlike
        // the pages XWMTypeActivity hosts.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new XWMMyServiceFragment()).commit();
    }

    @Override
    public void initToolBar() {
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
