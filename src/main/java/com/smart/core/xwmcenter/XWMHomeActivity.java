package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Home of the civilisation practice centre (新时代文明实践中心), opened by ModulerUtil's special
 * entry "7" with no extras. It shows the centre's top column page: XWMFragment for the root column
 * (id 0), with its banner, whose sub-columns lead on through XWMNewsUtil.
 */
public class XWMHomeActivity extends RxBaseActivity {
    /**
     * The centre's root column.
     */
    private static final int HOME_LMID = 0;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMFragment.newInstance(HOME_LMID, false, 1)).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("新时代文明实践中心");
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
