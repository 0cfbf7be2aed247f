/*
 * Robolectric tests that drive the quiz flow from MainActivity against a backend started once for
 * the class. Before each test the process is reset and MainActivity launched; awaitAnswers runs
 * after each. Each test logs in, opens the quiz either through the service tile or directly by
 * intent, and asserts on texts shown by the activities that follow and on toasts.
 */
package com.smart.core.QAsystem;

import static com.smart.core.questions.QuestionsJobsTest.click;
import static com.smart.core.questions.QuestionsJobsTest.follow;
import static com.smart.core.questions.QuestionsJobsTest.logIn;
import static com.smart.core.questions.QuestionsJobsTest.shows;
import static com.smart.core.questions.QuestionsJobsTest.tapServiceTile;
import static com.smart.core.questions.QuestionsJobsTest.toasted;
import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;

/** The first quiz system (job J59): bind the user's identity, list the exams, read a result question by question. */
@RunWith(RobolectricTestRunner.class)
public class QAJobsTest {
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // Runs once, before any test launches an activity.
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        // Runs in this order before every test; main is the activity that tapQuizTile acts on.
        AppHarness.freshProcess();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        // As an @After method, this runs after every test, including failing ones.
        AppHarness.awaitAnswers();
    }

    /** Services tab → the quiz tile (type 29, exam 3). */
    private void tapQuizTile() {
        tapServiceTile(main, "法律测试");
    }

    @Test
    public void boundUserSeesTheExamResultGridAndOneQuestion() {
        // A bound account goes from the tile straight to the exam info page. Starting the exam
        // opens the result: 3 questions, 2 right and 1 wrong (2 + 1 = 3). Tapping "2" opens
        // question 2, which was answered wrong: correct answer A, given answer B.
        logIn("zhangsan", "123456");
        tapQuizTile();
        QATypeActivity info = follow(QATypeActivity.class);
        assertTrue(shows(info, "法律知识测试"));
        click(info.findViewById(R.id.qa_info_start));
        QATypeActivity result = follow(QATypeActivity.class);
        assertTrue(shows(result, "共3题"));
        assertTrue(shows(result, "答对2题"));
        assertTrue(shows(result, "答错1题"));
        AppHarness.tapText(result.findViewById(R.id.qa_result_recycler), "2");
        QuestionResultActivity question = follow(QuestionResultActivity.class);
        assertTrue(shows(question, "2.  我国的国家宪法日是哪一天？"));
        assertTrue(shows(question, "回答错误"));
        assertTrue(shows(question, "正确答案：A"));
        assertTrue(shows(question, "你的答案：B"));
    }

    @Test
    public void unboundUserBindsBeforeTheExamAndAShortPhoneIsRefused() {
        // An account without a binding lands on UserBindActivity. An 8-digit phone number is
        // refused with a toast; an 11-digit one is accepted, and then the exam info page opens.
        logIn("wangwu", "abc123");
        tapQuizTile();
        UserBindActivity bind = follow(UserBindActivity.class);
        assertTrue(shows(bind, "县委宣传部"));
        bind.qa_bind_name.setText("王五");
        bind.qa_bind_phone.setText("12345678");
        click(bind.findViewById(R.id.qa_bind_submit));
        assertTrue(toasted("电话号码不正确"));
        bind.qa_bind_phone.setText("13800000003");
        click(bind.findViewById(R.id.qa_bind_submit));
        assertTrue(toasted("绑定成功"));
        assertTrue(shows(follow(QATypeActivity.class), "法律知识测试"));
    }

    @Test
    public void examListShowsOnlyTheFirstSystemsExams() {
        logIn("zhangsan", "123456");
        // as ModulerUtil's Userhasbind opens it for a bound user (type 28)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QATypeActivity.class);
        // These extras pick the exam-list fragment. setup() then runs the activity's lifecycle up
        // to resumed.
        intent.putExtra("send_int", 1);
        intent.putExtra("send_title", "在线答题");
        intent.putExtra("send_fragmenttype", "ExamlistFragment");
        QATypeActivity list = Robolectric.buildActivity(QATypeActivity.class, intent).setup().get();
        assertTrue(shows(list, "法律知识测试"));
        View root = list.getWindow().getDecorView();
        // The other system's exam title must not appear among any of the visible texts under the
        // decor view.
        assertFalse(visibleTexts(root).contains("党史知识竞答"));
        AppHarness.tapText(root, "法律知识测试");
        // Tapping the exam opens its info page, which shows the answering rules.
        assertTrue(shows(follow(QATypeActivity.class), "每题限答一次，答完点击完成。"));
    }
}
