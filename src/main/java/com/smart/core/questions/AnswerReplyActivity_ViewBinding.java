/*
 * Binds the answer-reply screen's back view and title text onto the activity's public fields, and
 * nulls them on unbind. The decor-view constructor needs the content view set first. unbind works
 * once and throws if called a second time.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class AnswerReplyActivity_ViewBinding implements Unbinder {
 private AnswerReplyActivity target;

 @UiThread
 public AnswerReplyActivity_ViewBinding(AnswerReplyActivity target) {
  this(target, target.getWindow().getDecorView());
 }

 @UiThread
 public AnswerReplyActivity_ViewBinding(AnswerReplyActivity target, View source) {
  this.target = target;

  // back is found without a type check, so any View with this id is accepted.
  target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
 }

 @Override
 @CallSuper
 public void unbind() {
  AnswerReplyActivity target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.back = null;
  target.titleview = null;
 }
}
