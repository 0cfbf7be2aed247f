/*
 * Binds views from VoteActivity's layout into its fields; the one-argument constructor looks them
 * up under the window's decor view. The title and circle progress views are looked up as required,
 * so the layout must contain them, but they are not stored in any field. unbind clears the stored
 * fields and may be called only once.
 */
package com.smart.core.vote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class VoteActivity_ViewBinding implements Unbinder
{
    private VoteActivity target;

    @UiThread
    public VoteActivity_ViewBinding(VoteActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoteActivity_ViewBinding(VoteActivity target, View source)
    {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        VoteActivity target = this.target;
        // A second unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

            target.back = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
    }
}
