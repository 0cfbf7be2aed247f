/*
 * Finds the three views the activity marks with @BindView and stores them in its public fields,
 * then nulls those fields again on unbind so the activity stops holding the views.
 */
package com.smart.core.vote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class RuleDetailActivity_ViewBinding implements Unbinder {
  private RuleDetailActivity target;

  @UiThread
  public RuleDetailActivity_ViewBinding(RuleDetailActivity target) {
    // Without an explicit root view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleDetailActivity_ViewBinding(RuleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout; the quoted field name goes into that
    // error message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.vote_rule_des = Utils.findRequiredViewAsType(source, R.id.vote_rule_des, "field 'vote_rule_des'", TextView.class);
    target.vote_rule_tips = Utils.findRequiredViewAsType(source, R.id.vote_rule_tips, "field 'vote_rule_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDetailActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.vote_rule_des = null;
    target.vote_rule_tips = null;
  }
}
