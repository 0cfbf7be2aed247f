/*
 * Fills RecogActivity's four public view fields from a view tree and clears them again on unbind.
 */
package com.smart.core.bdspeech;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class RecogActivity_ViewBinding implements Unbinder {
    private RecogActivity target;

    @UiThread
    public RecogActivity_ViewBinding(RecogActivity target) {
        // With no view given, the activity's window decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecogActivity_ViewBinding(RecogActivity target, View source) {
        this.target = target;
        // back is bound as a plain View, so any widget fits; the other three must be TextViews or
        // the lookup throws.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.startview = Utils.findRequiredViewAsType(source, R.id.recog_start, "field 'startview'", TextView.class);
        target.resultview = Utils.findRequiredViewAsType(source, R.id.recog_result, "field 'resultview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecogActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the activity's view fields are null, so later code that uses them must check
        // first.
        target.back = null;
        target.titleview = null;
        target.startview = null;
        target.resultview = null;
    }
}
