/*
 * Hosts one of three wish screens, chosen by name. initViews reads a title, an integer id and a
 * fragment type from the launching intent's extras, puts the matching fragment into the seach_fl
 * container, shows the title and makes the back view finish the activity. The toolbar and loading
 * hooks do nothing, so each hosted fragment loads its own data.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

public class DesireDetailActivity  extends RxBaseActivity {
    /**
     * 返回
     */
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.title)
    public TextView titleview;

    private String title;
    private String type;

    private int id =0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_desire_detail;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing keys fall back to an empty title and type and an id of 0.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");

        // A type that matches no case leaves the container empty, while the title and back button
        // still work.
        switch (type) {
            case "GetVolWishFragment":
                //领心愿  设置
                RxLazyFragment fragment2 = GetVolWishFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment2).commit();
                break;
            case "DesireRecordFragment":
                //个人记录列表

                RxLazyFragment fragment = DesireRecordFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();

                break;
            case "MySendWishFragment":
                //发布心愿
                RxLazyFragment fragment3 = MySendWishFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment3).commit();
                break;
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText(title);
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }
}
