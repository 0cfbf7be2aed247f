/*
 * Covers the 新生活 shop screens under Robolectric: the shop list reached through MainActivity, its
 * search, and a shop page with comments, likes and the WeChat card. shops() goes through tab 3 and
 * the "新生活" tile, checking that the started Intent targets NewLifeActivity. shop(id) opens a shop
 * page directly with "send_int" set to the id. Liking and commenting need a logged-in user, and a
 * guest who tries to like is sent to the login screen.
 */
package com.smart.core.newlife;

import static com.smart.shifang.AppHarness.visibleTexts;
import static com.smart.shifang.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.smart.shifang.AppHarness;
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

/** 新生活: the shop list reached from the services tab, the search, and a shop's page with its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewLifeJobsTest {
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

    private static void login(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.LoginClick(name, pwd);
        // Only a non-null current user is required, not which user it is.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null));
    }

    private static boolean shows(View root, String text) {
        return waitFor(() -> visibleTexts(root).contains(text));
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static NewLifeInfoActivity shop(int id) {
        // The shop id goes in "send_int". For example, shop(3) opens the shop whose page shows
        // "红白豆腐宴".
        return Robolectric.buildActivity(NewLifeInfoActivity.class,
                new Intent(MyApplication.getInstance(), NewLifeInfoActivity.class).putExtra("send_int", id)).setup().get();
    }


    private static NewLifeActivity shops() {
        // The app is launched anew, and the list is reached as a user would reach it, from the
        // services tab's tile.
        MainActivity main = AppHarness.launch();
        AppHarness.selectTab(main, 3);
        assertTrue(shows(main.getWindow().getDecorView(), "新生活"));
        AppHarness.tapTile(main.getWindow().getDecorView(), "新生活");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLifeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewLifeActivity.class, next).setup().get();
    }

    @Test
    public void theShopListOpensAShopWithItsComments() {
        NewLifeActivity life = shops();
        View root = life.getWindow().getDecorView();
        assertTrue(shows(root, "什邡板鸭总店"));
        assertTrue(shows(root, "雍城老茶馆"));
        AppHarness.tapText(root, "雍城老茶馆");
        NewLifeInfoActivity detail = Robolectric.buildActivity(NewLifeInfoActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "雍城老茶馆"));
        // Each retry scrolls to the end again, so comments further down the page get laid out and
        // their texts become visible.
        assertTrue(waitFor(() -> {
            AppHarness.scrollToEnd(page);
            return visibleTexts(page).contains("茶很好喝。");
        }));
    }

    @Test
    public void searchShowsOnlyMatchingShopsAndBackReturnsToTheList() {
        NewLifeActivity life = shops();
        View root = life.getWindow().getDecorView();
        assertTrue(shows(root, "雍城老茶馆"));
        ((EditText) life.findViewById(R.id.life_search)).setText("板鸭");
        click(life.findViewById(R.id.life_search_btn));
        assertTrue(shows(root, "什邡板鸭总店"));
        // The non-matching shop has to leave the list, which happens only once the search answer
        // has replaced the full list.
        assertTrue(waitFor(() -> !visibleTexts(root).contains("雍城老茶馆")));
        // Back from a search restores the full list and keeps the activity open.
        life.onBackPressed();
        assertTrue(shows(root, "雍城老茶馆"));
        assertFalse(life.isFinishing());
    }

    @Test
    public void aPostedCommentIsListedOnTheShopPage() {
        login("wangwu", "abc123");
        NewLifeInfoActivity detail = shop(3);
        assertTrue(shows(detail.getWindow().getDecorView(), "红白豆腐宴"));
        click(detail.findViewById(R.id.tv_comment));
        Dialog input = AppHarness.newDialog(R.id.dialog_comment_content);
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText("豆腐宴名不虚传。");
        click(input.findViewById(R.id.dialog_comment_send));
        // The comment is accepted and toasts that it awaits review. The reopened page below is
        // expected to list it.
        assertTrue(AppHarness.toasted("已提交，请等待审核"));

        NewLifeInfoActivity again = shop(3);
        View page = again.getWindow().getDecorView();
        assertTrue(waitFor(() -> {
            AppHarness.scrollToEnd(page);
            return visibleTexts(page).contains("豆腐宴名不虚传。");
        }));
    }

    @Test
    public void aLikeIsUndoneByTheSecondTap() {
        login("wangwu", "abc123");
        NewLifeInfoActivity detail = shop(2);
        assertTrue(shows(detail.getWindow().getDecorView(), "什邡板鸭总店"));
        // The page is settled before the tap, so the tap reaches the like button as it is finally
        // laid out.
        AppHarness.settle(detail.getWindow().getDecorView());
        View digg = detail.findViewById(R.id.news_digg);
        click(digg);
        assertTrue(AppHarness.toasted("点赞成功"));
        // The like's state shows as the button's selected flag. The second tap cancels the like
        // and clears the flag.
        assertTrue(digg.isSelected());
        click(digg);
        assertTrue(AppHarness.toasted("已取消"));
        assertFalse(digg.isSelected());
    }

    @Test
    public void theWeChatCardKeepsTheShopsIdWhenTheScreenTurns() {
        // The controller is kept so the page can be recreated and the card looked up again.
        org.robolectric.android.controller.ActivityController<NewLifeInfoActivity> page = Robolectric.buildActivity(
                NewLifeInfoActivity.class, new Intent(MyApplication.getInstance(), NewLifeInfoActivity.class).putExtra("send_int", 1)).setup();
        // The WeChat row only responds once a listener is attached, so the test waits for one
        // before the tap.
        assertTrue(waitFor(() -> page.get().findViewById(R.id.linear_wxid).hasOnClickListeners()));
        click(page.get().findViewById(R.id.linear_wxid));
        assertTrue(shows(weChatCard(page.get()), "微信号：yongcheng_tea"));
        // After recreate() the card is found under the same tag in the new activity and still
        // shows the same WeChat id.
        assertTrue(shows(weChatCard(page.recreate().get()), "微信号：yongcheng_tea"));
    }

    private static View weChatCard(NewLifeInfoActivity page) {
        // If no card was shown the cast yields null, and getDialog throws, failing the test.
        androidx.fragment.app.DialogFragment card = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("WXQrcodeDialog");
        return card.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfCommenting() {
        NewLifeInfoActivity detail = shop(1);
        assertTrue(shows(detail.getWindow().getDecorView(), "雍城老茶馆"));
        // No one is logged in, so the like tap only toasts and starts the login screen.
        click(detail.findViewById(R.id.news_digg));
        assertTrue(AppHarness.toasted("登陆后才能点赞"));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
