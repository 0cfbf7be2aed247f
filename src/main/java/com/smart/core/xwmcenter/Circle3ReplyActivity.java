package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.shifang.R;

/**
 * Hosts a Circle3ReplyFragment for one post of the centre's circle (CircleFragment3 opens it with the
 * post as "send_object" and "send_boolean" false), under a back button and a "回复" title, as
 * circle.CircleReplyActivity does for the app's circle.
 */
public class Circle3ReplyActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    private CircleItem.Circle paramT = null;
    private Boolean isComment = false;
    private int lmid = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        paramT = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        isComment = getIntent().getExtras().getBoolean("send_boolean", false);
        lmid = getIntent().getExtras().getInt("send_int", -1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleview.setText("回复");
        getSupportFragmentManager().openTransaction()
                .replace(R.id.reply_frame, Circle3ReplyFragment.newInstance(paramT, isComment, lmid))
                .commit();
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
