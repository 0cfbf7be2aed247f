package com.smart.shifang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;
import com.smart.shifang.fragment.UGCBaoLiaoFragment;

/**
 * Citizen reports (我的爆料): hosts UGCBaoLiaoFragment, loaded at once. UploadAllActivity opens it
 * after a report has been sent, so the new report shows in the list.
 */
public class MyBaoliaoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_baoliao;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("我的爆料");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        getSupportFragmentManager().openTransaction()
                .replace(R.id.baoliao_fl, UGCBaoLiaoFragment.newInstance(false)).commit();
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
