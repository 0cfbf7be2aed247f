/*
 * Retrofit declarations for the tuwen live subsystem; each path is relative to the base URL of the
 * Retrofit instance that creates the service. The GET calls send their HashMap as query
 * parameters, turning each value into a string. The two POST calls send a string map as a
 * form-encoded body. Each method returns a cold Observable, so a request is made only when it is
 * subscribed.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TuWenLiveServive {
    @FormUrlEncoded
    @POST("subsys/tuwen/commentgl")
    Observable<BaseInfo> commentgl(@FieldMap Map<String, String> params);

    @GET("subsys/tuwen/digggl")
    Observable<BaseInfo> digggl(@QueryMap HashMap<String, Object> params);

    @GET("subsys/tuwen/getglcomment")
    Observable<CommentList> getglcomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/tuwen/getglcommentmore")
    Observable<CommentList> getglcommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/tuwen/getgldanmumore")
    Observable<DanmuList> getgldanmumore(@QueryMap HashMap<String, Object> params);

    /**
     * The live timeline of one event (TuWenLiveingFragment): "id" is the event id.
     */
    @GET("subsys/tuwen/getglcontentlist")
    Observable<TuWenLiveList> getglcontentlist(@QueryMap HashMap<String, Object> params);

    /**
     * Returns the single event wrapped as TuWenDetail.data.detail.
     */
    @GET("subsys/tuwen/getgldetail")
    Observable<TuWenDetail> getgldetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/tuwen/getgllist")
    Observable<TuWenList> getgllist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/tuwen/getgllistmore")
    Observable<TuWenList> getgllistmore(@QueryMap HashMap<String, Object> params);

    /**
     * Returns the events related to one event as a RelatedList.
     */
    @GET("subsys/tuwen/getglrelatelist")
    Observable<RelatedList> getglrelatelist(@QueryMap HashMap<String, Object> params);

    /**
     * Posts a new danmu as form fields.
     */
    @FormUrlEncoded
    @POST("subsys/tuwen/publishdanmu")
    Observable<BaseInfo> publishdanmu(@FieldMap Map<String, String> params);

    @GET("subsys/tuwen/viewgl")
    Observable<BaseInfo> viewgl(@QueryMap HashMap<String, Object> params);
}
