/*
 * Live endpoints: a list, its comments in first and later pages, a per-user info read, a like and
 * a comment post. Requests go out on subscription, and the GETs use the caller's map as the query
 * string.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LiveServive {
    /**
     * The only POST here. Its form fields take String values, while the GET maps accept any Object
     * and send its toString().
     */
    @FormUrlEncoded
    @POST("subsys/live/commentlive")
    Observable<BaseInfo> commentlive(@FieldMap Map<String, String> params);

    @GET("subsys/live/digglive")
    Observable<BaseInfo> digglive(@QueryMap HashMap<String, Object> params);

    @GET("subsys/live/getlist")
    Observable<LiveList> getList(@QueryMap HashMap<String, Object> params);

    @GET("subsys/live/getlivecomment")
    Observable<CommentList> getlivecomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/live/getlivecommentmore")
    Observable<CommentList> getlivecommentmore(@QueryMap HashMap<String, Object> params);

    /**
     * Parses into the Digginfo of the v1_2 model package.
     */
    @GET("subsys/live/getliveuserinfo")
    Observable<Digginfo> getliveuserinfo(@QueryMap HashMap<String, Object> params);
}
