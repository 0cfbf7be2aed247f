package com.smart.core.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps a progress dialog open while work runs: the back key (and search key) are consumed.
 */
public class DialogOnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
