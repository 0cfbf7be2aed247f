/*
 * Tests the circle feature under Robolectric, against a backend started once for the class. Each
 * test resets the process and may log in first. It then opens the circle tab, or builds a screen
 * from the intent the app started, and checks rows, toasts and counts. RecyclerView only binds
 * rows near its viewport, so rows are found by their visible text, and lists are scrolled item by
 * item until that text appears. After each test, logOut clears both the stored user and the
 * application's current user, so tests that never call login run as guests.
 */
package com.smart.core.circle;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.CircleUploadImgActivity;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Circle posts: open one and comment, like and unlike, publish and delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /**
     * Texts of posts the backend already holds. Tests use them to find known rows and to check
     * which rows stay or vanish after a delete, a search or a page change.
     */
    static final String SNOW = "蓥华山的雪景太美了！";
    static final String DUCK = "今天的板鸭格外香。";

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** Logs in through the login screen's own handler, which stores the user as the app does. */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Calls the handler with the credentials directly, without typing into the fields.
        login.LoginClick(name, pwd);
        // The login reply arrives asynchronously; the assertion fails if no current user appears
        // while waitFor polls.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    /** The list row that shows the text, or null. */
    static View rowOf(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            return null;
        }
        // Climbs from the matching text view until its parent is a RecyclerView. The text must sit
        // inside a list item, because the loop has no other stopping point.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls each list on the screen item by item, as a user reading on would, until the text shows. */
    static View scrollTo(View root, String text) {
        View row = rowOf(root, text);
        // Lists are collected afresh on each call. Each list is scrolled from position 0 up to its
        // adapter's item count, and the main looper is idled so the newly reached rows are bound
        // before the next search. Scrolling stops once the row turns up; a list with no adapter
        // counts as empty. Example: with 5 items and the text at position 3, positions 0 to 3 are
        // tried and the loop ends with row set.
        for (RecyclerView list : lists(root, new java.util.ArrayList<>())) {
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n && row == null; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                row = rowOf(root, text);
            }
        }
        return row;
    }

    /**
     * Collects every RecyclerView in the tree depth-first, nested ones included, appending them to
     * found in tree order and returning that same list.
     */
    static java.util.List<RecyclerView> lists(View view, java.util.List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Searches depth-first for a TextView whose trimmed text equals text exactly. A view that is
     * not VISIBLE hides its whole subtree, so text in hidden rows never matches.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The publisher checks the device's shared storage on start; a device has one. */
    static CircleUploadImgActivity openPublisher() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // CircleFragment's upload button opens it with its column id (随手拍 is 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleUploadImgActivity.class)
                .putExtra("send_int", 1).putExtra("send_int_string", 0).putExtra("send_string", "circle");
        // setup() runs create, start and resume, so the returned form is ready for input.
        return Robolectric.buildActivity(CircleUploadImgActivity.class, intent).setup().get();
    }

    /**
     * Launches MainActivity, switches to tab index 2 and blocks until a row showing expect is
     * found. Callers can then look that row up at once; expect must be a post listed there.
     */
    static MainActivity circleTab(String expect) {
        MainActivity main = AppHarness.launch();
        AppHarness.selectTab(main, 2);
        View root = main.getWindow().getDecorView();
        waitRow(root, expect);
        return main;
    }

    /** Types into the comment sheet the screen opened and sends it. */
    static void sendFromCommentSheet(String text) {
        // The comment sheet must already be open. The click on send runs the screen's own send
        // handler.
        Dialog sheet = AppHarness.newDialog(0);
        ((EditText) sheet.findViewById(R.id.dialog_comment_content)).setText(text);
        sheet.findViewById(R.id.dialog_comment_send).performClick();
    }

    /** Waits until the screen shows the text; says what it shows otherwise. */
    static void shows(View root, String text) {
        // The result of waitFor is ignored; the assertion re-reads the screen, so a timeout fails
        // with the texts that were actually shown.
        AppHarness.waitFor(() -> visibleTexts(root).contains(text));
        assertTrue(text + " not in " + visibleTexts(root), visibleTexts(root).contains(text));
    }

    /** Waits until a list row shows the text; says what the screen shows otherwise. */
    static View waitRow(View root, String text) {
        // scrollTo may move lists while waiting. The row is looked up again with rowOf, which does
        // not scroll, so the returned row is the one laid out now.
        AppHarness.waitFor(() -> scrollTo(root, text) != null);
        View row = rowOf(root, text);
        assertTrue(text + " not in " + visibleTexts(root), row != null);
        return row;
    }

    /** Queued work and the stored login outlive the test's app (PreferencesHelper is a singleton). */
    @org.junit.After
    public void logOut() {
        // Runs what the test's last taps left queued (butterknife re-enables its clicks so).
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Both copies of the user are cleared, so a test that does not log in starts as a guest.
        com.smart.core.tools.PreferencesHelper.getInstance().removeUser();
        MyApplication.getInstance().setCurrentUser(null);
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesANewOne() {
        login("lisi", "654321");
        MainActivity main = circleTab(SNOW);
        // Tapping the row itself opens the reply screen; the test checks the started intent and
        // then builds that screen by hand.
        rowOf(main.getWindow().getDecorView(), SNOW).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CircleReplyActivity.class.getName(), intent.getComponent().getClassName());
        CircleReplyActivity reply = Robolectric.buildActivity(CircleReplyActivity.class, intent).setup().get();
        View root = reply.getWindow().getDecorView();
        // Waits for the existing comment to load. The post text is checked once after that,
        // without waiting.
        shows(root, "真漂亮！");
        assertTrue(visibleTexts(root).contains(SNOW));

        // Tapping the comment box opens the sheet that sendFromCommentSheet fills in.
        root.findViewById(R.id.comment_edittext).performClick();
        sendFromCommentSheet("雪后的山路要小心。");
        shows(root, "雪后的山路要小心。");
    }

    @Test
    public void aLikeCountsOnceAndASecondTapTakesItBack() {
        login("wangwu", "abc123");
        MainActivity main = circleTab(SNOW);
        View row = rowOf(main.getWindow().getDecorView(), SNOW);
        TextView count = row.findViewById(R.id.bottom_good_count);
        // The count is read before tapping, so the test does not depend on the number of likes
        // already stored. One tap must give before + 1 and a second tap before again; for example
        // 4, then 5, then 4.
        int before = Integer.parseInt(count.getText().toString());
        assertEquals("点赞成功", AppHarness.tapForToast(row.findViewById(R.id.bottom_good_image)));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertEquals("已取消", AppHarness.tapForToast(row.findViewById(R.id.bottom_good_image)));
        assertEquals(String.valueOf(before), count.getText().toString());
    }

    @Test
    public void aPublishedPostIsListedAndItsOwnerCanDeleteIt() {
        login("zhangsan", "123456");
        CircleUploadImgActivity upload = openPublisher();
        View form = upload.getWindow().getDecorView();
        String text = "雍城夜景灯光秀开始了。";
        ((TextView) form.findViewById(R.id.input_circle)).setText(text);
        // tapForToast returns the text of the toast the tap produced; the success toast must come
        // before the circle tab is opened.
        assertEquals("上传成功", AppHarness.tapForToast(form.findViewById(R.id.upload)));

        MainActivity main = circleTab(text);
        View root = main.getWindow().getDecorView();
        // The row is taken as soon as circleTab has found the new post, and its delete button must
        // be visible for the account that published it.
        View del = rowOf(root, text).findViewById(R.id.tv_del_circle_normal_item);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        // The confirm shows as a PopupWindow, fetched as the latest one the application shadow
        // recorded.
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(confirm);
        confirm.getContentView().findViewById(R.id.pop_dialog_ok).performClick();
        // Requiring SNOW to stay while the new post goes shows that the list was reloaded, not
        // emptied.
        assertTrue(AppHarness.waitFor(() -> rowOf(root, text) == null && rowOf(root, SNOW) != null));
    }

    @Test
    public void aPostDeletedOnASecondVisitToTheCircleTabLeavesItsList() {
        login("zhangsan", "123456");
        String[] texts = {"什邡大桥的夜色。", "雍湖公园的早晨。"};
        for (String text : texts) {
            View form = openPublisher().getWindow().getDecorView();
            ((TextView) form.findViewById(R.id.input_circle)).setText(text);
            assertEquals("上传成功", AppHarness.tapForToast(form.findViewById(R.id.upload)));
        }
        // Each post is deleted after its own circleTab launch, so the second deletion happens on a
        // new visit to the tab.
        for (String text : texts) {
            View root = circleTab(text).getWindow().getDecorView();
            rowOf(root, text).findViewById(R.id.tv_del_circle_normal_item).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.pop_dialog_ok).performClick();
            assertTrue(AppHarness.waitFor(() -> rowOf(root, text) == null && rowOf(root, SNOW) != null));
        }
    }

    @Test
    public void aSearchOfTheVideoPostsListsOnlyThoseThatHoldTheWord() {
        // Builds the screen that hosts LivingVideoFragment in seach_fl, with send_int 1, and waits
        // for the unfiltered list before searching.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.smart.shifang.activity.TypeinforActivity.class)
                .putExtra("send_fragmenttype", "LivingVideoFragment").putExtra("send_int", 1).putExtra("send_title", "随手拍");
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(
                com.smart.shifang.activity.TypeinforActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        waitRow(root, SNOW);
        ((LivingVideoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.seach_fl)).seach("板鸭");
        assertTrue(AppHarness.waitFor(() -> rowOf(root, SNOW) == null));
        waitRow(root, DUCK);
    }

    @Test
    public void aPostersAvatarOpensTheirOwnPosts() {
        MainActivity main = circleTab(DUCK);
        rowOf(main.getWindow().getDecorView(), DUCK).findViewById(R.id.circle_headimage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        // The avatar opens TypeinforActivity with FansInfoFragment. That page must list DUCK and
        // not SNOW, whose owner is a different account according to the delete-button test.
        assertEquals("FansInfoFragment", intent.getStringExtra("send_fragmenttype"));
        android.app.Activity space = Robolectric.buildActivity(
                com.smart.shifang.activity.TypeinforActivity.class, intent).setup().get();
        View root = space.getWindow().getDecorView();
        waitRow(root, DUCK);
        assertTrue(rowOf(root, SNOW) == null);
    }

    @Test
    public void aGuestsLikeIsRefusedAndCountsNothing() {
        MainActivity main = circleTab(DUCK);
        View row = rowOf(main.getWindow().getDecorView(), DUCK);
        TextView count = row.findViewById(R.id.bottom_good_count);
        // No login happens here, so the tap is refused with a toast and the count text must not
        // change.
        String before = count.getText().toString();
        assertEquals("登录后才能点赞", AppHarness.tapForToast(row.findViewById(R.id.bottom_good_image)));
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void aGuestWhoTapsTheCommentBoxIsSentToLogIn() {
        MainActivity main = circleTab(DUCK);
        rowOf(main.getWindow().getDecorView(), DUCK).performClick();
        CircleReplyActivity reply = Robolectric.buildActivity(CircleReplyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = reply.getWindow().getDecorView();
        shows(root, DUCK);
        // For a guest, tapping the comment box shows a toast and starts the login screen.
        assertEquals("请先登录后再评论", AppHarness.tapForToast(root.findViewById(R.id.comment_edittext)));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheOwnersPostsOfferDelete() {
        login("lisi", "654321");
        MainActivity main = circleTab(DUCK);
        View root = main.getWindow().getDecorView();
        // circleTab only waited for DUCK. SNOW is waited for as well, so both rows are bound
        // before their delete buttons are read.
        waitRow(root, SNOW);
        assertEquals(View.VISIBLE, rowOf(root, SNOW).findViewById(R.id.tv_del_circle_normal_item).getVisibility());
        assertEquals(View.GONE, rowOf(root, DUCK).findViewById(R.id.tv_del_circle_normal_item).getVisibility());
    }

    @Test
    public void anEmptyPostIsNotSent() {
        login("zhangsan", "123456");
        CircleUploadImgActivity upload = openPublisher();
        View form = upload.getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.input_circle)).setText("   ");
        assertEquals("请输入内容或者选择图片", AppHarness.tapForToast(form.findViewById(R.id.upload)));
    }

    /** Drags the pager a little and lets go, as a finger swiping on the last video does. */
    static void swipeUp(RecyclerView pager) {
        // All three events share one timestamp. The pointer goes down at the pager's centre, moves
        // 200 px up and is released there.
        long t = android.os.SystemClock.uptimeMillis();
        int x = pager.getWidth() / 2, y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y - 200, 0));
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void theVideoPagerPagesOnlyThroughItsOwnColumn() {
        MainActivity main = circleTab(SNOW);
        View root = main.getWindow().getDecorView();
        // Switches to the column labelled 微录播 before opening one of its posts.
        AppHarness.tapText(root, "微录播");
        waitRow(root, "航拍家乡。").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ScrollVodActivity.class.getName(), intent.getComponent().getClassName());
        ScrollVodActivity vod = Robolectric.buildActivity(ScrollVodActivity.class, intent).setup().get();
        View vroot = vod.getWindow().getDecorView();
        shows(vroot, "航拍家乡。");
        RecyclerView pager = vroot.findViewById(R.id.rv_video_detail);
        swipeUp(pager);
        AppHarness.settle(vroot);
        // After the swipe the pager must still hold the single video of its column, with no post
        // from another column loaded into it.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertTrue(rowOf(vroot, DUCK) == null && rowOf(vroot, SNOW) == null);
    }
}
