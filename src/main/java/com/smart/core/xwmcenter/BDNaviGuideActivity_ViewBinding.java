/*
 * Butter Knife binding for BDNaviGuideActivity: the constructor looks up each bound view by id
 * under the given root and writes it into the activity's public field, failing at once if a view
 * is missing or has the wrong type. unbind clears the fields and works only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.shifang.R;

public class BDNaviGuideActivity_ViewBinding implements Unbinder {
    private BDNaviGuideActivity target;

    @UiThread
    public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        target.addressview = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'addressview'", TextView.class);
        // Here the map_ok view is bound as naviview, while BDMapActivity binds the same id as
        // okview.
        target.naviview = Utils.findRequiredViewAsType(source, R.id.map_ok, "field 'naviview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BDNaviGuideActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.mMapView = null;
        target.addressview = null;
        target.naviview = null;
    }
}
