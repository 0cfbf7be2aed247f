/*
 * Connects RegisteFragemnt's seven view fields to views in the inflated layout and later clears
 * them. The constructor looks up each id under source, fails if the view is absent or of the wrong
 * type, and writes the result into the target. unbind nulls those same fields and the stored
 * target, so it works once, and a second call throws IllegalStateException.
 */
package com.smart.shifang.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class RegisteFragemnt_ViewBinding implements Unbinder {
    private RegisteFragemnt target;

    @UiThread
    public RegisteFragemnt_ViewBinding(RegisteFragemnt target, View source) {
        this.target = target;

        // The quoted text names the field in the failure message if the lookup fails.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.registe_username, "field 'mUserName'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
        target.mPassword_again = Utils.findRequiredViewAsType(source, R.id.registe_password_again, "field 'mPassword_again'", EditText.class);
        target.registe_phone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'registe_phone'", EditText.class);
        target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
        target.registe_now = Utils.findRequiredViewAsType(source, R.id.registe_now, "field 'registe_now'", TextView.class);
        target.get_verification_code = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'get_verification_code'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisteFragemnt target = this.target;
        // Prevents a double unbind from running silently once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mPassword = null;
        target.mPassword_again = null;
        target.registe_phone = null;
        target.verification_code = null;
        target.registe_now = null;
        target.get_verification_code = null;
    }
}
