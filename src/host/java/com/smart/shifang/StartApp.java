package com.smart.shifang;

import android.app.Activity;

import com.smart.shifang.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -Pstart test): the stand-in backend runs, the app starts from its launcher under
 * Robolectric as on a device, and what each of the five bottom tabs shows is printed. It is the
 * host's part only; the app's own code does the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String[] TABS = {"home news", "reports/help", "circle", "services", "me"};

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    @Test
    public void start() {
        MainActivity main = AppHarness.launch();
        for (int i = 0; i < TABS.length; i++) {
            if (i > 0) {
                AppHarness.selectTab(main, i);
            }
            print("tab " + (i + 1) + " (" + TABS[i] + ")", main);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("==== " + title + ": " + activity.getClass().getName());
        for (String text : AppHarness.settle(activity.getWindow().getDecorView())) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
