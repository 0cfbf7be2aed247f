/*
 * Drives the picture-and-text live screens in Robolectric against a backend started once for the
 * class. Each test reaches a screen either as a user would (launcher, services tab, tile, then a
 * list row) or by building the screen's intent directly. It then asserts on visible texts, on the
 * intents the app starts, and on toasts. The static helpers walk the view tree: find locates a
 * visible TextView by its trimmed text, rowOf climbs to the list item that holds it, and scrollTo
 * pages lists until the item appears. waitRow and shows poll through AppHarness.waitFor before
 * asserting, so slow backend answers do not fail a test early.
 */
package com.smart.core.tuwenlive;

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
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.TypeinforActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Picture-and-text live: the event list, a live room's timeline, comments and related content, the danmu player. */
@RunWith(RobolectricTestRunner.class)
public class TuWenJobsTest {
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /**
     * Clicking the GALA row opens the room with send_int 1, the same extra openRoom builds
     * directly; clicking the DANMU_EVENT row opens the portrait player instead of the room.
     */
    static final String GALA = "春节联欢晚会图文直播";
    static final String DANMU_EVENT = "板鸭美食节视频直播";

    @BeforeClass
    public static void backend() {
        // Runs once, before the first test of the class and before any freshProcess.
        AppHarness.startBackend();
    }

    /** Logs in through the login screen's own handler, which stores the user as the app does. */
    static void login(String name, String pwd) {
        // setup() takes the activity through create, start and resume, so its views and handler
        // exist before LoginClick is called directly with the credentials, leaving the typed
        // fields unused.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // The login answer arrives asynchronously; waiting for a current user means later screens
        // see the logged-in state, and the assert fails the test if the wait gives up.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    /**
     * Returns the list item itself, which is clickable as a row, or null when no visible TextView
     * carries the text. The text must lie inside a RecyclerView item, since the climb casts each
     * parent to View until one is a RecyclerView.
     */
    static View rowOf(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            return null;
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls each list on the screen item by item, as a user reading on would, until the text shows. */
    static View scrollTo(View root, String text) {
        // Tries once without scrolling. Then, for each list in tree order, it scrolls to positions
        // 0, 1, 2 and so on until the row appears; a list with no adapter counts as 0 items.
        // Example: text bound at position 5 of the first list takes six scroll-and-idle steps, and
        // once found, every later list's loop ends at once because row is no longer null.
        View row = rowOf(root, text);
        for (RecyclerView list : lists(root, new java.util.ArrayList<>())) {
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n && row == null; i++) {
                list.scrollToPosition(i);
                // scrollToPosition only requests a layout; idling the looper runs it, so the newly
                // bound rows are in the tree before rowOf searches again.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                row = rowOf(root, text);
            }
        }
        return row;
    }

    /**
     * Depth-first, adding a RecyclerView before looking into its children, so outer lists come
     * before any lists nested in them. The caller supplies the list to fill, and that same list is
     * returned.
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
     * An INVISIBLE or GONE view hides its whole subtree from the search. Matching is exact after
     * trimming, so "晚会" does not match "晚会正式开始！", and the first match in depth-first order wins.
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

    /** Types into the comment sheet the screen opened and sends it; returns the app's answer. */
    static String sendFromSheet(String text) {
        Dialog sheet = AppHarness.newDialog(0);
        // When no sheet is showing, the failure message carries the latest toast, which tells what
        // the app answered instead of opening the sheet.
        assertTrue("no comment sheet; last toast " + ShadowToast.getTextOfLatestToast(), sheet != null && sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.dialog_comment_content)).setText(text);
        // Returns the toast text that the send tap produced; the tests compare it with the success
        // message.
        return AppHarness.tapForToast(sheet.findViewById(R.id.dialog_comment_send));
    }

