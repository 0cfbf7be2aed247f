/*
 * Looks up the personal screen's list, head image, logout button and back view in a view tree and
 * stores them in the activity's fields; no click listeners are set here. unbind() nulls the four
 * fields and throws if it is called again.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.smart.shifang.R;

/**
 * Binds the views of PersionalActivity to its fields,
 * and clears them again in unbind().
 */
public class PersionalActivity_ViewBinding implements Unbinder {
  private PersionalActivity target;

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target) {
    // The decor view is the search root, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionalActivity_ViewBinding(final PersionalActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the quoted field name in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.persional_listview, "field 'mListView'", ListView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.persion_user_head_image, "field 'mHeadImageView'", ImageView.class);
    target.persional_exit_login = Utils.findRequiredViewAsType(source, R.id.persional_exit_login, "field 'persional_exit_login'", Button.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mHeadImageView = null;
    target.persional_exit_login = null;
    target.back = null;
  }
}
