/*
 * Binds the views of the answer-all question screen onto public fields of its activity and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any root it is given. Every lookup is required, so a missing id or a
 * wrong widget type fails in the constructor with the quoted field name in the message.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AnswerQuestionAllActivity_ViewBinding implements Unbinder {
 private AnswerQuestionAllActivity target;

 @UiThread
 public AnswerQuestionAllActivity_ViewBinding(AnswerQuestionAllActivity target) {
  // Uses the window's decor view as the search root, so the activity's content view must already
  // be set when this runs.
  this(target, target.getWindow().getDecorView());
 }

 @UiThread
 public AnswerQuestionAllActivity_ViewBinding(AnswerQuestionAllActivity target, View source) {
  this.target = target;

  // back is looked up under R.id.exit without a type check, so any View with that id is accepted.
  target.back = Utils.findRequiredView(source, R.id.exit, "field 'back'");
  target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
  target.upload_baoliao = Utils.findRequiredViewAsType(source, R.id.upload_baoliao, "field 'upload_baoliao'", ImageView.class);
  target.choose_video = Utils.findRequiredViewAsType(source, R.id.choose_video, "field 'choose_video'", ImageView.class);
  target.mShowContent = Utils.findRequiredViewAsType(source, R.id.baoliao_content, "field 'mShowContent'", FrameLayout.class);
  target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
  target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
 }

 @Override
 @CallSuper
 public void unbind() {
  // The target is copied to a local and the field cleared first, so a second unbind call hits the
  // guard and throws instead of nulling fields again.
  AnswerQuestionAllActivity target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.back = null;
  target.noScrollgridview = null;
  target.upload_baoliao = null;
  target.choose_video = null;
  target.mShowContent = null;
  target.input_circle = null;
  target.total_length = null;
 }
}
