/*
 * Drives the live TV and radio screens end to end under Robolectric. Each test taps a tile on the
 * launcher's services tab, checks which activity the resulting Intent names, then builds that
 * activity from the same Intent and reads its visible text. The TV test logs in first, posts a
 * comment through the comment dialog, then builds a second LiveActivity from that Intent to see
 * the comment listed. The backend is started once for the class, and the process and stored-login
 * state are reset around each test.
 */
package com.smart.shifang.activity;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TV live with its chat, and the radio player, as their services tiles (special columns 9 and 10) open them. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * Calls the login screen's LoginClick directly instead of filling its fields. It passes only
     * once MyApplication holds a current user, so later steps never run as a guest.
     */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    /** From the launcher, as a user would: the services tab and a tap on the tile; returns the Intent it starts. */
    static Intent tapServiceTile(String name) {
        // Index 3 selects the services tab. The tile may sit below the fold, so each poll scrolls
        // the page to its end before reading the visible text.
        MainActivity main = AppHarness.launch();
        AppHarness.selectTab(main, 3);
        View root = main.getWindow().getDecorView();
        assertTrue(name + " not in " + visibleTexts(root), AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains(name);
        }));
        AppHarness.tapTile(root, name);
        // A one-element array lets the lambda hand back the Intent it polls for, because a lambda
        // may only capture effectively final locals. getNextStartedActivity consumes each intent
        // it returns, so the one it returned must be kept.
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Waits until the screen shows the text; says what it shows otherwise. */
    static void shows(View root, String text) {
        // The result of the wait is ignored. The assertion re-checks the screen so that a failure
        // message lists the text that was shown.
        AppHarness.waitFor(() -> visibleTexts(root).contains(text));
        assertTrue(text + " not in " + visibleTexts(root), visibleTexts(root).contains(text));
    }

    /** Queued work and the stored login outlive the test's app (PreferencesHelper is a singleton). */
    @org.junit.After
    public void logOut() {
        // Runs what the test's last taps left queued (butterknife re-enables its clicks so).
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Both the stored user and the in-memory user are cleared, so the next test's guest
        // screens do not see this login.
        com.smart.core.tools.PreferencesHelper.getInstance().removeUser();
        MyApplication.getInstance().setCurrentUser(null);
    }

    @Test
    public void theTvChannelPlaysWithItsChatAndTakesAComment() {
        login("lisi", "654321");
        Intent intent = tapServiceTile("电视直播");
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the very Intent the tile started, so the extras the tile set
        // reach the screen.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View root = live.getWindow().getDecorView();
        shows(root, "信号很清楚。");
        // The TV channel title must show and the radio title must not, which tells the two live
        // channels apart.
        assertTrue(visibleTexts(root).contains("什邡电视台直播"));
        assertFalse(visibleTexts(root).contains("什邡人民广播电台"));

        root.findViewById(R.id.tv_comment).performClick();
        Dialog sheet = AppHarness.newDialog(0);
        ((EditText) sheet.findViewById(R.id.dialog_comment_content)).setText("今晚的节目很好看。");
        sheet.findViewById(R.id.dialog_comment_send).performClick();
        assertTrue(AppHarness.toasted("已提交，请等待审核"));

        // A second LiveActivity built from the same Intent reloads the chat. Seeing the text there
        // proves the backend stored the comment, not just that the dialog kept it.
        LiveActivity again = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View root2 = again.getWindow().getDecorView();
        shows(root2, "今晚的节目很好看。");
    }

    @Test
    public void theRadioColumnOpensThePlayerOnTheRadioChannel() {
        // There is no login here, so the radio tile must open for a guest.
        Intent intent = tapServiceTile("广播直播");
        assertEquals(RadioPlayActivity.class.getName(), intent.getComponent().getClassName());
        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, intent).setup().get();
        View root = radio.getWindow().getDecorView();
        shows(root, "什邡人民广播电台");
        assertFalse(visibleTexts(root).contains("什邡电视台直播"));
    }
}
