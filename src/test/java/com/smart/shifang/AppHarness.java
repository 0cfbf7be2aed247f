package com.smart.shifang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.widget.SecretDialog;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.SplashActivity;
import com.smart.shifang.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a device would, for the tests and the start: the stand-in backend answers its
 * requests, the launcher starts, and the main looper runs until the app's network calls have come back.
 */
public final class AppHarness {
    /** How many of the toasts and dialogs shown in this test a step has already taken as its own. */
    private static int toastsTaken;
    private static int dialogsTaken;

    private AppHarness() {
    }

    /**
     * Starts the stand-in backend once for the JVM; called before the application is created. A test run in
     * another Robolectric sandbox (another class loader, as a graphics mode of its own makes) finds it running.
     */
    public static void startBackend() {
        if (System.getProperty("backend.running") == null) {
            backend.StandInBackend.start();
            System.setProperty("backend.running", "true");
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; says whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            pause();
        }
        return condition.getAsBoolean();
    }

    private static void pause() {
        pause(20);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the main looper until every request the app has sent has been answered and its answer handled (no
     * call in flight on the app's HTTP client over three turns of the looper); answers what the screen shows.
     */
    public static List<String> settle(View root) {
        awaitAnswers();
        return visibleTexts(root);
    }

    /**
     * The same wait, which each test class also makes after every test: an answer handled after the test
     * would lay out its screen while the next test's application is being made.
     */
    public static void awaitAnswers() {
        Dispatcher requests = ReflectionHelpers.<OkHttpClient>getStaticField(RetrofitHelper.class, "mOkHttpClient").dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; pause()) {
            ShadowLooper.idleMainLooper();
            quiet = requests.runningCallsCount() + requests.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /**
     * What a new process has on a device: Robolectric makes a new application for each test but keeps
     * the app's static state, so the saved-settings singleton (bound to the last test's application),
     * the tap guard's clock and ButterKnife's click debounce are put back here, and the wait is for the API
     * token the new application fetches as it starts; each test class calls it first in its @Before.
     */
    public static void freshProcess() {
        try {
            java.lang.reflect.Field instance = PreferencesHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            java.lang.reflect.Field lastClick = CommonUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            toastsTaken = 0;
            dialogsTaken = 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the application asks the server for the API token as it starts; every request it signs needs it
        if (!waitFor(() -> !MyApplication.getInstance().getApitoken().isEmpty())) {
            throw new AssertionError("no API token");
        }
    }

    /**
     * Waits for a toast with this text among those shown since the toast the test took last, and takes it:
     * a step's own toast, not one an earlier step left as the latest.
     */
    public static boolean toasted(String text) {
        return toasted(text::equals);
    }

    /** The same for a toast whose text passes the check. */
    public static boolean toasted(Predicate<String> text) {
        return waitFor(() -> {
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (int i = toastsTaken; i < shown.size(); i++) {
                if (text.test(ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text"))) {
                    toastsTaken = i + 1;
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits until no progress dialog, which a screen shows while its data comes, is showing any more. */
    public static boolean loaded() {
        return waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps once and answers the first toast the tap brings (toasts shown before it are passed over). */
    public static String tapForToast(View button) {
        toastsTaken = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        button.performClick();
        String[] text = new String[1];
        if (!toasted(t -> (text[0] = t) != null)) {
            throw new AssertionError("no toast answered the tap");
        }
        return text[0];
    }

    /** Waits until CommonUtil's tap guard (a second between the taps it lets through) takes the next tap. */
    public static void awaitTapGuard() {
        long wait = ReflectionHelpers.<Long>getStaticField(CommonUtil.class, "lastClickTime") + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            pause(wait);
        }
    }

    /**
     * Waits for a dialog shown since the dialog the test took last that is showing and holds the view with
     * this id (any such dialog for 0), and takes it: the dialog a step's own tap opened.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T newDialog(int id) {
        Dialog[] found = new Dialog[1];
        if (!waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= dialogsTaken; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && (id == 0 || d.findViewById(id) != null)) {
                    found[0] = d;
                    dialogsTaken = i + 1;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("no new dialog" + (id == 0 ? "" : " with view " + id));
        }
        return (T) found[0];
    }

    /** The launcher as a device starts it; follows it on to the activity it opens. */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start(null)).setup().get();
        // as it starts, the app asks the server for the addresses of the upload and publisher servers
        if (!waitFor(() -> !PreferencesHelper.getInstance().getRmtlist().isEmpty())) {
            throw new AssertionError("no server addresses");
        }
        // the tabs' first lists load too; an answer left for after the test would reach a later test's start
        settle(main.getWindow().getDecorView());
        return main;
    }

    /**
     * Starts the launcher with this intent (null: as the home screen does) and agrees to the consent it asks
     * for on a first start, as a user would; answers the intent it goes on with.
     */
    public static Intent start(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        SecretDialog consent = (SecretDialog) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        if (consent != null) {
            consent.getDialog().findViewById(R.id.make_sure).performClick();
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Taps bottom tab i as a user would. */
    public static void selectTab(MainActivity activity, int index) {
        CommonTabLayout tabs = activity.findViewById(R.id.main_bottom);
        View tab = tabs.getTitleView(index);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown text as a user would: the nearest view around it that takes a click gets it. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        awaitTapGuard();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown text inside a grid or list (an AdapterView) as a user would: the item click gets it. */
    public static void tapTile(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + visibleTexts(root));
        }
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) view.getParent();
        int position = grid.getPositionForView(view);
        awaitTapGuard();
        grid.performItemClick(view, position, grid.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls every list on the screen to its end, as a user reading on would. */
    public static void scrollToEnd(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollToEnd(group.getChildAt(i));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the text views that are shown, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
