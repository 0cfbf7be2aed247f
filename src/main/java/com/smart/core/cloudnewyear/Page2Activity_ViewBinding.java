/*
 * Fills Page2Activity's rv_video_detail and iv_close fields from the layout and clears them again
 * on unbind; no listeners are set here.
 */
package com.smart.core.cloudnewyear;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

/**
 * Binds the video pager and the close button of Page2Activity; there are no bound clicks, so
 * unbind only clears the fields.
 */
public class Page2Activity_ViewBinding implements Unbinder {
  private Page2Activity target;

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type, naming the field in the message.
    target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail, "field 'rv_video_detail'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Page2Activity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_video_detail = null;
    target.iv_close = null;
  }
}
