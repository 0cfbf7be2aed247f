/*
 * Binds the views of a help-detail screen to fields of HelpInfoActivity and releases them again.
 * The two-argument constructor looks up each view by id inside a root view and writes it into the
 * activity's fields. The one-argument form passes the activity window's decor view as that root.
 * unbind is the counterpart: it may run once after binding and clears each field the constructor
 * stored, so the activity stops holding the view tree. Both belong on the UI thread, as the
 * annotations state.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
    // The decor view is the window's root, so every id below is searched across the whole activity
    // layout. The activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source, and the AsType variants also
    // cast to the given class. A layout missing any of these views therefore fails here rather
    // than later with a null field. The quoted string only names the field in that error message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    TextView titleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.headimage = Utils.findRequiredViewAsType(source, R.id.myhelp_headimage, "field 'headimage'", ImageView.class);
    // Field names do not always match the id: title holds the nickname view, and vod_bg below
    // holds homepage_sub_item_img. Check the id, not the field name, when changing the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.myhelp_nickname, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.myhelp_posttime, "field 'time'", TextView.class);
    target.myhelp_follows = Utils.findRequiredViewAsType(source, R.id.myhelp_follows, "field 'myhelp_follows'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.myhelp_text_content, "field 'content'", TextView.class);
    target.myhelp_gridviwe = Utils.findRequiredViewAsType(source, R.id.myhelp_gridviwe, "field 'myhelp_gridviwe'", SmartGridView.class);
    target.rl_video = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.vod_bg = Utils.findRequiredViewAsType(source, R.id.homepage_sub_item_img, "field 'vod_bg'", ImageView.class);
    target.myhelp_reply = Utils.findRequiredViewAsType(source, R.id.myhelp_reply, "field 'myhelp_reply'", TextView.class);
    target.myhelp_replytime = Utils.findRequiredViewAsType(source, R.id.myhelp_replytime, "field 'myhelp_replytime'", TextView.class);
    target.myhelp_oneimg = Utils.findRequiredViewAsType(source, R.id.myhelp_oneimg, "field 'myhelp_oneimg'", ImageView.class);
    target.myhelp_company = Utils.findRequiredViewAsType(source, R.id.myhelp_company, "field 'myhelp_company'", TextView.class);
    target.type_1 = Utils.findRequiredViewAsType(source, R.id.type_1, "field 'type_1'", TextView.class);
    TextView type2View = Utils.findRequiredViewAsType(source, R.id.type_2, "field 'type_2'", TextView.class);
    target.type_3 = Utils.findRequiredViewAsType(source, R.id.type_3, "field 'type_3'", TextView.class);
    target.type_4 = Utils.findRequiredViewAsType(source, R.id.type_4, "field 'type_4'", TextView.class);
    target.time_1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time_1'", TextView.class);
    target.time_2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'time_2'", TextView.class);
    target.time_3 = Utils.findRequiredViewAsType(source, R.id.time_3, "field 'time_3'", TextView.class);
    target.time_4 = Utils.findRequiredViewAsType(source, R.id.time_4, "field 'time_4'", TextView.class);
    target.locate_1 = Utils.findRequiredViewAsType(source, R.id.locate_1, "field 'locate_1'", ImageView.class);
    ImageView locate2View = Utils.findRequiredViewAsType(source, R.id.locate_2, "field 'locate_2'", ImageView.class);
    target.locate_3 = Utils.findRequiredViewAsType(source, R.id.locate_3, "field 'locate_3'", ImageView.class);
    target.locate_4 = Utils.findRequiredViewAsType(source, R.id.locate_4, "field 'locate_4'", ImageView.class);
    ImageView position1View = Utils.findRequiredViewAsType(source, R.id.postion_1, "field 'postion_1'", ImageView.class);
    target.postion_2 = Utils.findRequiredViewAsType(source, R.id.postion_2, "field 'postion_2'", ImageView.class);
    target.postion_3 = Utils.findRequiredViewAsType(source, R.id.postion_3, "field 'postion_3'", ImageView.class);
    target.postion_4 = Utils.findRequiredViewAsType(source, R.id.postion_4, "field 'postion_4'", ImageView.class);
    // line_1 to line_4, like back and rl_video, are kept as plain View, so any view type in the
    // layout is accepted for them.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
    target.line_4 = Utils.findRequiredView(source, R.id.line_4, "field 'line_4'");
    target.myhelp_replyview = Utils.findRequiredView(source, R.id.myhelp_replyview, "field 'myhelp_replyview'");
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled.
    // Nulling it before the field writes means a repeated call throws instead of running twice.
    HelpInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the view hierarchy be collected even if the activity object
    // lives on.
    target.back = null;
    target.headimage = null;
    target.title = null;
    target.time = null;
    target.myhelp_follows = null;
    target.content = null;
    target.myhelp_gridviwe = null;
    target.rl_video = null;
    target.vod_bg = null;
    target.myhelp_reply = null;
    target.myhelp_replytime = null;
    target.myhelp_oneimg = null;
    target.myhelp_company = null;
    target.type_1 = null;
    target.type_3 = null;
    target.type_4 = null;
    target.time_1 = null;
    target.time_2 = null;
    target.time_3 = null;
    target.time_4 = null;
    target.locate_1 = null;
    target.locate_3 = null;
    target.locate_4 = null;
    target.postion_2 = null;
    target.postion_3 = null;
    target.postion_4 = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_3 = null;
    target.line_4 = null;
    target.myhelp_replyview = null;
    target.live_share = null;
  }
}
