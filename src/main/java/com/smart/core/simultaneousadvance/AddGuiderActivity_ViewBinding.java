/*
 * Binds AddGuiderActivity's views for ButterKnife. The constructor looks up each required view in
 * the source and stores it in the activity's field. It also gives back, guider_head_image and
 * guider_uoload debouncing click listeners, which all forward to onViewClicked. unbind reverses
 * this and may run only once.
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

public class AddGuiderActivity_ViewBinding implements Unbinder {
  private AddGuiderActivity target;

  private View viewBack;

  private View viewGuiderHeadImage;

  private View viewGuiderUpload;

  @UiThread
  public AddGuiderActivity_ViewBinding(AddGuiderActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGuiderActivity_ViewBinding(final AddGuiderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
    target.guider_head_image = Utils.castView(view, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
    viewGuiderHeadImage = view;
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
    // This button has no activity field. It is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
    viewGuiderUpload = view;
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
    AddGuiderActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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

    // Listeners are removed so the views no longer hold references to the activity through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGuiderHeadImage.setOnClickListener(null);
    viewGuiderHeadImage = null;
    viewGuiderUpload.setOnClickListener(null);
    viewGuiderUpload = null;
  }
}
