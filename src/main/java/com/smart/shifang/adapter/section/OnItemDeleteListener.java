/*
 * Callback for deleting a list item, given its view and position.
 */
package com.smart.shifang.adapter.section;

import android.view.View;

public interface OnItemDeleteListener {
    void onItemDelete(View v, int position);
}
