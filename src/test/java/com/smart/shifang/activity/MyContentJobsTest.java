/*
 * Exercises the signed-in user's own lists and the report form against the test backend. Tests
 * create data through ordinary screens, such as a comment on a news detail, a like or a favourite
 * tap. They then open MyCollectActivity on the matching tab to find that data, and delete items
 * through edit mode, a row tap, the delete button and a confirming AlertDialog. Lists are searched
 * by seen, which polls until the text is visible or is reached by scrolling each visible
 * RecyclerView. Before each test the preferences singleton is dropped and the click debounce is
 * switched back on, so one test's login or unfinished tap cannot leak into the next.
 */
package com.smart.shifang.activity;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.MyCollectFragment;
import com.smart.shifang.fragment.MyCommnetFragment;
import com.smart.shifang.fragment.MyHistoryFragment;
import com.smart.shifang.fragment.MyZanFragment;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's own lists (favourites, comments, likes, history) and the report form. */
@RunWith(RobolectricTestRunner.class)
public class MyContentJobsTest {

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * Holds the launcher built in launch. The history and favourites tests reach the home list and
     * the user tab through it.
     */
    private MainActivity main;

    @Before
    public void launch() {
        // Order matters: the singleton is dropped and clicks are re-enabled before the launcher is
        // built, so MainActivity starts without a remembered login and its first taps are not
        // ignored.
        AppHarness.freshProcess();
        freshPreferences();
        enableClicks();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /** Logs in through the app's login screen. */
    private static void login(String name, String password) {
        // Types into the username and password fields and taps the button, so the screen's own
        // input handling runs. The wait then requires MyApplication to hold a user.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup().get();
        View root = login.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.login_username)).setText(name);
        ((EditText) root.findViewById(R.id.login_password)).setText(password);
        click(root.findViewById(R.id.login));
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    /** Opens a detail screen as NewsUtil.GoNewInforActivity does: the news id in "send_int". */
    private static <T extends Activity> T open(Class<T> type, int id) {
        Intent intent = new Intent();
        intent.putExtra("send_int", id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean toasted(String text) {
        return AppHarness.toasted(text);
    }

    /**
     * Fails with the tag in its message when no fragment has that tag. The returned view is the
     * dialog window's decor view, so ids inside the dialog can be found from it.
     */
    private static View dialogOf(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Expects the comment box to be registered under the tag "comment" on the given fragment
     * manager.
     */
    private static void write(FragmentManager fm, String text) {
        View box = dialogOf(fm, "comment");
        ((EditText) box.findViewById(R.id.dialog_comment_content)).setText(text);
        click(box.findViewById(R.id.dialog_comment_send));
    }

    /** The app's preferences helper is a process-wide singleton; a new app in each test needs a new one. */
    private static void freshPreferences() {
        try {
            // Nulls the static field named instance, so the helper tied to the previous app is
            // dropped. A reflective failure fails the test as an AssertionError instead of
            // silently keeping the old helper.
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Also runs after each test, so the helper holding this test's login is not handed on.
     */
    @org.junit.After
    public void forgetUser() {
        freshPreferences();
    }

    /** Butterknife's click debounce is re-enabled by a posted message; a test that ended before it ran leaves it off. */
    private static void enableClicks() {
        try {
            // The class is loaded by name, so no compile-time reference to the library's internal
            // class is needed.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View view) {
        // Idling the main looper right after the click runs what the click posted, such as a
        // fragment transaction or the debounce's re-enable message, before the next step inspects
        // the screen.
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Whether the text is shown, scrolling each list through its items as a reader would. */
    private static boolean seen(View root, String text) {
        // Each poll first checks the text already on screen and only then walks the tree scrolling
        // lists. A miss prints what was visible, so a failed assertion can be diagnosed from the
        // test output.
        boolean found = AppHarness.waitFor(() -> visibleTexts(root).contains(text) || scrollFinds(root, root, text));
        if (!found) {
            System.out.println("NOT SEEN " + text + " IN " + visibleTexts(root));
        }
        return found;
    }

    private static boolean scrollFinds(View root, View view, String text) {
        // Hidden or gone subtrees are skipped, so text in an inactive tab or a closed panel does
        // not count as seen.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            // A list with no adapter counts as empty. At most the first 40 positions are tried,
            // which bounds one poll; a 100-item list, for example, is scrolled through positions 0
            // to 39 only.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && i < 40; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (visibleTexts(root).contains(text)) {
                    return true;
                }
            }
            // The list returns to the top when the text was not found, so later checks and taps
            // start from the same position.
            list.scrollToPosition(0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // A RecyclerView is also a ViewGroup, so after its scroll pass its laid-out children are
        // searched too, including any nested lists.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollFinds(root, group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What one tab of the user's lists shows. */
    private static View page(MyCollectActivity lists, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given class. Searching that view keeps a
        // lookup inside one tab.
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The tab index travels in the same send_int extra that the detail screens use for a news id.
     * These tests use 1 for comments, 2 for likes and 3 for history.
     */
    private static MyCollectActivity openLists(int index) {
        Intent intent = new Intent();
        intent.putExtra("send_int", index);
        return Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
    }

    private static void comment(int newsId, String text) {
        NewsDetailActivity detail = open(NewsDetailActivity.class, newsId);
        View root = detail.getWindow().getDecorView();
        // Waits for any text at all, so the detail has loaded before the comment button is tapped.
        assertTrue(AppHarness.waitFor(() -> !visibleTexts(root).isEmpty()));
        AppHarness.settle(root);
        click(root.findViewById(R.id.tv_comment));
        write(detail.getSupportFragmentManager(), text);
        assertTrue(toasted("已提交，请等待审核"));
    }

    @Test
    public void myCommentIsListedAndCanBeDeleted() {
        login("wangwu", "abc123");
        comment(13, "冬游什邡，值得一去。");
        MyCollectActivity lists = openLists(1);
        View comments = page(lists, MyCommnetFragment.class);
        assertTrue(seen(comments, "冬游什邡，值得一去。"));
        click(lists.findViewById(R.id.collect_edit));
        AppHarness.tapText(comments, "冬游什邡，值得一去。");
        click(comments.findViewById(R.id.delete_more));
        AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        assertNotNull(confirm);
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(toasted("删除成功"));

        // A fresh MyCollectActivity reloads the list from the backend. Another comment by the same
        // user must still show, which proves the list has loaded before the deleted comment is
        // checked for absence.
        View again = page(openLists(1), MyCommnetFragment.class);
        assertTrue(seen(again, "期待明年更好！"));
        assertFalse(visibleTexts(again).contains("冬游什邡，值得一去。"));
    }

    @Test
    public void readAndLikedNewsAreInMyHistoryAndLikes() {
        login("wangwu", "abc123");
        View home = main.getWindow().getDecorView();
        assertTrue(seen(home, "全县教育工作会议召开"));
        // Tapping the headline on the home list starts the detail screen. The test builds that
        // activity from the recorded Intent, so the extras the list set reach it as they would in
        // the app.
        AppHarness.tapText(home, "全县教育工作会议召开");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, "全县教育工作会议召开"));
        AppHarness.settle(root);
        click(root.findViewById(R.id.news_digg));
        assertTrue(toasted("点赞成功"));

        // Tab 2 is the likes list and tab 3 the history list. The same article is expected in both
        // after it was opened and liked.
        assertTrue(seen(page(openLists(2), MyZanFragment.class), "全县教育工作会议召开"));
        assertTrue(seen(page(openLists(3), MyHistoryFragment.class), "全县教育工作会议召开"));
    }

    /** Taps 收藏 on a detail screen once its item has loaded; the icon turns on when the server took it. */
    private static void favourite(Activity detail, String title) {
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, title));
        AppHarness.settle(root);
        click(root.findViewById(R.id.news_fav));
        // The test polls the selected state because, per the note above, it turns on only when the
        // server has taken the favourite.
        assertTrue(AppHarness.waitFor(() -> root.findViewById(R.id.news_fav).isSelected()));
    }

    /** 收藏 on the 我的 tab. */
    private MyCollectActivity favourites() {
        // Tab 4 holds the collect button. Its Intent must name MyCollectActivity and is then used
        // to build that activity, so the screen opens on the tab the Intent selects.
        AppHarness.selectTab(main, 4);
        click(main.findViewById(R.id.my_collect));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
    }

    @Test
    public void favouritesAreListedOpenedAndDeleted() {
        login("zhaoliu", "zl2024");
        // A news article and a life-information page are both favourited, so the list must show
        // both kinds and open each with its own screen.
        favourite(open(NewsDetailActivity.class, 9), "县人社局开展就业援助月活动");
        favourite(open(LifeInfoActivity.class, 2), "办事大厅服务指南");

        MyCollectActivity lists = favourites();
        View favs = page(lists, MyCollectFragment.class);
        assertTrue(seen(favs, "县人社局开展就业援助月活动"));
        assertTrue(seen(favs, "办事大厅服务指南"));
        // Tapping the life item must start LifeInfoActivity, not the news detail, and that screen
        // must show the item's title.
        AppHarness.tapText(favs, "办事大厅服务指南");
        Intent opened = shadowOf(lists).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LifeInfoActivity.class.getName(), opened.getComponent().getClassName());
        LifeInfoActivity life = Robolectric.buildActivity(LifeInfoActivity.class, opened).setup().get();
        assertTrue(seen(life.getWindow().getDecorView(), "办事大厅服务指南"));

        click(lists.findViewById(R.id.collect_edit));
        AppHarness.tapText(favs, "县人社局开展就业援助月活动");
        click(favs.findViewById(R.id.delete_more));
        click(AppHarness.<AlertDialog>newDialog(android.R.id.button1).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(toasted("删除成功"));

        // The list is reopened through the user tab so that it reloads. The kept item must show
        // first, which prevents an empty, still-loading list from passing the absence check.
        View again = page(favourites(), MyCollectFragment.class);
        assertTrue(seen(again, "办事大厅服务指南"));
        assertFalse(visibleTexts(again).contains("县人社局开展就业援助月活动"));
    }

    @Test
    public void reportIsSentAndAnEmptyOneRefused() {
        login("lisi", "654321");
        Intent intent = new Intent();
        intent.putExtra("send_title", "举报");
        intent.putExtra("send_int", 1);
        intent.putExtra("send_fragmenttype", "ReportFragment");
        TypeinforActivity report = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        View root = report.getWindow().getDecorView();
        AppHarness.settle(root);
        click(root.findViewById(R.id.uoload_report));
        assertTrue(toasted("请输入举报内容"));
        EditText input = root.findViewById(R.id.input_report);
        input.setText("某账号发布不实信息。");
        click(root.findViewById(R.id.uoload_report));
        assertTrue(toasted("上传成功"));
        assertEquals("", input.getText().toString());
    }
}
