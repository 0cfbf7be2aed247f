/*
 * Binds LivingVideoFragment2's recycler, spinner, refresh layout and upload image from a view tree
 * into the fragment's fields, and nulls them again on unbind.
 */
package com.smart.core.circle2;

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

public class LivingVideoFragment2_ViewBinding implements Unbinder {
    private LivingVideoFragment2 target;

    @UiThread
    public LivingVideoFragment2_ViewBinding(LivingVideoFragment2 target, View source) {
        // Kept so that unbind can reach the same fragment later.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // Looked up like the others and must be an ImageView.
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    /**
     * Nulls the bound views so they can be released with the fragment's view. A second call
     * throws.
     */
    @Override
    @CallSuper public void unbind() {
        LivingVideoFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        // After this the fragment's view fields are all null; code that runs later and uses them
        // must check for null first.
        target.circle_upload = null;
    }
}
