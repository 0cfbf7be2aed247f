/*
 * Wires AnswerActivity2 to its layout. The constructor assigns the activity's view fields with
 * required lookups, so a missing id or wrong type throws while binding. Four views, check_ok,
 * check_cancel, qa_question_submit and qa_question_complete, get debounced click listeners that
 * all forward to the single onViewClicked method, which tells them apart by view. unbind nulls
 * every field the constructor set and detaches those four listeners. It throws if bindings were
 * already cleared, so it must run once, after construction.
 */
package com.smart.core.QAsystem2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class AnswerActivity2_ViewBinding implements Unbinder {
    private AnswerActivity2 target;

    private View checkOkView;
    private View checkCancelView;
    private View submitView;
    private View completeView;

    @UiThread
    public AnswerActivity2_ViewBinding(AnswerActivity2 target) {
        // Without an explicit root, the window's decor view is searched, so setContentView must
        // have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerActivity2_ViewBinding(final AnswerActivity2 target, View source) {
        this.target = target;

        View view;
        // back, title_view, status_linear_view and qa_question_tools are bound as plain View with
        // no cast and no click listener here.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");

        // This id comes from the butterknife library's R class rather than the app's R, unlike the
        // other ids.
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);

        target.title_view = Utils.findRequiredView(source, R.id.title_view, "field 'title_view'");

        target.status_linear_view = Utils.findRequiredView(source, R.id.status_linear_view, "field 'status_linear_view'");

        target.qa_question_type = Utils.findRequiredViewAsType(source, R.id.qa_question_type, "field 'qa_question_type'", ImageView.class);

        target.qa_question_number = Utils.findRequiredViewAsType(source, R.id.qa_question_number, "field 'qa_question_number'", TextView.class);

        target.qa_question_time = Utils.findRequiredViewAsType(source, R.id.qa_question_time, "field 'qa_question_time'", TextView.class);

        target.qa_question_img = Utils.findRequiredViewAsType(source, R.id.qa_question_img, "field 'qa_question_img'", ImageView.class);

        target.qa_question_voice = Utils.findRequiredViewAsType(source, R.id.qa_question_voice, "field 'qa_question_voice'", VoiceView.class);

        // The field name differs from the id: the player view is found under qa_question_video.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.qa_question_video, "field 'mPlayerView'", IJKPlayerView.class);

        target.qa_question_title = Utils.findRequiredViewAsType(source, R.id.qa_question_title, "field 'qa_question_title'", TextView.class);

        target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);

        target.qa_question_tools = Utils.findRequiredView(source, R.id.qa_question_tools, "field 'qa_question_tools'");

        // For views that are both fields and click targets, the view is found once, cast for the
        // field, and the uncast reference is kept so unbind can remove the listener. The
        // description string appears in the exception if the lookup fails.
        view = Utils.findRequiredView(source, R.id.check_ok, "field 'check_ok' and method 'onViewClicked'");
        target.check_ok = Utils.castView(view, R.id.check_ok, "field 'check_ok'", Button.class);
        checkOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.check_cancel, "field 'check_cancel' and method 'onViewClicked'");
        target.check_cancel = Utils.castView(view, R.id.check_cancel, "field 'check_cancel'", Button.class);
        checkCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.qa_question_submit, "field 'qa_question_submit' and method 'onViewClicked'");
        target.qa_question_submit = Utils.castView(view, R.id.qa_question_submit, "field 'qa_question_submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Only bound as a field; it gets no listener, so nothing for it appears among the kept
        // click views.
        target.qa_scrollView = Utils.findRequiredViewAsType(source, R.id.qa_scrollView, "field 'qa_scrollView'", ScrollView.class);

        view = Utils.findRequiredView(source, R.id.qa_question_complete, "field 'qa_question_complete' and method 'onViewClicked'");
        target.qa_question_complete = Utils.castView(view, R.id.qa_question_complete, "field 'qa_question_complete'", TextView.class);
        completeView = view;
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
        // target is copied to a local and then cleared, so the field nulling below still works,
        // while a second call finds null and throws.
        AnswerActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.back = null;
        target.titleview = null;
        target.title_view = null;
        target.status_linear_view = null;
        target.qa_question_type = null;
        target.qa_question_number = null;
        target.qa_question_time = null;
        target.qa_question_img = null;
        target.qa_question_voice = null;
        target.mPlayerView = null;
        target.qa_question_title = null;
        target.qa_question_recyclerView = null;
        target.qa_question_tools = null;
        target.check_ok = null;
        target.check_cancel = null;
        target.qa_question_submit = null;
        target.qa_scrollView = null;
        target.qa_question_complete = null;

        // Only the four views that got listeners are detached here; the other bound views need no
        // cleanup beyond nulling the activity's fields.
        checkOkView.setOnClickListener(null);
        checkOkView = null;

        checkCancelView.setOnClickListener(null);
        checkCancelView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        completeView.setOnClickListener(null);
        completeView = null;

    }
}
