package com.smart.core.listener;

/**
 * The two buttons of a confirm dialog.
 */
public interface OnOkCancelListener {
    void onOk();

    void onCancel();
}
