/*
 * Goes through the help-post screens under Robolectric: a class's list, a post's detail, posting
 * with validation, my posts and followed posts. Before each test the process is reset, an external
 * storage directory is registered, the saved-preferences singleton is dropped, and MainActivity is
 * launched into main. Screens are reached by tapping a tile on tab 3 or an entry on tab 4 of main,
 * or through an Intent built against main. open checks that the Intent targets the expected class
 * before building the screen, so a wrong or missing navigation fails at that point.
 */
package com.smart.core.myhelp;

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

import androidx.fragment.app.DialogFragment;

import com.smart.shifang.AppHarness;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.UploadImgActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Help posts (我要爆料): a class's list, a post with its official reply, posting, my posts, followed posts. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {
    /**
     * Set anew in launch before each test. The tap helpers use it, and tests use it as the Context
     * for Intents they build themselves.
     */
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
            // The field is static, so set is called with a null target to clear it.
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure here instead of letting the previous test's
            // user be restored without notice.
            throw new AssertionError(e);
        }
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        // A device always has primary external storage; the upload screens ask about it.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        // This runs before launch, so the launched app starts with no saved user.
        freshPreferences();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    private void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // Besides a user being present, the check requires the user's name to equal the login
        // name.
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName())));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A tap that started nothing yields a null Intent. That fails here, before getComponent
        // would throw.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean shows(Activity a, String text) {
        // The text must equal one whole visible text.
        boolean shown = AppHarness.waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
        if (!shown) {
            // The failure message lists every visible text, so a mismatch shows what was on
            // screen. Returning true lets callers wrap the call in assertTrue.
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(a.getWindow().getDecorView()));
        }
        return true;
    }

    private static boolean toasted(String text) {
        // The failure message includes the text of the latest toast, for comparison with the
        // expected one.
        assertTrue("toast " + text + " not shown; last: " + ShadowToast.getTextOfLatestToast(), AppHarness.toasted(text));
        return true;
    }

    private Intent tapOnMeTab(String entry) {
        // Tab 4 holds the "me" entries. The returned Intent is taken off main's queue, or is null
        // if the tap started nothing.
        AppHarness.selectTab(main, 4);
        AppHarness.tapText(main.getWindow().getDecorView(), entry);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a services tile as a user would: the services tab, then the tile's grid item. */
    private Intent tapServiceTile(String name) {
        AppHarness.selectTab(main, 3);
        // The tile is tapped only after its name is visible, because the services grid fills in
        // after the tab is selected.
        assertTrue(shows(main, name));
        AppHarness.tapTile(main.getWindow().getDecorView(), name);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aClassListsOnlyItsPostsAndOpensOne() {
        // A help class's tile (ModulerUtil type 16 with the class id) opens that class's list.
        Intent intent = tapServiceTile("社保求助");
        // The "社保求助" tile passes class id 1 in "send_int".
        assertEquals(1, intent.getIntExtra("send_int", -1));
        ClassHelpActivity list = open(ClassHelpActivity.class, intent);
        assertTrue(shows(list, "请问灵活就业人员怎么缴纳养老保险？"));
        // A post from another class must not appear in this class's list.
        assertFalse(visibleTexts(list.getWindow().getDecorView()).contains("孩子上户口需要哪些材料？"));
        AppHarness.tapText(list.getWindow().getDecorView(), "请问灵活就业人员怎么缴纳养老保险？");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is started with the tapped post's id, 1, in "send_int".
        assertEquals(1, detail.getIntExtra("send_int", -1));
    }

    @Test
    public void anAnsweredPostShowsTheOfficialReply() {
        Intent intent = new Intent(main, HelpInfoActivity.class);
        intent.putExtra("send_int", 1);
        HelpInfoActivity detail = open(HelpInfoActivity.class, intent);
        assertTrue(shows(detail, "请问灵活就业人员怎么缴纳养老保险？"));
        assertTrue(shows(detail, "可携带身份证到县社保中心窗口办理，也可在网上办理。"));
        assertTrue(shows(detail, "回复单位：县社保中心"));
    }

    @Test
    public void anUnansweredPostShowsNoReply() {
        Intent intent = new Intent(main, HelpInfoActivity.class);
        intent.putExtra("send_int", 3);
        HelpInfoActivity detail = open(HelpInfoActivity.class, intent);
        assertTrue(shows(detail, "明年小学一年级什么时候报名？"));
        // Post 3 has no reply, so the reply view is GONE and not merely empty.
        assertEquals(View.GONE, detail.myhelp_replyview.getVisibility());
    }

    @Test
    public void postingNeedsABoundPhone() {
        login("wangwu", "abc123");
        MyHelpActivity help = open(MyHelpActivity.class, tapOnMeTab("我的求助"));
        AppHarness.tapText(help.getWindow().getDecorView(), "我要爆料");
        // This user has no bound phone, so posting is refused with a toast and the type chooser
        // tagged "upload" never opens.
        assertTrue(AppHarness.toasted("请到 我的—>个人信息—>绑定手机 后才能发布爆料"));
        assertNull(help.getSupportFragmentManager().findFragmentByTag("upload"));
    }

    @Test
    public void aPostedRequestIsListedUnderMyPostsOnly() {
        login("lisi", "654321");
        MyHelpActivity help = open(MyHelpActivity.class, tapOnMeTab("我的求助"));
        AppHarness.tapText(help.getWindow().getDecorView(), "我要爆料");
        DialogFragment type = (DialogFragment) help.getSupportFragmentManager().findFragmentByTag("upload");
        AppHarness.tapText(type.getDialog().getWindow().getDecorView(), "发布图片");
        Intent form = shadowOf(help).getNextStartedActivity();
        // The form is told it is posting help through "send_string" set to "help".
        assertEquals("help", form.getStringExtra("send_string"));
        UploadImgActivity upload = open(UploadImgActivity.class, form);
        // The checks run in order: content first, then the class. Each step below satisfies one
        // check and triggers the next.
        upload.upload.performClick();
        assertTrue(AppHarness.toasted("请输入内容或者选择图片"));
        upload.input_circle.setText("小区门口的井盖松动了，谁来管？");
        upload.upload.performClick();
        assertTrue(AppHarness.toasted("请选择分类"));
        // The class options load on the form, so the test waits for "户籍" before tapping it.
        assertTrue(shows(upload, "户籍"));
        AppHarness.tapText(upload.getWindow().getDecorView(), "户籍");
        upload.upload.performClick();
        assertTrue(toasted("上传成功"));

        AppHarness.tapText(help.getWindow().getDecorView(), "我的爆料");
        MyUploadHelpActivity mine = open(MyUploadHelpActivity.class, shadowOf(help).getNextStartedActivity());
        assertTrue(shows(mine, "小区门口的井盖松动了，谁来管？"));
        // My posts list holds the new post but not another user's post.
        assertFalse(visibleTexts(mine.getWindow().getDecorView()).contains("明年小学一年级什么时候报名？"));
    }

    @Test
    public void aPictureWithAChineseNameGoesUpWithTheRequest() throws Exception {
        login("lisi", "654321");
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        MyHelpActivity help = open(MyHelpActivity.class, tapOnMeTab("我的求助"));
        AppHarness.tapText(help.getWindow().getDecorView(), "我要爆料");
        DialogFragment type = (DialogFragment) help.getSupportFragmentManager().findFragmentByTag("upload");
        AppHarness.tapText(type.getDialog().getWindow().getDecorView(), "发布图片");
        UploadImgActivity upload = open(UploadImgActivity.class, shadowOf(help).getNextStartedActivity());
        // The picker hands back a picture as the gallery names it.
        java.io.File picture = new java.io.File(MyApplication.getInstance().getCacheDir(), "井盖照片.png");
        // The file under its Chinese name is filled with bytes decoded from the Base64 literal,
        // using flag 0 for the default alphabet.
        java.nio.file.Files.write(picture.toPath(), android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        // The first grid cell appears once the grid is bound. Its tv_img tap starts the picker,
        // whose Intent is answered below.
        assertTrue(AppHarness.waitFor(() -> upload.noScrollgridview.findViewHolderForAdapterPosition(0) != null));
        upload.noScrollgridview.findViewHolderForAdapterPosition(0).itemView.findViewById(com.smart.shifang.R.id.tv_img).performClick();
        // The picker's answer is RESULT_OK with the file's Uri, so the form receives a picture
        // named in Chinese.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        upload.input_circle.setText("井盖松动的照片。");
        assertTrue(shows(upload, "户籍"));
        AppHarness.tapText(upload.getWindow().getDecorView(), "户籍");
        upload.upload.performClick();
        assertTrue(toasted("上传成功"));
    }

    @Test
    public void myFollowedPostsListsThePostsIFollow() {
        login("zhangsan", "123456");
        MyFollowHelpActivity follows = open(MyFollowHelpActivity.class, tapOnMeTab("我关注的求助"));
        assertTrue(shows(follows, "孩子上户口需要哪些材料？"));
        // Only posts this user follows appear, so a post they don't follow must be absent.
        assertFalse(visibleTexts(follows.getWindow().getDecorView()).contains("明年小学一年级什么时候报名？"));
    }
}
