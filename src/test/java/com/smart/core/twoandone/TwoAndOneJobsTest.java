/*
 * Drives the two-and-one helper screens in Robolectric against a backend started once for the
 * class. Screens are reached by building TypeinforActivity with a fragment type name, or by taking
 * the intent the previous screen started and building its target. Form fields are filled by id,
 * and send buttons are clicked with the main looper idled, so each test can assert on the toast.
 * cropHeadImage writes the picture file where the screen reads it and calls onActivityResult
 * directly, as the crop app's answer would arrive. Most tests end by opening the list or detail
 * screen again to check that the backend returns what was added.
 */
package com.smart.core.twoandone;

import static com.smart.shifang.AppHarness.visibleTexts;
import static com.smart.shifang.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Two-and-one helpers: registering a helper, adding a target, a target's results, the helper search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // a device's decoder names the type of the file it reads, which the upload sends
public class TwoAndOneJobsTest {
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        AppHarness.freshProcess();
        // a fresh process has no FileProvider roots of an earlier test's data folder
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    /** A 1x1 PNG, the picture the crop app hands back. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    private static void login(String name, String pwd) {
        // setup() creates and resumes the login screen before its handler is called with the
        // credentials directly.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // Waits for the asynchronous login answer, so the screens built next see the user.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    private static boolean shows(View root, String text) {
        // Returns the wait's result for the caller to assert; no message lists the screen's texts
        // on failure.
        return waitFor(() -> visibleTexts(root).contains(text));
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted, such as the upload's toast, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static TypeinforActivity host(String fragment) {
        // Only send_fragmenttype varies between tests; TypeinforActivity shows the fragment named
        // there, and the other extras stay fixed.
        Intent intent = new Intent(MyApplication.getInstance(), TypeinforActivity.class)
                .putExtra("send_title", "两联一进").putExtra("send_int", 0)
                .putExtra("send_fragmenttype", fragment).putExtra("send_int_string", 0);
        return Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent that was started most recently and not yet read, so each started screen
        // is read once. It fails if a different class was started, and throws if nothing was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The crop app writes the round head image where the screen told it to and answers OK. */
    private static void cropHeadImage(Activity activity, int requestCode) throws Exception {
        // The file holds PNG bytes despite its .jpg name; the native graphics mode decodes it by
        // its content.
        File round = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "round_headimage.jpg");
        round.getParentFile().mkdirs();
        Files.write(round.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // The result intent is null because the screen reads the file, not the intent. Only these
        // two form classes are handled, and any other activity fails the cast.
        if (activity instanceof HelperRegisterActivity) {
            ((HelperRegisterActivity) activity).onActivityResult(requestCode, Activity.RESULT_OK, null);
        } else {
            ((AddTargetActivity) activity).onActivityResult(requestCode, Activity.RESULT_OK, null);
        }
    }

