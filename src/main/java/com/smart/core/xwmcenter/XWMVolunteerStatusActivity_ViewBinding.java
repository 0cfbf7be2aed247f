/*
 * Binds XWMVolunteerStatusActivity's back control, title, state line and six labelled detail
 * lines, and nulls all of them on unbind. The constructor sets nine fields and unbind clears the
 * same nine, so a view added to the screen needs a line in both places. The one-argument
 * constructor searches the activity window's decor view, and each required lookup throws if its id
 * is missing or, for the typed ones, if the view is not a TextView.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMVolunteerStatusActivity_ViewBinding implements Unbinder {
    private XWMVolunteerStatusActivity target;

    @UiThread
    public XWMVolunteerStatusActivity_ViewBinding(XWMVolunteerStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMVolunteerStatusActivity_ViewBinding(XWMVolunteerStatusActivity target, View source) {
        this.target = target;
        // back stays an untyped View, so the layout may use any view class for it.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.volunteer_state = Utils.findRequiredViewAsType(source, R.id.volunteer_state, "field 'volunteer_state'", TextView.class);
        target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", TextView.class);
        target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", TextView.class);
        target.volunteer_mobile = Utils.findRequiredViewAsType(source, R.id.volunteer_mobile, "field 'volunteer_mobile'", TextView.class);
        target.volunteer_org = Utils.findRequiredViewAsType(source, R.id.volunteer_org, "field 'volunteer_org'", TextView.class);
        target.volunteer_address = Utils.findRequiredViewAsType(source, R.id.volunteer_address, "field 'volunteer_address'", TextView.class);
        target.volunteer_addtime = Utils.findRequiredViewAsType(source, R.id.volunteer_addtime, "field 'volunteer_addtime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMVolunteerStatusActivity target = this.target;
        // Nulling target before the fields means a repeat unbind throws here rather than running
        // the clears again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.volunteer_state = null;
        target.volunteer_name = null;
        target.volunteer_sex = null;
        target.volunteer_mobile = null;
        target.volunteer_org = null;
        target.volunteer_address = null;
        target.volunteer_addtime = null;
    }
}
