/*
 * Shows one column of the life section: initViews reads the column id and title from the launching
 * intent, shows the title, makes the back view close the screen and then calls loadData, which
 * puts a FragmentLife for that id into the life_fl container.
 */
package com.smart.shifang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;
import com.smart.shifang.fragment.FragmentLife;

/**
 * Life tribe home (生活部落): hosts FragmentLife for the column id given as "send_int".
 */
public class LifeActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    private int id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "send_int" extra leaves the id at 0, and that 0 is still passed on to
        // FragmentLife.
        id = getIntent().getIntExtra("send_int", 0);
        String title = getIntent().getStringExtra("send_title");
        titleview.setText(title != null && title.length() > 0 ? title : "生活");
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
        // replace removes any fragment already in life_fl, so a repeated loadData call leaves one
        // FragmentLife there rather than a stack of them.
        getSupportFragmentManager().openTransaction()
                .replace(R.id.life_fl, FragmentLife.newInstance(id, false, 1)).commit();
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
