/*
 * Binds a HelperConfirmActivity to its layout. The constructor finds each required view under a
 * root view, stores it in the activity's fields, and routes clicks on the confirm-ok,
 * confirm-cancel and back views to the activity's onViewClicked. unbind undoes this by clearing
 * those fields and removing the listeners. It works once per instance: a second call throws,
 * because the first call clears target.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelperConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared, and unbind checks for
   * that to refuse a second call.
   */
  private HelperConfirmActivity target;

  /**
   * The activity has no field for the three clickable views, so they are kept here only so unbind
   * can detach their listeners.
   */
  private View confirmOkView;

  private View confirmCancelView;

  private View backView;

  @UiThread
  public HelperConfirmActivity_ViewBinding(HelperConfirmActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperConfirmActivity_ViewBinding(final HelperConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that failure message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.support_icon = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_name, "field 'support_name'", TextView.class);
    target.support_phone = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_phone, "field 'support_phone'", TextView.class);
    target.support_address = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_address, "field 'support_address'", TextView.class);
    target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.support_certcode, "field 'support_certcode'", TextView.class);
    target.tv_number_list_icon = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.tv_number_list_icon, "field 'tv_number_list_icon'", ImageView.class);
    target.cms_nouser = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.cms_nouser, "field 'cms_nouser'", TextView.class);
    // These two are taken as plain View, so no class check is applied to them.
    target.cms_userinfo = Utils.findRequiredView(source, com.smart.shifang.R.id.cms_userinfo, "field 'cms_userinfo'");
    target.cms_action = Utils.findRequiredView(source, com.smart.shifang.R.id.cms_action, "field 'cms_action'");
    target.tv_number_list_name = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.tv_number_list_name, "field 'tv_number_list_name'", TextView.class);
    target.tv_number_list_time = Utils.findRequiredViewAsType(source, com.smart.shifang.R.id.tv_number_list_time, "field 'tv_number_list_time'", TextView.class);
    // The local view is reused for each clickable, so it is copied into a field before the next
    // reassignment.
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.confirm_ok, "method 'onViewClicked'");
    confirmOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickables share one handler, which must tell them apart by the clicked view's
        // id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.confirm_cancel, "method 'onViewClicked'");
    confirmCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.smart.shifang.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding the view hierarchy; activity code
    // that reads these fields after unbinding gets null.
    target.titleview = null;
    target.support_icon = null;
    target.support_name = null;
    target.support_phone = null;
    target.support_address = null;
    target.support_certcode = null;
    target.tv_number_list_icon = null;
    target.cms_nouser = null;
    target.cms_userinfo = null;
    target.cms_action = null;
    target.tv_number_list_name = null;
    target.tv_number_list_time = null;

    // Each listener holds the activity, so removing it lets the activity be released even while a
    // view outlives the binding.
    confirmOkView.setOnClickListener(null);
    confirmOkView = null;
    confirmCancelView.setOnClickListener(null);
    confirmCancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
