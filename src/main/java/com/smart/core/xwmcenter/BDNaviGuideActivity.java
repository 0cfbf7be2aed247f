/*
 * initViews parses the two extras once into mPoint. With a point, the label shows the raw
 * coordinates and the map gets a marker and centres on it; without one, the label says so and the
 * map stays at its default view. The navigation button uses the same mPoint, so the map and the
 * button always agree on whether a place is known. The map view receives resume, pause and destroy
 * from the activity.
 */
package com.smart.core.xwmcenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Navigation to a service request's place, opened by XWMRequestDetailActivity with the request's
 * "latitude" and "longitude" (the detail's strings). The map centres on that point with a marker;
 * "导航" hands the point to the device's map app for the route.
 */
public class BDNaviGuideActivity extends RxBaseActivity {
    /**
     * The bound fields are public so that BDNaviGuideActivity_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.bmapView)
    public MapView mMapView;
    @BindView(R.id.map_address)
    public TextView addressview;
    @BindView(R.id.map_ok)
    public TextView naviview;

    /**
     * Null when the extras are missing or not numbers; then no marker is drawn and navigation only
     * shows a toast.
     */
    private LatLng mPoint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdnavi_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras arrive as strings, not doubles, so they are read with getStringExtra and
        // parsed here.
        mPoint = parsePoint(getIntent().getStringExtra("latitude"), getIntent().getStringExtra("longitude"));
        if (mPoint == null) {
            addressview.setText("未获取到位置");
        } else {
            // Shows the plain numbers, for example "30.5, 104.1"; no address lookup is made on
            // this screen.
            addressview.setText(mPoint.latitude + ", " + mPoint.longitude);
            BaiduMap map = mMapView.getMap();
            map.addOverlay(new MarkerOptions().position(mPoint)
                    .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
            // Zoom 17, the same as the location picker, centred on the marker.
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mPoint).zoom(17f).build()));
        }
        naviview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavi();
            }
        });
    }

    /**
     * Null when either value is missing or not a number.
     */
    private static LatLng parsePoint(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            // Trimmed first, so " 30.5 " parses; an empty string or "abc" throws and gives null.
            return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void startNavi() {
        if (mPoint == null) {
            ToastHelper.showToastShort("未获取到位置");
            return;
        }
        // A geo URI with the point as both centre and query, for example
        // geo:30.5,104.1?q=30.5,104.1, so a map app shows that place.
        Uri uri = Uri.parse("geo:" + mPoint.latitude + "," + mPoint.longitude + "?q=" + mPoint.latitude + "," + mPoint.longitude);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("请先安装地图应用");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Only the map view needs releasing, since this screen starts no location client or
        // geocoder.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The base class's toolbar and loading hooks have no work on this screen and stay empty.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
