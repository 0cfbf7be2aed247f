/*
 * Wires the gridview field of XWMGirdBannerItemView to the RecyclerView with id
 * recycle_bianming_item found under a source view. unbind later sets that field back to null.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.shifang.R;

public class XWMGirdBannerItemView_ViewBinding implements Unbinder {
    private XWMGirdBannerItemView target;

    @UiThread
    public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target) {
        this(target, target);
    }

    @UiThread
    public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target, View source) {
        this.target = target;

        target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMGirdBannerItemView target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
    }
}
