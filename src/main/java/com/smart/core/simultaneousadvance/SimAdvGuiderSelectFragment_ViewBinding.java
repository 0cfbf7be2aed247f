/*
 * Connects the fragment's four @BindView fields to views in the inflated layout. The constructor
 * looks up each id in source and stores the view in the fragment, failing if a view is missing or
 * of the wrong type. unbind() nulls the same fields and may run only once per binding.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class SimAdvGuiderSelectFragment_ViewBinding implements Unbinder {
    private SimAdvGuiderSelectFragment target;

    @UiThread
    public SimAdvGuiderSelectFragment_ViewBinding(SimAdvGuiderSelectFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimAdvGuiderSelectFragment target = this.target;
        // Clearing target after the first unbind() makes a second call throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.add_interview = null;
    }
}
