/*
 * Exercises the simultaneous-advance module for three roles: a leader who views, searches, adds
 * and deletes cadres and creates or edits tasks, a cadre who adds households and records visits,
 * and a household that scores a visit. Which screen the services tile opens depends on the
 * logged-in user, and enter() returns the controller for that screen. Screens are followed by
 * popping the application's next started intent and building its class by name. After a change,
 * reopen builds the same intent again to read reloaded data instead of waiting for the screen to
 * refresh. Reflection clears static state (a shared progress dialog, the FileProvider path cache
 * and the last-click time) that would carry across tests or block taps.
 */
package com.smart.core.simultaneousadvance;

import static com.smart.shifang.AppHarness.tapText;
import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Simultaneous advance (两联一进): the leader's cadres and tasks, a cadre's households and visits. */
@RunWith(RobolectricTestRunner.class)
public class SimAdvJobsTest {
    /**
     * Rebuilt before each test; enter() and the household test start from it.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        // Runs after the harness reset and before launch, so the launched app does not pick up
        // statics left from an earlier test.
        freshProcess();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /** A fresh app process starts without the shared progress dialog an earlier test's screen left behind. */
    static void freshProcess() {
        try {
            // The progress dialog field is static, so it is read and set with a null target.
            java.lang.reflect.Field f = com.smart.core.tools.ModulerUtil.class.getDeclaredField("mProgressDialog");
            f.setAccessible(true);
            f.set(null, null);
            // FileProvider keeps a static map of path strategies. Clearing it means paths are
            // worked out again for this test's application instead of reusing an earlier one.
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access is turned into a test failure, not a skipped
            // reset.
            throw new AssertionError(e);
        }
    }

    // ---- small helpers shared by the simultaneous-advance tests ----

    /** Logs in through the app's own login screen. */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The login screen is settled before its fields are looked up and typed into.
        AppHarness.settle(login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        // No looper idle here; the wait below polls until the login has finished.
        login.findViewById(R.id.login).performClick();
        // Waits for the user who was just named to be current, not merely any user.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName())));
        // Drops the intent queued by login so that a later awaitStarted picks up the screen the
        // test opens, not the login's next screen.
        nextStarted();
    }

