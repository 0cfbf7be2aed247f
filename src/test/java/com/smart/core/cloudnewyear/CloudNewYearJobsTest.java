/*
 * Drives the cloud new-year screens under Robolectric against a backend started once for the
 * class, with AppHarness.freshProcess before each test and AppHarness.awaitAnswers after it. Each
 * test logs in through the login screen's LoginClick and builds the screen it needs from an Intent
 * carrying the extras that screen reads, such as "send_int", "send_string" or "send_title". It
 * then taps views with click and checks visible texts, toasts, dialogs and the next started
 * Intent. Dialogs are found with AppHarness.newDialog, given the id of a view they contain.
 * Screens started by a tap are built from the Intent the previous screen recorded, so each hop
 * follows the app's own navigation.
 */
package com.smart.core.cloudnewyear;

import static com.smart.shifang.AppHarness.visibleTexts;
import static com.smart.shifang.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.Manifest;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The cloud new-year event: sign-up, red envelopes, prizes with an address, short videos, the riddle result. */
@RunWith(RobolectricTestRunner.class)
public class CloudNewYearJobsTest {
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }


    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * Calls LoginClick directly with the credentials instead of filling in the form. The test then
     * fails unless some current user appears. The check is only for a non-null user, not for which
     * user it is.
     */
    static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's Intent and returns it, so the same Intent can be reused
        // later, as toVideos is. setup() takes the activity through create, start and resume
        // before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(MyApplication.getInstance(), type)).setup().get();
    }

    static void click(View view) {
        // performClick runs the click listener right away. Anything the listener posts to the main
        // looper, such as showing a dialog, runs only in the next step.
        view.performClick();
        // Running the posted main-looper work here means the caller's next lookup, such as
        // newDialog or getNextStartedActivity, already sees its result.
        ShadowLooper.idleMainLooper();
    }

    static boolean shows(View root, String text) {
        // The match is against one whole visible text. showsPart below accepts any text that
        // contains the part.
        return waitFor(() -> visibleTexts(root).contains(text));
    }

    /**
     * Used for labels that share a text with a value, such as "答对" followed by a count, where the
     * full text is not fixed.
     */
    static boolean showsPart(View root, String part) {
        return waitFor(() -> visibleTexts(root).stream().anyMatch(t -> t.contains(part)));
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet. The
        // wait therefore covers the adapter being set, holding more than position items, and the
        // row being bound.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private CloudNewYearIndexActivity index() {
        CloudNewYearIndexActivity index = open(CloudNewYearIndexActivity.class, new Intent().putExtra("send_int", 1));
        // Every later tap on this screen depends on both answers, so a test that calls index() may
        // tap tiles right away.
        assertTrue(AppHarness.loaded());   // the event and then whether the user signed up for it
        return index;
    }

    @Test
    public void signingUpOpensTheRedEnvelopesAndIsRemembered() {
        login("wangwu", "abc123");
        CloudNewYearIndexActivity index = index();
        assertTrue(shows(index.getWindow().getDecorView(), "线上拜年、抢红包、猜灯谜，一起过个热闹年！"));
        // The user is not signed up yet, so tapping the top button brings up the sign-up form
        // instead of a screen.
        click(index.findViewById(R.id.year_index_top_btn));
        Dialog form = AppHarness.newDialog(R.id.login_name);
        // The phone field comes filled in with the logged-in user's number, so the test fills in
        // only the name and the ID number.
        assertEquals("13800000003", ((EditText) form.findViewById(R.id.login_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.login_name)).setText("王五");
        ((EditText) form.findViewById(R.id.login_id)).setText("510682198501010033");
        click(form.findViewById(R.id.remember_rule));
        click(form.findViewById(R.id.check_ok));
        // The screen starts only after the sign-up is answered. The check peeks without consuming,
        // and the next line takes the Intent off the queue.
        assertTrue(waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), next.getComponent().getClassName());
        // The envelope screen receives the same "send_int" of 1 that the index screen was opened
        // with.
        assertEquals(1, next.getIntExtra("send_int", 0));

        // A fresh visit knows the sign-up: the tile opens its screen at once.
        CloudNewYearIndexActivity again = index();
        // No wait is needed before this tap, because index() already asserted that the sign-up
        // state loaded.
        click(again.findViewById(R.id.guess));
        Intent guess = shadowOf(again).getNextStartedActivity();
        assertEquals(GuessRiddleIndexActivity.class.getName(), guess.getComponent().getClassName());
        // The riddle screen is started with "send_string" set to "4".
        assertEquals("4", guess.getStringExtra("send_string"));
    }

    @Test
    public void signUpRefusesAWrongIdNumber() {
        login("zhangsan", "123456");
        CloudNewYearIndexActivity index = index();
        click(index.findViewById(R.id.year_index_shopping));
        Dialog form = AppHarness.newDialog(R.id.login_name);
        ((EditText) form.findViewById(R.id.login_name)).setText("张三");
        ((EditText) form.findViewById(R.id.login_id)).setText("510682199001010011");
        click(form.findViewById(R.id.remember_rule));
        // The form is submitted with an ID number that the test expects the app to reject.
        click(form.findViewById(R.id.check_ok));
        assertTrue(AppHarness.toasted("请输入正确的身份证号码"));
        // A refused sign-up keeps the form open and, per the next line, starts no screen.
        assertTrue(form.isShowing());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void grabbingAnEnvelopeGivesBeansOnceAndListsIt() {
        login("lisi", "654321");
        RedEnvelopeActivity envelopes = open(RedEnvelopeActivity.class, new Intent().putExtra("send_int", 1));
        RecyclerView list = envelopes.findViewById(R.id.red_envelope_recycle);
        // Tapping the first round opens a dialog. A tap inside its container then opens the
        // envelope and shows the bean count, here 18.
        click(row(list, 0));
        Dialog dialog = AppHarness.newDialog(R.id.main_fl_container);
        click(dialog.findViewById(R.id.main_fl_container));
        assertTrue(shows(dialog.getWindow().getDecorView(), "恭喜您抢到欢乐豆"));
        assertTrue(shows(dialog.getWindow().getDecorView(), "18颗"));
        click(dialog.findViewById(R.id.red_close));

        // The reloaded round counts as grabbed; the round not yet open says so.
        assertTrue(waitFor(() -> shadowOf(row(list, 0).findViewById(R.id.redenvelope_img).getBackground())
                .getCreatedFromResId() == R.drawable.hasget1));
        // Once the list has reloaded, the first round's image shows the hasget1 drawable, which
        // marks it as grabbed. Tapping it again is refused, and the second round is refused as not
        // yet open.
        click(row(list, 0));
        assertTrue(AppHarness.toasted("您已经抢过这个红包了"));
        click(row(list, 1));
        assertTrue(AppHarness.toasted("本轮红包还未开始"));

        click(envelopes.findViewById(R.id.my_red_envelope));
        // The "my envelopes" screen is built from the Intent that the button recorded, so it gets
        // whatever extras the envelope screen passed on.
        MyRedEnvelopActivity mine = Robolectric.buildActivity(MyRedEnvelopActivity.class,
                shadowOf(envelopes).getNextStartedActivity()).setup().get();
        // The grab of 18 beans appears as a "+18" entry. The total of "18颗" appears both here and
        // on the separate bean screen below.
        assertTrue(shows(mine.getWindow().getDecorView(), "+18"));
        // The bean total counts what was grabbed.
        assertTrue(shows(mine.getWindow().getDecorView(), "18颗"));
        MyHappinessBeanActivity beans = open(MyHappinessBeanActivity.class, new Intent().putExtra("send_int", 1));
        assertTrue(shows(beans.getWindow().getDecorView(), "18颗"));
    }

    @Test
    public void aWonPrizeAsksForTheAddressAndKeepsIt() {
        login("zhangsan", "123456");
        YearGoodsActivity goods = open(YearGoodsActivity.class, new Intent().putExtra("send_int", 1));
        // The first grab wins a prize. Closing the prize dialog opens the address form, and saving
        // the form toasts "更新成功".
        click(goods.findViewById(R.id.goods_grab));
        Dialog prize = AppHarness.newDialog(R.id.goods_tips);
        assertTrue(shows(prize.getWindow().getDecorView(), "恭喜秒到"));
        assertTrue(shows(prize.getWindow().getDecorView(), "新春福袋"));
        click(prize.findViewById(R.id.red_close));
        Dialog address = AppHarness.newDialog(R.id.login_addr);
        ((EditText) address.findViewById(R.id.login_name)).setText("张三");
        ((EditText) address.findViewById(R.id.login_addr)).setText("什邡市方亭街道雍城路1号");
        ((EditText) address.findViewById(R.id.login_phone)).setText("13800000001");
        click(address.findViewById(R.id.check_ok));
        assertTrue(AppHarness.toasted("更新成功"));

        // A second grab is refused; the address dialog reopened shows what was saved.
        click(goods.findViewById(R.id.goods_grab));
        // Each user gets one prize, so the second grab only toasts a refusal and shows no prize
        // dialog.
        assertTrue(AppHarness.toasted("您已经领取过奖品了"));
        // The address dialog is shown on its own with newInstance(null, 1). The wait below passes
        // only once the field is filled with the saved address.
        AddressDialog.newInstance(null, 1).show(goods.getSupportFragmentManager(), "again");
        Dialog saved = AppHarness.newDialog(R.id.login_addr);
        assertTrue(waitFor(() -> "什邡市方亭街道雍城路1号".equals(((EditText) saved.findViewById(R.id.login_addr)).getText().toString())));
    }

    @Test
    public void aShortVideoIsLikedAndItsCountShown() {
        login("wangwu", "abc123");
        VideoYearActivity videos = open(VideoYearActivity.class,
                new Intent().putExtra("send_string", "2").putExtra("send_title", "拜年视频"));
        View root = videos.getWindow().getDecorView();
        assertTrue(shows(root, "给大家拜年啦"));
        // Tapping the video's title starts the player screen, which is then built from that
        // Intent.
        AppHarness.tapText(root, "给大家拜年啦");
        Page2Activity player = Robolectric.buildActivity(Page2Activity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();
        RecyclerView pager = player.findViewById(R.id.rv_video_detail);
        View page = row(pager, 0);
        // performClick does nothing until a listener is attached, so the test waits for the like
        // button to get one.
        assertTrue(waitFor(() -> page.findViewById(R.id.smallvideo_zan).hasOnClickListeners()));
        click(page.findViewById(R.id.smallvideo_zan));
        assertTrue(AppHarness.toasted("点赞成功"));
        // After the like, the count on the page reads "2".
        assertEquals("2", ((TextView) page.findViewById(R.id.smallvideo_zannumber)).getText().toString());
    }

    @Test
    public void theCommentsOfAShortVideoStayWhenTheScreenTurns() {
        login("wangwu", "abc123");
        VideoYearActivity videos = open(VideoYearActivity.class,
                new Intent().putExtra("send_string", "2").putExtra("send_title", "拜年视频"));
        View root = videos.getWindow().getDecorView();
        assertTrue(shows(root, "给大家拜年啦"));
        AppHarness.tapText(root, "给大家拜年啦");
        // The controller is kept so the same player can be recreated later, as happens on a screen
        // rotation.
        org.robolectric.android.controller.ActivityController<Page2Activity> player =
                Robolectric.buildActivity(Page2Activity.class, shadowOf(videos).getNextStartedActivity()).setup();
        View page = row(player.get().findViewById(R.id.rv_video_detail), 0);
        assertTrue(waitFor(() -> page.findViewById(R.id.smallvideo_commit).hasOnClickListeners()));
        click(page.findViewById(R.id.smallvideo_commit));
        assertTrue(shows(commentSheet(player.get()), "拜年啦！"));
        // recreate() destroys the activity and builds a new one. commentSheet then finds the
        // restored fragment in the new activity's fragment manager and expects the same comment
        // there.
        assertTrue(shows(commentSheet(player.recreate().get()), "拜年啦！"));
    }

    private static View commentSheet(Page2Activity player) {
        // The sheet is found by its tag. If nothing was shown under that tag the cast yields null,
        // and getDialog throws, failing the test.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                player.getSupportFragmentManager().findFragmentByTag("VideoCommentDialogFragment");
        return sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theRiddleResultShowsTheCounts() {
        login("zhangsan", "123456");
        // "send_fragmenttype" picks ExamResultFragment. With "send_int_string" set to 3, the test
        // expects "共3题".
        GuessRiddleIndexActivity result = open(GuessRiddleIndexActivity.class, new Intent()
                .putExtra("send_fragmenttype", "ExamResultFragment").putExtra("send_int", 1)
                .putExtra("send_int_string", 3).putExtra("send_title", "猜灯谜"));
        View root = result.getWindow().getDecorView();
        assertTrue(shows(root, "共3题"));
        // The correct count and the start time follow these labels, so only the labels are
        // matched.
        assertTrue(showsPart(root, "答对"));
        assertTrue(showsPart(root, "开始时间："));
    }

    @Test
    public void aRecordedVideoIsUploadedAndListedWithTheEntries() throws Exception {
        login("wangwu", "abc123");
        // The permissions are granted on the application's shadow, so the upload and camera steps
        // find them already held.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent toVideos = new Intent().putExtra("send_string", "3").putExtra("send_title", "晒年货");
        VideoYearActivity videos = open(VideoYearActivity.class, toVideos);
        assertTrue(shows(videos.getWindow().getDecorView(), "我家的腊肉香肠"));
        // The upload button waits for the upload rule, which loads beside the list.
        assertTrue(waitFor(() -> {
            // A click before the rule has loaded starts nothing, so each retry of the wait clicks
            // again until a screen is started.
            click(videos.findViewById(R.id.video_upload_btn));
            return shadowOf(videos).peekNextStartedActivity() != null;
        }));
        YearUploadVideoActivity upload = Robolectric.buildActivity(YearUploadVideoActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();

        // Without a video the form says so and sends nothing.
        ((EditText) upload.findViewById(R.id.video_upload_input)).setText("年夜饭真丰盛");
        click(upload.findViewById(R.id.video_upload));
        // Upload is refused before any video is chosen, even though the text is already filled in.
        assertTrue(AppHarness.toasted("请选择视频"));

        click(upload.findViewById(R.id.add_upload_img));
        Dialog choose = AppHarness.newDialog(R.id.btn_takevideo);
        // Choosing to record starts a camera Intent, which is kept so the result can be matched to
        // it.
        click(choose.findViewById(R.id.btn_takevideo));
        Intent camera = shadowOf(upload).getNextStartedActivity();
        File video = File.createTempFile("newyear", ".mp4");
        // A short byte header is written into the temp file, and the shadow metadata retriever is
        // given a duration of 12000 for this path, so reading the recorded file yields that
        // duration.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // The camera's answer goes back to the upload screen for the Intent it started. The file
        // path is carried in the "url" extra.
        shadowOf(upload).receiveResult(camera, YearUploadVideoActivity.VIDEO_CAMERA_RESULT,
                new Intent().putExtra("url", video.getPath()));
        click(upload.findViewById(R.id.video_upload));
        assertTrue(AppHarness.toasted("上传成功"));
        // A successful upload closes the upload screen.
        assertTrue(upload.isFinishing());

        // toVideos already targets VideoYearActivity from the earlier open, so the list is opened
        // again and the new entry's text is expected in it.
        VideoYearActivity again = open(VideoYearActivity.class, toVideos);
        assertTrue(shows(again.getWindow().getDecorView(), "年夜饭真丰盛"));
    }
}
