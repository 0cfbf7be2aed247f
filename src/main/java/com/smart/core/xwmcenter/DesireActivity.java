/*
 * Hosts the wish screen. It sets the title, lets the back view finish the activity, and makes the
 * my_turn button open DesireDetailActivity with extras that name MySendWishFragment. It fills the
 * seach_fl container with an XWMDesireFragment created with false. The load and toolbar hooks
 * required by RxBaseActivity are left empty.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class DesireActivity extends RxBaseActivity {
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.my_turn)
    public TextView my_turn;

    private XWMDesireFragment mXWMDesireFragment;

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        my_turn.setText("我的心愿");
        my_turn.setVisibility(View.VISIBLE);
        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到我的心愿界面
                Intent intent = new Intent();
                intent.setClass(DesireActivity.this, DesireDetailActivity.class);
                // Extras for the detail screen: the title text, the int 0, and the fragment type
                // passed by name as a string.
                intent.putExtra("send_title","我的心愿");
                intent.putExtra("send_int",0);
                intent.putExtra("send_fragmenttype","MySendWishFragment");
                startActivity(intent);
            }
        });
        mXWMDesireFragment = XWMDesireFragment.newInstance(false);
        // replace, rather than add, ensures the container holds only this fragment even if
        // initViews runs again.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mXWMDesireFragment).commit();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("微心愿");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_desire;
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
