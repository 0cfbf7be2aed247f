/*
 * Robolectric tests for the account flows: logging in, registering with an SMS code, editing the
 * personal page, changing the password, binding a phone, cancelling the account and entering an
 * invitation code. Before each test the process and the saved login are reset, System.out is
 * replaced by a stream that copies every byte into SMS, and MainActivity is built with its
 * controller kept. After each test, pending answers are awaited, stdout is restored and the saved
 * login is cleared again. Most tests chain the helpers in order: registerNewUser or logIn, then
 * openPersonalPage, then tapRow and a dialog.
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.smart.core.tools.PreferencesHelper;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login, registration with an SMS code, the personal page, phone binding, account cancelling, invitation code (J08-J13). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by all tests; the account names and phone numbers drawn from it are random, so
     * repeated runs against one backend seldom collide.
     */
    private static final Random RANDOM = new Random();
    /**
     * Never cleared, so it holds all output of the class; smsCode looks only for lines naming its
     * own phone, which keeps older codes for other phones out of the way.
     */
    private static final ByteArrayOutputStream SMS = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so the capturing stream can forward to it and restoreStdout can
     * put it back.
     */
    private PrintStream stdout;
    /**
     * Kept so tests can pause and resume MainActivity before checking that the 我的 tab shows the
     * newly logged-in user.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** PreferencesHelper keeps one preferences object for the whole JVM: start and end each test as a fresh install. */
    private static void freshInstall() {
        // Drops the saved user, so the next launch finds no login to restore.
        PreferencesHelper.getInstance().removeUser();
        // News size is a saved preference too, so it is put back to the default.
        PreferencesHelper.getInstance().saveNewsSize(PreferencesHelper.DEFAULT_NEWS_SIZE);
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        // The preferences are reset before the activity is built, so MainActivity never reads the
        // previous test's user.
        freshInstall();
        // The stand-in backend "sends" its SMS codes to stdout; the phone's inbox is that output.
        stdout = System.out;
        // Every byte goes both to the console and into SMS; the lock is the same one smsCode takes
        // while copying the buffer, and auto-flush is on.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                synchronized (SMS) {
                    SMS.write(b);
                }
            }
        }, true));
        // Built from AppHarness.start(null) rather than AppHarness.launch, so the controller stays
        // at hand for pause() and resume().
        mainController = Robolectric.buildActivity(MainActivity.class, AppHarness.start(null)).setup();
        main = mainController.get();
    }

    @After
    public void restoreStdout() {
        // Pending answers are awaited while the capturing stream is still installed, and only then
        // is stdout restored.
        AppHarness.awaitAnswers();
        System.setOut(stdout);
        freshInstall();
    }

    private static String smsCode(String phone) {
        // newPhone yields digits only, so the phone matches literally inside the pattern; for
        // example the output line "SMS code for 13900000042 is 123456" yields 123456.
        Pattern p = Pattern.compile("SMS code for " + phone + " is (\\d{6})");
        // A one-element array lets the lambda store the match, since locals captured by a lambda
        // must be effectively final.
        String[] code = new String[1];
        assertTrue(AppHarness.waitFor(() -> {
            String out;
            synchronized (SMS) {
                out = new String(SMS.toByteArray(), StandardCharsets.UTF_8);
            }
            Matcher m = p.matcher(out);
            // Every match is walked and the last one is kept, so after a second request for the
            // same phone the newest code is returned.
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        }));
        return code[0];
    }

    private static void toast(String text) {
        // On failure the message names the latest toast, which usually shows which check refused
        // the input.
        assertTrue("toast " + text + " not shown; last: " + ShadowToast.getTextOfLatestToast(), AppHarness.toasted(text));
    }

    private static boolean shows(Activity a, String text) {
        return AppHarness.waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static String newPhone() {
        // %08d zero-pads to eight digits, giving an 11-digit number that starts with 139; for
        // example nextInt returning 42 gives 13900000042.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The login screen as the 我的 tab opens it for a guest (tapping the head image). */
    private UserLoginActivity openLoginFromMeTab() {
        AppHarness.selectTab(main, 4);
        // For a guest, the head image on the 我的 tab leads to the login screen, as the intent check
        // below asserts.
        main.findViewById(R.id.my_user_head_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // The test waits until the username field exists before it returns the screen, so callers
        // can type into it at once.
        assertTrue(AppHarness.waitFor(() -> login.findViewById(R.id.login_username) != null));
        return login;
    }

    private static UserLoginActivity loginScreen() {
        // Started directly without an intent, for tests that do not need the 我的 tab route.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> login.findViewById(R.id.login_username) != null));
        return login;
    }

    private static UserLoginActivity logIn(UserLoginActivity login, String name, String pwd) {
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, pwd);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Fills the 注册 tab: phone, SMS code (asked for and read), name and password twice; answers the name. */
    private static UserLoginActivity registerScreen(String name, String pwd, String again, String phone, boolean askCode) {
        UserLoginActivity login = loginScreen();
        // Switches to the register form; its fields are only looked up after registe_phone is
        // found.
        login.regist_tab.performClick();
        assertTrue(AppHarness.waitFor(() -> login.findViewById(R.id.registe_phone) != null));
        type(login, R.id.registe_phone, phone);
        // With askCode false no code is requested and 000000 is typed; the wrong-code test expects
        // this code to be refused.
        String code = "000000";
        if (askCode) {
            login.findViewById(R.id.get_verification_code).performClick();
            // The success toast must appear before the SMS output is searched for this phone's
            // code.
            toast("发送成功，请注意查收短信");
            code = smsCode(phone);
        }
        type(login, R.id.verification_code, code);
        type(login, R.id.registe_username, name);
        type(login, R.id.registe_password, pwd);
        type(login, R.id.registe_password_again, again);
        login.findViewById(R.id.registe_now).performClick();
        return login;
    }

    /** A new account, registered through the app, left logged in; answers its name (password "pw1234"). */
    private static String registerNewUser() {
        // A name such as t00000042, "t" plus eight random digits.
        String name = "t" + String.format("%08d", RANDOM.nextInt(100_000_000));
        UserLoginActivity login = registerScreen(name, "pw1234", "pw1234", newPhone(), true);
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        // A successful registration finishes the login screen.
        assertTrue(login.isFinishing());
        return name;
    }

    private PersionalActivity openPersonalPage() {
        AppHarness.selectTab(main, 4);
        main.findViewById(R.id.my_user_head_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersionalActivity.class.getName(), intent.getComponent().getClassName());
        // Compared by reference below, so only a new user object from the server ends the wait,
        // even if its fields equal the old one's.
        Object before = MyApplication.getInstance().getCurrentUser();
        PersionalActivity page = Robolectric.buildActivity(PersionalActivity.class, intent).setup().get();
        // the rows answer once the profile has come back from the server and replaced the current user
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != before));
        assertTrue(shows(page, MyApplication.getInstance().getCurrentUser().getName()));
        return page;
    }

    private static void tapRow(PersionalActivity page, int position) {
        ListView list = page.mListView;
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() > 0));
        // ListView only keeps views for the visible rows, so the list is scrolled until the
        // position is on screen.
        list.setSelection(position);
        assertTrue(AppHarness.waitFor(() -> position >= list.getFirstVisiblePosition()
                && position <= list.getLastVisiblePosition()));
        // The child index is the position minus the first visible position; for example position 6
        // with row 2 first on screen is child 4.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void loggingInShowsTheUserOnTheMeTab() {
        UserLoginActivity login = logIn(openLoginFromMeTab(), "zhangsan", "123456");
        toast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("zhangsan", MyApplication.getInstance().getCurrentUser().getName());
        assertEquals("zhangsan", PreferencesHelper.getInstance().getUser()[0]);
        // Pause and resume make the 我的 tab show the user who just logged in.
        mainController.pause().resume();
        assertTrue(shows(main, "张三"));
    }

    @Test
    public void aWrongOrMissingPasswordIsRefused() {
        UserLoginActivity login = logIn(openLoginFromMeTab(), "zhangsan", "654321");
        toast("用户名或密码错误");
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
        // An empty password is refused with its own toast, and no user is set.
        logIn(login, "zhangsan", "");
        toast("请输入密码");
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void registeringWithTheSmsCodeLogsTheNewUserIn() {
        String name = registerNewUser();
        toast("注册成功 积分 +5");
        assertEquals(name, MyApplication.getInstance().getCurrentUser().getName());
        assertEquals(name, PreferencesHelper.getInstance().getUser()[0]);
        mainController.pause().resume();
        AppHarness.selectTab(main, 4);
        assertTrue(shows(main, name));
        // The new account logs in with its password.
        MyApplication.getInstance().setCurrentUser(null);
        logIn(loginScreen(), name, "pw1234");
        toast("登录成功");
    }

    @Test
    public void registrationIsRefusedForUnequalPasswordsAWrongCodeOrAShortPhone() {
        String name = "t" + String.format("%08d", RANDOM.nextInt(100_000_000));
        // Unequal passwords are refused first; no code is requested in either of these attempts.
        registerScreen(name, "pw1234", "pw4321", newPhone(), false);
        toast("两次密码输入不一致");
        UserLoginActivity wrongCode = registerScreen(name, "pw1234", "pw1234", newPhone(), false);
        toast("验证码错误");
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertFalse(wrongCode.isFinishing());
        // A seven-digit phone is refused when a code is asked for.
        type(wrongCode, R.id.registe_phone, "1390000");
        wrongCode.findViewById(R.id.get_verification_code).performClick();
        toast("手机号码不正确");
        // None of the attempts registered the name, so logging in with it fails.
        logIn(loginScreen(), name, "pw1234");
        toast("用户名或密码错误");
    }

    @Test
    public void aNewNicknameAndSexAreShownAndKeptByTheServer() {
        registerNewUser();
        PersionalActivity page = openPersonalPage();
        // Row 1 is the nickname row; its dialog is found by the id of its input field.
        tapRow(page, 1);
        Dialog input = AppHarness.newDialog(R.id.dialog_input);
        type(input, R.id.dialog_input, "新昵称");
        input.findViewById(R.id.dialog_ok).performClick();
        toast("修改成功");
        assertTrue(shows(page, "新昵称"));
        tapRow(page, 2);
        // Row 2 opens a choice dialog whose first option sets the sex to 男, as the assert below
        // checks.
        AppHarness.newDialog(R.id.choose_first).findViewById(R.id.choose_first).performClick();
        toast("修改成功");
        assertEquals("男", MyApplication.getInstance().getCurrentUser().getSex());
        // Started again, the app reads the user from the server.
        MyApplication.getInstance().setCurrentUser(null);
        AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        assertEquals("新昵称", MyApplication.getInstance().getCurrentUser().getNick());
        assertEquals("男", MyApplication.getInstance().getCurrentUser().getSex());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHeadImagePickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        registerNewUser();
        PersionalActivity page = openPersonalPage();
        // Camera permission is granted before the tap, so the choice dialog is expected straight
        // away.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.persion_user_head_image).performClick();
        AppHarness.newDialog(R.id.choose_two).findViewById(R.id.choose_two).performClick();   // 从相册中选择
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the gallery hands back a picture of its own
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(page.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result as if the gallery had answered the pick request.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // the crop app crops the copy it is given in place and answers OK
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // Picking is followed by a crop request, which is answered OK with no data.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        toast("上传成功");
        String face = MyApplication.getInstance().getCurrentUser().getUserface();
        // A successful upload leaves a non-empty head image value on the current user.
        assertFalse(face.isEmpty());
        // Started again, the app reads the new head image from the server.
        MyApplication.getInstance().setCurrentUser(null);
        AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        // After relaunch the server's value only needs to end with the one set at upload, not
        // equal it.
        assertTrue(MyApplication.getInstance().getCurrentUser().getUserface().endsWith(face));
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndThenANewLogin() {
        String name = registerNewUser();
        PersionalActivity page = openPersonalPage();
        tapRow(page, 3);
        // The password dialog is found by the id of its old-password field.
        Dialog wrong = AppHarness.newDialog(R.id.update_password_old);
        type(wrong, R.id.update_password_old, "nottheone");
        type(wrong, R.id.update_password_new, "newpw99");
        type(wrong, R.id.update_password_again, "newpw99");
        wrong.findViewById(R.id.dialog_ok).performClick();
        toast("原密码错误");
        // A wrong old password keeps the user logged in.
        assertNotNull(MyApplication.getInstance().getCurrentUser());

        tapRow(page, 3);
        Dialog right = AppHarness.newDialog(R.id.update_password_old);
        type(right, R.id.update_password_old, "pw1234");
        type(right, R.id.update_password_new, "newpw99");
        type(right, R.id.update_password_again, "newpw99");
        right.findViewById(R.id.dialog_ok).performClick();
        toast("密码修改成功,请重新登录");
        // A successful change logs the user out and starts the login screen.
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The old password is now refused and only the new one logs in.
        logIn(loginScreen(), name, "pw1234");
        toast("用户名或密码错误");
        logIn(loginScreen(), name, "newpw99");
        toast("登录成功");
    }

    @Test
    public void anUnboundUserBindsAPhoneWithItsSmsCode() {
        // An existing account with no bound phone, as the ismobilerz value of 0 below shows.
        logIn(loginScreen(), "zhaoliu", "zl2024");
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        PersionalActivity page = openPersonalPage();
        String phone = newPhone();
        AppHarness.awaitTapGuard();   // the row refuses a second tap within a second (CommonUtil.isFastClick)
        tapRow(page, 5);
        Dialog bind = AppHarness.newDialog(R.id.bind_phone_number);
        type(bind, R.id.bind_phone_number, phone);
        bind.findViewById(R.id.bind_phone_get_code).performClick();
        String code = smsCode(phone);
        // The typed code is sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(bind, R.id.bind_phone_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.dialog_ok).performClick();
        toast("验证码错误");
        // A wrong code leaves ismobilerz at 0.
        assertEquals(0, MyApplication.getInstance().getCurrentUser().getIsmobilerz());

        AppHarness.awaitTapGuard();
        tapRow(page, 5);
        Dialog again = AppHarness.newDialog(R.id.bind_phone_number);
        // The second dialog sends no new request; the code from the first request is typed.
        type(again, R.id.bind_phone_number, phone);
        type(again, R.id.bind_phone_code, code);
        again.findViewById(R.id.dialog_ok).performClick();
        toast("绑定成功");
        assertTrue(shows(page, phone));
        // The server keeps it: a new login is bound.
        MyApplication.getInstance().setCurrentUser(null);
        logIn(loginScreen(), "zhaoliu", "zl2024");
        assertTrue(AppHarness.waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
        // The fresh login reports ismobilerz 1 and the bound number, so the binding was saved.
        assertEquals(1, MyApplication.getInstance().getCurrentUser().getIsmobilerz());
        assertEquals(phone, MyApplication.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() {
        String name = registerNewUser();
        PersionalActivity page = openPersonalPage();
        tapRow(page, 6);
        // android.R.id.button1 identifies the AlertDialog; its negative button is pressed first to
        // show that cancelling keeps the account.
        AlertDialog confirm = AppHarness.newDialog(android.R.id.button1);
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so work posted by the click runs before the check.
        ShadowLooper.idleMainLooper();
        assertNotNull(MyApplication.getInstance().getCurrentUser());

        tapRow(page, 6);
        // The type argument is written out because the result is not assigned to an AlertDialog
        // variable.
        AppHarness.<AlertDialog>newDialog(android.R.id.button1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        toast("注销成功");
        assertNull(MyApplication.getInstance().getCurrentUser());
        // Confirming logs the user out and finishes the personal page, and the account then
        // refuses its password.
        assertTrue(page.isFinishing());
        logIn(loginScreen(), name, "pw1234");
        toast("用户名或密码错误");
    }

    @Test
    public void anInvitationCodeIsTakenOnce() {
        registerNewUser();
        AppHarness.selectTab(main, 4);
        AppHarness.tapText(main.getWindow().getDecorView(), "邀请码");
        Dialog input = AppHarness.newDialog(R.id.dialog_input);
        // Submitting an empty code is refused with 不能为空.
        input.findViewById(R.id.dialog_ok).performClick();
        toast("不能为空");
        type(input, R.id.dialog_input, "SF2024");
        input.findViewById(R.id.dialog_ok).performClick();
        toast("填写成功");
        // After a successful entry, the 邀请码 row answers with a toast instead of opening the dialog
        // again.
        AppHarness.tapText(main.getWindow().getDecorView(), "邀请码");
        toast("你已经填写了邀请码");
        // The server keeps it: the personal page, reading the user from the server, offers no 邀请码 row.
        PersionalActivity page = openPersonalPage();
        // The page has read the user from the server once the agent field holds the entered code.
        assertTrue(AppHarness.waitFor(() -> "SF2024".equals(MyApplication.getInstance().getCurrentUser().getAgent())));
        // The absence of text cannot be waited for, so the view is settled first and then checked
        // once.
        AppHarness.settle(page.getWindow().getDecorView());
        assertFalse(visibleTexts(page.getWindow().getDecorView()).contains("邀请码"));
    }
}
