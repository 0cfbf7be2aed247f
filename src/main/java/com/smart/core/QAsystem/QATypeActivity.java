package com.smart.core.QAsystem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

/**
 * Host of the first quiz version: shows the exam list, one exam's summary or one exam's result in
 * the qa_fl container, chosen by the send_fragmenttype extra, under a title bar with a back
 * button.
 */
public class QATypeActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView live_share;

    private String title;
    private String type;
    private int id = 0;
    private int max = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qatype;
    }

    @Override
    public void initToolBar() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // send_int is the exam id for the info and result pages (the list ignores it), and
        // send_int_string the exam's question count; both default to 0.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        max = getIntent().getExtras().getInt("send_int_string", 0);

        RxLazyFragment fragment;
        // An unknown type adds no fragment; the title and back button still work.
        switch (type) {
            case "ExamlistFragment":
            // QATypeActivity2 opens the original exam list under this name.
            case "MyExamlistFragment":
                fragment = ExamlistFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
            case "ExamInfoFragment":
                fragment = ExamInfoFragment.newInstance(id, max, false);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
            case "ExamResultFragment":
                fragment = ExamResultFragment.newInstance(id, max, false);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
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
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
