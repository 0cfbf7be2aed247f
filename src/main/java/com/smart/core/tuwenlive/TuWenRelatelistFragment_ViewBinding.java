/*
 * Butter Knife binding that fills the fragment's three @BindView view fields from the inflated
 * layout and sets them back to null on unbind.
 */
package com.smart.core.tuwenlive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class TuWenRelatelistFragment_ViewBinding implements Unbinder {
    private TuWenRelatelistFragment target;

    @UiThread
    public TuWenRelatelistFragment_ViewBinding(TuWenRelatelistFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or of the wrong type; the quoted field
        // name is used in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TuWenRelatelistFragment target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so this binding no longer
        // holds the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
