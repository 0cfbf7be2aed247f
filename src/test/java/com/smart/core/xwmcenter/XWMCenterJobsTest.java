/*
 * Walks the civilisation-practice centre's screens as users would. Screens are opened either
 * straight from an intent or by taking the intent a tap has started and building that activity.
 * Tests wait on visible texts, toasts and dialogs through the harness, whose counters make each
 * check take only what the step itself produced. Several tests switch the logged-in user partway
 * through while keeping the same home screen, so later taps act as the new user. Because a started
 * intent is consumed when it is taken, each tap is followed by exactly one next or started call.
 */
package com.smart.core.xwmcenter;

import static com.smart.shifang.AppHarness.visibleTexts;
import static com.smart.shifang.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.smart.shifang.AppHarness;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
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

/** The civilisation-practice centre: home and column news, service requests, micro-wishes, the ranking, its circle. */
@RunWith(RobolectricTestRunner.class)
public class XWMCenterJobsTest {
    /**
     * Resets static state and waits for the new application's API token before any screen is
     * built.
     */
    @Before
    public void freshProcess() {
        AppHarness.freshProcess();
    }

    /**
     * Drains requests still in flight, so their answers cannot lay out screens while the next
     * test's application is being made.
     */
    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }


    /**
     * Starts the backend once per JVM; it must be running before any application is created.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    private static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // The name check matters when switching users: the previous user is still non-null, so
        // only a match on the new name proves the new login has been stored.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName())));
    }

    private static boolean shows(View root, String text) {
        // Returns false rather than failing; callers wrap it in assertTrue.
        return waitFor(() -> visibleTexts(root).contains(text));
    }

    private static boolean showsAfterScrolling(View root, String text) {
        // Scrolls on every retry, because the list can grow once answers arrive, and the item
        // wanted may be bound only near the end.
        return waitFor(() -> {
            AppHarness.scrollToEnd(root);
            return visibleTexts(root).contains(text);
        });
    }

    private static void click(View view) {
        // Unlike tapText, this skips the tap guard; idling afterwards runs whatever the click
        // posted.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // Sets the target class on the caller's intent itself, so an intent reused later, as
        // toNews is, already names the class.
        return Robolectric.buildActivity(type, extras.setClass(MyApplication.getInstance(), type)).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the started intent; the start must already have happened, so a start that waits
        // on a network answer goes through started instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An activity the screen starts once an answer has come back. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Peeks without consuming, so next can still take the intent once it appears.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return next(from, type);
    }

    /** The centre as a user reaches it: the launcher, the services tab, the centre's tile (special column 7). */
    private static XWMHomeActivity centreHome() {
        MainActivity main = AppHarness.launch();
        AppHarness.selectTab(main, 3);
        // The tile grid fills from the server, so the tile is waited for before it is tapped.
        assertTrue(shows(main.getWindow().getDecorView(), "文明实践中心"));
        // tapTile goes through the grid's item click, because the tile's text view has no click
        // listener of its own.
        AppHarness.tapTile(main.getWindow().getDecorView(), "文明实践中心");
        return next(main, XWMHomeActivity.class);
    }

    /** 我的请求, as the requester opens it from the request form's top bar. */
    private static XWMTypeActivity myRequests(XWMHomeActivity home) {
        AppHarness.tapText(home.getWindow().getDecorView(), "我要点单");
        XWMSpeakActivity form = next(home, XWMSpeakActivity.class);
        // click is enough here; the form has just been built, so the tap guard has nothing to wait
        // out.
        click(form.my_turn);
        return next(form, XWMTypeActivity.class);
    }

    private static XWMTypeActivity typeActivity(String fragment, int id, String title) {
        // send_int_string is always 1 here, and the fragment name in send_fragmenttype picks the
        // screen.
        return open(XWMTypeActivity.class, new Intent().putExtra("send_title", title).putExtra("send_int", id)
                .putExtra("send_fragmenttype", fragment).putExtra("send_int_string", 1));
    }

    private static void confirm() {
        // button1 is the id of an AlertDialog's positive button, so this takes the newest showing
        // confirmation dialog.
        AlertDialog dialog = AppHarness.newDialog(android.R.id.button1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theHomeShowsItsBannerAndColumnsAndTheBannerOpensTheNews() {
        XWMHomeActivity home = centreHome();
        View root = home.getWindow().getDecorView();
        // The header, a column and a banner title must all load before the banner is tapped.
        assertTrue(shows(root, "新时代文明实践中心"));
        assertTrue(shows(root, "文明实践"));
        assertTrue(shows(root, "什邡召开全县经济工作会议"));
        AppHarness.tapText(root, "什邡召开全县经济工作会议");
        XWMNewsDetailActivity detail = next(home, XWMNewsDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "什邡召开全县经济工作会议"));
        // The article's closing line can sit below the first screen, so the page is scrolled as it
        // is checked.
        assertTrue(showsAfterScrolling(page, "会议精神要好好学习。"));
    }

    @Test
    public void aCountyColumnListsItsSubColumnsAndTheirNews() {
        // Opened straight from an intent with column 5, without going through the home screen.
        XWMTypeActivity country = typeActivity("XWMCountryFragment", 5, "文明实践");
        View root = country.getWindow().getDecorView();
        assertTrue(shows(root, "志愿者走进敬老院送温暖"));
        assertTrue(shows(root, "志愿服务"));
        AppHarness.tapText(root, "志愿服务");
        XWMNewsListActivity list = next(country, XWMNewsListActivity.class);
        assertTrue(shows(list.getWindow().getDecorView(), "志愿者走进敬老院送温暖"));
    }

    @Test
    public void aCommentOnAColumnNewsIsListedOnItsPage() {
        login("wangwu", "abc123");
        // News 10 with send_boolean false; the same intent is reused below to reopen the page.
        Intent toNews = new Intent().putExtra("send_int", 10).putExtra("send_boolean", false);
        XWMNewsDetailActivity detail = open(XWMNewsDetailActivity.class, toNews);
        assertTrue(shows(detail.getWindow().getDecorView(), "志愿者走进敬老院送温暖"));
        // Waits until every load of the page has been answered before the comment button is
        // tapped.
        AppHarness.settle(detail.getWindow().getDecorView());
        click(detail.findViewById(R.id.tv_comment));
        // Takes the dialog holding the comment field, which is the one the tap just opened.
        Dialog input = AppHarness.newDialog(R.id.dialog_comment_content);
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText("为志愿者点赞！");
        click(input.findViewById(R.id.dialog_comment_send));
        assertTrue(AppHarness.toasted("已提交，请等待审核"));

        // A second, new page loads its comments from the server again, so the comment must have
        // been stored there and not only shown locally.
        XWMNewsDetailActivity again = open(XWMNewsDetailActivity.class, toNews);
        assertTrue(showsAfterScrolling(again.getWindow().getDecorView(), "为志愿者点赞！"));
    }

    @Test
    public void theHomeTilesLeadToARequestFollowedToItsEndAWishAndTheRanking() {
        final String taken = "孩子的数学作业需要辅导。";
        // The user has let the app record (the request form asks for it when it opens).
        shadowOf(MyApplication.getInstance()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        login("lisi", "654321");
        XWMHomeActivity home = centreHome();
        View root = home.getWindow().getDecorView();
        assertTrue(shows(root, "我要点单"));
        // The other four tiles must also be shown once the first one has loaded.
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("我要接单", "爱心榜", "微心愿", "文明圈")));

        // The requester sends a request; 我的请求 lists it beside the one a volunteer has taken.
        AppHarness.tapText(root, "我要点单");
        XWMSpeakActivity form = next(home, XWMSpeakActivity.class);
        // The service-type picker needs these types; tapping before they arrive would show no
        // choices.
        assertTrue(waitFor(() -> XWMSpeakActivity.getMXWMServicetype(form) != null));   // the service types have come
        ((EditText) form.findViewById(R.id.volunteer_name)).setText("李四");
        ((EditText) form.findViewById(R.id.volunteer_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.volunteer_codeid)).setText("51068219900101001X");
        click(form.findViewById(R.id.volunteer_signup));
        // The first ID number is refused by the form's own check, and the valid one replaces it in
        // the same field.
        assertTrue(AppHarness.toasted("请输入真实身份证号码"));
        ((EditText) form.findViewById(R.id.volunteer_codeid)).setText("510682199001010015");
        click(form.findViewById(R.id.volunteer_service));
        Dialog picker = AppHarness.newDialog(R.id.url_ok);
        // Confirms the picker's preselected choice, which the form then shows as the chosen type.
        click(picker.findViewById(R.id.url_ok));
        assertTrue(shows(form.getWindow().getDecorView(), "助老服务"));
        ((EditText) form.findViewById(R.id.speak_context)).setText("需要有人帮忙修理门锁。");
        click(form.findViewById(R.id.volunteer_signup));
        // With every field filled but no location, submitting is refused.
        assertTrue(AppHarness.toasted("请先定位"));
        // The address comes from the map screen.
        click(form.findViewById(R.id.locate));
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(BDMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen is never run; its result is delivered directly with the extras the form
        // reads.
        shadowOf(form).receiveResult(map, BDMapActivity.RESULT_MAP, new Intent().putExtra("latitude", 31.1268)
                .putExtra("longitude", 104.1673).putExtra("address", "什邡市方亭街道城北社区"));
        click(form.findViewById(R.id.volunteer_signup));
        assertTrue(AppHarness.toasted("提交成功,请等待审核"));
        // A successful submit closes the form, so the home screen is used for what follows.
        assertTrue(form.isFinishing());
        View mine = myRequests(home).getWindow().getDecorView();
        assertTrue(shows(mine, "需要有人帮忙修理门锁。"));
        // The request a volunteer had already taken is listed beside the new one, with its status
        // and its type name.
        assertTrue(shows(mine, taken));
        assertTrue(visibleTexts(mine).contains("已接单"));
        assertTrue(visibleTexts(mine).contains("助学服务"));   // its service type, by name

        // Its volunteer finishes the taken request (taking it, 0 to 1, is the backend's own step).
        login("zhangsan", "123456");
        AppHarness.tapText(root, "我要接单");
        // started, because this screen opens only after the server has answered about the
        // volunteer.
        XWMOrderActivity orders = started(home, XWMOrderActivity.class);
        assertTrue(shows(orders.getWindow().getDecorView(), taken));
        // Requests this volunteer has not taken are not listed.
        assertFalse(visibleTexts(orders.getWindow().getDecorView()).contains("家中老人需要陪同就医。"));
        AppHarness.tapText(orders.getWindow().getDecorView(), taken);
        XWMRequestDetailActivity served = next(orders, XWMRequestDetailActivity.class);
        assertTrue(shows(served.getWindow().getDecorView(), "完成"));
        served.speak_context.setText("已上门辅导两次。");
        // On a taken request, volunteerSignup is the button labelled 完成, and speak_context holds
        // the report.
        click(served.volunteerSignup);
        assertTrue(AppHarness.toasted("操作成功"));

        // The ranking, for the month and the year.
        AppHarness.tapText(root, "爱心榜");
        LoveListActivity love = next(home, LoveListActivity.class);
        View ranking = love.getWindow().getDecorView();
        assertTrue(shows(ranking, "张三"));
        // Two monthly totals are shown; switching to the year must replace them.
        assertTrue(shows(ranking, "12时"));
        assertTrue(shows(ranking, "8时"));
        click(love.findViewById(R.id.love_year));
        assertTrue(shows(ranking, "96时"));
        // The year view must not keep any of the month's totals.
        assertFalse(visibleTexts(ranking).contains("12时"));

        // A wish claimed and fulfilled.
        AppHarness.tapText(root, "微心愿");
        DesireActivity wishes = next(home, DesireActivity.class);
        assertTrue(shows(wishes.getWindow().getDecorView(), "希望给孩子找一套初中辅导书。"));
        AppHarness.tapText(wishes.getWindow().getDecorView(), "希望给孩子找一套初中辅导书。");
        DesireDetailActivity detail = next(wishes, DesireDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "认领心愿"));
        AppHarness.tapText(page, "认领心愿");
        // Each wish step asks for confirmation, and its button label changes once the server has
        // answered.
        confirm();
        assertTrue(shows(page, "完成心愿"));
        AppHarness.tapText(page, "完成心愿");
        confirm();
        assertTrue(showsAfterScrolling(page, "张三完成了心愿"));
        // After completion, a record line appears and the action button disappears.
        assertTrue(waitFor(() -> !visibleTexts(page).contains("完成心愿")));

        // The requester rates the finished request.
        login("lisi", "654321");
        XWMTypeActivity again = myRequests(home);
        assertTrue(shows(again.getWindow().getDecorView(), "已完成"));
        AppHarness.tapText(again.getWindow().getDecorView(), taken);
        XWMRequestDetailActivity finished = next(again, XWMRequestDetailActivity.class);
        assertTrue(shows(finished.getWindow().getDecorView(), "评价"));
        // On a finished request, the same button opens the rating dialog instead.
        click(finished.volunteerSignup);
        Dialog score = AppHarness.newDialog(R.id.score_ok);
        ((RatingBar) score.findViewById(R.id.score_ratingbar)).setRating(5);
        ((EditText) score.findViewById(R.id.score_content)).setText("辅导很耐心。");
        click(score.findViewById(R.id.score_ok));
        assertTrue(AppHarness.toasted("评价成功"));
    }

    @Test
    public void aUserWhoNeverAppliedSignsUpAsAVolunteerAndARejectedOneIsTold() {
        login("lisi", "654321");
        XWMHomeActivity home = centreHome();
        View root = home.getWindow().getDecorView();
        assertTrue(shows(root, "我要接单"));
        AppHarness.tapText(root, "我要接单");
        XWMVolunteerActivity form = started(home, XWMVolunteerActivity.class);
        // An empty form is refused with a toast that names the first missing field.
        click(form.volunteer_signup);
        assertTrue(AppHarness.toasted("请输入姓名"));
        form.volunteer_name.setText("李四");
        form.volunteer_codeid.setText("510682199001010015");
        form.volunteer_addr.setText("什邡市方亭街道城南社区");
        // Taken before the submit, so the expected date can be matched either at the moment of
        // sending or at the moment of checking.
        long sent = System.currentTimeMillis();
        click(form.volunteer_signup);
        assertTrue(AppHarness.toasted("提交成功，请等待审核"));
        assertTrue(form.isFinishing());
        AppHarness.tapText(root, "爱心榜");
        // While the application is pending, 爱心榜 leads to the status screen rather than to the
        // ranking.
        XWMVolunteerStatusActivity pending = started(home, XWMVolunteerStatusActivity.class);
        assertTrue(shows(pending.getWindow().getDecorView(), "审核中，请耐心等待"));
        assertTrue(visibleTexts(pending.getWindow().getDecorView()).contains("姓名：李四"));
        String applied = pending.volunteer_addtime.getText().toString();
        assertTrue(applied, applied.equals("申请时间：" + DateUtil.getDateThree2(sent))
                || applied.equals("申请时间：" + DateUtil.getDateThree2(System.currentTimeMillis())));

        // Uses a different account whose application was rejected, so the same tap brings only a
        // toast.
        login("zhaoliu", "zl2024");
        AppHarness.tapText(root, "我要接单");
        assertTrue(AppHarness.toasted("志愿者申请被驳回，请联系网站管理员"));
    }

    @Test
    public void anApprovedVolunteerGoesStraightToTheRankingAndListsTheServicesTheyTookUnderMyServices() {
        login("zhangsan", "123456");
        XWMHomeActivity home = centreHome();
        assertTrue(shows(home.getWindow().getDecorView(), "爱心榜"));
        AppHarness.tapText(home.getWindow().getDecorView(), "爱心榜");
        // An approved volunteer gets the ranking at once; next asserts the class of the activity
        // that was started.
        next(home, LoveListActivity.class);

        MainActivity main = AppHarness.launch();
        // A second launch, this time on bottom tab 4.
        AppHarness.selectTab(main, 4);
        View mine = main.findViewById(R.id.my_service);
        // my_service becomes visible only later, so the test waits for it before clicking.
        assertTrue(waitFor(() -> mine.getVisibility() == View.VISIBLE));
        click(mine);
        XWMTypeActivity services = next(main, XWMTypeActivity.class);
        View list = services.getWindow().getDecorView();
        assertTrue(shows(list, "孩子的数学作业需要辅导。"));
        // Only requests this volunteer took are listed under this screen.
        assertFalse(visibleTexts(list).contains("家中老人需要陪同就医。"));
        AppHarness.tapText(list, "孩子的数学作业需要辅导。");
        XWMRequestDetailActivity detail = next(services, XWMRequestDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "助学服务"));
    }

    @Test
    public void aWishClaimedBySomeoneElseOffersNoButton() {
        login("lisi", "654321");
        DesireDetailActivity detail = open(DesireDetailActivity.class, new Intent().putExtra("send_title", "心愿详情")
                .putExtra("send_int", 2).putExtra("send_fragmenttype", "DesireRecordFragment"));
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "社区需要一台旧电脑用于老人学习上网。"));
        // Every answer must be handled first; otherwise the buttons could be missing only because
        // the page had not loaded yet.
        AppHarness.settle(page);
        assertFalse(visibleTexts(page).contains("完成心愿"));
        assertFalse(visibleTexts(page).contains("认领心愿"));
    }

    @Test
    public void theCirclePostOpensItsCommentsAndANewPostIsListed() {
        login("lisi", "654321");
        XWMHomeActivity home = centreHome();
        assertTrue(shows(home.getWindow().getDecorView(), "文明圈"));
        AppHarness.tapText(home.getWindow().getDecorView(), "文明圈");
        // The circle tile opens the type activity, and a post opens its comments page.
        XWMTypeActivity circle = next(home, XWMTypeActivity.class);
        View root = circle.getWindow().getDecorView();
        assertTrue(shows(root, "今天参加了敬老院志愿服务。"));
        AppHarness.tapText(root, "今天参加了敬老院志愿服务。");
        Circle3ReplyActivity reply = next(circle, Circle3ReplyActivity.class);
        assertTrue(shows(reply.getWindow().getDecorView(), "今天参加了敬老院志愿服务。"));

        // Publishing is opened straight from its intent, with send_string "circle".
        XWMUploadImgActivity publish = open(XWMUploadImgActivity.class, new Intent().putExtra("send_int", 1)
                .putExtra("send_int_string", 0).putExtra("send_string", "circle"));
        click(publish.findViewById(R.id.upload));
        // An upload with no text and no image is refused before anything is sent.
        assertTrue(AppHarness.toasted("请输入内容或者选择图片"));
        ((EditText) publish.findViewById(R.id.input_circle)).setText("周末去社区义诊帮忙。");
        click(publish.findViewById(R.id.upload));
        assertTrue(AppHarness.toasted("上传成功"));

        // A circle list opened anew loads from the server, so the post must have been stored
        // there.
        XWMTypeActivity again = typeActivity("CircleFragment3", 1, "文明圈");
        assertTrue(shows(again.getWindow().getDecorView(), "周末去社区义诊帮忙。"));
    }

    @Test
    public void aGuestWhoTapsTheCommentFieldOfACirclePostIsSentToLogIn() {
        // No login, so the circle is seen as a guest.
        XWMTypeActivity circle = typeActivity("CircleFragment3", 1, "文明圈");
        View root = circle.getWindow().getDecorView();
        assertTrue(showsAfterScrolling(root, "今天参加了敬老院志愿服务。"));
        AppHarness.tapText(root, "今天参加了敬老院志愿服务。");
        Circle3ReplyActivity reply = next(circle, Circle3ReplyActivity.class);
        assertTrue(shows(reply.getWindow().getDecorView(), "今天参加了敬老院志愿服务。"));
        // Tapping the comment field, not sending, is what sends a guest to log in.
        click(reply.findViewById(R.id.comment_edittext));
        assertTrue(AppHarness.toasted("请先登录后再评论"));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
    }
}
