package com.smart.core.listener;

/**
 * Changes to the user's column arrangement: a column moved within the user's tabs, or moved
 * between the user's tabs and the other columns. Positions are given without the header cells.
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
