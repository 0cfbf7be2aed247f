/*
 * Callback for a click on a list item, given its view and position.
 */
package com.smart.shifang.adapter.section;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
