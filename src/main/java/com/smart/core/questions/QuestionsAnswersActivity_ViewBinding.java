/*
 * Binds the activity's back row and title view from the window's decor view, or from a given root
 * view, and clears both fields again in unbind. The one-argument constructor must run after the
 * content view is set, because every lookup is required and fails if a view is missing or has
 * another type.
 */
package com.smart.core.questions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class QuestionsAnswersActivity_ViewBinding implements Unbinder {
  private QuestionsAnswersActivity target;

  @UiThread
  public QuestionsAnswersActivity_ViewBinding(QuestionsAnswersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsAnswersActivity_ViewBinding(QuestionsAnswersActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // These three views are fetched only into locals, so the binding merely checks that the layout
    // holds them. The activity keeps no reference to any of them.
    ImageView mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    ImageView liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    FrameLayout seachFl = Utils.findRequiredViewAsType(source, R.id.seach_fl, "field 'seachFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAnswersActivity target = this.target;
    // unbind may run only once. A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
  }
}
