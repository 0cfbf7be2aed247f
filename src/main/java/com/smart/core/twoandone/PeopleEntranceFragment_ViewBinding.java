/*
 * Finds the fragment's views in the inflated layout in one pass and gives them to its fields. It
 * adds a debounced click on the entrance text that passes the clicked view to the fragment's
 * onViewClicked. unbind undoes both and may run only once.
 */
package com.smart.core.twoandone;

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
 * Binds PeopleEntranceFragment's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class PeopleEntranceFragment_ViewBinding implements Unbinder {
  private PeopleEntranceFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment's own field is nulled
   * separately.
   */
  private View peopleentranceTextView;

  @UiThread
  public PeopleEntranceFragment_ViewBinding(final PeopleEntranceFragment target, View source) {
    this.target = target;

    View view;
    target.povertyhelper = Utils.findRequiredViewAsType(source, R.id.povertyhelper, "field 'povertyhelper'", ImageView.class);
    // Looked up as a plain View first, so the same instance both fills the field after the
    // type-checked cast and gets the click listener.
    view = Utils.findRequiredView(source, R.id.peopleentrance_text, "field 'peopleentrance_text' and method 'onViewClicked'");
    target.peopleentrance_text = Utils.castView(view, R.id.peopleentrance_text, "field 'peopleentrance_text'", TextView.class);
    peopleentranceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peopleentrance_des = Utils.findRequiredViewAsType(source, R.id.peopleentrance_des, "field 'peopleentrance_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleEntranceFragment target = this.target;
    // A second unbind throws at once instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.povertyhelper = null;
    target.peopleentrance_text = null;
    target.peopleentrance_des = null;

    // Removing the listener drops the anonymous object that holds the fragment, so the view no
    // longer reaches it.
    peopleentranceTextView.setOnClickListener(null);
    peopleentranceTextView = null;
  }
}
