/*
 * Assigns LoveListActivity's back, title and two tab views, found either from the window's decor
 * view or from a given root. unbind nulls all four fields and may be called only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class LoveListActivity_ViewBinding implements Unbinder {
    private LoveListActivity target;

    @UiThread
    public LoveListActivity_ViewBinding(LoveListActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoveListActivity_ViewBinding(LoveListActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        // Both tab texts are required. If either id is missing, binding fails with the field name
        // in the message.
        target.love_month = Utils.findRequiredViewAsType(source, R.id.love_month, "field 'love_month'", TextView.class);
        target.love_year = Utils.findRequiredViewAsType(source, R.id.love_year, "field 'love_year'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveListActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.love_month = null;
        target.love_year = null;
    }
}
