/*
 * Wires the views of an AddInterviewActivity layout into the activity's fields and routes their
 * clicks to it, then undoes all of it on unbind. The constructor looks up each required view by ID
 * and assigns it to the matching target field. For the four clickable views it installs a
 * debouncing listener that forwards to target.onViewClicked, and it keeps those four views here so
 * unbind can detach the listeners. unbind nulls every field it set, detaches the listeners and may
 * run only once.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddInterviewActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared first in unbind; a null here is how a second unbind is
     * detected.
     */
    private AddInterviewActivity target;

    /**
     * Each of these four views is kept only so unbind can remove the click listener installed on
     * it.
     */
    private View viewInterviewTitle;

    private View viewTitleDelete;

    private View viewUpload;

    private View viewBack;

    @UiThread
    public AddInterviewActivity_ViewBinding(AddInterviewActivity target) {
        // Binds against the window's decor view, so every ID is searched across the whole activity
        // window, and the content view must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddInterviewActivity_ViewBinding(final AddInterviewActivity target, View source) {
        this.target = target;

        View view;
        // Unlike the other IDs, this one comes from butterknife.R. Each required lookup throws if
        // the view is absent or of another type, and the quoted text names the field in that
        // error.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.recycle_difficult = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
        target.recycle_step = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.recycle_step, "field 'recycle_step'", RecyclerView.class);
        // This view is both a field and a click target. It is found untyped first, then cast for
        // the field, and then reused for the listener.
        view = Utils.findRequiredView(source, com.smart.shifang.R.id.interview_task_title, "field 'interview_title' and method 'onViewClicked'");
        target.interview_title = Utils.castView(view, com.smart.shifang.R.id.interview_task_title, "field 'interview_title'", TextView.class);
        viewInterviewTitle = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // released, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.interview_time = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_time, "field 'interview_time'", TextView.class);
        target.interview_difficult = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
        target.interview_step = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_step, "field 'interview_step'", EditText.class);
        target.interview_feedback = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_feedback, "field 'interview_feedback'", EditText.class);
        target.interview_tips = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.interview_tips, "field 'interview_tips'", EditText.class);
        view = Utils.findRequiredView(source, com.smart.shifang.R.id.interview_task_title_delete, "field 'interview_task_title_delete' and method 'onViewClicked'");
        target.interview_task_title_delete = Utils.castView(view, com.smart.shifang.R.id.interview_task_title_delete, "field 'interview_task_title_delete'", ImageView.class);
        viewTitleDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only view: no field is set, and the view is kept solely for unbind.
        view = Utils.findRequiredView(source, com.smart.shifang.R.id.interview_uoload, "method 'onViewClicked'");
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.smart.shifang.R.id.back, "method 'onViewClicked'");
        viewBack = view;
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
        AddInterviewActivity target = this.target;
        // Clearing target before anything else makes any later call fail here instead of touching
        // views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.recycle_difficult = null;
        target.recycle_step = null;
        target.interview_title = null;
        target.interview_time = null;
        target.interview_difficult = null;
        target.interview_step = null;
        target.interview_feedback = null;
        target.interview_tips = null;
        target.interview_task_title_delete = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity captured in
        // the constructor.
        viewInterviewTitle.setOnClickListener(null);
        viewInterviewTitle = null;
        viewTitleDelete.setOnClickListener(null);
        viewTitleDelete = null;
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
