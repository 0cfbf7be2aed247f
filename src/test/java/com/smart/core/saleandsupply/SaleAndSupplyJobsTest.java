/*
 * Tests the supply-and-demand list and the form for publishing a supply post, against the shared
 * backend. Each test resets the app process. A guest who taps publish is sent to login. A
 * logged-in user goes through the form's checks in turn (count above zero, phone format, an
 * attachment present) before the map address, thumbnail and attachment are fed in as activity
 * results through the form's shadow. The list is then built again to find the new post. Here login
 * calls the login activity's LoginClick method directly instead of typing into the fields.
 */
package com.smart.core.saleandsupply;

import static com.smart.shifang.AppHarness.visibleTexts;
import static com.smart.shifang.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.tools.DateUtil;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 供需信息: the supply list and publishing a supply post with its picture, attachment and map address. */
@RunWith(RobolectricTestRunner.class)
public class SaleAndSupplyJobsTest {
    @Before
    public void freshProcess() {
        // Runs before every test, so the guest test starts with no user logged in.
        AppHarness.freshProcess();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /**
     * Base64 image data that picture() decodes and writes into cache files for the picker results.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    private static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Calls the login screen's handler directly with the credentials, skipping the text fields
        // and the button.
        login.LoginClick(name, pwd);
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    private static boolean shows(View root, String text) {
        // Unlike the questions helper, this returns false on timeout instead of throwing, so the
        // caller's assertTrue reports the failure.
        return waitFor(() -> visibleTexts(root).contains(text));
    }

    /**
     * Idling the main looper after the click lets the posted handlers run before the next step.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SupplyActivity supplies() {
        // A new activity on each call reloads the list from the backend, so posts added since then
        // appear.
        return Robolectric.buildActivity(SupplyActivity.class,
                new Intent(MyApplication.getInstance(), SupplyActivity.class)).setup().get();
    }

    private static Uri picture(String name) throws Exception {
        // Files with the same name are overwritten, so calling it again with a name reuses that
        // file.
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // A file Uri is what the picker result carries as its data.
        return Uri.fromFile(file);
    }

    @Test
    public void theListShowsThePostsAndAGuestIsAskedToLogInToPublish() {
        SupplyActivity list = supplies();
        View root = list.getWindow().getDecorView();
        // The first post shows without scrolling; the rest need the list scrolled through.
        assertTrue(shows(root, "有机肥"));
        // All three texts must be visible together after scrolling to the end. The time is given
        // in seconds, and multiplying by 1000L in long arithmetic gives milliseconds (1717913600 ×
        // 1000 = 1717913600000), which would overflow an int.
        assertTrue(waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains("红心猕猴桃") && visibleTexts(root).contains("地址：什邡市师古镇")
                    && visibleTexts(root).contains(DateUtil.getDate(1717913600 * 1000L));   // its time, as the seed has it
        }));
        // A guest tapping publish is sent to the login screen instead of the form.
        click(list.findViewById(R.id.supply_publish));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPublishedPostWithPictureAttachmentAndAddressIsListed() throws Exception {
        login("wangwu", "abc123");
        // Grants the storage, camera, audio and location permissions the form's pickers and map
        // check for.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        SupplyActivity list = supplies();
        click(list.findViewById(R.id.supply_publish));
        Intent toForm = shadowOf(list).getNextStartedActivity();
        // Publish starts the upload form, which is then built with that exact intent.
        assertEquals(SupplyUploadActivity.class.getName(), toForm.getComponent().getClassName());
        SupplyUploadActivity form = Robolectric.buildActivity(SupplyUploadActivity.class, toForm).setup().get();
        AppHarness.settle(form.getWindow().getDecorView());

        type(form, R.id.supply_name, "冬季腊肉");
        // A count of 0 is typed first to trip the count check.
        type(form, R.id.supply_count, "0");
        type(form, R.id.supply_people, "王五");
        type(form, R.id.supply_phone, "13800000003");
        type(form, R.id.supply_des, "柏枝熏制，每斤50元。");
        click(form.findViewById(R.id.supply_upload));
        // The count check fires while every other field is filled, so only it can cause this
        // toast.
        assertTrue(AppHarness.toasted("商品数量必须大于0"));
        type(form, R.id.supply_count, "300");
        // The count is now valid; a phone number with dashes is rejected by the format check.
        type(form, R.id.supply_phone, "138-0000-0003");
        click(form.findViewById(R.id.supply_upload));
        assertTrue(AppHarness.toasted("电话号码格式不正确"));
        // Restores a valid phone so the checks further on can be reached.
        type(form, R.id.supply_phone, "13800000003");

        // The address comes from the map screen.
        click(form.findViewById(R.id.supply_address));
        // The map screen's intent is popped so its result can be sent back to the form.
        Intent map = shadowOf(form).getNextStartedActivity();
        // Result code 2 carries latitude, longitude and address extras back to the form, just as
        // the map screen would return them.
        shadowOf(form).receiveResult(map, 2, new Intent().putExtra("latitude", 31.2610)
                .putExtra("longitude", 104.0980).putExtra("address", "什邡市红白镇场镇"));
        // The form shows the returned address, which the new post later carries into the list as
        // its address line.
        assertTrue(shows(form.getWindow().getDecorView(), "什邡市红白镇场镇"));

        // The thumbnail and one attachment come from the picker.
        click(form.findViewById(R.id.supply_defaultimg));
        // The thumbnail comes back from the picker as RESULT_OK with a file Uri as data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture("thumb.png")));
        click(form.findViewById(R.id.supply_upload));
        // A thumbnail alone is not enough; the form still asks for an attachment.
        assertTrue(AppHarness.toasted("请选择上传商品附件"));
        RecyclerView files = form.findViewById(R.id.recycle_supply);
        // The attachment list binds its first slot asynchronously, so the test waits for its view
        // holder before tapping it.
        assertTrue(waitFor(() -> files.findViewHolderForAdapterPosition(0) != null));
        // Tapping the first slot's image opens a choice dialog, and its album button starts the
        // picker.
        click(files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_img));
        Dialog choose = AppHarness.newDialog(R.id.btn_album);
        click(choose.findViewById(R.id.btn_album));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture("file1.png")));

        click(form.findViewById(R.id.supply_upload));
        // With every check met, the post is accepted.
        assertTrue(AppHarness.toasted("添加成功"));

        // A new list activity reloads from the backend, so it must show the new post and its
        // address.
        SupplyActivity again = supplies();
        assertTrue(shows(again.getWindow().getDecorView(), "冬季腊肉"));
        assertTrue(shows(again.getWindow().getDecorView(), "地址：什邡市红白镇场镇"));
    }
}
