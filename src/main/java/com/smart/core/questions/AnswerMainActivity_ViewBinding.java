/*
 * Binds the views of an AnswerMainActivity layout to the activity's fields when constructed, and
 * clears them on unbind. The constructor looks up each required id under a source view, failing if
 * one is missing or has the wrong type. unbind nulls the same stored fields, drops the activity
 * reference, and may be called only once.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;

public class AnswerMainActivity_ViewBinding implements Unbinder {
  private AnswerMainActivity target;

  @UiThread
  public AnswerMainActivity_ViewBinding(AnswerMainActivity target) {
    // Uses the window's decor view as the search root, so each id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerMainActivity_ViewBinding(AnswerMainActivity target, View source) {
    // Kept so unbind can reach the same activity; its being non-null also marks the bindings as
    // still live.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up only to verify presence; the result is not stored on the target.
    Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    Utils.findRequiredViewAsType(source,R.id.tv_ask_question,"field 'tvAskQuestion'",TextView.class);
    target.llAskQuestion=Utils.findRequiredViewAsType(source,R.id.ll_ask_question,"field 'llAskQuestion'",LinearLayout.class);
    Utils.findRequiredViewAsType(source,R.id.tv_answer,"field 'tvAnswer'",TextView.class);
    target.llAnswer=Utils.findRequiredViewAsType(source,R.id.ll_answer,"field 'llAnswer'",LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvConcernQuestion=Utils.findRequiredViewAsType(source,R.id.tv_concern_question,"field 'tvConcernQuestion'",TextView.class);
    target.llConcernQuestion=Utils.findRequiredViewAsType(source,R.id.ll_concern_question,"field 'llConcernQuestion'",LinearLayout.class);
    target.ivConcernQuestion=Utils.findRequiredViewAsType(source,R.id.iv_concern_question,"field 'ivConcernQuestion'",ImageView.class);
   }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing, so the fields below can still be nulled after the binding
    // drops its own reference.
    AnswerMainActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared here; views that were only checked have
    // nothing stored to release.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llAskQuestion=null;
    target.llAnswer=null;
    target.back = null;
    target.title = null;
    target.tvConcernQuestion=null;
    target.llConcernQuestion=null;
    target.ivConcernQuestion=null;
  }
}
