/*
 * Hosts one exam-related fragment in the qa_fl container, chosen by the "send_fragmenttype" extra
 * of the launching intent. initViews reads all four extras first, then builds the matching
 * fragment with the id, max and title values it needs, and finally wires the back button and the
 * title text. The share image is shown only in the MyExamlistFragment2 case, where it becomes a
 * button that launches QATypeActivity. The load callbacks are empty, so all setup happens in
 * initViews.
 */
package com.smart.core.QAsystem2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

public class QATypeActivity2 extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView live_share;

    private String title;
    private String type;
    /**
     * id and max default to 0 when the intent omits them; id goes to the info and result
     * fragments, max only to the result fragment.
     */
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
        // Each read supplies a default, so a missing key yields "" or 0 rather than null, and the
        // switch below never receives a null type.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        max = getIntent().getExtras().getInt("send_int_string", 0);

        RxLazyFragment fragment;
        // A type that matches no case leaves the container empty, while the title and back button
        // are still set up below.
        switch (type) {
            case "ExamlistFragment2":
                fragment = new ExamlistFragment2();
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
            case "MyExamlistFragment2":
                MyExamlistFragment2 myExamlistFragment2 = MyExamlistFragment2.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, myExamlistFragment2).commit();
                RelativeLayout.LayoutParams linearLayoutParams2 = (RelativeLayout.LayoutParams) live_share.getLayoutParams();
                // Width is derived from the current height with integer division first: a height
                // of 90 gives 90 / 9 = 10, then 10 * 28 = 280; a height of 100 truncates to 11 and
                // gives 308.
                linearLayoutParams2.width = linearLayoutParams2.height / 9 * 28;
                live_share.setBackgroundResource(R.drawable.old_dati);
                live_share.setVisibility(View.VISIBLE);
                // Opens the original (first version) exam list
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QATypeActivity2.this, QATypeActivity.class);
                        intent.putExtra("send_int",0);
                        intent.putExtra("send_title", "原版答题");
                        intent.putExtra("send_fragmenttype", "MyExamlistFragment");
                        startActivity(intent);
                    }
                });
                break;
            case "ExamInfoFragment2":
                fragment = ExamInfoFragment2.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
            case "ExamResultFragment2":
                fragment = ExamResultFragment2.newInstance(id, max, false, title);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
            case "DatiSearchFragment":
                fragment = DatiSearchFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
                break;
        }

        // Back closes this whole activity rather than stepping back inside the fragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An absent send_title leaves the title blank, since its default is "".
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
