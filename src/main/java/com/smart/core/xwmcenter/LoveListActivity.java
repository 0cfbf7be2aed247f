/*
 * Shows the ranking screen. initViews wires the back button and both tab texts, sets the title,
 * and opens the monthly list first. Each tab tap calls showList, which recolours the two tabs and
 * puts a new LovelistFragment for that type into the container. The activity's load hooks are
 * empty, so any fetching happens inside the fragment.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Volunteer time ranking (爱心榜), opened from the centre's home grid for a registered volunteer.
 * Two tabs switch the LovelistFragment in R.id.seach_fl between the monthly (type 0) and the
 * yearly (type 1) list.
 */
public class LoveListActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.love_month)
    public TextView love_month;
    @BindView(R.id.love_year)
    public TextView love_year;

    @Override
    public int getLayoutId() {
        return R.layout.activity_love_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen directly, without going through onBackPressed.
                finish();
            }
        });
        love_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(0);
            }
        });
        love_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(1);
            }
        });
        titleview.setText("爱心榜");
        // Runs before any tap, so the month tab is highlighted and its list is shown as soon as
        // the screen opens.
        showList(0);
    }

    @SuppressLint("RestrictedApi")
    private void showList(int type) {
        // Red marks the selected tab and dark grey the other one. Only type 0 selects month; any
        // other value highlights year.
        love_month.setTextColor(type == 0 ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        love_year.setTextColor(type == 0 ? Color.parseColor("#333333") : Color.parseColor("#E53935"));
        // A new fragment is built on every call, also when the already selected tab is tapped
        // again, so the previous list's state is dropped.
        RxLazyFragment fragment = LovelistFragment.newInstance(false, type);
        // replace removes whatever fragment sat in seach_fl. commit is asynchronous, so the swap
        // takes effect on a later main-thread pass.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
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
