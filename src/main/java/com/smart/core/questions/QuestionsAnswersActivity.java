/*
 * Shows a list screen whose title and list type come from the launching intent, and places
 * QAQListFragment for that type into the seach_fl container. The back row finishes the activity,
 * and the load and toolbar callbacks are empty, so all loading happens inside the fragment.
 */
package com.smart.core.questions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class QuestionsAnswersActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public LinearLayout back;

    @BindView(butterknife.R.id.title)
    public TextView title;

    @Override
    public void initToolBar() {

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        String str = getIntent().getExtras().getString("send_string", "");
        title.setText(str);
        // The type defaults to 2 when the caller omits it. The header buttons in
        // QuestionsAnswersFragment send 2 for the answering screen and 3 for the ranking screen,
        // and a missing "send_string" leaves the title empty.
        int type = getIntent().getExtras().getInt("send_int", 2);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        QAQListFragment fragment = QAQListFragment.newInstance(type);
        // openTransaction is a restricted FragmentManager call, which is why initViews carries the
        // RestrictedApi lint suppression. replace removes any fragment already shown in seach_fl
        // before adding the new one.
        FragmentTransaction ft = getSupportFragmentManager().openTransaction();
        ft.replace(R.id.seach_fl, fragment).commit();

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questions_answers;
    }
}
