/*
 * Wires the views of the EditGuideActivity layout into that activity's fields and sends clicks on
 * the back, head image and upload views to its onViewClicked(View). The constructors look up each
 * view once and throw if a required id is missing or has the wrong type. unbind() reverses this by
 * nulling the activity's fields and removing the three click listeners, and it can succeed only
 * once per binding.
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

public class EditGuideActivity_ViewBinding implements Unbinder {
  private EditGuideActivity target;

  private View backView;

  private View guiderHeadImageView;

  private View guiderUploadView;

  @UiThread
  public EditGuideActivity_ViewBinding(EditGuideActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGuideActivity_ViewBinding(final EditGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    backView = view;
    // The debouncing listener drops clicks that arrive before its reset runs on the main thread,
    // so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
    target.guider_head_image = Utils.castView(view, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
    guiderHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
    target.rg_2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg_2'", RadioGroup.class);
    target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
    target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
    target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
    // The upload view has no field on the activity; it is kept only here so unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
    guiderUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGuideActivity target = this.target;
    // Clearing this.target right after the check makes any later unbind() throw instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.guider_head_image = null;
    target.rg_1 = null;
    target.rg_2 = null;
    target.guider_name = null;
    target.guider_phone = null;
    target.guider_work = null;

    backView.setOnClickListener(null);
    backView = null;
    guiderHeadImageView.setOnClickListener(null);
    guiderHeadImageView = null;
    guiderUploadView.setOnClickListener(null);
    guiderUploadView = null;
  }
}
