/*
 * Robolectric tests that start the app against a backend started once for the class, then check
 * what the five bottom tabs and a news detail screen display. Before each test AppHarness resets
 * the process and launches a new MainActivity, and after it awaitAnswers() runs. Checks go through
 * shows(), which hands a visible-text condition on the main window to AppHarness.waitFor and
 * returns its result. Tabs are picked by index with AppHarness.selectTab (1 to 4 here), while the
 * home tab is what shows at start.
 */
package com.smart.shifang;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.NewsDetailActivity;
import com.smart.shifang.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app started from its launcher, and its five bottom tabs, each showing what the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Replaced before every test, so no tab selection carries over from one test to the next.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // Runs once for the class, so every test here talks to this same backend.
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        // Called before launch, so each MainActivity starts from AppHarness's reset rather than
        // from the previous test's state.
        AppHarness.freshProcess();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    private boolean shows(String text) {
        // The decor view's texts are collected anew each time the condition is evaluated, so text
        // drawn after this call still counts.
        return AppHarness.waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void startFetchesTheTokenAndShowsTheHomeNews() {
        // A null token and an empty token both count as not fetched yet; only a non-empty token
        // satisfies the wait.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getApitoken() != null
                && !MyApplication.getInstance().getApitoken().isEmpty()));
        // The token must also equal the one the backend currently issues, not merely be present.
        assertEquals(backend.StandInBackend.currentToken(), MyApplication.getInstance().getApitoken());
        assertTrue(shows("什邡召开全县经济工作会议"));
        assertTrue(shows("首页"));
    }

    @Test
    public void helpTabListsTheHelpPosts() {
        AppHarness.selectTab(main, 1);
        assertTrue(shows("孩子上户口需要哪些材料？"));
    }

    @Test
    public void circleTabListsThePosts() {
        AppHarness.selectTab(main, 2);
        assertTrue(shows("随手拍"));
        assertTrue(shows("今天的板鸭格外香。"));
    }

    @Test
    public void servicesTabShowsTheWeatherAndTheTiles() {
        AppHarness.selectTab(main, 3);
        assertTrue(shows("多云"));
        assertTrue(shows("新生活"));
    }

    @Test
    public void meTabAsksAGuestToLogIn() {
        AppHarness.selectTab(main, 4);
        assertTrue(shows("请登录"));
        assertTrue(shows("检查更新"));
    }

    @Test
    public void tappingANewsItemOpensItsTextAndComments() {
        assertTrue(shows("什邡召开全县经济工作会议"));
        AppHarness.tapText(main.getWindow().getDecorView(), "什邡召开全县经济工作会议");
        // Under Robolectric the tap only records the intent it started, so the detail activity is
        // built by hand from that intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(root).contains("什邡召开全县经济工作会议")));
        // The comments sit below the article, so the condition scrolls to the end before it looks
        // for the comment text.
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains("会议精神要好好学习。");
        }));
    }
}
