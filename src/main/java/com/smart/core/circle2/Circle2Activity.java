/*
 * Reads a numeric id and a title from the launching Intent and places a FragmentCircle2 built from
 * that id into the R.id.seach_fl container. It sets the bound title view and makes the back view
 * close the activity.
 */
package com.smart.core.circle2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class Circle2Activity extends RxBaseActivity {


    /**
     * Assigned by Circle2Activity_ViewBinding before initViews runs, so both fields are null until
     * the binding is made.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    private int id=0;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle2;
    }

    @Override
    public void initToolBar() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching Intent must carry extras. A missing "send_int" gives 0 and a missing
        // "send_title" gives an empty title.
        id = getIntent().getExtras().getInt("send_int", 0);
        title = getIntent().getExtras().getString("send_title", "");
        FragmentCircle2 fsc = FragmentCircle2.newInstance(id);
        this.getSupportFragmentManager().openTransaction()
                .replace(R.id.seach_fl, fsc)
                .commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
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
