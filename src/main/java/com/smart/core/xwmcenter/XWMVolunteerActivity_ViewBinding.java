/*
 * Wires the volunteer sign-up form of XWMVolunteerActivity: each view is looked up by id under a
 * source view and stored on the activity, and unbind sets each of those fields back to null.
 * Binding must follow setContentView, because every lookup fails when its id is absent or the view
 * has another type.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMVolunteerActivity_ViewBinding implements Unbinder {
    private XWMVolunteerActivity target;

    @UiThread
    public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target) {
        // For an activity the source is the window's decor view, which holds the content layout
        // once it has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target, View source) {
        this.target = target;
        // back is kept as a plain View, so any view type may carry this id; the other fields are
        // checked against their declared class.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
        target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
        target.volunteer_codeid = Utils.findRequiredViewAsType(source, R.id.volunteer_codeid, "field 'volunteer_codeid'", EditText.class);
        target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
        target.volunteer_man = Utils.findRequiredViewAsType(source, R.id.volunteer_man, "field 'volunteer_man'", RadioButton.class);
        target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMVolunteerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind throws at the check above
        // rather than clearing twice.
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.volunteer_name = null;
        target.volunteer_phone = null;
        target.volunteer_codeid = null;
        target.volunteer_addr = null;
        target.volunteer_man = null;
        target.volunteer_signup = null;
    }
}
