/*
 * Finds XWMSpeakActivity's views in a root view, by default the window's decor view, assigns them
 * to the activity's fields, and nulls those fields again on unbind. Each lookup throws with the
 * field's name when the layout lacks the id or holds another class, so the activity's layout must
 * contain all of them. The constructor's lookups and unbind's nulls must name the same fields.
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
import com.smart.core.record.manager.AudioRecordButton;
import com.smart.shifang.R;

/**
 * Butter Knife binding of XWMSpeakActivity, written by hand in the generated form.
 */
public class XWMSpeakActivity_ViewBinding implements Unbinder {
  private XWMSpeakActivity target;

  @UiThread
  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMSpeakActivity_ViewBinding(final XWMSpeakActivity target, View source) {
    // Kept for unbind, which clears it so that a second call can be detected.
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // ieaIvDelete is checked against TextView, so the view at R.id.iea_iv_delete must be a
    // TextView or one of its subclasses.
    target.ieaIvDelete = Utils.findRequiredViewAsType(source, R.id.iea_iv_delete, "field 'ieaIvDelete'", TextView.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    // mEmTvBtn is found under R.id.bt_record and must be the app's AudioRecordButton; the field
    // name and the id differ.
    target.mEmTvBtn = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'mEmTvBtn'", AudioRecordButton.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    target.speak_files = Utils.findRequiredViewAsType(source, R.id.speak_files, "field 'speak_files'", RecyclerView.class);
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    // EditText fields such as volunteer_addr reject a plain TextView, while TextView fields such
    // as volunteer_addr1 also accept an EditText, because EditText extends TextView.
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    target.volunteer_codeid = Utils.findRequiredViewAsType(source, R.id.volunteer_codeid, "field 'volunteer_codeid'", EditText.class);
    target.volunteer_idcode = Utils.findRequiredViewAsType(source, R.id.volunteer_idcode, "field 'volunteer_idcode'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_service = Utils.findRequiredViewAsType(source, R.id.volunteer_service, "field 'volunteer_service'", TextView.class);
    target.volunteer_service1 = Utils.findRequiredViewAsType(source, R.id.volunteer_service1, "field 'volunteer_service1'", TextView.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMSpeakActivity target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binding no longer refers to the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so no view stays reachable through the
    // activity after unbinding.
    target.back = null;
    target.ieaIvDelete = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.locate = null;
    target.mEmTvBtn = null;
    target.more = null;
    target.my_turn = null;
    target.speak_context = null;
    target.speak_files = null;
    target.titleview = null;
    target.volunteer_addr = null;
    target.volunteer_addr1 = null;
    target.volunteer_cancer = null;
    target.volunteer_codeid = null;
    target.volunteer_idcode = null;
    target.volunteer_name = null;
    target.volunteer_name1 = null;
    target.volunteer_phone = null;
    target.volunteer_phone1 = null;
    target.volunteer_service = null;
    target.volunteer_service1 = null;
    target.volunteer_signup = null;
  }
}
