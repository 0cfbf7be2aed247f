/*
 * Tests the clock-in feature under Robolectric: a supporter opening their card and a followed
 * person's page, punching in near and far from that person's home, a followed person scoring a
 * record, a card surviving a stop and restart, and a new user applying as a supporter. Before each
 * test, the process is reset, along with two static fields that outlive it, and the main screen is
 * launched. Robolectric never launches started screens itself, so awaitStarted polls for the next
 * intent the app started and open builds the activity that intent names. Each move between screens
 * is one such pair of calls.
 */
package com.smart.core.clockout;

import static com.smart.shifang.AppHarness.tapText;
import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import com.smart.core.tools.CommonUtil;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Clock-in (打卡签到): signing up as a supporter, the people followed, punching in with the location. */
@RunWith(RobolectricTestRunner.class)
public class ClockoutJobsTest {
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        // The local reset runs after AppHarness's reset and before the launch, so the main screen
        // starts with both static fields cleared.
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
            java.lang.reflect.Field f = com.smart.core.tools.ModulerUtil.class.getDeclaredField("mProgressDialog");
            f.setAccessible(true);
            f.set(null, null);
            // FileProvider caches path strategies per authority in its static sCache. Clearing it
            // makes the next lookup read the configuration of the current test's context.
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of letting it run with the state
            // still in place.
            throw new AssertionError(e);
        }
    }

    // ---- small helpers shared by the clock-in tests ----

    /** Logs in through the app's own login screen. */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // settle lets the login screen finish starting up before its fields are filled.
        AppHarness.settle(login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        // Clicking the real button runs the app's own checks and request.
        login.findViewById(R.id.login).performClick();
        // The wait ends only when the current user is this account, so a user left from before
        // does not satisfy it.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName())));
        // Removes the screen the login started from the queue, so the caller's awaitStarted only
        // sees screens opened later.
        nextStarted();
    }

    /** Lets the next tap through the app's one-second double-tap guard, as a user pausing would. */
    static void pauseBetweenTaps() {
        try {
            // Sets CommonUtil's static lastClickTime to 0, so by the app's reckoning the next tap
            // comes long after the last one.
            java.lang.reflect.Field f = CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tile of the services tab. */
    static void openServiceTile(MainActivity main, String tile) {
        // Tab index 3 holds the service tiles. shows both waits for the tile and scrolls lists
        // until it is in view before the tap.
        AppHarness.selectTab(main, 3);
        assertTrue(shows(main, tile));
        pauseBetweenTaps();
        tapItem(main.getWindow().getDecorView(), tile);
    }

    /** The next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent awaitStarted() {
        // Each poll removes an intent from the started queue, so the first non-null one must be
        // kept rather than fetched again. The one-element array lets the lambda store it.
        Intent[] found = new Intent[1];
        AppHarness.waitFor(() -> (found[0] = nextStarted()) != null);
        assertNotNull("no screen was opened", found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // Loads the class named by the intent's component, so any started screen can be built
            // without the caller naming its type. T is inferred from the caller and the cast is
            // unchecked.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the screen shows the text, scrolling its lists through as a user reading on would. */
    static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Each poll first checks the texts on screen, then scrolls every list through in search of
        // the text. On failure the screen's texts and the last toast are printed, and false is
        // returned for the caller to assert.
        boolean shown = AppHarness.waitFor(() -> visibleTexts(root).contains(text) || scrollsInto(root, root, text));
        if (!shown) {
            System.out.println("NOT SHOWN " + text + " in " + visibleTexts(a.getWindow().getDecorView()) + " toast " + lastToast());
        }
        return shown;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the shown text; inside a list or grid the item is clicked as the list reports a tap. */
    static void tapItem(View root, String text) {
        View item = findText(root, text);
        assertNotNull("not shown: " + text, item);
        // Climbs to the ancestor whose parent is an AdapterView. If there is none, the loop stops
        // at the top of the tree.
        while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        // A plain click on an AdapterView child does not reach the list's item listener, so
        // performItemClick is called with the row's position and id. The looper is then idled so
        // any work the listener posted runs.
        if (item.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
            int pos = list.getPositionForView(item);
            list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } else {
            tapText(root, text);
        }
    }

    private static boolean scrollsInto(View root, View v, String text) {
        // Walks the tree depth-first. Each RecyclerView is scrolled from 0 to its item count,
        // idling the looper and re-reading the whole screen's texts after each step, and the first
        // hit ends the walk. Lists stay scrolled wherever the search stopped.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (visibleTexts(root).contains(text)) {
                    return true;
                }
            }
        }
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
        // Matches the trimmed text exactly, with no visibility check, so hidden views match too;
        // the first match in depth-first order wins.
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

    /** zhangsan, a registered supporter, taps the tile and lands on his supporter card. */
    static ActivityController<GuiderDetailActivity> enterAsSupporter(MainActivity main) {
        login("zhangsan", "123456");
        openServiceTile(main, "帮扶打卡");
        // The tile first opens SimAdvTypeinforActivity. Building that screen starts the card
        // screen in turn, which the second awaitStarted picks up.
        Intent entrance = awaitStarted();
        assertEquals(SimAdvTypeinforActivity.class.getName(), entrance.getComponent().getClassName());
        open(entrance);
        Intent card = awaitStarted();
        assertEquals(GuiderDetailActivity.class.getName(), card.getComponent().getClassName());
        return open(card);
    }

    /** The same screen opened again as the user reaches it, to read what it now shows. */
    static <T extends Activity> ActivityController<T> reopen(ActivityController<T> c) {
        // Builds a new activity from the old one's intent, so the screen loads its data again; the
        // old instance is not touched.
        return open(c.get().getIntent());
    }

    // ---- the jobs ----

    @Test
    public void supporterSeesTheirCardAndThePeopleTheyFollow() {
        ActivityController<GuiderDetailActivity> card = enterAsSupporter(main);
        Activity a = card.get();
        assertTrue(shows(a, "张三"));
        assertTrue(shows(a, "帮扶对象列表"));
        assertTrue(shows(a, "赵六"));
        // Tapping the followed person's name opens their page, where the address and the latest
        // record are read.
        tapText(a.getWindow().getDecorView(), "赵六");
        Activity person = open(awaitStarted()).get();
        assertTrue(shows(person, "住址：什邡市师古镇"));
        assertTrue(shows(person, "打卡详情：上门走访，送去米油。"));
    }

    @Test
    public void punchingInAtThePersonsHomeAddsARecordWaitingForAScore() {
        ActivityController<GuiderDetailActivity> card = enterAsSupporter(main);
        assertTrue(shows(card.get(), "赵六"));
        tapText(card.get().getWindow().getDecorView(), "赵六");
        ActivityController<Activity> person = open(awaitStarted());
        assertTrue(shows(person.get(), "住址：什邡市师古镇"));
        person.get().findViewById(R.id.add_interview).performClick();
        Intent punchIntent = awaitStarted();
        Activity punch;
        // The previous value of the location property is saved. The override only holds while the
        // punch screen is built and reports that it is in range. The finally block then restores
        // the saved value, or clears the property if there was none, so later tests see it
        // unchanged.
        String here = System.getProperty("baidu.location");
        System.setProperty("baidu.location", "31.1003,104.1504");   // the phone stands at 赵六's home
        try {
            punch = open(punchIntent).get();
            assertTrue(shows(punch, "您已在打卡范围内"));
        } finally {
            if (here == null) {
                System.clearProperty("baidu.location");
            } else {
                System.setProperty("baidu.location", here);
            }
        }
        type(punch, R.id.interview_tips, "今日上门打卡。");
        punch.findViewById(R.id.interview_uoload).performClick();
        // A finishing punch screen means the upload was accepted. On timeout, the message carries
        // the last toast.
        assertTrue("punch refused: " + lastToast(), AppHarness.waitFor(punch::isFinishing));
        // The person page is built again from its intent to read the new record, which must be
        // listed as unscored.
        person = reopen(person);
        assertTrue(shows(person.get(), "打卡详情：今日上门打卡。"));
        assertTrue(shows(person.get(), "未打分"));
    }


    @Test
    public void aCardOpenedByIdAloneSurvivesTheUserComingBackToIt() {
        // as a grid worker's tile (ModulerUtil, code 2) opens it: the supporter id, no project
        ActivityController<GuiderDetailActivity> card = open(new Intent(main, GuiderDetailActivity.class)
                .putExtra("send_int", 1).putExtra("send_int_string", 2));
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();   // what would end the app's process
        // Sends RxJava errors to the list instead of the default handler. The finally block
        // removes the handler again so later tests are unaffected.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Walks the card through pause, stop, restart, start and resume, as returning to it
            // does, then lets it settle before checking that no error arrived.
            card.pause().stop().restart().start().resume();
            AppHarness.settle(card.get().getWindow().getDecorView());
            assertTrue(String.valueOf(crashes), crashes.isEmpty());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void theFollowedPersonScoresARecordOnTheirOwnPage() {
        login("lisi", "654321");   // her bound phone is the phone of the person 李四 that zhangsan follows
        openServiceTile(main, "帮扶打卡");
        // The entrance screen is built but not kept. For this account it starts a
        // FollowerDetailFragment page instead of a supporter card.
        open(awaitStarted());
        Intent own = awaitStarted();
        assertEquals("FollowerDetailFragment", own.getStringExtra("send_fragmenttype"));
        Activity person = open(own).get();
        assertTrue(shows(person, "打卡详情：帮忙修好了院门。"));
        assertTrue(shows(person, "未打分"));
        // Tapping the unscored label opens the grading dialog. Clicking ratingbar's child at index
        // 4, the fifth, must lead the page to show 5分.
        tapText(person.getWindow().getDecorView(), "未打分");
        Dialog grade = AppHarness.newDialog(R.id.ratingbar);
        ((ViewGroup) grade.findViewById(R.id.ratingbar)).getChildAt(4).performClick();
        ((EditText) grade.findViewById(R.id.grade_input)).setText("很及时");
        grade.findViewById(R.id.ok).performClick();
        assertTrue(shows(person, "5分"));
    }

    @Test
    public void punchingInFarFromThePersonsHomeIsRefused() {
        ActivityController<GuiderDetailActivity> card = enterAsSupporter(main);
        assertTrue(shows(card.get(), "赵六"));
        tapText(card.get().getWindow().getDecorView(), "赵六");
        Activity person = open(awaitStarted()).get();
        assertTrue(shows(person, "住址：什邡市师古镇"));
        person.findViewById(R.id.add_interview).performClick();
        Activity punch = open(awaitStarted()).get();   // the phone is in town, about 3 km away
        assertTrue(shows(punch, "未在打卡范围"));
        type(punch, R.id.interview_tips, "路过打卡。");
        // Submitting anyway must be refused with the same out-of-range text as a toast, and the
        // punch screen must stay open.
        punch.findViewById(R.id.interview_uoload).performClick();
        assertTrue(AppHarness.toasted("未在打卡范围"));
        assertTrue(!punch.isFinishing());
    }

    /**
     * NATIVE graphics mode lets the PNG written below be decoded as a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserSignsUpAsASupporterAndWaitsForApproval() throws Exception {
        login("sunqi", "sq2024");   // his phone is bound; no other test signs in as him
        openServiceTile(main, "帮扶打卡");
        ActivityController<Activity> entrance = open(awaitStarted());
        assertTrue(shows(entrance.get(), "未注册，去申请>>"));
        tapText(entrance.get().getWindow().getDecorView(), "未注册，去申请>>");
        Intent form = awaitStarted();
        assertEquals(SignupSupporterActivity.class.getName(), form.getComponent().getClassName());
        Activity signup = open(form).get();
        type(signup, R.id.helper_name, "孙七");
        type(signup, R.id.helper_work, "师古镇政府");
        // With name and work filled but no head image, the upload is refused.
        assertEquals("请选择头像", AppHarness.tapForToast(signup.findViewById(R.id.helper_uoload)));
        // the head image, picked from the gallery and cropped
        shadowOf(signup.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signup.findViewById(R.id.helper_head_image).performClick();
        AppHarness.newDialog(R.id.choose_two).findViewById(R.id.choose_two).performClick();   // 从相册中选择
        // The pick is started for a result. A 40 x 40 PNG is written to the cache dir and returned
        // as the picked file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(signup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(signup.getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(signup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the pick makes the screen start the crop action, whose result is returned as
        // OK with no data.
        ShadowActivity.IntentForResult crop = shadowOf(signup).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(signup).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // the area, once the list of areas has come
        assertTrue(AppHarness.waitFor(() -> !((java.util.List<?>) ReflectionHelpers.getField(signup, "mcollist")).isEmpty()));
        signup.findViewById(R.id.helper_addr).performClick();
        Dialog areas = AppHarness.newDialog(R.id.multi_ok);
        // Both the town and then its village are AdapterView rows, so tapItem sends item clicks to
        // the list.
        tapItem(areas.getWindow().getDecorView(), "师古镇 >");
        tapItem(areas.getWindow().getDecorView(), "红豆村");
        areas.findViewById(R.id.multi_ok).performClick();
        assertTrue(shows(signup, "红豆村"));
        signup.findViewById(R.id.helper_uoload).performClick();
        assertTrue("sign-up refused: " + lastToast(), AppHarness.waitFor(signup::isFinishing));
        // Once the application is accepted, the entrance screen built again must show the
        // pending-review text.
        assertTrue(shows(reopen(entrance).get(), "申请待审中"));
    }
}
