package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.shifang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class QuestionResultActivity_ViewBinding implements Unbinder {
  private QuestionResultActivity target;

  @UiThread
  public QuestionResultActivity_ViewBinding(QuestionResultActivity target) {
    // With no source given, views are looked up in the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionResultActivity_ViewBinding(QuestionResultActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the message names the field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from butterknife.R, not the app's R, to match the field's annotation.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.qa_status_title = Utils.findRequiredViewAsType(source, R.id.qa_status_title, "field 'qa_status_title'", TextView.class);
    target.qa_status_result = Utils.findRequiredViewAsType(source, R.id.qa_status_result, "field 'qa_status_result'", TextView.class);
    target.qa_status_right = Utils.findRequiredViewAsType(source, R.id.qa_status_right, "field 'qa_status_right'", TextView.class);
    target.qa_answer_time = Utils.findRequiredViewAsType(source, R.id.qa_answer_time, "field 'qa_answer_time'", TextView.class);
    target.qa_question_img = Utils.findRequiredViewAsType(source, R.id.qa_question_img, "field 'qa_question_img'", ImageView.class);
    target.qa_question_voice = Utils.findRequiredViewAsType(source, R.id.qa_question_voice, "field 'qa_question_voice'", VoiceView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.qa_question_video, "field 'mPlayerView'", IJKPlayerView.class);
    target.qa_question_title = Utils.findRequiredViewAsType(source, R.id.qa_question_title, "field 'qa_question_title'", TextView.class);
    target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);
    target.qa_question_tools = Utils.findRequiredView(source, R.id.qa_question_tools, "field 'qa_question_tools'");
    target.check_ok = Utils.findRequiredViewAsType(source, R.id.check_ok, "field 'check_ok'", Button.class);
    target.check_cancel = Utils.findRequiredViewAsType(source, R.id.check_cancel, "field 'check_cancel'", Button.class);
    target.qa_scrollView = Utils.findRequiredViewAsType(source, R.id.qa_scrollView, "field 'qa_scrollView'", ScrollView.class);
    target.title_view = Utils.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.answer_ll = Utils.findRequiredView(source, R.id.answer_ll, "field 'answer_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionResultActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds its views after unbinding.
    target.back = null;
    target.titleview = null;
    target.qa_status_title = null;
    target.qa_status_result = null;
    target.qa_status_right = null;
    target.qa_answer_time = null;
    target.qa_question_img = null;
    target.qa_question_voice = null;
    target.mPlayerView = null;
    target.qa_question_title = null;
    target.qa_question_recyclerView = null;
    target.qa_question_tools = null;
    target.check_ok = null;
    target.check_cancel = null;
    target.qa_scrollView = null;
    target.title_view = null;
    target.answer_ll = null;
  }
}
