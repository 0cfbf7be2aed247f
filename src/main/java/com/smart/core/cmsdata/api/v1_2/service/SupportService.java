/*
 * Declares the support endpoints as Retrofit calls returning RxJava Observables. The writes
 * (addproduct, addtarget, regsupport, confirmtarget) are form POSTs answered by the bare
 * status-and-message BaseInfo. The reads are GETs with a query map: a support record, a search
 * list with its follow-up page, and target records.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.cmsdata.model.v1_2.SupportList;
import com.smart.core.twoandone.TargetInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SupportService {
    @FormUrlEncoded
    @POST("subsys/support/addproduct")
    Observable<BaseInfo> addproduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/support/addtarget")
    Observable<BaseInfo> addtarget(@FieldMap Map<String, String> params);

    /**
     * Shares the Mysupportinfo body with getsupportinfo below, so a change to that model affects
     * both calls.
     */
    @GET("subsys/support/getmysupportinfo")
    Observable<Mysupportinfo> getmysupportinfo(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/support/regsupport")
    Observable<BaseInfo> regsupport(@FieldMap Map<String, String> params);

    @GET("subsys/support/searchsupports")
    Observable<SupportList> searchsupports(@QueryMap HashMap<String, Object> params);

    @GET("subsys/support/searchsupportsmore")
    Observable<SupportList> searchsupportsmore(@QueryMap HashMap<String, Object> params);

    // Read by the two-and-one screens that had no caller before (HelperConfirmActivity,
    // TargetInfoFragment, MyTargetInfoFragment, Target_HelperDetailActivity).
    @GET("subsys/support/gettargetinfo")
    Observable<TargetInfo> gettargetinfo(@QueryMap HashMap<String, Object> params);

    /**
     * Like gettargetinfo, this decodes into TargetInfo; the two differ only in the server path.
     */
    @GET("subsys/support/getmytargetinfo")
    Observable<TargetInfo> getmytargetinfo(@QueryMap HashMap<String, Object> params);

    /**
     * The answer carries only BaseInfo's status and message, so the caller learns success or
     * failure but gets no record back.
     */
    @FormUrlEncoded
    @POST("subsys/support/confirmtarget")
    Observable<BaseInfo> confirmtarget(@FieldMap Map<String, String> params);

    @GET("subsys/support/getsupportinfo")
    Observable<Mysupportinfo> getsupportinfo(@QueryMap HashMap<String, Object> params);
}
