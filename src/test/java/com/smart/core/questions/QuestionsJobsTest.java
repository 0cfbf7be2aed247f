/*
 * Drives the question-and-answer screens end to end under Robolectric: browsing the question list
 * from the services tab, asking a question, answering with text or a recorded video, commenting on
 * and liking an answer, favouriting a question, and the user's own questions and answers. The
 * backend is started once for the class, and every test then resets the app process and launches
 * the main activity. A move to another screen is followed by popping the next started intent from
 * the application shadow and building that activity with it. Because of this, a test must first do
 * something that starts an activity and only then call follow or nextStarted. The public static
 * helpers (logIn, follow, shows, toasted, click, tapServiceTile, dialogWith) take their state from
 * their arguments, so other test classes can call them too.
 */
package com.smart.core.questions;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers (jobs J54-J58): browse, ask, answer, read an answer with its comments, my Q&A. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsJobsTest {
    /**
     * Rebuilt before each test; tapServiceTile and openQuestionList start from its services tab.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any per-test process reset, so every test talks to
        // the same backend.
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        // The reset comes before the launch, so the activity that is launched starts from reset
        // app state rather than from what the previous test left behind.
        AppHarness.freshProcess();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        // Runs after every test, whether its assertions passed or failed.
        AppHarness.awaitAnswers();
    }

    /** Logs in through the app's own login screen. */
    public static void logIn(String name, String pwd) {
        // The login screen is built directly rather than reached through the UI; setup() takes it
        // through create, start and resume.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        // Typing has to wait until the username field is in the view tree; if it never appears,
        // this assertion ends the test.
        assertTrue(AppHarness.waitFor(() -> root.findViewById(R.id.login_username) != null));
        ((EditText) root.findViewById(R.id.login_username)).setText(name);
        ((EditText) root.findViewById(R.id.login_password)).setText(pwd);
        // The click helper idles the main looper, so the login handler runs before the wait below
        // starts.
        click(root.findViewById(R.id.login));
        // Login counts as done only once the application holds a current user; waitFor returning
        // false on timeout fails this assertion.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    public static Intent nextStarted() {
        // Each call consumes one queued intent from the application shadow and returns null when
        // none is queued. A leftover intent from an earlier step would therefore be what the next
        // caller sees.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        // A one-element array lets the lambda store the intent it popped, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // The boolean from waitFor is ignored here; the null check below reports the failure with
        // a clearer message instead.
        AppHarness.waitFor(() -> (started[0] = nextStarted()) != null);
        Intent intent = started[0];
        assertNotNull("nothing started", intent);
        // Compares the class name so that a different screen started first fails here, before any
        // unexpected activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the captured intent so the new screen receives the extras its caller put on
        // it.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen shows the text; fails with what it shows instead. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        // Polls until the exact string is among the visible texts. On timeout it throws with the
        // texts that are shown, so a caller's assertTrue never receives false.
        if (!AppHarness.waitFor(() -> visibleTexts(root).contains(text))) {
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(root));
        }
        // Returns true only so that calls read as assertTrue(shows(...)).
        return true;
    }

    /** The shown dialog that holds the view with this id. */
    public static View dialogWith(int id) {
        // Callers look the clicked control up inside this decor view, not in the activity, because
        // the dialog has its own window.
        return AppHarness.newDialog(id).getWindow().getDecorView();
    }

    public static boolean toasted(String text) {
        if (!AppHarness.toasted(text)) {
            // The failure message includes the latest toast text, which often tells why the
            // expected one did not appear.
            throw new AssertionError("toast " + text + " not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
        return true;
    }

    /** Taps a view as a user would: the looper runs on before the next tap (butterknife ignores a tap in the same frame). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a tile of the services tab, as a user scrolling down to it would. */
    public static void tapServiceTile(MainActivity main, String name) {
        // Tab index 3 is the services tab.
        AppHarness.selectTab(main, 3);
        View root = main.getWindow().getDecorView();
        // Scrolling to the end on every poll lays out tiles below the fold, until the named tile
        // is among the visible texts.
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains(name);
        }));
        // The tile is tapped only after it has been seen, so tapTile finds it in the laid-out view
        // tree.
        AppHarness.tapTile(root, name);
    }

    /** Services tab → the Q&A tile → the question list. */
    private TypeinforActivity openQuestionList() {
        // The label of the Q&A tile; tapping it starts the question list, which follow then
        // builds.
        tapServiceTile(main, "有问必答");
        return follow(TypeinforActivity.class);
    }

    /**
     * Skips the list and opens the question straight from the extras send_int, the question id,
     * and title, as the list would pass them.
     */
    private AnswerMainActivity openQuestion(int id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerMainActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("title", title);
        AnswerMainActivity question = Robolectric.buildActivity(AnswerMainActivity.class, intent).setup().get();
        // its favourite button follows the question's details once they have come back
        assertTrue(AppHarness.waitFor(() -> AnswerMainActivity.getQuestionDetails(question) != null));
        return question;
    }

    @Test
    public void questionListOpensAQuestionWithItsAnswers() {
        TypeinforActivity list = openQuestionList();
        View root = list.getWindow().getDecorView();
        // The target question may sit below the visible rows, so each poll scrolls the list to its
        // end first.
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains("什邡有哪些适合周末带孩子去的地方？");
        }));
        // Tapping the question starts AnswerMainActivity, which follow then picks up from the
        // queued intent.
        AppHarness.tapText(list.getWindow().getDecorView(), "什邡有哪些适合周末带孩子去的地方？");
        AnswerMainActivity question = follow(AnswerMainActivity.class);
        // One answer is checked without scrolling; the other answer needs the list scrolled to its
        // end before it shows.
        assertTrue(shows(question, "雍湖公园也不错。"));
        View answers = question.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(answers);
            return visibleTexts(answers).contains("推荐蓥华山和湔氐古镇。");
        }));
    }

    @Test
    public void askedQuestionIsListed() {
        // Asking requires a logged-in user, so the test logs in before opening the list.
        logIn("lisi", "654321");
        TypeinforActivity list = openQuestionList();
        assertTrue(shows(list, "提问"));
        AppHarness.tapText(list.getWindow().getDecorView(), "提问");
        AskQuestionActivity ask = follow(AskQuestionActivity.class);
        // Upload is tapped first with an empty title to check the validation toast, so nothing is
        // posted at this point.
        click(ask.upload);
        assertTrue(toasted("请输入问题"));
        ask.input_title.setText("蓥华山现在开放吗？");
        click(ask.upload);
        assertTrue(toasted("上传成功"));
        // A second trip through the services tab builds a new list activity, and that one must
        // show the new question.
        assertTrue(shows(openQuestionList(), "蓥华山现在开放吗？"));
    }

    @Test
    public void answerPostedFromAQuestionIsListedUnderIt() {
        logIn("wangwu", "abc123");
        AnswerMainActivity question = openQuestion(3, "板鸭怎么保存？");
        // The answer control opens a dialog to choose the answer type; the image choice leads to
        // the text answer screen.
        click(question.findViewById(R.id.ll_answer));
        click(dialogWith(R.id.upload_type_image).findViewById(R.id.upload_type_image));
        AnswerQuestionActivity answer = follow(AnswerQuestionActivity.class);
        answer.etQuestionDet.setText("真空包装后冷藏。");
        click(answer.upload);
        assertTrue(toasted("上传成功"));
        // A freshly built screen for the same question id must list the posted answer, which shows
        // it was stored rather than only drawn.
        assertTrue(shows(openQuestion(3, "板鸭怎么保存？"), "真空包装后冷藏。"));
    }

    @Test
    public void aRecordedVideoAnswerKeepsItsVideo() throws Exception {
        logIn("wangwu", "abc123");
        // Grants storage, camera, audio and location permissions on the application shadow up
        // front, so permission checks on the recording and upload path pass.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        AnswerMainActivity question = openQuestion(3, "板鸭怎么保存？");
        click(question.findViewById(R.id.ll_answer));
        // The video choice leads to AnswerQuestionAllActivity rather than the text answer screen.
        click(dialogWith(R.id.upload_type_video).findViewById(R.id.upload_type_video));
        AnswerQuestionAllActivity answer = follow(AnswerQuestionAllActivity.class);
        // A recorded video and no pictures.
        click(answer.findViewById(R.id.choose_video));
        // The take-video button in the second dialog starts the camera screen, whose intent is
        // popped from the answer activity's own shadow.
        click(dialogWith(R.id.btn_takevideo).findViewById(R.id.btn_takevideo));
        Intent camera = shadowOf(answer).getNextStartedActivity();
        // The file's path is handed back as if the camera had written it.
        File video = File.createTempFile("answer", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Delivers result code 120 with the path in the filePath extra to the answer screen,
        // matched to the camera intent that was started.
        shadowOf(answer).receiveResult(camera, 120, new Intent().putExtra("filePath", video.getPath()));
        answer.input_circle.setText("挂在阴凉通风处。");
        click(answer.upload_baoliao);
        assertTrue(toasted("上传成功"));
        // the files go up first; the answer itself is posted after them and then clears the form
        assertTrue(AppHarness.waitFor(() -> answer.input_circle.getText().length() == 0));
        // The answer is listed as a video answer.
        AnswerMainActivity again = openQuestion(3, "板鸭怎么保存？");
        assertTrue(shows(again, "挂在阴凉通风处。"));
        // The screen's list field is read directly to reach its answer rows.
        RecyclerView answers = again.mRecyclerView;
        View row = null;
        // Only rows that are attached are scanned. If several rows match, the last one wins.
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (visibleTexts(answers.getChildAt(i)).contains("挂在阴凉通风处。")) {
                row = answers.getChildAt(i);
            }
        }
        // A video answer row holds the rl_video view. If no row matched, row is still null and
        // this line throws.
        assertNotNull(row.findViewById(R.id.rl_video));
    }

    private AnswerReplyFragment openAnswer(int id) {
        // The answer screen is opened with the answer id in send_int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerReplyActivity.class);
        intent.putExtra("send_int", id);
        AnswerReplyActivity activity = Robolectric.buildActivity(AnswerReplyActivity.class, intent).setup().get();
        // Waiting for the screen title makes sure the fragment is in place before it is looked up.
        assertTrue(shows(activity, "回答详情"));
        // The answer content lives in the fragment in the reply_frame container, so tests read and
        // tap through its view.
        return (AnswerReplyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.reply_frame);
    }

    @Test
    public void answerShowsItsCommentsAndTakesANewOne() {
        logIn("zhangsan", "123456");
        AnswerReplyFragment answer = openAnswer(1);
        View root = answer.getView();
        assertTrue(shows(root, "推荐蓥华山和湔氐古镇。"));
        // The comment control opens a dialog, which holds the text field and the send button.
        click(answer.getView().findViewById(R.id.tv_comment));
        View dialog = dialogWith(R.id.dialog_comment_send);
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("周末去看看。");
        click(dialog.findViewById(R.id.dialog_comment_send));
        // The toast says the comment was submitted for review; the lines below check that it is
        // still listed when the answer is reopened.
        assertTrue(toasted("已提交，请等待审核"));
        // A second, newly built answer screen reads from the backend, so the new comment must be
        // stored there.
        View again = openAnswer(1).getView();
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(again);
            return visibleTexts(again).contains("周末去看看。");
        }));
    }

    @Test
    public void likingAnAnswerTwiceUndoesTheLike() {
        logIn("lisi", "654321");
        AnswerReplyFragment answer = openAnswer(3);
        View root = answer.getView();
        TextView count = root.findViewById(R.id.bottom_good_count);
        assertTrue(shows(root, "市民广场地下有停车场。"));
        // The counter text must be a plain integer, or parseInt throws and the test fails.
        int before = Integer.parseInt(count.getText().toString());
        click(root.findViewById(R.id.news_digg));
        assertTrue(toasted("点赞成功"));
        // The counter changes in place right after the tap, before any reload.
        assertEquals(before + 1, Integer.parseInt(count.getText().toString()));
        TextView reread = openAnswer(3).getView().findViewById(R.id.bottom_good_count);
        // The second screen reads the counter from the backend; before + 1 there shows the like
        // was stored.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(before + 1).equals(reread.getText().toString())));
        // The second tap goes to the first screen, whose state already knows the like, so it
        // removes the like and the count returns to before.
        click(root.findViewById(R.id.news_digg));
        assertTrue(toasted("已取消"));
        assertEquals(before, Integer.parseInt(count.getText().toString()));
    }

    @Test
    public void guestCannotLikeAnAnswer() {
        // Nobody is logged in after the process reset, so this runs as a guest.
        AnswerReplyFragment answer = openAnswer(1);
        View root = answer.getView();
        assertTrue(shows(root, "推荐蓥华山和湔氐古镇。"));
        click(root.findViewById(R.id.news_digg));
        assertTrue(toasted("登陆后才能点赞"));
        // The login screen is expected as the very next started intent, read at once without
        // waiting.
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favouritedQuestionIsListedUnderMyFavourites() {
        logIn("wangwu", "abc123");
        AnswerMainActivity question = openQuestion(2, "新城区的停车场在哪里？");
        assertTrue(shows(question, "市民广场地下有停车场。"));
        // The favourite button is enabled only after the question details have arrived, which
        // openQuestion has already waited for.
        click(question.findViewById(R.id.ll_concern_question));
        assertTrue(toasted("收藏成功"));
        // After success the button's label changes to the favourited state on the same screen.
        assertTrue(shows(question, "已收藏"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionAnswersActivity.class);
        // My Q&A is built directly; it must list the favourited question.
        MyQuestionAnswersActivity mine = Robolectric.buildActivity(MyQuestionAnswersActivity.class, intent).setup().get();
        assertTrue(shows(mine, "新城区的停车场在哪里？"));
    }

    @Test
    public void myQuestionsAreShownAgainAfterTheScreenTurns() {
        logIn("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionAnswersActivity.class);
        // The controller is kept so the same screen can be recreated below.
        ActivityController<MyQuestionAnswersActivity> screen = Robolectric.buildActivity(MyQuestionAnswersActivity.class, intent).setup();
        assertTrue(shows(screen.get(), "板鸭怎么保存？"));
        // recreate() stands for a configuration change such as a rotation and returns the new
        // activity instance.
        MyQuestionAnswersActivity turned = screen.recreate().get();
        assertTrue(shows(turned, "提问"));
        // Tapping the ask tab on the recreated screen must show the user's questions again.
        AppHarness.tapText(turned.getWindow().getDecorView(), "提问");
        assertTrue(shows(turned, "板鸭怎么保存？"));
    }

    @Test
    public void myQuestionsAndAnswersShowTheUsersOwn() {
        logIn("zhangsan", "123456");
        TypeinforActivity list = openQuestionList();
        // The list shows the logged-in user's display name; tapping it opens that user's own Q&A
        // screen.
        assertTrue(shows(list, "张三"));
        AppHarness.tapText(list.getWindow().getDecorView(), "张三");
        MyQuestionAnswersActivity mine = follow(MyQuestionAnswersActivity.class);
        AppHarness.tapText(mine.getWindow().getDecorView(), "提问");
        assertTrue(shows(mine, "板鸭怎么保存？"));
        // Checked at once, with no wait: another user's question must not be among this user's
        // questions.
        assertFalse(visibleTexts(mine.getWindow().getDecorView()).contains("新城区的停车场在哪里？"));
        // The answers tab lists the questions the user answered.
        AppHarness.tapText(mine.getWindow().getDecorView(), "回答");
        assertTrue(shows(mine, "什邡有哪些适合周末带孩子去的地方？"));
    }
}
