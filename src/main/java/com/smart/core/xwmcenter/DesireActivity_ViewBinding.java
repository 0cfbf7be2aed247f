/*
 * Fills the back, title and my_turn fields of DesireActivity, then nulls them on unbind. The
 * one-argument constructor uses the window's decor view as the search root, so it finds views
 * anywhere in the activity's content.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class DesireActivity_ViewBinding implements Unbinder {
    private DesireActivity target;

    @UiThread
    public DesireActivity_ViewBinding(DesireActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DesireActivity_ViewBinding(DesireActivity target, View source) {
        this.target = target;

        // back is bound as a plain View with no type check, so any view type with that id is
        // accepted.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        DesireActivity target = this.target;
        // Unbind works once; after target is cleared, any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.my_turn = null;

    }
}
