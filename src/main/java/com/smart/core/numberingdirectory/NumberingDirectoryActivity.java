package com.smart.core.numberingdirectory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Phone directory (号码百事通), opened by ModulerUtil (module type 9) with the module's id as "send_int". Its service (NumberingDirectoryAPI) offers no call, so the screen shows the id it was handed under its title bar.
 */
public class NumberingDirectoryActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.content)
    public TextView contentview;

    private int id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_numbering_directory;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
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
