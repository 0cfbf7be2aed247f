/*
 * Click callback for pop-ups, with or without a type string.
 */
package com.smart.z.dialog;

import android.view.View;

public interface PopClickListener {
    void popClick(View view, String type);

    void popClick(View view);
}
