/*
 * Retrofit interface for the qa2 endpoints, each returning an RxJava Observable of a parsed
 * response model. The POST calls are form-encoded and send their map as form fields, the GET calls
 * send theirs as query parameters. Callers such as ExamlistFragment2 build the map with uuid,
 * apitoken, time and sid and subscribe on an IO scheduler. Paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance creates this service.
 */
package com.smart.core.QAsystem2;

import com.smart.core.QAsystem.Examlist;
import com.smart.core.QAsystem.Deptlist;
import com.smart.core.QAsystem.UserBindInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QAService2 {
    @FormUrlEncoded
    @POST("subsys/qa2/answeronedm")
    Observable<BaseInfo> answeronedm(@FieldMap HashMap<String, Object> params);

    /**
     * Unlike the others this takes Map<String, String>, so every value must already be a string.
     */
    @FormUrlEncoded
    @POST("subsys/qa2/binduser")
    Observable<UserBindInfo> binduser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/qa2/complete")
    Observable<BaseInfo> complete(@FieldMap HashMap<String, Object> params);

    @GET("subsys/qa2/getcdmlist")
    Observable<OneSubject2> getcdmlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/getdeptlist")
    Observable<Deptlist> getdeptlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/getindexinfo")
    Observable<CdmIndex> getindexinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/getonecdmanswerdetail")
    Observable<QuestionResult2> getonecdmanswerdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/getusercdmdetails")
    Observable<CdmDetails> getusercdmdetails(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/userhasbind")
    Observable<UserBindInfo> userhasbind(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/userhasbind_s")
    Observable<DatiUser> userhasbind_s(@QueryMap HashMap<String, Object> params);

    /**
     * getexamlist and getmyexamlist both parse into Examlist, so the two lists share one model and
     * adapter.
     */
    @GET("subsys/qa2/getexamlist")
    Observable<Examlist> getexamlist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/qa2/getmyexamlist")
    Observable<Examlist> getmyexamlist(@QueryMap HashMap<String, Object> params);
}