    /** The event list as a user reaches it: the launcher, the services tab, the 图文直播 tile (ModulerUtil type 35). */
    static TypeinforActivity eventList() {
        MainActivity main = AppHarness.launch();
        AppHarness.selectTab(main, 3);
        View root = main.getWindow().getDecorView();
        // The tile can sit below the visible part of the tab, so each poll scrolls to the end
        // again before checking the texts.
        assertTrue(AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains("图文直播");
        }));
        AppHarness.tapTile(root, "图文直播");
        // Tapping only records the started intent in Robolectric; the next screen is built from
        // that intent, so it gets exactly the extras the app put in.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TypeinforActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TypeinforActivity.class, next).setup().get();
    }

    /** The live room as the event list opens it: the event id and its comment switch. */
    static TuWenDetailActivity openRoom() {
        // send_int 1 is the value the list puts in for the GALA row, so this opens the same room
        // that clicking that row would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuWenDetailActivity.class)
                .putExtra("send_int", 1).putExtra("send_string", 1);
        TuWenDetailActivity room = Robolectric.buildActivity(TuWenDetailActivity.class, intent).setup().get();
        assertTrue(AppHarness.waitFor(() -> room.mLiveInfo != null));   // its tabs act on the event's details
        return room;
    }

    static void selectTab(TuWenDetailActivity room, int index) {
        // The title view can be an inner child of the tab, so the climb goes up to the first
        // ancestor with a click listener and clicks it through the tab's own handler. index must
        // name an existing tab with such an ancestor.
        View tab = room.mhsv.getTitleView(index);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /** Waits until the screen shows the text; says what it shows otherwise. */
    static void shows(View root, String text) {
        // The wait's result is ignored; the assert below checks again and, on failure, lists every
        // visible text.
        AppHarness.waitFor(() -> visibleTexts(root).contains(text));
        assertTrue(text + " not in " + visibleTexts(root), visibleTexts(root).contains(text));
    }

    /** Waits until a list row shows the text; says what the screen shows otherwise. */
    static View waitRow(View root, String text) {
        // Each poll pages the lists again, so rows that arrive after the backend answers are
        // scrolled into view. The second rowOf finds the row where scrollTo left it.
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
        // Clearing both the stored user and the in-memory user lets the next test start as a
        // guest, which aGuestIsSentToLogInBeforeCommenting needs.
        com.smart.core.tools.PreferencesHelper.getInstance().removeUser();
        MyApplication.getInstance().setCurrentUser(null);
    }

    @Test
    public void theEventListOpensTheLiveRoomOfAnEvent() {
        TypeinforActivity host = eventList();
        View root = host.getWindow().getDecorView();
        // The list must also show the event without video; GALA is the row clicked.
        waitRow(root, "蓥华山冰雪节开幕式");
        waitRow(root, GALA).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TuWenDetailActivity.class.getName(), next.getComponent().getClassName());
        // 1 here, against 2 for the event without video in the next test.
        assertEquals(1, next.getIntExtra("send_int", 0));
    }

    @Test
    public void theEventListOpensThePictureAndTextRoomOfAnEventWithoutVideo() {
        TypeinforActivity host = eventList();
        View root = host.getWindow().getDecorView();
        waitRow(root, "蓥华山冰雪节开幕式").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TuWenDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("send_int", 0));
    }

    @Test
    public void theLiveRoomShowsItsTimelineAndTakesAComment() {
        // Logging in first lets the comment button open the sheet rather than the login screen, as
        // it does for a guest.
        login("lisi", "654321");
        TuWenDetailActivity room = openRoom();
        View root = room.getWindow().getDecorView();
        shows(root, "晚会正式开始！");
        assertTrue(visibleTexts(root).contains("第一个节目：歌舞《春到雍城》。"));

        // Tab 2 is the one holding the comments and the comment_write button.
        selectTab(room, 2);
        shows(root, "节目真精彩！");
        root.findViewById(R.id.comment_write).performClick();
        assertEquals("已提交，请等待审核", sendFromSheet("主持人辛苦了。"));

        // A second room instance is opened so the new comment must come from the backend's list,
        // not from the first screen's local state.
        TuWenDetailActivity again = openRoom();
        selectTab(again, 2);
        View root2 = again.getWindow().getDecorView();
        shows(root2, "主持人辛苦了。");
    }

    @Test
    public void theDanmuPlayerShowsTheEventAndSendsADanmu() {
        login("wangwu", "abc123");
        // An event with video and no picture-and-text opens the portrait player with the event id only.
        TypeinforActivity list = eventList();
        // The danmu event's row is found by paging the list like the others, but it starts the
        // player instead of the room.
        waitRow(list.getWindow().getDecorView(), DANMU_EVENT).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BarrageLivePortraitActivity.class.getName(), intent.getComponent().getClassName());
        BarrageLivePortraitActivity player = Robolectric.buildActivity(BarrageLivePortraitActivity.class, intent).setup().get();
        View root = player.getWindow().getDecorView();
        shows(root, DANMU_EVENT);
        root.findViewById(R.id.fadanmu).performClick();
        // The answer says the danmu waits for review; sendFromSheet returns that toast.
        assertEquals("弹幕发送成功，请等待审核", sendFromSheet("祝大家新春快乐"));
    }

    @Test
    public void theRelatedContentListsTheRoomsNewsAndOneOpens() {
        TuWenDetailActivity room = openRoom();
        // The related button starts the shared host screen, naming the fragment to show in
        // send_fragmenttype.
        room.findViewById(R.id.tuwen_related).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals("TuWenRelatelistFragment", intent.getStringExtra("send_fragmenttype"));
        TypeinforActivity related = Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
        View root = related.getWindow().getDecorView();
        // A first row is awaited so the list is known to have loaded before the clicked row is
        // looked up.
        waitRow(root, "全县教育工作会议召开");
        waitRow(root, "什邡召开全县经济工作会议").performClick();
        Intent next = shadowOf(related).getNextStartedActivity();
        assertEquals(RelateDetailActivity.class.getName(), next.getComponent().getClassName());
        RelateDetailActivity detail = Robolectric.buildActivity(RelateDetailActivity.class, next).setup().get();
        // The detail screen shows the title of the row that was clicked.
        shows(detail.getWindow().getDecorView(), "什邡召开全县经济工作会议");
    }

    @Test
    public void aGuestIsSentToLogInBeforeCommenting() {
        // No login here; logOut after the earlier tests left no stored user.
        TuWenDetailActivity room = openRoom();
        View root = room.getWindow().getDecorView();
        shows(root, "晚会正式开始！");
        selectTab(room, 2);
        shows(root, "节目真精彩！");
        root.findViewById(R.id.comment_write).performClick();
        // As a guest, the comment button starts the login screen instead of opening the sheet.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
