/*
 * Fills InteractiveDetailActivity's three view fields from a view tree by id, and clears them
 * again on unbind.
 */
package com.smart.core.interactive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class InteractiveDetailActivity_ViewBinding implements Unbinder {
    private InteractiveDetailActivity target;

    @UiThread
    public InteractiveDetailActivity_ViewBinding(InteractiveDetailActivity target) {
        // When only the activity is given, its window's decor view is the tree that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InteractiveDetailActivity_ViewBinding(InteractiveDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent, and the two TextView lookups also throw if the
        // view has another type.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.contentview = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractiveDetailActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.contentview = null;
    }
}
