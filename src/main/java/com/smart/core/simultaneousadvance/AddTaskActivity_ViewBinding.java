/*
 * Binds AddTaskActivity's form views into its public fields and sends clicks on the upload and
 * back views to onViewClicked, then reverses this in unbind. The constructor looks up each view by
 * ID and fails with the quoted description if one is missing or has another type. The two
 * clickable views are kept here only so unbind can detach their listeners. unbind may run once: it
 * clears target first, so a second call throws.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AddTaskActivity_ViewBinding implements Unbinder {

    private AddTaskActivity target;

    private View viewUpload;

    private View viewBack;

    @UiThread
    public AddTaskActivity_ViewBinding(AddTaskActivity target) {
        // Searches the whole window's decor view, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
        this.target = target;

        View view;
        target.task_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'task_title'", EditText.class);
        target.task_detail = Utils.findRequiredViewAsType(source, R.id.task_detail, "field 'task_detail'", EditText.class);
        target.task_push_time = Utils.findRequiredViewAsType(source, R.id.task_push_time, "field 'task_push_time'", TextView.class);
        target.task_finish_time = Utils.findRequiredViewAsType(source, R.id.task_finish_time, "field 'task_finish_time'", TextView.class);
        target.task_count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'task_count'", EditText.class);
        target.radioGrouptype = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'radioGrouptype'", RadioGroup.class);
        // The title ID comes from butterknife.R while the rest use the app's R; both must resolve
        // to a view in this window.
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.task_uoload, "method 'onViewClicked'");
        viewUpload = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // released, so one tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
        AddTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.task_title = null;
        target.task_detail = null;
        target.task_push_time = null;
        target.task_finish_time = null;
        target.task_count = null;
        target.radioGrouptype = null;
        target.titleview = null;

        // Detaching the listeners drops their reference to the activity captured in the
        // constructor.
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
