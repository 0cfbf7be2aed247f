/*
 * Binds XWMMyServiceFragment's list, spinner and pull-to-refresh views from the given root, and
 * clears them on unbind; a second unbind throws IllegalStateException. The fragment's null checks
 * on mProgress and mRefreshLayout cover calls made after this unbind has set those fields to null.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class XWMMyServiceFragment_ViewBinding implements Unbinder {
    private XWMMyServiceFragment target;

    @UiThread
    public XWMMyServiceFragment_ViewBinding(XWMMyServiceFragment target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the field if the root lacks the id or
        // holds another view type there.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMMyServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
