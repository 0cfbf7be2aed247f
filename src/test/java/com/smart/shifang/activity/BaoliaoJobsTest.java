/*
 * Robolectric tests for reports: listing them in TypeinforActivity and uploading a new one from
 * the 我的 tab. Before each test the process is reset, an external storage directory is added,
 * PreferencesHelper's singleton is dropped by reflection and MainActivity is launched; answers are
 * awaited after each test. reportsList builds the list screen with the extras the services module
 * passes, and shows() fails with the visible texts listed, so a missing report can be read
 * straight from the failure.
 */
package com.smart.shifang.activity;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.smart.shifang.AppHarness;
import com.smart.shifang.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Citizen reporting (爆料): upload a report and browse the reports list. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoJobsTest {
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * A fresh app has no saved login: PreferencesHelper's singleton outlives the test's application
     * (same class loader), so it is let go here, or the previous test's user would be restored.
     */
    static void freshPreferences() {
        try {
            // Sets the private static field "instance" to null, so later code cannot get the
            // object the previous test left.
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of silently keeping the old login.
            throw new AssertionError(e);
        }
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        // A device always has primary external storage; the upload screens ask about it.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        freshPreferences();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    private static boolean shows(Activity a, String text) {
        // On failure it throws with every visible text instead of returning false, so it only ever
        // returns true.
        boolean shown = AppHarness.waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
        if (!shown) {
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(a.getWindow().getDecorView()));
        }
        return true;
    }

    /** The reports list as the services module (ModulerUtil, type UGCBaoLiaoFragment) opens it. */
    private TypeinforActivity reportsList() {
        Intent intent = new Intent(main, TypeinforActivity.class);
        intent.putExtra("send_title", "随手拍");
        intent.putExtra("send_int", 0);
        // send_fragmenttype chooses the fragment that TypeinforActivity shows, here the reports
        // list, titled by send_title.
        intent.putExtra("send_fragmenttype", "UGCBaoLiaoFragment");
        intent.putExtra("send_int_string", 0);
        return Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    @Test
    public void theReportsListShowsTheReports() {
        assertTrue(shows(reportsList(), "路灯不亮"));
    }

    @Test
    public void anUploadedReportNeedsTitleAndTextAndThenIsListed() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Logs in by calling LoginClick directly, without typing into the fields.
        login.LoginClick("lisi", "654321");
        // The test waits for this particular user, not just any user, before it opens the upload
        // screen.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && "lisi".equals(MyApplication.getInstance().getCurrentUser().getName())));
        AppHarness.selectTab(main, 4);
        AppHarness.tapText(main.getWindow().getDecorView(), "我的爆料");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadAllActivity.class.getName(), intent.getComponent().getClassName());
        UploadAllActivity upload = Robolectric.buildActivity(UploadAllActivity.class, intent).setup().get();

        // Only a title is typed at first, which must be refused until the text is filled in too.
        upload.input_title.setText("桥下积水");
        upload.upload_baoliao.performClick();
        assertTrue(AppHarness.toasted("请输入爆料标题和内容"));
        upload.input_circle.setText("雨后城东桥下积水很深，车辆难行。");
        upload.upload_baoliao.performClick();
        // Matched by prefix, since the success toast may carry more after 爆料成功.
        assertTrue(AppHarness.toasted(t -> t.startsWith("爆料成功")));
        // A successful upload clears the title field.
        assertEquals("", upload.input_title.getText().toString());

        // A newly built list screen must now include the uploaded title.
        assertTrue(shows(reportsList(), "桥下积水"));
    }
}
