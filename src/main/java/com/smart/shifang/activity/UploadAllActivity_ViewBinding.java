/*
 * ButterKnife binding for UploadAllActivity: it finds nine views by id under a root and assigns
 * them to the activity's fields, either on construction from the decor view or from a supplied
 * root. unbind releases every one of them. Each lookup is required, so the layout must contain all
 * nine ids, and a typed lookup also checks the view's class.
 */
package com.smart.shifang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class UploadAllActivity_ViewBinding implements Unbinder {
  private UploadAllActivity target;

  @UiThread
  public UploadAllActivity_ViewBinding(UploadAllActivity target) {
    // Delegates with the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadAllActivity_ViewBinding(UploadAllActivity target, View source) {
    this.target = target;

    // The field named back is bound to the view with id exit; a rename must keep this pairing.
    target.back = Utils.findRequiredView(source, R.id.exit, "field 'back'");
    // Despite the field name, the view is looked up and cast as a RecyclerView.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.upload_baoliao = Utils.findRequiredViewAsType(source, R.id.upload_baoliao, "field 'upload_baoliao'", ImageView.class);
    target.choose_video = Utils.findRequiredViewAsType(source, R.id.choose_video, "field 'choose_video'", ImageView.class);
    // The field mShowContent comes from the baoliao_content id and is typed as a FrameLayout.
    target.mShowContent = Utils.findRequiredViewAsType(source, R.id.baoliao_content, "field 'mShowContent'", FrameLayout.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.my_upload = Utils.findRequiredViewAsType(source, R.id.my_upload, "field 'my_upload'", TextView.class);
    target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadAllActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds view references after unbinding.
    target.back = null;
    target.noScrollgridview = null;
    target.upload_baoliao = null;
    target.choose_video = null;
    target.mShowContent = null;
    target.input_circle = null;
    target.total_length = null;
    target.my_upload = null;
    target.input_title = null;
  }
}
