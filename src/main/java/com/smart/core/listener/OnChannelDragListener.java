package com.smart.core.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Column moves plus the start of a drag on a column cell.
 */
public interface OnChannelDragListener extends OnChannelListener {
    void onStarDrag(BaseViewHolder baseViewHolder);
}
