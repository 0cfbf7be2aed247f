/*
 * Covers what happens as the app starts: the privacy consent prompt on the splash screen,
 * restoring a saved login or dropping one the server rejects, and pushes opening the screen for
 * their content type, either as an intent handed to the launcher or as a GeTui message received by
 * the service. Because the preferences helper holds one object for the whole JVM, each test resets
 * it to a fresh install both before and after, so no saved login carries from one test to the
 * next. The backend is started once for the class.
 */
package com.smart.shifang.activity;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.tools.PreferencesHelper;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.app.GTGeTuiService;
import com.smart.shifang.app.MyApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: a saved login restored (J01), and pushes opening their content (J02). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** PreferencesHelper keeps one preferences object for the whole JVM: start and end each test as a fresh install. */
    private static void freshInstall() {
        // removeUser clears the saved login and the news size goes back to DEFAULT_NEWS_SIZE, the
        // two saved values these tests touch.
        PreferencesHelper.getInstance().removeUser();
        PreferencesHelper.getInstance().saveNewsSize(PreferencesHelper.DEFAULT_NEWS_SIZE);
    }

    @Before
    public void before() {
        AppHarness.freshProcess();
        freshInstall();
    }

    @After
    public void after() {
        AppHarness.awaitAnswers();
        freshInstall();
    }

    private static void loginOnLoginScreen(String name, String pwd) {
        // Unlike a direct login call, this types into the username and password fields and clicks
        // the login button, as a user would; it waits only for some user to be set.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> login.findViewById(R.id.login_username) != null));
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    private static boolean shows(MainActivity main, String text) {
        // Returns false on a timeout instead of throwing, leaving the failure to the caller's
        // assertTrue.
        return AppHarness.waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void aFirstStartGoesOnOnlyWithConsentAndAsksItOnce() {
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.newDialog(R.id.iv_close).findViewById(R.id.iv_close).performClick();
        assertTrue(AppHarness.waitFor(closed::isFinishing));
        assertNull(shadowOf(closed).getNextStartedActivity());

        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.newDialog(R.id.no).findViewById(R.id.no).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());

        SplashActivity agreed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.newDialog(R.id.make_sure).findViewById(R.id.make_sure).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(later.getSupportFragmentManager().findFragmentByTag("SecretDialog"));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedLoginIsRestoredWhenTheAppStartsAgain() {
        loginOnLoginScreen("lisi", "654321");
        // The restored user must carry the same sid and password as the saved login, not just the
        // same name.
        String sid = MyApplication.getInstance().getCurrentUser().getSid();
        // The process ends: the user in memory is gone, the saved login stays.
        MyApplication.getInstance().setCurrentUser(null);
        MainActivity main = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        assertEquals("lisi", MyApplication.getInstance().getCurrentUser().getName());
        assertEquals(sid, MyApplication.getInstance().getCurrentUser().getSid());
        assertEquals("654321", MyApplication.getInstance().getCurrentUser().getPwd());
        AppHarness.selectTab(main, 4);
        assertTrue(shows(main, "李四"));
    }

    @Test
    public void aSavedLoginTheServerNoLongerKnowsIsNotRestored() {
        // The saved login carries values the backend does not know. The news list is awaited and
        // the screen settled so the restore attempt has been answered before the user is checked
        // to be absent and the Me tab asks to log in.
        PreferencesHelper.getInstance().saveUser("lisi", "654321", "gone", "", "gone");
        MainActivity main = AppHarness.launch();
        assertTrue(shows(main, "什邡召开全县经济工作会议"));
        AppHarness.settle(main.getWindow().getDecorView());
        assertNull(MyApplication.getInstance().getCurrentUser());
        AppHarness.selectTab(main, 4);
        assertTrue(shows(main, "请登录"));
    }

    @Test
    public void aPushOpenedFromTheLauncherOpensThePushedVideo() {
        AppHarness.awaitTapGuard();   // the app opens nothing twice within a second (CommonUtil.isFastClick)
        // A video push: ctype "1" with value "7" must open VodDetailActivity with send_int 7.
        PushNews push = new PushNews();
        push.setCtype("1");
        push.setTitle("【视频】航拍什邡新城");
        push.setValue("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("send_object", push);
        // AppHarness.start turns the splash intent carrying the push into the intent MainActivity
        // is built with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppHarness.start(intent)).setup().get();
        // peekNextStartedActivity waits without taking the intent off the queue, so the following
        // get returns it.
        assertTrue(AppHarness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("send_int", -1));
    }

    private static Intent receive(String payload) {
        // Builds the service, hands it the payload as UTF-8 bytes, then runs the main looper 1100
        // ms ahead, past the one-second guard, so consecutive messages in one test each open their
        // screen. Returns the next activity started on the application, or null when none was.
        GTGeTuiService service = Robolectric.buildService(GTGeTuiService.class).create().get();
        service.onReceiveMessageData(service, new GTTransmitMessage("task", "msg", payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aGeTuiMessageOpensTheScreenItsTypesName() {
        Intent video = receive("{\"id\":\"1\",\"ctype\":\"1\",\"mtype\":\"1\",\"value\":\"7\",\"title\":\"航拍\"}");
        assertEquals(VodDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7, video.getIntExtra("send_int", -1));

        Intent news = receive("{\"id\":\"2\",\"ctype\":\"1\",\"mtype\":\"0\",\"value\":\"3\",\"title\":\"教育\"}");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(3, news.getIntExtra("send_int", -1));

        Intent pictures = receive("{\"id\":\"3\",\"ctype\":\"2\",\"mtype\":\"0\",\"value\":\"2\",\"title\":\"图说\"}");
        assertEquals(NewsScanPicActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getIntExtra("send_int", -1));

        Intent museum = receive("{\"id\":\"4\",\"ctype\":\"100\",\"mtype\":\"0\",\"value\":\"12\",\"title\":\"英烈\"}");
        assertEquals(MuseumActivity.class.getName(), museum.getComponent().getClassName());
        WapOpinion page = (WapOpinion) museum.getSerializableExtra("send_object");
        assertTrue(page.getWapUrl(), page.getWapUrl().endsWith("/Heroic/mark?type=1&id=12"));

        // A message without its media type opens nothing.
        assertNull(receive("{\"id\":\"5\",\"ctype\":\"1\",\"value\":\"3\",\"title\":\"教育\"}"));
    }
}
