package com.smart.core.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.smart.shifang.app.MyApplication;

/**
 * Toasts shown with the application context. Calls from a background thread are posted to the
 * main thread.
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    /** A short toast with a string resource. */
    public static void showToastShort(int resId) {
        show(MyApplication.getInstance().getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    /** A short toast in the middle of the screen, for credits earned. */
    public static void showCreditsToastShort(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String text, final int duration, final boolean centered) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MyApplication.getInstance(), text, duration);
                if (centered) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
