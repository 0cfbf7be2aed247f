/*
 * Retrofit interface for the punch subsystem's HTTP endpoints, each returning an RxJava Observable
 * that performs its request when subscribed. Write calls post form-encoded string maps and get
 * back BaseInfo; read calls pass a map as query parameters and get typed models, including
 * Areainfolist, whose ChildColumns entries are what MultiDialog displays.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PunchService {
    //添加被跟随人
    @FormUrlEncoded
    @POST("subsys/punch/addtarget")
    Observable<BaseInfo>addtarget(@FieldMap Map<String, String> params);

    //获取被跟随人信息
    @GET("subsys/punch/gettargetinfo")
    Observable<FollowUserInfo>gettargetinfo(@QueryMap HashMap<String, Object> params);

    //获取用户跟随信息
    @GET("subsys/punch/getsupportinfo")
    Observable<GuiderUserInfo>getsupportinfo(@QueryMap HashMap<String, Object> params);

    //跟随登记
    @FormUrlEncoded
    @POST("subsys/punch/signupsupporter")
    Observable<BaseInfo>signupsupporter(@FieldMap Map<String, String> params);

    //打卡登记
    @FormUrlEncoded
    @POST("subsys/punch/punchcard")
    Observable<BaseInfo>addrecord(@FieldMap Map<String, String> params);

    //打卡补登记
    @FormUrlEncoded
    @POST("subsys/punch/repunchcard")
    Observable<BaseInfo>repunchcard(@FieldMap Map<String, String> params);

    //评价打卡
    @FormUrlEncoded
    @POST("subsys/punch/evaluatet")
    Observable<BaseInfo>evaluatet(@FieldMap Map<String, String> params);

    //请求区域列表
    @GET("subsys/punch/getareainfolist")
    Observable<Areainfolist>getareainfolist(@QueryMap HashMap<String, Object> params);

    //获取用户打卡信息
    @GET("subsys/punch/getprjinfo")
    Observable<PunchConfig>getprjinfo(@QueryMap HashMap<String, Object> params);

}
