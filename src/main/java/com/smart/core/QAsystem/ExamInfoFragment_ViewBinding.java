/*
 * Connects an exam-info fragment's views to its fields and sends taps on the start control to its
 * onViewClicked handler. The constructor looks up five required views and the start control in the
 * given root view. It keeps the start control so that unbind can detach its listener. unbind may
 * run only once, and afterwards the fragment's view fields are null.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class ExamInfoFragment_ViewBinding implements Unbinder {
    private com.smart.core.QAsystem.ExamInfoFragment target;
    private View startView;

    @UiThread
    public ExamInfoFragment_ViewBinding(com.smart.core.QAsystem.ExamInfoFragment target, View source) {
        this.target = target;

        View view;
        target.qa_info_img = Utils.findRequiredViewAsType(source, R.id.qa_info_img, "field 'qa_info_img'", ImageView.class);
        target.qa_info_title = Utils.findRequiredViewAsType(source, R.id.qa_info_title, "field 'qa_info_title'", TextView.class);
        target.qa_info_des = Utils.findRequiredViewAsType(source, R.id.qa_info_des, "field 'qa_info_des'", TextView.class);
        target.qa_info_duration = Utils.findRequiredViewAsType(source, R.id.qa_info_duration, "field 'qa_info_duration'", TextView.class);
        target.qa_info_endtime = Utils.findRequiredViewAsType(source, R.id.qa_info_endtime, "field 'qa_info_endtime'", TextView.class);
        // The start control has no field on the fragment. It is held in startView only so that
        // unbind can later remove this click listener.
        view = Utils.findRequiredView(source, R.id.qa_info_start, "method 'onViewClicked'");
        startView = view;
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
        com.smart.core.QAsystem.ExamInfoFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call fails here
        // instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qa_info_img = null;
        target.qa_info_title = null;
        target.qa_info_des = null;
        target.qa_info_duration = null;
        target.qa_info_endtime = null;

        startView.setOnClickListener(null);
        startView = null;
    }
}
