/*
 * Exercises the home and services tabs of the main screen against a backend started once for the
 * class: the channel tabs and the dialog that edits them, module tiles, column and topic lists,
 * search with its history, and service tiles. Before each test the process is reset, the
 * preferences singleton dropped, butterknife's click switch turned back on and the main screen
 * launched; after it, server answers are awaited and the preferences dropped again. Lists are
 * checked through seen, which scrolls each visible RecyclerView in the tree looking for the text.
 */
package com.smart.shifang.fragment;

import static com.smart.shifang.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.shifang.AppHarness;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.ShowWapActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home tab: channels and their editor, the module grid, column lists, search, topics, services tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Replaced by a new launch in the test that checks the search history survives a restart.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    @Before
    public void launch() {
        AppHarness.freshProcess();
        freshPreferences();
        // The switch is turned on before launch so the first click in this test is not swallowed
        // by a debounce left off by the previous test.
        enableClicks();
        main = AppHarness.launch();
    }

    @After
    public void awaitAnswers() {
        AppHarness.awaitAnswers();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    private List<String> channelTabs() {
        // Titles in tab order; the list is empty until the channels arrive from the server, which
        // is why callers wait for a name first.
        SlidingTabLayout tabs = root().findViewById(R.id.sliding_tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTitleView(i).getText()));
        }
        return names;
    }

    private void tapChannel(String name) {
        SlidingTabLayout tabs = root().findViewById(R.id.sliding_tabs);
        // A missing name fails with the current tab list in the message.
        int index = channelTabs().indexOf(name);
        assertTrue(name + " in " + channelTabs(), index >= 0);
        View tab = tabs.getTitleView(index);
        // The title view itself may carry no click listener, so the click goes to the nearest
        // ancestor that has one.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        click(tab);
        AppHarness.settle(root());
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, checks its class and builds that activity
        // with the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DialogFragment channelEditor() {
        return find(main.getSupportFragmentManager());
    }

    /**
     * Depth-first through each fragment and its child fragment manager; returns the first
     * ChannelDialogFragment found, or null when the editor is not open.
     */
    private static DialogFragment find(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof ChannelDialogFragment) {
                return (DialogFragment) f;
            }
            DialogFragment inner = find(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The app's preferences helper is a process-wide singleton; a new app in each test needs a new one. */
    private static void freshPreferences() {
        try {
            java.lang.reflect.Field f = com.smart.core.tools.PreferencesHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @org.junit.After
    public void forgetUser() {
        freshPreferences();
    }

    /** Butterknife's click debounce is re-enabled by a posted message; a test that ended before it ran leaves it off. */
    private static void enableClicks() {
        try {
            // Looked up by class name and set through reflection, so a renamed class or field
            // fails the test as an AssertionError.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View view) {
        // The main looper runs after the click so posted work, including butterknife's
        // re-enabling, happens before the next step.
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Whether the text is shown, scrolling each list through its items as a reader would. */
    private static boolean seen(View root, String text) {
        boolean found = AppHarness.waitFor(() -> visibleTexts(root).contains(text) || scrollFinds(root, root, text));
        if (!found) {
            // On failure the visible texts are printed and false is returned, leaving the
            // assertion to the caller.
            System.out.println("NOT SEEN " + text + " IN " + visibleTexts(root));
        }
        return found;
    }

    /**
     * Invisible subtrees are skipped. Each RecyclerView is scrolled position by position, at most
     * the first 40 items, with the whole root checked after each step; a 100-item list is searched
     * only up to position 39. When the text is not found the list goes back to position 0, then
     * the search goes on into its children.
     */
    private static boolean scrollFinds(View root, View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && i < 40; i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (visibleTexts(root).contains(text)) {
                    return true;
                }
            }
            list.scrollToPosition(0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollFinds(root, group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void channelEditorTakesAChannelOffTheTabsAndBack() {
        assertTrue(AppHarness.waitFor(() -> channelTabs().contains("图文直播")));
        click(root().findViewById(R.id.button_more_columns));
        AppHarness.settle(root());
        DialogFragment editor = channelEditor();
        assertNotNull(editor);
        View grid = editor.getDialog().getWindow().getDecorView();
        AppHarness.tapText(grid, "编辑");
        AppHarness.settle(grid);
        AppHarness.tapText(grid, "图文直播");
        AppHarness.settle(grid);
        click(grid.findViewById(R.id.icon_collapse));
        AppHarness.settle(root());
        assertFalse(channelTabs().contains("图文直播"));
        assertTrue(channelTabs().contains("问答"));

        // Subscribing it again puts it back at the end of the tabs.
        click(root().findViewById(R.id.button_more_columns));
        AppHarness.settle(root());
        editor = channelEditor();
        grid = editor.getDialog().getWindow().getDecorView();
        AppHarness.tapText(grid, "图文直播");
        AppHarness.settle(grid);
        click(grid.findViewById(R.id.icon_collapse));
        AppHarness.settle(root());
        List<String> tabs = channelTabs();
        assertEquals("图文直播", tabs.get(tabs.size() - 1));
    }

    @Test
    public void leadingChannelsCannotBeTakenOff() {
        assertTrue(AppHarness.waitFor(() -> channelTabs().contains("本地")));
        click(root().findViewById(R.id.button_more_columns));
        AppHarness.settle(root());
        View grid = channelEditor().getDialog().getWindow().getDecorView();
        AppHarness.tapText(grid, "编辑");
        AppHarness.settle(grid);
        AppHarness.tapText(grid, "本地");
        AppHarness.settle(grid);
        click(grid.findViewById(R.id.icon_collapse));
        AppHarness.settle(root());
        assertEquals(java.util.Arrays.asList("首页", "本地", "融媒号"), channelTabs().subList(0, 3));
    }

    @Test
    public void homeModuleTileOpensItsModule() {
        assertTrue(seen(root(), "投票评选"));
        AppHarness.tapText(root(), "投票评选");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("com.smart.core.vote.VoteActivity", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("send_int", -1));
    }

    @Test
    public void homeModuleTileThatNeedsLoginSendsAGuestToLogin() {
        assertTrue(seen(root(), "知识竞答"));
        AppHarness.tapText(root(), "知识竞答");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void columnChannelListsItsNews() {
        assertTrue(AppHarness.waitFor(() -> channelTabs().contains("本地")));
        tapChannel("本地");
        assertTrue(seen(root(), "蓥华山迎来今冬首场降雪"));
        assertTrue(seen(root(), "乡村振兴：一颗猕猴桃的致富路"));
    }

    @Test
    public void columnWithSubColumnsShowsThemAndTheirNews() {
        assertTrue(AppHarness.waitFor(() -> channelTabs().contains("政务")));
        tapChannel("政务");
        assertTrue(seen(root(), "部门动态"));
        AppHarness.tapText(root(), "政务公开");
        Activity column = followAny(main);
        assertTrue(seen(column.getWindow().getDecorView(), "关于做好冬季安全生产工作的通知"));
    }

    @Test
    public void searchShowsMatchingNewsAndKeepsTheWordInHistory() {
        EditText box = root().findViewById(R.id.top_search);
        box.requestFocus();
        AppHarness.settle(root());
        box.setText("板鸭");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(seen(root(), "【视频】什邡非遗：板鸭制作技艺"));
        assertFalse(visibleTexts(root().findViewById(R.id.main_fl)).contains("全县教育工作会议召开"));
        // Back to the search panel: the word is in the history, and a hot word from the server is offered.
        click(root().findViewById(R.id.mian_back));
        AppHarness.settle(root());
        assertTrue(seen(root(), "板鸭"));
        assertTrue(seen(root(), "乡村振兴"));
        AppHarness.tapText(root().findViewById(R.id.search_scrollview), "乡村振兴");
        assertTrue(seen(root(), "乡村振兴：一颗猕猴桃的致富路"));
    }

    @Test
    public void aWordDeletedFromTheHistoryStaysDeletedWhenTheAppStartsAgain() {
        EditText box = root().findViewById(R.id.top_search);
        box.requestFocus();
        AppHarness.settle(root());
        for (String word : new String[]{"茶叶", "板鸭"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppHarness.settle(root());
            click(root().findViewById(R.id.mian_back));
            AppHarness.settle(root());
        }
        assertTrue(seen(main.recyclerViewHistory, "板鸭"));
        click(main.ivHistoryDelete);
        View row = null;
        for (int i = 0; i < main.recyclerViewHistory.getChildCount(); i++) {
            View child = main.recyclerViewHistory.getChildAt(i);
            if (visibleTexts(child).contains("板鸭")) {
                row = child;
            }
        }
        assertNotNull(row);
        click(row.findViewById(R.id.iv_delete));
        assertFalse(visibleTexts(main.recyclerViewHistory).contains("板鸭"));

        // Started again, the app shows the history it kept.
        main = AppHarness.launch();
        // The history panel shows once the search box has focus, as at the start of the test.
        main.top_search.requestFocus();
        AppHarness.settle(root());
        assertTrue(seen(main.recyclerViewHistory, "茶叶"));
        assertFalse(visibleTexts(main.recyclerViewHistory).contains("板鸭"));
    }

    @Test
    public void topicChannelListsTopicsAndATopicShowsItsNews() {
        assertTrue(AppHarness.waitFor(() -> channelTabs().contains("专题")));
        tapChannel("专题");
        assertTrue(seen(root(), "学习贯彻党的二十大精神"));
        AppHarness.tapText(root(), "学习贯彻党的二十大精神");
        TypeinforActivity topic = follow(main, TypeinforActivity.class);
        View page = topic.getWindow().getDecorView();
        assertTrue(seen(page, "乡村振兴：一颗猕猴桃的致富路"));
    }

    @Test
    public void mediaAccountsTileShowsTheAccountGrid() {
        // Index 3 is the tab holding the service tiles, selected for this and the next test.
        AppHarness.selectTab(main, 3);
        assertTrue(seen(root(), "融媒矩阵"));
        AppHarness.tapTile(root(), "融媒矩阵");
        TypeinforActivity grid = follow(main, TypeinforActivity.class);
        View page = grid.getWindow().getDecorView();
        assertTrue(seen(page, "县级融媒"));
        assertTrue(seen(page, "政务新媒体"));
    }

    @Test
    public void webServiceTileOpensItsPage() {
        AppHarness.selectTab(main, 3);
        assertTrue(seen(root(), "办事指南"));
        AppHarness.tapTile(root(), "办事指南");
        ShowWapActivity wap = follow(main, ShowWapActivity.class);
        View page = wap.getWindow().getDecorView();
        assertTrue(seen(page, "办事指南"));
        WebView web = findWebView(page);
        assertNotNull(web);
        assertTrue(AppHarness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.newsportal.example/guide"));
    }

    private static Activity followAny(Activity from) {
        // Like follow, but accepts whatever activity class the intent names, building it with the
        // intent; a class that is not an Activity fails at asSubclass.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView findWebView(View view) {
        // Depth-first; returns the first WebView in the tree, or null when there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
