/*
 * Robolectric tests for the settings rows on the fifth tab of MainActivity. Each test taps a row
 * by its visible label, then checks the toasts, dialogs, saved preferences and started intents
 * that follow, or the TypeinforActivity page the row opens. Every test begins in meTab: it resets
 * the process and preferences, launches the activity, opens tab 4 and waits for the update row.
 * cleanUp resets the preferences again after AppHarness.awaitAnswers returns. follow turns the
 * next started intent into a running page, and shownAgreement reads what the protocol dialog's
 * WebView last loaded.
 */
package com.smart.shifang.fragment;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.PreferencesHelper;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings on the 我的 tab: update check, font size, cache, agreements, about (J03-J07). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Replaced in meTab before each test; the font-size test launches a second MainActivity of its
     * own and leaves this one as it is.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** PreferencesHelper keeps one preferences object for the whole JVM: start and end each test as a fresh install. */
    private static void freshInstall() {
        PreferencesHelper.getInstance().removeUser();
        PreferencesHelper.getInstance().saveNewsSize(PreferencesHelper.DEFAULT_NEWS_SIZE);
    }

    @Before
    public void meTab() {
        AppHarness.freshProcess();
        freshInstall();
        main = AppHarness.launch();
        // Index 4 is the fifth tab; the assertion below fails the setup if the update row never
        // shows up.
        AppHarness.selectTab(main, 4);
        assertTrue(AppHarness.waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains("检查更新")));
    }

    @After
    public void cleanUp() {
        AppHarness.awaitAnswers();
        freshInstall();
    }

    private void tap(String text) {
        AppHarness.tapText(main.getWindow().getDecorView(), text);
    }

    private static void toast(String text) {
        // The message includes the latest toast text, so a failure shows what appeared instead.
        assertTrue("toast " + text + " not shown; last: " + ShadowToast.getTextOfLatestToast(), AppHarness.toasted(text));
    }

    private TypeinforActivity follow(String fragmentType) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TypeinforActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragmentType, intent.getStringExtra("send_fragmenttype"));
        // setup() takes the page through its lifecycle up to resumed, so its fragment builds its
        // views before the caller looks them up.
        return Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    @Test
    public void checkingForAnUpdateSaysTheAppIsUpToDateOrOffersTheNewerVersion() {
        // With the real installed versionCode, the check reports that the app is up to date.
        tap("检查更新");
        toast("当前是最新版本");
        // an older installed version is offered the newer one, and 下载 hands its address to the system
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        // The same tap after versionCode is set to 0 gives the offer dialog instead of the toast.
        tap("检查更新");
        AlertDialog offer = AppHarness.newDialog(android.R.id.button1);
        assertEquals("新增收藏列表，修复已知问题。", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the download intent is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://upload.newsportal.example:8205/files/shifang-1.0.apk", download.getDataString());
    }

    @Test
    public void aNewFontSizeIsKeptOverTheRestartAndScalesTheScreens() {
        assertEquals("中", ((TextView) main.findViewById(R.id.front_size)).getText().toString());
        tap("字体大小");
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is the third size. The checks below expect newsSize 2, label 大 and fontScale 1.2
        // for it.
        shadowOf(sizes).clickOnItem(2);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        // Picking a size must open a second dialog, the restart confirmation, rather than leaving
        // only the list.
        assertNotSame(sizes, restart);
        assertEquals("字号调整要重启" + main.getString(R.string.app_name) + "才能生效",
                shadowOf(restart).getMessage().toString());
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The size is saved only after the restart is confirmed.
        assertEquals(2, PreferencesHelper.getInstance().getNewsSize());

        // Launching a new MainActivity plays the restart; its configuration must already carry the
        // larger scale.
        MainActivity again = AppHarness.launch();
        assertEquals(1.2f, again.getResources().getConfiguration().fontScale, 0.001f);
        AppHarness.selectTab(again, 4);
        assertTrue(AppHarness.waitFor(() -> "大".equals(((TextView) again.findViewById(R.id.front_size)).getText().toString())));
    }

    @Test
    public void aFontSizeIsNotChangedWhenTheRestartIsCancelledOrTheSameSizePicked() {
        tap("字体大小");
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sizes).clickOnItem(3);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the restart keeps the default size 1, whose label is 中 and whose fontScale is
        // 1.0.
        restart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, PreferencesHelper.getInstance().getNewsSize());

        tap("字体大小");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the size already in use, so no restart dialog opens and the list stays the
        // latest dialog.
        shadowOf(again).clickOnItem(1);
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, PreferencesHelper.getInstance().getNewsSize());
        assertEquals(1.0f, main.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void clearingTheCacheEmptiesTheAppFolder() throws IOException {
        File dir = new File(SmartContent.APP_PRI_PATH);
        dir.mkdirs();
        File cached = new File(dir, "cached-page.bin");
        // A 4096-byte file gives the cache something to clear; write permission is granted before
        // the tap.
        Files.write(cached.toPath(), new byte[4096]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap("清除缓存");
        toast("清理完成");
        assertFalse(cached.exists());
        // After clearing, the size label reads 0M.
        assertEquals("缓存大小(0M)", ((TextView) main.findViewById(R.id.my_cache_size)).getText().toString());

        // A second clear, with nothing left, must give the other toast.
        tap("清除缓存");
        toast("没有缓存可以清理");
    }

    @Test
    public void thePrivacyPageOpensTheUserAgreementAndThePrivacyPolicy() {
        tap("隐私政策");
        TypeinforActivity page = follow("AboutFragment");
        assertTrue(AppHarness.waitFor(() -> page.findViewById(R.id.serect) != null));
        TextView links = page.findViewById(R.id.serect);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start position makes the array follow the text order: spans[0] is the user
        // agreement and spans[1] is the privacy policy.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        spans[0].onClick(links);
        assertTrue(AppHarness.waitFor(() -> shownAgreement(page).contains("欢迎使用本客户端")));
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).dismiss();
        // Waits for the first dialog's fragment to go, so the next poll reads the second dialog
        // and not the old one.
        AppHarness.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ProtocolDialog") == null);

        spans[1].onClick(links);
        assertTrue(AppHarness.waitFor(() -> shownAgreement(page).contains("我们仅收集提供服务所必需的信息")));
    }

    private static String shownAgreement(TypeinforActivity page) {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ProtocolDialog");
        // Returns "" until both the fragment and its Dialog exist, so waitFor callers can keep
        // polling.
        if (dialog == null || dialog.getDialog() == null) {
            return "";
        }
        WebView web = dialog.getDialog().findViewById(R.id.text_protocol);
        // Robolectric gives null here until the WebView has loaded any data.
        String data = shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
        return data == null ? "" : data;
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        tap("关于我们");
        TypeinforActivity page = follow("AppInfoFragment");
        String version = "当前版本:V" + MyApplication.getInstance().getVersionName();
        assertTrue(AppHarness.waitFor(() -> visibleTexts(page.getWindow().getDecorView()).contains(version)));
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.app_name)));
        // Guards against a null version name being turned into the text "null" in the version
        // line.
        assertFalse(version.contains("null"));
    }
}
