/*
 * Declares the user endpoints: profile read, check-number request, agreement and privacy texts,
 * login, phone registration, reporting, last-login time, user agent and phone validation. The
 * agreement and privacy reads share the Agreement model. Login and getInfo both parse into User,
 * so their replies have the same type.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {
    @GET("subsys/user/getinfo")
    Observable<User> getInfo(@QueryMap Map<String, Object> params);

    /**
     * A GET, so whatever the map holds is placed in the request URL.
     */
    @GET("subsys/user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap HashMap<String, Object> params);

    @GET("subsys/user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> params);

    @GET("subsys/user/getuserprivacy")
    Observable<Agreement> getuserprivacy(@QueryMap HashMap<String, Object> params);

    /**
     * Login fields are String-only and form-encoded; a null value makes Retrofit throw before
     * sending.
     */
    @FormUrlEncoded
    @POST("subsys/user/login")
    Observable<User> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/user/user_jubao")
    Observable<BaseInfo> user_jubao(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/user/user_lastlogintime")
    Observable<BaseInfo> user_lastlogintime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/user/useragent")
    Observable<BaseInfo> useragent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/user/validphone")
    Observable<BaseInfo> validphone(@FieldMap Map<String, Object> params);
}
