/*
 * ButterKnife binding for WXQrcodeDialog: the constructor finds the name text, the ID text and the
 * QR image by id in the inflated view and assigns them to the dialog's public fields, failing if a
 * view is missing or has the wrong type. unbind sets them and the target to null; a repeated call
 * throws IllegalStateException.
 */
package com.smart.core.newlife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class WXQrcodeDialog_ViewBinding implements Unbinder {
    private WXQrcodeDialog target;

    @UiThread
    public WXQrcodeDialog_ViewBinding(WXQrcodeDialog target, View source) {
        this.target = target;

        target.qrcode_name = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcode_name'", TextView.class);
        target.qrcode_wxname = Utils.findRequiredViewAsType(source, R.id.qrcode_wxname, "field 'qrcode_wxname'", TextView.class);
        target.qrcode_wximg = Utils.findRequiredViewAsType(source, R.id.qrcode_wximg, "field 'qrcode_wximg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WXQrcodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcode_name = null;
        target.qrcode_wxname = null;
        target.qrcode_wximg = null;
    }
}
