/*
 * Binds XWMOrderActivity's back and title views from its window, or from a given root view, and
 * clears both fields on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMOrderActivity_ViewBinding implements Unbinder {
    private XWMOrderActivity target;

    @UiThread
    public XWMOrderActivity_ViewBinding(XWMOrderActivity target) {
        // Searches the whole window, so this must run after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMOrderActivity_ViewBinding(XWMOrderActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMOrderActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
    }
}
