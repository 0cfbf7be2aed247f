/*
 * Looks up the target activity's required views by id, stores them into its fields, and sends a
 * debounced click on the back view to the activity's onViewClicked. The binding keeps the target
 * and the back view so that unbind can clear exactly what the constructor set. unbind may run only
 * once after construction.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds Target_HelperDetailActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class Target_HelperDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the already-unbound flag that unbind checks.
   */
  private Target_HelperDetailActivity target;

  /**
   * Held only so that unbind can detach the click listener the constructor set.
   */
  private View backView;

  @UiThread
  public Target_HelperDetailActivity_ViewBinding(Target_HelperDetailActivity target) {
    // The activity form searches the whole window's decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Target_HelperDetailActivity_ViewBinding(final Target_HelperDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.support_icon = Utils.findRequiredViewAsType(source, R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, R.id.support_name, "field 'support_name'", TextView.class);
    target.support_sex = Utils.findRequiredViewAsType(source, R.id.support_sex, "field 'support_sex'", TextView.class);
    target.support_zzmm = Utils.findRequiredViewAsType(source, R.id.support_zzmm, "field 'support_zzmm'", TextView.class);
    target.support_job = Utils.findRequiredViewAsType(source, R.id.support_job, "field 'support_job'", TextView.class);
    target.support_company = Utils.findRequiredViewAsType(source, R.id.support_company, "field 'support_company'", TextView.class);
    target.support_certcode = Utils.findRequiredViewAsType(source, R.id.support_certcode, "field 'support_certcode'", TextView.class);
    target.support_address = Utils.findRequiredViewAsType(source, R.id.support_address, "field 'support_address'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // add_target is bound as a plain View with no cast, and no listener is set on it here.
    target.add_target = Utils.findRequiredView(source, R.id.add_target, "field 'add_target'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a fast double tap on
    // back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Target_HelperDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.support_icon = null;
    target.support_name = null;
    target.support_sex = null;
    target.support_zzmm = null;
    target.support_job = null;
    target.support_company = null;
    target.support_certcode = null;
    target.support_address = null;
    target.mRecyclerView = null;
    target.add_target = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    backView.setOnClickListener(null);
    backView = null;
  }
}
