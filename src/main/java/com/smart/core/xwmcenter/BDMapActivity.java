/*
 * initViews wires the buttons, registers a map status listener, creates the GeoCoder and then
 * starts the LocationClient. The first usable location fix centres the map through moveTo. Each
 * finished map move stores its centre in mPoint and sends it to reverse geocoding, whose answer
 * fills mAddress and the address label. The OK button reads mPoint and mAddress as they stand, so
 * it returns the point even while the address is pending or empty. onDestroy unregisters and stops
 * location and destroys the GeoCoder and the map view before the activity itself.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Map location picker. The screen first centres on the device's location; the point under the pin
 * at the centre of the map is the choice, and its address is looked up whenever the map stops
 * moving. "确定" returns result code 2 with "latitude", "longitude" (doubles) and "address", as
 * XWMSpeakActivity, SupplyUploadActivity and clockout.AddFollowerActivity read them.
 */
public class BDMapActivity extends RxBaseActivity {
    /**
     * Differs from RESULT_OK (-1); the calling screens test for this value.
     */
    public static final int RESULT_MAP = 2;

    /**
     * The bound fields are public so that BDMapActivity_ViewBinding can assign them directly.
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
    public TextView okview;

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private GeoCoder mGeoCoder;
    /**
     * Null until the first map move finishes; OK refuses to return while it is null.
     */
    private LatLng mPoint;
    /**
     * Starts empty and goes back to empty after a failed lookup, so the result extra is never
     * null.
     */
    private String mAddress = "";
    /**
     * Read and written only in the location listener.
     */
    private boolean located = false;

    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first fix centres the map; later moves are the user's.
            if (location == null || located) {
                return;
            }
            // Fix types other than GPS, network, offline or cache, such as failures, are skipped,
            // and the client keeps running for another try.
            int type = location.getLocType();
            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                    && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
                return;
            }
            located = true;
            // Stopped after the first good fix, since no later fix would be used.
            mLocationClient.stop();
            moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdmap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first finished move there is no point to return, only a toast.
                if (mPoint == null) {
                    ToastHelper.showToastShort("正在定位，请稍候");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("latitude", mPoint.latitude);
                intent.putExtra("longitude", mPoint.longitude);
                // mAddress holds whatever the latest finished lookup gave, which can be empty.
                intent.putExtra("address", mAddress);
                setResult(RESULT_MAP, intent);
                finish();
            }
        });
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // A null target is ignored and keeps the previous point.
                if (status.target != null) {
                    mPoint = status.target;
                    // Each finished move starts its own lookup, so a user who pans several times
                    // causes several requests.
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
                }
            }
        });
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Any failed lookup clears the label as well as the stored address.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    mAddress = "";
                    addressview.setText(mAddress);
                    return;
                }
                mAddress = result.getAddress() == null ? "" : result.getAddress();
                addressview.setText(mAddress);
            }
        });
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is the Baidu map's own coordinate system, so the fix is drawn without conversion
        // and the returned latitude and longitude are in it too.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        // Started last, after the map listener and the GeoCoder exist, so the moves and lookups a
        // fix leads to have what they need.
        mLocationClient.start();
    }

    private void moveTo(LatLng point) {
        // A fixed zoom of 17, the same one BDNaviGuideActivity uses.
        MapStatus status = new MapStatus.Builder().target(point).zoom(17f).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to follow the activity lifecycle; these calls pass resume and pause on
        // to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the client stopped before the map is destroyed, so no fix
        // arrives for a destroyed map.
        mLocationClient.unRegisterLocationListener(locationListener);
        mLocationClient.stop();
        mGeoCoder.destroy();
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
