package com.smart.core.cloudnewyear;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.QAsystem2.ExamInfoFragment2;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

/**
 * The riddle quiz of the new-year event. The event index opens it with the quiz id (the module's
 * content) in send_string: the quiz summary is shown, and its start button leads to the answering
 * screen. Opened with send_fragmenttype "ExamResultFragment", it shows one finished quiz instead:
 * send_int is the result id and send_int_string the number of riddles.
 */
public class GuessRiddleIndexActivity extends RxBaseActivity {

    @BindView(R.id.title)
    public TextView titleview;

    private String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_guess_riddle_index;
    }

    @Override
    public void initToolBar() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        title = extras.getString("send_title", "");
        String type = extras.getString("send_fragmenttype", "");
        RxLazyFragment fragment;
        if ("ExamResultFragment".equals(type)) {
            fragment = ExamResultFragment.newInstance(extras.getInt("send_int", 0), extras.getInt("send_int_string", 0), false);
        } else {
            // The module content is the quiz id as text; anything else shows the quiz 0 summary,
            // which the server answers with its message.
            int quizid = 0;
            try {
                quizid = Integer.parseInt(extras.getString("send_string", "0").trim());
            } catch (NumberFormatException e) {
                quizid = 0;
            }
            fragment = ExamInfoFragment2.newInstance(quizid, false);
        }
        getSupportFragmentManager().openTransaction().replace(R.id.qa_fl, fragment).commit();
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

    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }
}
