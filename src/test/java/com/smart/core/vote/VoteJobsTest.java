/*
 * Drives the vote screens under Robolectric against the backend the harness starts once per class.
 * Each test opens an activity by intent, waits for its list or page to load, taps vote, and reads
 * the answering toast and the count label. The helpers find a row by its exact trimmed text,
 * scroll every RecyclerView item by item until that row is bound, and parse counts out of their
 * labels. Before each test the process state is reset; after it, queued work is run and the login
 * is cleared, so a guest test never inherits a user.
 */
package com.smart.core.vote;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Votes: the activity's entries and voting, one entry's page, the ranking, and the vote rules. */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {
    /**
     * Runs before every test, so each one starts with reset static state and an API token already
     * fetched.
     */
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    /**
     * Lets every request the test sent be answered and handled here rather than during the next
     * test's setup.
     */
    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /**
     * The vote activity every test works on; openVote and the ranking intent both send it.
     */
    private static final int ACID = 1;

    /**
     * Once per class, before any application is made; later classes find the backend already
     * running.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** Logs in through the login screen's own handler, which stores the user as the app does. */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // waitFor gives up after ten seconds and returns false, so a failed login fails the test
        // here rather than at a later tap.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    /** Taps vote once the tap guard takes it (a tap within a second of the last one is dropped); answers the toast it brings. */
    static String vote(View button) {
        // Without this wait, back-to-back votes fall within a second of each other, the guard
        // drops the tap, no toast comes and tapForToast fails.
        AppHarness.awaitTapGuard();
        // Only a toast shown after this tap counts, because tapForToast first marks every earlier
        // toast as taken.
        return AppHarness.tapForToast(button);
    }

    /** The list row that shows the text. */
    static View rowOf(View root, String text) {
        // Precondition: the text must sit inside a RecyclerView item, since the climb below stops
        // only at a child of a RecyclerView.
        View v = find(root, text);
        if (v == null) {
            return null;
        }
        // Climbs from the matching TextView to the item view itself, so callers can look up the
        // row's own vote_count and vote_btn.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View waitRow(View root, String text) {
        // Each retry reruns the full scroll pass, because the list may still be empty or shorter
        // until the backend's answer arrives.
        AppHarness.waitFor(() -> scrollTo(root, text) != null);
        View row = rowOf(root, text);
        // On failure the message lists every visible text, which shows what the list held instead.
        assertNotNull(text + " not in " + visibleTexts(root), row);
        return row;
    }

    /** Scrolls each list on the screen item by item, as a user reading on would, until the text shows. */
    static View scrollTo(View root, String text) {
        // Checks first without scrolling, so a row that is already bound needs no scroll.
        View row = rowOf(root, text);
        for (RecyclerView list : lists(root, new java.util.ArrayList<>())) {
            // A list with no adapter yet counts as zero items and is skipped.
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n && row == null; i++) {
                list.scrollToPosition(i);
                // Idling lets the scroll lay out and bind the new item before the search is
                // repeated; the loop stops at the first hit.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                row = rowOf(root, text);
            }
        }
        return row;
    }

    /**
     * Collects in pre-order, so outer lists come before lists nested in their items.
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

    static View find(View view, String text) {
        // Unlike the harness's text search, this one also matches views that are not visible.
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

    static int count(String shown, String prefix, String suffix) {
        // For example, "12票" with prefix "" and suffix "票" gives substring(0, 2) = "12"; "累计票数：7"
        // with that five-character prefix gives substring(5) = "7". Any other character left over
        // makes parseInt throw.
        return Integer.parseInt(shown.substring(prefix.length(), shown.length() - suffix.length()));
    }

    private static VoteActivity openVote() {
        // ModulerUtil.GoModuler type 38 sends the activity id as send_int.
        Intent intent = new Intent().putExtra("send_int", ACID);
        intent.setClassName("com.smart.shifang", VoteActivity.class.getName());
        // setup() runs create, start and resume, which is why two loads happen.
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, intent).setup().get();
        AppHarness.settle(vote.getWindow().getDecorView());   // it loads once as it is made and again as it starts
        return vote;
    }

    /** Queued work and the stored login outlive the test's app (PreferencesHelper is a singleton). */
    @org.junit.After
    public void logOut() {
        // Runs what the test's last taps left queued (butterknife re-enables its clicks so).
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Clears both the stored user and the in-memory user; otherwise the guest test would open
        // as whoever logged in last.
        com.smart.core.tools.PreferencesHelper.getInstance().removeUser();
        MyApplication.getInstance().setCurrentUser(null);
    }

    @Test
    public void votingForAnEntryInTheListAddsOneToItsCount() {
        login("lisi", "654321");
        VoteActivity vote = openVote();
        View root = vote.getWindow().getDecorView();
        View row = waitRow(root, "1号：湔氐镇");
        assertTrue(visibleTexts(root).contains("“最美乡村”评选"));
        // The same TextView is read again after the vote, so the test checks that the row updates
        // in place without a reload.
        TextView shown = row.findViewById(R.id.vote_count);
        int before = count(shown.getText().toString(), "", "票");
        // The count is compared only after the toast has come back, so the server's answer has
        // been handled by then.
        assertEquals("成功", vote(row.findViewById(R.id.vote_btn)));
        assertEquals((before + 1) + "票", shown.getText().toString());
    }

    @Test
    public void anEntryPageShowsItsTextAndCountsAVote() {
        login("zhangsan", "123456");
        // VoteActivity opens an entry with its id, the activity id and the closing time.
        Intent intent = new Intent().putExtra("send_int", 3).putExtra("send_int_string", ACID)
                .putExtra("send_float", 2000000000L);
        intent.setClassName("com.smart.shifang", VoteDetailActivity.class.getName());
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // Waits for the entry's name; the description is then checked without waiting, since the
        // name and the description come from the same load.
        assertTrue(AppHarness.waitFor(() -> visibleTexts(root).contains("师古镇")));
        assertTrue(visibleTexts(root).contains("师古镇，猕猴桃之乡。"));
        TextView shown = root.findViewById(R.id.vote_count);
        int before = count(shown.getText().toString(), "累计票数：", "");
        // The toast is not checked here, only that the page's own total rises by one.
        vote(root.findViewById(R.id.vote_btn));
        assertEquals("累计票数：" + (before + 1), shown.getText().toString());
    }

    @Test
    public void theRankingListsTheEntriesByVotes() {
        // VoteActivity's 排行榜 opens VoteTypeFragmentActivity with the rank fragment.
        Intent intent = new Intent().putExtra("send_title", "").putExtra("send_int", ACID)
                .putExtra("send_fragmenttype", "VoteRankFragment").putExtra("send_float", 2000000000L);
        intent.setClassName("com.smart.shifang", VoteTypeFragmentActivity.class.getName());
        Activity rank = Robolectric.buildActivity(VoteTypeFragmentActivity.class, intent).setup().get();
        View root = rank.getWindow().getDecorView();
        // Waits for the last entry, so the whole ranking has loaded before its order is read from
        // layout order.
        assertTrue(AppHarness.waitFor(() -> visibleTexts(root).contains("4号：蓥华镇")));
        java.util.List<String> texts = visibleTexts(root);
        // These three comparisons together require the order 2号, 1号, 3号, 4号.
        assertTrue(texts.indexOf("2号：红白镇") < texts.indexOf("1号：湔氐镇"));
        assertTrue(texts.indexOf("1号：湔氐镇") < texts.indexOf("3号：师古镇"));
        assertTrue(texts.indexOf("3号：师古镇") < texts.indexOf("4号：蓥华镇"));
        assertTrue(texts.contains("排行榜"));
    }

    @Test
    public void aGuestWhoTapsVoteIsSentToLogIn() {
        // No login here, because logOut after the previous test has left the app with no user.
        VoteActivity vote = openVote();
        View root = vote.getWindow().getDecorView();
        View row = waitRow(root, "2号：红白镇");
        String before = ((TextView) row.findViewById(R.id.vote_count)).getText().toString();
        assertEquals("登录后才能投票", vote(row.findViewById(R.id.vote_btn)));
        // The login screen is only recorded as started, not run, so this test stays on the vote
        // screen.
        Intent next = shadowOf(vote).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The count label must be unchanged, so a refused vote must not touch the row.
        assertEquals(before, ((TextView) row.findViewById(R.id.vote_count)).getText().toString());
    }

    @Test
    public void aFourthVoteOnOneDayIsRefused() {
        // A user different from the first test's, so votes cast there do not count toward this
        // day's limit.
        login("wangwu", "abc123");
        VoteActivity vote = openVote();
        View root = vote.getWindow().getDecorView();
        View row = waitRow(root, "1号：湔氐镇");
        TextView shown = row.findViewById(R.id.vote_count);
        // Each of the three votes waits out the tap guard and must be answered "成功".
        for (int i = 0; i < 3; i++) {
            assertEquals("成功", vote(row.findViewById(R.id.vote_btn)));
        }
        String afterThree = shown.getText().toString();
        assertEquals("今天的投票次数已用完", vote(row.findViewById(R.id.vote_btn)));
        // A refused fourth vote must leave the shown count exactly as it was after the third.
        assertEquals(afterThree, shown.getText().toString());
    }
}
