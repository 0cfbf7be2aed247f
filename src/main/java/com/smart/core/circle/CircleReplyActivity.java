/*
 * Hosts the reply screen for one circle post. initViews reads the post, a comment flag and an int
 * from the launching intent's extras and titles the page. It then places a CircleReplyFragment
 * built from those three values into the reply frame. The back view goes through normal back
 * handling, and the loading and toolbar hooks required by the base activity do nothing here.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.shifang.R;
import com.smart.shifang.fragment.CircleReplyFragment;

@SuppressLint("NonConstantResourceId")
public class CircleReplyActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    private CircleReplyFragment fragment = null;
    private Boolean isComment = false;
    private int lmid = -1;


    // 传递的值
    private CircleItem.Circle paramT = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @Override
    public void loadData() {

    }


    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {

        // The launching intent must carry extras, because getExtras() returns null when it has
        // none and the calls here would then throw.
        paramT = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        // Missing keys fall back to false and -1, and those defaults are passed on to the fragment
        // unchanged.
        isComment = getIntent().getExtras().getBoolean("send_boolean", false);
        lmid = getIntent().getExtras().getInt("send_int", -1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleReplyActivity.this.onBackPressed();
            }
        });
        titleview.setText("回复");
        fragment = CircleReplyFragment.newInstance(paramT, isComment, lmid);

        // replace swaps out whatever fragment already sits in the reply frame, so running
        // initViews again leaves one reply fragment, not two.
        getSupportFragmentManager().openTransaction()
                .replace(R.id.reply_frame, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


}
