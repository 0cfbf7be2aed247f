/*
 * Checks the detail screens for news, video, audio and picture items against the test backend,
 * opening each with the item id in the send_int extra. The comment, reply and like tests act
 * through the screens' own buttons and dialogs. They then build a second instance of the same
 * screen, so the result is read back from the backend rather than from the first screen's memory.
 * Two tests recreate the activity to check which dialogs survive a configuration change. Each test
 * starts with a dropped preferences singleton and re-enabled click debounce, and text is found by
 * a search that scrolls lists.
 */
package com.smart.shifang.activity;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.smart.shifang.fragment.ReplyDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News, video, audio and picture detail screens: comments, replies, likes, favourites, related news. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobsTest {

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * The launcher's instance is not kept; each test builds its detail screen directly from an
     * Intent.
     */
    @Before
    public void launch() {
        AppHarness.freshProcess();
        freshPreferences();
        enableClicks();
        AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /** Logs in through the app's login screen. */
    private static void login(String name, String password) {
        // Uses the real fields and button, then waits until MyApplication reports a current user.
        // A failed login therefore fails here, not later as a redirect to the login screen.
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
     * The cast requires the fragment under the tag to be a DialogFragment. For the reply sheet,
     * the caller passes the sheet's child manager, because the comment box is shown from inside
     * that sheet.
     */
    private static View dialogOf(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static void write(FragmentManager fm, String text) {
        View box = dialogOf(fm, "comment");
        ((EditText) box.findViewById(R.id.dialog_comment_content)).setText(text);
        click(box.findViewById(R.id.dialog_comment_send));
    }

    /** The app's preferences helper is a process-wide singleton; a new app in each test needs a new one. */
    private static void freshPreferences() {
        // Nulls the private static instance field. If the field is renamed, every test fails with
        // an AssertionError.
        try {
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Dropped after each test too, so one test's login never carries into the next.
     */
    @org.junit.After
    public void forgetUser() {
        freshPreferences();
    }

    /** Butterknife's click debounce is re-enabled by a posted message; a test that ended before it ran leaves it off. */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idling the looper runs the work the tap posted to the main thread, so a dialog or toast
     * exists before the next lookup.
     */
    private static void click(View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Whether the text is shown, scrolling each list through its items as a reader would. */
    private static boolean seen(View root, String text) {
        // The plain check is ORed with a scroll walk, so a matching row that starts off screen
        // still counts once its list has loaded.
        boolean found = AppHarness.waitFor(() -> visibleTexts(root).contains(text) || scrollFinds(root, root, text));
        if (!found) {
            System.out.println("NOT SEEN " + text + " IN " + visibleTexts(root));
        }
        return found;
    }

    private static boolean scrollFinds(View root, View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            // The count comes from the adapter rather than the laid-out children, so rows not yet
            // bound are reached by scrolling. The cap of 40 keeps each poll short; a 12-row list,
            // for example, is tried at positions 0 through 11.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && i < 40; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (visibleTexts(root).contains(text)) {
                    return true;
                }
            }
            // Resetting to the top keeps a failed search from leaving the list scrolled where
            // later taps by text would miss.
            list.scrollToPosition(0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Searches depth-first and stops at the first subtree that finds the text.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollFinds(root, group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void commentWrittenByAUserIsListedUnderTheArticle() {
        login("zhangsan", "123456");
        NewsDetailActivity detail = open(NewsDetailActivity.class, 9);
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, "县人社局开展就业援助月活动"));
        click(root.findViewById(R.id.tv_comment));
        AppHarness.settle(root);
        write(detail.getSupportFragmentManager(), "援助月办得好。");
        assertTrue(toasted("已提交，请等待审核"));

        NewsDetailActivity again = open(NewsDetailActivity.class, 9);
        assertTrue(seen(again.getWindow().getDecorView(), "援助月办得好。"));
    }

    @Test
    public void guestTappingLikeIsSentToLogin() {
        // Without a login, tapping like must start UserLoginActivity instead of sending a like.
        NewsDetailActivity detail = open(NewsDetailActivity.class, 3);
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, "全县教育工作会议召开"));
        click(root.findViewById(R.id.news_digg));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A like turns the button's selected state on. A new screen for the same id must come up
     * already selected, and a second tap there must undo the like with its own toast and clear the
     * state.
     */
    @Test
    public void likeIsKeptForTheUserAndUndoneByASecondTap() {
        login("lisi", "654321");
        NewsDetailActivity detail = open(NewsDetailActivity.class, 3);
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, "全县教育工作会议召开"));
        AppHarness.settle(root);
        click(root.findViewById(R.id.news_digg));
        assertTrue(toasted("点赞成功"));
        assertTrue(root.findViewById(R.id.news_digg).isSelected());

        View reopened = open(NewsDetailActivity.class, 3).getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> reopened.findViewById(R.id.news_digg).isSelected()));
        assertTrue(seen(reopened, "全县教育工作会议召开"));
        click(reopened.findViewById(R.id.news_digg));
        assertTrue(toasted("已取消"));
        assertFalse(reopened.findViewById(R.id.news_digg).isSelected());
    }

    @Test
    public void videoNewsShowsRelatedNewsAndIsFavourited() {
        login("wangwu", "abc123");
        // Id 7 is a video item. Both its own title and a related item's title must show, the
        // latter reached by scrolling the related list.
        VodDetailActivity vod = open(VodDetailActivity.class, 7);
        View root = vod.getWindow().getDecorView();
        assertTrue(seen(root, "【视频】航拍什邡新城"));
        assertTrue(seen(root, "【视频】什邡非遗：板鸭制作技艺"));
        AppHarness.settle(root);
        click(root.findViewById(R.id.news_fav));
        assertTrue(toasted("收藏成功"));

        // On reopening only the selected state is checked, as the visible sign that the favourite
        // was stored.
        View reopened = open(VodDetailActivity.class, 7).getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> reopened.findViewById(R.id.news_fav).isSelected()));
    }

    @Test
    public void replyToACommentIsListedUnderIt() {
        login("wangwu", "abc123");
        NewsDetailActivity detail = open(NewsDetailActivity.class, 1);
        View root = detail.getWindow().getDecorView();
        assertTrue(seen(root, "会议精神要好好学习。"));
        // Tapping a comment's text opens its replies in a fragment tagged "ReplyDialogFragment".
        // The existing reply shows as the reply text followed by //@, the replied-to name and the
        // quoted comment.
        AppHarness.tapText(root, "会议精神要好好学习。");
        AppHarness.settle(root);
        ReplyDialogFragment replies = (ReplyDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("ReplyDialogFragment");
        assertNotNull(replies);
        View sheet = replies.getDialog().getWindow().getDecorView();
        assertTrue(seen(sheet, "说得对。//@李四:会议精神要好好学习。"));
        click(sheet.findViewById(R.id.tv_comment));
        AppHarness.settle(sheet);
        // The reply's comment box lives in the sheet's child fragment manager, not the activity's,
        // so that manager is passed to write.
        write(replies.getChildFragmentManager(), "我也这么看。");
        assertTrue(toasted("回复成功，请等待审核"));

        // Reopening the article and its replies reads the new reply back from the backend.
        NewsDetailActivity again = open(NewsDetailActivity.class, 1);
        View root2 = again.getWindow().getDecorView();
        assertTrue(seen(root2, "会议精神要好好学习。"));
        AppHarness.tapText(root2, "会议精神要好好学习。");
        AppHarness.settle(root2);
        ReplyDialogFragment replies2 = (ReplyDialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag("ReplyDialogFragment");
        assertTrue(seen(replies2.getDialog().getWindow().getDecorView(), "我也这么看。"));
    }

    @Test
    public void theRepliesOfACommentStayOpenWhenTheScreenTurns() {
        login("wangwu", "abc123");
        Intent intent = new Intent();
        intent.putExtra("send_int", 1);
        // The controller is kept so that recreate() can rebuild the same activity, as a rotation
        // would. The reply sheet must then be found again in the new activity's fragment manager.
        org.robolectric.android.controller.ActivityController<NewsDetailActivity> screen =
                Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        assertTrue(seen(root, "会议精神要好好学习。"));
        AppHarness.tapText(root, "会议精神要好好学习。");
        AppHarness.settle(root);
        NewsDetailActivity turned = screen.recreate().get();
        AppHarness.settle(turned.getWindow().getDecorView());
        assertNotNull(turned.getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment"));
    }

    @Test
    public void theCommentSheetClosesWhenTheScreenTurnsRatherThanDropTheComment() {
        login("zhangsan", "123456");
        Intent intent = new Intent();
        intent.putExtra("send_int", 9);
        org.robolectric.android.controller.ActivityController<NewsDetailActivity> screen =
                Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        assertTrue(seen(root, "县人社局开展就业援助月活动"));
        click(root.findViewById(R.id.tv_comment));
        AppHarness.settle(root);
        // The lookup asserts the comment box is open before the turn. After recreate(), no
        // fragment tagged "comment" may remain.
        dialogOf(screen.get().getSupportFragmentManager(), "comment");
        NewsDetailActivity turned = screen.recreate().get();
        AppHarness.settle(turned.getWindow().getDecorView());
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void pictureNewsShowsItsPictures() {
        // The picture and audio screens are opened by id as a guest and checked only for their
        // titles.
        NewsScanPicActivity pictures = open(NewsScanPicActivity.class, 2);
        View root = pictures.getWindow().getDecorView();
        assertTrue(seen(root, "图说什邡：冬日里的雍城"));
    }

    @Test
    public void audioNewsShowsItsProgramme() {
        AudioDetailActivity audio = open(AudioDetailActivity.class, 15);
        View root = audio.getWindow().getDecorView();
        assertTrue(seen(root, "【音频】什邡新闻早班车"));
    }
}
