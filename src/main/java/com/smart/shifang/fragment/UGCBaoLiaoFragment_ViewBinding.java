/*
 * Links the fragment's four annotated view fields to views in its inflated layout and clears them
 * again on unbind. The constructor looks up each id in source and fails if a view is missing or
 * has the wrong type.
 */
package com.smart.shifang.fragment;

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

public class UGCBaoLiaoFragment_ViewBinding implements Unbinder {
    private UGCBaoLiaoFragment target;

    @UiThread
    public UGCBaoLiaoFragment_ViewBinding(UGCBaoLiaoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UGCBaoLiaoFragment target = this.target;
        // The saved target is set to null before the fields are cleared, so a second unbind throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.circle_upload = null;
    }
}
