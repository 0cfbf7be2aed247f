/*
 * Lets an adapter's getView reuse rows. SmartViewHolder.get either inflates a new row that carries
 * the new holder as its tag, or takes the holder back from a recycled row and updates its
 * position. getView(id) runs findViewById only once per id for each holder, and setText builds on
 * it and returns the holder so calls can be chained. The adapter then returns getConvertView() as
 * the row.
 */
package com.smart.core.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for ListView adapters: inflates the row once, keeps itself as the row's tag, and
 * caches looked-up views by id.
 */
public class SmartViewHolder {
    /**
     * Cache of id to view for this one row. It lives as long as the holder, which is as long as
     * its row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private SmartViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        // attachToRoot is false so the parent only supplies layout params; the ListView adds the
        // row itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled row is reused only when its tag is a holder. On reuse layoutId is not
        // compared, so the row keeps the layout it was first inflated with.
        if (convertView == null || !(convertView.getTag() instanceof SmartViewHolder)) {
            return new SmartViewHolder(context, parent, layoutId, position);
        }
        SmartViewHolder holder = (SmartViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public SmartViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
