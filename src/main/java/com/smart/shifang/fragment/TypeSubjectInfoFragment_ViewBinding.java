/*
 * Fills the fragment's seven view fields with views found by id in the inflated layout, and clears
 * them again on unbind. The constructor must run on the UI thread before any of those fields is
 * used; unbind works once, as a second call throws.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class TypeSubjectInfoFragment_ViewBinding implements Unbinder {
    private TypeSubjectInfoFragment target;

    @UiThread
    public TypeSubjectInfoFragment_ViewBinding(TypeSubjectInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view is of another type, naming the field
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.boss_faceimg = Utils.findRequiredViewAsType(source, R.id.boss_faceimg, "field 'boss_faceimg'", ImageView.class);
        target.boss_name = Utils.findRequiredViewAsType(source, R.id.boss_name, "field 'boss_name'", TextView.class);
        target.boss_position1 = Utils.findRequiredViewAsType(source, R.id.boss_position1, "field 'boss_position1'", TextView.class);
        target.boss_des = Utils.findRequiredViewAsType(source, R.id.boss_des, "field 'boss_des'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TypeSubjectInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;

        // Nulling the fields lets the views be released while the fragment object lives on.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.boss_faceimg = null;
        target.boss_name = null;
        target.boss_position1 = null;
        target.boss_des = null;
    }
}