    /** Lets the next tap through the app's one-second double-tap guard, as a user pausing would. */
    static void pauseBetweenTaps() {
        try {
            // The guard compares the time of a tap with the static lastClickTime. Setting that to
            // 0 makes any current time far more than a second later, so the next tap is accepted.
            java.lang.reflect.Field f = CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent awaitStarted() {
        // A one-element array lets the lambda keep the intent it popped, since captured locals
        // must be effectively final.
        Intent[] found = new Intent[1];
        AppHarness.waitFor(() -> (found[0] = nextStarted()) != null);
        assertNotNull("no screen was opened", found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // The class to build is taken from the intent's component, so callers need not know
            // which screen a role or tap leads to.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the screen shows the text, scrolling its lists through as a user reading on would. */
    static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Each poll first checks what is visible, then scrolls every RecyclerView in the tree
        // through its items looking for the text.
        boolean shown = AppHarness.waitFor(() -> visibleTexts(root).contains(text) || scrollsInto(root, root, text));
        if (!shown) {
            // Prints what was shown and the latest toast instead of throwing, leaving the failure
            // to the caller's assertion.
            System.out.println("NOT SHOWN " + text + " in " + visibleTexts(a.getWindow().getDecorView()) + " toast " + lastToast());
        }
        return shown;
    }

    static boolean showsNoLonger(Activity a, String text) {
        // True once the text is absent from every visible view, checked again until the wait ends.
        return AppHarness.waitFor(() -> !visibleTexts(a.getWindow().getDecorView()).contains(text));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the tile 两联一进 on the services tab and follows it to the screen the user's role opens. */
    static ActivityController<Activity> enter(MainActivity main, String name, String pwd) {
        // Login comes before the tab is selected, because which screen the tile opens depends on
        // the current user.
        login(name, pwd);
        AppHarness.selectTab(main, 3);
        assertTrue(shows(main, "两联一进"));
        // The login tap may be less than a second before this one, and the guard would swallow it.
        pauseBetweenTaps();
        // The tile sits in a grid, so it is clicked as the grid reports a tap.
        tapItem(main.getWindow().getDecorView(), "两联一进");
        // Builds whichever screen was started; callers check its class where the role matters.
        return open(awaitStarted());
    }

    /** Taps an item of the leader's fan menu (1 add cadre, 2 add task). */
    static void fanMenu(Activity a, int index) {
        // The last child toggles the fan menu, and the items sit before it.
        ViewGroup menu = a.findViewById(R.id.tab_channel);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        // index counts back from the toggle: with three children, index 1 is child 1 and index 2
        // is child 0.
        menu.getChildAt(menu.getChildCount() - 1 - index).performClick();
    }

    /** Picks the time offered by a time picker dialog. */
    static void pickTime(Activity a, int fieldId) {
        // Without the pause, a second pickTime right after the first would be swallowed by the
        // guard.
        pauseBetweenTaps();
        a.findViewById(fieldId).performClick();
        Dialog picker = AppHarness.newDialog(0);
        // Confirms the picker as it opened, keeping the time it offered.
        tapText(picker.getWindow().getDecorView(), "确定");
    }

    /** Adds a household with the form a cadre's card opens; answers the card reopened, listing it. */
    static ActivityController<Activity> addHousehold(ActivityController<Activity> card, String name, String phone, String address) {
        // The add button on the cadre's card opens the household form.
        card.get().findViewById(R.id.add_target).performClick();
        Activity add = open(awaitStarted()).get();
        type(add, R.id.guider_name, name);
        type(add, R.id.guider_phone, phone);
        type(add, R.id.guider_work, address);
        add.findViewById(R.id.guider_uoload).performClick();
        // The form closes itself only when the add is accepted; otherwise the failure message
        // carries the last toast.
        assertTrue("add refused: " + lastToast(), AppHarness.waitFor(add::isFinishing));
        // The card is built again from its own intent, so it reads the household list from the
        // backend.
        card = reopen(card);
        assertTrue(shows(card.get(), name));
        return card;
    }

    /** Taps the 删除 of the row showing the name, and confirms. */
    static void deleteRow(Activity a, String name) {
        View row = findText(a.getWindow().getDecorView(), name);
        View delete = null;
        // Climbs parent by parent until an ancestor also holds a delete label; the first such
        // ancestor is taken as the row.
        while (delete == null) {
            row = (View) row.getParent();
            delete = findText(row, "删除");
        }
        pauseBetweenTaps();
        // Tapping only inside that row makes sure the delete belongs to the named row and not to
        // one above it.
        tapText(row, "删除");
        // Deletion asks for confirmation in an alert dialog, and its positive button confirms it.
        AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the shown text; inside a list or grid the item is clicked as the list reports a tap. */
    static void tapItem(View root, String text) {
        View item = findText(root, text);
        assertNotNull("not shown: " + text, item);
        // Climbs until the parent is an AdapterView, or until the top of the tree.
        while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        if (item.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
            // performItemClick calls the list's item-click listener the way a real tap does, which
            // a plain click on the child view would not.
            int pos = list.getPositionForView(item);
            list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
            // Idling lets the item click's posted work, such as starting the next screen, run
            // before the caller looks for it.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } else {
            // Outside an AdapterView, an ordinary tap on the text is enough.
            tapText(root, text);
        }
    }

    /**
     * Searches depth-first. For each RecyclerView found, it scrolls to each position in turn and
     * idles so that rows bind, checking the whole screen after each step.
     */
    private static boolean scrollsInto(View root, View v, String text) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            // A list with no adapter counts as having no items.
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (visibleTexts(root).contains(text)) {
                    return true;
                }
            }
        }
        // Child views are searched too, so nested lists are scrolled as well.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollsInto(root, ((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View findText(View v, String text) {
        // Matches the whole trimmed text exactly; the first match in depth-first order is
        // returned, or null if there is none.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The same screen opened again as the user reaches it, to read what it now shows. */
    static <T extends Activity> ActivityController<T> reopen(ActivityController<T> c) {
        // The old instance is left as it is; the returned controller holds a new activity built
        // from the same intent.
        return open(c.get().getIntent());
    }

    // ---- the jobs ----

    @Test
    public void leaderSeesCadresAndTasksAndSearchesTheCadres() {
        // The leader's role leads to the management screen.
        Activity admin = enter(main, "zhangsan", "123456").get();
        assertEquals(SimAdvTypeinforActivity.class, admin.getClass());
        assertTrue(shows(admin, "汶川县两联一进管理系统"));
        assertTrue(shows(admin, "李四"));
        assertTrue(shows(admin, "春季走访"));
        // The search control opens the cadre search screen.
        admin.findViewById(R.id.center_search).performClick();
        Activity search = open(awaitStarted()).get();
        assertTrue(shows(search, "查询联户干部"));
        type(search, R.id.top_search, "李四");
        assertTrue(shows(search, "李四"));
        // A name that matches no cadre must empty the results.
        type(search, R.id.top_search, "查无此人");
        assertTrue(showsNoLonger(search, "李四"));
    }

    @Test
    public void leaderAddsACadreMovesAHouseholdToThemAndDeletesThem() {
        ActivityController<Activity> admin = enter(main, "zhangsan", "123456");
        assertTrue(shows(admin.get(), "李四"));
        // Menu item 1 opens the form for adding a cadre.
        fanMenu(admin.get(), 1);
        Activity add = open(awaitStarted()).get();
        assertEquals(AddGuiderActivity.class, add.getClass());
        type(add, R.id.guider_name, "陈九");
        type(add, R.id.guider_phone, "13800000099");
        type(add, R.id.guider_work, "县农业局");
        add.findViewById(R.id.guider_uoload).performClick();
        assertTrue("add refused: " + lastToast(), AppHarness.waitFor(add::isFinishing));
        // The leader's screen is reopened so that the new cadre is loaded from the backend.
        admin = reopen(admin);
        assertTrue(shows(admin.get(), "陈九"));

        // A household added to 李四 is moved to 陈九.
        pauseBetweenTaps();
        // Tapping a cadre's name opens that cadre's card.
        tapText(admin.get().getWindow().getDecorView(), "李四");
        ActivityController<Activity> from = open(awaitStarted());
        assertTrue(shows(from.get(), "王五"));
        // A new household is added to this cadre first, so the household that is moved belongs
        // only to this test.
        from = addHousehold(from, "周八", "13800000012", "什邡市师古镇红豆村7组");
        View card = from.get().getWindow().getDecorView();
        // Transfer mode is turned on, the household is chosen, and confirming opens the screen for
        // selecting a target cadre.
        tapText(card, "转移联系户");
        tapText(card, "周八");
        tapText(card, "确定转移");
        Activity select = open(awaitStarted()).get();
        assertTrue(shows(select, "陈九"));
        pauseBetweenTaps();
        tapText(select.getWindow().getDecorView(), "陈九");
        AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        // The transfer takes effect only after the alert dialog is confirmed; the selection screen
        // then closes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("transfer refused: " + lastToast(), AppHarness.waitFor(select::isFinishing));
        from = reopen(from);
        assertTrue(shows(from.get(), "王五"));
        // Checked right after the reload: the moved household must be gone from the first cadre's
        // card.
        assertFalse(visibleTexts(from.get().getWindow().getDecorView()).contains("周八"));
        pauseBetweenTaps();
        // The leader's screen from before the transfer is still usable; tapping the new cadre
        // opens a card that now lists the moved household.
        tapText(admin.get().getWindow().getDecorView(), "陈九");
        assertTrue(shows(open(awaitStarted()).get(), "周八"));

        // Deleting the new cadre must leave the cadre that was listed before.
        deleteRow(admin.get(), "陈九");
        assertTrue(showsNoLonger(admin.get(), "陈九"));
        assertTrue(shows(admin.get(), "李四"));
    }

    @Test
    public void leaderDeletesTwoCadresOneAfterTheOther() {
        ActivityController<Activity> admin = enter(main, "zhangsan", "123456");
        assertTrue(shows(admin.get(), "李四"));
        // The leader's screen is reopened after each add, so the second add and the checks act on
        // a screen with current data.
        for (String[] cadre : new String[][] {{"吴一", "13800000031"}, {"郑二", "13800000032"}}) {
            fanMenu(admin.get(), 1);
            Activity add = open(awaitStarted()).get();
            type(add, R.id.guider_name, cadre[0]);
            type(add, R.id.guider_phone, cadre[1]);
            type(add, R.id.guider_work, "县水利局");
            add.findViewById(R.id.guider_uoload).performClick();
            assertTrue("add refused: " + lastToast(), AppHarness.waitFor(add::isFinishing));
            admin = reopen(admin);
        }
        assertTrue(shows(admin.get(), "吴一"));
        assertTrue(shows(admin.get(), "郑二"));

        deleteRow(admin.get(), "郑二");
        assertTrue(showsNoLonger(admin.get(), "郑二"));
        // The row that moved up into the deleted one's place asks about and deletes its own cadre.
        View row = findText(admin.get().getWindow().getDecorView(), "吴一");
        // Written out here instead of calling deleteRow so that the confirmation text can be
        // checked before confirming.
        while (findText(row, "删除") == null) {
            row = (View) row.getParent();
        }
        pauseBetweenTaps();
        tapText(row, "删除");
        AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        // The confirmation names the cadre of the tapped row, which shows the row that moved up is
        // bound to its own cadre.
        assertEquals("确认删除吴一吗？", String.valueOf(((TextView) confirm.findViewById(android.R.id.message)).getText()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(showsNoLonger(admin.get(), "吴一"));
        assertTrue(shows(admin.get(), "李四"));
    }

    @Test
    public void cadreAddsAHousehold() {
        ActivityController<Activity> card = enter(main, "lisi", "654321");
        // The cadre's role lands directly on their own card, not on the leader's screen.
        assertEquals(GuiderDetailActivity.class, card.get().getClass());
        assertTrue(shows(card.get(), "王五"));
        card = addHousehold(card, "刘十", "13800000010", "什邡市师古镇红豆村5组");
        // The existing household is still listed after the add.
        assertTrue(shows(card.get(), "王五"));

        // An edited address is what the household's page then shows.
        assertTrue(shows(card.get(), "刘十"));   // scrolled back into view
        pauseBetweenTaps();
        tapText(card.get().getWindow().getDecorView(), "刘十");
        ActivityController<Activity> household = open(awaitStarted());
        assertTrue(shows(household.get(), "住址：什邡市师古镇红豆村5组"));
        // The edit control opens the same form fields used for adding, with the address in
        // guider_work.
        household.get().findViewById(R.id.follower_edit).performClick();
        Activity edit = open(awaitStarted()).get();
        type(edit, R.id.guider_work, "什邡市师古镇红豆村6组");
        edit.findViewById(R.id.guider_uoload).performClick();
        assertTrue("edit refused: " + lastToast(), AppHarness.waitFor(edit::isFinishing));
        household = reopen(household);
        // The household page, built again, shows the edited address.
        assertTrue(shows(household.get(), "住址：什邡市师古镇红豆村6组"));
    }

    @Test
    public void cadreRecordsAVisitToAHousehold() {
        ActivityController<Activity> card = enter(main, "lisi", "654321");
        assertTrue(shows(card.get(), "王五"));
        tapText(card.get().getWindow().getDecorView(), "王五");
        ActivityController<Activity> household = open(awaitStarted());
        // The household page already lists an earlier visit's text before the new one is added.
        assertTrue(shows(household.get(), "了解的困难诉求：希望得到种植技术指导。"));
        household.get().findViewById(R.id.add_interview).performClick();
        Activity visit = open(awaitStarted()).get();
        // The visit time is set through the picker before the text fields are filled.
        pickTime(visit, R.id.interview_time);
        type(visit, R.id.interview_difficult, "屋顶漏雨需要修缮。");
        type(visit, R.id.interview_step, "已联系村委会安排维修。");
        type(visit, R.id.interview_feedback, "满意");
        type(visit, R.id.interview_tips, "下周回访");
        visit.findViewById(R.id.interview_uoload).performClick();
        assertTrue("visit refused: " + lastToast(), AppHarness.waitFor(visit::isFinishing));
        household = reopen(household);
        // The new visit's notes appear on the household page after it is reopened.
        assertTrue(shows(household.get(), "下周回访"));
    }

    @Test
    public void householdScoresAVisit() {
        // The household's own account is logged in, so the page opens in the role that can score
        // visits.
        login("wangwu", "abc123");
        // the screen GetSimultType opens for a household (code 3)
        NewsUtil.GoAdvTypeinforActivity(main, 1, "FollowerDetailFragment", "", 3);
        Activity household = open(awaitStarted()).get();
        assertTrue(shows(household, "了解的困难诉求：希望得到种植技术指导。"));
        assertTrue(shows(household, "未打分"));
        tapText(household.getWindow().getDecorView(), "未打分");
        Dialog grade = AppHarness.newDialog(R.id.ratingbar);
        ViewGroup stars = grade.findViewById(R.id.ratingbar);
        // Child 3 is the fourth star, so the score shown afterwards is 4.
        stars.getChildAt(3).performClick();
        grade.findViewById(R.id.ok).performClick();
        assertTrue(shows(household, "4分"));
    }

    @Test
    public void leaderCreatesATask() {
        ActivityController<Activity> admin = enter(main, "zhangsan", "123456");
        assertTrue(shows(admin.get(), "春季走访"));
        // Menu item 2 opens the form for adding a task.
        fanMenu(admin.get(), 2);
        Activity add = open(awaitStarted()).get();
        assertEquals(AddTaskActivity.class, add.getClass());
        // Both the push and finish times are set through pickers, each of which pauses for the tap
        // guard first.
        pickTime(add, R.id.task_push_time);
        pickTime(add, R.id.task_finish_time);
        type(add, R.id.task_title, "秋季走访");
        type(add, R.id.task_detail, "入户了解秋收情况。");
        type(add, R.id.task_count, "3");
        add.findViewById(R.id.task_uoload).performClick();
        assertTrue("task refused: " + lastToast(), AppHarness.waitFor(add::isFinishing));
        admin = reopen(admin);
        assertTrue(shows(admin.get(), "秋季走访"));
        // The reopened screen shows some text, not an empty view.
        assertFalse(visibleTexts(admin.get().getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void leaderSavesATaskUnchangedAndItKeepsItsMonth() {
        ActivityController<Activity> admin = enter(main, "zhangsan", "123456");
        assertTrue(shows(admin.get(), "春季走访"));
        fanMenu(admin.get(), 2);
        Activity add = open(awaitStarted()).get();
        pickTime(add, R.id.task_push_time);
        pickTime(add, R.id.task_finish_time);
        type(add, R.id.task_title, "冬季走访");
        type(add, R.id.task_detail, "入户了解取暖情况。");
        type(add, R.id.task_count, "2");
        add.findViewById(R.id.task_uoload).performClick();
        assertTrue("task refused: " + lastToast(), AppHarness.waitFor(add::isFinishing));
        admin = reopen(admin);
        assertTrue(shows(admin.get(), "冬季走访"));
        pauseBetweenTaps();
        tapText(admin.get().getWindow().getDecorView(), "冬季走访");
        ActivityController<Activity> detail = open(awaitStarted());
        assertTrue(shows(detail.get(), "入户了解取暖情况。"));
        // The push time as shown is kept, so it can be compared after the task is saved without
        // changes.
        String posted = String.valueOf(((TextView) detail.get().findViewById(R.id.task_push_time)).getText());

        // The more control opens a popup window, and the modify item is found in the latest
        // popup's content view.
        detail.get().findViewById(R.id.task_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.task_modify).performClick();
        Activity edit = open(awaitStarted()).get();
        assertEquals(EditTaskActivity.class, edit.getClass());
        // The edit form is saved without changing anything.
        edit.findViewById(R.id.task_uoload).performClick();
        assertTrue("edit refused: " + lastToast(), AppHarness.waitFor(edit::isFinishing));
        detail = reopen(detail);
        // An unchanged save must keep the shown push time, month included.
        assertTrue(shows(detail.get(), posted));
    }
}
