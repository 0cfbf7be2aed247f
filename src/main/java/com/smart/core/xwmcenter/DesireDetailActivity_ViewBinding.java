/*
 * Binds the activity's back view and title text view from a root view, and clears both again on
 * unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class DesireDetailActivity_ViewBinding implements Unbinder {
    private DesireDetailActivity target;

    @UiThread
    public DesireDetailActivity_ViewBinding(DesireDetailActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DesireDetailActivity_ViewBinding(DesireDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // Both lookups are required, so a layout missing either id fails here rather than later.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesireDetailActivity target = this.target;
        // A second unbind throws, since the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
    }
}
