/*
 * Drives the second quiz flow end to end under Robolectric, against a backend started once for the
 * class. Each test starts from a fresh process and a launched main screen, then steps through
 * binding, the quiz info screen, the timed answer screen and the result screen. Helpers imported
 * from the first quiz tests do the clicking, screen following and toast checks. AppHarness resets
 * the process before each test and waits for pending answers after it. The two tests log in as
 * different accounts and answer different quizzes.
 */
package com.smart.core.QAsystem2;

import static com.smart.core.questions.QuestionsJobsTest.click;
import static com.smart.core.questions.QuestionsJobsTest.follow;
import static com.smart.core.questions.QuestionsJobsTest.logIn;
import static com.smart.core.questions.QuestionsJobsTest.nextStarted;
import static com.smart.core.questions.QuestionsJobsTest.shows;
import static com.smart.core.questions.QuestionsJobsTest.tapServiceTile;
import static com.smart.core.questions.QuestionsJobsTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The second quiz system (job J60): bind with a unit picked by search, answer the timed questions, see the results. */
@RunWith(RobolectricTestRunner.class)
public class QA2JobsTest {
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // Called once per class, not once per test, so every test in the class works against the
        // same backend.
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        // The reset comes before the launch, so the MainActivity stored in main starts in a
        // process cleared of an earlier test's state.
        AppHarness.freshProcess();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /**
     * Submits the current answer and requires the success toast. When nextTitle is given, it also
     * checks that the following question's text is shown. Pass null for the last question, after
     * which the result screen opens instead.
     */
    private void submitShowing(AnswerActivity2 answer, String nextTitle) {
        click(answer.qa_question_submit);
        assertTrue(toasted("回答成功"));
        if (nextTitle != null) {
            assertTrue(shows(answer, nextTitle));
        }
    }

    @Test
    public void bindThenAnswerTheQuizAndReadTheResults() {
        logIn("lisi", "654321");
        tapServiceTile(main, "知识竞答");
        UserBindActivity2 bind = follow(UserBindActivity2.class);
        bind.qa_bind_name.setText("李四");
        bind.qa_bind_phone.setText("13800000002");
        // Name and phone alone are not enough: a submit before a unit is picked must be refused
        // with the choose-unit toast.
        click(bind.findViewById(R.id.qa_bind_submit));
        assertTrue(toasted("请选择单位"));

        click(bind.findViewById(R.id.qa_bind_search));
        // The search button starts QATypeActivity2. Robolectric does not launch started
        // activities, so the intent is taken from the started queue and the unit list is built
        // here by hand.
        Intent search = nextStarted();
        QATypeActivity2 units = Robolectric.buildActivity(QATypeActivity2.class, search).setup().get();
        assertTrue(shows(units, "县教育局"));
        AppHarness.tapText(units.getWindow().getDecorView(), "县教育局");
        assertTrue(units.isFinishing());
        // Robolectric does not pass results between activities, so the unit screen's result code
        // and intent are handed to the bind screen here. This is what fills qa_bind_company, which
        // is checked next.
        shadowOf(bind).receiveResult(search, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        assertEquals("县教育局", bind.qa_bind_company.getText().toString());
        click(bind.findViewById(R.id.qa_bind_submit));
        assertTrue(toasted("绑定成功"));

        // QATypeActivity2 serves the unit list, the quiz info and the results; after binding, it
        // opens again, this time showing the quiz info.
        QATypeActivity2 info = follow(QATypeActivity2.class);
        assertTrue(shows(info, "党史知识竞答"));
        click(info.findViewById(R.id.qa_info_start));
        AnswerActivity2 answer = follow(AnswerActivity2.class);
        assertTrue(shows(answer, "1.中国共产党第一次全国代表大会于1921年召开。"));
        assertTrue(shows(answer, "1/4"));
        // Only the prefix is checked, because the countdown text changes while time runs.
        assertTrue(answer.qa_question_time.getText().toString().startsWith("倒计时："));
        // An empty submit on question 1 must be refused before check_ok picks its answer.
        click(answer.qa_question_submit);
        assertTrue(toasted("请选择答案"));
        click(answer.check_ok);
        submitShowing(answer, "2.中国共产党的根本宗旨是什么？");
        // Question 2 takes one tapped option. Question 3 takes three taps, one for each option
        // chosen.
        AppHarness.tapText(answer.qa_question_recyclerView, "B. 实现共产主义");
        submitShowing(answer, "3.下列哪些属于“四个意识”？");
        AppHarness.tapText(answer.qa_question_recyclerView, "A. 政治意识");
        AppHarness.tapText(answer.qa_question_recyclerView, "B. 大局意识");
        AppHarness.tapText(answer.qa_question_recyclerView, "D. 核心意识");
        submitShowing(answer, "4.遵义会议召开于1949年。");
        click(answer.check_cancel);
        submitShowing(answer, null);

        // Four answers give 3 right and 1 wrong. The detail opened below shows correct answer A
        // against the chosen B, so question 2 is the wrong one.
        QATypeActivity2 result = follow(QATypeActivity2.class);
        assertTrue(shows(result, "答对3题"));
        assertTrue(shows(result, "答错1题"));
        // Tapping the result row labelled 2 opens that question's detail screen.
        AppHarness.tapText(result.findViewById(R.id.qa_result_recycler), "2");
        QuestionResultActivity2 question = follow(QuestionResultActivity2.class);
        assertTrue(shows(question, "2.  中国共产党的根本宗旨是什么？"));
        assertTrue(shows(question, "回答错误"));
        assertTrue(shows(question, "正确答案：A"));
        assertTrue(shows(question, "你的答案：B"));
    }

    @Test
    public void aJudgeAnswerChangedBeforeSubmittingSendsTheLastChoice() {
        logIn("zhangsan", "123456");   // bound already; no other test answers 安全生产知识答题
        // Opens the info screen straight from an intent with the extras the app passes, skipping
        // the tile and the binding; with send_int 2, the screen shows the quiz checked next.
        Intent intent = new Intent(main, QATypeActivity2.class).putExtra("send_int", 2)
                .putExtra("send_title", "答题").putExtra("send_fragmenttype", "ExamInfoFragment2");
        QATypeActivity2 info = Robolectric.buildActivity(QATypeActivity2.class, intent).setup().get();
        assertTrue(shows(info, "安全生产知识答题"));
        click(info.findViewById(R.id.qa_info_start));
        AnswerActivity2 answer = follow(AnswerActivity2.class);
        assertTrue(shows(answer, "1.发现火灾应立即拨打哪个电话？"));
        AppHarness.tapText(answer.qa_question_recyclerView, "B. 119");
        submitShowing(answer, "2.电器着火可以直接用水扑灭。");
        // Question 2 gets check_ok and then check_cancel. With 2 right and 0 wrong, both the
        // tapped 119 and the final cancel must count as correct answers.
        click(answer.check_ok);
        click(answer.check_cancel);   // the user changes their mind: 错误
        submitShowing(answer, null);

        QATypeActivity2 result = follow(QATypeActivity2.class);
        assertTrue(shows(result, "答对2题"));
        assertTrue(shows(result, "答错0题"));
    }
}
