/*
 * Drives the publisher features end to end through Robolectric against a backend started once for
 * the class: applying to become a publisher, publishing articles and videos, listing and
 * withdrawing one's own publications, following publishers from their page and from search, and
 * the follows and fans lists. Each test starts from a fresh process with the preferences singleton
 * dropped and the main screen launched, then logs in through the login screen. It moves between
 * screens by taking the Intent the previous activity started and building that activity with open.
 * The UI is polled through AppHarness.waitFor, and each test ends by waiting for outstanding
 * server answers.
 */
package com.smart.shifang.activity;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.videocut.VideoCameraActivity;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Publishers: apply, publish, my publications, publisher page and follow, search, follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class PublisherJobsTest {
    /**
     * The main screen launched before each test; tests that log in a second user relaunch it and
     * replace this reference so the home screen loads for that user.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // @BeforeClass runs once before all tests of the class, so every test talks to the same
        // backend and sees whatever follows, likes and publications earlier tests left on it.
        AppHarness.startBackend();
    }

    /**
     * A fresh app has no saved login: PreferencesHelper's singleton outlives the test's application
     * (same class loader), so it is let go here, or the previous test's user would be restored.
     */
    static void freshPreferences() {
        try {
            // Setting the static "instance" field to null drops the cached helper. Any reflection
            // failure, such as the field being renamed, surfaces as an AssertionError instead of
            // silently keeping the previous login.
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void launch() {
        // The order matters: the process is reset and the preferences dropped before launch, so
        // the main screen starts with no saved user.
        AppHarness.freshProcess();
        // A device always has primary external storage; the upload screens ask about it.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        freshPreferences();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        // Waiting here keeps a server answer triggered by one test from arriving while the next
        // test runs.
        AppHarness.awaitAnswers();
    }

    private void login(String name, String pwd) {
        // The login is driven through LoginClick with the name and password directly, not through
        // the text fields.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // The wait checks the name as well as a non-null user, so a user still logged in from an
        // earlier login in the same test does not satisfy it.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName())));
    }

    /**
     * Resolves the target class from the intent's component name and builds it with that intent,
     * so its extras reach onCreate. A null intent or unknown class fails the test; the unchecked
     * cast means a caller expecting the wrong activity type fails with a ClassCastException at its
     * own assignment.
     */
    private static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        @SuppressWarnings("unchecked")
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean shows(Activity a, String text) {
        // On a timeout the failure message lists every visible text, so it shows what was on
        // screen instead. It returns true only so calls read inside assertTrue.
        boolean shown = AppHarness.waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
        if (!shown) {
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(a.getWindow().getDecorView()));
        }
        return true;
    }

    private static boolean toasted(String text) {
        // The latest toast's text is put into the failure message so a different toast can be seen
        // at once.
        assertTrue("toast " + text + " not shown; last: " + ShadowToast.getTextOfLatestToast(), AppHarness.toasted(text));
        return true;
    }

    /** The "我的发布" entry of the Me tab, as the user taps it; the screen it opens. */
    private Intent tapMyPublications() {
        AppHarness.selectTab(main, 4);
        AppHarness.tapText(main.getWindow().getDecorView(), "我的发布");
        Intent[] next = new Intent[1];
        // The lambda stores into a one-element array because it can only capture effectively final
        // locals. Each poll calls getNextStartedActivity, which takes the intent off the shadow's
        // queue, so the returned intent is the first started after the tap.
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Sends a publishing form: its column picker takes 动态 and 确定, and the server takes the item. */
    private static void sendInColumn(FragmentActivity add) {
        // Sending opens the column picker as a DialogFragment tagged "CHANNEL". Its columns come
        // from the server, so the test waits for "动态" before tapping it and then "确定".
        tap(add.findViewById(R.id.interview_uoload));
        DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("CHANNEL");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(root).contains("动态")));
        AppHarness.tapText(root, "动态");
        AppHarness.tapText(root, "确定");
        assertTrue(toasted("添加成功，请等待审核"));
    }

    /** Publishes an article without images through the publish popup's path; returns the form screen. */
    private AddFaBuActivity publish(String title) {
        // Index 0 leads to AddFaBuActivity, as the assertion below checks; the video test passes 1
        // and gets AddFaBuVodActivity.
        MainActivity.checkUserPublish(main, 0);
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(AddFaBuActivity.class.getName(), next[0].getComponent().getClassName());
        AddFaBuActivity add = open(next[0]);
        // Without this style the form asks for a cover image before it sends, as
        // anArticleNeedsATitleAndACoverForItsPictureStyle shows.
        add.fabu_type.setSelectedIndex(3);   // 无图
        add.interview_task_title.setText(title);
        sendInColumn(add);
        // A successful send finishes the form, so the caller gets a finishing activity, useful
        // only for its state.
        assertTrue(add.isFinishing());
        return add;
    }

    @Test
    public void applyingAsPublisherLeavesTheApplicationPending() {
        login("wangwu", "abc123");
        Intent intent = tapMyPublications();
        assertEquals(PublishRegistActivity.class.getName(), intent.getComponent().getClassName());
        PublishRegistActivity regist = open(intent);
        tap(regist.findViewById(R.id.helper_uoload));
        assertTrue(AppHarness.toasted("请输入姓名"));
        regist.helper_name.setText("王五发布");
        regist.helper_phone.setText("13800000003");
        regist.helper_idcode.setText("个人");
        regist.helper_des.setText("身边事");
        tap(regist.findViewById(R.id.helper_uoload));
        assertTrue(toasted("申请成功,请等待审核"));
        assertTrue(regist.isFinishing());

        Intent mine = tapMyPublications();
        assertEquals(MyFaBuActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(2, mine.getIntExtra("send_int", -1));
        assertTrue(shows(open(mine), "王五发布(待审核)"));
    }

    @Test
    public void anArticleNeedsATitleAndACoverForItsPictureStyle() {
        login("zhangsan", "123456");
        MainActivity.checkUserPublish(main, 0);
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        AddFaBuActivity add = open(next[0]);
        tap(add.findViewById(R.id.interview_uoload));
        assertTrue(AppHarness.toasted("请输入标题"));
        add.interview_task_title.setText("没有封面的文章");
        tap(add.findViewById(R.id.interview_uoload));
        assertTrue(AppHarness.toasted("请选择一张封面图片"));
        assertEquals(null, add.getSupportFragmentManager().findFragmentByTag("CHANNEL"));
    }

    @Test
    public void theColumnLabelAlsoAsksForTheTitleBeforeAnArticleIsSent() {
        login("zhangsan", "123456");
        MainActivity.checkUserPublish(main, 0);
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        AddFaBuActivity add = open(next[0]);
        tap(add.findViewById(R.id.interview_lm));
        assertTrue(AppHarness.toasted("请输入标题"));
        assertEquals(null, add.getSupportFragmentManager().findFragmentByTag("CHANNEL"));
    }

    @Test
    public void aPublishedArticleIsListedAsPendingAndOpensItsDetail() {
        login("zhangsan", "123456");
        publish("城南新开一家图书馆");
        MyFaBuActivity mine = open(tapMyPublications());
        assertTrue(shows(mine, "什邡发布"));
        assertTrue(shows(mine, "城南新开一家图书馆"));
        assertTrue(shows(mine, "待审核"));
        AppHarness.tapText(mine.getWindow().getDecorView(), "城南新开一家图书馆");
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(FaBuNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(shows(open(detail), "城南新开一家图书馆"));
    }

    @Test
    public void aPublishedVideoOpensTheVideoScreens() throws Exception {
        login("zhangsan", "123456");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity.checkUserPublish(main, 1);
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        AddFaBuVodActivity add = open(next[0]);
        add.interview_task_title.setText("航拍雍城新貌");
        RecyclerView cells = add.recycle_difficult;
        // The picker cells are laid out after the adapter is set, so the first cell's holder is
        // awaited before its tv_img is tapped.
        assertTrue(AppHarness.waitFor(() -> cells.findViewHolderForAdapterPosition(0) != null));
        tap(cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_img));
        tap(AppHarness.newDialog(R.id.btn_takevideo).findViewById(R.id.btn_takevideo));
        Intent camera;
        // Started intents are drained until the camera screen appears; intents with no component
        // compare as null and are skipped.
        do {   // the screen asked for storage access first
            camera = shadowOf(add).getNextStartedActivity();
        } while (!VideoCameraActivity.class.getName().equals(camera.getComponent() == null ? null : camera.getComponent().getClassName()));
        // A small file with a .mp4 name is written and its path handed back under
        // VIDEO_CAMERA_RESULT in the "url" extra, as the camera screen's result.
        File video = File.createTempFile("fabu", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(add).receiveResult(camera, AddFaBuVodActivity.VIDEO_CAMERA_RESULT, new Intent().putExtra("url", video.getPath()));
        sendInColumn(add);

        // The publisher's own list opens it in the publication's video screen, a reader's route in the video screen.
        MyFaBuActivity mine = open(tapMyPublications());
        assertTrue(shows(mine, "航拍雍城新貌"));
        AppHarness.tapText(mine.getWindow().getDecorView(), "航拍雍城新貌");
        assertEquals(FaBuVodDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        FaBuUserNewsListActivity page = open(publisherPage(1, "什邡发布"));
        assertTrue(shows(page, "航拍雍城新貌"));
        AppHarness.tapText(page.getWindow().getDecorView(), "航拍雍城新貌");
        assertEquals(VodDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPendingArticleCanBeWithdrawnButAnApprovedOneCannot() {
        login("zhangsan", "123456");
        publish("待撤回的活动预告");
        MyFaBuActivity mine = open(tapMyPublications());
        assertTrue(shows(mine, "待撤回的活动预告"));
        assertTrue(scrolledTo(mine, "什邡发布：本周末城区部分路段交通管制"));
        AppHarness.tapText(rowOf(mine, "什邡发布：本周末城区部分路段交通管制"), "删除");
        assertTrue(AppHarness.toasted("文章已通过审核,请联系管理员删除"));

        mine.mRecyclerView.scrollToPosition(0);
        assertTrue(shows(mine, "待撤回的活动预告"));
        AppHarness.tapText(rowOf(mine, "待撤回的活动预告"), "删除");
        android.app.AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(toasted("删除成功"));
        assertTrue(AppHarness.waitFor(() -> !visibleTexts(mine.getWindow().getDecorView()).contains("待撤回的活动预告")));

        MyFaBuActivity again = open(tapMyPublications());
        assertTrue(scrolledTo(again, "什邡发布：本周末城区部分路段交通管制"));
        assertFalse(visibleTexts(again.getWindow().getDecorView()).contains("待撤回的活动预告"));
    }

    /**
     * Each poll scrolls every list to its end before reading, so rows further down, and any that
     * arrive with a later answer, come into view.
     */
    private static boolean scrolledTo(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        return AppHarness.waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains(text);
        });
    }

    /** A tap as a user makes it: the click, then the main looper runs (butterknife re-arms its buttons there). */
    private static void tap(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row (card) that shows the given title. */
    private static View rowOf(Activity a, String title) {
        // Climbs from the matching text view to the enclosing R.id.cardview, the row whose own
        // "删除" button must be tapped rather than another row's.
        View v = find(a.getWindow().getDecorView(), title);
        assertNotNull(title, v);
        while (v.getId() != R.id.cardview) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first, parents before children; returns the first TextView whose text equals the
        // given one exactly, or null when none does.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A publisher's page once its counts and follow state have come back from the server. */
    private static FaBuUserNewsListActivity loaded(FaBuUserNewsListActivity page) {
        // publish_fans stays empty until the page's server answer fills it; callers parse it as an
        // integer, which needs that answer.
        assertTrue(AppHarness.waitFor(() -> page.publish_fans.getText().length() > 0));
        return page;
    }

    private static Intent publisherPage(int id, String name) {
        // Extras as the page reads them: send_int is the publisher id, send_title its name,
        // send_string empty.
        Intent intent = new Intent(MyApplication.getInstance(), FaBuUserNewsListActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_title", name);
        intent.putExtra("send_string", "");
        return intent;
    }

    @Test
    public void followingAPublisherFromItsPageCountsAFanAndCanBeUndone() {
        login("wangwu", "abc123");
        FaBuUserNewsListActivity page = loaded(open(publisherPage(1, "什邡发布")));
        assertTrue(scrolledTo(page, "什邡发布：本周末城区部分路段交通管制"));
        assertTrue(shows(page, "关注"));
        int fans = Integer.parseInt(page.publish_fans.getText().toString());
        AppHarness.tapText(page.getWindow().getDecorView(), "关注");
        assertTrue(shows(page, "已关注"));

        FaBuUserNewsListActivity again = loaded(open(publisherPage(1, "什邡发布")));
        assertTrue(shows(again, "已关注"));
        assertEquals(String.valueOf(fans + 1), again.publish_fans.getText().toString());
        AppHarness.tapText(again.getWindow().getDecorView(), "已关注");
        assertTrue(shows(again, "关注"));
        FaBuUserNewsListActivity third = loaded(open(publisherPage(1, "什邡发布")));
        assertTrue(shows(third, "关注"));
        assertEquals(String.valueOf(fans), third.publish_fans.getText().toString());
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfFollowing() {
        // No user is logged in here, so tapping "关注" on publisher 2 toasts a login hint and starts
        // the login screen.
        FaBuUserNewsListActivity page = loaded(open(publisherPage(2, "什邡旅游")));
        assertTrue(shows(page, "关注"));
        AppHarness.tapText(page.getWindow().getDecorView(), "关注");
        assertTrue(AppHarness.toasted("登录后才能关注"));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingPublishersNarrowsTheListAndFollowsFromIt() {
        login("lisi", "654321");
        Intent intent = new Intent(main, TypeinforActivity.class);
        intent.putExtra("send_title", "");
        intent.putExtra("send_int", 0);
        intent.putExtra("send_fragmenttype", "RMTSearchFragment");
        intent.putExtra("send_int_string", 0);
        TypeinforActivity search = open(intent);
        assertTrue(shows(search, "什邡发布"));
        assertTrue(shows(search, "什邡旅游"));
        EditText box = search.findViewById(R.id.top_search);
        box.setText("旅游");
        assertTrue(AppHarness.waitFor(() -> !visibleTexts(search.getWindow().getDecorView()).contains("什邡发布")));
        assertTrue(shows(search, "什邡旅游"));
        View root = search.getWindow().getDecorView();
        String before = visibleTexts(root).contains("已关注") ? "已关注" : "+关注";
        String after = before.equals("已关注") ? "+关注" : "已关注";
        AppHarness.tapText(root, before);
        assertTrue(shows(search, after));
        AppHarness.tapText(root, after);
        assertTrue(shows(search, before));
    }

    @Test
    public void theFollowedPublishersChannelShowsTheirNews() {
        // A user who follows no publisher gets the channel's tip, which leads to the publisher search.
        login("zhaoliu", "zl2024");
        View first = main.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(first).contains("融媒号")));
        AppHarness.tapText(first, "融媒号");
        assertTrue(shows(main, "还没有关注的内容"));
        AppHarness.tapText(first, "还没有关注的内容");
        // The tip's intent carries RMTSearchFragment, the publisher search, as its fragment type.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("RMTSearchFragment", search.getStringExtra("send_fragmenttype"));
        assertTrue(shows(open(search), "什邡旅游"));

        login("zhangsan", "123456");
        // The main screen is relaunched after the second login so the followed channel loads for
        // the new user.
        main = AppHarness.launch();
        View home = main.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(home).contains("融媒号")));
        AppHarness.tapText(home, "融媒号");
        assertTrue(shows(main, "什邡旅游：冬游什邡好去处"));
    }

    @Test
    public void aLikeTappedTwiceBeforeItsAnswerCountsOnce() {
        login("zhangsan", "123456");
        main = AppHarness.launch();
        View home = main.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(home).contains("融媒号")));
        AppHarness.tapText(home, "融媒号");
        assertTrue(shows(main, "什邡旅游：冬游什邡好去处"));
        AppHarness.settle(home);
        View row = find(home, "什邡旅游：冬游什邡好去处");
        // Climbs from the title to the nearest ancestor holding the like button, so the count read
        // belongs to the same row.
        while (row.findViewById(R.id.bottom_good_image) == null) {
            row = (View) row.getParent();
        }
        TextView count = row.findViewById(R.id.bottom_good_count);
        int before = Integer.parseInt(count.getText().toString());
        View like = row.findViewById(R.id.bottom_good_image);
        like.performClick();
        like.performClick();
        AppHarness.settle(home);
        ShadowLooper.idleMainLooper();
        String answer = ShadowToast.getTextOfLatestToast();
        assertEquals(before + ("点赞成功".equals(answer) ? 1 : -1), Integer.parseInt(count.getText().toString()));
    }

    @Test
    public void aUserPageThatDidNotLoadTakesNoMessageOrFollowTap() {
        login("zhangsan", "123456");
        Intent intent = new Intent(main, TypeinforActivity.class);
        intent.putExtra("send_title", "动态");
        intent.putExtra("send_int", 9999);
        intent.putExtra("send_fragmenttype", "MyDongtaiFragment");
        TypeinforActivity page = open(intent);
        AppHarness.settle(page.getWindow().getDecorView());
        tap(page.findViewById(R.id.publish_msg));
        tap(page.findViewById(R.id.publish_care));
        AppHarness.settle(page.getWindow().getDecorView());
        assertFalse(page.isFinishing());
    }

    @Test
    public void myFollowsAndMyFansListTheOtherUser() {
        login("zhangsan", "123456");
        AppHarness.selectTab(main, 4);
        View me = main.getWindow().getDecorView();
        AppHarness.tapText(me, "关注");
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals("UserCareListFragment", follows.getStringExtra("send_fragmenttype"));
        assertTrue(shows(open(follows), "李四"));
        AppHarness.tapText(me, "粉丝");
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals("FansFragment", fans.getStringExtra("send_fragmenttype"));
        Activity mine = open(fans);
        View list = mine.getWindow().getDecorView();
        assertTrue(shows(mine, "李四"));
        assertTrue(shows(mine, "互相关注"));   // 张三 follows his fan 李四 back

        // Unfollowed, 李四 stays 张三's fan, no longer mutual, and 张三 leaves 李四's fans.
        AppHarness.tapText(list, "互相关注");
        assertTrue(shows(mine, "+关注"));
        AppHarness.tapText(list, "李四");
        Activity profile = open(shadowOf(mine).getNextStartedActivity());
        profile.findViewById(R.id.publish_fan).performClick();
        Activity hisFans = open(shadowOf(profile).getNextStartedActivity());
        // The progress view is awaited to be GONE so the absence check runs on the loaded list,
        // not on an empty list still loading.
        assertTrue(AppHarness.waitFor(() -> hisFans.findViewById(R.id.circle_progress).getVisibility() == View.GONE));
        assertFalse(visibleTexts(hisFans.getWindow().getDecorView()).contains("张三"));
        assertTrue(shows(open(fans), "+关注"));

        // Followed again, both lists show it.
        AppHarness.tapText(list, "+关注");
        assertTrue(shows(mine, "互相关注"));
        assertTrue(shows(open(hisFans.getIntent()), "张三"));
    }
}
