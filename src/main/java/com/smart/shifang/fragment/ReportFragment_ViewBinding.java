/*
 * Binds ReportFragment's input field and sends clicks on the upload view to onViewClicked through
 * ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks. The clicked view is
 * kept in view7f090648 so unbind can remove its listener. unbind also nulls the field and target,
 * and throws if it is called twice.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ReportFragment_ViewBinding implements Unbinder {
    private ReportFragment target;

    private View view7f090648;

    @UiThread
    public ReportFragment_ViewBinding(final ReportFragment target, View source) {
        this.target = target;

        View view;
        target.input_report = Utils.findRequiredViewAsType(source, R.id.input_report, "field 'input_report'", EditText.class);
        // The quoted text names the handler method in the failure message if the view is missing.
        view = Utils.findRequiredView(source, R.id.uoload_report, "method 'onViewClicked'");
        view7f090648 = view;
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
        ReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.input_report = null;

        // Removes the listener so the view stops holding a reference back to the cleared target.
        view7f090648.setOnClickListener(null);
        view7f090648 = null;
    }
}
