/*
 * Wires UserBindActivity to its layout: the constructor looks up the company spinner and the two
 * text fields and assigns them to the activity's fields. It then attaches click listeners to the
 * submit and back views that both forward to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and must be called only once.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.shifang.R;

public class UserBindActivity_ViewBinding implements Unbinder {
    private UserBindActivity target;

    private View submitView;
    private View backView;

    @UiThread
    public UserBindActivity_ViewBinding(UserBindActivity target) {
        // With no root given, views are looked up from the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBindActivity_ViewBinding(final UserBindActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups: ButterKnife throws if the id is missing or has the wrong
        // type, so the layout must contain all three views.
        target.qa_bind_company = Utils.findRequiredViewAsType(source, R.id.qa_bind_company, "field 'qa_bind_company'", MaterialSpinner.class);

        target.qa_bind_phone = Utils.findRequiredViewAsType(source, R.id.qa_bind_phone, "field 'qa_bind_phone'", EditText.class);

        target.qa_bind_name = Utils.findRequiredViewAsType(source, R.id.qa_bind_name, "field 'qa_bind_name'", EditText.class);

        view = Utils.findRequiredView(source, R.id.qa_bind_submit, "method 'onViewClicked'");
        // The view is kept so unbind can detach the listener later; the activity itself has no
        // field for it.
        submitView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, which
        // stops one fast double tap from sending two bind requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBindActivity target = this.target;
        // Nulling target first makes a second unbind call throw here instead of touching cleared
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.qa_bind_company = null;
        target.qa_bind_phone = null;
        target.qa_bind_name = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
