/*
 * Fills NumberingDirectoryActivity's back, titleview and contentview fields from the views with
 * ids back, title and content, and nulls them again on unbind. The one-argument constructor
 * searches the activity's decor view, so it must run after the layout is set.
 */
package com.smart.core.numberingdirectory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class NumberingDirectoryActivity_ViewBinding implements Unbinder {
    private NumberingDirectoryActivity target;

    @UiThread
    public NumberingDirectoryActivity_ViewBinding(NumberingDirectoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NumberingDirectoryActivity_ViewBinding(NumberingDirectoryActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.contentview = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumberingDirectoryActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.contentview = null;
    }
}
