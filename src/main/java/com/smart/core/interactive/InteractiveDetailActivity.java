package com.smart.core.interactive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Interactive live detail, opened by ModulerUtil (module type 12) with the module's id as "send_int" and "send_boolean" true. Its service (InteractiveService) offers no call, so the screen shows the id it was handed under its title bar.
 */
public class InteractiveDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.content)
    public TextView contentview;

    private int id = 0;
    private boolean cancomment = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // ModulerUtil always puts both extras; the defaults only cover a bare intent.
        id = getIntent().getIntExtra("send_int", 0);
        cancomment = getIntent().getBooleanExtra("send_boolean", false);
        contentview.setText("编号：" + id);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