    @Test
    public void aNewHelperRegistersAndTheEntryNamesThem() throws Exception {
        login("zhangsan", "123456");
        TypeinforActivity entry = host("PeopleEntranceFragment");
        assertTrue(shows(entry.getWindow().getDecorView(), "未注册，去登记>>"));
        AppHarness.tapText(entry.getWindow().getDecorView(), "未注册，去登记>>");
        HelperRegisterActivity form = next(entry, HelperRegisterActivity.class);

        // The head image comes first.
        click(form.findViewById(R.id.helper_uoload));
        // With no head image set, the upload is refused before any field is checked.
        assertTrue(AppHarness.toasted("请选择头像"));

        // The screen's own request code sends the result into its crop branch.
        cropHeadImage(form, HelperRegisterActivity.REQUEST_CODE_CROP_IMAGE);
        type(form, R.id.helper_name, "张三");
        type(form, R.id.helper_phone, "13800000001");
        type(form, R.id.helper_idcode, "510682199001010015");
        type(form, R.id.helper_addr, "什邡市方亭街道");
        type(form, R.id.helper_government, "党员");
        type(form, R.id.helper_work, "县融媒体中心");
        type(form, R.id.helper_job, "编辑");
        click(form.findViewById(R.id.helper_uoload));
        assertTrue(AppHarness.toasted("上传成功"));
        // After a successful upload the form closes itself.
        assertTrue(form.isFinishing());

        TypeinforActivity again = host("PeopleEntranceFragment");
        // The entry screen now names the registered helper instead of offering registration.
        assertTrue(shows(again.getWindow().getDecorView(), "帮扶人：张三>>"));
        AppHarness.tapText(again.getWindow().getDecorView(), "帮扶人：张三>>");
        HelperDetailActivity detail = next(again, HelperDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "县融媒体中心"));
        assertTrue(shows(detail.getWindow().getDecorView(), "编辑"));
    }

    @Test
    public void aHelperAddsATargetThatIsThenListed() throws Exception {
        login("lisi", "654321");
        // Built with no extras, the screen shows 王五 for lisi's login, and its add_target button
        // opens the target form.
        HelperDetailActivity detail = Robolectric.buildActivity(HelperDetailActivity.class,
                new Intent(MyApplication.getInstance(), HelperDetailActivity.class)).setup().get();
        assertTrue(shows(detail.getWindow().getDecorView(), "王五"));
        click(detail.findViewById(R.id.add_target));
        AddTargetActivity add = next(detail, AddTargetActivity.class);
        cropHeadImage(add, AddTargetActivity.REQUEST_CODE_CROP_IMAGE);
        type(add, R.id.helper_name, "赵七");
        type(add, R.id.helper_phone, "13800000007");
        type(add, R.id.helper_idcode, "510682198501010033");
        type(add, R.id.helper_addr, "什邡市红白镇");
        click(add.findViewById(R.id.helper_uoload));
        // With every field but the description filled, the upload names the description as the
        // missing field.
        assertTrue(AppHarness.toasted("请输入情况描述"));
        type(add, R.id.helper_des, "独居老人，需要定期探望。");
        click(add.findViewById(R.id.helper_uoload));
        assertTrue(AppHarness.toasted("添加成功"));

        // A new detail screen is built so the added target must come from the backend.
        HelperDetailActivity again = Robolectric.buildActivity(HelperDetailActivity.class,
                new Intent(MyApplication.getInstance(), HelperDetailActivity.class)).setup().get();
        assertTrue(shows(again.getWindow().getDecorView(), "赵七"));
    }

    @Test
    public void aHeadImagePickedFromTheGalleryIsCroppedAndNotTakenForAVideo() throws Exception {
        login("lisi", "654321");
        HelperDetailActivity detail = Robolectric.buildActivity(HelperDetailActivity.class,
                new Intent(MyApplication.getInstance(), HelperDetailActivity.class)).setup().get();
        assertTrue(shows(detail.getWindow().getDecorView(), "王五"));
        click(detail.findViewById(R.id.add_target));
        AddTargetActivity add = next(detail, AddTargetActivity.class);
        // The camera permission is granted beforehand, so the head-image tap goes on to the
        // chooser dialog.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add.findViewById(R.id.helper_head_image));
        AppHarness.newDialog(R.id.choose_two).findViewById(R.id.choose_two).performClick();   // 从相册中选择
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(add.getCacheDir(), "gallery.png");
        Files.write(file.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // The gallery's answer is a file Uri to PNG bytes in the cache; the screen must pass it on
        // to the crop activity.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(((List<?>) ReflectionHelpers.getField(add, "allList")).isEmpty());   // no video among the attachments
    }

    @Test
    public void aTargetAddsAResultThatIsThenListed() {
        login("wangwu", "abc123");
        TypeinforActivity mine = host("MyTargetInfoFragment");
        View root = mine.getWindow().getDecorView();
        // The target's page shows its help item and its helper before the add-result button is
        // used.
        assertTrue(shows(root, "技能培训"));
        assertTrue(shows(root, "帮扶人：李四"));
        click(mine.findViewById(R.id.live_share));
        AddProductActivity add = next(mine, AddProductActivity.class);
        click(add.findViewById(R.id.product_uoload));
        // An empty form is refused on the title first.
        assertTrue(AppHarness.toasted("请输入标题"));
        type(add, R.id.product_title, "春耕物资到位");
        // The date is entered as plain text; nothing else in this test checks its format.
        type(add, R.id.product_time, "2024-04-01");
        type(add, R.id.product_des, "送去化肥两袋。");
        click(add.findViewById(R.id.product_uoload));
        assertTrue(AppHarness.toasted("添加成功"));

        TypeinforActivity again = host("MyTargetInfoFragment");
        // A new host screen shows the added result from the backend.
        assertTrue(shows(again.getWindow().getDecorView(), "春耕物资到位"));
    }

    @Test
    public void theHelperSearchFiltersByPhone() {
        login("wangwu", "abc123");
        TypeinforActivity list = host("SupportListFragment");
        View root = list.getWindow().getDecorView();
        assertTrue(shows(root, "李四"));
        ((EditText) list.findViewById(R.id.top_search)).setText("13900000000");
        assertTrue(waitFor(() -> !visibleTexts(root).contains("李四")));
        ((EditText) list.findViewById(R.id.top_search)).setText("13800000002");
        assertTrue(shows(root, "李四"));
    }
}
