/*
 * Fills the four view fields of CircleFragment3 from an inflated view and clears them on unbind.
 * Each lookup uses ButterKnife's required-view helper, which throws an exception naming the field
 * if the id is missing or has the wrong view type.
 */
package com.smart.core.xwmcenter;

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

public class CircleFragment3_ViewBinding implements Unbinder {
    private CircleFragment3 target;

    @UiThread
    public CircleFragment3_ViewBinding(CircleFragment3 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The upload button is bound last but is needed by finishCreateView like the other three.
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFragment3 target = this.target;
        // Unbind is one-shot: the first call nulls target, so a second call throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.circle_upload = null;
    }
}
