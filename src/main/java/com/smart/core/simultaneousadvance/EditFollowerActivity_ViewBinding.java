/*
 * Fills EditFollowerActivity's fields from one root view, failing fast: each lookup throws if the
 * id is absent or the view has the wrong type. back, guider_head_image and guider_uoload forward
 * clicks to onViewClicked through DebouncingOnClickListener. That listener drops further clicks
 * until the main thread has handled the current one. Each anonymous listener captures the
 * activity, which is why unbind also clears the listeners.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds EditFollowerActivity's views and clicks, in the form ButterKnife generates (written by hand, as the
 * annotation processor is not run). unbind clears the fields and detaches the listeners.
 */
public class EditFollowerActivity_ViewBinding implements Unbinder {
  private EditFollowerActivity target;

  /**
   * These three fields exist only so unbind can remove the click listeners.
   */
  private View backView;

  private View guiderUoloadView;

  private View guiderHeadImageView;

  @UiThread
  public EditFollowerActivity_ViewBinding(EditFollowerActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFollowerActivity_ViewBinding(final EditFollowerActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view is reported with where it
    // was needed.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guider_tips = Utils.findRequiredViewAsType(source, R.id.guider_tips, "field 'guider_tips'", EditText.class);
    target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
    target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
    target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
    target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
    target.rg_2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg_2'", RadioGroup.class);
    // This id comes from butterknife.R, unlike the other lookups, which use the app's R.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView; the same view object is kept in
    // guiderHeadImageView for unbind.
    target.guider_head_image = Utils.castView(view, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
    guiderHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // guider_uoload has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
    guiderUoloadView = view;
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
    EditFollowerActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.guider_tips = null;
    target.guider_name = null;
    target.guider_phone = null;
    target.guider_work = null;
    target.rg_1 = null;
    target.rg_2 = null;
    target.titleview = null;
    target.guider_head_image = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    backView.setOnClickListener(null);
    backView = null;
    guiderUoloadView.setOnClickListener(null);
    guiderUoloadView = null;
    guiderHeadImageView.setOnClickListener(null);
    guiderHeadImageView = null;
  }
}
