/*
 * Caches child views per row view so later lookups skip findViewById. The cache is a SparseArray
 * keyed by view id and stored in the row view's own tag.
 */
package com.smart.core.clockout;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private ViewHolder() {
        // No instances.
    }

    /**
     * The row view's tag must be unused or already this cache, otherwise the cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {

        /*
         * 使用key为id的键值对存储，使用setTag（）方法 SparseArray是android里为<Interger,Object>这样的
         * hashMap而专门写的类 目的是提高效率，其核心是折半查找函数（binarySearch）
         */
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A miss also stores a null result, but because null counts as a miss, a later call
        // searches the views again.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
