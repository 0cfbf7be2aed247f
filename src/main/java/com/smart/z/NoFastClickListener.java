package com.smart.z;

import android.view.View;

import com.smart.z.dialog.PopClickListener;

/**
 * Click listener that drops repeated clicks: a click within 800 ms of the last accepted one is
 * ignored. View clicks arrive in fastClick, clicks inside a popup window in fastPopClick; a
 * subclass overrides the one it needs.
 */
public abstract class NoFastClickListener implements View.OnClickListener, PopClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 800L;
    private long lastClickTime = 0L;

    private boolean accept() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (accept()) {
            fastClick(v);
        }
    }

    @Override
    public void popClick(View view, String type) {
        popClick(view);
    }

    @Override
    public void popClick(View view) {
        if (accept()) {
            fastPopClick(view);
        }
    }

    public void fastClick(View v) {
    }

    public void fastPopClick(View v) {
    }
}
