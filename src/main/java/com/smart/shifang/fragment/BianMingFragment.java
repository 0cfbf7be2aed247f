/*
 * Shows a pull-to-refresh list fetched from a signed API request, with a header row of today's and
 * tomorrow's weather from an AMap weather search, above an embedded MapView. finishCreateView does
 * the setup once the view is bound. It builds the list and header first, because the weather
 * labels it then sets and the later search callbacks all write into header views. The list and its
 * adapter share one newsList instance, which loadData refills in place before finishLoadData
 * redraws. BianMingRefreshListener raises the refreshing flag through the static accessors and
 * calls loadData; finishLoadData lowers it, and while it is up the list swallows touches.
 */
package com.smart.shifang.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.BianMingAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BianMingFragment extends RxLazyFragment  implements AMapLocationListener, WeatherSearch.OnWeatherSearchListener {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.map)
    public MapView map;
    private View headView = null;
    private TextView bm_today_tp,bm_tomorrow_tp,bm_today,bm_tomorrow,bm_tomorrow_weather,bm_today_weather;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private BianMingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same instance is handed to BianMingAdapter, so loadData must change its contents rather
     * than replace the reference for the list to show new data.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();

    public AMapLocationClientOption mLocationOption = null;//定位参数类
    private AMapLocationClient mLocationClient = null;//高德定位类
    private WeatherSearch mweathersearch;//搜索天气



    public static BianMingFragment newInstance() {
        BianMingFragment fragment = new BianMingFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bianmingfragmnet_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new BianMingRefreshListener(this));
        showProgressBar();
        loadData();
        isInit = true;
        // The MapView gets the saved state here, before the lifecycle calls that onResume, onPause
        // and onDestroyView forward to it.
        map.onCreate(state);
        // Consent is recorded before the WeatherSearch is built below, since the AMap SDK checks
        // it when its clients are constructed.
        checkPrivacy();

        // A forecast-type query returns several days, of which onWeatherForecastSearched uses the
        // first two for the today and tomorrow labels.
        WeatherSearchQuery mquery = new WeatherSearchQuery("什邡市", WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        try {
            mweathersearch = new WeatherSearch(getContext());

        } catch (AMapException e) {
            e.printStackTrace();
        }
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
        // Keeps the first two of the three characters of the query's city name, so the header
        // labels read as the short city name followed by today or tomorrow.
        String city ="什邡市".substring(0,2);
        bm_today.setText(city+"今日");
        bm_tomorrow.setText(city+"明日");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        // The map is paused before super, and destroyed before super.onDestroyView, while the
        // field still refers to the view; the null checks cover the field having been cleared by
        // the view binding's unbind.
        if (map != null) {
            map.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // The request is signed: a random uuid goes into the parameters under "uuid", an MD5-based
        // token is built from this timestamp, the application's API token and that uuid, and the
        // time and token are sent with it.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> reqParam = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(reqParam, "uuid");
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        reqParam.put("apitoken", token);
        reqParam.put("time", time);
        // bindToLifecycle ties the subscription to the fragment's lifecycle so results are not
        // delivered after it ends; the call runs on an IO thread and the result is handled on the
        // main thread, where views may be touched.
        RetrofitHelper.getIndexAPI().getmultilist(reqParam)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result!=null){
                        BianMingData data =result;
                        // Only status 1 replaces the list, using clear and addAll on the shared
                        // instance; a null result or any other status keeps the previous items,
                        // and finishLoadData still ends the spinner and refresh either way.
                        if(data.getStatus()==1){
                            getNewsList(this).clear();
                            getNewsList(this).addAll(data.getData());
                        }
                    }
                    finishLoadData();
                }, e -> {
                    finishLoadData();
                    showLoadFail();
                    hideProgressBar();
                }, () -> {
                });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new BianMingAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int location, BaseRecyclerViewAdapter.BaseViewHolder vh) {

            }
        });
        // The header wrapper is what the RecyclerView displays, so it must exist before
        // createHeadView adds to it, and finishLoadData notifies it rather than mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }
    private void createHeadView(){
            // Inflating against mRecyclerView with attachToRoot false gives the header the list's
            // layout parameters and leaves adding it to the header adapter.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_bianming, mRecyclerView, false);
            bm_tomorrow = headView.findViewById(R.id.bm_tomorrow);
            bm_today = headView.findViewById(R.id.bm_today);
            bm_tomorrow_weather = headView.findViewById(R.id.bm_tomorrow_weather);
            bm_today_weather = headView.findViewById(R.id.bm_today_weather);
            bm_today_tp = headView.findViewById(R.id.bm_today_tp);
            bm_tomorrow_tp = headView.findViewById(R.id.bm_tomorrow_tp);
            mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh runs, so the list cannot be
                // scrolled or tapped until finishLoadData clears the flag.
                return mIsRefreshing ? true : false;
            }
        });
    }


    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public void finishLoadData() {
        // Stops the swipe indicator only if it is showing; a first load from finishCreateView
        // shows mProgress instead.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last re-enables touches on the list after the redraw.
        mIsRefreshing = false;
    }
    /**
     * Starts a single high-accuracy location request with address lookup on and mock locations
     * refused, reporting back to onLocationChanged on this fragment.
     */
    private void location() {
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; the handler reads the city and returns early
            // when it is empty, and takes no further action in any case.
            if (amapLocation.getErrorCode() == 0) { // 定位成功
                String city = amapLocation.getCity();
                if (TextUtils.isEmpty(city)) {
                    return;
                }
            }
        }

    }

    /**
     * 天气查询回调
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // 1000 is the AMap services success code, and other codes leave the labels as they were.
        // The live result holds one current reading, which is written to both the today and
        // tomorrow labels with no degree sign appended.
        if(rCode == 1000){
            if(weatherLiveResult!=null&& weatherLiveResult.getLiveResult() != null){
                LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                bm_tomorrow_weather.setText(weatherlive.getWeather());
                bm_today_weather.setText(weatherlive.getWeather());
                bm_today_tp.setText(weatherlive.getTemperature());
                bm_tomorrow_tp.setText(weatherlive.getTemperature());
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        // This callback does not check rCode and relies only on the result and its forecast being
        // non-null. Entry 0 of the day list is today and entry 1 is tomorrow, and the degree sign
        // is appended to each day temperature, so 25 shows as 25℃.
        if(weatherForecastResult!=null&& weatherForecastResult.getForecastResult() != null){
            LocalWeatherForecast localWeatherForecast = weatherForecastResult.getForecastResult();
         List<LocalDayWeatherForecast> weekWeather = localWeatherForecast.getWeatherForecast();
            bm_today_weather.setText(weekWeather.get(0).getDayWeather());//first
            bm_tomorrow_weather.setText(weekWeather.get(1).getDayWeather());
            bm_today_tp.setText(weekWeather.get(0).getDayTemp()+"℃");
            bm_tomorrow_tp.setText(weekWeather.get(1).getDayTemp()+"℃");
        }
    }

    /**
     * 权限检测
     */
    public void showCheckPermissions() {
        // Runtime permissions begin with Android 6.0 (API 23), so older versions go straight to
        // recording consent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            checkPrivacy();
            return;
        }
        // Both fine and coarse location must already be granted; if either is missing, nothing is
        // requested and consent is not recorded.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {//检查是否获取该权限
            checkPrivacy();
        }
    }
    private void checkPrivacy(){
        // Marks the privacy policy as shown and agreed, which the AMap SDK requires before its
        // map, search or location clients are used.
        MapsInitializer.updatePrivacyShow(getContext(),true,true);
        MapsInitializer.updatePrivacyAgree(getContext(),true);
    }

    /**
     * Static accessors let BianMingRefreshListener read and change the fragment's private state.
     */
    public static List<BianMingData.BianMingInfo> getNewsList(BianMingFragment fragment) {
        // Returns the live list, not a copy, so callers that change it change what the adapter
        // shows.
        return fragment.newsList;
    }

    public static boolean isRefreshing(BianMingFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setRefreshing(BianMingFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }
}
