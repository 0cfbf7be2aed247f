/*
 * Shows two text passages handed over in the launching Intent's extras, one in a description view
 * and one in a tips view, plus a back view that closes the screen. All the work happens in
 * initViews; the toolbar, data-loading and load-finished hooks the base class requires are left
 * empty.
 */
package com.smart.core.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class RuleDetailActivity extends RxBaseActivity {

    private String des = "";
    private String tips = "";
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.vote_rule_des)
    public TextView vote_rule_des;
    @BindView(R.id.vote_rule_tips)
    public TextView vote_rule_tips;


    @Override
    public int getLayoutId() {
        return R.layout.activity_rule_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing key gives an empty string instead of null, so setText below gets a value
        // either way.
        des = getIntent().getExtras().getString("send_strings", "");
        tips = getIntent().getExtras().getString("send_string", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleDetailActivity.this.finish();
            }
        });

        vote_rule_des.setText(des);
        vote_rule_tips.setText(tips);

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }
}
