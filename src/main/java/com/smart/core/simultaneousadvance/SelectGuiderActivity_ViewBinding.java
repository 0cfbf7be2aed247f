/*
 * Binds the back view and the title TextView of SelectGuiderActivity by resource id, and clears
 * them again. The one-argument constructor searches the window's decor view. unbind nulls both
 * fields and drops the target, so a second call throws IllegalStateException.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class SelectGuiderActivity_ViewBinding  implements Unbinder {
    private SelectGuiderActivity target;

    @UiThread
    public SelectGuiderActivity_ViewBinding(SelectGuiderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGuiderActivity_ViewBinding(SelectGuiderActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title id comes from butterknife.R rather than the app's R.
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGuiderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
    }
}
