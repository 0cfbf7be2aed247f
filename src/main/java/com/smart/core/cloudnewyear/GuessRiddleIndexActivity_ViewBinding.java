/*
 * Butter Knife binding for GuessRiddleIndexActivity. Construction looks up the title view and the
 * back button in the source view, and unbind undoes both, so unbind must come after construction
 * and only once.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the title and the back button of GuessRiddleIndexActivity; unbind reverses both.
 */
public class GuessRiddleIndexActivity_ViewBinding implements Unbinder {
  private GuessRiddleIndexActivity target;

  private View yearBackView;

  @UiThread
  public GuessRiddleIndexActivity_ViewBinding(GuessRiddleIndexActivity target) {
    // The activity form binds against the window's decor view, which contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessRiddleIndexActivity_ViewBinding(final GuessRiddleIndexActivity target, View source) {
    this.target = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    // The cast only checks that year_back is an ImageView and fails otherwise. Its result is
    // unused, and the plain View is kept for unbind.
    Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessRiddleIndexActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;

    yearBackView.setOnClickListener(null);
    yearBackView = null;
  }
}
