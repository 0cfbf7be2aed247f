/*
 * Attaches MyExamlistFragment2's list, progress spinner and refresh layout from a given root and
 * detaches them again. The constructor must run first, and unbind may follow only once.
 */
package com.smart.core.QAsystem2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

/**
 * Binds MyExamlistFragment2's list, spinner and refresh layout. The ids differ from the field names;
 * for example, R.id.recycle maps to mRecyclerView.
 */
public class MyExamlistFragment2_ViewBinding implements Unbinder {
    private MyExamlistFragment2 target;

    @UiThread
    public MyExamlistFragment2_ViewBinding(MyExamlistFragment2 target, View source) {
        this.target = target;

        // The three ids are the same as in ExamlistFragment2's binding, so both fragments' layouts
        // must carry recycle, circle_progress and swipe_refresh_layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamlistFragment2 target = this.target;
        // A second unbind finds target null and throws. Otherwise target is cleared before the
        // fields, so this binding no longer refers to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
