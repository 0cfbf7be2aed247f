/*
 * Looks up every view field of XWMRequestDetailActivity in a root view, by default the window's
 * decor view, and stores each on the activity; unbind sets all of them back to null.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing or holds another
 * class, naming the field in the message, so the layout must contain every id listed here. Adding
 * a view field means adding its lookup in the constructor and its null in unbind, or the view
 * outlives unbinding.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hedgehog.ratingbar.RatingBar;
import com.smart.shifang.R;

/**
 * Butter Knife binding of XWMRequestDetailActivity, written by hand in the generated form.
 */
public class XWMRequestDetailActivity_ViewBinding implements Unbinder {
  private XWMRequestDetailActivity target;

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target) {
    // Delegates with the decor view, so the lookups cover the whole window and need the activity's
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(final XWMRequestDetailActivity target, View source) {
    // Kept so that unbind can reach the activity and can tell whether it has already run.
    this.target = target;

    target.requestDetailType = Utils.findRequiredViewAsType(source, R.id.request_detail_type, "field 'requestDetailType'", TextView.class);
    target.requestDetailState = Utils.findRequiredViewAsType(source, R.id.request_detail_state, "field 'requestDetailState'", TextView.class);
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    target.speak_vod = Utils.findRequiredViewAsType(source, R.id.speak_vod, "field 'speak_vod'", ImageView.class);
    target.speak_img = Utils.findRequiredViewAsType(source, R.id.speak_img, "field 'speak_img'", ImageView.class);
    // speak_rl is bound as a plain View, so any view class under that id passes, as it does for
    // back and view_record.
    target.speak_rl = Utils.findRequiredView(source, R.id.speak_rl, "field 'speak_rl'");
    target.requestDetailName = Utils.findRequiredViewAsType(source, R.id.request_detail_name, "field 'requestDetailName'", TextView.class);
    target.requestDetailPhone = Utils.findRequiredViewAsType(source, R.id.request_detail_phone, "field 'requestDetailPhone'", TextView.class);
    target.requestDetailPerson = Utils.findRequiredViewAsType(source, R.id.request_detail_person, "field 'requestDetailPerson'", TextView.class);
    target.requestDetailPersonnum = Utils.findRequiredViewAsType(source, R.id.request_detail_personnum, "field 'requestDetailPersonnum'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.requestDetailAccepttime = Utils.findRequiredViewAsType(source, R.id.request_detail_accepttime, "field 'requestDetailAccepttime'", TextView.class);
    target.ll_request = Utils.findRequiredViewAsType(source, R.id.ll_request, "field 'll_request'", LinearLayout.class);
    target.requestDetailFinishtime = Utils.findRequiredViewAsType(source, R.id.request_detail_finishtime, "field 'requestDetailFinishtime'", TextView.class);
    // This is the com.hedgehog RatingBar, not the android.widget one used by
    // XWMScoreDialogFragment, so the view at R.id.ratingbar must be of that class.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.requestDetailEvaluate = Utils.findRequiredViewAsType(source, R.id.request_detail_evaluate, "field 'requestDetailEvaluate'", TextView.class);
    target.ecaluat_time = Utils.findRequiredViewAsType(source, R.id.ecaluat_time, "field 'ecaluat_time'", TextView.class);
    target.recycle_record = Utils.findRequiredViewAsType(source, R.id.recycle_record, "field 'recycle_record'", RecyclerView.class);
    // The field name and the id differ here: llperson is found under R.id.ll_person.
    target.llperson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llperson'", LinearLayout.class);
    // EditText fields reject a plain TextView, while TextView fields also accept an EditText,
    // because EditText extends TextView.
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    // recycle_file is found under R.id.recycle_difficult; the error message names the field, not
    // the id.
    target.recycle_file = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_file'", RecyclerView.class);
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.request_detail_record = Utils.findRequiredViewAsType(source, R.id.request_detail_record, "field 'request_detail_record'", TextView.class);
    target.view_record = Utils.findRequiredView(source, R.id.view_record, "field 'view_record'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMRequestDetailActivity target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding keeps no reference to the activity afterwards.
    this.target = null;

    // From here on the activity holds no view references, and code that reads these fields after
    // unbind gets null.
    target.requestDetailType = null;
    target.requestDetailState = null;
    target.orderTakingTitle = null;
    target.orderTakingAddress = null;
    target.ieaIvVoiceLine = null;
    target.ieaTvVoicetime1 = null;
    target.ieaLlSinger = null;
    target.llRecord = null;
    target.volunteerSignup = null;
    target.speak_vod = null;
    target.speak_img = null;
    target.speak_rl = null;
    target.requestDetailName = null;
    target.requestDetailPhone = null;
    target.requestDetailPerson = null;
    target.requestDetailPersonnum = null;
    target.liveShare = null;
    target.back = null;
    target.requestDetailAccepttime = null;
    target.ll_request = null;
    target.requestDetailFinishtime = null;
    target.ratingbar = null;
    target.requestDetailEvaluate = null;
    target.ecaluat_time = null;
    target.recycle_record = null;
    target.llperson = null;
    target.speak_context = null;
    target.recycle_file = null;
    target.titleview = null;
    target.request_detail_record = null;
    target.view_record = null;
  }
}
