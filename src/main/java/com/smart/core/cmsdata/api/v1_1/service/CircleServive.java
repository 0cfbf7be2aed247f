/*
 * Declares the zone endpoints as Retrofit calls: class and subtype lists, paged post lists,
 * details, comments, likes, views, publishing and deleting. Each method returns an Observable that
 * sends its request when subscribed and parses the reply into the named model. GET methods put the
 * caller's map into the query string; POST methods are form-encoded and send the map as fields.
 * Paths have no leading slash, so they resolve under the path of the Retrofit base URL.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Circle (zone) posts. circle_del_item_api uses the path the callers name (subsys/zone/delzone);
 * circle_get_comment_api and commentSubmitApi share the paths of getzonecomment and commentzone.
 */
public interface CircleServive {
    /**
     * Retrofit rejects a null key or value in the map with an IllegalArgumentException, so absent
     * parameters must be left out of the map rather than set to null.
     */
    @FormUrlEncoded
    @POST("subsys/zone/delzone")
    Observable<BaseInfo> circle_del_item_api(@FieldMap HashMap<String, Object> params);

    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> circle_get_comment_api(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/zone/commentzone")
    Observable<BaseInfo> commentSubmitApi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subsys/zone/commentzone")
    Observable<BaseInfo> commentzone(@FieldMap Map<String, String> params);

    /**
     * A like is a GET, so its parameters travel in the URL, and the reply is only a BaseInfo
     * status.
     */
    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String, Object> params);

    @GET("subsys/zone/getzonesubtypelist")
    Observable<CircleTypeList> getzonesubtypelist(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> params);

    @GET("subsys/zone/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String, Object> params);
}
