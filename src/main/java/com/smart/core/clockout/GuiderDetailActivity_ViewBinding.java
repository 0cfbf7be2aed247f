/*
 * Binds GuiderDetailActivity's header views, target list and add button to their layout ids, and
 * routes clicks on the back button to the activity's onViewClicked. unbind nulls those fields and
 * removes the back listener; a second call to unbind throws.
 */
package com.smart.core.clockout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuiderDetailActivity_ViewBinding implements Unbinder {
    private GuiderDetailActivity target;

    private View backView;

    @UiThread
    public GuiderDetailActivity_ViewBinding(GuiderDetailActivity target) {
        // Without an explicit root view, every lookup searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuiderDetailActivity_ViewBinding(final GuiderDetailActivity target, View view) {
        this.target = target;

        // The result of this lookup is not stored, so its only effect is to make binding throw if
        // the layout has no view with that id.
        Utils.findRequiredViewAsType(view, R.id.title, "field 'titleview'", TextView.class);
        // App ids are written with their full package because the short name R in this file refers
        // to the imported butterknife.R.
        target.guider_icon = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_icon, "field 'guider_icon'", ImageView.class);
        target.guider_name = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_name, "field 'guider_name'", TextView.class);
        target.guider_sex = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_sex, "field 'guider_sex'", TextView.class);
        target.guider_company = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_company, "field 'guider_company'", TextView.class);
        target.guider_phone = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_phone, "field 'guider_phone'", TextView.class);
        target.guider_type = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.guider_type, "field 'guider_type'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.add_target = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.add_target, "field 'add_target'", ImageView.class);
        target.passiveobj_title = Utils.findRequiredViewAsType(view, com.smart.shifang.R.id.passiveobj_title, "field 'passiveobj_title'", TextView.class);
        // The view parameter is reused for the back button, so from here on it no longer refers to
        // the root view.
        view = Utils.findRequiredView(view, com.smart.shifang.R.id.back, "method 'onViewClicked'");
        backView = view;
        // Debounced like the other bound clicks, so a quick double tap on back reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuiderDetailActivity target = this.target;
        // unbind works only once; the target is cleared before the fields, so a repeated call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guider_icon = null;
        target.guider_name = null;
        target.guider_sex = null;
        target.guider_company = null;
        target.guider_phone = null;
        target.guider_type = null;
        target.mRecyclerView = null;
        target.add_target = null;
        target.passiveobj_title = null;

        // Back is the only button given a listener by this binding, so it is the only one
        // detached.
        backView.setOnClickListener(null);
        backView = null;
    }
}
