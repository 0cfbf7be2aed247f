/*
 * Retrofit interface for the subsys/advance endpoints; each method returns an RxJava Observable of
 * the parsed response. Writes are form-encoded POSTs: map entries become form fields, and the
 * reply is just the BaseInfo envelope. Reads are GETs: map entries become query parameters, and
 * the reply types carry a data payload. Paths are relative, so they resolve against the base URL
 * of the Retrofit instance that creates this service.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AdvanceService {
    @FormUrlEncoded
    @POST("subsys/advance/addrecord")
    Observable<BaseInfo> addrecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/addsupport")
    Observable<BaseInfo> addsupport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/addtarget")
    Observable<BaseInfo> addtarget(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/addtask")
    Observable<BaseInfo> addtask(@FieldMap Map<String, String> params);

    /**
     * Query map values are Objects turned into strings by Retrofit; a null value makes it throw an
     * IllegalArgumentException.
     */
    @GET("subsys/advance/checkuser")
    Observable<AdvanceUser> checkuser(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/advance/delrecord")
    Observable<BaseInfo> delrecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/delsupport")
    Observable<BaseInfo> delsupport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/deltarget")
    Observable<BaseInfo> deltarget(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/editrecord")
    Observable<BaseInfo> editrecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/editsupport")
    Observable<BaseInfo> editsupport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/edittarget")
    Observable<BaseInfo> edittarget(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/edittask")
    Observable<BaseInfo> edittask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/advance/evaluatet")
    Observable<BaseInfo> evaluatet(@FieldMap Map<String, String> params);

    /**
     * Returns supporters and tasks together in one AdminInfo.
     */
    @GET("subsys/advance/getadminshowinfo")
    Observable<AdminInfo> getadminshowinfo(@QueryMap HashMap<String, Object> params);

    /**
     * Shares the AdminSupporterData type with searchsupporter, so both give a bare list of
     * supporters.
     */
    @GET("subsys/advance/getadminshowinfomore")
    Observable<AdminSupporterData> getadminshowinfomore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/advance/getsupportinfo")
    Observable<GuiderUserInfo> getsupportinfo(@QueryMap HashMap<String, Object> params);

    /**
     * Parsed as FollowTaskData, a list of AdminInfo.Tasks.
     */
    @GET("subsys/advance/getsupporttask")
    Observable<FollowTaskData> getsupporttask(@QueryMap HashMap<String, Object> params);

    @GET("subsys/advance/gettargetinfo")
    Observable<FollowUserInfo> gettargetinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/advance/gettaskinfo")
    Observable<TaskDetail> gettaskinfo(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/advance/removetask")
    Observable<BaseInfo> removetask(@FieldMap Map<String, String> params);

    @GET("subsys/advance/searchsupporter")
    Observable<AdminSupporterData> searchsupporter(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/advance/transfertarget")
    Observable<BaseInfo> transfertarget(@FieldMap Map<String, String> params);
}
